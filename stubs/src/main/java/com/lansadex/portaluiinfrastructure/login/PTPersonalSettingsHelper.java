// Stand-in for the platform's PTPersonalSettingsHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.login;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.login.ApplicationData;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * A user's personal settings ("strLanguage", "strLocale", "strTimeZone", ...). They are kept on
 * the server as the user's preferences (IPTSessionInfo.LookupPreference / AddPreference) and
 * cached for the browser session in the sub-session attribute "PTPersonalSettings".
 */
public class PTPersonalSettingsHelper
{
    private static final String CACHE_KEY = "PTPersonalSettings";

    @SuppressWarnings("unchecked")
    private static Map<String, Object> GetCache(ISessionManager sessionManager)
    {
        if (null == sessionManager)
        {
            return new HashMap<String, Object>();
        }
        Map<String, Object> cache = (Map<String, Object>) sessionManager.GetAttribute(CACHE_KEY);
        if (null == cache)
        {
            cache = new HashMap<String, Object>();
            sessionManager.SetAttribute(CACHE_KEY, cache);
        }
        return cache;
    }

    /** The value in a preference array ([0] names, [1] values) stored under the name, or null. */
    public static Object FindPersonalSetting(Object[][] arSettings, String strName)
    {
        if (null == arSettings || arSettings.length < 2 || null == arSettings[0])
        {
            return null;
        }
        for (int i = 0; i < arSettings[0].length; i++)
        {
            if (strName.equals(arSettings[0][i]) && i < arSettings[1].length)
            {
                return arSettings[1][i];
            }
        }
        return null;
    }

    /** The locale the portal uses when the user has chosen none ("International/Locale"). */
    public static String GetDefaultLocale(IApplication application)
    {
        String strLocale = null;
        try
        {
            strLocale = ConfigHelper.GetConfigVariableAsString("International", "Locale", "value", application);
        }
        catch (Exception e)
        {
            strLocale = null;
        }
        return (null == strLocale || strLocale.length() == 0) ? "en-us" : strLocale;
    }

    private static Object GetDefaultValue(String strName, IApplication application)
    {
        if ("strLocale".equals(strName))
        {
            return GetDefaultLocale(application);
        }
        if ("strLanguage".equals(strName))
        {
            String strLocale = GetDefaultLocale(application);
            int nDash = strLocale.indexOf('-');
            return (nDash > 0) ? strLocale.substring(0, nDash) : strLocale;
        }
        if ("strTimeZone".equals(strName))
        {
            return TimeZone.getDefault().getID();
        }
        return null;
    }

    private static Object ReadFromServer(String strName, IPTSession ptSession)
    {
        if (null == ptSession)
        {
            return null;
        }
        Object[][] arSettings = ptSession.GetSessionInfo().LookupPreference(strName, 0);
        return FindPersonalSetting(arSettings, strName);
    }

    public static Object GetPersonalSettingValue(String strName, ISessionManager sessionManager, IApplication application,
        IPTSession ptSession)
    {
        Map<String, Object> cache = GetCache(sessionManager);
        if (cache.containsKey(strName))
        {
            return cache.get(strName);
        }
        Object value = ReadFromServer(strName, ptSession);
        if (null == value || "".equals(value))
        {
            value = GetDefaultValue(strName, application);
        }
        cache.put(strName, value);
        return value;
    }

    public static Object GetPersonalSettingValue(String strName, AActivitySpace owner)
    {
        return GetPersonalSettingValue(strName, owner.GetSubSession(), owner.GetApplication(),
            (IPTSession) owner.GetUserSession());
    }

    public static XPLocale GetPersonalSettingValue_Locale(AActivitySpace owner)
    {
        return new XPLocale(String.valueOf(GetPersonalSettingValue("strLocale", owner)));
    }

    public static XPTimeZone GetPersonalSettingValue_TimeZone(AActivitySpace owner)
    {
        return XPTimeZone.GetTimeZone(String.valueOf(GetPersonalSettingValue("strTimeZone", owner)));
    }

    /** Medium date (and time) format in the user's locale and time zone. */
    public static XPDateFormat GetPersonalDateTimeFormat(AActivitySpace owner, boolean bDateOnly)
    {
        if (bDateOnly)
        {
            return XPDateFormat.GetDateInstance(2, GetPersonalSettingValue_Locale(owner), GetPersonalSettingValue_TimeZone(owner));
        }
        return XPDateFormat.GetDateTimeInstance(2, 2, GetPersonalSettingValue_Locale(owner), GetPersonalSettingValue_TimeZone(owner));
    }

    /** Clears the session cache so the signed-in user's settings are read afresh. */
    public static void CachePersonalSettings(ISessionManager sessionManager, IApplication application, IPTSession ptSession,
        XPResourceManager rm, ApplicationData appData)
    {
        if (null != sessionManager)
        {
            sessionManager.SetAttribute(CACHE_KEY, new HashMap<String, Object>());
        }
        GetPersonalSettingValue("strLocale", sessionManager, application, ptSession);
        GetPersonalSettingValue("strLanguage", sessionManager, application, ptSession);
        GetPersonalSettingValue("strTimeZone", sessionManager, application, ptSession);
    }

    /** Stores the setting on the server for the user. */
    public static void SetPersonalSetting(String strName, Object value, IPTSession ptSession, ISessionManager sessionManager,
        IApplication application, XPResourceManager rm)
    {
        if (null != ptSession)
        {
            IPTSessionInfo info = ptSession.GetSessionInfo();
            info.AddPreference(strName, value, 0);
        }
    }

    public static void SetAndCachePersonalSetting(String strName, Object value, IPTSession ptSession,
        ISessionManager sessionManager, IApplication application, XPResourceManager rm)
    {
        SetPersonalSetting(strName, value, ptSession, sessionManager, application, rm);
        GetCache(sessionManager).put(strName, value);
    }

    public static void SetAndCachePersonalSetting(String strName, Object value, AActivitySpace owner)
    {
        SetAndCachePersonalSetting(strName, value, (IPTSession) owner.GetUserSession(), owner.GetSubSession(),
            owner.GetApplication(), owner.GetResourceManager());
    }

    /** Whether the resource manager has strings for the locale's language. */
    public static boolean IsLocaleSupported(String strLocale, XPResourceManager rm)
    {
        if (null == strLocale || null == rm)
        {
            return false;
        }
        int nDash = strLocale.indexOf('-');
        String strLang = (nDash > 0) ? strLocale.substring(0, nDash) : strLocale;
        String[] arSupported = rm.GetSupportedLocales(strLang);
        return null != arSupported && arSupported.length > 0;
    }
}
