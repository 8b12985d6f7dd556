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

    /** Adds (or replaces with) every setting of the other collection. */
    public void merge(SearchSettingCollection other)
    {
        if (null != other)
        {
            m_Settings.putAll(other.m_Settings);
        }
    }

    /** Whether the settings limit the search to one community (setting 25) and nothing else. */
    public boolean IsSimpleCommunityRestriction()
    {
        Object o = get(25);
        return m_Settings.size() == 1 && o instanceof int[] && ((int[]) o).length == 1;
    }

    /** Whether the settings limit the search to one document folder (setting 20) and nothing else. */
    public boolean IsSimpleFolderRestriction()
    {
        Object o = get(20);
        return m_Settings.size() == 1 && o instanceof int[] && ((int[]) o).length == 1;
    }
}
