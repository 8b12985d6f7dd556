// Stand-in for the platform's XPCollections, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPCollections
{
    public static void Sort(XPArrayList list, IXPComparer comparer)
    {
        list.GetList().sort(comparer::Compare);
    }
}
