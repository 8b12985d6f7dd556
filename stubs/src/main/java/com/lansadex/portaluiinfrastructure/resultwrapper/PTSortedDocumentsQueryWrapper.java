// Stand-in for the platform's PTSortedDocumentsQueryWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

import com.lansadex.server.IPTFolder;

/**
 * Queries a folder's documents (cards) in sort order, one page at a time: skipped rows and max rows
 * set the page.
 */
public class PTSortedDocumentsQueryWrapper extends ASQueryResultWrapper
{
    private final IPTFolder m_ptFolder;
    private int m_nMaxRows = -1;
    private int m_nSkippedRows = 0;

    public PTSortedDocumentsQueryWrapper(IPTFolder ptFolder)
    {
        super(null);
        m_ptFolder = ptFolder;
    }

    public void SetMaxRows(int nMaxRows)
    {
        m_nMaxRows = nMaxRows;
    }

    public void SetSkippedRows(int nSkippedRows)
    {
        m_nSkippedRows = nSkippedRows;
    }

    public void QueryCards(int nProps, boolean bShowUnapproved, int[][] arrSort, Object[][] arrFilter)
    {
        m_ptQueryResult = m_ptFolder.QueryCards(nProps, bShowUnapproved, arrSort, m_nSkippedRows, m_nMaxRows, arrFilter);
    }
}
