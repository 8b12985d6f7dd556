// Stand-in for the platform's XPConvert, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

// Conversions. Text that is not a number (or null where a number is needed) throws XPFormatException.
public class XPConvert
{
    public static int ToInteger(String str)
    {
        if (null == str)
        {
            throw new XPFormatException("Cannot convert null to an integer");
        }
        try
        {
            return Integer.parseInt(str.trim());
        }
        catch (NumberFormatException e)
        {
            throw new XPFormatException("Cannot convert \"" + str + "\" to an integer");
        }
    }

    public static int ToInteger(Object obj)
    {
        if (obj instanceof Number)
        {
            return ((Number) obj).intValue();
        }
        if (obj instanceof Boolean)
        {
            return ((Boolean) obj).booleanValue() ? 1 : 0;
        }
        return ToInteger(null == obj ? null : obj.toString());
    }

    public static int ToInteger(int n)
    {
        return n;
    }

    public static int ToInteger(boolean b)
    {
        return b ? 1 : 0;
    }

    public static long ToLong(String str)
    {
        try
        {
            return Long.parseLong(str.trim());
        }
        catch (RuntimeException e)
        {
            throw new XPFormatException("Cannot convert \"" + str + "\" to a long");
        }
    }

    public static double ToDouble(String str)
    {
        try
        {
            return Double.parseDouble(str.trim());
        }
        catch (RuntimeException e)
        {
            throw new XPFormatException("Cannot convert \"" + str + "\" to a double");
        }
    }

    public static float ToFloat(String str)
    {
        try
        {
            return Float.parseFloat(str.trim());
        }
        catch (RuntimeException e)
        {
            throw new XPFormatException("Cannot convert \"" + str + "\" to a float");
        }
    }

    public static float ToFloat(Object obj)
    {
        if (obj instanceof Number)
        {
            return ((Number) obj).floatValue();
        }
        return ToFloat(null == obj ? null : obj.toString());
    }

    // "true"/"false" in any case, or a number where any nonzero value is true; null is false.
    public static boolean ToBoolean(String str)
    {
        if (null == str)
        {
            return false;
        }
        String s = str.trim();
        if (s.equalsIgnoreCase("true"))
        {
            return true;
        }
        if (s.equalsIgnoreCase("false"))
        {
            return false;
        }
        try
        {
            return 0 != Double.parseDouble(s);
        }
        catch (NumberFormatException e)
        {
            throw new XPFormatException("Cannot convert \"" + str + "\" to a boolean");
        }
    }

    public static boolean ToBoolean(Object obj)
    {
        if (obj instanceof Boolean)
        {
            return ((Boolean) obj).booleanValue();
        }
        if (obj instanceof Number)
        {
            return 0 != ((Number) obj).doubleValue();
        }
        return ToBoolean(null == obj ? null : obj.toString());
    }

    public static char ToChar(byte b)
    {
        return (char) b;
    }

    public static String ToHexString(byte b)
    {
        return Integer.toHexString(b);
    }

    public static String ToString(int n)
    {
        return Integer.toString(n);
    }

    public static String ToString(long n)
    {
        return Long.toString(n);
    }

    public static String ToString(double d)
    {
        return Double.toString(d);
    }

    public static String ToString(float f)
    {
        return Float.toString(f);
    }

    public static String ToString(boolean b)
    {
        return b ? "true" : "false";
    }

    public static String ToString(char c)
    {
        return String.valueOf(c);
    }

    // null stays null.
    public static String ToString(Object obj)
    {
        return (null == obj) ? null : obj.toString();
    }
}
