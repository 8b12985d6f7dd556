// Stand-in for the platform's IPTGrowableSortedArrayWrapperRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.arraywrapper;

public interface IPTGrowableSortedArrayWrapperRO
{
    int GetCount();

    Object GetItem(int nRow, int nColumn);
}
