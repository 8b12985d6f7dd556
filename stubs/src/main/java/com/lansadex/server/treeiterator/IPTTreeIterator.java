// Stand-in for the platform's IPTTreeIterator, which is not part of this source: only what the portal pages call.
package com.lansadex.server.treeiterator;

public interface IPTTreeIterator
{
    Object[][] Children(int p0, int p1);
}
