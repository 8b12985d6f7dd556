/*
 * Carries out batch admin operations (copy, move, delete, enable or disable, ABO deletion jobs,
 * migration) on admin folders and on objects grouped by class ID. Init must run first: it binds
 * the owner space and its admin catalog, an empty per-class object-manager cache that
 * GetObjMgrHolder fills on demand, the registered IObjectActions plugins and an empty ABO job
 * list. Most batch methods let every plugin veto an item before it is touched, carry on past
 * single failures, merge messages with ConcatenateErrors and report them once through RaiseError.
 * Delete-check selection state is stored by setters and read by the Check methods.
 */
package com.lansadex.portalpages.admin.objcommon;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objmgr.ObjMgrModel;
import com.lansadex.portalpages.admin.objmgr.ObjectManagerHolder;
import com.lansadex.portalpages.pei.IObjectActions;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTGuestLoginManager;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPageTemplate;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduledOperation;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortal;
import com.lansadex.server.IPTUser;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
* Portal Admin Folder Tree helper model.
* 
*/
public class AdminModelHelper
{
    /** Log used for tracing errors, debug */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objcommon.AdminModelHelper"); 
    
    /** 
    *  Unique name for the model, not the fully qualified class name.  
    */
    public static final String STR_MVC_CLASS_NAME = "AdminSearch";    
    
    /** The activity space we are an owner for */
    private AActivitySpace m_asOwner = null;   

    /** Catalog object */
    private IPTAdminCatalog m_ptCatalog = null;
    
    /**
     * Fixed ID of the root admin folder. CopyObjectsBetweenFolders and MoveObjectsBetweenFolders
     * refuse it as a target before opening anything, and GetRootFolderID hands it out.
     */
    private final static int m_RootFolderID = 1;
    
    /** Max objects to add to a filter */
    private final static int MAX_OBJECTS_IN_FILTER = 250;
    
    /** XPHashtable of different objectmanagers where each child is an ObjectManagerHolder */
    private XPHashtable m_xpmObjMgrs;

    /**
     * Plugin hooks read from the application cache entry "ObjectActions" in Init. Every non-null
     * element is cast to IObjectActions before use. When the whole array is null, each operation
     * takes its plain path and calls the catalog without asking anyone.
     */
    private Object[] m_oObjectActions = null;
    
    /**
     * Lazily built cache for GetAllObjectTypesString. It stays null until the first call, and no
     * other member of this class resets it afterwards.
     */
    private String m_strExpandedObjectTypes = null;

    /**
     * Job IDs gathered across the ABO delete calls, where -1 marks an item for which no job was
     * scheduled. Init sets it to an empty array so that reads of its length work before any job
     * exists. GetABOJobIDs returns it and resets it.
     */
    private int[] m_nABOJobIDs;
    
    /**
     * Flattened (class ID, object ID) pairs from the current selection: even indexes hold the
     * class, odd indexes the object. It is null when nothing is selected, which makes both delete
     * checks answer false.
     */
    private int[] m_nObjectIDPairsForDeleteCheck = null;
    
    /**
     * Set through SetFoldersForDeleteCheck and returned unchanged by CheckFoldersForDelete.
     * Nothing else in this class reads or changes it.
     */
    private boolean m_bFoldersForDeleteCheck = false;
    
    
    
    /** 
     * Cleanup unnecessary information built up for one object or folder type
     */
    public void CleanupTempData()
    {
    	// After this runs, CheckAuthSourceForDelete and CheckPageTemplatesForDelete return false
    	// until SetObjectsForDeleteCheck stores a new selection.
    	m_nObjectIDPairsForDeleteCheck = null;
    }

    /** 
     * Cleanup all information built up for folder trees and objects through the search process.
     */
    public void CleanupAllData()
    {

    }
    
    /**
     * Returns the error string to associate with a folder name.
     * The param handles the correct ID for the error message in our language files,
     *           also it assumes the folder name parameter contains data to insert into
     *           the string
     * @param nErrorID ID to find the error message in the client language file
     * @param nCurrentFolderID the folder to get the name for and fill in 
     *           the parameter for the error string
     * @return proper string with folder name filled in
     */
    public String GetFolderErrorString(int nErrorID, int nCurrentFolderID)
    {
        String strFolderName;  

        try
        {
            // The folder is opened read-only (second argument false), only to read its localized
            // name for the message.
            IPTAdminFolder tempFolder =
                this.m_ptCatalog.OpenAdminFolder(nCurrentFolderID, false);

            strFolderName = tempFolder.GetLocalizedName();
        }
        catch (Exception e)
        {
            log.Error("Unable to get name for folder " + nCurrentFolderID);
            // A folder that cannot be opened still produces a message, filled with an empty name.
            // Callers building error text therefore never get null back from this method.
            strFolderName = "";
        }    
        
        // The message template is looked up by ID in the portal admin message bundle of the owner
        // space. The folder name is substituted as the single parameter.
        return XPResourceManager.FormatMessage(
            this.m_asOwner.GetString(nErrorID, "ptmsgs_portaladminmsgs"),
            strFolderName);
    }

