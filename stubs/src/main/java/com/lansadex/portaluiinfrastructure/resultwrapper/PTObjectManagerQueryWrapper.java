// Stand-in for the platform's PTObjectManagerQueryWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

import com.lansadex.server.IPTObjectManager;

/**
 * Runs queries on an object manager and holds the rows of the last one.
 */
public class PTObjectManagerQueryWrapper extends ASQueryResultWrapper
{
    private final IPTObjectManager m_ptObjectManager;

    public PTObjectManagerQueryWrapper(IPTObjectManager ptObjectManager)
    {
        super(null);
        m_ptObjectManager = ptObjectManager;
    }

    public void Query(int nProps, int nFolderID, int[][] arrSort, Object[][] arrFilter)
    {
        m_ptQueryResult = m_ptObjectManager.Query(nProps, nFolderID, arrSort, arrFilter);
    }

    public void QuerySingleObject(int nObjectID)
    {
        m_ptQueryResult = m_ptObjectManager.QuerySingleObject(nObjectID);
    }

    public Object GetItem(int nRow, int nPropID)
    {
        return GetFields(nRow, nPropID);
    }
}
