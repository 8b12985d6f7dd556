// Stand-in for the platform's IPTPersist, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPersist
{
    String SaveToXML(int p0);
}
