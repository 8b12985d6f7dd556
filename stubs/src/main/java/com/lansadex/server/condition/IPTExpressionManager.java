// Stand-in for the platform's IPTExpressionManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

import com.lansadex.server.IPTQueryResult;

public interface IPTExpressionManager
{
    IPTExpressionInfo CachedOpenExpressionInfo(int p0);
    Object Create(int p0);
    void Delete(int p0);
    String GetActionValueName(int p0, int p1);
    IPTQueryResult QuerySubportalTypedFolders();
    Object Open(int p0, boolean p1);
}
