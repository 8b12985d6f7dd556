// Stand-in for the platform's IBaseSearchResultModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * The read side of a search's results that every search page needs: the text, the counts and the
 * page of results shown.
 */
public interface IBaseSearchResultModelRO extends IModelRO
{
    public boolean IsInitialized();

    public String GetSearchString();

    public int GetTotalItems();

    /** The index (from 0) of the first result of the page shown. */
    public int GetFirstDisplayableItem();

    public int GetNumDisplayableItems();
}
