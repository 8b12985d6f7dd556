// Stand-in for the platform's IXPDictionaryEnumerator, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public interface IXPDictionaryEnumerator extends IXPEnumerator
{
    IXPDictionaryEntry GetCurrentDictionaryEntry();
}
