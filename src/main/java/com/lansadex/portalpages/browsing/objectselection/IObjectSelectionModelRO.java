package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.search.SearchSettingCollection;

/**
 *
 * This model holds methods that need to be accessible to shared UI.
 *
 * This class of models is named with the "RO" (ReadOnly) suffix.
 * Nothing that uses this model is allowed to make a change (call a setter) against it.
 */
public interface IObjectSelectionModelRO extends IObjectModelRO
{
    /**
     * ObjSelBreadCrumbView reads property 1 as the folder ID and 16 as the name from each row. The
     * last row is shown as the current folder.
     */
    public IASQueryResult GetBreadCrumbPath();
  
	/**
	 * True in search mode. InvitationPopupControl then reads a chosen index from search results
	 * instead of the folder object list.
	 */
	public boolean GetDisplaySearch();
    
    /**
     * Retrieves the value of the named input.
     * @return input value
     */	
	public String GetInputValue(String sInputValueName);
    
    /**
     * Returns whether or not multiple objects can be selected within the selector!
     * @return boolean
     */
    public boolean GetMultipleSelect();
	
	/**
	 * returns the form that launched the object selector, if applicable
	 */
	public String GetParentFormName();
	
	/**
	 * returns the selected items of the form that launched the object selector, if applicable
	 */
	public String GetParentFormSelectedItems();
	
	/**
	 * returns the spaceID of the form that launched the object selector, if applicable
	 */
	public String GetParentFormSpaceID();
	
	/**
	 * returns the spaceFunction that should be called when the popup window sends selections, if applicable
	 */	
	public String GetParentFormSubmitFunction();
	
    // have we started a search yet?
    public boolean GetSearchStarted();
    
    /**
     * Settings that drive the selector's search.
     */
    public SearchSettingCollection GetSearchSettingCollection();
    
    /**
     * Returns the currently-selected object names as a string separated with semicolons!
     * @return string
     */
    public String GetSelectedNamesAsString();
	
    /**
     * Returns the object class ID of the field selector type currently selected!
     * @return object class ID
     */
    public int GetSelectorClassID();
    
    /**
     * Folder ID used when the selector browses within a community.
     */
    public int GetSelectorCommunityFolderID();
    
    
    /**
     * Returns the object ID that this selector is using if it is a NEW custom object selection button
     * @return object ID
     */
    public int GetSelectorObjectID();
    
    /**
     * Returns the page ID if this selector is an object selection button for the Sample Pages Task!!!
     * @return page ID
     */
    public int GetSelectorPageID();
    
    /**
     * Returns whether the object with the given ID should not be shown in the selector.
     * @return boolean
     */
    public boolean DoNotShowObjectWithID(int nObjectID);
	
	/**
	 * The temporary invitation ID and name are set by InvitationPopupControl, from either a chosen
	 * row or the query string.
	 */
	public int GetTemporaryInvitationID();
	public String GetTemporaryInvitationName();
	
    /**
     * Starts the selector from the request arguments.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable arguments);
    
	/**
	 * Return the sort property type for the chosen column
	 */
	int GetSortPropertyId();
	
	
	/**
	 * This informs us if we are on a page in a user's MyPortal or MyCommunity space and that page is the current home page
	 * @return
	 */
	public boolean IsHomeMyPage();
	
	/**
	 * This informs us if we are on a page in a user's MyPortal and that page is the current default page
	 * @return
	 */
	public boolean IsMyPage();
	
	/**
	 * This informs us if we are on a page in a user's My Community and that page is the current default page
	 * @return
	 */
	public boolean IsCommunityPage();
	
	/**
	 * This informs us if we are on a page in a user's MyPortal and that page is a page template.
	 * @return
	 */
	public boolean IsPageTemplate();
	
    /** Returns the index of the first item that displays in the object selector!
     * @return first item
     */
	public int GetFirstDisplayableItem();
	
	/**
	 * Paging values; the setters are in IObjectSelectionModel.
	 */
	public int GetItemsPerPage();
	
	/**
	 * Total number of items available for paging.
	 */
	public int GetTotalItems();
	
	/**
	 * Returns the community ID that this selector is using
	 * @return community ID
	 */
	public int GetSelectorCommunityID();
}
