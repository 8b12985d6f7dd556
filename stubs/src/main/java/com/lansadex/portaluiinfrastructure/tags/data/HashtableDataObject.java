// Stand-in for the platform's HashtableDataObject, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named string values that tags read.
 */
public class HashtableDataObject
{
    private final Map<String, String> m_data = new LinkedHashMap<String, String>();

    public void SetData(String strName, String strValue)
    {
        m_data.put(strName, strValue);
    }

    /** The value, or null when none is set. */
    public String GetData(String strName)
    {
        return m_data.get(strName);
    }
}
