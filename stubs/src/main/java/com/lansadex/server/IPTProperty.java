// Stand-in for the platform's IPTProperty, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProperty
{
    String GetLocalizedName();
    int GetType();
}
