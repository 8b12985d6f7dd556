// Stand-in for the platform's IPTSchedule, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTSchedule
{
    int GetRecurrenceInterval();
    int GetScheduleType();
    int GetSettingsAsInt(int nSettingID);
    String GetSettingsAsString(int nSettingID);
    XPDateTime GetUntilTimestamp();
    void SetRecurrenceInterval(int nRecurrenceInterval);
    void SetScheduleType(int nScheduleType);
    void SetSettings(int nSettingID, Integer nValue);
    void SetSettings(int nSettingID, String strValue);
    void SetStartTimestamp(XPDateTime xpdtStartTimestamp);
    void SetUntilTimestamp(XPDateTime xpdtUntilTimestamp);
}
