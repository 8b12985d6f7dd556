// Stand-in for the platform's IPTUnknown, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUnknown
{
    Object GetInterfaces(String strInterface);
}
