// Stand-in for the platform's IPTSCollabCollection, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.ptapps;

public interface IPTSCollabCollection
{
    String Name();
    int ParentProjectID();
    Object Project(int p0, String[] p1);
}
