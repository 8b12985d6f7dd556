// Stand-in for the platform's ConfigVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.application.varpacks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

import com.lansadex.uiinfrastructure.web.IVarPack;

/**
 * The portal's configuration values, by section, setting and attribute. The configuration file
 * is not part of the source: a value is read from the system property
 * "portal.config.SECTION.SETTING.ATTRIBUTE", else from a plain built-in default table, and a value
 * in neither is null, so the caller's own default applies.
 */
public class ConfigVarPack implements IVarPack
{
    // Section, setting, attribute, value.
    private static final String[][] DEFAULTS = {
        {"Authentication", "RedirectOnLogout", "value", "1"},
        {"Authentication", "AllowDefaultLoginPageAuthSource", "value", "1"},
        {"Communities", "DefaultCommunityID", "value", "0"},
        {"Administration", "AdminObjectsPerPage", "value", "20"},
        {"Administration", "IsAdminSite", "value", "1"},
        {"Communities", "CommKnowledgeDirLinksPerPage", "value", "20"},
        {"Invitations", "IsInvitationURLSecure", "value", "0"},
        {"Crawlers", "MaxWebCrawlRadius", "value", "4"},
    };

    protected final Map<String, String> m_values = new HashMap<String, String>();

    public ConfigVarPack()
    {
        ReloadVarPack();
    }

    public void ReloadVarPack()
    {
        m_values.clear();
        for (String[] row : DEFAULTS)
            m_values.put(Key(row[0], row[1], row[2]), row[3]);
    }

    public String GetVarPackID()
    {
        return getClass().getSimpleName();
    }

    public IXPEnumerator GetVarPackKeys()
    {
        XPArrayList keys = new XPArrayList();
        for (String strKey : new TreeSet<String>(m_values.keySet()))
            keys.Add(strKey);
        return keys.GetEnumerator();
    }

    public boolean CanReloadVarPackFromUI()
    {
        return true;
    }

    public String GetConfigValueAsString(String strSection, String strSetting, String strAttribute)
    {
        String strValue = System.getProperty("portal.config." + strSection + "." + strSetting + "." + strAttribute);
        return (null != strValue) ? strValue : m_values.get(Key(strSection, strSetting, strAttribute));
    }

    // A key is "section/setting/attribute".
    public Object GetVarPackValue(String strKey)
    {
        return m_values.get(strKey);
    }

    protected static String Key(String strSection, String strSetting, String strAttribute)
    {
        return strSection + "/" + strSetting + "/" + strAttribute;
    }

    /**
     * A variable package with no values, for names that no class on the class path has.
     */
    public static class EmptyVarPack implements IVarPack
    {
        private final String m_strID;

        public EmptyVarPack(String strID)
        {
            m_strID = strID;
        }

        public Object GetVarPackValue(String strKey)
        {
            return null;
        }

        public String GetVarPackID()
        {
            return m_strID;
        }

        public IXPEnumerator GetVarPackKeys()
        {
            return new XPArrayList().GetEnumerator();
        }

        public boolean CanReloadVarPackFromUI()
        {
            return false;
        }

        public void ReloadVarPack()
        {
        }
    }
}
