// Stand-in for the platform's IPTSQueryResponse, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search;

import com.lansadex.openfoundation.util.IXPEnumerator;

public interface IPTSQueryResponse
{
    IXPEnumerator getResults();
    int getReturnedCount();
}
