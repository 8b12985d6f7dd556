// Stand-in for the platform's XPArray, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.Arrays;

public class XPArray
{
    public static void Sort(Object[] array)
    {
        Arrays.sort(array);
    }
}
