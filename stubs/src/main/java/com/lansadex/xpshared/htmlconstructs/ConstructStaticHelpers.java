// Stand-in for the platform's ConstructStaticHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;

/**
 * Small helpers that build HTML pieces.
 */
public class ConstructStaticHelpers
{
    /**
     * An anchor that runs a script when clicked: the href is "#" and the click runs the script and
     * returns false so that the page does not follow the link.
     */
    public static HTMLAnchor GetJavascriptAnchor(String strText, String strScript)
    {
        HTMLAnchor anchor = new HTMLAnchor("#");
        String strClick = strScript.trim();
        if (!strClick.endsWith(";"))
        {
            strClick = strClick + ";";
        }
        anchor.SetOnClick(strClick + " return false;");
        if (null != strText && strText.length() > 0)
        {
            anchor.AddInnerHTMLString(HTMLEncode(strText));
        }
        return anchor;
    }

    /** Encodes text for HTML. */
    public static String HTMLEncode(String strText)
    {
        return com.lansadex.openfoundation.web.XPHttpUtility.HtmlEncode(strText);
    }

    /** An anchor without text that runs the script when clicked. */
    public static HTMLAnchor GetJavascriptAnchor(String strScript)
    {
        return GetJavascriptAnchor("", strScript);
    }
}
