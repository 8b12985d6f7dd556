// Stand-in for the platform's XPSortedDictionary, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.util.TreeMap;

// A dictionary over java.util.TreeMap: keys are kept in their natural order.
public class XPSortedDictionary extends XPHashtable
{
    public XPSortedDictionary()
    {
        super(new TreeMap<Object, Object>());
    }
}
