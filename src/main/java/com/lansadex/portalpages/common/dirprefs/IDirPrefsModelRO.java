package com.lansadex.portalpages.common.dirprefs;

import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * The<SMALL>IDirPrefsModelRO</SMALL> interface provides the Read Only methods for accessing the DirPrefs Model
 * 
 */
public interface IDirPrefsModelRO extends IEditorModelRO
{
	
	/**
	 * Gets the folder description type
	 * 
	 * @return The folder description type
	 */
	public String GetFolderDescriptionType();

	/**
	 * Gets the number of sub-subfolders
	 * 
	 * @return The number of sub-subfolders
	 */
	public int GetNumSubSubFolders();

	/**
	 * Gets the number of folder columns
	 * 
	 * @return The number of folder columns
	 */
	public int GetNumFolderColumns();

	/**
	 * Gets the number of docs per page
	 * 
	 * @return The number of docs per page
	 */
	public int GetNumDocsPerPage();

	/**
	 * Gets the document description type
	 * 
	 * @return The document description type
	 */
	public String GetDocDescriptionType();

	/**
	 * Gets the related resources placement
	 * 
	 * @return The related resources placement
	 */
	public int GetRelatedResourcesPlacement();

	/**
	 * Gets the BrowseBy preference
	 * 
	 * @return The BrowseBy preference
	 */
	public int GetBrowseBy();

	/**
	 * Gets the default doc type
	 * 
	 * @return The default doc type
	 */
	public int GetDefaultDocType();

	/**
	 * Gets the document types offered for the default doc type. Display reads column 1 of each row
	 * as an integer id and column 16 as its name, and calls GetCount on the result.
	 */
	public IASQueryResult GetDocTypes();

}
