// Stand-in for the platform's IPTCardPropertyValues, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCardPropertyValues
{
    IPTCardPropertyValue Add(int nPropertyID);
    IPTCardPropertyValue GetItem(int nPropertyID);
    Object GetPropertyIDs();
    void Remove(int nPropertyID);
}
