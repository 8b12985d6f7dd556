// Stand-in for the platform's IPTAccessorRegistry, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAccessorRegistry
{
    /** The accessors registered with the server: a row each (name 65536, value 131072). */
    IPTQueryResult GetRegisteredAccessors();
}
