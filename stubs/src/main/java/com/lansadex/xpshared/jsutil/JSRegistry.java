// Stand-in for the platform's JSRegistry, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.jsutil;

/**
 * Where the client-side script libraries (date pickers ...) are served from. The pickers need no
 * script file (see JSDatePickerMgr), so a registry carries nothing that is read.
 */
public class JSRegistry
{
    private JSRegistry()
    {
    }

    public static JSRegistry GetRegistry(String strImageServerBaseURL, String strImageServerConnectionURL)
    {
        return new JSRegistry();
    }
}
