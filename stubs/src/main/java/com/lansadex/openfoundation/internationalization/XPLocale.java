// Stand-in for the platform's XPLocale, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.internationalization;

import java.util.Locale;

// A locale over java.util.Locale, built from an ID such as "en-us", "en_US" or "en".
public class XPLocale
{
    private final Locale m_locale;

    public XPLocale(String strLocaleID)
    {
        if (null == strLocaleID || 0 == strLocaleID.trim().length())
        {
            m_locale = Locale.getDefault();
        }
        else
        {
            m_locale = Locale.forLanguageTag(strLocaleID.trim().replace('_', '-'));
        }
    }

    public XPLocale(String strLanguage, String strCountry)
    {
        m_locale = new Locale(strLanguage.toLowerCase(Locale.ROOT), strCountry.toUpperCase(Locale.ROOT));
    }

    private XPLocale(Locale locale)
    {
        m_locale = locale;
    }

    public static XPLocale GetDefault()
    {
        return new XPLocale(Locale.getDefault());
    }

    public String GetLanguage()
    {
        return m_locale.getLanguage();
    }

    public Locale GetJavaLocale()
    {
        return m_locale;
    }

    public static Locale ToJava(XPLocale locale)
    {
        return (null == locale) ? Locale.getDefault() : locale.m_locale;
    }

    public String toString()
    {
        return m_locale.toLanguageTag();
    }
}
