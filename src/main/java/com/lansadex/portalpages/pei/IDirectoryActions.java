package com.lansadex.portalpages.pei;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Thid interface provides extensibilty (customization) points for 
 * directory actions.
 */
public interface IDirectoryActions
{
	/** Does extra processing to decide if a folder can be opened.
	 * <ol>
	 *   <li> Called before the directory moves the user to browsing an new 
	 *   directory folder (when the open action occurs).</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is folder to be opened.
	 * @return The Redirect object to be returned by the Directory activity space 
	 * that can do a server-side forward. To get the Directory processing to 
	 * continue, return null to not do anything, and the page returned will 
	 * be the Directory page.
	 */
	Redirect OnOpenFolder(AActivitySpace asOwner
		,IPTSession ptSession
		,int nFolderID);
	
	/**
	 * Does some extra processing during the before delete event, returning a String to the caller.
	 * If an empty string is returned, a default message is shown.
	 * <ol>
	 *   <li> Called before the delete process begins in the directory activity space.</li>
	 * </ol>	 
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nDocID is the document to be deleted.
	 * @return The String object returned by this method is added to the client DXP. If you need to change this string 
	 * so that the user does not continue, add an error into the error list. Returning null will not stop 
	 * the user from continuing, but returning an empty string will.
	 */
	String OnBeforeDeleteDocument(AActivitySpace asOwner
		, IPTSession ptSession
		, int nDocID);
	
	/**
	 * This method is called when a click through link is generated for a document item. 
	 * <ol>
	 *    <li>Occurs when the Directory activity space is generating the click through link
	 *    for a document</li>
	 * </ol>
	 * The URL can be modified here, or even a different URL generated.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nDocID is the document being clicked through to.
	 * @return Redirect to display the document to the user (the click through target). 
	 * Caution: The URLs here must be properly encoded for reentry when the link is clicked by the user.
	 */
	Redirect OnClickThroughToDoc(AActivitySpace asOwner
		, IPTSession ptSession
		, int nDocID);
	
	/** Does extra processing at the following event:
	 * <ol>
	 *   <li> Called after a new folder has been created in the Document Manager.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the directory to be created.
	 */
	void OnAfterCreateDirectoryFolder(AActivitySpace asOwner
		, IPTSession ptSession
		, int nFolderID);
	
	/** Does extra processing and returns a success or failure message* at the following event:
	 * <ol>
	 *   <li> Called when the user chooses to delete a folder in the Directory activity space</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the folder to be deleted.  
	 * @return The String object returned by this method is added to the client DXP. If you need to change this string 
	 * so that the user does not continue, add an error into the error list. Returning null will not stop 
	 * the user from continuing, but returning an empty string will.
	 */
	String OnBeforeDeleteDirectoryFolder(AActivitySpace asOwner
		, IPTSession ptSession
		, int nFolderID);
	
	/** Does extra processing at the following event:
	 * <ol>
	 *   <li> After the folder has been deleted in the Document Manager.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the folder deleted.
	 */
	void OnAfterDeleteDirectoryFolder(AActivitySpace asOwner
		, IPTSession ptSession
		, int nFolderID);
	
	/**
	 * Does extra processing before a custom job is created for a document in the
	 * Directory activity space.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the ID for the current folder.
	 * @param nDocID is the document for the job.
	 * @return The String object returned by this method is used by the calling DXP.
	 * @openfoundation
	 */
	String OnBeforeCreateABOJob(AActivitySpace asOwner
			, IPTSession ptSession
			, int nFolderID
			, int nDocID);
	
	/**
	 * <p>Does extra processing at the following event:
	 * <ol>
	 *   <li> Called after the custom job (for example job to review document and add an annotation) has been created</li>
	 * </ol>
	 * </p>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nJobID is the ID for the job.
	 * @param nFolderID is the ID for the current activity space browsing object.
	 * @param nDocID is theDocuemnt browsing object for the job.
	 */
	void OnAfterCreateABOJob(AActivitySpace asOwner
		, IPTSession ptSession
		, int nJobID
		, int nFolderID
		, int nDocID);
	
	/**
	 * This PEI event, OnBeforeCreateDirectoryFolder, 
	 * occurs before the directory processing begins to create a new folder inside the current folder.
	 * Look at the value of strFolderName and strFolderDescription for the folder. 
	 * If your return value contains a special replacement token, it is used by the system in generating the error output, 
	 * so try and avoid using the curly braces unless you are intending to do this. 
	 * To stop this action from proceeding, return either an empty string, or add an error to the error list for 
	 * this thread. Returning null will not halt the continuation of the action processing.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param strFolderName is the proposed folder name to create.
	 * @param strFolderDescription is the proposed description the folder is creating with.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	public String OnBeforeCreateDirectoryFolder(AActivitySpace asOwner,
				                      			IPTSession ptSession,
				                      			String strFolderName,
				                      			String strFolderDescription);	
}
