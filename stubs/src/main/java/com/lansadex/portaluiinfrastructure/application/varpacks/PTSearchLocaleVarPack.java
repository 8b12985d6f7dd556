// Stand-in for the platform's PTSearchLocaleVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The languages documents can be written in (ISO 639 codes, keyed by code), and the popular ones
 * that are offered first. Names are given in the language asked for.
 */
public class PTSearchLocaleVarPack extends PTVarPack
{
    private static final String[] POPULAR = { "de", "en", "es", "fr", "it", "ja", "ko", "nl", "pt", "zh" };

    public PTSearchLocaleVarPack()
    {
        super("PTSearchLocaleVarPack");
    }

    protected void Load()
    {
        for (String strCode : Locale.getISOLanguages())
        {
            m_Values.put(strCode, Boolean.valueOf(Arrays_Contains(POPULAR, strCode)));
        }
    }

    private static boolean Arrays_Contains(String[] arr, String str)
    {
        for (String s : arr)
        {
            if (s.equals(str))
            {
                return true;
            }
        }
        return false;
    }

    /** "zh_TW" and "zh-tw" are taken as language "zh". */
    private static String LanguageOf(String strCode)
    {
        if (null == strCode)
        {
            return null;
        }
        String str = strCode.trim().toLowerCase(Locale.ROOT);
        int n = str.indexOf('_') >= 0 ? str.indexOf('_') : str.indexOf('-');
        return (n > 0) ? str.substring(0, n) : str;
    }

    public boolean IsValidLanguage(String strCode)
    {
        return null != GetVarPackValue(LanguageOf(strCode) == null ? "" : LanguageOf(strCode));
    }

    public boolean IsPopularLanguage(String strCode)
    {
        return Arrays_Contains(POPULAR, LanguageOf(strCode) == null ? "" : LanguageOf(strCode));
    }

    public String[] GetAllLanguageCodes()
    {
        EnsureLoaded();
        return m_Values.keySet().toArray(new String[0]);
    }

    public String[] GetAllLanguageNames(String strInLanguage)
    {
        return NamesOf(GetAllLanguageCodes(), strInLanguage);
    }

    public String[] GetPopularLanguageCodes()
    {
        return POPULAR.clone();
    }

    public String[] GetPopularLanguageNames(String strInLanguage)
    {
        return NamesOf(POPULAR, strInLanguage);
    }

    /** The name of the language in the given language, or null for an unknown code. */
    public String GetLanguageNameForCode(String strCode, String strInLanguage)
    {
        if (!IsValidLanguage(strCode))
        {
            return null;
        }
        return new Locale(LanguageOf(strCode)).getDisplayLanguage(new Locale(LanguageOf(strInLanguage)));
    }

    private static String[] NamesOf(String[] codes, String strInLanguage)
    {
        Locale in = new Locale(null == strInLanguage ? "en" : LanguageOf(strInLanguage));
        List<String> names = new ArrayList<String>();
        for (String strCode : codes)
        {
            names.add(new Locale(strCode).getDisplayLanguage(in));
        }
        return names.toArray(new String[0]);
    }
}
