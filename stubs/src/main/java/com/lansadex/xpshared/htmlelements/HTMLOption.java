// Stand-in for the platform's HTMLOption, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <option> element of an HTMLSelect; its text is the inner content. */
public class HTMLOption extends HTMLElement
{
    public HTMLOption(String strValue)
    {
        super("option");
        SetValue(strValue);
    }

    public HTMLOption(String strValue, String strText)
    {
        this(strValue);
        AddInnerHTMLEncodedString(strText);
    }

    public void SetValue(String strValue) { SetAttribute("value", strValue); }
    public String GetValue() { return GetAttribute("value"); }
    public void SetSelected(boolean bSelected) { SetAttribute("selected", bSelected ? "selected" : null); }
}
