package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.IPTSearchResponse;

/**
 * <p>
 * Writable directory model; adds the modifying operations to <b>IDirModelRO</b>.
 * </p>
 */
public interface IDirModel extends IDirModelRO { 
    
    /**
     * Delete all the specified folders through the advanced batch operation service.
     * 
     * @param oColl the IDs of the folders to be deleted
     */
    public void ABODeleteFolders(final int [] oColl);
    
    /**
     * Copy the specified cards to the given folder.
     * 
     * @param oCards the IDs of the cards to be copied
     * @param nDestinationFolder the ID of the destination folder
     */
    public void CopyCards(final int [] oCards, final int nDestinationFolder);
    
    /**
     * Copy the specified folders to the given folder.
     * 
     * @param oFolders the IDs of the folders to be copied
     * @param nTargetFolder the ID of the destination folder
     */
    public void CopyFolders(final int [] oFolders, final int nTargetFolder);    
    
    /**
     * Create new dir folder in the current folder.
     * @param folderName the folder name
     * @param folderDescription the folder description
     */
    public void CreateDirectoryFolder(final String folderName, final String folderDescription);    
    
    /**
     * Delete all the cards specified by the input collection.
     * 
     * @param oColl the IDs of the cards to be deleted
     */
    public void DeleteCards(final int [] oColl);
    
    /**
     * Delete all the specified folders.
     * 
     * @param oColl the IDs of the folders to be deleted
     */
    public void DeleteFolders(final int [] oColl);
    
    /**
     * Move the object to a data source.
     * 
     * @param dataSourceId the key of the data source to which the document is to be migrated.
     * @param oColl the object IDs to be migrated.
     * @param sMetaData the metadata of the object
     */
    public void MigrateObjects(final int dataSourceId, final int[] oColl, final String sMetaData);

    /**
     * Open the folder with the given path.
     * 
     * @param strPath the path of the folder
     * @return the ID of the opened folder
     */
    public int OpenFolderByPath(final String strPath);
        
    /**
     * Move all the cards specified by the input collection
     * to the given folder. 
     * 
     * @param oIDList the IDs of the cards to be moved
     * @param nDestFolderID the ID of the folder to which the cards are to be moved
     */
    public void MoveCards(final int [] oIDList, final int nDestFolderID);
    
    /**
     * Move all the folders specified by the input collection
     * to the given folder. 
     * 
     * @param oIDList the IDs of the folders to be moved
     * @param nDestFolderID the ID of the folder to which the folders are to be moved
     */
    public void MoveFolders(final int [] oIDList, final int nDestFolderID);
    
    /**
     * Resets the current directory browse state to the desired folder.
     * 
     * @param nFolderID the ID of the folder requested by the user
     */
    public void OpenSubFolder(final int nFolderID);
    
    /**
     * Set the submission mode used when submitting a card. 
     * 
     * @param submitMode the submission mode
     */
    public void SetCardSubmitMode(final int submitMode);

    /**  
     * Set the ID of the card to be displayed in detail.
     * 
     * @param nID the given card ID (object ID)
     */
    public void SetCardID(final int nID);

    /**
     * Remove a range of cards within this activity space
     */
    public void ClearCardRange();

    /**
     * Set a range of cards within this activity space
     * 
     * @param begin the beginning of the range
     * @param end the end of the range
     */
    public void SetCardRange(final int begin, final int end);

    /**
     * SetCardSubmitDataSource() is used to set the data source through which the card is to be submitted.
     * 
     * @param nDSID datasource Id
     */
    public void SetCardSubmitDataSource(final int nDSID);
    
    /**
     * Set the URL through which the card is to be submitted.
     * @param strUrl the url to be set
     */
    public void SetCardSubmitURL(final String strUrl);

    /**
     * Set the information needed to upload the document file.
     * @param strUploadUrl the url to be used for uploading
     * @param strUploadToken the upload token
     */  
    public void SetDocUploadParams(final String strUploadUrl, final String strUploadToken);

