// Stand-in for the platform's IPTMultiColumnListModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.ptmulticolumnlist;

public interface IPTMultiColumnListModelRO
{
}
