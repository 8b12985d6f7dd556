// Stand-in for the platform's IPTAccessorRegistry, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAccessorRegistry
{
    Object GetRegisteredAccessors();
}
