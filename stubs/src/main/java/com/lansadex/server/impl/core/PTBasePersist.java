// Stand-in for the platform's PTBasePersist, which is not part of this source: only what the portal pages call.
package com.lansadex.server.impl.core;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public class PTBasePersist
{
    /** Saves an int setting into a property bag. */
    public static void PXINT_SAVE(IXPPropertyBag bag, String strName, int nValue)
    {
        bag.Write(strName, Integer.valueOf(nValue));
    }
}
