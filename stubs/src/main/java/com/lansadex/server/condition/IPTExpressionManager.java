// Stand-in for the platform's IPTExpressionManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server.condition;

import com.lansadex.server.IPTQueryResult;

public interface IPTExpressionManager
{
    IPTExpressionInfo CachedOpenExpressionInfo(int nObjectID);
    Object Create(int nFolderID);
    void Delete(int nObjectID);
    String GetActionValueName(int nAction, int nActionValue);
    IPTQueryResult QuerySubportalTypedFolders();
    Object Open(int nObjectID, boolean bLock);
}
