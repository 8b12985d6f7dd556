// Stand-in for the platform's IPTJob, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTJob
{
    String GetLocalizedName();
}
