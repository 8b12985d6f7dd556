// Stand-in for the platform's XPResourceManager, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.internationalization;

import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Message catalogs are not part of the source: a string reads as the visible marker
// "[file:id]", e.g. "[ptmsgs_portalbrowsingmsgs:1574]".
public class XPResourceManager
{
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    public XPResourceManager()
    {
    }

    public String GetString(int nID, String strFile, String strLocale)
    {
        return "[" + strFile + ":" + nID + "]";
    }

    // Fills each {n} with the n-th argument; arguments that have no placeholder are appended
    // after the pattern, separated by spaces, so their values stay visible.
    public static String FormatMessage(String strPattern, Object... args)
    {
        String strText = (null == strPattern) ? "" : strPattern;
        if (null == args)
        {
            return strText;
        }
        boolean[] abUsed = new boolean[args.length];
        StringBuffer sb = new StringBuffer();
        Matcher m = PLACEHOLDER.matcher(strText);
        while (m.find())
        {
            int n;
            try
            {
                n = Integer.parseInt(m.group(1));
            }
            catch (NumberFormatException e)
            {
                n = -1;
            }
            if (n >= 0 && n < args.length)
            {
                abUsed[n] = true;
                m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(args[n])));
            }
            else
            {
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
            }
        }
        m.appendTail(sb);
        for (int i = 0; i < args.length; i++)
        {
            if (!abUsed[i])
            {
                sb.append(' ').append(String.valueOf(args[i]));
            }
        }
        return sb.toString();
    }

    // The locale IDs ("ll-CC") that the JDK can format, sorted.
    public String[] GetSupportedLocales(String strLanguage)
    {
        TreeSet<String> ids = new TreeSet<String>();
        for (Locale locale : Locale.getAvailableLocales())
        {
            if (0 != locale.getLanguage().length() && 0 != locale.getCountry().length() && 0 == locale.getVariant().length() && 0 == locale.getScript().length())
            {
                ids.add(locale.getLanguage() + "-" + locale.getCountry());
            }
        }
        return ids.toArray(new String[0]);
    }

    // The locale's name, written in the given language.
    public String GetDisplayLocaleFromLocaleID(String strLocaleID, String strLanguage)
    {
        Locale display = (null == strLanguage) ? Locale.getDefault() : Locale.forLanguageTag(strLanguage.replace('_', '-'));
        return Locale.forLanguageTag(strLocaleID.replace('_', '-')).getDisplayName(display);
    }

    // The first language of an Accept-Language list, as "ll" or "ll-cc"; the default when the
    // list names none.
    public String MapLocaleToUISupportedLocaleID(String strAcceptLanguage, String strDefaultLocale)
    {
        if (null != strAcceptLanguage)
        {
            for (String strPart : strAcceptLanguage.split(","))
            {
                String strTag = strPart.split(";")[0].trim();
                if (0 != strTag.length() && !"*".equals(strTag))
                {
                    return strTag.toLowerCase(Locale.ROOT);
                }
            }
        }
        return strDefaultLocale;
    }

    // The portal's user interface languages ("ll"), those the pages lay out their screens for, sorted.
    private static final String[] UI_LANGUAGES = { "de", "en", "es", "fr", "it", "ja", "ko", "pt", "zh" };

    public String[] GetSupportedLanguages()
    {
        return UI_LANGUAGES.clone();
    }
}
