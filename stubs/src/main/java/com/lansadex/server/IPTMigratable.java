// Stand-in for the platform's IPTMigratable, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTMigratable
{
    String GetObjectUUID();
}
