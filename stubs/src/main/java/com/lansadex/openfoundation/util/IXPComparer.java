// Stand-in for the platform's IXPComparer, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPComparer
{
    int Compare(Object o1, Object o2);
}
