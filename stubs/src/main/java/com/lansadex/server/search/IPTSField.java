// Stand-in for the platform's IPTSField, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search;

public interface IPTSField
{
}
