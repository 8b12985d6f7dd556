// Stand-in for the platform's XPStringUtility, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import com.lansadex.openfoundation.internationalization.XPLocale;

public class XPStringUtility
{
    public static char CharAt(String str, int nIndex)
    {
        return str.charAt(nIndex);
    }

    public static int Compare(String str1, String str2)
    {
        return str1.compareTo(str2);
    }

    public static int CompareIgnoreCase(String str1, String str2)
    {
        return str1.compareToIgnoreCase(str2);
    }

    public static boolean EqualsIgnoreCase(String str1, String str2)
    {
        return (null == str1) ? (null == str2) : str1.equalsIgnoreCase(str2);
    }

    public static boolean StartsWith(String str, String strPrefix)
    {
        return str.startsWith(strPrefix);
    }

    public static boolean EndsWith(String str, String strSuffix)
    {
        return str.endsWith(strSuffix);
    }

    // Appends the suffix unless the text already ends with it.
    public static String ForceEndsWith(String str, String strSuffix)
    {
        return str.endsWith(strSuffix) ? str : str + strSuffix;
    }

    public static byte[] GetBytes(String str)
    {
        return str.getBytes(StandardCharsets.UTF_8);
    }

    public static int IndexOf(String str, String strFind)
    {
        return str.indexOf(strFind);
    }

    public static int IndexOf(String str, String strFind, int nStart)
    {
        return str.indexOf(strFind, nStart);
    }

    public static int IndexOf(String str, char c)
    {
        return str.indexOf(c);
    }

    public static int LastIndexOf(String str, char c)
    {
        return str.lastIndexOf(c);
    }

    public static String Substring(String str, int nStart)
    {
        return str.substring(nStart);
    }

    public static String Substring(String str, int nStart, int nEnd)
    {
        return str.substring(nStart, nEnd);
    }

    public static String ToLowerCase(String str)
    {
        return str.toLowerCase(Locale.ROOT);
    }

    public static String ToLowerCase(String str, XPLocale locale)
    {
        return str.toLowerCase(null == locale ? Locale.ROOT : locale.GetJavaLocale());
    }

    public static String ToUpperCase(String str)
    {
        return str.toUpperCase(Locale.ROOT);
    }

    public static String Trim(String str)
    {
        return str.trim();
    }
}
