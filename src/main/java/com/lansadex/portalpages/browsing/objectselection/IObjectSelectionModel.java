package com.lansadex.portalpages.browsing.objectselection;

/**
 * Defines the methods needed to set the model.
 */
public interface IObjectSelectionModel
{  
    /**
     * This defines whether we are in search mode or folder mode
     * @param bDisplaySearch
     */
    public void SetDisplaySearch(boolean bDisplaySearch);
    
    /**
     * This will set the view that we want to switch to.
     * @param index
     */
    public void SetObjectViewIndex(int index);
    
    /**
     * Refreshes the list of selected objects.
     */
    public void RefreshSelectedObjects();
    
    /**
     * Index of the first item shown on the current page of results.
     */
    public void SetFirstDisplayableItem(int value);
    
    /**
     * Number of items shown per page.
     */
    public void SetItemsPerPage(int value);     
}
