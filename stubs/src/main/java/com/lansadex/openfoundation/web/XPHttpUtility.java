// Stand-in for the platform's XPHttpUtility, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import com.lansadex.openfoundation.util.XPException;

public class XPHttpUtility
{
    // Escapes & < > " and ' ; null gives "".
    public static String HtmlEncode(String str)
    {
        if (null == str)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            switch (c)
            {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Turns the named entities above and numeric entities back into characters.
    public static String HtmlDecode(String str)
    {
        if (null == str || str.indexOf('&') < 0)
        {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length())
        {
            char c = str.charAt(i);
            int nEnd = (c == '&') ? str.indexOf(';', i) : -1;
            if (nEnd > i && nEnd - i <= 10)
            {
                String strEntity = str.substring(i + 1, nEnd);
                String strChar = DecodeEntity(strEntity);
                if (null != strChar)
                {
                    sb.append(strChar);
                    i = nEnd + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static String DecodeEntity(String strEntity)
    {
        switch (strEntity)
        {
        case "amp":
            return "&";
        case "lt":
            return "<";
        case "gt":
            return ">";
        case "quot":
            return "\"";
        case "apos":
            return "'";
        case "nbsp":
            return "\u00a0";
        default:
            break;
        }
        try
        {
            if (strEntity.startsWith("#x") || strEntity.startsWith("#X"))
            {
                return new String(Character.toChars(Integer.parseInt(strEntity.substring(2), 16)));
            }
            if (strEntity.startsWith("#"))
            {
                return new String(Character.toChars(Integer.parseInt(strEntity.substring(1))));
            }
        }
        catch (RuntimeException e)
        {
            return null;
        }
        return null;
    }

    public static String UrlEncode(String str, String strEncoding)
    {
        try
        {
            return URLEncoder.encode(str, Charset.forName(strEncoding));
        }
        catch (RuntimeException e)
        {
            throw new XPException("Cannot URL-encode with " + strEncoding, e);
        }
    }

    public static String UrlDecode(String str, String strEncoding)
    {
        try
        {
            return URLDecoder.decode(str, Charset.forName(strEncoding));
        }
        catch (RuntimeException e)
        {
            throw new XPException("Cannot URL-decode \"" + str + "\"", e);
        }
    }
}
