package com.lansadex.portalpages.admin.objmgr;

/**
 * Call the Set methods before the Check methods, because every Check result depends on the folder
 * flag and the objects set. The pairs array holds two ints per object, objectID first and ptid
 * second. For example, {12, 3, 15, 3} names two objects, so its length should always be even.
 */
public interface IObjMgrDeleteRO {

    /**
     * sets whether the delete validation is done for folders. the results of
     * the validation can be retrieved from the model (through
     * CheckPageTemplatesForDelete, CheckAuthSourceForDelete, etc.)
     * 
     * @param _bFolders
     *            true if doing validation for folder delete, false otherwise
     */
    void SetFoldersForDeleteCheck(boolean _bFolders);

    /**
     * sets the objects for which delete validation must be performed. the
     * results of the validation can be retrieved from the model.
     * 
     * @param _nObjectIDPairs
     *            an array of integer pairs (objectID, ptid) representing the
     *            set of objects for which delete validation must be performed.
     */
    void SetObjectsForDeleteCheck(int[] _nObjectIDPairs);

    /**
     * checks the objects set for deletion against the page templates that
     * depend on them.
     * 
     * @see SetObjectsForDeleteCheck
     * @see SetFoldersForDeleteCheck
     * @return the result of the page template check
     */
    boolean CheckPageTemplatesForDelete();

    /**
     * checks the objects set for deletion against the auth sources that
     * depend on them.
     * 
     * @see SetObjectsForDeleteCheck
     * @see SetFoldersForDeleteCheck
     * @return the result of the auth source check
     */
    boolean CheckAuthSourceForDelete();

    /**
     * determines if the set of folders does not contain any 'auth source'
     * folders.
     * 
     * @see SetObjectsForDeleteCheck
     * @see SetFoldersForDeleteCheck
     * @return return true if there are no 'auth source' folders in the set of
     *         folders to be deleted, otherwise false.
     */
    boolean CheckFoldersForDelete();

}
