// Stand-in for the platform's SearchSettingCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Search settings by setting ID (result types, folders, page size...), in the order they were added;
 * adding a setting again replaces its value.
 */
public class SearchSettingCollection
{
    private final Map<Integer, Object> m_Settings = new LinkedHashMap<Integer, Object>();

    public void add(int nSettingID, Object oValue)
    {
        m_Settings.put(Integer.valueOf(nSettingID), oValue);
    }

    public void add(int nSettingID, int nValue)
    {
        add(nSettingID, Integer.valueOf(nValue));
    }

    public Object get(int nSettingID)
    {
        return m_Settings.get(Integer.valueOf(nSettingID));
    }

    public Map<Integer, Object> GetSettings()
    {
        return m_Settings;
    }
}
