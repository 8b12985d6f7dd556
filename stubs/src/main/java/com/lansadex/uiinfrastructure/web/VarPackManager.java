// Stand-in for the platform's VarPackManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;

/**
 * The variable packages by name. A name is the simple name of an IVarPack class found on the
 * class path (made once); any other name gets an empty package, whose values are all null, so
 * callers use their own defaults.
 */
public class VarPackManager
{
    private final ConcurrentHashMap<String, IVarPack> m_packs = new ConcurrentHashMap<String, IVarPack>();

    public IVarPack GetVariablePackage(String strName)
    {
        return m_packs.computeIfAbsent(strName, VarPackManager::NewVarPack);
    }

    public IXPEnumerator GetKeys()
    {
        XPArrayList keys = new XPArrayList();
        for (String strKey : m_packs.keySet())
            keys.Add(strKey);
        return keys.GetEnumerator();
    }

    private static IVarPack NewVarPack(String strName)
    {
        IVarPack pack = MVCRegistry.NewVarPack(strName);
        if (null != pack)
            return pack;
        return new ConfigVarPack.EmptyVarPack(strName);
    }
}
