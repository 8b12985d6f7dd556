package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.portalpages.common.folder.IFolderModel;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * <p>
 * Read-only directory model used by the directory views.
 * The writable sub-interface is <b>IDirModel</b>. 
 * </p>
 */
public interface IDirModelRO extends IModelRO, IFolderModel, IFolderModelRO, IObjectModelRO {
	
    /**	
     * Whether there are Job IDs provided by the
     * Advanced Batch Operation (ABO) service to display.
     * 
     * @return <code>true</code> if there are ABO Job IDs to display
     */
    public boolean ABOJobIDsToDisplay();

    /** 
     * Check the folders selected for deletion.
     * 
     * @return the result of the check
     */
    public boolean CheckFoldersForDelete();

	public SearchExecutionWarning GetWarning();

    /** 
     * Check to see if the user has the given activity right.
     * 
     * @param nActivity the activity for which rights are being checked
     * @return <code>true</code> if the user has the activity right, <code>false</code> otherwise
     */
    public boolean CheckForActivityRight(final int nActivity);

    /**	
     * Return the list of ABO Job IDs.
     * 
     * @return <code>int []</code> the list of ABO Job IDs
     */
    public int [] GetABOJobIDs();
    
    /**
     * Return the collection of name/value property pairs of the selected card.
     * 
     * @return a reference to the collection of name/value property pairs for the selected card
     */
    public XPSortedDictionary GetBasicCardProperties();    

    /**
     * Return the browsing mode.
     * 
     * @return <code>int</code> value, the browsing mode
     */
    public int GetBrowseBy();

    /**
	 * This method is used to obtain the navigation element via which the user reached the current
	 * object.
	 *  
	 * @return an int signifying the navigation element
	 */
    public int GetBrowseBySource();    

    /**
     * Return the object ID of the card the user has selected.
     * 
     * @return an integer with the given card ID (object ID)
     */
    public int GetCardID();

    /**
     * Return information about the card.
     * @return <CODE>XPSortedDictionary</CODE> of the associated information.
     */
    public XPSortedDictionary GetCardInformation();

    /**
     * Return the name of the selected card.
     * 
     * @return String with the name of the requested card
     */
    public String GetCardName();

    /**
     * Get the name of the specified card.
     * 
     * @param cardID the ID of the card whose name we are retrieving    
     * @return the name of the specified card
     */
    public String GetCardName(final int cardID);
 
    /**
     * Gets the index of the card at which a display operation should begin.
     * 
     * @return an int representing the starting index of the cards
     */
    public int GetCardRangeBegin();    

    /**
     * Return the begin, end, max count, and total count.
     * 
     * @return an array of int's representing the begin, end, max count, and total count
     */    
    public int [] GetCardRange();
    
    /**
     * Return the data source through which the card is to be submitted.
     *   
     * @return the ID of the submit data source
     */
    public int GetCardSubmitDataSource();    

    /**
     * Return the URL through which the card is to be submitted.
     *   
     * @param bUpload if for upload, get upload url
     * @return the submit URL
     */
    public String GetCardSubmitURL(final boolean bUpload);
    
    /**
    * This method gets the folder to which the card is submitted.
    * 
    * @return The submit-to FolderID
    */
    public int GetCardSubmitFolder();
   
    /**
    * Returns the error encountered as a result of the last submission
    * 
    * @return The submit error code 
    */
    public int GetCardSubmitError();
   
    /**
     * @return String representing the subspace of the copy target folder tree.
     */
    public String GetCopyTargetFolderTREESUBSPACE();
    
    /**
     * Returns the objectID of the newly created folder
     * @return int representing the ObjectID of the newly created folder
     */
    public int GetCreatedFolderID();    
    
    /**
     * Return the collection of name/value property pairs for the custom properties of the selected card.
     * 
     * @return a reference to the collection of name/value property pairs for the selected card
     */
    public XPSortedDictionary GetCustomCardProperties();        

    /**
     * Get the name of the data source whose object ID is passed
     * as a parameter.
     * 
     * @param dataSourceID the object ID of the data source whose name is to be retrieved
     * @return the name of the data source
     */
    public String GetDataSourceName(final int dataSourceID);     

    /**
     * Like GetCopyTargetFolderTREESUBSPACE and GetMoveTargetFolderTREESUBSPACE, this returns a
     * subspace string, here for the data source tree.
     */
    public String GetDataSourceTREESUBSPACE();    
    
    /**
     * Get the folder browsing mode.
     * 
     * @return the folder browsing mode.
     */
    public int GetDirectoryMode();

