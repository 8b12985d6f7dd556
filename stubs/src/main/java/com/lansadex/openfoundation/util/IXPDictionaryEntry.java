// Stand-in for the platform's IXPDictionaryEntry, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPDictionaryEntry
{
    Object GetKey();

    Object GetValue();
}
