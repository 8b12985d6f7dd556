package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPThread;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationLoadPackageModel;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityModel;
import com.lansadex.portalpages.common.areyousure.AYSMessage;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Model for the ImportMain page.
 */

public class MigrationUtilityImportModel extends MigrationUtilityModel implements IMigrationUtilityImportModelRO {
    //constants
    /** Log object for this class. */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationUtilityImportModel");
    /** String for MVC class. */
    public static final String STR_MVC_CLASS_NAME = "MigrationUtilityImportModel";
    /** Constant for retrieving AYS message from session*/
    public static final String AYS_SESSION_KEY = "aysImportMessages";

    //member variables
    private boolean m_bImportACLs;
    private boolean m_bOverwriteRemoteServers;
    private boolean m_bRememberDependencySettings;
    private boolean m_bCreateNewObjectInstances;

    /**
     * Initializes the model. Called by the framework.
     *
     * @param _asOwner: An instance of ActivitySpace for this model
     */
    public void Init(AActivitySpace _asOwner) {
        super.Init(_asOwner);

        m_ptSession = (IPTSession) m_asOwner.GetUserSession();

        // Defaults until the main page is saved: import ACLs and remember dependency mappings,
        // merge rather than overwrite remote servers, and do not create new object instances.
        m_bImportACLs = true;
        m_bOverwriteRemoteServers = false;
        m_bRememberDependencySettings = true;
        m_bCreateNewObjectInstances = false;
    }

    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData) {

        //initialize dependencies
        MigrationDependencyListModel depListModel = (MigrationDependencyListModel)m_asOwner.GetModel("MigrationDependencyList");
        // Both sub-models are initialized each time the editor starts, before the XUI services for
        // import are started.
        depListModel.InitializeDependencies();

        //figure out who is allowed to view the objects so we can filter the list accordingly
        MigrationSelectForImportModel mySelectForImportModel = (MigrationSelectForImportModel)
                m_asOwner.GetModel("STOR_SelectForImport");
        mySelectForImportModel.InitSFE(m_ptSession);

        StartXUIServicesSafely("lansadex-com:mws:import");

        // Access is never refused here, so the editor always starts once the setup above
        // completes.
        return true;
    }

    /**
     * Creates an instance of the model.
     *
     * @return returns an instance of the model
     */
    public Object Create() {
        return new MigrationUtilityImportModel();
    }

    /**
     * Performs different tasks required before store info is updated, depending on pages that were visited.
     */
    public void DoTaskBeforeStore() {
        super.DoTaskBeforeStore();

        //construct bag from data the user has changed
        try {
            // XUI helper models are named by index ("XUIHelper0", "XUIHelper1", ...) and must
            // match m_alMWSIDs position for position. Each service's final settings are stored
            // under its ID in m_htPropBags. Any exception ends the loop and leaves earlier entries
            // in place. It is reported as a SERIOUS UI error rather than thrown.
            for (int indService = 0; indService < m_alMWSIDs.GetSize(); indService++) {
                XUIHelperModel myXUIModel = (XUIHelperModel) m_asOwner.GetModel("XUIHelper"+indService);
                IXPPropertyBag pbXUISettings = myXUIModel.GetFinalXUISettings();
                m_htPropBags.PutElement(m_alMWSIDs.GetElement(indService), pbXUISettings);
            }
        }
        catch (Exception e) {
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"),
                    "MigrationUtilityImportModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS,
                    m_asOwner.GetString(2, "ptmsgs_provUIMWS"));
        }

    }

    /**
     * Overrides the super.HasObjectsForMigration()
     *
     * @return Returns true if there are items selected for migration, false otherwise.
     */
    public boolean HasObjectsForMigration() {
        boolean rval = false;

        MigrationSelectForImportModel listModel = (MigrationSelectForImportModel)m_asOwner.GetModel("STOR_SelectForImport");
        PTGrowableSortedArrayWrapper ptgsarItems = listModel.GetItems();

        // A non-empty selection on the import resource list is enough. Only an empty list falls
        // back to the parent's check.
        if (ptgsarItems.GetCount() > 0) {
            rval = true;
        }
        else
        {
            rval = super.HasObjectsForMigration();
        }

        return rval;
    }

    /**
     * Performs any final tasks before we begin the migration.
     */
    public void Finish() {

        //make sure we have a package loaded
        MigrationLoadPackageModel loadModel = (MigrationLoadPackageModel)m_asOwner.GetModel("STOR_LoadPackage");
        // Each failed check below records a FRIENDLY UI error with its own message string. The
        // same source name is used for all three.
        if (!loadModel.IsPackageLoaded()) {
            //throw exception
            String strError = m_asOwner.GetString(3131, "ptmsgs_portaladminmsgs");
            XPException e = new XPException(strError);
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"),
                    "MigrationUtilityImportModel::Finish ", e, true, UIErrorLevel.FRIENDLY, strError);
            return;
        }

        //verify that there is an object to migrate
        if (!HasObjectsForMigration()) {
            //throw exception
            String strError = m_asOwner.GetString(2780, "ptmsgs_portaladminmsgs");
            XPException e = new XPException(strError);
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"),
                    "MigrationUtilityImportModel::Finish ", e, true, UIErrorLevel.FRIENDLY, strError);
            return;
        }

        //verify that all dependencies have been resolved
        MigrationDependencyListModel depModel = (MigrationDependencyListModel)m_asOwner.GetModel("MigrationDependencyList");
        if (depModel.UnresolvedDependenciesExist()) {
            //throw exception
            String strError = m_asOwner.GetString(2781, "ptmsgs_portaladminmsgs");
            XPException e = new XPException(strError);
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"),
                    "MigrationUtilityImportModel::Finish ", e, true, UIErrorLevel.FRIENDLY, strError);
            return;
        }

        //save dependency settings
        if (m_bRememberDependencySettings) {
            // Column 1 of each dependency row holds the UUID from the package and column 3 the
            // UUID chosen here. Each pair is stored under the package's source portal. For
            // example, a row mapping A to B in a package from portal P stores P: A to B for later
            // imports.
            PTGrowableSortedArrayWrapper ptgsarDeps = depModel.GetItems();
            String strPortalUUID = m_ptMigrationManager.GetPackageSourcePortalUUID();
            for (int indDep = 0; indDep < ptgsarDeps.GetCount(); indDep++) {
                String strOldUUID = XPConvert.ToString(ptgsarDeps.GetItem(indDep, 1));
                String strNewUUID = XPConvert.ToString(ptgsarDeps.GetItem(indDep, 3));

                //store these UUIDs in MigrationProfile
                m_ptMigrationManager.StoreMappingInProfile(strPortalUUID, strOldUUID, strNewUUID);
            }
        }

        // if Finish goes well we should update back end
         DoTaskBeforeStore();

    }

    /**
     * Gets the name of this model.
     *
     * @return the name of this model
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores data from the users selections on this page.
     *
     * @param _sPageName the name of the page to save
     * @param _htFormData the data from the form to use to save the page
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData) {

        int nPageStatus = 1; //MOST_SAVE_SUCCESS

        // Each checkbox reads as false when its field is missing, so an unchecked box clears the
        // Init default for ACLs and dependency settings.
        if (_sPageName.equals("MigrationImportMain")) {
            m_bCreateNewObjectInstances = ModelHelper.GetFormElementBool(_htFormData, "in_cb_CreateNewObjs", false);
            m_bImportACLs = ModelHelper.GetFormElementBool(_htFormData, "in_cb_ImportACLs", false);
            m_bOverwriteRemoteServers = ModelHelper.GetFormElementBool(_htFormData, "in_cb_OverwriteRS", false);
            m_bRememberDependencySettings = ModelHelper.GetFormElementBool(_htFormData, "in_cb_RememberDependencySettings", false);

            //At this point if no objects for migration have been set; don't go on in the wizard
            if (!HasObjectsForMigration())
            {
                // Status 2 keeps the wizard on this page. The message is raised only for the
                // current user.
                nPageStatus = 2; //MOST_NO_SAVE
                String errorMessage = m_asOwner.GetString(3176, "ptmsgs_portaladminmsgs");
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                    null, errorMessage, errorMessage);
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            }
        }
        // Each remaining page name hands its form data to the sub-model that owns that section.
        if (_sPageName.equals("MigrationDependencies")) {
            nPageStatus = ((MigrationDependencyListModel)m_asOwner.GetModel("MigrationDependencyList")).SaveSection(_htFormData);
        }
        if (_sPageName.equals("MigrationImportPortalResources")) {
            nPageStatus = ((MigrationSelectForImportModel)m_asOwner.GetModel("STOR_SelectForImport")).SaveSection(_htFormData);
        }

        int nSuperStatus = super.SavePage(_sPageName, _htFormData);
        if (nPageStatus == 1) {
            nPageStatus = nSuperStatus;
        }

        return nPageStatus;
    }

    /**
     * Starts the import.
     */
    public void StartImport() {
        log.Info("Starting new migration task.");

        // The manager is prepared for import before the task is built around it.
        m_ptMigrationManager.InitializeForImport("");
        
        // get objects
        XPArrayList[] objsToMigrate = PrepareObjectsForPackage();
         
        //create migrationTask
        m_objMigrationTask = new PTImportMigrationTask(m_ptMigrationManager, objsToMigrate, m_bCreateNewObjectInstances, m_bImportACLs,
                m_bOverwriteRemoteServers, m_bRememberDependencySettings);

        //start migrationTask on new thread
        XPThread migrationThread = new XPThread(m_objMigrationTask);
        // As a background thread it runs apart from the request. StartImport returns at once, and
        // progress is read from m_objMigrationTask.
        migrationThread.SetBackground(true);
        migrationThread.Start();
    }

    public void DoLoadPackage(XPHashtable _htFormData) {
        super.DoLoadPackage(_htFormData);

        //need to load resources for selectforimport
        MigrationSelectForImportModel listModel = (MigrationSelectForImportModel)m_asOwner.GetModel("STOR_SelectForImport");
        // Resources can only be listed after the parent has loaded the package, so this must
        // follow super.DoLoadPackage.
        listModel.LoadResources();
    }

    /**
     * Gets the user choice regarding whether or not to import ACLs.
     *
     * @return true if user wants ACLs to be imported.
     */
    public boolean GetImportACLs(){
        return m_bImportACLs;
    }

    /**
     * Gets the user choice regarding whether or not to store dependency
     * settings to migration profile.
     *
     * @return true if user wants resources from this portal to be mapped by UUID in future migrations.
     */
    public boolean GetRememberDependencySettings(){
        return m_bRememberDependencySettings;
    }

    /**
     * Gets the user choice regarding whether or not to overwrite remote servers.
     *
     * @return true if user wants remote servers to be completely overwritten. Otherwise the remote server
     * instances will be merged.
     */
    public boolean GetOverwriteRemoteServers() {
        return m_bOverwriteRemoteServers;
    }

    /**
     * Gets the user choice regarding whether or not to create new instances of resources if necessary.
     *
     * @return true if user wants resources to be created when they do not yet exist.
     */
    public boolean GetCreateNewObjectInstances() {
        return m_bCreateNewObjectInstances;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //private methods
    ////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Gets the objects selected for import.
     *
     * @return A set of all object ids that should be migrated from source to destination portal.
     */
    private XPArrayList[] PrepareObjectsForPackage() {

        MigrationSelectForImportModel listModel = (MigrationSelectForImportModel)m_asOwner.GetModel("STOR_SelectForImport");
        // The result is passed unchanged to PTImportMigrationTask.
        return listModel.GetObjectsToMigrate();
    }
    
    public XPArrayList GetAYSMessages() {
      XPArrayList xpalMessages = new XPArrayList();
      String strMessage = m_asOwner.GetString(3169, "ptmsgs_portaladminmsgs");
      // A single confirmation message is shown before the import, with level 0.
      AYSMessage aysMessage =  new AYSMessage(strMessage, 0);     
      xpalMessages.Add(aysMessage);
      return xpalMessages;
    }
}