    /**
     * Return the document description type.
     * 
     * @return the document description type
     */    
    public String GetDocDescriptionType();
    
	/**
	 * Return the filtered data sources.
	 * 
     * @return <code>IASQueryResult</code> with the filtered data sources.
	 */
    public IASQueryResult GetFilteredDataSources();
    
    /**
     * Return the folder description type.
     * 
     * @return the folder description type
     */
    public String GetFolderDescriptionType();
    
    /**
     * Get the name of the folder whose object ID is passed
     * as a parameter.
     * 
     * @param folderID the object ID of the folder whose name is to be retrieved
     * @return the name of the folder
     */
    public String GetFolderName(final int folderID);
    
    /**
     * Get the path of the folder whose object ID is passed
     * as a parameter.
     * 
     * @param folderID the object ID of the folder whose path is to be retrieved
     * @return the path of the folder
     */
    public String GetFolderPath(final int folderID);    
    
    /**
     * Returns the folder ID of the folder whose contents are
     * to be displayed next.
     * 
     * @return int representing the FolderID of the folder whose content is to be displayed.
     */
    public int GetMoreFolderID();
    
    /**
     * Get the additional column values for a given object ID of a card.
     * 
     * @param cardID the object ID of the card whose additional column values is to be retrieved
     */
    public Object [][] GetMoreRelatedResources(final int cardID);

    /**
     * @return String representing the subspace of the move target folder tree.
     */
    public String GetMoveTargetFolderTREESUBSPACE();

   	/**
  		* Return the number of docs to display per page of docs.
  		* 
  		* @return <code>int</code> the number of docs per page
   		*/
	public int GetNumDocsPerPage();    
	
    /**
     * Gets the number of folder columns to be displayed in the directory.
     * 
     * @return Returns the numFolderColumns.
     */
    public int GetNumFolderColumns();

    /**
     * Return folder count
     * 
     * @return folder count
     */
    public int GetNumSubSubFolders();

	/** 
	 * Return the text shown in the object's banner.
	 *
	 * @return the banner text of the object.
	 */
    public String GetObjectBannerText();
	
    /**
     * Get default datasource of first parent folder that has default datasource. 
     *  
     * @return object ID of the parent's default datasource
     */
    public int GetParentDefaultDataSourceIDRecursive();    
    
    /**
     * Return the columns of properties to be displayed in the directory.
     * 
     * @return the xparraylist of columns to be displayed in the directory.
     */
    public XPArrayList GetPropColumns();        

    /**
     * Return the related resource category index.
     * 
     * @return the related resource category index.
     */
    public int GetRRCategory();        

    /**
     * Return the id of the card related resource was called for.
     * 
     * @return the id of the card related resource was called for.
     */    
    public int GetRRObjectID();

    /**
     * Get the related resource for a given object ID of a card.
     * 
     * @param cardID the object ID of the card whose related resource is to be retrieved
     * @return an <code>IASQueryResult</code> with the related resource
     */
    public IASQueryResult GetRelatedResource(final int cardID);
       
    /**
     * Return the array of related resource IDs.
     * 
     * @return the array of object IDs of this activity space's selected cards
     */
    public int [] GetRelatedResourceIDs();
    
    /**
     * Get the related resource for a given object ID of a card.
     * 
     * @param cardID the object ID of the card whose related resource is to be retrieved
     * @return a string with the related resource
     */
    public String GetRelatedResourceString(final int cardID);
    
    /**
     * Return where related resources are displayed.
     * 
     * @return the related resources location
     */
    public int GetRelatedResourcesLocation();

    /**
     * DocumentBannerView uses this count in two ways. Zero hides the approval and link settings
     * buttons. The value is also written into the client-side check as the upper bound of valid
     * range entries, so zero rejects every entry. It is read separately from the total count
     * returned in GetCardRange.
     */
    public int GetTotalResults();

    /**
     * @return Returns true if the user has access rights to edit card
     */
    public boolean HasAccessToEditCard();

    /**
     * @return whether user can edit the folder or not.
     */
    public boolean HasAccessToEditFolder();

    /**
     * @return true if the user has the expert self-select right on the current folder
     */
    public boolean HasSelfSelectExpertRightOnThisFolder();

    public int GetSubPortalAccessType();    

    /**
	 * Check to see if the current folder is the special Unclassified Cards Folder.
	 * 
	 * @return <code>boolean</code> value, <code>true</code> if the current folder
	 * is the special Unclassified Cards Folder, <code>false</code> otherwise
     */
    public boolean InUnclassifiedCardsFolder();
    
