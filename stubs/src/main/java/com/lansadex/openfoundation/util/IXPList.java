// Stand-in for the platform's IXPList, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPList extends IXPCollection
{
    void Clear();

    Object GetElement(int nIndex);

    void RemoveAll(IXPCollection collection);
}
