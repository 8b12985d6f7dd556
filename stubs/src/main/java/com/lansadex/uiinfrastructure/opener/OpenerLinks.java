// Stand-in for the platform's OpenerLinks, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.opener;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Links that open objects through the dispatcher: the portal's base URL, the given query
 * arguments (e.g. open=CLASSID&objID=ID, or the parent and folder of an object to create) and
 * the mode (0 create, 1 edit, 2 browse).
 */
public class OpenerLinks
{
    public static String GetOpenerURL(String strQSArgs, int nMode, AActivitySpace owner)
    {
        String strArgs = null == strQSArgs ? "" : strQSArgs;
        while (strArgs.startsWith("&") || strArgs.startsWith("?"))
            strArgs = strArgs.substring(1);
        String strBase = null == owner ? AActivitySpace.DEFAULT_BASE_URL : owner.GetCurrentNormalizedBaseURL();
        return strBase + strArgs + (strArgs.isEmpty() ? "" : "&") + "mode=" + nMode;
    }
}
