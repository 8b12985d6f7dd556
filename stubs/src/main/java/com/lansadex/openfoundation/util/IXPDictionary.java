// Stand-in for the platform's IXPDictionary, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPDictionary
{
    boolean ContainsKey(Object key);

    Object GetElement(Object key);

    void PutElement(Object key, Object value);

    IXPDictionaryEnumerator GetEnumerator();
}
