// Stand-in for the platform's ASQueryResultWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.IPTQueryResult;

/**
 * Wraps a server query result; a missing result reads as no rows.
 */
public class ASQueryResultWrapper implements IASQueryResult
{
    protected IPTQueryResult m_ptQueryResult;

    public ASQueryResultWrapper(IPTQueryResult ptQueryResult)
    {
        m_ptQueryResult = ptQueryResult;
    }

    public int GetCount()
    {
        return (null == m_ptQueryResult) ? 0 : m_ptQueryResult.RowCount();
    }

    public Object GetFields(int nRow, int nPropID)
    {
        return m_ptQueryResult.ItemAsObject(nRow, nPropID);
    }

    /** The values of one column, row by row. */
    public static XPArrayList ConvertToArrayList(IPTQueryResult ptQueryResult, int nPropID)
    {
        return ConvertToArrayList(new ASQueryResultWrapper(ptQueryResult), nPropID);
    }

    public static XPArrayList ConvertToArrayList(IASQueryResult qr, int nPropID)
    {
        int nCount = qr.GetCount();
        XPArrayList list = new XPArrayList(nCount);
        for (int i = 0; i < nCount; i++)
        {
            list.Add(qr.GetFields(i, nPropID));
        }
        return list;
    }
}
