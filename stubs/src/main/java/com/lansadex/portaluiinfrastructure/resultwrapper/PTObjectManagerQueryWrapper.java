// Stand-in for the platform's PTObjectManagerQueryWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

import com.lansadex.server.IPTObjectManager;

/**
 * Runs queries on an object manager and holds the rows of the last one; a maximum number of rows
 * (SetMaxRows, -1 for all) limits the queries that skip rows.
 */
public class PTObjectManagerQueryWrapper extends ASQueryResultWrapper
{
    private final IPTObjectManager m_ptObjectManager;
    private int m_nMaxRows = -1;

    public PTObjectManagerQueryWrapper(IPTObjectManager ptObjectManager)
    {
        super(null);
        m_ptObjectManager = ptObjectManager;
    }

    public void SetMaxRows(int nMaxRows)
    {
        m_nMaxRows = nMaxRows;
    }

    public void Query(int nProps, int nFolderID, int[][] arrSort, Object[][] arrFilter)
    {
        if (-1 == m_nMaxRows)
        {
            m_ptQueryResult = m_ptObjectManager.Query(nProps, nFolderID, arrSort, arrFilter);
        }
        else
        {
            Query(nProps, nFolderID, arrSort, 0, arrFilter);
        }
    }

    /** The rows after the skipped ones, at most the maximum number. */
    public void Query(int nProps, int nFolderID, int[][] arrSort, int nSkippedRows, Object[][] arrFilter)
    {
        m_ptQueryResult = m_ptObjectManager.Query(nProps, nFolderID, arrSort, nSkippedRows, m_nMaxRows, arrFilter);
    }

    /** The objects of the folder (-1: all), sorted on the property. */
    public void SimpleQuery(int nFolderID, int nSortProperty)
    {
        m_ptQueryResult = m_ptObjectManager.SimpleQuery(nFolderID, nSortProperty);
    }

    /** All objects, sorted on the name. */
    public void SimpleQuery()
    {
        SimpleQuery(-1, 16);
    }

    /** True when the object was found. */
    public boolean QuerySingleObject(int nObjectID)
    {
        m_ptQueryResult = m_ptObjectManager.QuerySingleObject(nObjectID);
        return GetCount() > 0;
    }

    public Object GetItem(int nRow, int nPropID)
    {
        return GetFields(nRow, nPropID);
    }
}
