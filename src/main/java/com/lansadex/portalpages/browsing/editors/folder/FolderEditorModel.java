package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTAccessList;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model for the FolderEditor.
 * Methods are documented within the interface definition.
 */
public class FolderEditorModel
    extends ObjEditorModel
    implements IFolderEditorModelRO
{
    // Class ID for logging
    private static OpenLogger log
        = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.folder.FolderEditorModel");

    //  Model classname
    public static final String STR_MVC_CLASS_NAME = "Folder Editor";

    /**
     * Set in Init and null until then, so every method that reaches the catalog or data sources
     * depends on Init having run.
     */
    private IPTSession m_ptSession = null;
    // Store the selected default data source id from the ui here
    private int m_nDefaultDataSource = -1;
    /**
     * Starts as UNKNOWN_PROPAGATE_ACL. DoTaskAfterStore propagates only on YES_PROPAGATE_ACL, so
     * NO, CANCEL and the initial value all leave cards and subfolders untouched.
     */
    private int m_flagACL = -1;
    
    /**
     * Constants for the ACL propagation
     */
    public static final int YES_PROPAGATE_ACL = 2;
    public static final int NO_PROPAGATE_ACL = 1;
    public static final int CANCEL_PROPAGATE_ACL = 0;
    public static final int UNKNOWN_PROPAGATE_ACL = -1;


    /**
     * Verifies that the user has access to the object. Retrieves default data
     * source.  Will launch associated select PT Object activities.
     * @param _htFormData A hashtable of String[]s containing all of the query 
     * parameters used to access this page.
     * @return true: If the user has access<br>
     * false: If the user does not have access to the object.
     * @see IFolderEditorModelRO#CheckEditorAccessAndStart
     */
    @Override
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // StartSelectPTObject and the data source load run whatever access result the base class
        // returns.
        boolean bAccess = super.CheckEditorAccessAndStart(_htFormData);
        StartSelectPTObject();
        // This reloads from the stored property and replaces any value cached earlier. It runs
        // before the access result is returned.
        m_nDefaultDataSource = LoadDefaultDataSource();
        return bAccess;
    }

    /**
     * Creates a new instance of FolderEditorModel.
     * @return Object A new FolderEditorModel instance.
     * @see IFolderEditorModelRO#Create
     */
    public Object Create()
    {
        return new FolderEditorModel();
    }

    /**
     * For this activity space, no objects are not shown.
     * @return Always false.
     * @see IFolderEditorModelRO#DoNotShowObject
     */
    public boolean DoNotShowObject(int nIndex)
    {
        return false;
    }

    /**
     * Task to perform after the folder is stored.  Supervises adding and
     * removing of filters and related resources.  Handles propagation of any new 
     * ACLs.
     * @see IFolderEditorModelRO#DoTaskAfterStore
     */
    @Override
    public void DoTaskAfterStore()
    {
        // A separate copy of the folder is opened here, apart from m_ptObject. The data source,
        // filters, related resources, setting 100, the ACL used for propagation and the final
        // store all go through this copy.
        IPTFolder ptFolder = m_ptSession.GetCatalog().OpenFolder(m_nObjectID, false);

// Begin Data Source
        IPTObjectProperties ptObjectProperties = ptFolder.GetObjectProperties();
        Object[][] arObjectProperties = new Object[2][1];
        arObjectProperties[0][0] = new Integer(60);
        // A data source of 0 is written as a null value for property 60 rather than the number 0.
        // LoadDefaultDataSource reads a null back as 0, so the round trip keeps 0.
        if(0 == m_nDefaultDataSource)
        {
            arObjectProperties[1][0] = null;
        }
        else
        {
            arObjectProperties[1][0] = new Integer(m_nDefaultDataSource);
        }
        ptObjectProperties.SetPropertyRefData(arObjectProperties);
// End Data Source

        IPTServerContext ptSC = (IPTServerContext)ptFolder.GetInterfaces("IPTServerContext");
        
// Begin Filter add/remove
        IPTQueryResult ptQRFilters = ptFolder.QueryClassificationFilters();
        
        // Every existing filter is removed before the current selection is added, so the result
        // replaces the old set. A filter kept in the selection is removed and then added back. The
        // object is locked only when there is something to remove.
        int nNumOldFilters = ptQRFilters.RowCount();
        if(0 < nNumOldFilters)
        {
            ptSC.LockObject();
            for(int i=0; i<nNumOldFilters; i++)
            {
                int nFilterID = ptQRFilters.ItemAsInt(i, 4194304);
                ptFolder.RemoveClassificationFilter(nFilterID);
            }
            ptSC.UnlockObject();
        }
        
        // Column 2 of each item holds the object id. The default rows built in StartSelectPTObject
        // put the id in that same column, so reloaded and newly picked items are read the same
        // way.
        PTGrowableSortedArrayWrapper arFilters = ((SelectPTObjectModel)m_asOwner.GetModel("SelectFilters")).GetItems();
        int nNumNewFilters = arFilters.GetCount();
        if(0 < nNumNewFilters)
        {
            ptSC.LockObject();
            for(int i=0; i<nNumNewFilters; i++)
            {
                // The item value is an Object, so XPConvert.ToInteger turns it into the filter id.
                int nFilterID = com.lansadex.openfoundation.util.XPConvert.ToInteger(arFilters.GetItem(i, 2));
                ptFolder.AddClassificationFilter(nFilterID);
            }
            ptSC.UnlockObject();
        }
 // End Filter add/remove

// Begin Related Resources

        // Save the related resources to the object properties
        
        // Get objects for related resources
        PTGrowableSortedArrayWrapper arRRCommunities = ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRCommunity")).GetItems();
        // Each count sizes its own loop below and adds to the total used for the array length.
        int nNumRRCommunities = arRRCommunities.GetCount();

        PTGrowableSortedArrayWrapper arRRFolders = ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRFolder")).GetItems();
        int nNumRRFolders = arRRFolders.GetCount();

        PTGrowableSortedArrayWrapper arRRPortlets = ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRGadget")).GetItems();
        int nNumRRPortlets = arRRPortlets.GetCount();

        PTGrowableSortedArrayWrapper arRRExperts = ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRExpert")).GetItems();
        int nNumRRExperts = arRRExperts.GetCount();

        PTGrowableSortedArrayWrapper arRRContentManagers = ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRContentManager")).GetItems();
        int nNumRRContentManagers = arRRContentManagers.GetCount();
        
        // Preallocate one empty entry for each of the 5 sections plus one
        // entry per selected related resource
        int nTotalRelatedResources = nNumRRCommunities + nNumRRFolders + nNumRRPortlets + nNumRRExperts + nNumRRContentManagers;
        int nRRCounter = 0;
        // The array holds one column per property value: row 0 is the property id, row 1 the
        // value. The first five columns give each of the ids 71 to 75 a null value, so every id is
        // written even when its list is empty. The selections follow those five columns. With 2
        // communities, 1 folder and nothing else, the array has 5 + 3 = 8 columns and nRRCounter
        // ends at 8.
        Object[][] arRRObjectProperties = new Object[2][5+nTotalRelatedResources];
        arRRObjectProperties[0][nRRCounter] = new Integer(71);
        arRRObjectProperties[1][nRRCounter] = null;
        nRRCounter++;
        arRRObjectProperties[0][nRRCounter] = new Integer(72);
        arRRObjectProperties[1][nRRCounter] = null;
        nRRCounter++;
        arRRObjectProperties[0][nRRCounter] = new Integer(73);
        arRRObjectProperties[1][nRRCounter] = null;
        nRRCounter++;
        arRRObjectProperties[0][nRRCounter] = new Integer(74);
        arRRObjectProperties[1][nRRCounter] = null;
        nRRCounter++;
        arRRObjectProperties[0][nRRCounter] = new Integer(75);
        arRRObjectProperties[1][nRRCounter] = null;
        nRRCounter++;

        // The pairing of ids and models here (71 community, 72 folder, 73 gadget, 74 expert, 75
        // content manager) must match the order of arRelatedResourceIDs and the oRR indexes in
        // StartSelectPTObject. If they differ, a saved resource reloads into the wrong list.
        for(int i=0; i<nNumRRCommunities; i++)
        {
            int nRRID = com.lansadex.openfoundation.util.XPConvert.ToInteger(arRRCommunities.GetItem(i, 2));
            // Set the related resource property value data
            arRRObjectProperties[0][nRRCounter] = new Integer(71);
            arRRObjectProperties[1][nRRCounter] = new Integer(nRRID);
            nRRCounter++;
        }
        
        for(int i=0; i<nNumRRFolders; i++)
        {
            int nRRID = com.lansadex.openfoundation.util.XPConvert.ToInteger(arRRFolders.GetItem(i, 2));
            // Set the related resource property value data
            arRRObjectProperties[0][nRRCounter] = new Integer(72);
            arRRObjectProperties[1][nRRCounter] = new Integer(nRRID);
            nRRCounter++;
        }

        for(int i=0; i<nNumRRPortlets; i++)
        {
            int nRRID = com.lansadex.openfoundation.util.XPConvert.ToInteger(arRRPortlets.GetItem(i, 2));
            // Set the related resource property value data
            arRRObjectProperties[0][nRRCounter] = new Integer(73);
            arRRObjectProperties[1][nRRCounter] = new Integer(nRRID);
            nRRCounter++;
        }

        for(int i=0; i<nNumRRExperts; i++)
        {
            int nRRID = com.lansadex.openfoundation.util.XPConvert.ToInteger(arRRExperts.GetItem(i, 2));
            // Set the related resource property value data
            arRRObjectProperties[0][nRRCounter] = new Integer(74);
            arRRObjectProperties[1][nRRCounter] = new Integer(nRRID);
            nRRCounter++;
        }

        for(int i=0; i<nNumRRContentManagers; i++)
        {
            int nRRID = com.lansadex.openfoundation.util.XPConvert.ToInteger(arRRContentManagers.GetItem(i, 2));
            // Set the related resource property value data
            arRRObjectProperties[0][nRRCounter] = new Integer(75);
            arRRObjectProperties[1][nRRCounter] = new Integer(nRRID);
            nRRCounter++;
        }

        // Set the related resources
        ptObjectProperties.SetPropertyRefData(arRRObjectProperties);

// End Related Resources

        // Enable folder setting 100
        ptFolder.SetSettings(100, new Integer(1));

        // Store the ACL and propagate if necessary.
        if (YES_PROPAGATE_ACL  == m_flagACL)
        {
            /*
             * The first thing to do is to propagate the parent folder ACL
             * to the children.  Begin by retrieving the ACL from the parent
             * folder.
             */
            IPTCatalog ptCatalog = ((IPTFolder)m_ptObject).GetCatalog();
            // Propagate the ACL
            this.PropagateACL(ptCatalog, ptFolder, ptSC.GetACL());
        }
        
        // Any ACL propagation has already been stored on cards and subfolders by this point; this
        // folder itself is stored last. Propagation runs only when m_flagACL equals
        // YES_PROPAGATE_ACL, and it uses the ACL read from this copy's server context.
        ptSC.LockObject();
        
        /*
         * Then save the folder.
         */
        try
        {
            ptSC.Store();
        }
        catch (com.lansadex.openfoundation.util.XPException e)
        {
            log.Error("FolderEditor DoTaskAfterStore Error");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, "Error occurred when storing Folder", e.GetMessage());
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }

        // The lock state is checked rather than unlocking blindly; UnlockObject runs only while
        // the state is 1.
        if(1 == ptSC.GetLockState())
        {
            ptSC.UnlockObject();
        }
    }

 /**
  * Transfers the filter selection data when coming back from a sub editor.
  * @see ObjEditorModel#DoTaskOnComeBackFromSubEditor
  */   
    @Override
    public void DoTaskOnComeBackFromSubEditor()
    {
        // The base handling runs first. Only the filters model then takes the sub editor's data,
        // because it is the only select model with create-new enabled (see StartSelectPTObject).
        super.DoTaskOnComeBackFromSubEditor();
        // Returned from an external page, need to transfer data from that page.
        ((SelectPTObjectModel)m_asOwner.GetModel("SelectFilters")).DoTaskOnComeBackFromSubEditor();
    }

    /**
     * Shows the security activity, hides the related resources page for the
     * root folder and hides the migration history link outside of edit mode.
     * @param _htFormData Querystring parameters.
     * @see ObjEditorModel#DoTaskOnStartEditor
     */
    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        ((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
        
        // Object id 1 is the root folder, the same test as IsRootFolder. The root has no related
        // resources page.
        if(1 == m_nObjectID)
        {
            // If we are editing the root folder, do not show the Folder Related Resources Page
            ((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "FolderEditorRR");
        }
        
        // Editor type 2 is edit mode, as at StartSelectPTObject; in any other mode the migration
        // history link is hidden.
        if(2 != GetEditorType()) {
            ((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }
    }

    /**
     * Returns the ordering property used when sorting items within this folder
     * browsing portal browsing page.
     * @return The PTFolder.GetDefaultSearchOrderBy value (int)
     * @see IFolderEditorModelRO#GetBrowsingOrderBy
     */
    public int GetBrowsingOrderBy()
    {
        return ((IPTFolder)m_ptObject).GetDefaultSearchOrderBy();
    }

    /**
     * Returns a list of all properties that can be used to order cards when 
     * browsing the folder.
     * @return IASQueryResult A list of properties that can be used to order 
     * cards.
     * @see IFolderEditorModelRO#GetBrowsingOrderByProperties
     */
    public IASQueryResult GetBrowsingOrderByProperties()
    {
        // Stays null if the catalog query throws, so callers get null rather than an exception.
        IASQueryResult asqr = null;
        try {
            IPTQueryResult qr = m_ptSession.GetCatalog().GetOrderByProperties();          
            asqr = new ASQueryResultWrapper(qr);
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error(xpe, "Folder Editor::GetBrowsingOrderByProperties(): Unable to retrieve browsing order by properties: " + xpe.GetMessage());
        }
        return asqr;
    }

    /**
     * Returns the type of filter operator used by this object.
     * @return The PTBrowsableObject.GetClassificationFiltersOperator value or 0
     * (int).
     * @see IFolderEditorModelRO#GetClassificationFiltersOperator
     */
    public int GetClassificationFiltersOperator()
    {
        // 0 is returned when the operator cannot be read.
        int op = 0;
        try {
            op = ((IPTFolder)m_ptObject).GetClassificationFiltersOperator();
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error(xpe, "Folder Editor::GetClassificationFiltersOperator(): Unable to retrieve classification operator: " + xpe.GetMessage());
        }
        return op;
    }

    /**
     * Returns the name of the data source given its data source id.
     * @param nDataSourceID The id of the data source.
     * @return The name of the data source (PTObject.Name) or empty string (
     * String).
     * @see IFolderEditorModelRO#GetDataSourceName
     */
    public String GetDataSourceName(int nDataSourceID)
    {
        // An empty string is returned if the lookup fails; otherwise the name is column 16 of the
        // single row.
        String strDataSourceName = "";
        try {                       
            PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(m_ptSession.GetDataSources());
            omqw.QuerySingleObject(nDataSourceID);
            strDataSourceName = (String)omqw.GetFields(0, 16);
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error("Folder Editor::GetDataSourceName(): Unable to retrieve name for datasource" + nDataSourceID + ": " + xpe.GetMessage());
        }
        return strDataSourceName;
    }


    /**
     * Retrieves the default data source.
     * @return The default data source index (int).
     * @see IFolderEditorModelRO#GetDefaultDataSource
     */
    public int GetDefaultDataSource()
    {
        // -1 marks a value not yet loaded. LoadDefaultDataSource uses 0, not -1, for no source, so
        // once loaded the property is not read again here. A value saved from the page replaces it
        // without a reload.
        if(-1 == m_nDefaultDataSource)
        {
            m_nDefaultDataSource = LoadDefaultDataSource();
        }
        return m_nDefaultDataSource;
    }

    /**
     * Returns the ordering property used when sorting items within this folder
     * folder editing portal browsing page.
     * @return The PTFolder.GetDefaultOrderBy value (int)
     * @see IFolderEditorModelRO#GetEditingOrderBy
     */
    public int GetEditingOrderBy()
    {
        return ((IPTFolder)m_ptObject).GetDefaultOrderBy();
    }

    /**
     * Retrieves all of the datasources that allow card submission.
     * @return IASQueryResult A list of all datasources that allow card 
     * submission or null (IASQueryResult)
     * @see IFolderEditorModelRO#GetFilteredDatasources
     */
    public IASQueryResult GetFilteredDataSources()
    {
        // null is returned on failure, so callers must check for it.
        try {
            IPTQueryResult ptQR = m_ptSession.GetCatalog().GetCardSubmitDataSources(1);
            return new ASQueryResultWrapper(ptQR);
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error(xpe, "Folder Editor::GetFilteredDataSources Could not retrieve datasources: "+xpe.getMessage());
            return null;
        }
    }
    
    /**
     * This method retrieves a folder Setting given the id of the setting to 
     * retrieve.
     * @param nValueName The id of the setting.
     * @return The value of the setting or null (Object).
     * @see IFolderEditorModelRO#GetFolderSetting
     */
    public Object GetFolderSetting(int nValueName)
    {
        // Stays null if the setting cannot be read; otherwise the int is wrapped as an Integer.
        Object oValue = null;
        try {
            oValue = new Integer(((IPTFolder)m_ptObject).GetSettings(nValueName));
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error("Folder Editor::GetFolderSetting(): Unable to retrieve folder setting " + nValueName + ": " + xpe.GetMessage());
        }
        return oValue;
    }
    
    /**
     * Returns the classname for this model.
     * @return The classname as a String
     * @see IFolderEditorModelRO#GetName
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Returns the name of the default datasource for the parent folder.
     * @return The name of the default datasource for the parent folder (String).
     * @see IFolderEditorModelRO#GetParentDefaultDataSourceNameRecursive
     */
    public String GetParentDefaultDataSourceNameRecursive()
    {
        String strDataSourceName = "";
        try {
            // Only one level is read. The root uses its own default, and any other folder uses its
            // direct parent's; there is no walk further up.
            if(true == IsRootFolder())
            {
                // The root folder does not have a parent so get the current folder default data source
                int nDataSourceID = GetDefaultDataSource();
                // An id of 0 is caught here, so GetDataSourceName is called only for a real id.
                if(0 == nDataSourceID)
                {
                    // When no source is set, message 450 from ptmsgs_portalbrowsingmsgs is
                    // returned in place of a name.
                    return m_asOwner.GetString(450, "ptmsgs_portalbrowsingmsgs");
                }
                
                strDataSourceName = GetDataSourceName(GetDefaultDataSource());
                return strDataSourceName;
            }
            IPTFolder ptParentFolder = m_ptSession.GetCatalog().OpenFolder(((IPTFolder)m_ptObject).GetParentFolderID(), false);

            int nDataSourceID = ptParentFolder.GetDefaultDataSource();
            if(0 != nDataSourceID)
            {
                strDataSourceName = GetDataSourceName(nDataSourceID);
            }
            else
            {
                return m_asOwner.GetString(450, "ptmsgs_portalbrowsingmsgs");
            }
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error(xpe, "Folder Editor::GetParentDefaultDataSourceNameRecursive(): Unable to retrieve default datasource: "+xpe.GetMessage());
        }
        return strDataSourceName;
    }

	/**
     * Retrieves the ID of the activityspace.
     * @return The ID of the activityspace (String)
     * @see IFolderEditorModelRO#GetSpaceID
     */   
    public String GetSpaceID() {
        return m_asOwner.GetSpaceID();
    }

    /**
     * Returns the subfolder information for this folder.
     * @return The Query information for all subfolders within this folder
     * (IASQueryResult).
     * @see IFolderEditorModelRO#GetSubFolders
     */
    public IASQueryResult GetSubFolders()
    {
        IASQueryResult asQueryResult = null;
        try {
            int nPropIDMask = 17;

            IPTQueryResult qr = ((IPTFolder)m_ptObject).QuerySubfolders(
                nPropIDMask,
                0,
                null,
                0,
                -1,
                null);

            asQueryResult = new ASQueryResultWrapper(qr);
        } catch(com.lansadex.openfoundation.util.XPException xpe) {
            log.Error(xpe, "Folder Editor::GetSubFolders(): Unable to retrieve subfolders: "+xpe.GetMessage());
        }
        return asQueryResult;
    }

    /**
     * Retrieves the session information from the activityspace.
     * @param parent The activityspace to initialize from.
     * @see IFolderEditorModelRO#Init
     */
    @Override
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
        // Every catalog, data source and filter query in this model goes through this session.
        m_ptSession = (IPTSession) parent.GetUserSession();
    }

    /**
     * Returns true if the PTObjId for this object equals 1.
     * @return true If the PTObjID for this object equals 1.<br>
     * false If the PTObjID for this object does not equal 1.
     * @see IFolderEditorModelRO#IsRootFolder
     */
    public boolean IsRootFolder()
    {
        return 1 == m_nObjectID;
    }

    
	/**
	 * Retrieves the name of the current m_ptObject.
	 * @return The name of the current m_ptObject (String).
	 * @see IFolderEditorModelRO#GetPrimaryName
	 */
    public String GetPrimaryName()
    {
        return m_ptObject.GetName();
    }
    
    /**
     * Retrieves the description of the current m_ptObject.
     * @return The description of the current m_ptObject (String).
     * @see IFolderEditorModelRO#GetPrimaryDesc
     */
    public String GetPrimaryDesc()
    {
        return m_ptObject.GetDescription();
    }

    /**
     * Extracts the form information and updates the values in the object.
     * @param _sPageName The name of the page to save.
     * @param _htFormData A hashtable of String[]s containing the information
     * from the form on the page to save.
     * @return The status when saving the page (int).
     * @see IFolderEditorModelRO#SavePage
     */
    @Override
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // The base class saves first, and its status is returned unchanged; the page-specific
        // saves add no status of their own. An unknown page name gets only the base save.
        int nPageStatus = super.SavePage(_sPageName, _htFormData);

        if(_sPageName.equals("FolderEditorMain"))
        {
            SaveMainPage(_htFormData);
        }
        else if(_sPageName.equals("FolderEditorAdditionalSettings"))
        {
            // The data source radio and select are read before the filter selection, but both only
            // update in-memory state. Nothing reaches the server until DoTaskAfterStore.
            SaveDataSourcePage(_htFormData);
            ((SelectPTObjectModel)m_asOwner.GetModel("SelectFilters")).SaveSection(_htFormData);
        }
        else if(_sPageName.equals("FolderEditorRR"))
        {
            ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRCommunity")).SaveSection(_htFormData);
            ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRFolder")).SaveSection(_htFormData);
            ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRGadget")).SaveSection(_htFormData);
            ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRExpert")).SaveSection(_htFormData);
            ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRContentManager")).SaveSection(_htFormData);
        }
        return nPageStatus;
    }
    
    /* Sets up the Folder Editor's SelectPTObject models.   Called from CheckEditorAccessAndStart(). */
    public void StartSelectPTObject()
    {
        SelectPTObjectModel mySelectFiltersModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectFilters");
        mySelectFiltersModel.InitializeSelectPTObject(m_asOwner.GetString(419, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(420, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_FILTER, m_asOwner.GetString(421, "ptmsgs_portalbrowsingmsgs"), new int[]{32}, 1);
        mySelectFiltersModel.SetTreeTitle(m_asOwner.GetString(421, "ptmsgs_portalbrowsingmsgs"));
        mySelectFiltersModel.SetTreeSubTitle(m_asOwner.GetString(419, "ptmsgs_portalbrowsingmsgs"));
        mySelectFiltersModel.SetDefaultRowIcon(PTImageType.ICON_FILTER);
        mySelectFiltersModel.SetEmptyListMessages(m_asOwner.GetString(422, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(423, "ptmsgs_portalbrowsingmsgs"));
        Object[][] arrCreateNewInfo = new Object[1][4];
        // Only the filters list gets a create-new entry, which opens FilterEditor. The type here
        // must match the {32} given to InitializeSelectPTObject above and the type in column 1 of
        // the default filter rows.
        arrCreateNewInfo[0][0] = new Integer(32);
        arrCreateNewInfo[0][1] = "FilterEditor";
        arrCreateNewInfo[0][2] = m_asOwner.GetString(424, "ptmsgs_portalbrowsingmsgs");
        arrCreateNewInfo[0][3] = PTImageType.ICON_FILTER;
        mySelectFiltersModel.SetEnableCreateNew(arrCreateNewInfo);

        SelectPTObjectModel mySelectRRCommunitiesModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectRRCommunity");
        mySelectRRCommunitiesModel.InitializeSelectPTObject(m_asOwner.GetString(425, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(426, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_COMMUNITY, m_asOwner.GetString(427, "ptmsgs_portalbrowsingmsgs"), new int[]{512}, 2);
        mySelectRRCommunitiesModel.SetTreeTitle(m_asOwner.GetString(427, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRCommunitiesModel.SetTreeSubTitle(m_asOwner.GetString(425, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRCommunitiesModel.SetDefaultRowIcon(PTImageType.ICON_COMMUNITY);
        mySelectRRCommunitiesModel.SetEmptyListMessages(m_asOwner.GetString(428, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(429, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRCommunitiesModel.SetCommunityMode(3);
        
        SelectPTObjectModel mySelectRRFoldersModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectRRFolder");
        mySelectRRFoldersModel.InitializeSelectPTObject(m_asOwner.GetString(430, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(431, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_FOLDER, m_asOwner.GetString(432, "ptmsgs_portalbrowsingmsgs"), new int[]{17}, 3);
        mySelectRRFoldersModel.SetTreeTitle(m_asOwner.GetString(432, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRFoldersModel.SetTreeSubTitle(m_asOwner.GetString(430, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRFoldersModel.SetDefaultRowIcon(PTImageType.ICON_FOLDER);
        mySelectRRFoldersModel.SetTreeLeafType(1);
        mySelectRRFoldersModel.SetEmptyListMessages(m_asOwner.GetString(433, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(434, "ptmsgs_portalbrowsingmsgs"));

        SelectPTObjectModel mySelectRRPortletsModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectRRGadget");
        mySelectRRPortletsModel.InitializeSelectPTObject(m_asOwner.GetString(435, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(436, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_PORTLET, m_asOwner.GetString(437, "ptmsgs_portalbrowsingmsgs"), new int[]{43}, 4);
        mySelectRRPortletsModel.SetTreeTitle(m_asOwner.GetString(437, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRPortletsModel.SetTreeSubTitle(m_asOwner.GetString(435, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRPortletsModel.SetDefaultRowIcon(PTImageType.ICON_PORTLET);
        mySelectRRPortletsModel.SetEmptyListMessages(m_asOwner.GetString(438, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(439, "ptmsgs_portalbrowsingmsgs"));

        SelectPTObjectModel mySelectRRExpertsModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectRRExpert");
        mySelectRRExpertsModel.InitializeSelectPTObject(m_asOwner.GetString(440, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(441, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_USER, m_asOwner.GetString(442, "ptmsgs_portalbrowsingmsgs"), new int[]{1}, 5);
        mySelectRRExpertsModel.SetTreeTitle(m_asOwner.GetString(442, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRExpertsModel.SetTreeSubTitle(m_asOwner.GetString(440, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRExpertsModel.SetDefaultRowIcon(PTImageType.ICON_USER);
        mySelectRRExpertsModel.SetEmptyListMessages(m_asOwner.GetString(443, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(444, "ptmsgs_portalbrowsingmsgs"));

        SelectPTObjectModel mySelectRRContentManagersModel = (SelectPTObjectModel) m_asOwner.GetModel("SelectRRContentManager");
        mySelectRRContentManagersModel.InitializeSelectPTObject(m_asOwner.GetString(445, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(446, "ptmsgs_portalbrowsingmsgs"), PTImageType.ICON_USER, m_asOwner.GetString(447, "ptmsgs_portalbrowsingmsgs"), new int[]{1}, 6);
        mySelectRRContentManagersModel.SetTreeTitle(m_asOwner.GetString(447, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRContentManagersModel.SetTreeSubTitle(m_asOwner.GetString(445, "ptmsgs_portalbrowsingmsgs"));
        mySelectRRContentManagersModel.SetDefaultRowIcon(PTImageType.ICON_USER);
        mySelectRRContentManagersModel.SetEmptyListMessages(m_asOwner.GetString(448, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(449, "ptmsgs_portalbrowsingmsgs"));

        // Only edit mode preloads the lists from the stored folder. Any other editor type starts
        // with empty selections.
        if(2 == GetEditorType()) // in edit mode
        {
// Set default objects for filters property
            // Get all filters that this folder is currently using
            IPTQueryResult ptQRFilters = ((IPTFolder)m_ptObject).QueryClassificationFilters();
            // A null result leaves the filter list without defaults.
            if(null != ptQRFilters)
            {
                int nNumFilters = ptQRFilters.RowCount();
                // Column 0 is left null. Column 1 holds the type, column 2 the id that
                // DoTaskAfterStore reads back, and column 3 the display name.
                Object[][] arFilters = new Object[nNumFilters][4];
                for(int i = 0; i < nNumFilters; i++)
                {
                    int nFilterID = ptQRFilters.ItemAsInt(i, 4194304);
                    // One extra query is made per filter; the name is column 16 of its single row.
                    IPTQueryResult ptQRFilterName = m_ptSession.GetFilters().QuerySingleObject(nFilterID);
                    String strFilterName = ptQRFilterName.ItemAsString(0, 16);
    
                    // Set the column data
                    arFilters[i][1] = new Integer(32);
                    arFilters[i][2] = new Integer(nFilterID);
                    arFilters[i][3] = strFilterName;
                }
                 mySelectFiltersModel.SetDefaultObjects(arFilters);
            }
            
// Set default objects for Related Resources property
            
            int[] arRelatedResourceIDs = {71,
                                          72,
                                          73,
                                          74,
                                          75};

            // The result is indexed 0 to 4, one query result per id in arRelatedResourceIDs.
            Object[] oRR = (Object[]) ((IPTFolder)m_ptObject).GetRelatedResources(arRelatedResourceIDs);
            
            IPTQueryResult ptQRrr = (IPTQueryResult) oRR[0];
            if(null != ptQRrr)
            {
                int nNumRRs = ptQRrr.RowCount();
                Object[][] arRRValues = new Object[nNumRRs][4];
                for(int i = 0; i < nNumRRs; i++)
                {
                    int nRRID = ptQRrr.ItemAsInt(i, 1);
                    String strRRName = ptQRrr.ItemAsString(i, 16);
    
                    // Set the column data
                    arRRValues[i][1] = new Integer(512);
                    arRRValues[i][2] = new Integer(nRRID);
                    arRRValues[i][3] = strRRName;
                }
                ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRCommunity")).SetDefaultObjects(arRRValues);
            }

            ptQRrr = (IPTQueryResult) oRR[1];
            if(null != ptQRrr)
            {
                    int nNumRRs = ptQRrr.RowCount();
                    Object[][] arRRValues = new Object[nNumRRs][4];
                    for(int i = 0; i < nNumRRs; i++)
                    {
                        int nRRID = ptQRrr.ItemAsInt(i, 1);
                        // Folders show their path instead of the column 16 name, which costs one
                        // OpenFolder call per row.
                        IPTFolder ptFolder = m_ptSession.GetCatalog().OpenFolder(nRRID, false);
                        String strRRName = ptFolder.GetPath();
        
                        // Set the column data
                        arRRValues[i][1] = new Integer(17);
                        arRRValues[i][2] = new Integer(nRRID);
                        arRRValues[i][3] = strRRName;
                    }
                    ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRFolder")).SetDefaultObjects(arRRValues);
            }

            ptQRrr = (IPTQueryResult) oRR[2];
            if(null != ptQRrr)
            {
                int nNumRRs = ptQRrr.RowCount();
                Object[][] arRRValues = new Object[nNumRRs][4];
                for(int i = 0; i < nNumRRs; i++)
                {
                    int nRRID = ptQRrr.ItemAsInt(i, 1);
                    String strRRName = ptQRrr.ItemAsString(i, 16);
    
                    // Set the column data
                    arRRValues[i][1] = new Integer(43);
                    arRRValues[i][2] = new Integer(nRRID);
                    arRRValues[i][3] = strRRName;
                }
                ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRGadget")).SetDefaultObjects(arRRValues);
            }

            ptQRrr = (IPTQueryResult) oRR[3];
            if(null != ptQRrr)
            {
                int nNumRRs = ptQRrr.RowCount();
                Object[][] arRRValues = new Object[nNumRRs][4];
                for(int i = 0; i < nNumRRs; i++)
                {
                    int nRRID = ptQRrr.ItemAsInt(i, 1);
                    String strRRName = ptQRrr.ItemAsString(i, 16);

                    // Set the column data
                    arRRValues[i][1] = new Integer(1);
                    arRRValues[i][2] = new Integer(nRRID);
                    arRRValues[i][3] = strRRName;
                }
                ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRExpert")).SetDefaultObjects(arRRValues);
            }

            ptQRrr = (IPTQueryResult) oRR[4];
            if(null != ptQRrr)
            {
                int nNumRRs = ptQRrr.RowCount();
                Object[][] arRRValues = new Object[nNumRRs][4];
                for(int i = 0; i < nNumRRs; i++)
                {
                    int nRRID = ptQRrr.ItemAsInt(i, 1);
                    String strRRName = ptQRrr.ItemAsString(i, 16);
    
                    // Set the column data
                    arRRValues[i][1] = new Integer(1);
                    arRRValues[i][2] = new Integer(nRRID);
                    arRRValues[i][3] = strRRName;
                }
                ((SelectPTObjectModel)m_asOwner.GetModel("SelectRRContentManager")).SetDefaultObjects(arRRValues);
            }
        }
    }
    
    /**
     * Stores away the information from the Data Source Page.
     * @param _htFormData A hashtable of String[]s containing the information
     * from the data source page to save of the page to save.
     */
    protected void SaveDataSourcePage(XPHashtable _htFormData)
    {
        String[] data = (String[]) _htFormData.GetElement("in_ra_DefaultDataSource");
            // Check to see if a data source is selected
            boolean bRoot = IsRootFolder();
            
            // && binds tighter than ||, so this reads as (data present and non-empty) || root. The
            // root folder gets in even with no radio value. In that case data is never indexed,
            // because bRoot is tested first at 799.
            if(null != data && 0 != data.length || true == bRoot)
            {
                int nRadioDefaultDataSource;
                if (bRoot)
                {
                    // The root is forced onto the select branch, so it never stores 0 and always
                    // takes its value from in_se_DefaultDataSource.
                    nRadioDefaultDataSource = 1;
                }
                else
                {
                    nRadioDefaultDataSource = com.lansadex.openfoundation.util.XPConvert.ToInteger(data[0]);
                }

                // 0 means no default data source. DoTaskAfterStore writes it as a null property
                // value, and the name lookups show message 450 in its place.
                if(0 == nRadioDefaultDataSource)
                {
                    m_nDefaultDataSource = 0;
                }
                else
                {
                    String[] dataDefaultDataSource = (String[]) _htFormData.GetElement("in_se_DefaultDataSource");
                    // If an option is selected, then store away that option                
                    if(null != dataDefaultDataSource && 0 != dataDefaultDataSource.length)
                    {
                        m_nDefaultDataSource = com.lansadex.openfoundation.util.XPConvert.ToInteger(dataDefaultDataSource[0]);
                    }
                    else
                    {
                        // A drop down should contain at least one entry
                        log.Warn("FolderEditorModel::SaveFiltersPage Default DataSource Select was not in Query String.");
                    }
                }
            }
            else
            {
                // No data source option, log a warning
                log.Warn("FolderEditorModel::SaveFiltersPage Default DataSource was not in Query String.");
            }
    }

    /**
     * Stores away the information from the Main Page.
     * @param _htFormData A hashtable of String[]s containing the information
     * from the Main page to save of the page to save.
     */
    protected void SaveMainPage(XPHashtable _htFormData)
    {
        // Retrieve the data from the Query String and save away to the property
        String[] data = (String[])_htFormData.GetElement("in_tx_Name");
        // A missing field keeps the current name. A submitted empty string is still a one-element
        // array, so it is stored.
        if(null != data && 0 != data.length)
        {
            m_ptObject.SetName(data[0]);
            log.Debug("PropModel::SaveMainPage New property name: " + data[0]);
        }
        else
        {
            log.Warn("PropModel::SaveMainPage Property name was not in Query String.");
        }

        // Retrieve the data from the Query String and save away to the property
        data = (String[])_htFormData.GetElement("in_tx_Description");
        if(null != data && 0 != data.length)
        {
            m_ptObject.SetDescription(data[0]);
            log.Debug("PropModel::SaveMainPage New property description: " + data[0]);
        }
        else
        {
            log.Warn("PropModel::SaveMainPage Property description was not in Query String.");
        }
 
        // Retrieve the data from the Query String and save away to the property

        data = (String[]) _htFormData.GetElement("in_se_BrowsingOrderBy");
        if(null != data && 0 != data.length)
        {
            // Only the first value of the parameter is used; any further values are ignored.
            int nBrowsingOrderByPropID = com.lansadex.openfoundation.util.XPConvert.ToInteger(data[0]);
            ((IPTFolder)m_ptObject).SetDefaultSearchOrderBy(nBrowsingOrderByPropID);
        }
        else
        {
            // No order by string so do nothing
            log.Warn("FolderEditorModel::SaveMainPage Browsing OrderBy String was not in Query String.");
        }

        data = (String[]) _htFormData.GetElement("in_se_EditingOrderBy");
        if(null != data && 0 != data.length)
        {
            int nEditingOrderByPropID = com.lansadex.openfoundation.util.XPConvert.ToInteger(data[0]);
            ((IPTFolder)m_ptObject).SetDefaultOrderBy(nEditingOrderByPropID);
        }
        else
        {
            // No order by string so do nothing
            log.Warn("FolderEditorModel::SaveMainPage Editing OrderBy String was not in Query String.");
        }

        data = (String[]) _htFormData.GetElement("in_se_DefaultSortFolder");
        if(null != data && 0 != data.length)
        {
            int nDefaultFolder = com.lansadex.openfoundation.util.XPConvert.ToInteger(data[0]);
            
            // -1 sets setting 4 to 1 with no filter id, 0 clears both, and any other value is
            // stored as the filter id with setting 4 at 0. For example, 37 stores setting 4 = 0
            // and setting 8 = 37.
            if(-1 == nDefaultFolder)
            {
/* 
 * Folder settings used here:
 *      4 - 0: normal; 1: filter result by specified classification filter
 *      8 - Filter ID
 */
                ((IPTFolder)m_ptObject).SetSettings(4, new Integer(1));
                ((IPTFolder)m_ptObject).SetSettings(8, new Integer(0));
            }
            else if(0 == nDefaultFolder)
            {
                ((IPTFolder)m_ptObject).SetSettings(4, new Integer(0));
                ((IPTFolder)m_ptObject).SetSettings(8, new Integer(0));
            }
            else
            {
                ((IPTFolder)m_ptObject).SetSettings(4, new Integer(0));
                ((IPTFolder)m_ptObject).SetSettings(8, new Integer(nDefaultFolder));
            }
        }
        else
        {
            // No order by string so do nothing
            log.Warn("FolderEditorModel::SaveMainPage OrderBy String was not in Query String.");
        }

 // Begin Filter Changes       
        data = (String[]) _htFormData.GetElement("in_ra_FilterSettings");
        if(null != data && 0 != data.length)
        {
            int nFilterSettingOption = com.lansadex.openfoundation.util.XPConvert.ToInteger(data[0]);
            
            // -1 clears both settings, 2 sets only setting 2, and 1 sets only setting 1. Each
            // branch zeroes the other, so these branches never leave both at 1. Any other value
            // leaves both as they were.
            if(-1 == nFilterSettingOption)
            {
/* 
 * Folder settings used here:
 *      1 - 1: force no filters to display
 *      2 - 1: force filters to display
 *
 * Default is both 0 - show all
 */
                ((IPTFolder)m_ptObject).SetSettings(2, new Integer(0));
                ((IPTFolder)m_ptObject).SetSettings(1, new Integer(0));
            }
            else if(2 == nFilterSettingOption)
            {
                ((IPTFolder)m_ptObject).SetSettings(1, new Integer(0));
                ((IPTFolder)m_ptObject).SetSettings(2, new Integer(1));
            }
            else if(1 == nFilterSettingOption)
            {
                ((IPTFolder)m_ptObject).SetSettings(2, new Integer(0));
                ((IPTFolder)m_ptObject).SetSettings(1, new Integer(1));
            }
        }
        else
        {
            // No filter settings so do nothing
            log.Warn("FolderEditorModel::SaveMainPage Filter Settings were not in Query String.");
        }

        data = (String[]) _htFormData.GetElement("in_se_FilterOperator");
        if(null != data && 0 != data.length)
        {
            int nClassificationOrderBy = com.lansadex.openfoundation.util.XPConvert.ToInteger(data[0]);
            ((IPTFolder)m_ptObject).SetClassificationFiltersOperator(nClassificationOrderBy);
        }
        else
        {
            // No classification operator so do nothing
            log.Warn("FolderEditorModel::SaveMainPage Classification Operator was not in Query String.");
        }
// End Filter Changes        
    }
    
    /**
     * This method updates all cards and subfolders below the given folder
     * with the new ACL.
     *
     * @param _ptCatalog IPTCatalog - The top level IPTCatalog object
     * @param _ptFolder IPTFolder - The top level IPTFolder object whose cards
     * and subfolders get the ACL.
     * @param _ptACL IPTAccessList - The new ACL that replaces the one on every
     * card and subfolder.
     */
    private void PropagateACL(IPTCatalog _ptCatalog, IPTFolder _ptFolder, IPTAccessList _ptACL)
    {
        /* First, start by updating all the cards in this folder with the
         * parent folder ACL.  The cards that this folder contains are not
         * subfolders, they will not be updated recursively.
         */
        PropagateACLOnCards (_ptCatalog, _ptFolder, _ptACL);
        
        // Retrieve all the subfolders in _ptFolder
        IPTQueryResult qrFolders = _ptFolder.QuerySubfolders (1, 0, null, 0, 
            -1, null);
        
        /* Iterate over the returned folders, open each one and update the ACL with
         * the one from the parent.  Pass the _ptACL on down recursively. 
         */
        for (int i = 0; i < qrFolders.RowCount(); i++)
        {
            // Open the subfolder
            int id = qrFolders.ItemAsInt (i, 1);
            // Each subfolder's descendants are updated before its own ACL, so the walk is
            // depth-first with the parent last. A subfolder stays open until its own store and
            // UnlockObject, so one open folder per level of depth is held at a time. Recursion
            // depth equals the depth of the folder tree.
            IPTFolder ptSubFolder = _ptCatalog.OpenFolder (id, true);
            
            // Update the subfolder and its descendents
            this.PropagateACL (_ptCatalog, ptSubFolder, _ptACL);
            
            // Now update the subfolder ACL with the parent ACL
            IPTServerContext ptSC = (IPTServerContext)ptSubFolder.GetInterfaces("IPTServerContext");
            IPTAccessList ptSubACL = ptSC.GetACL();
            // The ACL is cleared before the merge, so the subfolder ends up with the entries of
            // _ptACL instead of a union with its old ones.
            ptSubACL.ClearCompletely();
            ptSubACL.Merge(_ptACL);
            ptSC.Store();
            ptSC.UnlockObject();
        }
    }

    /**
     * This method updates all cards in the folder with the given ACL.
     *
     * @param _ptCatalog IPTCatalog - the catalog used to open the cards.
     * @param _ptFolder IPTFolder - the folder to have the card ACLs updated.
     * @param _ptACL IPTAccessList - the new ACL that replaces the one on a
     * card.
     */
    private void PropagateACLOnCards(IPTCatalog _ptCatalog, IPTFolder _ptFolder, IPTAccessList _ptACL)
    {
        // Retrieve all the cards for the given folder
        IPTQueryResult qrCards = _ptFolder.QueryCards (1, true, null, 0, 
            -1, null);
            
        // Iterate over the cards and update each one with the _ptACL.
        for (int i = 0; i < qrCards.RowCount(); i++)
        {
            // Only cards directly in this folder are handled here. Deeper cards are reached
            // through the PropagateACL call for each subfolder.
            int id = qrCards.ItemAsInt (i, 1);
            IPTCard ptCard = _ptCatalog.OpenCard (id, true);
            IPTServerContext ptSC = (IPTServerContext)ptCard.GetInterfaces("IPTServerContext");
            IPTAccessList ptCardACL = ptSC.GetACL();
            // Same replacement as for subfolders: clear first, then merge, so the card's old
            // entries do not survive.
            ptCardACL.ClearCompletely();
            ptCardACL.Merge(_ptACL);
            ptSC.Store();
            ptSC.UnlockObject();
        }
    }

    /**
     * Finds the folder's data source and loads it into memory.
     * @return The id of the default data source (int).
     */
    private int LoadDefaultDataSource()
    {
// Read the default data source from the object properties
        IPTObjectProperties spProperties = m_ptObject.GetObjectProperties();
        // Property 60 is the one DoTaskAfterStore writes the data source to. Any row count other
        // than exactly one, whether none or several, counts as no data source and gives 0.
        IPTQueryResult spPropList = spProperties.GetSinglePropertyRefData(60, 0);
        int nResultCount = spPropList.RowCount();
        if(1 != nResultCount)
        {
            return 0;
        }
        Object oValue = spPropList.ItemAsObject(0, 67108864);
        // A null value, which is how 0 is stored, also gives 0.
        if(null == oValue)
        {
            return 0;
        }

        return com.lansadex.openfoundation.util.XPConvert.ToInteger(oValue);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#GetRedirectAfterFinish()
     */
    @Override
    public Redirect GetRedirectAfterFinish() {
        Redirect redirect = super.GetRedirectAfterFinish();
        // Only redirects into the Dir space are sent to the DirEditorRedirect page; others are
        // returned as the base class built them.
        if (redirect.GetSpaceName().equals("Dir"))
        {
            redirect.SetDisplayPage("DirEditorRedirect");
        }
        return redirect;
    }
    
	
	/**
	 * Reads the Flag for whether to propagate the ACL.
	 * @return the int propagate ACL flag
	 */
	public int GetACLFlag()
	{
	    return m_flagACL;
	}
	
	/**
	 * Sets the flag for whether to propagate the ACL
	 * @param _ACLFlag The propagate ACL flag.
	 */
	public void SetACLFlag(int _ACLFlag)
	{
	    // The value is not checked against the *_PROPAGATE_ACL constants; anything other than
	    // YES_PROPAGATE_ACL skips propagation.
	    m_flagACL = _ACLFlag;
	}
}
