// Stand-in for the platform's XPSystem, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPSystem
{
    public static long GetCurrentTimeMilliSec()
    {
        return System.currentTimeMillis();
    }

    public static void GarbageCollect()
    {
        System.gc();
    }
}
