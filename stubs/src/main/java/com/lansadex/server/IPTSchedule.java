// Stand-in for the platform's IPTSchedule, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTSchedule
{
    int GetRecurrenceInterval();
    int GetScheduleType();
    int GetSettingsAsInt(int p0);
    String GetSettingsAsString(int p0);
    XPDateTime GetUntilTimestamp();
    void SetRecurrenceInterval(int p0);
    void SetScheduleType(int p0);
    void SetSettings(int p0, Integer p1);
    void SetSettings(int p0, String p1);
    void SetStartTimestamp(XPDateTime p0);
    void SetUntilTimestamp(XPDateTime p0);
}
