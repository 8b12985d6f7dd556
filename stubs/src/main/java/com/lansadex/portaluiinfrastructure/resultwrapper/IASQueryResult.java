// Stand-in for the platform's IASQueryResult, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.resultwrapper;

/**
 * Read-only view of a query's rows: the number of rows and a row's value for a property column.
 */
public interface IASQueryResult
{
    int GetCount();
    Object GetFields(int nRow, int nPropID);
}
