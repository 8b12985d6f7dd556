// Stand-in for the platform's HTMLTableRow, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <tr> element; its cells are added as inner elements. */
public class HTMLTableRow extends HTMLElement
{
    public HTMLTableRow()
    {
        super("tr");
    }

    public void SetVAlign(String strVAlign) { SetAttribute("valign", strVAlign); }

    int GetNumColsSpanned()
    {
        int nCols = 0;
        for (Object inner : m_innerElements)
        {
            if (inner instanceof HTMLTableCell)
                nCols += ((HTMLTableCell) inner).GetColSpanCount();
        }
        return nCols;
    }
}
