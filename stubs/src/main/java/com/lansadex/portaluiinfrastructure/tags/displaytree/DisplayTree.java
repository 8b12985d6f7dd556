// Stand-in for the platform's DisplayTree, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.displaytree;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Turns a portlet's content fragments into markup. The fragments come as two rows: row 0 holds the
 * fragment types, row 1 the matching contents (so one text fragment is {{1},{html}}). Type 1 is
 * markup text, written as it is; any other type is kept as a comment (the pages draw an intrinsic
 * portlet's fragment, type 3, themselves, found by IntrinsicPortletModel.IsIntrinsicPortlet).
 */
public class DisplayTree
{
    public static final int FRAGMENT_TEXT = 1;

    public static HTMLElement ProcessTagMarkup(AActivitySpace owner, Object[][] markup)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        if (null == markup || markup.length < 2 || null == markup[0] || null == markup[1])
        {
            return result;
        }
        for (int i = 0; i < markup[0].length && i < markup[1].length; i++)
        {
            int nType = XPConvert.ToInteger(markup[0][i]);
            String strContent = (null == markup[1][i]) ? "" : XPConvert.ToString(markup[1][i]);
            if (FRAGMENT_TEXT == nType)
            {
                result.AddInnerHTMLString(strContent);
            }
            else
            {
                result.AddInnerHTMLElement(new HTMLComment("fragment " + nType + ": " + strContent));
            }
        }
        return result;
    }

    /** Scripts shared by the portlets of the page; the fragments here carry none. */
    public static HTMLElement GetSharedJavaScriptFromMarkup(AActivitySpace owner)
    {
        return new HTMLElementCollection();
    }
}
