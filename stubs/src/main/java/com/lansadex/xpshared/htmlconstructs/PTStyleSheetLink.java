// Stand-in for the platform's PTStyleSheetLink, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * The link to a portal style sheet in a language.
 */
public class PTStyleSheetLink
{
    private final String m_strStyleSheet;
    private final String m_strLanguage;

    public PTStyleSheetLink(String strStyleSheet, String strLanguage)
    {
        m_strStyleSheet = strStyleSheet;
        m_strLanguage = strLanguage;
    }

    /** A link element to the style sheet under the given base URL, in the language's folder. */
    public HTMLElement GetLinkAsHTMLElement(String strBaseURL)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(null == strBaseURL ? "" : strBaseURL);
        if (null != m_strLanguage && m_strLanguage.length() > 0)
        {
            sb.append(m_strLanguage).append('/');
        }
        sb.append(m_strStyleSheet);
        return new HTMLGenericElement("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + ConstructStaticHelpers.HTMLEncode(sb.toString()) + "\">");
    }
}
