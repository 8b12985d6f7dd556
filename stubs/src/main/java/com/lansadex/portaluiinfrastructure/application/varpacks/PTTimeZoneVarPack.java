// Stand-in for the platform's PTTimeZoneVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * The time zones a user can choose: key "0", "1"... gives a time zone id, sorted by id.
 */
public class PTTimeZoneVarPack extends PTVarPack
{
    public PTTimeZoneVarPack()
    {
        super("PTTimeZoneVarPack");
    }

    protected void Load()
    {
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        for (int i = 0; i < ids.length; i++)
        {
            m_Values.put(String.valueOf(i), ids[i]);
        }
    }
}
