// Stand-in for the platform's XPEncoding, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.nio.charset.Charset;

public class XPEncoding
{
    public static byte[] GetBytes(String str, String strEncoding)
    {
        return str.getBytes(ToCharset(strEncoding));
    }

    public static String GetString(byte[] bytes, String strEncoding)
    {
        return new String(bytes, ToCharset(strEncoding));
    }

    private static Charset ToCharset(String strEncoding)
    {
        try
        {
            return Charset.forName(strEncoding);
        }
        catch (RuntimeException e)
        {
            throw new XPException("Unknown encoding " + strEncoding, e);
        }
    }
}