    /**
	 * Check if we are at the maximum folder level.
	 * 
	 * @return <code>boolean</code> value, <code>true</code> if we are
	 * at the maximum folder level, <code>false</code> otherwise
     */
    public boolean IsAtMaxFolderLevel();
        
    /**
	 * Return true when the user is related to the specific folder as an expert.
	 * 
	 * @return <code>boolean</code> value, <code>true</code> if user
	 * is related as an expert, <code>false</code> otherwise
     */
    public boolean IsRelatedExpert();
    
    /**
     * Checks whether the datasource whose object ID is passed as the parameter 
     * is a Web data source.
     * 
     * @param dataSourceID the object ID of the datasource that is queried by the method
     * @return <i>true</i> if the data source is a Web data source
     */
    public boolean IsWebDataSource(final int dataSourceID);
    
	/**
	 * Each of these three takes no argument and returns an int. By name they match the copy
	 * target, data source and move target trees whose subspaces the TREESUBSPACE getters return.
	 */
	public int RefreshItemFromCopyTargetFolderTree();    
    public int RefreshItemFromDataSourceTree();
               
   	public int RefreshItemFromMoveTargetFolderTree();
    
    /**
     * @return whether to show the folder action banner
     */
    public boolean ShowFolderActionBanner();
    
    /**
     * Returns a flag indicating whether the view tier
     * can display Related Resources for the current selection if available.
     * @return whether to show related resources or not
     */
	public boolean ShowRelatedResources();
	
	/**
	 * Method to get the object's date for the New tag.
	 * 
	 * @return The date to compare an object with when calculating the New tag.
	 */
	public XPDateTime GetObjectNewTagDate();

	/**
	 * Method to get the object's date for the update tag.
	 * 
	 * @return The date to compare an object with when calculating the Update tag.
	 */
	public XPDateTime GetObjectUpdateTagDate();
	
   	/**
   	 * Get the session associated with the current window.
   	 */
   	public IPTSession GetSession();    
   	 	
   	/**
   	 * Returns the user preference concerning where new Documents are opened
   	 *
   	 * @return boolean the user preference for whether Portal opens a new window when opening new Documents
   	 */
   	public boolean GetUserPrefOpenDocInNewWindow();
   	    
   	/**
	 * Returns the user preference Locale.
   	 *
   	 * @return the user preference Locale
   	 */
   	public XPLocale GetUserPrefLocale();
   	
   	/**
	 * Returns the user preference TimeZone.
   	 *
   	 * @return the user preference TimeZone
   	 */
   	public XPTimeZone GetUserPrefTimeZone();
   	
   	/**
   	 * Read-side counterpart of IDirModel.SetCardSubmitMode.
   	 */
   	public int GetCardSubmitMode();
   	
   	/**
   	 * DocumentBannerView checks this only in directory mode 2 with at least one result. When true,
   	 * the approve and unapprove buttons are added; the link settings button does not depend on it.
   	 */
   	public boolean HasAccessToApproveCardInFolder();
   	public IASQueryResult GetBreadCrumbPath();
   	
   	/**
   	 * Keyed by a data source object ID, like IsWebDataSource.
   	 */
   	public boolean IsValidSimpleSubmitSource(int nDataSourceId);
   	
   	/**
   	 * Takes the same data source object ID as IsWebDataSource and GetDataSourceName.
   	 */
   	public boolean SupportsUpload( int dataSourceID );
   	
   	/**
   	 * Keyed by the same data source ID as SupportsUpload.
   	 */
   	public String GetUploadWSURL(int dataSourceID);
   	
   	public boolean RetrieveSubFoldersThroughSearch();   	  	

   	/**
   	 * Get search response of subfolders.
   	 */
    public IPTSearchResponse GetFolderSearchResponse();

    /**
     * Get mapped property ID for folder for use in internal search.
     * 
     * @param nMappedPropID the property ID
     * @return the mapped property ID
     */
    public int GetFolderSearchMapping(final int nMappedPropID);
    
    /**
     * Get list of all header properties
     * @return the header properties
     */
    public IXPList GetHeaderProperties();
    
    /**
     * Return list of custom fields.
     * 
     * @param classID the class ID
     * @param arrPropColumns the property columns
     * @param locale the locale
     * @param timezone the time zone
     * @return the custom fields
     */
	public XPArrayList GetCustomFields(int classID, XPArrayList arrPropColumns, XPLocale locale, XPTimeZone timezone);
	
	public int GetClassID();
	
    public int GetObjectID();
    
    public String GetObjectUUID();
   	 	
    /**
     * Returns an int, whereas IDirModel.SetDocumentTypeId takes a String.
     */
    public int GetDocumentTypeId();   	 	
}
