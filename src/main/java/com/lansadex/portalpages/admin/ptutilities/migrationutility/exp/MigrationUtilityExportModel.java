package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPThread;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityModel;
import com.lansadex.portalpages.common.areyousure.AYSMessage;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tempfile.TempFile;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * Model for Export Page
 **/

public class MigrationUtilityExportModel extends MigrationUtilityModel implements IMigrationUtilityExportModelRO
{
	
	// Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationUtilityExportModel");

	
	//Class name Constant
	public static final String STR_MVC_CLASS_NAME = "MigrationUtilityExportModel";

	// Maximum minutes to keep exports on server
	private static int TEMPFILE_MINUTES = 60;

	// Maximum length in characters for the package name portion of the temp file name
	private static final int MAX_PACKAGE_NAME_LENGTH = 60;

	public static final String EXPORT_FILE_SESSION_KEY  = "fdDownloadExportFile";
	public static final String AYS_SESSION_KEY = "aysExportMessages";
	
	
	//Controls
    private String m_strPackageName;
	private String m_strPackageDescription;	
	private String m_strPublisherName;	

	//default value for export parent folder option
	private static final boolean ExportParentFoldersDefault = false;
	//Export parent folder option
	private boolean exportParentFolders = ExportParentFoldersDefault;
	
