// Stand-in for the platform's IPTCardPropertyValues, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCardPropertyValues
{
    IPTCardPropertyValue Add(int p0);
    IPTCardPropertyValue GetItem(int p0);
    Object GetPropertyIDs();
    void Remove(int p0);
}
