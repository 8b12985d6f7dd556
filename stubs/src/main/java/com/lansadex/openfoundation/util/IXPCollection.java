// Stand-in for the platform's IXPCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPCollection
{
    int Add(Object obj);

    IXPEnumerator GetEnumerator();

    int GetSize();

    boolean IsEmpty();
}
