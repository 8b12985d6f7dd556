// Stand-in for the platform's IXPEnumerator, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPEnumerator
{
    boolean MoveNext();

    Object GetCurrent();
}
