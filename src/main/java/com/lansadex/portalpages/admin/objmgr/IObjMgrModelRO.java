package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * This is the read-only face of the object manager model. The breadcrumb view casts its model to
 * this type. From GetBreadCrumbPath it reads field 1 of each row as the folder ID and field 16 as
 * its name, and it treats the last row as the current folder. Row order must therefore run from
 * the top of the trail down to the current folder.
 */
public interface IObjMgrModelRO extends IModelRO {
    /**
     * looks for Jobs that are displayed so we can decide whether or not to
     * display total object search type
     * 
     * @return true if jobs are found
     */
    boolean ABOJobsToDisplay();

    /**
     * gets the job names from an array of ABO ids
     * 
     * @param nABOJobIDs -
     *            array of ints that are the IDs for ABO jobs
     * @return array of readable names for the jobs
     */
    String[] GetABOJobNames(int[] nABOJobIDs);

    /**
     * gets the IDs of the ABO jobs
     * 
     * @return array of integers with the IDs for the jobs
     */
    int[] GetABOJobIDs();

    /**
     * gets the name of the ABO jobs folder
     * 
     * @return the name of the ABO jobs folder
     */
    String GetABOJobFolderName();

    /**
     * @return Returns the hasAccessToCreateMenu.
     */
    boolean HasAccessToCreateMenu();
    
    /**
     * @return Returns bCurrentFolderIsCommunity.
     */
    boolean GetCurrentFolderIsCommunity();
    
    /**
     * @return Returns bCurrentFolderIsSubportal.
     */
    boolean GetCurrentFolderIsSubportal();
    
    boolean GetAreAllObjectsExpanded();

    /**
     * Returns a scrubbed, comma separated list of object types for the current folder that are expanded.
     *
     * @return Returns the expandedObjectTypes.
     */
    String GetExpandedObjectTypesString();
    
    /**
     * Returns a scrubbed array of integers representing the object types which are expanded.
     *
     * @return Returns an array of ints
     */
    int[] GetExpandedObjectTypesArray();
    
    /**
     * get this models type specific tree ID
     * 
     * @return type specific tree ID
     */
    String GetFolderTreeID();
    
    /**
     * Determines if the passed in objectType has displayed objects
     * 
     * @param lObjectType
     *            object type to check if there are displayed objects
     * @return true if there are displayed objects of the passed in objectType
     */
    boolean GetHasDisplayedObjects(int lObjectType);

    /**
     * accessor for the breadcrumb parth at the current location.
     * 
     * @return results representing the current breadcrumb path used to generate
     *         the current breadcrumb view.
     * 
     * @see BreadcrumbView#GetBreadcrumbPath()
     */
    public IASQueryResult GetBreadCrumbPath();

    /**
     * accessor for the ID of the previous folder displayed in the admin
     * directory.
     * 
     * @return ID of the preivous folder.
     */
    int GetPreviousFolderID();
    
    int GetCommunityID(int _folderID);
}
