/*
 * Backs the admin object manager pages: it holds the current and previous admin folder, the set of
 * expanded object classes, and a cursor over the folder's per-class object counts so a view can
 * render one section per class. A view calls MoveNext repeatedly; each successful call selects a
 * class into m_nObjectClassID, and the header, count, pagination, sort and field getters then
 * answer for that class through the ObjectManagerHolder that AdminModelHelper returns. Init must
 * run first, since it sets the owner space, catalog, object-action hooks and helper that nearly
 * every method uses. CleanupTempData drops the cached query results and one-shot flags between
 * renders. Create, move and migrate operations first ask each cached IObjectActions hook for
 * approval, then report failures through RaiseError, which passes them to the helper.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objcommon.AdminModelHelper;
import com.lansadex.portalpages.common.folder.IFolderModel;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.pei.IObjectActions;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.form.pagination.IPaginationModel;
import com.lansadex.uiinfrastructure.form.sort.ISortModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

//Model for the admin object manager pages
public class ObjMgrModel implements IObjMgrModelRO, IFolderModel, IFolderModelRO, IObjectModelRO, IRepostModel, ISortModel, IPaginationModel, IObjMgrDeleteRO
{
    /**
     * Shared by every instance; most failure paths log here as well as, or instead of, raising a
     * user-facing error.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.ObjMgrModel");
    
    public static final String STR_MVC_CLASS_NAME = "ObjMgr";
    /**
     * CreateFolder accepts names of 1 to 63 characters inclusive, so a 64-character name is
     * rejected.
     */
    public static final int MAX_NAME_LENGTH = 63;
    public static final int NUM_SUB_SUB_FOLDERS = 6;
    public static final int MAX_DISPLAYED_USERS = 20;
    /**
     * SetObjMgrSettings only tries to auto-expand a single class when the folder's count query
     * returns fewer than 50 rows.
     */
    public static final int MAX_PRE_EXPANDED_OBJECTS = 50;
    /**
     * Header column positions: the first four index both m_astrHeaders and m_astrJobHeaders, while
     * indices 4 to 6 exist only in the seven-entry job array.
     */
    private static final int HEADER_CHECKBOX_INDEX = 0;
    private static final int HEADER_NAME_INDEX = 1;
    private static final int HEADER_MODIFIED_INDEX = 2;
    private static final int HEADER_CREATED_INDEX = 3;
    private static final int HEADER_LAST_RUN_INDEX = 4;
    private static final int HEADER_NEXT_RUN_INDEX = 5;
    private static final int HEADER_JOB_STATUS_INDEX = 6;
 
    public IFolderViewHelper m_folderViewHelper;
    
    private AActivitySpace m_asOwner = null;
    private IPTAdminCatalog m_ptCatalog = null;

    /**
     * Per-class count rows for the current folder, loaded lazily by InitializeObjectCount. The
     * code reads column 2 as the class ID and column 4096 as the object count. MoveNext also
     * iterates these rows, using m_nObjectCountIndex as its cursor.
     */
    private IASQueryResult m_asqrObjectCount = null;
    /**
     * Page of objects for the class MoveNext last selected; GetObjectFields indexes into it.
     */
    private IASQueryResult m_asqrObjects = null;
    /**
     * Cached subfolder query; it stays null after a failed query, so the next GetFolderQueryResult
     * call tries again.
     */
    private IASQueryResult m_asqrSubfolders = null;
    
    private IPTAdminFolder m_ptCurrentFolder = null;
    
    /**
     * Serialized form of m_nExpandedObjectTypes, kept in step by every method that replaces the
     * array; null means GetExpandedObjectTypesString rebuilds it on demand.
     */
    private String m_strExpandedObjectTypes;
    /**
     * Both flags make the matching Get...HiddenInputs method answer true once per render;
     * CleanupTempData clears them.
     */
    private boolean m_bSortInputsDisplayed = false;
    private boolean m_bPaginationInputsDisplayed = false;
    /**
     * Class ID last passed to ExpandObjectType, whether it expanded or collapsed that class; -1
     * after CleanupTempData.
     */
    private int m_nCurrentlyOpeningType = -1;

    
    /**
     * Class IDs whose sections are open. Init sets it to an empty array. ExpandObjectType appends
     * without looking for an existing entry.
     */
    private int[] m_nExpandedObjectTypes;
    /**
     * When set, MoveNext treats every class as open whatever the array holds, and ExpandAllClasses
     * fills the array from the helper's managers.
     */
    private boolean m_bExpandAllObjectTypes = false;
     
    /**
     * Both header arrays stay null until Init, and GetHeaderCount reports 0 for a null array.
     */
    private String[] m_astrHeaders = null;
    private String[] m_astrJobHeaders = null;

    
    /**
     * Set by MoveNext for the class it just selected; a collapsed class gets estimated counts and
     * no object query.
     */
    private boolean m_bIsCollapsed;
    private int m_nCurrentFolderID = 0;     //Folder that we are currently working in
    private int m_nPreviousFolderID = 0;    //Previous Folder that we were working in
    /**
     * Folder window bounds that the view sets through SetFirstItemIndex and SetLastItemIndex; they
     * start at 0 and 3.
     */
    private int m_nFirstItemIndex = 0;
    private int m_nLastItemIndex = 3;
    /**
     * Class at the MoveNext cursor. Header choice, pagination, sorting, selection and field
     * lookups all use it.
     */
    private int m_nObjectClassID;
    /**
     * m_nObjectCount holds the rows in the current page; m_nTotalObjectCount holds the class total
     * in the folder. For a collapsed class both hold the estimate from the count query.
     */
    private int m_nObjectCount;
    private int m_nTotalObjectCount;
 
    /**
     * InitializeObjectCount sets this to -1 when it loads the counts, so the first MoveNext
     * increments it to row 0.
     */
    private int m_nObjectCountIndex = 0;

    /**
     * Hook objects read from the application cache in Init; each non-null element is cast to
     * IObjectActions. A null array means create, move and migrate run without hooks.
     */
    private Object[] m_oObjectActions = null;//Cached object actions

    private AdminModelHelper m_aoHelper = null;
    
    /**
     * Only creates the folder view helper; the instance is unusable until Init supplies the owner
     * space, catalog and helper.
     */
    public ObjMgrModel()
    {
        this.m_folderViewHelper = new ObjMgrFolderViewHelper();
    }

    /**
     * Opens each folder in array order and returns the index of the first whose type is not 1, the
     * type GetCurrentFolderIsCommunity tests for. For types [1, 1, 0] it returns 2. If every
     * folder is type 1, or the array is empty, it raises message 1981 and returns -1.
     */
    public int GetFirstFolderIndex(int[] nFolders)
    {
        int nResult = -1;
        for(int i = 0; i < nFolders.length; i++)
        {
            IPTAdminFolder ptFolder = this.m_ptCatalog.OpenAdminFolder(nFolders[i], false);        
            if (ptFolder.GetFolderType() != 1)
            {
                nResult = i;              
                break;
            }
        }
        
        if (nResult < 0)
        {
            this.RaiseError(this.m_asOwner.GetString(1981, "ptmsgs_portaladminmsgs"));
        }
         
        return nResult;
    }

    public void ABODeleteFolders(int[] nFolders)
    {
        m_aoHelper.ABODeleteFolders(nFolders);
    }
    
    /**
     * The selection map is keyed by class ID with int[] ID lists as values; an Integer key is
     * needed for the lookup to match. Nothing happens when key 56 is absent.
     */
    public void ABODeletePageTemplates(XPHashtable xpmSelectedObjects)
    {
        Object nPageTemplatesKey = new Integer(56);
        
        if (xpmSelectedObjects.ContainsKey(nPageTemplatesKey))
        {
            //there are page templates to delete
            m_aoHelper.ABODeletePageTemplates((int[])xpmSelectedObjects.GetElement(nPageTemplatesKey));
        }        
    }
    
    public boolean ABOJobsToDisplay()
    {
        return m_aoHelper.GetABOJobIDsToDisplay() ;    
    }
    
    public boolean CheckAuthSourceForDelete()
    {
        // Passes the current folder so the helper can judge the deletion in the context of where
        // the user is working.
        return m_aoHelper.CheckAuthSourceForDelete(this.m_nCurrentFolderID);
    }
    
    public boolean CheckPageTemplatesForDelete()
    {
        return m_aoHelper.CheckPageTemplatesForDelete();
    }
    
    public boolean CheckFoldersForDelete()
    {
        return m_aoHelper.CheckFoldersForDelete();
    }
    
    /**
     * Clears per-request caches so the next render queries again. Nulling m_ptCurrentFolder makes
     * GetCurrentFolder reopen it by m_nCurrentFolderID. Folder IDs, the expanded list and holder
     * state survive.
     */
    public void CleanupTempData()
    {
        this.m_ptCurrentFolder = null;
        this.m_asqrObjectCount = null;
        this.m_asqrObjects = null;
        this.m_asqrSubfolders = null;
        
        this.m_strExpandedObjectTypes = null;
        this.m_bSortInputsDisplayed = false;
        this.m_bPaginationInputsDisplayed = false;
        this.m_nCurrentlyOpeningType = -1;
        m_aoHelper.CleanupTempData();
    }

    public void CleanupAllData(){
        m_aoHelper.CleanupAllData();        
    }
    
    public void CopyFolders(int nTargetFolderID, int[] nFolders)
    {
        m_aoHelper.CopyFolders(nTargetFolderID, nFolders);
    }
    
    public void CopyObjectsBetweenFolders(int nFolderID, XPHashtable xpmObjects)
    {
       // The current folder is passed as the copy source, so the move direction depends on
       // SetObjMgrSettings having selected the right folder.
       m_aoHelper.CopyObjectsBetweenFolders(nFolderID, xpmObjects, this.m_nCurrentFolderID);
    }
    
    /**
     * Returns a fresh instance that still needs Init before use.
     */
    public Object Create()
    {
        return new ObjMgrModel();
    }
    
    /**
     * Three checks run in order: the current folder must not be type 1, the name must be 1 to 63
     * characters, and the catalog must be present. If the catalog is null the method returns
     * without creating anything or reporting an error.
     */
    public void CreateFolder(String name, String description)
    {
        //Cannot create folders in a community
        if (this.GetCurrentFolderIsCommunity())
        {
            ObjMgrModel.log.Warn("Folders cannot be created in communities.  Could not create Folder " + name); //create log warning about no folders in community
            RaiseError(XPResourceManager.FormatMessage(this.m_asOwner.GetString(1264, "ptmsgs_portaladminmsgs"), name));
            return;
        }
        
        boolean bValidName = false;
        
        if (name != null)
        {
            int nNameLength = name.length();
            if (nNameLength >= 1 &&
                nNameLength <= MAX_NAME_LENGTH)
            {
                bValidName = true;
            }
        }
        
        if (!bValidName)
        {
            ObjMgrModel.log.Error(this.m_asOwner.GetString(1265, "ptmsgs_portaladminmsgs"));
            RaiseError(this.m_asOwner.GetString(1265, "ptmsgs_portaladminmsgs"));
            return;
        }
        
        if (this.m_ptCatalog != null)
        {
            try
            {
                // For each ObjectAction, call OnBeforeCreateAdminFolder.
                if (this.m_oObjectActions != null)
                {
                	// Each hook gets the name and description as earlier hooks left them, so later
                	// hooks see any replacements. A returned array must hold at least two entries;
                	// a null or empty entry keeps the current value.
                	for (int x = 0; x < this.m_oObjectActions.length; x++)
                	{
                		Object oObjectAction = this.m_oObjectActions[x];
                		ObjMgrModel.log.Debug("ObjMgrModel.CreateFolder - About to call OnCreateAdminFolder on an: " + oObjectAction);
	                	if (oObjectAction != null)
	                	{
	                		IObjectActions iAction = (IObjectActions)oObjectAction;
							String[] results =  iAction.OnBeforeCreateAdminFolder(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), name, description);
							// If OnBeforeCreateAdminFolder returned results, then use it.
							if (results != null)
							{
								if ((results[0] != null) && (!"".equals(results[0])))
									name = results[0];
								if ((results[1] != null) && (!"".equals(results[1])))
									description = results[1];
							}
	                	}
                	}
                }
                
                // Creates the folder under the current folder, then sets its fields. It must call
                // Store before UnlockObject so the named folder is saved while still locked. Any
                // exception here or in a hook is logged and raised as message 1264 with the
                // possibly replaced name.
                IPTAdminFolder myFolder =
                        this.m_ptCatalog.CreateAdminFolder(this.m_nCurrentFolderID, 0);
                myFolder.SetName(name);
                myFolder.SetDescription(description);
                
                IPTServerContext myContext = (IPTServerContext)myFolder.GetInterfaces("IPTServerContext");
                myContext.Store();                
                myContext.UnlockObject();
            }
            catch (Exception e)
            {
                ObjMgrModel.log.Error(e, "Could not create Folder " + name);
                RaiseError(XPResourceManager.FormatMessage(this.m_asOwner.GetString(1264, "ptmsgs_portaladminmsgs"), name));
            }
        }
    }
    
    public void DeleteFolders(int[] nFolders)
    {
        m_aoHelper.DeleteFolders(nFolders);
    }
    
    public void DeleteObjects(XPHashtable xpmObjects, boolean bABODeleteObjects)
    {
        m_aoHelper.DeleteObjects(xpmObjects, bABODeleteObjects);
    }
    
    /**
     * Always answers false, so no row is hidden.
     */
    public boolean DoNotShowObject(int nIndex)
    {
        return false;
    }
    
    public void EnableObjects(XPHashtable xpmObjects, String sComment, boolean bEnable)
    {
        m_aoHelper.EnableObjects(xpmObjects, sComment, bEnable);
    }
    
    /**
     * Expanding copies the array into one a slot longer and appends nClassID. Collapsing builds an
     * array one slot shorter from every other ID and turns off expand-all. For example, collapsing
     * 7 in [5, 7] gives [5]; collapsing 9, which is absent, in [5, 7] also gives [5], because the
     * bound check drops the overflow. Collapsing while the array is empty throws
     * NegativeArraySizeException at the allocation.
     */
    public void ExpandObjectType(int nClassID, boolean bExpand)
    {
        int[] nNewExpandedObjectTypes;
        //Need to add or remove the nClassID to m_nExpandedObjectTypes
        if (bExpand)
        {
            nNewExpandedObjectTypes = new int[m_nExpandedObjectTypes.length + 1];
            for (int i = 0; i < m_nExpandedObjectTypes.length; i++)
            {
                nNewExpandedObjectTypes[i] = m_nExpandedObjectTypes[i];
            }
            
            nNewExpandedObjectTypes[nNewExpandedObjectTypes.length - 1] = nClassID;
        }
        else
        {
            nNewExpandedObjectTypes = new int[m_nExpandedObjectTypes.length - 1];
            this.m_bExpandAllObjectTypes = false;
            
            //remove nClassID
            int nNewIndex = 0;
            for (int i = 0; i < m_nExpandedObjectTypes.length; i++)
            {
                if (m_nExpandedObjectTypes[i] != nClassID)
                {
                    //If nNewIndex is smaller than nNewExpandedObjectTypes, it is possible
                    //that someone sent us two requests to expand folders: one to collapse
                    //and one to expand.  The collapse nerver actually happened, but
                    //added another item to the expanded types.  Just forget about
                    //the empty array index we are trying to access
                    if (nNewIndex < nNewExpandedObjectTypes.length)
                    {
                        nNewExpandedObjectTypes[nNewIndex] = m_nExpandedObjectTypes[i];
                        nNewIndex++;                        
                    }
                }
            }
        }
        
        m_nExpandedObjectTypes = nNewExpandedObjectTypes;
        // Keeps the cached string in step with the new array so later renders don't read a stale
        // list.
        m_strExpandedObjectTypes = GeneralHelpers.ConvertToString(m_nExpandedObjectTypes);
        this.m_nCurrentlyOpeningType = nClassID;
    }
    
    public int GetCurrentlyOpeningObjectType()
    {
        return m_nCurrentlyOpeningType;
    }
    
    /**
     * Does nothing; the model keeps no work to finish.
     */
    public void Finish()
    {

    }
    
    public String[] GetABOJobNames(int[] nABOJobIDs)
    {
        return m_aoHelper.GetABOJobNames(nABOJobIDs);
    }
    
    public int[] GetABOJobIDs()
    {
        return m_aoHelper.GetABOJobIDs();
    }
    
    /**
     * Opens the fixed admin folder ID 6 and returns its localized name; an open failure propagates
     * to the caller.
     */
    public String GetABOJobFolderName()
    {
        IPTAdminFolder myTempAdminFolder = this.m_ptCatalog.OpenAdminFolder(6, false);
        return myTempAdminFolder.GetLocalizedName();
    }
    
    public int GetCommunityID(int nFolderID)
    {
        return m_aoHelper.GetCommunityID(nFolderID, this.m_nCurrentFolderID);
    }

    public int GetCurrentFolderID()
    {
        return m_nCurrentFolderID;
    }

    public int GetPreviousFolderID()
    {
        return this.m_nPreviousFolderID;
    }
    
    /**
     * Wraps the current folder's path query; it opens the folder lazily if needed.
     */
    public IASQueryResult GetBreadCrumbPath()
    {
        return new ASQueryResultWrapper(this.GetCurrentFolder().GetPathAsQueryResult());
    }
    
    public boolean GetCurrentFolderIsCommunity()
    {
        return this.GetCurrentFolder().GetFolderType() == 1;
    }
    
    /**
     * True for any folder type other than 0 and 1.
     */
    public boolean GetCurrentFolderIsSubportal()
    {
        if (this.GetCurrentFolder().GetFolderType() == 0)
        {
            return false;
        }        
        else if (this.GetCurrentFolder().GetFolderType() == 1)
        {
            return false;
        }
        else
        {
            return true;            
        }
    }

    public int GetCurrentFolderLevel()
    {        
        return this.GetCurrentFolder().GetFolderLevel();
    }
    
    public String GetCurrentFolderName()
    {
        return this.GetCurrentFolder().GetLocalizedName();
    }
    
    /**
     * Gives the 1-based number of the first row shown for the current class. It starts at 1. A
     * holder value other than -1 is raised to at least 1, then reset to skipped rows + 1 if it is
     * not past the skipped rows or exceeds the total. With 20 rows skipped and a stored first
     * count of 15, it returns 21.
     */
    public int GetCurrentLowerObjectCount()
    {
        int nResult = 1;
        
        ObjectManagerHolder temp = this.GetObjMgrHolder(this.m_nObjectClassID);
        if (temp != null)
        {
        	if (temp.GetFirstObjectCount() != -1)
        	{
	            nResult = temp.GetFirstObjectCount() >= 1 ? temp.GetFirstObjectCount()  : 1;
	            if (nResult <= temp.GetSkippedRows() || nResult > this.m_nTotalObjectCount)
	            {
	                nResult = temp.GetSkippedRows() + 1;
	            }
        	}
        }
        else
        {
            ObjMgrModel.log.Error("Unable to get object manager for pagination.");
            //Object Manager not able to page
        }
        return nResult;
    }
    
    /**
     * Gives the number of the last row shown. It defaults to the smaller of the page row count and
     * the page size. A holder value other than -1 is raised to at least 1, and replaced by the
     * total if it exceeds the total or doesn't pass the skipped rows. With a total of 37 and a
     * stored last count of 40, it returns 37.
     */
    public int GetCurrentUpperObjectCount()
    {
        int nResult = (this.m_nObjectCount <= this.GetPaginationSize()) ? this.m_nObjectCount : this.GetPaginationSize();
        ObjectManagerHolder temp = this.GetObjMgrHolder(this.m_nObjectClassID);
        if (temp != null)
        {
        	if (temp.GetLastObjectCount() != -1)
        	{
	            nResult = temp.GetLastObjectCount() >= 1 ? temp.GetLastObjectCount() : 1;
	            if (nResult > this.m_nTotalObjectCount || nResult <= temp.GetSkippedRows())
	            {
	                //User has selected more than 1000 or has paged beyond the end of the list
	                nResult = this.m_nTotalObjectCount;                
	            }
        	}
        }
        else
        {
            ObjMgrModel.log.Error("Unable to get object manager for pagination.");
            //Object Manager not able to page
        }
        return nResult;
    }
    
    /**
     * Answers true only on the first call after CleanupTempData, so the view writes the hidden
     * pagination inputs once per page.
     */
    public boolean GetDisplayPaginationHiddenInputs()
    {
        boolean bResult = !this.m_bPaginationInputsDisplayed;
        if (bResult)
        {
            m_bPaginationInputsDisplayed = true;
        }
        
        return bResult;
    }
    
    /**
     * Same one-shot pattern as the pagination flag, applied to the sort inputs.
     */
    public boolean GetDisplaySortHiddenInputs()
    {
        boolean bResult = !this.m_bSortInputsDisplayed;
        if (bResult)
        {
            m_bSortInputsDisplayed = true;
        }
        
        return bResult;
    }
    
    /**
     * In expand-all mode, rebuilds the array when the helper holds more managers than the array
     * has entries. Suppressed classes are left out of the rebuild, so while any suppressed manager
     * exists the rebuild repeats on each call.
     */
    public int[] GetExpandedObjectTypesArray()
    {
        if (this.m_bExpandAllObjectTypes && this.m_aoHelper.GetObjMgrs().GetSize() > this.m_nExpandedObjectTypes.length)
        {
            this.ExpandAllClasses();
        }

        return this.m_nExpandedObjectTypes;
    }
    
    /**
     * Builds the string only when no method has cached one since the last cleanup.
     */
    public String GetExpandedObjectTypesString()
    {
        if (m_strExpandedObjectTypes == null)
        {
            m_strExpandedObjectTypes = GeneralHelpers.ConvertToString(this.m_nExpandedObjectTypes);
        }
        return this.m_strExpandedObjectTypes;
    }
    
    public boolean GetAreAllObjectsExpanded()
    {
        return m_bExpandAllObjectTypes;
    }
    
    public int GetFirstFolderIndex()
    {
        return m_nFirstItemIndex;
    }
    
    /**
     * The root view shows two folder columns and any other folder shows three.
     */
    public int GetFolderColumnCount()
    {
        if (this.InRootFolder())
        {
            return 2;
        }
        else
        {
            return 3;
        }
    }
    
    public int GetFolderIDFromTree()
    {
        //We are in the Folder Tree, and the user has selected a Folder other
        //then the current Folder
        return m_aoHelper.GetFolderIDFromTree("folder");
    }
    
    /**
     * Runs a fresh count query on each call instead of using m_asqrObjectCount. Any exception is
     * swallowed and null is returned.
     */
    public IASQueryResult GetFolderObjectCount()
    {
        ASQueryResultWrapper result = null;
        try
        {
            result = new ASQueryResultWrapper(this.GetCurrentFolder().QueryObjectsCount(false));
        }
        catch(Exception e)
        {
        }

        return result;
    }

    /**
     * Asks for level 1 below the root and level 0 elsewhere, and caches the wrapped result. On
     * failure it logs and returns null; GetSubFolderCount() calls GetCount on the result without
     * checking for null.
     */
    public IASQueryResult GetFolderQueryResult()
    {
        if (m_asqrSubfolders == null)
        {
            int nLevel = this.InRootFolder() ? 1 : 0;
            
            try
            {
                m_asqrSubfolders = new ASQueryResultWrapper(this.GetCurrentFolder().QuerySubfolders(537002001, nLevel, new Integer(16), 0, -1, null));
            }
            catch(Exception e)
            {
                ObjMgrModel.log.Error(e, "Unable to query sub folders.");
                m_asqrSubfolders = null;
            }
        }
        
        return m_asqrSubfolders;
    }
    
    public String GetFolderTreeID()
    {
        return m_aoHelper.GetFolderTreeID();
    }
    
    public IFolderViewHelper GetFolderViewHelper()
    {
        return this.m_folderViewHelper;
    }
    
    /**
     * Answers true only when the class is open (listed, or expand-all is on) and some count row
     * for it shows more than zero objects. Loading the counts for the first time also resets the
     * MoveNext cursor to -1.
     */
    public boolean GetHasDisplayedObjects(int nClassID)
    {
        //If nClassID has a checkbox displayed
        boolean bResult = false;
        if (this.m_bExpandAllObjectTypes)
        {
            bResult = true;
        }
        else
        { 
            for (int i = 0; i < m_nExpandedObjectTypes.length; i++)
            {
                if (m_nExpandedObjectTypes[i] == nClassID)
                {
                    bResult = true;            
                }
            }
        }
                
        if (bResult)
        {
            bResult = false;
            this.InitializeObjectCount();
            
            for (int i = 0; i < m_asqrObjectCount.GetCount(); i++)
            {
                if (XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(i, 2)) == nClassID)
                {
                    //we found the class, see if there are objects.
                    if (XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(i, 4096)) > 0)
                    {
                        bResult = true;
                        break;
                    }
                }
            }
        }
        
        return bResult;
    }
    
    /**
     * Answers 0 for a closed class; otherwise it returns the estimate from the count query, not
     * the paged object query. If several rows match, the last one wins.
     */
    public int GetRoughDisplayedObjectCount(int nClassID)
    {
        if (!m_bExpandAllObjectTypes)
        {
            boolean bDisplayed = false;
            //If nClassID has a checkbox displayed
            for (int i = 0; i < this.m_nExpandedObjectTypes.length; i++)
            {
                if (this.m_nExpandedObjectTypes[i] == nClassID)
                {
                    bDisplayed = true;
                }
            }
            if (!bDisplayed)
            {
                return 0;
            }
        }
        
        int nNumObjects = 0;
        this.InitializeObjectCount();
        for (int i = 0; i < m_asqrObjectCount.GetCount(); i++)
        {
            if (XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(i, 2)) == nClassID)
            {
                nNumObjects = XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(i, 4096));
            }
        }
        return nNumObjects;
    }
    
    /**
     * Class 256 uses the seven-column job headers and every other class uses the four-column set.
     */
    public int GetHeaderCount()
    {
        if (m_nObjectClassID == 256)
        {
            if(null == m_astrJobHeaders) return 0;
            return m_astrJobHeaders.length;
        }
        else
        {
            if(null == m_astrHeaders) return 0;
            return m_astrHeaders.length;
        }
    }
    
    public boolean GetHeaderHasCheckbox()
    {
        return true;
    }
    
    public HTMLTableRow GetHeaderRow()
    {
        return null;
    }
    
    /**
     * The index must be below GetHeaderCount for the current class; there is no bounds check.
     */
    public String GetHeaderText(int nHeaderIndex)
    {
        if (m_nObjectClassID == 256)
        {
            return m_astrJobHeaders[nHeaderIndex];
        }
        else
        {
            return m_astrHeaders[nHeaderIndex];
        }
    }

    public boolean GetIsCollapsable()
    {
        return true;
    }
    
    public boolean GetIsFolderSelected(int nFolderID)
    {
        return false;
    }
    
    /**
     * Checks the selection stored on the holder for the class MoveNext selected; an unknown class
     * counts as unselected.
     */
    public boolean GetIsObjectSelected(int nObjectID)
    {
        ObjectManagerHolder objMgrHolder = this.GetObjMgrHolder(this.m_nObjectClassID);
        if (objMgrHolder != null)
        {
            return objMgrHolder.IsObjectSelected(nObjectID);
        }
        else
        {
            return false;
        }
    }
    
    public int GetLastFolderIndex()
    {
        return m_nLastItemIndex;
    }
    
    public String GetName()
    {
        return ObjMgrModel.STR_MVC_CLASS_NAME;
    }
    
    public int GetNumObjects()
    {
        return m_nObjectCount;
    }
        
    /**
     * Reads the Administration/AdminObjectsPerPage setting through the owner space on each call;
     * no value is cached.
     */
    public int GetPaginationSize()
    {
        return PTConfigHelper.GetConfigVariableAsInt("Administration", "AdminObjectsPerPage", "value", this.m_asOwner);
    }
    
    public int GetNumSubSubFoldersToDisplay()
    {
        return NUM_SUB_SUB_FOLDERS;
    }
    
    /**
     * Looks up the class name in the user's language setting; when the descriptor manager has no
     * name, it logs and returns message 2421.
     */
    public String GetObjectBannerTitle()
    {
	     // get the Language for which the String titles are needed
        String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this.m_asOwner);
        ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();

        String strClassTypeName = ptClassTypeDescManager.GetClassTypeLocalizedName(this.m_nObjectClassID, strLangID);
        if (strClassTypeName != null) {
        	return strClassTypeName;
        }
        else { 
            // Unable to find the ClassID from the classtype description manager.
            // Log an error and return a default error title.
            ObjMgrModel.log.Error("Unable to find name for this class ID: " + this.m_nObjectClassID);
            return this.m_asOwner.GetString(2421, "ptmsgs_portaladminmsgs");
       
        }
    }
    
    public int GetObjectColumnCount()
    {
        return 1;
    }
    
    public int GetObjectCount()
    {
        return this.m_nTotalObjectCount;
    }
    
    /**
     * nIndex is the absolute row number across all pages. Subtracting the holder's skipped rows
     * gives the position within the fetched page: with 50 rows skipped, index 53 reads page row 3.
     * The holder is not null-checked, so MoveNext must have selected a class that has one.
     */
    public Object GetObjectFields(int nIndex, int ptPropID)
    {
        ObjectManagerHolder objMgrHolder = this.GetObjMgrHolder(this.m_nObjectClassID);
        int nQueryIndex = nIndex - objMgrHolder.GetSkippedRows();
        
        return m_asqrObjects.GetFields(nQueryIndex, ptPropID);
    }
    
    public int GetObjectType()
    {
        return m_nObjectClassID;
    }
    
    /**
     * Only class 1 has a subtype, read from property Integer.MIN_VALUE. Other classes, a null
     * value or a lookup failure give -1.
     */
    public int GetObjectSubType(int nIndex)
    {
        int nSubType = -1;
        if (1 == this.m_nObjectClassID)
        {
            try
            {
                Object temp = this.GetObjectFields(nIndex, Integer.MIN_VALUE);
                if (null != temp)
                {
                    nSubType = XPConvert.ToInteger(temp);
                }
            }
            catch(Exception e)
            {
                ObjMgrModel.log.Error(e, "ObjMgrViewHelper:DetermineSubType cannot determine user type.");
            }
        }
        return nSubType;
    }
    
    public boolean GetObjectViewIsCollapsed()
    {
        return this.m_bIsCollapsed; 
    }
    
    public int GetParentFolderID()
    {
        return this.GetCurrentFolder().GetParentFolderID();
    }
    
    public Object[] GetParentFolderIDs()
    {
        return null;
    }
    
    public String GetPath()
    {
        return null;
    }
    
    public Redirect GetRedirectAfterFinish()
    {
        return null;
    }
    
    public boolean GetShowCheckbox()
    {
        return true;
    }

    public boolean GetShowFolderBanner()
    {
        return false;
    }
    
    public boolean GetShowPagination()
    {
        return true;
    }
    
    /**
     * Falls back to 0 when no holder exists for the current class.
     */
    public int GetSortDirection()
    {
        ObjectManagerHolder temp = this.GetObjMgrHolder(this.m_nObjectClassID);
        if (temp != null)
        {
            return temp.GetSortDirection();
        }
        else
        {
            ObjMgrModel.log.Error("Unable to get object manager for sort direction.");
            //Object Manager not able to sort
        }
        
        return 0;
    }
    
    public boolean GetSortable()
    {
        return true;
    }
    
    /**
     * Maps the holder's sort property back to a header column: 16 to 1, 128 to 2, 64 to 3. This is
     * the inverse of SetSort. Unknown properties and a missing holder both log and give column 1.
     */
    public int GetSortedHeader()
    {
        ObjectManagerHolder temp = this.GetObjMgrHolder(this.m_nObjectClassID);
        if (temp != null)
        {
            int nPropID = temp.GetSortPropID();
            switch (nPropID)
            {
                case 16:
                    return 1;
                case 64:
                    return 3;
                case 128:
                    return 2;
                default:
                    ObjMgrModel.log.Error("Sorting on unknown header " + nPropID);
            }
        }
        else
        {
            ObjMgrModel.log.Error("Unable to get object manager for sort header.");
            //Object manager not able to sort.
        }
        
        return 1;
    }
    
    public String GetSpaceID()
    {
        return m_asOwner.GetSpaceID();
    }

    /**
     * At the current folder's own level it counts subfolders directly; any deeper level uses the
     * cached subfolder query; a shallower level gives 0.
     */
    public int GetSubFolderCount(int nLevel)
    {
        if (this.GetCurrentFolderLevel() == nLevel)
        {
            return this.GetCurrentFolder().QuerySubfoldersCount();
        }
        else if (nLevel > this.GetCurrentFolderLevel())
        {
            return this.GetSubFolderCount();
        }
        else
        {
            return 0;
        }
    }
    
    public int GetSubFolderCount()
    {
        return this.GetFolderQueryResult().GetCount();
    }
    
    /**
     * Checks access level 7 on the current folder in the catalog.
     */
    public boolean HasAccessToCreateMenu()
    {
        return m_ptCatalog.IsAdminFolderAccessible(this.m_nCurrentFolderID, 7);
    }
    
    /**
     * Folder ID 1 is the root; Init and GetCurrentFolder's fallback both use it.
     */
    public boolean InRootFolder()
    {
        return this.m_nCurrentFolderID == 1;
    }
    
    /**
     * The order matters: the owner and catalog must be set before the root folder is opened.
     * SetObjMgrSettings runs while m_aoHelper is still null; this works only because the requested
     * folder equals the current ID and the expanded list is empty, so none of its helper or
     * catalog branches run.
     */
    public void Init(AActivitySpace parent)
    {   
        m_asOwner = parent;
        m_ptCatalog =  ((IPTSession)m_asOwner.GetUserSession()).GetAdminCatalog();
        m_ptCurrentFolder = m_ptCatalog.GetRootAdminFolder();

        m_asOwner.SetHelpTopic("PT_Administration");
        //Folder Headers
        this.m_astrHeaders = new String[4];
        this.m_astrJobHeaders = new String[7];

        //defaults for current and previous folder
        this.m_nCurrentFolderID = 1;
        this.m_nPreviousFolderID = 1;
        
        this.m_nExpandedObjectTypes = new int[0];
        this.m_bExpandAllObjectTypes = false;
        
        this.SetObjMgrSettings(this.m_nCurrentFolderID, this.m_nExpandedObjectTypes);
        
        // The object header's checkbox column starts blank; MoveNext renames it per class. The job
        // header has a fixed name.
        this.m_astrHeaders[HEADER_CHECKBOX_INDEX] = "";
        this.m_astrHeaders[HEADER_NAME_INDEX] = this.m_asOwner.GetString(2137, "ptmsgs_portaladminmsgs");
        this.m_astrHeaders[HEADER_MODIFIED_INDEX] = this.m_asOwner.GetString(2138, "ptmsgs_portaladminmsgs");
        this.m_astrHeaders[HEADER_CREATED_INDEX] = this.m_asOwner.GetString(2139, "ptmsgs_portaladminmsgs");

        this.m_astrJobHeaders[HEADER_CHECKBOX_INDEX] = "in_cb_Object256_ID";
        this.m_astrJobHeaders[HEADER_NAME_INDEX] = this.m_asOwner.GetString(2137, "ptmsgs_portaladminmsgs");
        this.m_astrJobHeaders[HEADER_MODIFIED_INDEX] = this.m_asOwner.GetString(2138, "ptmsgs_portaladminmsgs");
        this.m_astrJobHeaders[HEADER_CREATED_INDEX] = this.m_asOwner.GetString(2139, "ptmsgs_portaladminmsgs");
        this.m_astrJobHeaders[HEADER_LAST_RUN_INDEX] = this.m_asOwner.GetString(2478, "ptmsgs_portaladminmsgs");
        this.m_astrJobHeaders[HEADER_NEXT_RUN_INDEX] = this.m_asOwner.GetString(2479, "ptmsgs_portaladminmsgs");
        this.m_astrJobHeaders[HEADER_JOB_STATUS_INDEX] = this.m_asOwner.GetString(2480, "ptmsgs_portaladminmsgs");



        IApplication application = m_asOwner.GetApplication();
        // The cached entry may be null, which disables all hook calls below.
        this.m_oObjectActions = (Object[]) application.GetCachingManager().GetEntry("ObjectActions");
        
        // The helper is created last, so delegating methods can't be used until Init has
        // completed.
        m_aoHelper = new AdminModelHelper();
        m_aoHelper.Init(parent);
    }
    
    public void MigrateFolders(int[] nFolderIDs, String sComment)
    {
        m_aoHelper.MigrateFolders(nFolderIDs, sComment);
    }
    
    /**
     * Walks the map's keys and values in step, pairing the key and value at each position, and
     * stops when either runs out. For each class with a non-empty ID list, any hook error vetoes
     * migration of that whole class; otherwise all its IDs get migration status 1. A thrown
     * exception becomes message 2514 naming the class, and the loop continues. All collected
     * errors are raised together once at the end.
     */
    public void MigrateObjects(XPHashtable xpmObjects, String sComment)
    {
        String strErrors = "";
        // The migration manager is opened as global object 56 from the user session.
        IPTMigrationManager ptMM = (IPTMigrationManager)((IPTSession)this.m_asOwner.GetUserSession()).OpenGlobalObject(56, false);
        IXPEnumerator classIDEnum = xpmObjects.GetKeys();
        IXPEnumerator objectEnum = xpmObjects.GetElements();
        String sPEIErrorMsgs = "";
        
        while(objectEnum.MoveNext() && classIDEnum.MoveNext())
        {
            Object nCurClass = classIDEnum.GetCurrent();
            int nCurClassID = XPConvert.ToInteger(nCurClass);
            int[] nIDs = (int[])objectEnum.GetCurrent();
            
            if (nCurClass != null &&
                nIDs != null &&
                nIDs.length > 0)
            {        
                
                try
                {
                    // For each ObjectAction, call OnBeforeMigrateObject.
                    if (this.m_oObjectActions != null)
                    {      
                    	String sObjectErrorMsgs = "";
                    	
	                	for (int x = 0; x < this.m_oObjectActions.length; x++)
	                	{
	                		Object oObjectAction = this.m_oObjectActions[x];
	                		ObjMgrModel.log.Debug("ObjMgrModel.MigrateObjects - About to call OnMigrateObject on an: " + oObjectAction);
		                	if (oObjectAction != null)
		                	{
		                		IObjectActions iAction = (IObjectActions)oObjectAction;
								String sError =  iAction.OnBeforeMigrateObject(this.m_asOwner, ((IPTSession)this.m_asOwner.GetUserSession()), nCurClassID, nIDs);
								if (null != sError && sError.length() > 0)
								    sObjectErrorMsgs += sError + " ";
							}
	                	}            
	                	
                        // Errors from every hook for this class are gathered before the decision,
                        // so one objecting hook blocks the bulk update for all the class's IDs.
                        if (null != sObjectErrorMsgs && sObjectErrorMsgs.length() > 0)
                            sPEIErrorMsgs += sObjectErrorMsgs + " ";
                        else
	                	    ptMM.BulkSetMigrationStatus(XPConvert.ToInteger(nCurClass), nIDs, 1, sComment);                   	
                    }
                    else
                    {
                        ptMM.BulkSetMigrationStatus(XPConvert.ToInteger(nCurClass), nIDs, 1, sComment);
                    }
                }
                catch (Exception e)
                {
                    ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
                    String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
                    String strErrorMessage = XPResourceManager.FormatMessage(this.m_asOwner.GetString(2514, "ptmsgs_portaladminmsgs"), ptClassTypeDescManager.GetClassTypeLocalizedName(nCurClassID, strLangID));
                    ObjMgrModel.log.Error(e, strErrorMessage);
                    strErrors += strErrorMessage + " ";
                }
            }
        }
        
        if (null != sPEIErrorMsgs && sPEIErrorMsgs.length() > 0)
            strErrors += sPEIErrorMsgs;

        //See if any errors have occurred
        if (!("").equals(strErrors))
        {
            this.RaiseError(strErrors);
        }
    }
    
    public void MoveFolders(int nTargetFolderID, int[] nFolders)
    {
        m_aoHelper.MoveFolders(nTargetFolderID, nFolders);
    }
    
    /**
     * Advances to the next count row and loads it. A suppressed class, a class with no holder, or
     * an open class whose query fails or returns null is skipped by a recursive call, one stack
     * frame per skipped row. For rows [512, 3], the first call skips suppressed 512 and lands on
     * class 3. Once the rows run out the cursor stays at the end, so later calls keep returning
     * false until CleanupTempData clears the counts.
     */
    public boolean MoveNext()
    {
        this.InitializeObjectCount();
        // An empty count result returns false without moving the cursor.
        if (m_asqrObjectCount.GetCount() == 0)
        {
            return false;
        }
        
        m_nObjectCountIndex++;
        
        if (m_asqrObjectCount.GetCount() > m_nObjectCountIndex)
        {
            m_nObjectClassID = XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(this.m_nObjectCountIndex, 2));
            
            int nEstimatedObjectCount =  XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(this.m_nObjectCountIndex, 4096));
            
            if (this.IsSuppressedClass(m_nObjectClassID))
            {
                return this.MoveNext();
            }
            
            if (m_bExpandAllObjectTypes)
            {
                m_bIsCollapsed = false;    
            }
            else
            {
                m_bIsCollapsed = true;
                for (int i = 0; i < m_nExpandedObjectTypes.length; i++)
                {
                    if (m_nExpandedObjectTypes[i] == m_nObjectClassID)
                    {
                        m_bIsCollapsed = false;
                    }
                }
            }

            if (!m_bIsCollapsed)
            {        
                ObjectManagerHolder curMgrHolder = this.GetObjMgrHolder(m_nObjectClassID);
                if (curMgrHolder == null)
                {
                    return this.MoveNext();
                }
                
                try
                {
                    // The page size must be set on the holder before QueryObjects so the query is
                    // paged with the configured row count.
                    curMgrHolder.SetDefaultPaginationSize(this.GetPaginationSize());
                    m_asqrObjects = curMgrHolder.QueryObjects(m_nCurrentFolderID);
                }
                catch(Exception e)
                {
                    ObjMgrModel.log.Error(e, "Unable to query objects of type " + curMgrHolder.m_ptObjMgr.GetManagedClassID());
                    m_asqrObjects = null;
                }
                
                if (m_asqrObjects == null)
                {
                    return this.MoveNext();
                }
            
                m_nObjectCount = m_asqrObjects.GetCount();
                // The total comes from a separate count query for the folder, so pagination bounds
                // can be checked against the full set rather than the fetched page.
                m_nTotalObjectCount = curMgrHolder.m_ptObjMgr.QueryCount(this.m_nCurrentFolderID, null);
                
                // The checkbox column name carries the class ID; class 8, for example, gives
                // "in_cb_Object8_ID".
                m_astrHeaders[HEADER_CHECKBOX_INDEX] = "in_cb_Object" + m_nObjectClassID + "_ID";
            }
            else
            {
                m_nObjectCount = nEstimatedObjectCount;
                m_nTotalObjectCount = nEstimatedObjectCount;
            }
            return true;
        }
        else
        {
            return false;    
        }
    }

    /**
     * Loads only when nothing is cached, and resets the cursor at the same moment, so the cursor
     * never points into a result set loaded earlier.
     */
    private void InitializeObjectCount()
    {
        if (this.m_asqrObjectCount == null)
        {
            this.m_asqrObjectCount = new ASQueryResultWrapper(this.GetCurrentFolder().QueryObjectsCount(false));
            this.m_nObjectCountIndex = -1;
        }
    }

    /**
     * nObjects[0] holds class IDs and nObjects[1] holds the matching object IDs, position for
     * position. The method returns at once for an empty list and refuses target folder 1 with
     * message 2158. If any class is outside {2, 43, 514}, the target must not be a type-1 folder.
     */
    public void MoveObjectsBetweenFolders(int nFolderID, Object[][] nObjects)
    {

        if (nObjects[0].length == 0)
        {
           return;
        }
        
        if (nFolderID == 1)
        {
            this.RaiseError(this.m_asOwner.GetString(2158, "ptmsgs_portaladminmsgs"));
            return;
        }

        boolean bNonCommunityObjects = false;
        for (int i = 0; i < nObjects[0].length; i++)
        {
            int nID = XPConvert.ToInteger(nObjects[0][i]);
            if (nID != 2 && 
                nID != 43 && 
                nID != 514)
            {
                //This is not a usermanager object
                bNonCommunityObjects = true;
                break;
            }
        }
        
        if (bNonCommunityObjects)
        {
            IPTAdminFolder targetFolder;
            try
            {
                targetFolder = this.m_ptCatalog.OpenAdminFolder(nFolderID, false);
            }
            catch(Exception e)
            {
                targetFolder = null;
                String strErrorMessage = XPResourceManager.FormatMessage(this.m_asOwner.GetString(1254, "ptmsgs_portaladminmsgs"), new Integer(nFolderID)); 
                ObjMgrModel.log.Error(e, strErrorMessage);
                this.RaiseError(strErrorMessage);
                return;
            }
            
            //Objects other than usermanager objects cannot be moved into a community
            if (targetFolder.GetFolderType() == 1)
            {
                ObjMgrModel.log.Error(XPResourceManager.FormatMessage(this.m_asOwner.GetString(1253, "ptmsgs_portaladminmsgs"), targetFolder.GetLocalizedName()));
                this.RaiseError(XPResourceManager.FormatMessage(this.m_asOwner.GetString(1253, "ptmsgs_portaladminmsgs"), targetFolder.GetLocalizedName()));
                return;
            }
        }
        
        // For each Move Object Action, call it
        String sErrorMsgs = "";
        
        // nObjects to move (may contain a subset of the objects to move)
        Object[][] arrObjectsToMove = nObjects;
        
        try
        {
            if (this.m_oObjectActions != null)
            {                
                XPArrayList alApprovedClassIDs = new XPArrayList();
                XPArrayList alApprovedObjectIDs = new XPArrayList();
                
                // Each object is vetoed on its own: an object with any hook error is left out, and
                // the approved pairs are repacked into a new two-row array. With three objects and
                // one vetoed, two are moved and the veto text is reported together with any move
                // failures.
                for (int nObjectIndex = 0; nObjectIndex < nObjects[0].length; nObjectIndex++)
                {
                    String sObjectError = "";
                    int nClassID = XPConvert.ToInteger(nObjects[0][nObjectIndex]);
                    int nObjectID = XPConvert.ToInteger(nObjects[1][nObjectIndex]);
                    
                    for (int x = 0; x < this.m_oObjectActions.length; x++)
                    {
                        Object oObjectAction = this.m_oObjectActions[x];
                        ObjMgrModel.log.Debug("ObjMgrModel.MoveObjectsBetweenFolders - About to call OnBeforeMoveObject on an: " + oObjectAction);
                        if (oObjectAction != null)
                        {
                            IObjectActions iAction = (IObjectActions)oObjectAction;
                            String sCurrentError = iAction.OnBeforeMoveObject(this.m_asOwner, ((IPTSession)this.m_asOwner.GetUserSession()), nClassID, nObjectID, nFolderID );
                            
                            if (null != sCurrentError && sCurrentError.length() > 0) sObjectError += sCurrentError + " ";
                        }
                    }
                    
                    if (null != sObjectError && sObjectError.length() > 0)
                    {
                        sErrorMsgs += sObjectError + " ";
                    }
                    else
                    {
                        alApprovedClassIDs.Add(nObjects[0][nObjectIndex]);
                        alApprovedObjectIDs.Add(nObjects[1][nObjectIndex]);
                    }
                }
                
                int nObjsToMoveCount = alApprovedClassIDs.GetSize();
                // When every object is vetoed, only the collected hook errors are raised and the
                // catalog is never called.
                if( 0 != nObjsToMoveCount)
                {
                    // do the batch move with the filtered result, modification on ArrayList ( AL -> 2*n array)
                    arrObjectsToMove = new Object[2][nObjsToMoveCount];
                    for (int k = 0; k < nObjsToMoveCount; k++)
                    {
                        arrObjectsToMove[0][k] = alApprovedClassIDs.GetElement(k);
                        arrObjectsToMove[1][k] = alApprovedObjectIDs.GetElement(k);
                    }
                }
                else
                {
                    this.RaiseError(sErrorMsgs);
                    return;
                }
            }
            
            // Moves from the current folder to the target. Each non-zero entry in the result adds
            // message 1259 once, so three failed objects repeat it three times.
            Object[] moveResults = this.m_ptCatalog.MoveObjectsBetweenAdminFolders(arrObjectsToMove, this.m_nCurrentFolderID, nFolderID );
            for (int i = 0; i < moveResults.length; i++)
            {
                if (XPConvert.ToInteger(moveResults[i]) != 0)
                {
                    sErrorMsgs += this.m_asOwner.GetString(1259, "ptmsgs_portaladminmsgs") + " ";
                }
            }
            
            if (null != sErrorMsgs && sErrorMsgs.length() > 0)
                this.RaiseError(sErrorMsgs);
        }
        catch(Exception e)
        {
            ObjMgrModel.log.Error(e, this.m_asOwner.GetString(1259, "ptmsgs_portaladminmsgs"));
            sErrorMsgs += this.m_asOwner.GetString(1259, "ptmsgs_portaladminmsgs");

            this.RaiseError(sErrorMsgs);
        }
    }

    /**
     * Does nothing; SetObjMgrSettings handles every folder change.
     */
    public void OpenSubFolder(int nID)
    {

    }
    
    public void RaiseError(String strError)
    {
        m_aoHelper.RaiseError(strError);
    }
    
    /**
     * Always returns 1 and ignores the form data.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        return 1;
    }
 
    public void SetFirstItemIndex(int nFirstItemIndex)
    {
        m_nFirstItemIndex = nFirstItemIndex;
    }
    
    public void SetFoldersForDeleteCheck(boolean bFolders)
    {
        m_aoHelper.SetFoldersForDeleteCheck(bFolders);
    }
    
    public void SetLastItemIndex(int nLastItemIndex)
    {
        m_nLastItemIndex = nLastItemIndex;
    }


    
    /**
     * Switches folders and applies the caller's expanded-class list. Folder 4 is refused with
     * message 3172 and the request falls back to the current folder. When the folder changes, a
     * failed open reports message 3173 and keeps the old folder, but every holder is still reset.
     */
    public void SetObjMgrSettings(int nFolderID, int[] nExpandedObjectTypes)
    {
        if (nFolderID == 4)
        {
            String strError = this.m_asOwner.GetString(3172, "ptmsgs_portaladminmsgs");
            ObjMgrModel.log.Info(strError);
            this.RaiseError(strError);
            nFolderID = this.m_nCurrentFolderID;
        }
        
        boolean bAutoExpand = false;
        int nSingleClassID = -1;
        
        if (m_nCurrentFolderID != nFolderID)
        {
            IPTAdminFolder temp = null;
            try
            {
                temp = this.m_ptCatalog.OpenAdminFolder(nFolderID, false);
            }
            catch(Exception e)
            {
                ObjMgrModel.log.Info(e, "Error Opening SubFolder " + nFolderID);
                this.RaiseError(XPResourceManager.FormatMessage(this.m_asOwner.GetString(3173, "ptmsgs_portaladminmsgs"), XPConvert.ToString(nFolderID)));
                temp = null;
            }
            
            if (temp != null)
            {
                this.m_ptCurrentFolder = temp;
                this.m_nPreviousFolderID = m_nCurrentFolderID;
                this.m_nCurrentFolderID = nFolderID;
                ObjMgrModel.log.Info("Opened SubFolder " + nFolderID + " called " + this.m_ptCurrentFolder.GetLocalizedName());
    
                //if the folder holds only one class of objects, expand that class.
                this.InitializeObjectCount();
                if (m_asqrObjectCount.GetCount() < ObjMgrModel.MAX_PRE_EXPANDED_OBJECTS)
                {
                    for (int i = 0; i < m_asqrObjectCount.GetCount(); i++)
                    {
                        int nClassID = XPConvert.ToInteger(this.m_asqrObjectCount.GetFields(i, 2));
                        if (nSingleClassID == -1)
                        {
                            nSingleClassID = nClassID;
                            bAutoExpand = true;
                        }
                        
                        if (nClassID != nSingleClassID)
                        {
                            bAutoExpand = false;
                            break;
                        }
                    }
                }
                switch (this.m_nCurrentFolderID)
                {
                    case 3:
                        this.m_asOwner.SetHelpTopic("PT_EditDefaultProfile");
                        break;
                    default:
                        this.m_asOwner.SetHelpTopic("PT_Administration");
                }
            }
            else
            {
                ObjMgrModel.log.Info("Could not open SubFolder " + nFolderID);
            }
            
            // Each holder is reset after any folder change attempt, so paging, sorting and
            // selection state kept for the previous folder isn't carried across.
            IXPEnumerator objMgrs = m_aoHelper.GetObjMgrs().GetElements();
            while (objMgrs.MoveNext())
            {
                ((ObjectManagerHolder)objMgrs.GetCurrent()).Reset();
            }
            
            // Rebuilds the expand-all list for the new folder because IsSuppressedClass hides
            // class 515 only inside type-1 folders.
            if (this.m_bExpandAllObjectTypes)
            {
                this.ExpandAllClasses();
            }
        }

        // The caller's list replaces the current one only when it is non-empty and either
        // expand-all is off or the lengths differ; replacing it always turns expand-all off.
        if (
            (!this.m_bExpandAllObjectTypes ||
              nExpandedObjectTypes.length != this.m_nExpandedObjectTypes.length) &&
            nExpandedObjectTypes != null &&
            nExpandedObjectTypes.length > 0
           )
        {
            this.m_bExpandAllObjectTypes = false;
            this.m_nExpandedObjectTypes = nExpandedObjectTypes;
            m_strExpandedObjectTypes = GeneralHelpers.ConvertToString(m_nExpandedObjectTypes);
        }
        
        // Auto-expansion overrides the caller's list unless expand-all is on. Going through
        // ExpandObjectType also records the class as the one currently opening.
        if (bAutoExpand && !this.m_bExpandAllObjectTypes)
        {
            this.m_nExpandedObjectTypes = new int[0];
            m_strExpandedObjectTypes = "";
            this.ExpandObjectType(nSingleClassID, true);
        }
    }
    /**
     * Turning expand-all off empties the list, so every class shows collapsed.
     */
    public void ExpandAllObjects(boolean bExpand)
    {
        this.m_bExpandAllObjectTypes = bExpand;

        if (bExpand)
        {
            this.ExpandAllClasses();
        }
        else
        {
            this.m_nExpandedObjectTypes = new int[0];
            m_strExpandedObjectTypes = "";
        }        
    }

    public void SetObjectsForDeleteCheck(int[] nObjectIDPairs)
    {
        m_aoHelper.SetObjectsForDeleteCheck(nObjectIDPairs);
    }

    /**
     * Caps a requested span at 1000 rows: when upper minus lower is 1000 or more, upper becomes
     * lower + 999 and message 2536 is raised. A request for rows 1 to 1500 becomes 1 to 1000.
     */
    public void SetPagination(int nPaginationID, int nPaginationLowerBound, int nPaginationUpperBound)
    {
        ObjectManagerHolder temp = this.GetObjMgrHolder(nPaginationID);
        if (temp != null)
        {
            if (nPaginationUpperBound - nPaginationLowerBound >= 1000)
            {
                nPaginationUpperBound = nPaginationLowerBound + 1000 - 1;
                this.RaiseError(this.m_asOwner.GetString(2536, "ptmsgs_portaladminmsgs"));
            }
            temp.SetPagination(nPaginationLowerBound, nPaginationUpperBound);
        }
        else
        {
            ObjMgrModel.log.Error("Unable to find object manager for pagination: " + nPaginationID);
        }
    }
    
    /**
     * Replaces the holder's selection array outright; an unknown class is ignored without logging.
     */
    public void SetSelectedObjects(int nClassID, int[] nSelectedObjectIDs)
    {
        ObjectManagerHolder objMgrHolder = this.GetObjMgrHolder(nClassID);
        if (objMgrHolder != null)
        {
            objMgrHolder.m_nSelectedObjectIDs = nSelectedObjectIDs;
        }
    }
    
    /**
     * Clears the selection on every holder the helper knows, whichever folder they were used in.
     */
    public void ClearAllSelectedObjects()
    {
        IXPEnumerator objMgrs = m_aoHelper.GetObjMgrs().GetElements();
        
        while(objMgrs.MoveNext())
        {
            ((ObjectManagerHolder)objMgrs.GetCurrent()).m_nSelectedObjectIDs = null;   
        }
    }
    
    /**
     * Maps header column to sort property: 1 to 16, 2 to 128, 3 to 64. An unknown header is logged
     * but still sorts by 16. An unknown sort ID is only logged.
     */
    public void SetSort(int nSortID, int nSortHeader, int nSortDirection)
    {
        int nPropID = 16;
        switch (nSortHeader)
        {
            case 1:
	            nPropID = 16;
	            break;
	        case 2:
	            nPropID = 128;
	            break;
	        case 3:
	            nPropID = 64;
	            break;
            default:
                ObjMgrModel.log.Error("Sorting on unknown header " + nSortHeader);
                break;
        }

        ObjectManagerHolder temp = this.GetObjMgrHolder(nSortID);
        if (temp != null)
        {
            temp.SetSortOrder(nPropID, nSortDirection);            
        }
        else
        {
            ObjMgrModel.log.Error("Unable to find object manager to sort on: " + nSortID);
        }
    }
    
    public boolean ShowObjectBanner()
    {
        return true;
    }
    
    //this function returns a localized string based on the portaladminmsgs resource
    //The mapping for the returned values are as follows:
    //-2147205113    Security error. Access error    2186    "You don't have %access_type% access to %object_name."
    //-2147205088    A portal object with the specified name is not found in the database. Please forward this information to the administrator    2289    "Cannot find %object_name% in database."
    //-2147205086    Warning: Cannot open catalog.   2184    "Warning: Cannot open catalog."
    //-2147205085    Cannot find %field_name%.   2288    "Cannot find %field_name%."
    //-2147200512    System Error.   2185    "System Error."
    //-2147200511    Object must be unique. Please choose another   2293    "A Portal object with the specified name already exists"
    //-2147200510    Object name is too short.   2290    "Portal object name is too short.  Please choose another name"
    //-2147200509    Object name is too long.    2292    "Object name is too long.  Please choose another name."
    //-2147200508    Object name contains invalid characters.    2291    "Object name contains invalid characters.  Please choose another name."
    //-2147200507    Unable to access the system catalog.    2294    "Unable to access the system catalog."
    //-2147199740    Entry with ID %ID% does not exist in the catalog.   3151    "Entry with ID %ID% does not exist in the catalog."
    //-2147199475    No more instances are allowed.  3124    "No more instances are allowed."
    //-2147199230    A Portal object with this properties cannot be found in the database.   2668    "A Portal object with this properties cannot be found in the database."
    //-2147024891    Warning: Cannot open catalog.   2184    "Warning: Access is denied."    
    public static String GetLocalizedErrorString(Throwable e, AActivitySpace m_asOwner)
    {
        String result = null;
        if (e instanceof PTException)
        {            
            PTException ptE = (PTException) e;
            int nErrorCode = ptE.GetErrorCode();
            result = ObjMgrModel.GetLocalizedErrorString(nErrorCode, m_asOwner);
            if (result == null)
            {
                ObjMgrModel.log.Error(e, "Unable to find localized string for error code " + nErrorCode + ". ");
            }
        }
        
        return result;        
    }
    
    /**
     * Two error codes share message 2184. Any unmapped code logs and returns the empty string,
     * never null.
     */
    public static String GetLocalizedErrorString(int nErrorCode, AActivitySpace m_asOwner)
    {
        String result = "";        
        switch (nErrorCode)
        {
            case -2147205113:
                result = m_asOwner.GetString(2186, "ptmsgs_portaladminmsgs");
                break;
            case -2147205088:
                result = m_asOwner.GetString(2289, "ptmsgs_portaladminmsgs");
                break;
            case -2147205086:
            case -2147024891:
                result = m_asOwner.GetString(2184, "ptmsgs_portaladminmsgs");
                break;
            case -2147205085:
                result = m_asOwner.GetString(2288, "ptmsgs_portaladminmsgs");
                break;
            case -2147200512:
                result = m_asOwner.GetString(2185, "ptmsgs_portaladminmsgs");
                break;
            case -2147200511:
                result = m_asOwner.GetString(2293, "ptmsgs_portaladminmsgs");
                break;
            case -2147200510:
                result = m_asOwner.GetString(2290, "ptmsgs_portaladminmsgs");
                break;
            case -2147200509:
                result = m_asOwner.GetString(2292, "ptmsgs_portaladminmsgs");
                break;
            case -2147200508:
                result = m_asOwner.GetString(2291, "ptmsgs_portaladminmsgs");
                break;
            case -2147200507:
                result = m_asOwner.GetString(2294, "ptmsgs_portaladminmsgs");
                break;
            case -2147199740:
                result = m_asOwner.GetString(3151, "ptmsgs_portaladminmsgs");
                break;
            case -2147199475:
                result = m_asOwner.GetString(3124, "ptmsgs_portaladminmsgs");
                break;
            case -2147199230:
                result = m_asOwner.GetString(2668, "ptmsgs_portaladminmsgs");
                break;
            default:
                ObjMgrModel.log.Error( "Unable to find localized string for error code " + nErrorCode + ". ");
                break;
        }
        return result;
    }

    /**
     * Delegates the community test for an arbitrary folder ID to the helper, unlike
     * GetCurrentFolderIsCommunity, which reads the current folder's type.
     */
    protected boolean CheckIsCommunityFolder(int nFolderID)
    {
        return m_aoHelper.CheckIsCommunityFolder(nFolderID);
    }
    
    /**
     * Makes two passes over the helper's managers: the first counts the classes not suppressed,
     * and the second fills an array of exactly that size. The nIndex < nSize guard keeps the fill
     * in bounds if the second pass yields more entries. It doesn't set m_bExpandAllObjectTypes
     * itself.
     */
    protected void ExpandAllClasses()
    {
        int nSize = 0;
        IXPEnumerator objMgrs = m_aoHelper.GetObjMgrs().GetElements();
        while (objMgrs.MoveNext())
        {
            int nClassID = ((ObjectManagerHolder)objMgrs.GetCurrent()).m_ptObjMgr.GetManagedClassID();

            if (!this.IsSuppressedClass(nClassID))
            {
                nSize++;
            }
        }
        
        m_nExpandedObjectTypes = new int[nSize];
        
        if (nSize > 0)
        {
            int nIndex = 0;
            objMgrs = m_aoHelper.GetObjMgrs().GetElements();
            while (objMgrs.MoveNext())
            {
                int nClassID = ((ObjectManagerHolder)objMgrs.GetCurrent()).m_ptObjMgr.GetManagedClassID();

                if (!this.IsSuppressedClass(nClassID) &&
                    nIndex < nSize)
                {
                    m_nExpandedObjectTypes[nIndex] = nClassID;
                    nIndex++;
                }
            }
        }
        
        m_strExpandedObjectTypes = GeneralHelpers.ConvertToString(this.m_nExpandedObjectTypes);
    }
    
    /**
     * Classes 512, 53 and 42 are hidden everywhere, and class 515 only when the current folder is
     * type 1. Checking 515 may open the current folder.
     */
    protected boolean IsSuppressedClass(int nObjectClassID)
    {
        if (nObjectClassID == 512 ||
            nObjectClassID == 53 ||    
            nObjectClassID == 42)
        {
            return true;
        }
        else if (nObjectClassID == 515 &&
                 this.GetCurrentFolderIsCommunity())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Opens the folder lazily by m_nCurrentFolderID. If a non-root folder fails to open, it
     * reports message 3216, switches to root ID 1 and retries once, leaving m_nPreviousFolderID
     * untouched. A root failure throws XPException, which ends the recursion.
     */
    private IPTAdminFolder GetCurrentFolder()
    {
        if (this.m_ptCurrentFolder == null)
        {
            try
            {
                this.m_ptCurrentFolder = this.m_ptCatalog.OpenAdminFolder(this.m_nCurrentFolderID, false);            
            }
            catch(Exception e)
            {
                if (this.m_nCurrentFolderID != 1)
                {
                    String strError = XPResourceManager.FormatMessage(this.m_asOwner.GetString(3216, "ptmsgs_portaladminmsgs"), XPConvert.ToString(this.m_nCurrentFolderID));
                    log.Warn(e, strError);
                    this.RaiseError(strError);
                    this.m_nCurrentFolderID = 1;
                    return GetCurrentFolder();
                }
                else
                {
                    throw new XPException("Unable to open admin folder with id " + this.m_nCurrentFolderID + ".  Ignoring.", e);
                }
            }
        }
        
        return this.m_ptCurrentFolder;
    }
    
    private String GetFolderErrorString(int nErrorID, int nCurrentFolderID)
    {
        return m_aoHelper.GetFolderErrorString(nErrorID, nCurrentFolderID);
    }
    
    /**
     * May return null for a class the helper doesn't manage; every caller here except
     * GetObjectFields checks for that.
     */
    private ObjectManagerHolder GetObjMgrHolder(int nClassID)
    {
        return m_aoHelper.GetObjMgrHolder(nClassID);
    }
    

}
