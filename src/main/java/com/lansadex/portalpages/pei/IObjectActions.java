package com.lansadex.portalpages.pei;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * <p>Title: IObjectActions</p>
 * <p>Description: Extension point (event action) allowing delete object (document) actions to be undertaken.</p>
 */
public interface IObjectActions
{
	/**
	 * <p>Does security validation or object deletion processing at the following events:
	 * <ol>
	 *   <li> Occurs before the object delete process begins.</li>
	 * </ol></p>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nObjectID is the object ID.
	 * @param nFolderID is the folder ID.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 * @openfoundation
	 */
	String OnBeforeDeleteObject(AActivitySpace asOwner
		, IPTSession ptSession
		, int nObjectID
		, int nFolderID);
	
	/**
	 * <p>Does extra processing before a custom job is created for an object.</p>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the ID for the current folder.
	 * @param nDocID is the object for the job.
	 * @return The String object returned by this method is used by the calling DXP.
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
	 * @param nObjectID is the Object browsing object for the job.
	 */
	void OnAfterCreateABOJob(AActivitySpace asOwner
			, IPTSession ptSession
			, int nJobID
			, int nFolderID
			, int nObjectID);
	
	
	// admin folders
	/** Does extra processing at the following event:
	 * <ol>
	 *   <li> Called when a subfolder is created inside an admin folder.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param strFolderName is the folder being created.
	 * @param strDescription is the description for the folder being created.
	 * @return The array of String object returned by this method is added to the client DXP's error list. If you need to change this collection 
	 * of string so that the user does not continue, add an error into the error list, or 
	 * not return any strings at all (just empty braces). Returning null will not stop 
	 * the user from continuing, but returning an empty array will.
	 * @openfoundation
	 */
	String[] OnBeforeCreateAdminFolder(AActivitySpace asOwner
		, IPTSession ptSession
		, String strFolderName
		, String strDescription);
	
	/** Does extra processing at the following event:
	 * <ol>
	 *   <li> Called when a subfolder is deleted inside an admin folder.</li>
	 * </ol>
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the folder being deleted.
	 * @return The String object returned by this method is added to the client DXP's error list. If you need to change this
	 * string so that the user does not continue, add an error into the error list. Returning null will not stop 
	 * the user from continuing, but returning an empty string will. 
	 */
	String OnBeforeDeleteAdminFolder(AActivitySpace asOwner
		, IPTSession ptSession
		, int nFolderID);
	
	/** 
	 * <p>Does extra processing before an object is moved.</p>
	 * Return any error from the routine as a String error message.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nObjectID is the object ID.
	 * @param nSourceFolderID is the folder ID to move the object from.
	 * @param nTargetFolderID is the folder ID to move the object to.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	String OnBeforeMoveObject(AActivitySpace asOwner
		, IPTSession ptSession
		, int nObjectID
		, int nSourceFolderID
		, int nTargetFolderID);
	
	/** 
	 * <p>Does extra processing before an object is copied.</p>
	 * Return any error from the routine as a String error message.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nObjectID is the object ID.
	 * @param nSourceFolderID is the folder the object is copied from.
	 * @param nTargetFolderID is the folder the object is copied to.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	String OnBeforeCopyObject(AActivitySpace asOwner
		, IPTSession ptSession
		, int nObjectID
		, int nSourceFolderID
		, int nTargetFolderID);

	/** 
	 * <p>Does extra processing before an admin folder is copied.</p>
	 * Return any error from the routine as a String error message.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nFolderID is the folder that is copied.
	 * @param nTargetFolderID  is the target folder the folder is copied to.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	String OnBeforeCopyAdminFolder(AActivitySpace asOwner
		, IPTSession ptSession
		, int nFolderID
		, int nTargetFolderID);
	
	/** 
	 * <p>Does extra processing before an object is migrated.</p>
	 * Return any error from the routine as a String error message.
	 * @param asOwner is the associated activity space
	 * @param ptSession is the user session
	 * @param nObjectID is the object ID to migrate from.
	 * @param nDestinationFolderIDs are the folders to migrate to.
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	String OnBeforeMigrateObject(AActivitySpace asOwner
		, IPTSession ptSession
		, int nObjectID
		, int[] nDestinationFolderIDs);
}
