// Stand-in for the platform's SearchExecutionException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * A search that could not run or ran with a problem; the comment is HTML that explains it to the user.
 */
public class SearchExecutionException extends XPException
{
    private final String m_strComment;

    public SearchExecutionException(String strMessage, String strComment, Throwable cause)
    {
        super(strMessage, cause);
        m_strComment = strComment;
    }

    // The comment's markup, ready to be shown in place of a view.
    public HTMLElement GetComment()
    {
        HTMLElement comment = new HTMLElement();
        comment.AddInnerHTMLString(null == m_strComment ? "" : m_strComment);
        return comment;
    }
}