	/**
	* Initialize 
	**/
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		// Fields are reset to empty strings so the getters return "" rather than null before any
		// page is saved.
		m_strPackageName =  ""; 
		m_strPackageDescription =  "";
		m_strPublisherName =  "";
		exportParentFolders =  ExportParentFoldersDefault;
	}
	
	/**
	* Check for Editor Access
	*/
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		//Call for Init
		MigrationSelectForExportModel mySelectForExportModel = (MigrationSelectForExportModel)m_asOwner.GetModel("STOR_SelectForExport");
		mySelectForExportModel.InitSFE(m_ptSession);	
		
		//Start the necessary services for XUI power selector
		StartXUIServicesSafely("lansadex-com:mws:export");
		
		// Always returns true; access is not checked beyond initializing the select-for-export
		// model and starting services.
		return true;
	}

	public Object Create()
	{
		// The new instance is not initialized; Init must be called before use.
		return new MigrationUtilityExportModel();
	}

	public void DoTaskBeforeStore()
	{
		// The base class work runs first; the MWS settings below are then added to m_htPropBags
		// keyed by MWS ID.
		super.DoTaskBeforeStore();
		int indService = 0;

		// Grab settings for each MWS we have serialized
		try
		{
			for (; indService < m_alMWSIDs.GetSize(); indService++)
			{
				// Helper models are looked up by position, so "XUIHelper0" must hold the settings
				// for the first ID in m_alMWSIDs, and so on.
				XUIHelperModel myXUIModel = (XUIHelperModel) m_asOwner.GetModel("XUIHelper"+indService);
				IXPPropertyBag pbXUISettings = myXUIModel.GetFinalXUISettings();
				
				m_htPropBags.PutElement(m_alMWSIDs.GetElement(indService), pbXUISettings);
			} 
		} 
		catch (Exception e)
		{
			// A failure stops the loop, but bags stored for earlier indexes stay in m_htPropBags.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "MigrationUtilityExportModel::DoTaskBeforeStore", 
					e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(2, "ptmsgs_provUIMWS"));
		} 
		
	}
	

	/**
	* Finish page
	**/
	

	public void Finish()
	{
		
		
		//Grab a reference to items listed in the MigrationSelectForExportModel model
		MigrationSelectForExportModel listModel = (MigrationSelectForExportModel) m_asOwner.GetModel("STOR_SelectForExport");
		PTGrowableSortedArrayWrapper ptgsarItems = listModel.GetItems();
		
		//Report an error if no objects are listed with MigrationSelectForExportModel and no MWS is selected
		if(m_alMWSIDs.GetSize() == 0 && ptgsarItems.GetCount()==0)
		{
			//Get the message for error.
			String strError =  m_asOwner.GetString(2775, "ptmsgs_portaladminmsgs");
			
			
			XPException e = new XPException(strError);
			// Setting the UI error does not return early; the MWS settings are still collected
			// below.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "MigrationUtilityExportModel::Finish", e, true,
					UIErrorLevel.FRIENDLY, strError);

		}
		
		
		//Collect the MWS settings before storing
		DoTaskBeforeStore();

	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	* Saves page and perferms and necessary page wide processing
	*/
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		int nPageStatus = 1;
		
		if (_sPageName.equals("MigrationExportMain")) 
		{
			m_strPackageName =  ModelHelper.GetFormElementString(_htFormData, "in_tx_PackageName", "");
			m_strPackageDescription = ModelHelper.GetFormElementString(_htFormData, "in_ta_PackageDesc", "");
			m_strPublisherName =  ModelHelper.GetFormElementString(_htFormData, "in_tx_PublisherName", "");			
		}

		if (_sPageName.equals("MigrationExportPortalResources")) 
		{
			// When the checkbox is absent from the form, the option falls back to the default of
			// false.
			exportParentFolders = ModelHelper.GetFormElementBool(_htFormData, "in_cb_ExportParentFolders", ExportParentFoldersDefault);

			// Saves the selected resources for this page into the shared select-for-export model.
			nPageStatus = ((MigrationSelectForExportModel)m_asOwner.GetModel("STOR_SelectForExport")).SaveSection(_htFormData);
		}

		// The returned status is the one the base class reports for this page, unless
		// SaveSection above reported a status other than 1.
		int nBaseStatus = super.SavePage(_sPageName, _htFormData);
		if (nPageStatus == 1)
		{
			nPageStatus = nBaseStatus;
		}
		
		return nPageStatus;
	}
	
	
	/**
	* Starts the export migration task in a background thread	*/
	public void StartExport()
	{
		log.Info("Starting new migration task.");
		// The manager is reset before it is initialized for export, so a new task does not reuse
		// state from an earlier run.
		ResetMigrationManager();
		
		// Get a temp file for the package and initialize the MigrationManager for export
		String strExportFile = TempFile.CreateTempFile("odexport", FixPackageNameForFile(m_strPackageName), ".pte", TEMPFILE_MINUTES);
		m_ptMigrationManager.InitializeForExport(strExportFile);

		//Place the name of the export file in the session so the view page can use it to find the temp file
		ISessionManager subSessionMgr = m_asOwner.GetSubSession();
		// This is stored before the thread starts, so the view page can find the file while the
		// export is still running.
		subSessionMgr.SetAttribute(EXPORT_FILE_SESSION_KEY, strExportFile);
		
		//Begin the export migration task
		
		//Get a reference to items listed in the MigrationSelectForExportModel model
		MigrationSelectForExportModel listModel = (MigrationSelectForExportModel) m_asOwner.GetModel("STOR_SelectForExport");
		PTGrowableSortedArrayWrapper listItems = listModel.GetItems();
		
		//Pass on items listed in the MigrationSelectForExportModel model for migrating to the file
		m_objMigrationTask = new PTExportMigrationTask(m_ptMigrationManager, m_ptSession, listItems, m_strPackageName, m_strPackageDescription, m_strPublisherName, exportParentFolders);
		((PTExportMigrationTask) m_objMigrationTask).SetMWSPropBags(m_htPropBags);

		// start migration thread in background

		XPThread migrationThread = new XPThread(m_objMigrationTask);
		// The thread is marked as background, so it does not block the caller of StartExport.
		migrationThread.SetBackground(true);
		migrationThread.Start();
	}
	
	/**Loads the PTE into the PackageModel.
	 * Calls the super's DoLoadPackage, then
	 * loads the resources of the select for export model.
	 **/
	public void DoLoadPackage(XPHashtable _htFormData)
	{
		super.DoLoadPackage(_htFormData);
		
		//Call for LoadResources()
		MigrationSelectForExportModel listModel = (MigrationSelectForExportModel) m_asOwner.GetModel("STOR_SelectForExport");
		listModel.LoadResources();
        
		
	}

	
	/**
	* Converts the package name from the UI to something that 
	* can be used as a temp file including:
	* strips all periods, linefeeds, tabs, slashes, backslashes
 	* and characters not allowed in file names
	**/
	private String FixPackageNameForFile(String strIn)
	{     
        String strDefault = "exportpackage";
        
        // A null name also gets the default, so CreateTempFile always receives a non-empty name.
        if(null == strIn)
        {
            return strDefault;
        }
        
        //Truncates the string so all strings longer then maxLength will become maxLength in length. 
        String strOut = GeneralHelpers.TruncateLongString(strIn, MAX_PACKAGE_NAME_LENGTH, false);
        
        // Truncation happens first, so the final name can be shorter than MAX_PACKAGE_NAME_LENGTH
        // once characters are removed. For example, "My.Report: v1?" becomes "MyReport v1".
        strOut = strOut.trim();
        
        //Remove periods
        strOut = GeneralHelpers.Replace(strOut, ".", "");
        
        //Remove various characters.
        strOut = GeneralHelpers.Replace(strOut, "\t", "");
        strOut = GeneralHelpers.Replace(strOut, "\r", "");
        strOut = GeneralHelpers.Replace(strOut, "\n", "");
        strOut = GeneralHelpers.Replace(strOut, "?", "");
        strOut = GeneralHelpers.Replace(strOut, "*", "");
        strOut = GeneralHelpers.Replace(strOut, "\\", "");
        strOut = GeneralHelpers.Replace(strOut, "/", "");
        strOut = GeneralHelpers.Replace(strOut, ":", "");
        strOut = GeneralHelpers.Replace(strOut, "\"", "");
        strOut = GeneralHelpers.Replace(strOut, "<", "");
        strOut = GeneralHelpers.Replace(strOut, ">", "");
        strOut = GeneralHelpers.Replace(strOut, "|", "");

        // Input made only of removed characters, such as "...", ends up empty here and falls back
        // to the default name.
        if (strOut.length() <= 0)
        {
            return strDefault;
        }

        return strOut;
	}
	
	/** Returns the name of the Package loaded in the Wizard*/
	public String GetPackageName()
	{
		return m_strPackageName;
	}

	/** Returns the Description of the Package loaded in the Wizard*/
	public String GetPackageDescription()
	{
		return m_strPackageDescription;
	}

	/** Returns the publisher of the Package loaded in the Wizard*/
	public String GetPublisher()
	{
		return m_strPublisherName;
	}	

	/** Returns export parent folder option*/
	public boolean IsExportParentFoldersEnabled()
	{
		return exportParentFolders;
	}

	public XPArrayList GetAYSMessages()
	{
		// A new list holding a single confirmation message is built on every call.
		XPArrayList xpalMessages = new XPArrayList(); 
		String strMessage = m_asOwner.GetString(3168, "ptmsgs_portaladminmsgs");
		AYSMessage aysMessage = new AYSMessage(strMessage, 0);
		xpalMessages.Add(aysMessage);
		
		return xpalMessages;
	}

	public XPArrayList GetMWSMessages()
	{
		// Never returns null; an empty list is returned when no task has run or the task has no
		// messages.
		if(m_objMigrationTask != null && m_objMigrationTask.GetMWSMessages() != null)
		{
			return m_objMigrationTask.GetMWSMessages();
		}
		else
		{
			return new XPArrayList();
		}
	}	
}
