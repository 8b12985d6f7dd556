// Stand-in for the platform's NavManager, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Holds the navigation types by ID. The built-in types are -7 (standard: the top bar view
 * "PTTopBar" with header and footer, the menus of "PTStandardNav" above the body) and -8 (the accessible style, the same parts).
 */
public class NavManager
{
    public static final NavManager INSTANCE = new NavManager();

    private final Map<Integer, INavTypes> m_mapTypes = new TreeMap<Integer, INavTypes>();

    private NavManager()
    {
        Add(new BuiltInNavType(-7, "Standard"));
        Add(new BuiltInNavType(-8, "Accessible"));
    }

    private void Add(INavTypes navType)
    {
        m_mapTypes.put(navType.GetID(), navType);
    }

    /** The type for the ID, or null when there is none. */
    public INavTypes GetNavType(int nNavTypeID)
    {
        return m_mapTypes.get(nNavTypeID);
    }

    /** All types, sorted by ID. */
    public XPArrayList GetNavTypesAsSortedArray()
    {
        XPArrayList list = new XPArrayList();
        for (INavTypes navType : m_mapTypes.values())
        {
            list.Add(navType);
        }
        return list;
    }

    /** Custom types have positive IDs; only the built-in ones exist here. */
    public int GetNumCustomNavTypes()
    {
        int nCount = 0;
        for (Integer nID : m_mapTypes.keySet())
        {
            if (nID > 0)
            {
                nCount++;
            }
        }
        return nCount;
    }

    private static class BuiltInNavType implements INavTypes
    {
        private final int m_nID;
        private final String m_strName;
        private final Map<NavAreaEnum, String> m_mapViews = new EnumMap<NavAreaEnum, String>(NavAreaEnum.class);

        BuiltInNavType(int nID, String strName)
        {
            m_nID = nID;
            m_strName = strName;
            m_mapViews.put(NavAreaEnum.TOPBAR, "PTTopBar");
            m_mapViews.put(NavAreaEnum.ABOVEBODY, StandardNavView.STR_MVC_CLASS_NAME);
        }

        public int GetID()
        {
            return m_nID;
        }

        public String GetName(String strLanguage)
        {
            return m_strName;
        }

        public String GetScope(String strLanguage)
        {
            return "All pages";
        }

        public String GetNavAreaView(NavAreaEnum navArea)
        {
            return m_mapViews.get(navArea);
        }

        public boolean IsFeatureEnabled(NavFeatureEnum navFeature)
        {
            return true;
        }

        public HTMLScriptCollection JavaScriptIncludes(AActivitySpace owner)
        {
            return null;
        }
    }
}
