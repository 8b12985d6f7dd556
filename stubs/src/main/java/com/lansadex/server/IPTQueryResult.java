// Stand-in for the platform's IPTQueryResult, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTQueryResult
{
    int RowCount();
    Object ItemAsObject(int nRow, int nColumn);
    int ItemAsInt(int nRow, int nColumn);
    String ItemAsString(int nRow, int nColumn);
    XPDateTime ItemAsXPDateTime(int nRow, int nColumn);
    int[] Columns();
    Object[][] Data();
}