    /**
     * This method sets the name which will be assigned to the card upon submittal
     * 
     * @param strName the name to be set
     */
    public void SetCardSubmitName(final String strName);

    /**
     * This method sets the description which will be assigned to the card upon submittal.
     * 
     * @param strDescription the card description
     */
    public void SetCardSubmitDescription(final String strDescription);
    
    /**
     * This method sets the folder to which a new card will be submitted
     * 
     * @param nFolderID the folder Id to be set
     */
    public void SetCardSubmitFolder(final int nFolderID);
    
    /**
     * This method sets the last submission error encountered 
     * 
     * @param nError the submission error
     */
    public void SetCardSubmitError(final int nError);
    
    /**
	 * Set the default card refresh settings
	 * 
	 * @param nSetting the card refresh settings
	 */
    public void SetDefaultCardRefreshSettings(final int nSetting);

    /**
     * Set the directory mode
     * 
     * @param nMode the directory mode
     */
    public void SetDirectoryMode(final int nMode);

    /**
     * Set the object type.
     * 
     * @param nObjectType the type of the object
     */
    public void SetObjectType(final int nObjectType);  
    
    /**
     * Submit the selected card. The card must already have been configured
     * before this method is called.
     */  
    public void SubmitCard();
        
    /**
     * Submit the selected card.
     *
     * @param strName name for the card requested by the user
     * @param nFolderID the folderID to which the card will be submitted
     */
    public void SubmitCard(final String strName, final int nFolderID);
        
    /**
     * Submit the selected card.
     * 
     * @param urlValue destination URL for the card
     * @param cardName name for the card requested by the user
     * @param cardComment comment/description for the card
     */
    public void SubmitCard(final String urlValue, final String cardName, final String cardComment);
    
	/**
	 * Submit the new card with the given property bag.
     * 
	 * @param nDataSourceId datasource used by the card
	 * @param strUrl destination URL of this card
	 * @param strFolderId the parent folder
	 * @param oPropertyBag pointer to the property bag
	 * @param nAutoApprove auto approve the new card if appropriate
	 */
	public void SubmitCardWithPropertyBag(final int nDataSourceId, final String strUrl, final String strFolderId, final IXPPropertyBag oPropertyBag, final int nAutoApprove);

	/**
	 * Submit new cards with the given property bag.
	 * 
	 * @param oDataSourceId datasource(s) used by the card(s)
	 * @param strUrl destination URL of the card(s)
	 * @param nFolderId ObjectID of parent Folder
	 * @param nAutoApprove auto approve the new cards if appropriate
	 * @param oPropertyBag pointer to the property bag
	 * @param strName name assigned to the card
	 * @param strComment comment/description assigned to the card 
	 */
	public void SubmitCardWithPropertyBag(final int [] oDataSourceId, final String strUrl, final int nFolderId, final int nAutoApprove, final IXPPropertyBag oPropertyBag, final String strName, final String strComment);
	
	/**
	 * Perform the approval/unapproval operation for the given object IDs. 
	 * 
	 * @param oCardList the Object IDs of the cards being approved/unapproved.
	 * @param nCmdID the approval command ID.
	 */
	public void doApproval(final int [] oCardList, final int nCmdID); 
	
    /**
     * Search the sub-folders of the current folder.
     * 
     * @param nFolderID ID of the folder to search
     * @param nCurrentLevel current level of the folder to be searched
     * @return the object representing the list of sub-folders.
     */
    public IPTSearchResponse SearchSubFolders(final int nFolderID, final int nCurrentLevel);
    
    /**
     * Takes the ID as a String, whereas IDirModelRO.GetDocumentTypeId returns an int. A caller
     * passing back a value read from that getter has to convert it first.
     */
    public void SetDocumentTypeId(String documentTypeId);
}
