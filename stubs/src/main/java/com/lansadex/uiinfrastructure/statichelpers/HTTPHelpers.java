// Stand-in for the platform's HTTPHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;

/**
 * Helpers for query strings and the posted form data (values are String[]).
 */
public class HTTPHelpers
{
    /** Appends "&name=value" (or "name=value" to an empty builder), URL-encoded. */
    public static void AppendQSArgument(XPStringBuilder sb, String strName, String strValue)
    {
        if (sb.GetLength() > 0)
        {
            sb.Append("&");
        }
        sb.Append(URLEncoder.encode(strName, StandardCharsets.UTF_8)).Append("=")
            .Append(URLEncoder.encode(null == strValue ? "" : strValue, StandardCharsets.UTF_8));
    }

    public static void AppendQSArgument(XPStringBuilder sb, String strName, int nValue)
    {
        AppendQSArgument(sb, strName, String.valueOf(nValue));
    }

    /** The first value of the argument, or null when it is missing. */
    public static String GetArgument(XPHashtable htArgs, String strName)
    {
        Object o = (null == htArgs) ? null : htArgs.GetElement(strName);
        if (o instanceof String[])
        {
            String[] values = (String[]) o;
            return (values.length > 0) ? values[0] : null;
        }
        return (null == o) ? null : o.toString();
    }

    public static int GetArgumentAsInt(XPHashtable htArgs, String strName, int nDefault)
    {
        String s = GetArgument(htArgs, strName);
        try
        {
            return (null == s) ? nDefault : Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            return nDefault;
        }
    }

    /** "true", "on", "yes" or a non-zero number are true; a missing argument gives the default. */
    public static boolean GetArgumentAsBoolean(XPHashtable htArgs, String strName, boolean bDefault)
    {
        String s = GetArgument(htArgs, strName);
        if (null == s || s.trim().length() == 0)
        {
            return bDefault;
        }
        s = s.trim();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("on") || s.equalsIgnoreCase("yes"))
        {
            return true;
        }
        try
        {
            return 0 != Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
