// Stand-in for the platform's IPTSQueryRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search;

public interface IPTSQueryRequest
{
    IPTSQueryResponse execute();
    Object restrictToAnyOf(IPTSQuery[] arrQueries);
    Object setFieldsToReturn(IPTSField[] arrFields);
    Object setQuery(String strQuery);
}