    /**
     * Copy folders inside a given folder
     * @param nFolders Array of folders to copy
     * @param nTargetFolderID Folder to copy to
     */
    public void CopyFolders(int nTargetFolderID, int[] nFolders)
    {
        // An empty array returns at once and raises nothing. A null array fails here on the length
        // read.
        if (nFolders.length <= 0)
            return;

        // Plugin vetoes and catalog failures are collected separately. The vetoes are appended
        // after the failures at the end, so catalog failures come first in the combined message.
        String sPEIErrorMsgs = null;
        String strErrors = null;
        for (int i = 0; i < nFolders.length; i++)
        {
            try
            {
                // Each folder is offered to every registered plugin. Any non-empty answer from any
                // plugin skips the copy of that folder only, and the loop continues with the next
                // folder.
                if(null!=m_oObjectActions)
                {
                    String sObjectErrorMsgs = null;
                    for(int x = 0; x<m_oObjectActions.length;x++) {
                        Object oObjectAction = m_oObjectActions[x];
                        log.Debug("AdminSearchModel.CopyFolders - About to call OnCopyAdminFolder on an: "+oObjectAction);
                        if(null!=oObjectAction)
                        {            	
                            IObjectActions iAction = (IObjectActions)oObjectAction;
                            // Each plugin gets the owner space, the user session, the source
                            // folder ID and the target folder ID, and returns an error string. A
                            // null or empty return counts as consent.
                            String sError = iAction.OnBeforeCopyAdminFolder(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nFolders[i],nTargetFolderID);
                            sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                        }
                    }
                    if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                        sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);            	
                    }
                    else {
                        // The copy runs only when no plugin objected for this folder.
                        this.m_ptCatalog.CopyAdminFolder(nFolders[i], nTargetFolderID);
                    }
                }
                else 
                {  
                    // Without registered plugins, every folder is copied directly through the
                    // admin catalog.
                    this.m_ptCatalog.CopyAdminFolder(nFolders[i], nTargetFolderID);
                }    
            }
            catch (Exception e)
            {
                // A failure message joins the folder-specific text (from GetFolderErrorString,
                // which opens the folder again for its name) with the localized text of the
                // exception. One failing folder does not stop the rest.
                String strFullError = ConcatenateErrors(GetFolderErrorString(1256, nFolders[i]),
                        ObjMgrModel.GetLocalizedErrorString(e,this.m_asOwner));
                log.Error(e, strFullError);
                strErrors = ConcatenateErrors(strErrors, strFullError);
            }
        }
        
        
        // Merging here puts the plugin messages after all catalog errors. Because
        // ConcatenateErrors returns null when both are empty, the check below sees null when
        // nothing went wrong.
        strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
        
        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors);
        }

    }

    /**
     * Copy objects between folders
     * @param nFolderID ID of folder to copy to
     * @param xpmObjects XPHashtable of object IDs to copy.  
     * Key = class ID, value = integer array of object IDs
     */
    public void CopyObjectsBetweenFolders(int nFolderID, XPHashtable xpmObjects, int nCurrentFolderID)
    {
        if (xpmObjects.GetSize() == 0)
            return;

        // The root folder is rejected with a single message, and nothing is opened or copied.
        if (nFolderID == m_RootFolderID)
        {
            RaiseError(this.m_asOwner.GetString(2158, "ptmsgs_portaladminmsgs"));
            return;
        }
        
        int nTargetFolderID = nFolderID;
        
        // the filter that will be used with every copy
        Object[][] ptqf = new Object[3][2];
        // Only the cell [2][0] of this 3x2 filter changes later: it is set to the current batch's
        // ID array before each query, and every batch reuses the same array.
        ptqf[0][0] = new Integer(1);
        ptqf[1][0] = new Integer(13);
        ptqf[0][1] = new Integer(8192);
        ptqf[1][1] = new Integer(6);
        ptqf[2][1] = new Integer(1);
          
        boolean bMoveToCommunity = false;
        // The target is opened once, up front. Its folder type decides whether the community
        // restrictions below apply to every class.
        IPTAdminFolder targetFolder = null;
      
        // find out what folder we want to copy to
        try
        {
            // If the target cannot be opened, one message formatted with the folder ID is raised
            // and the whole copy is abandoned.
            targetFolder =
                this.m_ptCatalog.OpenAdminFolder(nFolderID, false);
        }
        catch (Exception e)
        {
            String strErrorMessage = XPResourceManager.FormatMessage(
                this.m_asOwner.GetString(1254, "ptmsgs_portaladminmsgs"),
                new Integer(nFolderID));
            log.Error(e, strErrorMessage);
            RaiseError(strErrorMessage);
            return;
        }

        // see if it's a community
        if (targetFolder.GetFolderType() == 1)
            bMoveToCommunity = true;             
            
        // Class 1 entries are never copied. The flag makes their message appear once at the end,
        // after all other errors, however the loop went.
        boolean bUserError = false;
        boolean bSubPortalError = false;        
        String strErrors = null;
        // for every class type we have
        IXPEnumerator classIDEnum = xpmObjects.GetKeys();
        IXPEnumerator objectEnum = xpmObjects.GetElements();

        while (objectEnum.MoveNext() && classIDEnum.MoveNext())
        {
            int nCurClass = XPConvert.ToInteger(classIDEnum.GetCurrent());
            
            if (nCurClass == 1)
            {
                log.Error(this.m_asOwner.GetString(1257, "ptmsgs_portaladminmsgs"));
                bUserError = true;
                continue;
            } // end if user
            else if(bMoveToCommunity)
            { 
                // For a community target (folder type 1), only classes 2, 43 and 514 go through.
                // Any other class gets one folder-named message and its IDs are skipped as a
                // whole.
                if ((nCurClass != 2) && (nCurClass != 43) && (nCurClass != 514))
                {
                    String strErrorMessage = GetFolderErrorString(1253, nFolderID);
                    log.Error(strErrorMessage);
                    strErrors = ConcatenateErrors(strErrors, strErrorMessage);
                    continue;
                } // end if not allowed in communities                
            } // end if move to community            
                        
            // The holder comes from the per-class cache. It is created and stored on first use of
            // a class, so later batches reuse the same object manager.
            ObjectManagerHolder curMgrHolder = GetObjMgrHolder(nCurClass);

            int[] objectIDs = (int[]) objectEnum.GetCurrent();

            // now copy the objects in batches
            int nCopiedObjects = 0;
            // The IDs are copied in batches of at most MAX_OBJECTS_IN_FILTER. Example: 600 IDs
            // give batches of 250, 250 and 100, with nCopiedObjects going 0, 250, 500, 600, and
            // the loop ends when the remainder computed in the header reaches 0.
            for (int nObjectsToCopy = objectIDs.length - nCopiedObjects; nObjectsToCopy > 0; nObjectsToCopy = objectIDs.length - nCopiedObjects)
            {
                // this could be a lot of objects, so we don't want our filter to go over 250 objects
                if (nObjectsToCopy > MAX_OBJECTS_IN_FILTER)
                    nObjectsToCopy = MAX_OBJECTS_IN_FILTER;
                
                // subset of orignial selected objects
                int[] objectsToCopy;
                // When a single batch covers the whole array, that array goes into the filter as
                // it is. Otherwise a slice starting at nCopiedObjects is copied out; for 600 IDs,
                // the second batch holds indexes 250 to 499.
                if (nObjectsToCopy != objectIDs.length)
                {
                    objectsToCopy = new int[nObjectsToCopy];
                    int nOriginalObjectsIndex = nCopiedObjects;
                    for (int i = 0; i < objectsToCopy.length; i++)
                    {
                        objectsToCopy[i] = objectIDs[nOriginalObjectsIndex];
                        nOriginalObjectsIndex++;
                    }
                    ptqf[2][0] = objectsToCopy;
                }
                else
                    ptqf[2][0] = objectIDs;  
                
                // wrapper
                PTObjectManagerQueryWrapper ptomqr = new PTObjectManagerQueryWrapper(curMgrHolder.m_ptObjMgr);
                // The query is limited to nCurrentFolderID and the filter. Only objects found by
                // it are cloned, and the property ID passed first is read back from each row below
                // as the lock flag.
                ptomqr.Query(16384,nCurrentFolderID, null, ptqf);// do not get any child props
                
                IASQueryResult ptqr = ptomqr;
                
                // go through the objects, skipping locked ones
                try
                {                    
                    // Plugin vetoes are gathered per batch and merged into strErrors once the
                    // batch's rows are all processed.
                    String sPEIErrorMsgs = null;
                     
                    for (int i = 0; i < ptqr.GetCount(); i++)
                    {
                        Object nLocked = ptqr.GetFields(i, 16384);
                        // A non-null, non-zero lock value skips the row. The message is formatted
                        // with the row's field 16, which DeleteObjects also reads as an object
                        // name.
                        if((null!=nLocked) && (XPConvert.ToInteger(nLocked) != 0))
                        {
                            strErrors = ConcatenateErrors(
                                    strErrors,
                                    (XPResourceManager.FormatMessage(
                                            this.m_asOwner.GetString(2370, "ptmsgs_portaladminmsgs"), 
                                            XPConvert.ToString(ptqr.GetFields(i, 16)))));
                        }
                        else
                        {
                            // Each unlocked object is offered to every plugin, with its class, its
                            // ID (field 1 of the row) and the target folder. A non-empty answer
                            // from any plugin stops the clone of that object only.
                            if(null!=m_oObjectActions)
                            {
                                String sObjectErrorMsgs = null;
                                for(int x = 0; x<m_oObjectActions.length;x++) {
                                    Object oObjectAction = m_oObjectActions[x];
                                    log.Debug("AdminSearchModel.CopyObjectsBetweenFolders - About to call OnCopyObject on an: "+oObjectAction);
                                    if(null!=oObjectAction)
                                    {            	
                                        IObjectActions iAction = (IObjectActions)oObjectAction;
                                        String sError = iAction.OnBeforeCopyObject(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nCurClass,XPConvert.ToInteger(ptqr.GetFields(i, 1)),nTargetFolderID);
                                        sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                                    }
                                }
                                if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                                    sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);
                                }
                                else {
                                    // Clone takes the object ID from field 1 of the row and the
                                    // target folder, and runs only when no plugin objected.
                                    curMgrHolder.m_ptObjMgr.Clone(XPConvert.ToInteger(ptqr.GetFields(i, 1)), nTargetFolderID);
                                }
                            }
                            else
                            {
                                // Without plugins, every unlocked row found by the query is cloned
                                // straight into the target folder.
                                curMgrHolder.m_ptObjMgr.Clone(XPConvert.ToInteger(ptqr.GetFields(i, 1)), nTargetFolderID);
                            }
                        }
                    }
                    
                    strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
                }
                catch (Exception e)
                {
                    // An exception stops the rest of this batch's rows, but the batch counter
                    // still advances after the catch, so later batches of the same class and later
                    // classes are still processed.
                    String strFullError = ConcatenateErrors(
                        this.m_asOwner.GetString(2155, "ptmsgs_portaladminmsgs"),
                        ObjMgrModel.GetLocalizedErrorString(e, this.m_asOwner));
                    log.Error(e, strFullError);
                    strErrors = ConcatenateErrors(strErrors, strFullError);  
                }

                // get the next set of objects to copy
                nCopiedObjects += nObjectsToCopy; 
          
            } //end of batches
        } // end for every type
        
        // The user message is added once, even if class 1 was the only key and nothing else was
        // attempted.
        if(bUserError)
        {
            strErrors = ConcatenateErrors(
                strErrors,
                this.m_asOwner.GetString(1257, "ptmsgs_portaladminmsgs"));
        }
        
        if(bSubPortalError)
        {
            strErrors = ConcatenateErrors(
                strErrors,
                this.m_asOwner.GetString(2528, "ptmsgs_portaladminmsgs"));
        }
        
        
        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors);
        }
    } // end CopyObjectsBetweenFolders
    

    /**
     * Each cards[i] is paired with folders[i], so both arrays must be at least as long as cards. A
     * folder value of -2 removes the card from every folder that holds it. The first XPException
     * stops the remaining cards and is rethrown with a prefix; removals already done stay in
     * place.
     */
    public void DeleteCards(int[] cards, int[] folders)
    {
        IPTCatalog cat;
        cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
        // A single one-element array is reused for every call, holding the current card ID.
        int[] arg = new int[1];
        try
        {
            for(int i = 0; i < cards.length; i++)
            {
                 arg[0]=cards[i];
                 // -2 is the marker for removing the card from all folders; any other value is the
                 // one folder to remove it from.
                 if (folders[i] == -2)
                 {
                     // remove the card from every folder it is in
                     int[] multiFolder = GetAllFoldersForCard(cards[i]);
                     // Removal happens folder by folder, using the folder list that
                     // GetAllFoldersForCard built from the card's paths.
                     for (int k = 0; k < multiFolder.length; k++)
                     {
                         cat.RemoveCards(multiFolder[k],arg); 
                     }
                 }
                 else
                 {
                     cat.RemoveCards(folders[i],arg);
                 }
            }
        }
        catch (XPException xpe)
        {
            throw new XPException("AdminSearchDeleteCards Error when deleting cards" + xpe.GetMessage(),
                xpe);
        }
    }
    
    /**
     * Queries every path of the card through the catalog and returns one folder ID per result row,
     * read from the column addressed by 1 << 30. A card with no paths gives an empty array, so
     * DeleteCards then removes nothing for it.
     */
    protected int[] GetAllFoldersForCard(int cardId)
    {
        IPTCatalog cat;
        cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
        IPTQueryResult res = cat.QueryCardPaths(cardId,true,true);
        int count = res.RowCount();
        int[] retval = new int[count];
        for (int i = 0; i < count; i++)
        {
            retval[i] = XPConvert.ToInteger(res.ItemAsObject(i,1 << 30));
        }
        return retval;
    }    

    /**
     * Deletes document folders through the session's catalog rather than the admin catalog,
     * passing true as the second argument. The first failure stops the loop and is rethrown as
     * XPException with a prefixed message; folders already deleted stay deleted.
     */
    public void DeleteDocumentFolders(int[] documentFolders)
    {
        try
        {
            int nNumFolders = documentFolders.length;
            for (int i=0;i<nNumFolders;i++)
            {
                int nFolderID = documentFolders[i];
                ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog().DeleteFolder(nFolderID,true);
            }
        }
        catch (Exception e)
        {
            throw new XPException("AdminSearchDeleteDocumentFolders Error when deleting folders" + e.getMessage(), e);
        }
        
    }
    
    
    
    /**
     * Delete the given folders
     * @param nFolders Array of folders to delete
     */
    public void DeleteFolders(int[] nFolders)
    {
        String strErrors = null;
        String sPEIErrorMsgs = null;
        for (int i = 0; i < nFolders.length; i++)
        {
            try
            {
                // folders with ID 100 or less cannot be deleted
                if (nFolders[i] <= 100)
                {
                    // IDs of 100 or less are never deleted, and no plugin is asked about them. IDs
                    // 6 and 8 get their own messages, and every other reserved ID gets the shared
                    // message.
                    if (nFolders[i] == 6)
                        strErrors = ConcatenateErrors(strErrors, this.m_asOwner.GetString(3125, "ptmsgs_portaladminmsgs"));
                    else if (nFolders[i] == 8)
                        strErrors = ConcatenateErrors(strErrors, this.m_asOwner.GetString(3126, "ptmsgs_portaladminmsgs"));
                    else
                        strErrors = ConcatenateErrors(strErrors, this.m_asOwner.GetString(1980, "ptmsgs_portaladminmsgs"));
                }
                else if(null!=m_oObjectActions)
                {
                    // Messages from all plugins for one folder are merged. If anything is
                    // returned, this folder is skipped and the message goes into the plugin list.
                    String sObjectErrorMsgs = null;
                    for(int x = 0; x<m_oObjectActions.length;x++) {
                        Object oObjectAction = m_oObjectActions[x];
                        log.Debug("AdminSearchModel.DeleteFolders - About to call OnDeleteAdminFolder on an: "+oObjectAction);
                        if(null!=oObjectAction)
                        {            	
                            IObjectActions iAction = (IObjectActions)oObjectAction;
                            // Only the folder ID is given to the plugins; they get no target,
                            // because this is a delete.
                            String sError = iAction.OnBeforeDeleteAdminFolder(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nFolders[i]);
                            sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                        }
                    }
                    if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                        sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);        	
                    }
                    else 
                    {
                        // Runs only when every plugin returned null or an empty string for this
                        // folder.
                        this.m_ptCatalog.DeleteAdminFolder(nFolders[i]);
                    }
                }
                else
                {
                    // Without plugins, every non-reserved folder goes straight to the admin
                    // catalog.
                    this.m_ptCatalog.DeleteAdminFolder(nFolders[i]);
                }
                
            }
            catch (Exception e)
            {
                // The folder name in the message comes from opening the folder again. If it is
                // already gone, GetFolderErrorString fills in an empty name.
                String strFullError = ConcatenateErrors(GetFolderErrorString(1260, nFolders[i]),
                        ObjMgrModel.GetLocalizedErrorString(e, this.m_asOwner));               
                log.Error(e, strFullError);
                strErrors = ConcatenateErrors(strErrors, strFullError);
            }
        }
        
        // Plugin messages come after reserved-ID and catalog messages in the single message raised
        // below.
        strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
      
        
		// set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors); 
        }
    }
    
    /**
     * Returns true as soon as any stored job ID differs from -1. An empty list, or one made only
     * of -1 slots, returns false. Init must have run, since the array's length is read directly.
     */
    public boolean GetABOJobIDsToDisplay()
    {
        boolean bDisplayIDs = false;
        if (this.m_nABOJobIDs.length > 0)
        {
            for (int i = 0; i < this.m_nABOJobIDs.length; i++)
            {
                if (this.m_nABOJobIDs[i] != -1)
                {
                    bDisplayIDs = true;
                    break;
                }
            }
        }
        
        return bDisplayIDs;
    }
    
    /**
     * Returns a set of name strings that match the order of the job ID list
     * @param nABOJobIDs array of job IDs
     * @return string array of names
     */
    public String[] GetABOJobNames(int[] nABOJobIDs)
    {
        // The result has one slot per job ID, matched by index. Slots whose ID is -1 stay null, so
        // callers must allow null names.
        String[] result = new String[nABOJobIDs.length];
        
        // The object manager comes from the session, and every object it opens here is cast to
        // IPTJob.
        IPTObjectManager jobManager = ((IPTSession)this.m_asOwner.GetUserSession()).GetObjectManagers(256);
        
        IPTJob myTempJob;
        for (int i=0; i<nABOJobIDs.length; i++)
        {
            if (nABOJobIDs[i] != -1)
            {
                // The job is opened with true as the second argument. A job that cannot be opened
                // throws out of this method; there is no per-slot fallback.
                myTempJob = (IPTJob)jobManager.Open(nABOJobIDs[i], true);
                result[i] = myTempJob.GetLocalizedName();
            }
        }
        
        return result;
    }
    
    /**
     * Returns the collected job IDs and replaces them with an empty array, so a second call
     * returns nothing and the next ABO request starts a fresh list.
     */
    public int[] GetABOJobIDs()
    {
        int[] result = this.m_nABOJobIDs;
        this.m_nABOJobIDs = new int[0];
        return result;
    }
    
    /**
     * Appends one job slot per folder to the existing list. The new array is the old length plus
     * the folder count, filled with -1, with the old IDs copied to the front. Example: 2 stored
     * IDs and 3 folders give 5 slots, and the folders use slots 2, 3 and 4.
     */
    public void ABODeleteFolders(int[] nFolders)
    {
        String strErrors = null;
        
        int[] nABOTempJobIDs = new int[this.m_nABOJobIDs.length + nFolders.length];
        // initialize all values to -1 (the error ID) so as to make sure that no
        // uninitialized values are somehow retrieved.
        for (int i=0; i<nABOTempJobIDs.length; i++)
            nABOTempJobIDs[i] = -1;
        
        // copy current job IDs to temp array
        for (int i=0; i<this.m_nABOJobIDs.length; i++)
            nABOTempJobIDs[i] = this.m_nABOJobIDs[i];
        
        String sPEIErrorMsgs = null;
        for (int i = 0; i < nFolders.length; i++)
        {
            // The slot index is offset by the IDs already stored, so earlier jobs are never
            // overwritten.
            int nSlot = this.m_nABOJobIDs.length + i;
            try
            {
                // folders with ID 100 or less cannot be deleted
                if (nFolders[i] <= 100)
                    strErrors = ConcatenateErrors(strErrors, this.m_asOwner.GetString(1980, "ptmsgs_portaladminmsgs"));
                else if(null!=m_oObjectActions)
                {
                    String sObjectErrorMsgs = null;
                    for(int x = 0; x<m_oObjectActions.length;x++) {
                        Object oObjectAction = m_oObjectActions[x];
                        log.Debug("AdminModelHelper.OnBeforeCreateABOJob - About to call OnBeforeCreateABOJob on an: "+oObjectAction);
                        if(null!=oObjectAction)
                        {            	
                            IObjectActions iAction = (IObjectActions)oObjectAction;
                            // 20 is passed as the class of the item, the same class ID
                            // MigrateFolders uses for admin folders. A non-empty answer leaves the
                            // slot at -1.
                            String sError = iAction.OnBeforeCreateABOJob(m_asOwner,(IPTSession)m_asOwner.GetUserSession(), 20,nFolders[i]);
                            sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                        }
                    }
                    if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                        sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);        	
                    }
                    else 
                    {
                        // The job is created only when no plugin objected. Its ID is written into
                        // the folder's slot before the after-hooks run, so they receive that ID.
                        nABOTempJobIDs[nSlot] = CreateABOJobToDeleteFolder(nFolders[i]);
                        
                        // after job created
                        for(int z=0;z<m_oObjectActions.length;z++) {
                            Object oObjectAction = m_oObjectActions[z];
                            log.Debug("AdminModelHelper.OnAfterCreateABOJob - About to call OnAfterCreateABOJob on an: "+oObjectAction);
                            if(null!=oObjectAction)
                            {            	
                                IObjectActions iAction = (IObjectActions)oObjectAction;
                                // The after-hook receives the new job ID, class 20 and the folder
                                // ID. Every non-null plugin is called, whatever the earlier
                                // answers were, because a veto never reaches this branch.
                                iAction.OnAfterCreateABOJob(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nABOTempJobIDs[nSlot],20,nFolders[i]);
                            }
                        }                        
                    }
                }
                else
                {
                    nABOTempJobIDs[nSlot] = CreateABOJobToDeleteFolder(nFolders[i]);
                }
                  
            }
            catch (Exception e)
            {
                // Any exception, from a plugin or from scheduling, marks the slot -1, so the check
                // below reports it.
                log.Error(e, "Unable to check PEIs for ABO folder delete.");
                nABOTempJobIDs[nSlot] = -1;
            }
            // Every slot still at -1 gets a folder-named message. This also covers reserved IDs
            // and vetoed folders, which therefore end up with two messages each.
            if (nABOTempJobIDs[nSlot] == -1)
            {
                String strErrorMessage = GetFolderErrorString(1261, nFolders[i]);
                log.Error(strErrorMessage);
                strErrors = ConcatenateErrors(strErrors, strErrorMessage);
            }
          
        }
        
        strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
        
        
		// set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            // The new job array is stored after RaiseError, so job IDs scheduled for the other
            // folders are kept even when some folders failed.
            RaiseError(strErrors); 
        }

        // store the job IDs
        this.m_nABOJobIDs = nABOTempJobIDs;
        
    }
    
    /**
     * Opens the folder with true as the second argument and sets job type 2. It stores and unlocks
     * the folder through its IPTServerContext interface, then schedules an immediate job through
     * IPTScheduledOperation and returns the job ID that call gives back.
     */
    private int CreateABOJobToDeleteFolder(int _nFolderID)
    {        
        IPTAdminFolder ptFolder = this.m_ptCatalog.OpenAdminFolder(_nFolderID, true);

        ptFolder.SetJobType(2);
        IPTServerContext myContext = (IPTServerContext)ptFolder.GetInterfaces("IPTServerContext");
        myContext.Store();
        myContext.UnlockObject();

        IPTScheduledOperation ptOp = (IPTScheduledOperation)ptFolder.GetInterfaces("IPTScheduledOperation");            
        return ptOp.ScheduleImmediateJob();        
    }  
    
    public void ABODeletePageTemplates(int[] nPageTemplates)
    {
        
        // The page template manager is read straight from the per-class cache under class 56, then
        // passed to each create call.
        ObjectManagerHolder curMgrHolder = (ObjectManagerHolder) this.m_xpmObjMgrs.GetElement(new Integer(56));
                
        String strErrors = null;
        
        // Slots are built the same way as in ABODeleteFolders: the old IDs first, then one -1 slot
        // for each template.
        int[] nABOTempJobIDs = new int[this.m_nABOJobIDs.length + nPageTemplates.length];
        // initialize all values to -1 (the error ID) so as to make sure that no
        // uninitialized values are somehow retrieved.
        for (int i=0; i<nABOTempJobIDs.length; i++)
            nABOTempJobIDs[i] = -1;
        
        // copy current job IDs to temp array
        for (int i=0; i<this.m_nABOJobIDs.length; i++)
            nABOTempJobIDs[i] = this.m_nABOJobIDs[i];
        
        String sPEIErrorMsgs = null;
        for (int i = 0; i < nPageTemplates.length; i++)
        {
            int nSlot = this.m_nABOJobIDs.length + i;
            try
            {
                // page templates with ID 100 or less cannot be deleted
                if (nPageTemplates[i] <= 100)
                    strErrors = ConcatenateErrors(strErrors, this.m_asOwner.GetString(1980, "ptmsgs_portaladminmsgs"));
                else if(null!=m_oObjectActions)
                {
                    String sObjectErrorMsgs = null;
                    for(int x = 0; x<m_oObjectActions.length;x++) {
                        Object oObjectAction = m_oObjectActions[x];
                        log.Debug("AdminModelHelper.OnBeforeCreateABOJob - About to call OnBeforeCreateABOJob on an: "+oObjectAction);
                        if(null!=oObjectAction)
                        {            	
                            IObjectActions iAction = (IObjectActions)oObjectAction;
                            // Page templates go to the plugins as class 56, so a plugin can tell
                            // them apart from the folder jobs, which use class 20.
                            String sError = iAction.OnBeforeCreateABOJob(m_asOwner,(IPTSession)m_asOwner.GetUserSession(), 56,nPageTemplates[i]);
                            sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                        }
                    }
                    if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                        sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);        	
                    }
                    else 
                    {
                        nABOTempJobIDs[nSlot] = CreateABOJobToDeletePageTemplate(curMgrHolder, nPageTemplates[i]);
                        
                        // after job created
                        for(int z=0;z<m_oObjectActions.length;z++) {
                            Object oObjectAction = m_oObjectActions[z];
                            log.Debug("AdminModelHelper.OnAfterCreateABOJob - About to call OnAfterCreateABOJob on an: "+oObjectAction);
                            if(null!=oObjectAction)
                            {            	
                                IObjectActions iAction = (IObjectActions)oObjectAction;
                                iAction.OnAfterCreateABOJob(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nABOTempJobIDs[nSlot],56,nPageTemplates[i]);
                            }
                        }
                    }
                }
                else
                {
                    nABOTempJobIDs[nSlot] = CreateABOJobToDeletePageTemplate(curMgrHolder, nPageTemplates[i]);
                }
                  
            }
            catch (Exception e)
            {
                log.Error(e, "Error ABO deleting page templates.");
                nABOTempJobIDs[nSlot] = -1;
            }
            if (nABOTempJobIDs[nSlot] == -1)
            {
                // The message uses the template ID rather than a name, because a template whose
                // job failed may never have been opened.
                String strError = XPResourceManager.FormatMessage(
                    this.m_asOwner.GetString(2169, "ptmsgs_portaladminmsgs"),
                    XPConvert.ToString(nPageTemplates[i]));

                log.Error(strError);
                strErrors = ConcatenateErrors(strErrors, strError);          
            }
        }
        
        strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors); 
        }
                
        // store the job IDs
        this.m_nABOJobIDs = nABOTempJobIDs;
    }

    /**
     * Same sequence as CreateABOJobToDeleteFolder, but on a page template opened through the given
     * holder's object manager: it sets job type 2, stores, unlocks, then schedules the immediate
     * job and returns its ID.
     */
    private int CreateABOJobToDeletePageTemplate(ObjectManagerHolder _curMgrHolder, int _nPageTempID)
    {
        IPTPageTemplate ptPageTemplate = (IPTPageTemplate)_curMgrHolder.m_ptObjMgr.Open(_nPageTempID, true);
        ptPageTemplate.SetJobType(2);
        IPTServerContext myContext = (IPTServerContext)ptPageTemplate.GetInterfaces("IPTServerContext");
        
        myContext.Store();
        myContext.UnlockObject();
        
        IPTScheduledOperation ptOp = (IPTScheduledOperation)ptPageTemplate.GetInterfaces("IPTScheduledOperation");            
        return ptOp.ScheduleImmediateJob();        
    }
    
    /**
     * Add dependent types to the sorted list on the tree.
     * This will recurse out to handle each layer of dependent types recursively,
     * so that dependent types come before the types they depend on.
     */   
    public void AddDependentTypes(int _nCurrentType,
                                  XPArrayList _xpSortedTypes,
                                  XPHashtable _xpTypesToDelete,
                                  XPArrayList _xpInProcessTypes)
    {
        // The class type descriptor manager from the configuration supplies, for each class ID,
        // the IDs of the classes dependent on it.
        ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
        // A null result means the class has no dependents. The current type is then just appended
        // at the end of the method.
        int[] nDependentIDs = ptClassTypeDescManager.GetDependentClassTypeIDs(_nCurrentType);
  
        if (null != nDependentIDs)
        {
            for (int i = 0; i < nDependentIDs.length; i++)
            {
                // A dependent class is followed only when it is also in the delete table and not
                // yet in the sorted list. Other dependents are ignored, and nothing of theirs is
                // deleted.
                Integer nDependentID = new Integer(nDependentIDs[i]);
                
                // ensure that we want to delete this type.
                if ((_xpTypesToDelete.ContainsKey(nDependentID) == true) && 
                        (_xpSortedTypes.Contains(nDependentID) != true))
                {
                    
                    // The in-process list is created on first need. A new list made here is passed
                    // down the recursion but not back to the caller, so each top-level call from
                    // DeleteObjects starts fresh.
                    if (null == _xpInProcessTypes)
                        _xpInProcessTypes = new XPArrayList();
                    
                    // Marking a type before recursing stops endless recursion on cycles. With A
                    // and B dependent on each other, A visits B, B sees A already in process, and
                    // B is added before A.
                    if(_xpInProcessTypes.Contains(nDependentID)!=true)
                    {
                        _xpInProcessTypes.Add(nDependentID);
                        AddDependentTypes(nDependentIDs[i], _xpSortedTypes, _xpTypesToDelete, _xpInProcessTypes);
                    }
                } // end if process dependent type
            } // end for all dependent types
        } // end if valid dependent type IDs
        
        Integer nCurrentID = new Integer(_nCurrentType);
        // Depth-first order places dependents first. Example: if B depends on A and both are being
        // deleted, calling with A recurses into B, B is added, then A, giving [B, A]. The Contains
        // check keeps each type only once.
        if (_xpSortedTypes.Contains(nCurrentID) != true)
            _xpSortedTypes.Add(nCurrentID);
    }    
    
    
    /**
     * Delete objects
     * @param xpmObjects XPHashtable of object IDs to delete.  
     * Key = class ID, value = integer array of object IDs
     */
    public void DeleteObjects(XPHashtable xpmObjects, boolean bABODeleteObjects)
    {
        // determine to proper order the objects need to be deleted in order to
        //   satisfy foreign key constraints
        XPArrayList sortedClassIDsToDelete = new XPArrayList(xpmObjects.GetSize());
        // Built in step with the sorted class list, so index k of both lists refers to the same
        // class.
        XPArrayList sortedObjectIDsToDelete = new XPArrayList(xpmObjects.GetSize());
        
        
        // The keys are walked in table order, but AddDependentTypes puts any dependent class that
        // is also selected ahead of the class it depends on.
        IXPEnumerator classIDEnum = xpmObjects.GetKeys();

        while (classIDEnum.MoveNext()) // for each class in xpmObjects
        {
            // Class keys are converted to int for AddDependentTypes, which wraps them back into
            // Integer for its list lookups.
            int nClassID = XPConvert.ToInteger(classIDEnum.GetCurrent());
                    
            // recursively gets all dependent type classes
            AddDependentTypes(nClassID, sortedClassIDsToDelete, xpmObjects, null);
        } // end for all types
        
        // build the object array based on the enumerated class list
        for (int i = 0; i < sortedClassIDsToDelete.GetSize(); i++)
            sortedObjectIDsToDelete.Add(xpmObjects.GetElement(sortedClassIDsToDelete.GetElement(i)));
        
        // Plugin messages are collected apart from the others and appended after every class has
        // been processed.
        String strErrors = null;
        String sPEIErrorMsgs = null;
        int nDeleteIndex    = 0;
        for (nDeleteIndex = 0; nDeleteIndex < sortedClassIDsToDelete.GetSize(); nDeleteIndex++)
        {

            // Classes are handled in the sorted order, so dependent objects are deleted before the
            // objects they depend on.
            int nCurClass = XPConvert.ToInteger(sortedClassIDsToDelete.GetElement(nDeleteIndex));
            // The ID array is the value stored in the caller's table for this class, found through
            // the sorted class list.
            int[] nIDs = (int[])sortedObjectIDsToDelete.GetElement(nDeleteIndex);
                                
            // page templates are skipped here when they are deleted through ABO jobs
            if(bABODeleteObjects && 56 == nCurClass)
                continue;
            
            // A class whose manager is already cached reuses it; otherwise the holder is created
            // now.
            ObjectManagerHolder curMgrHolder = GetObjMgrHolder(nCurClass);
                    
            // system objects have IDs less than 100
            int nCount = 0;
            // IDs below 100 are rejected one by one, each adding the same message. Example: [5,
            // 150, 99, 300] adds two messages and leaves [150, 300].
            for (int i = 0; i < nIDs.length; i++)
            {
                if (nIDs[i] >= 100)
                    nCount++;
                else
                    strErrors = ConcatenateErrors(
                        strErrors,
                        m_asOwner.GetString(1980, "ptmsgs_portaladminmsgs")
                    );
            }        
            // A filtered copy is built only when something was rejected; otherwise the caller's
            // array is used as it is.
            if (nCount < nIDs.length)
            {
                int[] nTempIDs = new int[nCount];
                nCount = 0;
                for (int i = 0; i < nIDs.length; i++)
                {
                    // This second pass copies the accepted IDs in their original order into an
                    // array sized by the count from the first pass.
                    if ((nIDs[i] >= 100) && (nCount < nTempIDs.length))
                    {
                        nTempIDs[nCount] = nIDs[i];
                        nCount++;
                    }
                }
                nIDs = nTempIDs;
            }
            
            // delete the associated SiteMapFolders and guest logins with subportals being deleted.
            if (nCurClass == 8)
            {
                // For class 8, each subportal's site map folder and guest login are deleted before
                // the subportal itself. Exceptions from opening the subportal or deleting its
                // guest login are not caught here and leave the method.
                for (int i=0; i<nIDs.length; i++)
                {
                    IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
                    IPTSubPortal ptPortal = (IPTSubPortal)ptSession.GetSubPortals().Open(nIDs[i], false);
                    
                    // A value of 0 or less means the subportal has no site map folder, so the
                    // delete below is skipped.
                    int nSiteMapFolderID = ptPortal.GetMandatoryLinksID(); 


                    if(nSiteMapFolderID>0 )
                    {
                        try
                        {
                            log.Debug("DeleteObjects() - About to delete SiteMapFolder with ID: "
                                + nSiteMapFolderID + " for SubPortal with ID: " + nIDs[i]);
                            // A failure to delete the site map folder is swallowed, and the
                            // subportal delete still goes ahead.
                            ptSession.GetSiteMapFolders().Delete(nSiteMapFolderID);
                        }
                        catch (Exception e)
                        {
                            // a site map folder that cannot be deleted is ignored
                        }
                    }
                    
                    // The guest login manager is reached through the session's guest logins object
                    // manager, cast to IPTGuestLoginManager.
                    IPTObjectManager ptObjMgr = ptSession.GetGuestLogins();
                    IPTGuestLoginManager ptGLMgr = (IPTGuestLoginManager) ptObjMgr;
                    if (null != ptGLMgr)
                    {
                        int nGuestLoginID = ptGLMgr.GetGuestLoginIDFromSubPortalID(nIDs[i]);
                        // A returned ID of 0 means no guest login is tied to this subportal.
                        if (0 != nGuestLoginID)
                        {
                            ptObjMgr.Delete(nGuestLoginID);
                        }
                    }
                }
            }
            
            try

            {
                
                // If we have registered plugins, we need to notify them...
                if(null!=m_oObjectActions)
                {
                    // With plugins present, every object is offered to each plugin one by one.
                    // Vetoed objects are left out, and the rest are deleted together in one call.
                    XPArrayList alObjectIDsToDelete = new XPArrayList();
                    for(int k=0;k<nIDs.length;k++) {
                        int nObjectID = nIDs[k];
                        String sObjectErrorMsgs = null;
                        for(int x = 0; x<m_oObjectActions.length;x++) {
                            Object oObjectAction = m_oObjectActions[x];
                            log.Debug("DeleteObjects() - About to call OnBeforeDeleteObject on an: "+oObjectAction);
                            if(null!=oObjectAction)
                            {            	
                                IObjectActions iAction = (IObjectActions)oObjectAction;
                                // Each plugin receives the class and one object ID. A non-empty
                                // answer from any plugin keeps that object out of the delete list.
                                String sError = iAction.OnBeforeDeleteObject(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nCurClass,nObjectID);
                                sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                            }
                        }
                        if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                            sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);        	
                        }
                        else 
                        {
                            alObjectIDsToDelete.Add(new Integer(nObjectID));	
                        }
                    }
                    

                    int nObjsToDeleteCount = alObjectIDsToDelete.GetSize();
                    // If every object was vetoed, no delete call is made for this class.
                    if(0 != nObjsToDeleteCount ) {
                        int[] arrObjectIDsToDelete = new int[nObjsToDeleteCount];

                        for(int k=0;k<nObjsToDeleteCount;k++) {
                            arrObjectIDsToDelete[k] = XPConvert.ToInteger(alObjectIDsToDelete.GetElement(k));
                        }
                        
                        // The results line up with arrObjectIDsToDelete by index; 0 means success,
                        // and any other value is an error code for that object.
                        Object[] deleteResults = curMgrHolder.m_ptObjMgr.DeleteObjects(arrObjectIDsToDelete);
                
                        for (int i = 0; i < deleteResults.length; i++)
                        {
                          if (XPConvert.ToInteger(deleteResults[i]) != 0)
                          {
                            int nErrorCode = XPConvert.ToInteger(deleteResults[i]);
                            String strGenericError;
                            try 
                            {
                              ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
                              // The class name is localized with the user's personal language
                              // setting, so the message matches the user's language.
                              String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this.m_asOwner);
                              String strObjectType = ptClassTypeDescManager.GetClassTypeLocalizedName(nCurClass, strLangID);
                              // The failed object is queried again to get its name from field 16
                              // of row 0.
                              IPTQueryResult failedObject = curMgrHolder.m_ptObjMgr.QuerySingleObject(arrObjectIDsToDelete[i]);
                              String strObjectName = failedObject.ItemAsString(0, 16);
                              strGenericError = XPResourceManager.FormatMessage(this.m_asOwner.GetString(3142, "ptmsgs_portaladminmsgs"),
                                  strObjectType, strObjectName);
                            }
                            catch (Exception e)
                            {
                              log.Error(e,"Unable to open object to get object name for delete error message.");
                              // If the type or name lookup fails, a generic delete message without
                              // names is used instead.
                              strGenericError = this.m_asOwner.GetString(2154, "ptmsgs_portaladminmsgs");
                            }                      
                            // The specific text comes from the error code in the result array, not
                            // from an exception, and is joined after the generic part.
                            String strSpecificError = ObjMgrModel.GetLocalizedErrorString(nErrorCode, this.m_asOwner);
                            String strFullError = ConcatenateErrors(strGenericError, strSpecificError);
                            strErrors = ConcatenateErrors(strErrors, strFullError);
                          }
 
                        }                      
                        
                    }
                }
                else
                {
                    // Without plugins, all remaining IDs go to the manager in one call, and only
                    // an exception produces a message here.
                    curMgrHolder.m_ptObjMgr.DeleteObjects(nIDs);
                
                }                                
                
            }
            catch (Exception e)
            {
                // An exception ends this class only. The loop moves on to the next sorted class.
                String strFullError = ConcatenateErrors(
                    this.m_asOwner.GetString(2154, "ptmsgs_portaladminmsgs"),
                    ObjMgrModel.GetLocalizedErrorString(e, this.m_asOwner));
                log.Error(e, strFullError);
                strErrors = ConcatenateErrors(strErrors, strFullError);
            }
        }
        
        // All collected messages, including plugin vetoes, are raised as one error once every
        // class has been processed.
        strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
        

        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors); 
        }       
    }
    
    
    /** 
     * Enable/disable objects 
     * @param xpmObjects XPHashtable of object IDs to enable or disable.  
     * Key = class ID, value = integer array of object IDs
     * @param bEnable True for enable, false for disable
     */

    public void EnableObjects(XPHashtable xpmObjects, String sComment, boolean bEnable)
    {

        // Only classes 1 and 47 are handled. Entries for any other class in the table are left
        // untouched.
        int[] nIDs = null;

        // #1 - additional security check for user
        int nCurClass = 1;
        
        // Missing keys give null, which skips that class.
        nIDs = (int[]) xpmObjects.GetElement(new Integer(nCurClass));
        if (nIDs != null)
        {
            ObjectManagerHolder curObjMgrHolder = GetObjMgrHolder(nCurClass);
            if (curObjMgrHolder != null)
            {
                for(int i=0;i<nIDs.length;i++)
                {
                    IPTUser curUser = (IPTUser)curObjMgrHolder.m_ptObjMgr.Open(nIDs[i], false);

                    // A user is locked or unlocked only when its user type is not 1, it is not the
                    // current session user, and its admin folder is accessible with access level
                    // 7.
                    if( (1 != curUser.GetUserType()) &&
                        (nIDs[i] != ((IPTSession)this.m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserID()) &&
                        this.m_ptCatalog.IsAdminFolderAccessible(curUser.GetAdminFolderID(),7))
                    {                   
                        // The lock flag is the inverse of bEnable: enabling unlocks the user, and
                        // disabling locks it.
                        curUser.SetLockedStatus(!bEnable);
                    } 
                    else 
                    {
                        log.Warn("Guest and self cannot be locked.");
                        // Each rejected user raises its own error at once, so several rejected
                        // users produce several separate errors.
                        RaiseError(this.m_asOwner.GetString(1263,"ptmsgs_portaladminmsgs")); 
                    }
                }
             }
        } 
        // #2 Code for enabling/disabling web services
        
        nCurClass = 47;
        nIDs = (int[]) xpmObjects.GetElement(new Integer(nCurClass));
        if (nIDs != null)
        {
            ObjectManagerHolder curObjMgrHolder = GetObjMgrHolder(nCurClass);
            if (curObjMgrHolder != null)
            {
                for(int i=0;i<nIDs.length;i++)
                {
                    try
                    {
                        // Opened with true as the second argument, then the enabled flag and
                        // optional message are set. The change is stored and unlocked through
                        // IPTServerContext, in that order.
                        IPTWebService curWebService = (IPTWebService)curObjMgrHolder.m_ptObjMgr.Open(nIDs[i], true);                                              
                       
                        curWebService.SetEnabled(bEnable);
                        // The comment is saved as the disabled message only when disabling and
                        // when it is non-null and non-empty. Enabling leaves any earlier message
                        // in place.
                        if(!bEnable && sComment != null && !"".equals(sComment))
                        {
                            curWebService.SetDisabledMessage(sComment);
                        }
                        IPTServerContext myContext = (IPTServerContext)curWebService.GetInterfaces("IPTServerContext");
                        myContext.Store();
                        myContext.UnlockObject();                        
                    }
                    catch (Exception e)
                    {
                        // Each failing web service is logged with its ID and raises its own error.
                        // The loop then moves on to the next ID.
                        log.Error(e, "AdminModelHelper:EnableObjects Could not enable or disable web service with Id: " + nIDs[i]);
                         RaiseError(this.m_asOwner.GetString(1263,"ptmsgs_portaladminmsgs")); 
                    }                                        
                    
                }
             }
        }               
    }
    
    
    
	/**
	 * Looks up the community object (class 512) in the folder. A folder ID of -1 is replaced by
	 * defaultFolderID first. Returns the ID from field 1 of the first row, or -1 when the manager,
	 * the query or the field read fails.
	 */
	public int GetCommunityID(int nFolderID, int defaultFolderID)
	{
	    
		if(nFolderID == -1)
		{
			nFolderID = defaultFolderID;
		}
		ObjectManagerHolder objMgrHolder = GetObjMgrHolder(512);
		if(objMgrHolder == null)
		{
		    log.Error("Unable to access community object manager.");
			return -1;
		}
		PTObjectManagerQueryWrapper communityQuery = 
				new PTObjectManagerQueryWrapper(objMgrHolder.m_ptObjMgr);
		// The folder ID and 16 are passed to SimpleQuery, and the result rows are read below
		// through the wrapper.
		communityQuery.SimpleQuery(nFolderID, 16);
		
        int nCount = communityQuery.GetCount();      
        if(nCount<1){
       		log.Error("Unable to access community object.");
    		return -1;
		}
		// When more than one community object is found, only a warning is logged, and the first
		// row is used.
		if (nCount > 1) 
		{
		  log.Warn("More than one community object found in folder " + nFolderID);
		}

		int nCommunityID;
		try
		{
			nCommunityID = XPConvert.ToInteger(communityQuery.GetFields(0, 1));
		}
		catch(Exception e)
		{
			log.Error(e, "Unable to retrieve community id.");
			nCommunityID = -1;
		}
		return nCommunityID;
	}
	
	/**
	 * Folder type 1 is the community type, the same value the copy, move and migrate methods test
	 * for.
	 */
	public boolean GetFolderIsCommunity(IPTAdminFolder folder)
	{
	    return  folder.GetFolderType()==1;
	}

	/**
	 * Types 0 and 1 give false; any other folder type counts as a subportal.
	 */
	public boolean GetFolderIsSubportal(IPTAdminFolder folder)
	{
	    if(folder.GetFolderType()==0)
	        return false;	    
	    if(folder.GetFolderType()==1)
	        return false;	    
	    
	    return true; 
	}
	    
    /**
     * Reads the tree model of the named subspace. Returns the object ID of the single selected
     * node, or -1 when the selection does not have exactly one item or the item is null.
     */
    public int GetFolderIDFromTree(String subspaceKey)
    {
        AActivitySpace asTree = m_asOwner.GetSubSpace(subspaceKey);
        ITreeModelRO treeModel  = (ITreeModelRO)asTree.GetModel("TreeModel");
        XPArrayList itemList = treeModel.GetSelectedItems();
        if(itemList.GetSize()!=1)
        {
            log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
            return -1;
        }
        
        TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
        if(item==null)
        {
            log.Error("Tree selected item null");
            return -1;
        }
        return item.m_nObjectID;
    }
    
    /**
     * Returns the space ID of the "folder" subspace, or null when that subspace does not exist or
     * cannot be read.
     */
    public String GetFolderTreeID()
    {
        if (this.m_asOwner.GetSubSpaceExists("folder"))
        {
            try
            {
                return this.m_asOwner.GetSubSpace("folder").GetSpaceID();
            }
            catch(Exception e)
            {
                log.Error(e, "Unable to get folder tree ID.");
                return null;
            }
        }
        return null;
    }
        

    /**
     * Returns the root folder ID.
     * @return rootID
     */
    public int GetRootFolderID()
    {
        return m_RootFolderID;
    }

    /**
     * Built on the first call from GetAllObjectTypesArray and kept afterwards. Later calls return
     * the same string, even if the class configuration changes.
     */
    public String GetAllObjectTypesString()
	{
    	if (m_strExpandedObjectTypes==null)
        
    	{
	      int[] nExpandedObjectTypes = GetAllObjectTypesArray();
	      m_strExpandedObjectTypes = GeneralHelpers.ConvertToString(nExpandedObjectTypes);
    	} 
        return m_strExpandedObjectTypes;
	}	
    
    /**
     * Always asks for the ordered class ID list with the fixed language "en", so the order does
     * not depend on the user's language.
     */
    public int[] GetAllObjectTypesArray()
    {         
        ClassTypeDescManager ptClassTypeDescManager  = PTConfigHelper.GetPTClassTypeDescrManager();
        return ptClassTypeDescManager.GetOrderedListOfClassIDs("en");           
    }
    /**
     * Gets the SpaceID for this cursor.
     *
     * @return The SpaceID for this cursor.
     */
    public String GetSpaceID()
    {
        return this.m_asOwner.GetSpaceID();
    }
    /**
     * Get the objects needed from the parent application.
     */
    public void Init(AActivitySpace parent)
    {
      // The owner must be set first, because every later line reads the session or the application
      // through it.
      this.m_asOwner = parent;
      this.m_ptCatalog = 
          ((IPTSession)this.m_asOwner.GetUserSession()).GetAdminCatalog(); 
      this.m_asOwner.SetHelpTopic("PT_Administration");
      // A fresh, empty cache per Init. Each object manager is added by GetObjMgrHolder the first
      // time its class is used.
      this.m_xpmObjMgrs = new XPHashtable();      
      IApplication application = this.m_asOwner.GetApplication();
      m_oObjectActions = (Object[])application.GetCachingManager().GetEntry("ObjectActions");    
      // Starting with an empty array rather than null lets the ABO methods and
      // GetABOJobIDsToDisplay read its length right away.
      m_nABOJobIDs = new int[0];
    }
    
    
    
    /**
     * Migrate the given folders
     * @param nFolderIDs Array of folders to migrate
     * @param sComment the migration comment
     */
    public void MigrateFolders(int[] nFolderIDs, String sComment)
    {
        // The migration manager is opened as a global object with ID 56 and read-only (false).
        // Folder and community migrations below both go through it.
        IPTMigrationManager ptMM = (IPTMigrationManager)((IPTSession)this.m_asOwner.GetUserSession()).OpenGlobalObject(56, false);
        
        String strErrors = null;
        
        // Community folders (type 1) are migrated as their community object (class 512) instead of
        // as folders. Their entry in the caller's array is overwritten with -1.
        int nCommunities = 0;
        int[] nCommunityIDs = new int[nFolderIDs.length];
        for (int i=0;i<nFolderIDs.length;i++)
        {
            // Reset for each folder, so a folder that cannot be opened stays null and is not
            // treated as a community.
            IPTAdminFolder currentFolder = null;
            try
            {
                currentFolder =
                    this.m_ptCatalog.OpenAdminFolder(nFolderIDs[i], false);
            }
            catch (Exception e)
            {
                String strErrorMessage = XPResourceManager.FormatMessage(
                    this.m_asOwner.GetString(1254, "ptmsgs_portaladminmsgs"),
                    new Integer(nFolderIDs[i]));

                log.Error(e, strErrorMessage);
                strErrors = ConcatenateErrors(strErrors, strErrorMessage);
            }
            
            if (currentFolder != null)
            {
                if (currentFolder.GetFolderType() ==
                    1)
                {
                    nCommunityIDs[nCommunities] = GetCommunityID(nFolderIDs[i], 1);
                    // If no community ID is found, the folder keeps its ID and is migrated as an
                    // ordinary folder below.
                    if(nCommunityIDs[nCommunities] <=0)
                    {
                        continue;
                    }
                
                    // make sure to migrate the community, by not migrating the folder
                    ++nCommunities;
                    // This writes into the caller's array, so the caller sees -1 for every folder
                    // whose community was migrated.
                    nFolderIDs[i] = -1;
                }
        
            }
        }
        
        if(nCommunities>0)
        {
            int[] nNewCommunityIDs = new int[nCommunities];
            for(int i=0;i<nCommunities;i++) {
                nNewCommunityIDs[i] = nCommunityIDs[i];
            }
            try
            {
                // All community objects are set to migration status 1 in one call. A failure adds
                // one message, but the folders are still processed.
                ptMM.BulkSetMigrationStatus(512, nNewCommunityIDs, 1, sComment);
            }
            catch (Exception e)
            {
                String strErrorMessage = this.m_asOwner.GetString(2513, "ptmsgs_portaladminmsgs");
                log.Error(e, strErrorMessage);
                strErrors = ConcatenateErrors(strErrors, strErrorMessage);  
            }
            
            // Example: folders [200, 300, 400] where 200 and 400 are communities give community
            // IDs for those two and a folder array of [300].
            int[] nNewFolderIDs = new int[nFolderIDs.length - nCommunities];
            int nFolderIndex = 0;
            for(int i=0;i<nFolderIDs.length;i++) 
            {
                if (nFolderIDs[i] != -1)
                {

                    nNewFolderIDs[nFolderIndex] = nFolderIDs[i];
                    nFolderIndex++;
                }
            }
            
            nFolderIDs=nNewFolderIDs;
        }
                  
        // Without communities, the caller's array is used unchanged, including any folder that
        // could not be opened.
        if (nFolderIDs != null && nFolderIDs.length > 0)
        {
            try
            {
                ptMM.BulkSetMigrationStatus( 20, nFolderIDs, 1, sComment);
            }
            catch (Exception e)
            {
                String strErrorMessage = this.m_asOwner.GetString(2513, "ptmsgs_portaladminmsgs");
                log.Error(e, strErrorMessage);
                strErrors =
                    ConcatenateErrors(strErrors, strErrorMessage);  
            }
        } 
        
        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors);
        }
    }    

    /**
     * Migrate objects inside a given folder
     * @param xpmObjects XPHashtable of object IDs to migrate.  
     * Key = class ID, value = integer array of object IDs
     */
    public void MigrateObjects(XPHashtable xpmObjects, String sComment)
    {
        String strErrors = null;
        int[] nIDs = null;
        // init
        IPTMigrationManager ptMM = (IPTMigrationManager)((IPTSession)this.m_asOwner.GetUserSession()).OpenGlobalObject(56, false);
        
        // As in CopyObjectsBetweenFolders, the keys and values are walked in step by two
        // enumerators.
        IXPEnumerator classIDEnum = xpmObjects.GetKeys();
        IXPEnumerator objectEnum = xpmObjects.GetElements();
        

        String sPEIErrorMsgs = null;
        
        while (objectEnum.MoveNext() && classIDEnum.MoveNext())
        {
            Object nCurClass = classIDEnum.GetCurrent();
            int nCurClassID = XPConvert.ToInteger(nCurClass);
            nIDs = (int[]) objectEnum.GetCurrent();
            // Null class keys and null or empty ID arrays are skipped without a message.
            if (nCurClass != null && nIDs != null && nIDs.length > 0)
            {
                try
                {
                    if(null!=m_oObjectActions)
                    {
                        String sObjectErrorMsgs = null;
                        for(int x = 0; x<m_oObjectActions.length;x++) {
                            Object oObjectAction = m_oObjectActions[x];
                            log.Debug("AdminSearchModel.MigrateObjects - About to call OnMigrateObject on an: "+oObjectAction);
                            if(null!=oObjectAction)
                            {            	
                                IObjectActions iAction = (IObjectActions)oObjectAction;
                                // The whole ID array for the class goes to each plugin at once, so
                                // any veto skips the migration of the entire class.
                                String sError = iAction.OnBeforeMigrateObject(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nCurClassID,nIDs);
                                sObjectErrorMsgs = ConcatenateErrors(sObjectErrorMsgs,sError);
                            }
                        }
                        if(null != sObjectErrorMsgs && sObjectErrorMsgs.length()>0 ) {
                            sPEIErrorMsgs = ConcatenateErrors(sPEIErrorMsgs, sObjectErrorMsgs);
                        }
                        else {
                            ptMM.BulkSetMigrationStatus(XPConvert.ToInteger(nCurClass), nIDs, 1, sComment);
                        }
                    }
                    else
                    {
                        ptMM.BulkSetMigrationStatus(XPConvert.ToInteger(nCurClass), nIDs, 1, sComment);
                    }                    
                }
                catch (Exception e)
                {
                    // The failure message names the class in the user's language, taken from the
                    // personal settings.
                    ClassTypeDescManager ptClassTypeDescManager  = PTConfigHelper.GetPTClassTypeDescrManager();
                    String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this.m_asOwner);
                    
                    String strErrorMessage = XPResourceManager.FormatMessage(
                        this.m_asOwner.GetString(2514, "ptmsgs_portaladminmsgs"),
                        ptClassTypeDescManager.GetClassTypeLocalizedName(nCurClassID, strLangID));
                    log.Error(e, strErrorMessage);
                    strErrors = ConcatenateErrors(strErrors, strErrorMessage);  
                }
             }
         }
        
        strErrors = ConcatenateErrors(strErrors, sPEIErrorMsgs);
        
        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors);
        }
    }    

    /**
     * Migrate objects of one class
     * @param nClassID class ID of the objects
     * @param nObjects IDs of the objects to migrate
     * @param sComment the migration comment
     */
    public void MigrateObjects(int nClassID, int[] nObjects, String sComment)
    {
        // init
        IPTMigrationManager ptMM = (IPTMigrationManager)((IPTSession)this.m_asOwner.GetUserSession()).OpenGlobalObject(56, false);

        
        // get objects to migrate
        if (nObjects != null && nObjects.length > 0)
        {
            try
            {
                // Unlike the table version, a failure here is rethrown as XPException instead of
                // being raised to the user, and a null or empty array does nothing.
                ptMM.BulkSetMigrationStatus(nClassID, nObjects, 1, sComment);
            }
            catch (Exception e)
            {
                log.Error(e, this.m_asOwner.GetString(1219, "ptmsgs_portalbrowsingmsgs"));
                throw new XPException("AdminSearch::MigrateFolders Error when migrating folders" + e.getMessage(), e);
            }
        }
 
    }    

    
    /**
     * Move folders inside a given folder
     * @param nFolders Array of folders to move
     * @param nTargetFolderID Folder to move to
     */
    public void MoveFolders(int nTargetFolderID, int[] nFolders)
    {
        if (nFolders.length <= 0)
            return;
        
        // The target is checked once. When it is a community, each moved folder is opened below to
        // check its own type.
        boolean bCommunity = CheckIsCommunityFolder(nTargetFolderID);
        
        IPTAdminFolder movedFolder = null;
        String strErrors = null;
        for (int i = 0; i < nFolders.length; i++)
        {
            // folders with ID 100 or less cannot be moved, except folders 8 and 6
            if (nFolders[i] <= 100 && nFolders[i] != 8 && nFolders[i]!= 6)
            {
                // Reserved IDs (100 or less) are refused, except 6 and 8, which may be moved.
                strErrors = ConcatenateErrors(strErrors, this.m_asOwner.GetString(1980, "ptmsgs_portaladminmsgs"));
            }
            
            else
            
            {
                if(bCommunity) {
                    try
                    {
                        // Opening happens only for community targets. For other targets
                        // movedFolder stays null, so the type check below always passes.
                        movedFolder =
                            this.m_ptCatalog.OpenAdminFolder(nFolders[i], false);            
                    }
                    catch (Exception e)
                    {
                        movedFolder = null;
                        String strErrorMessage = XPResourceManager.FormatMessage(
                            this.m_asOwner.GetString(1254, "ptmsgs_portaladminmsgs"),
                            new Integer(nFolders[i]));
                        log.Error(e, strErrorMessage);
                        strErrors =
                            ConcatenateErrors(strErrors, strErrorMessage);   

                    }
                }
                
                // Only community folders may be moved into a community. Any other folder type is
                // refused with a folder-named message.
                if (movedFolder != null && movedFolder.GetFolderType() != 1)
                {
                    String strErrorMessage= GetFolderErrorString(1252, nFolders[i]);
                    log.Warn(strErrorMessage);
                    strErrors =
                        ConcatenateErrors(strErrors, strErrorMessage);  
                }
                else
                {
                    // A folder that could not be opened also reaches this branch, because
                    // movedFolder is null. The move is tried anyway, after the open error was
                    // recorded.
                    try
                    {
                        // A failed move is recorded and the loop continues, so the other folders
                        // are still moved.
                        m_ptCatalog.MoveAdminFolder(nFolders[i], nTargetFolderID);
                    }
                    catch (Exception e)
                    {
                        String strErrorMessage= GetFolderErrorString(1258, nFolders[i]);
                        log.Error(e,strErrorMessage);
                        strErrors =
                            ConcatenateErrors(strErrors, strErrorMessage);  
                    }
                }
            }
        }
        // set the error message
        if((null != strErrors) && (!"".equals(strErrors)))
        {
            RaiseError(strErrors); 
        }
    }
    
    /**
     * Move objects between folders.
     * @param nFolderID ID of the target folder
     * @param nObjects Array of selected objects, columns are class Id and object Id
     * @param nFolders Array of selected folders, columns are object Id and folder Id
     */
    public void MoveObjectsBetweenFolders(int nFolderID, Object[][] nObjects, Object[][] nFolders)
    {
        // nObjects row 0 holds class IDs and row 1 object IDs, aligned by index. nFolders row 1
        // holds each object's source folder at the same index. An empty class row returns without
        // any message.
        if (nObjects[0].length == 0)
            return;
        
        // root isn't a valid move target. 
        if (nFolderID == m_RootFolderID)
        {
            RaiseError(this.m_asOwner.GetString(2158, "ptmsgs_portaladminmsgs"));
            return;
        }
 
        // objects other than classes 2, 43 and 514 need the target folder checked
        boolean bNonCommunityObjects = false;
        // The target is opened only when some class is outside 2, 43 and 514. Example: a selection
        // made only of class 2 and 43 skips the open and the community check.
        for (int i=0;i<nObjects[0].length;i++)
        {
            int nID = XPConvert.ToInteger(nObjects[0][i]);
            if ((nID != 2 ) && 
                    (nID != 43) && 
                    (nID != 514))
            {
              bNonCommunityObjects = true;
              break;                
            }
        }
        
        if(bNonCommunityObjects)
        {            
            IPTAdminFolder targetFolder = null;
            try
            {
                targetFolder =
                    this.m_ptCatalog.OpenAdminFolder(nFolderID, false);
            }
            catch (Exception e)
            {
                String strErrorMessage= XPResourceManager.FormatMessage(
                    this.m_asOwner.GetString(1254, "ptmsgs_portaladminmsgs"),
                    new Integer(nFolderID));
                log.Error(e, strErrorMessage);
                RaiseError(strErrorMessage); 
                return;
            } 
            // A community target rejects the whole move when any selected class is outside the
            // allowed three, and nothing is moved.
            if(targetFolder.GetFolderType() == 1)
            {
                String strErrorMessage = XPResourceManager.FormatMessage(
                    this.m_asOwner.GetString(1253, "ptmsgs_portaladminmsgs"),
                    targetFolder.GetLocalizedName());
                log.Error(strErrorMessage);
                RaiseError(strErrorMessage); 
                return;   
               
            }

        } // end if non community object     

        try
        {                   
            // #1 - call PEI        			

            if(null!=m_oObjectActions)
            {
                // Messages from all plugins for all objects are gathered first. Any non-empty
                // result cancels the whole move, unlike copy and delete, which skip only the
                // vetoed objects.
                String sErrorMsgs = null;
                for(int x = 0; x<m_oObjectActions.length;x++) {
                    Object oObjectAction = m_oObjectActions[x];
                    log.Debug("AdminSearchModel.MoveObjectsBetweenFolders - About to call OnMoveObject on an: "+oObjectAction);
                    if(null!=oObjectAction) {
                        IObjectActions iAction = (IObjectActions)oObjectAction;   
                        
                        for(int y=0;y<nObjects[0].length;y++) {
                            int nClassID = XPConvert.ToInteger(nObjects[0][y]);
                            int nObjectID = XPConvert.ToInteger(nObjects[1][y]);
                            // Each plugin is called once per object, with its class, ID and target
                            // folder.
                            String sError = iAction.OnBeforeMoveObject(m_asOwner,(IPTSession)m_asOwner.GetUserSession(),nClassID,nObjectID,nFolderID);
                            sErrorMsgs = ConcatenateErrors(sErrorMsgs,sError);
                        }
                    }
                } // end for all plugins
                if(null != sErrorMsgs && sErrorMsgs.length()>0 ) {
                    RaiseError(sErrorMsgs);
                    return;            	
                }
                else 
                {
                    // #2 move the objects silently - no specific object errors
                    DoMove(nObjects,nFolders,nFolderID);
                }
            } 
            else 
            {
                // #2 move the objects silently - no specific object errors
                DoMove(nObjects,nFolders,nFolderID);            
            }
        }                
        catch (Exception e)
        {
            // Any exception from the hooks or from DoMove gives one generic message. Objects moved
            // before the failure stay moved.
            String strErrorMessage = this.m_asOwner.GetString(1259, "ptmsgs_portaladminmsgs");
            log.Error(e,strErrorMessage);
            RaiseError(strErrorMessage);                  
        }
    }
    
    /**
     * Passes the key to the owner's "SearchResult" model so that it reloads its results.
     */
    public void RefreshResults(String key)
    {
        SearchResultModel model = (SearchResultModel)this.m_asOwner.GetModel("SearchResult");
        model.RefreshResults(key);
    }
    
    /**
     * Moves each selected object from its own source folder to nFolderID, one object at a time.
     * Class 18 goes through MoveCards on the catalog; every other class goes through the admin
     * catalog with a reused 2x1 class and ID array. Each non-zero move result raises an error at
     * once.
     */
    public void DoMove(Object[][]nObjects,Object[][]nFolders,int nFolderID)
    {
        Object[][] arg = new Object[2][1];
        for(int i=0;i<nObjects[0].length;i++)
        {
            Object classID = nObjects[0][i];
            Object objectID = nObjects[1][i];
            int folderID = XPConvert.ToInteger(nFolders[1][i]);
            arg[0][0] = classID;
            arg[1][0] = objectID;
            int classIDint = XPConvert.ToInteger(classID);
            if(classIDint == 18) {

                
                int[] cardArray = new int[1];
                cardArray[0] = XPConvert.ToInteger(objectID);
                // cards can be in several folders, so they are moved through the catalog
                MoveCards(cardArray, folderID, nFolderID);                
                
            } 
            else 
            {
                Object[] moveResults = m_ptCatalog.MoveObjectsBetweenAdminFolders(arg,folderID,nFolderID);
                for(int l=0;l<moveResults.length;l++)
                {
                    if(XPConvert.ToInteger(moveResults[l])!=0)
                    {
                        RaiseError(this.m_asOwner.GetString(1259, "ptmsgs_portaladminmsgs"));
                    }                                            
                }
            }
        }
    }
    

    
    /**
     * Moves the given cards from one catalog folder to another, passing 2 and false as the
     * remaining arguments. An XPException is rethrown with a prefix, and nothing is raised to the
     * user here.
     */
    public void MoveCards(int[] arCardIDs,int nFromFolder, int nTargetFolder)
    {
        try
        {
            ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog()
                .MoveCards(nFromFolder,arCardIDs,nTargetFolder,2,false);
        }
        catch (XPException xpe)
        {
            throw new XPException("AdminSearch::MoveCards Error when moving cards" + xpe.GetMessage(),
                xpe);
        }        
    }    
    

    /**
     * Raises a general error to the client.
     * @param strError error string to display to the client
     */
    public void RaiseError(String strError)
    {
        // exception level, all user, friendly
        UIError myError =
            new UIError(UIErrorLevel.FRIENDLY,
                        UIErrorScope.CURRENT_USER,
                        strError,
                        strError);
        // The error is tied to the owner space by name and shown on the current page instead of a
        // separate one.
        myError.SetActivitySpace(this.m_asOwner.GetName());
        myError.SetDisplayOnSeparatePage(false);
        // error will be cleared when checking for(and displaying if necessary) another error 
        //   after navigation
        myError.SetClearWithActivitySpaceChange(true);
        myError.SetImmediateClear(true);

        // The error is handed to the central handler with the owner's subsession and application,
        // which route it to the current user only.
        UIErrorHandler.RaiseError(myError,
                                  this.m_asOwner.GetSubSession(),
                                  this.m_asOwner.GetApplication());
    }

    /**
     * Method to create a concatenated error string from two error strings, 
     *  ignoring empties
     * @param _strFirstError First error, if empty, only second is returned
     * @param _strSecondError SeconderError, will be included if error string
     * @return concatenated string, if the first is empty, the second is returned
     *                              if the second is empty, the first is returned
     *                              if both are empty, null is returned
     *                              if neither are empty, some combination is returned
     */
    public String ConcatenateErrors(String _strFirstError, String _strSecondError)
    {
        // Examples: (null, "B") gives "B"; ("A", "") gives "A"; ("", null) gives null; ("A", "B")
        // gives message 3143 filled with both. Only the last case needs the owner space for the
        // template.
        String strFullError = null; 
        if((null != _strFirstError) && (!"".equals(_strFirstError)))
        {
            if((null != _strSecondError) && (!"".equals(_strSecondError)))
            {
                strFullError = XPResourceManager.FormatMessage(
                                    this.m_asOwner.GetString(3143, "ptmsgs_portaladminmsgs"),
                                    _strFirstError, _strSecondError);
            }
            else
                strFullError = _strFirstError;
        }
        else
            strFullError = _strSecondError;
    
        // An empty result is turned into null, so callers need only a null-or-empty check to
        // decide whether to raise.
        if((null != strFullError) && (!"".equals(strFullError)))
            return strFullError;
        else
            return null;
    }
    
    /**
     * Stores the currently selected object IDs for the passed type.
     * @param nClassID Current type
     * @param nSelectedObjectIDs Object IDs selected on the folder tree tab
     */
    public void SetSelectedObjects(int nClassID, int[] nSelectedObjectIDs)
    {
        // If no object manager can be obtained for the class, the selection is dropped without any
        // message.
        ObjectManagerHolder objMgrHolder = GetObjMgrHolder(nClassID);
        if(objMgrHolder!=null)
            objMgrHolder.m_nSelectedObjectIDs = nSelectedObjectIDs;
    }
    
    /**
     * Get whether the given folder is a community
     * 
     * NOTE: This method opens the folder, so calling it in a loop can be slow.
     * 
     * @param nFolderID The folder ID in question
     * @return returns true if the folder is a community, false otherwise.
     * (Will also return false if the folder cannot be found)
     */
    public boolean CheckIsCommunityFolder(int nFolderID)
    {
        boolean bCommunity=false;
        
        // The folder is opened read-only. A null result is logged and treated as not a community.
        IPTAdminFolder targetFolder =
            this.m_ptCatalog.OpenAdminFolder(nFolderID, false);
        if(targetFolder == null)
        {
            log.Error("Unable to locate target folder: " + nFolderID);
        }
        else if(targetFolder.GetFolderType() == 1)
        {
            bCommunity = true;
        }
        return bCommunity;
    }    
    
    /** 
     * Get an ObjectManagerHolder object for the passed class ID
     * @param nClassID ID of the object manager to find or create
     * @return ObjectManagerHolder
     */
    public ObjectManagerHolder GetObjMgrHolder(int nClassID)
    {
        // A cached holder whose manager is null counts as missing and is rebuilt.
        ObjectManagerHolder resultHolder = (ObjectManagerHolder)this.m_xpmObjMgrs.GetElement(new Integer(nClassID));
        if(resultHolder == null || resultHolder.m_ptObjMgr == null)
        {
            resultHolder = new ObjectManagerHolder(this.m_ptCatalog.GetObjectManager(nClassID));
            // A holder without a manager is not cached, so the next call for that class tries the
            // catalog again.
            if(resultHolder.m_ptObjMgr == null)
            {
                log.Error("Unable to get object manager for ID " + nClassID);
                return null;
            }
            this.m_xpmObjMgrs.PutElement(new Integer(nClassID), resultHolder);
        }
        return resultHolder;
    }
    
    
    /**
     * Checks whether any selected user or group is from an external
     * authentication source.
     * 
     * @return true if a selected user or group comes from an external authentication source
     */
    public boolean CheckAuthSourceForDelete(int nCurrentFolderID)
    {
        // nothing selected
        if (this.m_nObjectIDPairsForDeleteCheck == null)
            return false;
        
        // Separate users & groups (which can be from external auth)
        int nUserCount = 0;
        int nGroupCount = 0;
        
        // Pairs are read two at a time, ignoring any trailing odd element, and only object IDs
        // above 100 are counted. Example: [1,150, 2,90, 2,300, 1,120] gives 2 users and 1 group.
        for (int i=0; i+1<this.m_nObjectIDPairsForDeleteCheck.length; i+=2)
        {
            if (this.m_nObjectIDPairsForDeleteCheck[i+1] > 100)
            {
                if (this.m_nObjectIDPairsForDeleteCheck[i] == 1)
                    nUserCount++;
                else if (this.m_nObjectIDPairsForDeleteCheck[i] == 2)
                    nGroupCount++;
            }
        }
        
        if (nUserCount == 0 && nGroupCount == 0)
            return false;
        
        // From the selected objects, check if any of them has an authentication source which is external!
        if (CheckObjectsFromExternalAuthSource(nUserCount, nCurrentFolderID, 1, 65536))
            return true;
            
        if (CheckObjectsFromExternalAuthSource(nGroupCount, nCurrentFolderID, 2, 131072))
            return true;
        
        // If we've gotten here, then no objects from external source appear
        // in the selected objects
        return false;
    }
    
    
    /**
     * queries based on class-id and auth-source propID from running catalog
     * to check if there are any objects of the class-id from external sources in the list
     * 
     * @param nObjectCount number of objects to be checked
     * @param nCurrentFolderID ID of current folder
     * @param nClassID class ID for the objects
     * @param nAuthSourcePropID property id describing the auth-source for these objects (user/grp)
     * @return true if any of the objects is from an external auth-source
     */
    
    protected boolean CheckObjectsFromExternalAuthSource(int nObjectCount, int nCurrentFolderID, int nClassID, int nAuthSourcePropID)
    {
        // the filter that will be used with every query
        Object[][] ptqf = new Object[3][2];
        
        // The filter has the same shape as the copy filter. Only [2][0] changes per batch, and
        // [0][1] carries the given auth-source property ID.
        ptqf[0][0] = new Integer(1);
        ptqf[1][0] = new Integer(13);
        ptqf[0][1] = new Integer(nAuthSourcePropID);
        ptqf[1][1] = new Integer(2);
        ptqf[2][1] = new Integer(1);
        
        // A count of zero or less returns false before the selection array is read.
        if (nObjectCount <= 0)
            return false;
        
        int nObjectsToQuery = nObjectCount;
        if (nObjectsToQuery > MAX_OBJECTS_IN_FILTER)
            nObjectsToQuery = MAX_OBJECTS_IN_FILTER;
        
        int nObjectsCounted = 0;
        
        int nObjIDPairsIndex = 0;
        // Each batch continues scanning the pairs from where the previous batch stopped, so no
        // pair is read twice.
        while ((nObjIDPairsIndex+1<this.m_nObjectIDPairsForDeleteCheck.length) && (nObjectsToQuery > 0))
        {
            // We cant send more than MAX_ at a time...so we contruct the list anew per iteration.
            int[] nObjectIDs = new int[nObjectsToQuery];
            int nObjectIndex = 0;
            // Only pairs of the requested class with an object ID above 100 fill batch slots,
            // matching how CheckAuthSourceForDelete counted them.
            while ((nObjIDPairsIndex+1<this.m_nObjectIDPairsForDeleteCheck.length) && (nObjectIndex < nObjectIDs.length))
            {
                if ((this.m_nObjectIDPairsForDeleteCheck[nObjIDPairsIndex+1] > 100) &&
                        (this.m_nObjectIDPairsForDeleteCheck[nObjIDPairsIndex] == nClassID))
                {
                    nObjectIDs[nObjectIndex] = this.m_nObjectIDPairsForDeleteCheck[nObjIDPairsIndex+1];
                    nObjectIndex++;
                }
                nObjIDPairsIndex+=2;
            }
            
            ptqf[2][0] = nObjectIDs;
        
            ObjectManagerHolder objMgrHolder = GetObjMgrHolder(nClassID);
            
            // Any positive count for the filter in the current folder means at least one object in
            // the batch matches, and the method answers true.
            if (objMgrHolder.m_ptObjMgr.QueryCount(nCurrentFolderID, ptqf) > 0)
                return true;
            
            // Batch sizes follow the count. Example: 600 objects give batches of 250, 250 and 100,
            // and the loop ends when the pairs run out.
            nObjectsCounted += nObjectsToQuery;
            if (nObjectCount - nObjectsCounted < MAX_OBJECTS_IN_FILTER)
                nObjectsToQuery = nObjectCount - nObjectsCounted;
        }
        
        // no objects from external auth-source found yet...return false
        return false;
    }
    
    
    /**
     * Checks whether any page templates are among the selected objects.
     * 
     * @return boolean value indicating whether there are any page templates (ID over 100)
     *          amongst the selected objects
     */
    public boolean CheckPageTemplatesForDelete()
    {
        // nothing selected
        if (this.m_nObjectIDPairsForDeleteCheck == null)
            return false;
      
        // True as soon as a class 56 pair with an object ID above 100 is found; pairs with IDs of
        // 100 or less are ignored.
        for (int i=0; i+1<this.m_nObjectIDPairsForDeleteCheck.length; i+=2)
        {
            if (this.m_nObjectIDPairsForDeleteCheck[i+1] > 100)
            {
                if (this.m_nObjectIDPairsForDeleteCheck[i] == 56)
                    return true;
            }
        }
        
        return false;
    }


    /**
     * @return boolean flag telling if a folder is selected for deletion
     */
    public boolean CheckFoldersForDelete()
    {
        return this.m_bFoldersForDeleteCheck;
    }


    /**
     * Set object-ids from a selection to subject to a later check on the 
     * auth-sources for these objects.
     * 
     * @param nObjectIDPairs array of objects pairs (class-id, object-id)
     */
    public void SetObjectsForDeleteCheck(int[] nObjectIDPairs)
    {
        // The array is kept as given, not copied, and is read by both delete checks until
        // CleanupTempData clears it.
        this.m_nObjectIDPairsForDeleteCheck = nObjectIDPairs;
    }

    
    /**
     * @param tf true if a folder is selected for deletion
     */
    public void SetFoldersForDeleteCheck(boolean tf)
    {
        this.m_bFoldersForDeleteCheck = tf;
    }

    /** 
     * Helper method to get the folder path for any ID
     * Not really intended for voluminous Admin usage, returns
     *  a string formatted for user consumption.
     *  
     * @param folderID identifier for the admin folder
     * @return the folder path, or null if it cannot be retrieved
     */
    public String GetAdminFolderPath(int folderID)
    {
        try {
        // The folder is opened read-only. Any failure, including a missing folder, is logged as a
        // warning and gives null.
        IPTAdminFolder folder = m_ptCatalog.OpenAdminFolder(folderID,false);
        return folder.GetPath();
        }
        catch (Exception e)
        {
            log.Warn(e, "Unable to get admin folder path for folder id "+folderID);
            return null;
        }
    }
    
    
    /**
     * Moves each folder in turn through the session catalog. The first XPException stops the loop
     * and is rethrown with a prefix; folders already moved stay moved.
     */
    public void MoveDocumentFolders(int[] foldersToMove,int targetFolder)
    {
        try
        {
            IPTCatalog cat;
            cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
            for (int i=0;i<foldersToMove.length;i++)
            {
                cat.MoveFolder(foldersToMove[i],targetFolder);
            }
        }
        catch (XPException xpe)
        {
            throw new XPException("AdminSearchMoveDocumentFolders Error when moving cards" + xpe.GetMessage(),xpe);
        }
    }    
    
    /**
     * Single-card form of MoveCards, with the same trailing arguments 2 and false. Errors are
     * rethrown as XPException, not raised.
     */
    public void MoveCards(int fromFolder,int cardId,int toFolder)
    {
        try
        {
            IPTCatalog cat;
            cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
            cat.MoveCards(fromFolder,cardId,toFolder,2,false);
        }
        catch (XPException xpe)
        {
            throw new XPException("AdminSearchMoveCards Error when moving cards" + xpe.GetMessage(),xpe);
        }        
    }    
        
    /**
     * Adds the cards with the given IDs to the requested folder.
     * @param cardIds array of cardIDs
     * @param toFolder folder to copy the cards to
     */
    public void CopyCards(int[] cardIds, int toFolder)
    {
            try
            {
                IPTCatalog cat;         
                cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
                
                // All cards are added to the target in one catalog call, with 2 and false as the
                // remaining arguments. A failure is logged and rethrown.
                cat.AddMultipleCardsToFolder(cardIds, toFolder, 2, false);            
                
            }
            catch (XPException xpe)
            {
                log.Error(xpe, "During  copy  got exception");
                throw new XPException("AdminSearchCopyCards Error when copying cards" + xpe.GetMessage(),xpe);
            }        
    } 

    /**
     * Copies each folder in turn into toFolder, passing true for both flags. The first XPException
     * stops the loop and is rethrown; earlier copies remain.
     */
    public void CopyDocumentFolders(int[] folderIDs, int toFolder)
    {
            try
            {
                IPTCatalog cat = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
        
                for (int i=0;i<folderIDs.length;i++)
                {
                    int nFolderID = folderIDs[i];
                    
                    cat.CopyFolder(nFolderID,toFolder,true,true);
                } 
            }
            catch (XPException xpe)
            {
                throw new XPException("AdminSearchCopyDocumentFolders Error when copying folders" + xpe.GetMessage(),xpe);
            }                
    }    

    
    /**
     * Returns the live per-class cache itself, so changes made by the caller affect later
     * GetObjMgrHolder lookups.
     */
    public XPHashtable GetObjMgrs()
    {
        return this.m_xpmObjMgrs;
    }
}
