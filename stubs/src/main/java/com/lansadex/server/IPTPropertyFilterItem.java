// Stand-in for the platform's IPTPropertyFilterItem, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPropertyFilterItem
{
    int GetType();
}
