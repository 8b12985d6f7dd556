// Stand-in for the platform's IPTSResult, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search;

public interface IPTSResult
{
    Object getFieldAsObject(IPTSField ptsField);
}
