// Stand-in for the platform's SelectPTObjectsByTypeModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;

/**
 * A list of chosen portal objects of several classes, kept together by class, then by name.
 */
public class SelectPTObjectsByTypeModel extends SelectPTObjectModel
{
    public Object Create()
    {
        return new SelectPTObjectsByTypeModel();
    }

    public String GetName()
    {
        return "SelectPTObjectsByType";
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper saData)
    {
        int[] arrColumns = { EXPLIST_COL_INDEX, EXPLIST_COL_CLASSID, EXPLIST_COL_OBJECTID, EXPLIST_COL_NAME };
        int[][] arrSort = { { EXPLIST_COL_CLASSID, 1 }, { EXPLIST_COL_NAME, 1 } };
        saData.Initialize(arrColumns, null, arrSort, true, 50);
    }
}
