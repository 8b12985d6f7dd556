// Stand-in for the platform's VarPackManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;

/**
 * The variable packages by name. A name is the simple name of an IVarPack class found on the
 * class path, loaded the first time it is asked for; a name that no class has gives null.
 */
public class VarPackManager
{
    private final ConcurrentHashMap<String, IVarPack> m_packs = new ConcurrentHashMap<String, IVarPack>();

    public IVarPack GetVariablePackage(String strName)
    {
        if (null == strName)
            return null;
        return m_packs.computeIfAbsent(strName, MVCRegistry::NewVarPack);
    }

    public IXPEnumerator GetKeys()
    {
        XPArrayList keys = new XPArrayList();
        for (String strKey : new TreeSet<String>(m_packs.keySet()))
            keys.Add(strKey);
        return keys.GetEnumerator();
    }
}
