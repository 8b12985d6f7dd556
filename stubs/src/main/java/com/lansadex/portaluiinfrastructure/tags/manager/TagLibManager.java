// Stand-in for the platform's TagLibManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.manager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom tag libraries loaded besides the built-in ones: library name to its tag names.
 * This program loads no library from outside, so the counts come from what was loaded (none).
 */
public class TagLibManager
{
    private static final TagLibManager m_Instance = new TagLibManager();

    private final Map<String, List<String>> m_CustomLibraries = new LinkedHashMap<String, List<String>>();

    public static TagLibManager getInstance()
    {
        return m_Instance;
    }

    public int GetNumCustomTagLibraries()
    {
        return m_CustomLibraries.size();
    }

    public int GetNumCustomTags()
    {
        int nTags = 0;
        for (List<String> tags : m_CustomLibraries.values())
        {
            nTags += tags.size();
        }
        return nTags;
    }
}
