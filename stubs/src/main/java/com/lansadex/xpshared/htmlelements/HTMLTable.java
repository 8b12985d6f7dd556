// Stand-in for the platform's HTMLTable, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <table> element; its rows are added as inner elements. */
public class HTMLTable extends HTMLElement
{
    public HTMLTable()
    {
        super("table");
    }

    public void SetBorder(String strBorder) { SetAttribute("border", strBorder); }
    public void SetCellPadding(String strPadding) { SetAttribute("cellpadding", strPadding); }
    public void SetCellSpacing(String strSpacing) { SetAttribute("cellspacing", strSpacing); }
    public void SetBGColor(String strColor) { SetAttribute("bgcolor", strColor); }
    public void SetSummary(String strSummary) { SetAttribute("summary", strSummary); }
    public void SetOnSelectStart(String strScript) { SetAttribute("onselectstart", strScript); }

    /** The number of columns of the widest row, counting column spans. */
    public int GetNumColsSpanned()
    {
        int nMax = 0;
        for (Object inner : m_innerElements)
        {
            if (inner instanceof HTMLTableRow)
                nMax = Math.max(nMax, ((HTMLTableRow) inner).GetNumColsSpanned());
        }
        return nMax;
    }
}
