// Stand-in for the platform's IPTJob, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTJob
{
    String GetLocalizedName();
    void AddJobListEntry(int p0, int nClassID, int nObjectID);
    boolean GetDeleteWhenDone();
    Object GetInterfaces(String strInterface);
    IPTSchedule GetSchedule();
    int GetSettingsAsInt(int nSettingID);
    XPDateTime GetSettingsAsXPDateTime(int nSettingID);
    IPTQueryResult QueryJobList();
    void RemoveJobListEntry(int nIndex);
    void SetDeleteWhenDone(boolean bDeleteWhenDone);
    void SetName(String strName);
    void SetSettings(int nSettingID, XPDateTime xpdtValue);
    void SetSettings(int nSettingID, int nValue);
    void Store();
    void UnlockObject();
}
