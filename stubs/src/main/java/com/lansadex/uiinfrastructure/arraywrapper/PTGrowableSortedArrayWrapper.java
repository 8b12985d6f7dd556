// Stand-in for the platform's PTGrowableSortedArrayWrapper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.arraywrapper;

public class PTGrowableSortedArrayWrapper
{
}
