// Stand-in for the platform's IPTSearchQuery, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSearchQuery
{
    IPTFilter GetContentAsIPTFilter();
    String GetContentAsString();
}
