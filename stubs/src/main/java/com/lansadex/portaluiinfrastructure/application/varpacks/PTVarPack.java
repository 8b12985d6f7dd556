// Stand-in for the platform's portal variable packages, which are not part of this source: the common part of the portal's var packs.
package com.lansadex.portaluiinfrastructure.application.varpacks;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.web.IVarPack;

/**
 * A named set of values that the application loads once and hands out through its var-pack manager.
 * Subclasses fill the values in Load().
 */
public abstract class PTVarPack implements IVarPack
{
    protected final Map<String, Object> m_Values = new LinkedHashMap<String, Object>();
    private final String m_strVarPackID;

    protected PTVarPack(String strVarPackID)
    {
        m_strVarPackID = strVarPackID;
    }

    protected abstract void Load();

    protected synchronized void EnsureLoaded()
    {
        if (m_Values.isEmpty())
        {
            Load();
        }
    }

    public String GetVarPackID()
    {
        return m_strVarPackID;
    }

    public boolean CanReloadVarPackFromUI()
    {
        return true;
    }

    public synchronized void ReloadVarPack()
    {
        m_Values.clear();
        Load();
    }

    public synchronized IXPEnumerator GetVarPackKeys()
    {
        EnsureLoaded();
        XPArrayList keys = new XPArrayList();
        for (String strKey : m_Values.keySet())
        {
            keys.Add(strKey);
        }
        return keys.GetEnumerator();
    }

    public synchronized Object GetVarPackValue(String strKey)
    {
        EnsureLoaded();
        return m_Values.get(strKey);
    }

    public synchronized int GetVarPackLength()
    {
        EnsureLoaded();
        return m_Values.size();
    }
}
