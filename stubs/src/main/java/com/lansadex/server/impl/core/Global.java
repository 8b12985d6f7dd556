// Stand-in for the platform's Global, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.core;

public class Global
{
    /** Replaces {0}, {1}... in the text by the values. */
    public static String ReplaceTokens(String strText, Object... values)
    {
        String strResult = strText;
        for (int i = 0; i < values.length; i++)
        {
            strResult = strResult.replace("{" + i + "}", String.valueOf(values[i]));
        }
        return strResult;
    }
}
