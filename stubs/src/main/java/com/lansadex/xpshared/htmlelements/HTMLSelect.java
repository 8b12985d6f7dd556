// Stand-in for the platform's HTMLSelect, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <select> element; its HTMLOptions are added as inner elements. */
public class HTMLSelect extends HTMLElement
{
    public HTMLSelect(String strName, String strID)
    {
        super("select");
        if (strName != null && strName.length() > 0)
            SetName(strName);
        if (strID != null && strID.length() > 0)
            SetID(strID);
    }

    public void SetSize(int nSize) { SetAttribute("size", String.valueOf(nSize)); }

    /** Selects the option with the given value (and no other); HTMLException when no option has it. */
    public void SetValue(String strValue)
    {
        HTMLOption found = null;
        for (Object inner : m_innerElements)
        {
            if (inner instanceof HTMLOption && found == null && strValue != null && strValue.equals(((HTMLOption) inner).GetValue()))
                found = (HTMLOption) inner;
        }
        if (found == null)
            throw new HTMLException("No option of the select has the value " + strValue);
        for (Object inner : m_innerElements)
        {
            if (inner instanceof HTMLOption)
                ((HTMLOption) inner).SetSelected(inner == found);
        }
    }
}
