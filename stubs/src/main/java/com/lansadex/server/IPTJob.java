// Stand-in for the platform's IPTJob, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTJob
{
    String GetLocalizedName();
    void AddJobListEntry(int p0, int p1, int p2);
    boolean GetDeleteWhenDone();
    Object GetInterfaces(String p0);
    IPTSchedule GetSchedule();
    int GetSettingsAsInt(int p0);
    XPDateTime GetSettingsAsXPDateTime(int p0);
    IPTQueryResult QueryJobList();
    void RemoveJobListEntry(int p0);
    void SetDeleteWhenDone(boolean p0);
    void SetName(String p0);
    void SetSettings(int p0, XPDateTime p1);
    void SetSettings(int p0, int p1);
    void Store();
    void UnlockObject();
}
