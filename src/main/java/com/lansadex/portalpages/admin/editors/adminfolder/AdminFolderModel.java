package com.lansadex.portalpages.admin.editors.adminfolder;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.portaluiinfrastructure.securitymatrix.ISecurityMatrixModelRO;
import com.lansadex.server.IPTAccessList;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTJob;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduledOperation;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class AdminFolderModel extends ObjEditorModel implements ISecurityMatrixModelRO
{
    /**
     * Both files log and raise errors through this logger and the "ptmsgs_portaladminmsgs" string
     * table.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.adminfolder.AdminFolderModel");
    /** This name is used in many of the XML files to identify this class. */
    public static final String STR_MVC_CLASS_NAME = "AdminFolder";

    /**
     * Applied to the LocNames model when the editor starts, as its client-side name length limit.
     */
    public static final int CLIENT_VALIDATION_MAX_NAME = 63;
    private static final boolean RIGHT_NOT_FOUND = false;

    public static final String BR_ELEMENT = "<BR>";

    // Used to store id of sub portals & corresponding names
    private XPArrayList m_xpalSubPortalInfo = new XPArrayList();

    /**
     * Set from the folder type when the editor starts, and from the advanced page's submission. It
     * is written back to the folder only in DoTaskBeforeStore.
     */
    private int m_iSelectedProfile;
    private String m_sJobName;
    private String m_sFolderJobCreatedInName;
    /**
     * -1 means no job was created. It is reset to -1 on every editor start and on any failure in
     * ApplySecurityChangesUsingABO.
     */
    private int m_nABOJobID;

    public AdminFolderModel()
    {
        super();
    }

    /**
     * Opens this folder from the admin catalog and returns its access list.
     * 
     * @return the access list of the folder
     */
    public IPTAccessList GetCurrentFolderACL()
    {
        // RIGHT_NOT_FOUND (false) is passed as the second argument here and on every other open in
        // this class.
        IPTAdminFolder ptFolder = m_Session.GetAdminCatalog().
            OpenAdminFolder(m_nObjectID, RIGHT_NOT_FOUND);
        IPTServerContext ptSC = ptFolder;
        return ptSC.GetACL();
    }

    /**
     * Determines if the folder ACL has been modified by an administrator
     * 
     * @param _ptOldACL old ACL of this folder
     * 
     * @return True if IPTAccessList.IsAdminModified returns true for this modified _ptOldACL
     */
    public boolean IsAdminModifiedOnFolder(IPTAccessList _ptOldACL)
    {
        return GetCurrentFolderACL().IsAdminModified(_ptOldACL);
    }

    /**
     * Returns true if the ABO Job has been created successfully to perform the ACL change on descendents
     * 
     * @return True if the ABO Job has been created successfully to perform the ACL change on descendents
     */
    public boolean ABOJobIDToDisplay()
    {
        // True only after ApplySecurityChangesUsingABO got an ID other than -1 since the editor
        // last started.
        return (m_nABOJobID != -1);
    }

    /**
     * Applies security changes using an immediately scheduled ABO job
     * and sets an error if unable to create the scheduled op
     * 
     */
    public void ApplySecurityChangesUsingABO(boolean bPropagateAllACLs)
    {
        // Stays empty unless the job ID ends up -1, so RaiseError only runs on failure.
        String strErrors = "";
        try
        {
            // Change the job type to update descendents and store on the AdminFolder object
            IPTAdminFolder ptFolder = (IPTAdminFolder) m_ptObject;
            IPTServerContext ptSC = ptFolder;
            ptSC.LockObject();
            try
            {
            int nAdminFolderJobType;
            // true selects job type 1 and false selects job type 3. The type is stored on the
            // folder before the job is scheduled.
            if (bPropagateAllACLs)
            {
                nAdminFolderJobType = 1;
            } else
            {
                nAdminFolderJobType = 3;
            }
            ptFolder.SetJobType(nAdminFolderJobType);
            ptSC.Store();
            } finally
            {
                ptSC.UnlockObject();
            }

            // Start the ACL update job
            IPTScheduledOperation ptOp = (IPTScheduledOperation) ptFolder;
            // Any exception from here through the job lookup lands in the outer catch and turns
            // the ID into -1.
            m_nABOJobID = ptOp.ScheduleImmediateJob();
            
            // Get and cache job name and the name of the folder in which it was created
            IPTJob myTempJob = (IPTJob)m_Session.GetObjectManagers(256).
                Open(m_nABOJobID, RIGHT_NOT_FOUND);
            m_sJobName = myTempJob.GetLocalizedName();
            
            // Stays empty if folder 6 can't be opened, because that exception is swallowed rather
            // than failing the job.
            m_sFolderJobCreatedInName = ""; 
            try{
                IPTAdminFolder myTempAdminFolder = m_Session.GetAdminCatalog().
                    OpenAdminFolder(6, RIGHT_NOT_FOUND);
                m_sFolderJobCreatedInName = myTempAdminFolder.GetLocalizedName();
            }catch (XPException xpe){
                // We don't have right for this admin folder, ignore exception.
            }
        } catch (Exception ex)
        {
            m_nABOJobID = -1;
        }
        // This also catches an ID of -1 that came back without an exception.
        if (m_nABOJobID == -1)
        {
            log.Error(m_asOwner.GetString(1701,"ptmsgs_portaladminmsgs") + ((IPTAdminFolder) m_ptObject).GetClassID());
            strErrors += m_asOwner.GetString(1701,"ptmsgs_portaladminmsgs") + BR_ELEMENT;
        }
        if (!"".equals(strErrors))
        {
            RaiseError(strErrors);
        }
    }

    public Object Create()
    {
        return new AdminFolderModel();
    }

    public void DoTaskAfterStore()
    {
        if ((1 == GetEditorType())
                || (2 == GetEditorType()))
        {
        }
    }

    public void DoTaskBeforeStore()
    {
        int iCurrentProfile;

        // Only editor type 2 writes the folder type. Editor type 1 does nothing before the store.
        if (1 == GetEditorType())
        {
        } else
        {
            if (2 == GetEditorType())
            {
                IPTAdminFolder ptAdminFolder = (IPTAdminFolder) m_ptObject;
                iCurrentProfile = ptAdminFolder.GetFolderType();
                // SetFolderType is skipped when the selection is unchanged.
                if (m_iSelectedProfile != iCurrentProfile)
                {
                    try
                    {
                        ptAdminFolder.SetFolderType(m_iSelectedProfile);
                    } catch (Exception e)
                    {

                        // The exception is not rethrown. The user gets a friendly error and this
                        // method returns normally.
                        log.Error(e, "AdminFolderModel::DoTaskBeforeStore Unable to set folder type.");
                        RaiseError(m_asOwner.GetString(2477,"ptmsgs_portaladminmsgs"));
                    }
                }
            }
        }

    }

    /**
     * Reloads the subportal list because a sub-editor may have changed it.
     */
    public void DoTaskOnComeBackFromSubEditor()
    {
        super.DoTaskOnComeBackFromSubEditor();
        LoadSubPortalProfiles();
    }

    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {

        //Complete the operations after the editor start and before the first page is rendered.

        LoadSubPortalProfiles();
        // Both loads throw XPException on failure, which aborts the editor start.
        LoadSelectedProfile();

        //raise the client-side maximum name length for the localized names
        ((LocNamesModel) m_asOwner.GetModel("LocNames")).m_bUseClientValidationMaxNameOverride = true;
        ((LocNamesModel) m_asOwner.GetModel("LocNames")).m_iClientValidationMaxNameOverride = CLIENT_VALIDATION_MAX_NAME;
        // Clears a job ID left from an earlier session of this model, so no stale job is reported.
        m_nABOJobID = -1;

        //Check the activity right. If it does not exist, then hide the advanced page
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        // Without activity right 21, the advanced page link is hidden.
        boolean checkResult = ptSession.GetSessionInfo().CheckForActivityRight(21);
        if (checkResult == false)
        {
            ((AdminFolderEditorAS) m_asOwner).GetLeftMenu().HideLink(true, "AdminFolderAdvDP");
        }
        // Editor type 1 hides the migration history link. Editor type 2 hides object security only
        // for object ID 1.
        if(1 == GetEditorType()){
            ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }else if(2 == GetEditorType()){
            if(1 == GetObjectID()){
                ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
            }
        }
    }

    /**
     * 
     * Returns the job ID of the ABO process
     * started on user request to apply end user modified
     * ACLs to this folder's descendents
     * @return the jobID
     */
    public int GetABOJobID()
    {
        return m_nABOJobID;
    }

    /**
        Get the URL Object needed to open the subportal editor for an object
         @param _nClassID The class ID of the Item
         @param _nObjectID The Object ID of the Item
       @return The URL Object
    */
    public ASURL GetEditObjectURL(int _nClassID, int _nObjectID)
    {
        ASURL myURL = new ASURL(m_asOwner);
        String sEditorASName = "SubPortalEditor";
        myURL.SetLinkCreateNewSpace(sEditorASName, m_asOwner);
        myURL.SetControl("EditorStart");
        myURL.AddControlArgument("editorType", XPConvert.ToString(2));
        // Only the object ID varies the key. For example, object 42 gives
        // "AdminFolderSubPortalEditor42", so each object gets its own cached subspace whatever its
        // class ID.
        myURL.SetSubSpaceKey("AdminFolder" + sEditorASName + _nObjectID);
        myURL.AddControlArgument("classID", XPConvert.ToString(_nClassID));
        myURL.AddControlArgument("objectID", XPConvert.ToString(_nObjectID));

        return myURL;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Get the number of subportals
     * @return The count
     */
    public int GetNumSubPortals()
    {
        return m_xpalSubPortalInfo.GetSize();
    }

    /**
     * Get the id of the regular folder type
     * 
     * @return The id
     */
    public String GetRegularFolderID()
    {
        // Always "0". This is the folder type value offered alongside the subportal IDs.
        return XPConvert.ToString(0);
    }

    /**
     * Get the id of the selected subportal
     * 
     * @return The id
     */
    public String GetSelectedSubPortalID()
    {
        return XPConvert.ToString(m_iSelectedProfile);
    }

    /**
     * Get the ID of the subportal based on position
     * @return The id
     */
    public String GetSubPortalID(int pos)
    {
        // Each entry is an Object[2] of {Integer ID, String name}. pos must be in
        // 0..GetNumSubPortals()-1.
        return XPConvert.ToString(((Object[]) m_xpalSubPortalInfo.GetElement(pos))[0]);
    }

    /**
     * Get the Name of the subportal based on position
     * @return The name
     */
    public String GetSubPortalName(int pos)
    {
        return (String) ((Object[]) m_xpalSubPortalInfo.GetElement(pos))[1];
    }

    /**
     * Raises an error with the string passed
     * 
     */
    public void RaiseError(String strError)
    {
        // The same text is passed as both message arguments. The error clears immediately and also
        // when the activity space changes.
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
        myError.SetActivitySpace(m_asOwner.GetName());
        myError.SetDisplayOnSeparatePage(false);
        myError.SetClearWithActivitySpaceChange(true);
        myError.SetImmediateClear(true);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    }

    public void RepostAdvPage()
    {

    }

    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        //super.SavePage() loads the basic data and is set the page status.
        int nPageStatus = super.SavePage(_sPageName, _htFormData);

        //Now save the data for the specific page.
        if (_sPageName.equals("AdminFolderAdvDP"))
        {
            // The advanced page's status replaces the one returned by super.SavePage.
            nPageStatus = SaveAdvPage(_htFormData);
        }

        return nPageStatus;
    }

    /**
     * This is called from the ObjectSecurity Control to allow it to set whether the page has disabled dhtml security.
     */
    public void SetDisableSecurity(boolean bDisableSecurity)
    {
        m_bDisableSecurity = bDisableSecurity;
    }

    /**
     * Save the data on the adv tab.
     * 
     * @param _htFormData The hashtable from the form that was submitted from the user.
     * @return  1 if data was successfully saved and 2 if the selection could not be read
     */
    protected int SaveAdvPage(XPHashtable _htFormData)
    {
        //load the value from the form submission
        String[] data = (String[]) (_htFormData.GetElement("in_se_ProfileSelect"));

        // A missing or empty "in_se_ProfileSelect" value counts as success and leaves the
        // selection unchanged.
        int nPageStatus = 1;
        //check to see if the session hash table contains the above key and set the selected choice to the first value from the array
        if ((null != data) && (0 != data.length))
        {
            try
            {
                //set the local model value to be saved when the object is saved 
                m_iSelectedProfile = XPConvert.ToInteger(data[0]);
            } catch (Exception ex)
            {
                nPageStatus = 2;
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner
                        .GetString(28,"ptmsgs_portaladminmsgs"));
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner
                        .GetApplication());
                log.Error("AdminFolderModel::SaveAdvPage Unable to select subportal.  The following exception occured: " + ex);
            }
        }
        return nPageStatus;
    }
    
    /**
     * Return the name of the ABO job created when the security changes were applied through the Security tab
     * @return The job name
     */
    public String GetCreatedJobName()
    {
        return m_sJobName ;
    }

    /**
     * Return the name of the folder in which the ABO job was created
     * @return The folder name
     */
    public String GetFolderNameForCreatedJobs()
    {
        return m_sFolderJobCreatedInName ;
    }
    
    /**
     * Load the m_iSelectedProfile value the has been stored in the object.
     */
    private void LoadSelectedProfile()
    {
        try
        {
            IPTAdminFolder ptAdminFolder = (IPTAdminFolder) m_ptObject;
            m_iSelectedProfile = ptAdminFolder.GetFolderType();
        } catch (Exception ex)
        {
            log
                    .Error("AdminFolderModel::LoadSelectedProfile Unable to retrieve selected subportal.  The following exception occured: "
                            + ex);
            // Rethrown so the editor doesn't start with an unknown folder type.
            throw new XPException(m_asOwner.GetString(30,"ptmsgs_portaladminmsgs"), ex);
        }
    }

    /**
     * Load the ID and name of the subportals the user has rights to.
     */
    private void LoadSubPortalProfiles()
    {
        IPTSession ptSession = null;
        Object[] myPortalInfo = null;
        IPTQueryResult ptQRSubPortals = null;
        try
        {
            ptSession = (IPTSession) m_asOwner.GetUserSession();

            ptQRSubPortals = ptSession.GetSubPortals().Query(17,
                    -1,
                    16,
                    0,
                    -1,
                    null);

            // Cleared only after the query succeeds, so a failed reload keeps the previous list.
            // Clearing stops repeated loads from duplicating entries.
            m_xpalSubPortalInfo.Clear();
            for (int ii = 0; ii < ptQRSubPortals.RowCount(); ii++)
            {
                myPortalInfo = new Object[2];
                // Column 1 becomes the ID and column 16 the name. Their order matches
                // GetSubPortalID and GetSubPortalName.
                myPortalInfo[0] = new Integer(ptQRSubPortals.ItemAsInt(ii, 1));
                myPortalInfo[1] = ptQRSubPortals.ItemAsString(ii, 16);
                m_xpalSubPortalInfo.Add(myPortalInfo);
            }
        } catch (Exception ex)
        {
            log.Error("AdminFolderModel::LoadSubPortalProfiles Unable to retrieve subportals list.  The following exception occured: " + ex);
            throw new XPException(m_asOwner.GetString(29,"ptmsgs_portaladminmsgs"), ex);
        }

    }
}
