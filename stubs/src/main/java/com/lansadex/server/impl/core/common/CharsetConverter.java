// Stand-in for the platform's CharsetConverter, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.core.common;

import com.lansadex.openfoundation.util.XPStringBuilder;

/** Percent-encoding of text as UTF-8 (%XX), and back. */
public class CharsetConverter
{
    public static void WSTR2PercentU(String strIn, XPStringBuilder sbOut)
    {
        sbOut.Append(java.net.URLEncoder.encode(null == strIn ? "" : strIn, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"));
    }

    public static void PercentUtoBSTR(String strIn, XPStringBuilder sbOut)
    {
        sbOut.Append(java.net.URLDecoder.decode((null == strIn ? "" : strIn).replace("+", "%2B"), java.nio.charset.StandardCharsets.UTF_8));
    }
}
