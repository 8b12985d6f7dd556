package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerStatusInfo;
import com.lansadex.portalpages.browsing.editors.dircommon.CardPropertyObject;
import com.lansadex.portalpages.browsing.editors.dircommon.CardStatisticObject;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portalpages.pei.IDirectoryActions;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTConfigVarPack;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTDirPrefsVarPack;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTSearchLocaleVarPack;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IProvInfo;
import com.lansadex.portaluiinfrastructure.editor.commonpages.keywords.KeywordsModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTSortedDocumentsQueryWrapper;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.portaluiinfrastructure.search.exceptions.PartialQueryWarning;
import com.lansadex.portaluiinfrastructure.search.exceptions.QueryTimeoutWarning;
import com.lansadex.portaluiinfrastructure.search.exceptions.WildcardExpansionWarning;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCardPropertyValue;
import com.lansadex.server.IPTCardPropertyValues;
import com.lansadex.server.IPTCardRefreshAgent;
import com.lansadex.server.IPTCardRefreshInfo;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTDataSourceProvider;
import com.lansadex.server.IPTDocumentTypeMap;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTGenerateState;
import com.lansadex.server.IPTMigratable;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTPersist;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.server.IPTPropertyFilterStatement;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTScheduledOperation;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.ITaskAPIUIDirectory;
import com.lansadex.taskapi.portalui.TaskAPIUICommon;
import com.lansadex.taskapi.portalui.TaskAPIUIDirectory;
import com.lansadex.taskapi.portalui.TaskAPIUIDirectoryService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.form.sort.ISortModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Model for directory browsing (mode 1), editing (mode 2) and mode 3. Folder, card, sort, paging
 * and simple-submit settings live in fields, while loaded objects and query results live in
 * DirTempData.
 */
public class DirModel extends AClearModel
        implements IDirModelRO, ISortModelRO, IRepostModel, IDirModel {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.DirModel");

	
	public static final String STR_MVC_CLASS_NAME = "Dir";
	
	public static final String HTTP_PREFIX = "http://";
	
	public static final String ENGLISH_LOCALE_CODE = "en";
	public static final String CHINESE_LANGUAGE_CODE = "zh";
	public static final String CHINESE_LOCALE_CODE_CN = "CN";
	public static final String CHINESE_LOCALE_CODE_TW = "TW";
	public static final String CHINESE_LOCALE_CODE_HK = "HK";
	public static final String CHINESE_LOCALE_CODE_MO = "MO";
	public static final String CHINESE_LOCALE_CODE_SG = "SG";
	
	
	public static final String DEFAULTDATA = "Default Data";
	public static final String strDataSourceTREESUBSPACE = "DataSourceTreeSubSpace";
	public static final String strMoveTargetFolderTREESUBSPACE =
		"MoveTargetFolderTreeSubSpace";
	public static final String strCopyTargetFolderTREESUBSPACE =
		"CopyTargetFolderTreeSubSpace";
	
  
        /**
         * Layout of each header entry: {name, sort URL or null when not sortable, property ID as
         * text}.
         */
        public static final int HEADER_PROPERTIES_SIZE = 3;
        public static final int HEADER_NAME_INDEX = 0;
        public static final int HEADER_SORT_URL_INDEX = 1;
        public static final int HEADER_ID_INDEX = 2;
	
	/**
	 * Static and overwritten by every Init, so the last portal setting read applies to all
	 * instances.
	 */
	public static String m_strDefaultInxightLanguage = ENGLISH_LOCALE_CODE;
	
	/**
	 * Starts at the root (1) in Init and is updated when QueryFolders opens a folder.
	 */
	public int m_nCurrentFolderID;
	
	public int m_nCurrentCardID = -1;
	
	public int m_nLoadedCardID = -1;
	
	protected int m_nDirMode = 0;
	
	// Current session to be used by the model
	private IPTSession m_ptSession = null;
	
	// Docs per page override; the user preference is used when not set
	private int m_nNumDocsPerPage = 0;
	
	// ABO job IDs
	private int[] m_nABOJobIDs;
	
	private boolean m_bFoldersForDeleteCheck;
	
	// Sort Option
	// Positive values indicate sorting ascending, negative values indicate sorting descending
    private int m_nSortingPropertyID = 0;
	
	
	// Save CardSubmit Specific Settings
	private String m_strCSSelectedURL = null;
	private String m_strCSCardName = null;
	private String m_strCSCardDescription = null;
	/**
	 * -1 means no folder was chosen, so GetCardSubmitFolder uses the current folder.
	 */
	private int m_nCSCardFolder = -1;
	private int m_nCSError = -1;
	private int m_nDocumentTypeId = -1;
	/**
	 * -1 means not yet chosen, so GetCardSubmitDataSource fills it from the folder default.
	 */
	private int m_nCSSelectedDataSource = -1;
	// Search Response Warning
	private SearchExecutionWarning _warning = null;
	// Upload Specific Settings
	private String m_duID = null;
	private String m_duServer = null;
	/**
	 * One-shot keep flag for the simple-submit values. The setters raise it so the values survive
	 * exactly one CleanupTempData. That cleanup lowers it, and the next one clears the values.
	 */
	private boolean m_bCSSaveURL = false;
	private static int s_nNumDaysToDisplayNewTag = -1;
	private static int s_nNumDaysToDisplayUpdatedTag = -1;
	private static boolean s_bSubfolderQueryThroughSearch = false;
	
	/* card or doc */
	private int m_nCardSubmitMode = 1;
	
	/**
	 * Null until LoadBrowsingPropColumns runs. Header and search code dereference it without a
	 * null check, so Init must come first.
	 */
	public XPArrayList m_xpPropColumns = null;
	
	public XPDateTime m_xpNewTagDate;
	public XPDateTime m_xpUpdateTagDate;
	
	// Range Constants
	public int m_nRangeBegin = -1;
	public int m_nRangeEnd = -1;
	
	/** User Pref for Opening document in new Window */
	public boolean m_bOpenDocInNewWindow = false;
	
	// Number of columns in folder list
	public int m_nNumFoldCol = 3;
	
	// Indexes into the card range array
	public static final int BEGIN_INDEX = 0;
	public static final int END_INDEX = 1;
	/**
	 * The card count on the page. When it is 0, GetObjectBannerText returns "".
	 */
	public static final int CARD_CNT = 2;
	public static final int TOTAL_CNT_INDEX = 3;
	
  	/**
  	 * Shared across all instances. It is created once and only ever filled by IsDateProperty.
  	 */
  	public static XPHashtable m_xpDateProps = null;
  	public static int m_nLastCheckedPropID = 0;
  	public static int m_nLastCheckedPropType = 0;
  	
	/**
	 * Every construction reloads the three shared config values, so a change takes effect for all
	 * models once a new one is created. Missing or bad values fall back to 7, 7 and false.
	 */
	public DirModel()
	{
		m_nDirMode = 1;
		m_nSortingPropertyID = 0;
		m_nCardSubmitMode = 1;
		if (null == m_xpDateProps)
			m_xpDateProps = new XPHashtable();
		
		
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTConfigVarPack vpPTConfig = (PTConfigVarPack)application.GetVarPackManager().GetVariablePackage("ConfigVarPack");
		try {
			s_nNumDaysToDisplayUpdatedTag = vpPTConfig.GetConfigValueAsInt(
				"Documents", "DocumentLastUpdated", 
				"value");

		} catch (Exception e) {
			log.Error(e, "Unable to get config value for DocumentLastUpdated.  Defaulting to 7.");
			s_nNumDaysToDisplayUpdatedTag = 7;
		}
	
		try {
			s_nNumDaysToDisplayNewTag = vpPTConfig.GetConfigValueAsInt(
				"Documents", "NewDocumentTime", 
				"value");
		}
		catch (Exception e) {
			log.Error(e, "Unable to get config value for NewDocumentTime.  Defaulting to 7.");
			s_nNumDaysToDisplayNewTag = 7;
		}
		try {
			// Only exactly 1 turns search-based subfolder browsing on.
			s_bSubfolderQueryThroughSearch = 1 == vpPTConfig.GetConfigValueAsInt(
			"Documents", "SubFolderBrowseThroughSearch", 
			"value");
		}
		catch (Exception e) {
			log.Error(e, "Unable to get config value for SubFolderBrowseThroughSearch.  Defaulting to 0.");
			s_bSubfolderQueryThroughSearch = false;
		}
	}
	
	//Delete multiple folders
	public void ABODeleteFolders(int[] arFolderIDs)
	{
		// Pre-hooks run per folder. Any message vetoes that folder only, the others are still
		// scheduled, and all messages are shown together at the end.
		try
		{
			String sErrorMsgs = "";

			IApplication application = this.m_asOwner.GetApplication();
			Object[] oDirectoryActions =
				(Object[]) application.GetCachingManager().GetEntry("DirectoryActions");

			int nNumFolders = arFolderIDs.length;
			// Every slot starts at 0, and a vetoed folder keeps its 0.
			m_nABOJobIDs = new int[nNumFolders];
			for( int i=0; i<nNumFolders; i++ )
			{
				if (oDirectoryActions != null)
				{
					String sObjectErrorMsgs = "";
					for (int x = 0; x < oDirectoryActions.length; x++)
					{
						Object oDirectoryAction = oDirectoryActions[x];
						log.Debug(
							"DirModel.ABODeleteFolders - About to call OnBeforeCreateABOJob on an: "
								+ oDirectoryAction);
						if (oDirectoryAction != null)
						{
							IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
							String sError =
								iAction.OnBeforeCreateABOJob(
									this.m_asOwner,
									(IPTSession) this.m_asOwner.GetUserSession(),
									17,
									arFolderIDs[i]);
							if (null != sError && sError.length() > 0)
							{
								sObjectErrorMsgs += sError + " ";
							}
						}
					}
					if (null != sObjectErrorMsgs && sObjectErrorMsgs.length() > 0)
					{
						sErrorMsgs += sObjectErrorMsgs + " ";
					}
					else
					{
						// After-hooks receive the new job ID and run only for folders that were
						// scheduled.
						m_nABOJobIDs[i] = CreateABOJobToDeleteFolder(arFolderIDs[i]);
						for (int z = 0; z < oDirectoryActions.length; z++)
						{
							Object oDirectoryAction = oDirectoryActions[z];
							log.Debug(
								"DirModel.ABODeleteFolders - About to call OnAfterCreateABOJob on an: "
									+ oDirectoryAction);
							if (oDirectoryAction != null)
							{
								IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
								iAction.OnAfterCreateABOJob(
									this.m_asOwner,
									(IPTSession) this.m_asOwner.GetUserSession(),
									m_nABOJobIDs[i],
									17,
									arFolderIDs[i]);
							}
						}
					}
				}
				else
				{
					m_nABOJobIDs[i] = CreateABOJobToDeleteFolder(arFolderIDs[i]);
				}
			}
			if (null != sErrorMsgs && sErrorMsgs.length() > 0)
			{
				RaiseError(sErrorMsgs);
			}
		}
		catch(XPException xpe) {
			// An XPException stops the loop. Jobs already scheduled remain.
			throw new XPException("Dir::DeleteFolders Error when deleting folders" + xpe.GetMessage(), xpe);
		}
	}

	// Create a delete folder job that will delete the folder and
	// all children of the folder.
	private int CreateABOJobToDeleteFolder(int _nFolderID)
	{
		// The folder is not deleted here. A recursive action is scheduled as an immediate
		// background job and its job ID is returned.
		IPTFolder ptFolder = m_ptSession.GetCatalog().OpenFolder( _nFolderID, false );
		ptFolder.ScheduleRecursiveAction(7);
		IPTScheduledOperation ptOp = (IPTScheduledOperation)ptFolder;
		return ptOp.ScheduleImmediateJob();
	}

	/**
	 * m_nABOJobIDs must have been set by ABODeleteFolders or GetABOJobIDs. It starts null.
	 */
	public boolean ABOJobIDsToDisplay()
	{
		if ( m_nABOJobIDs.length > 0 )
		{
			for ( int i=0; i < m_nABOJobIDs.length; i++ )
			{
				if ( m_nABOJobIDs[i] > 0 )
				{
					return true;
				}
			}
		}
		return false;
	}

	// Add current user as a self-selected expert.
	public void AddSelfSelectedRelatedExpert()
	{
		try
		{
			DirTempData td = (DirTempData)GetTempData();
			
			// Add this current user as a self-selected expert.
			td.m_ptCurrentFolder.AddUserAsRelatedExpert();
			
			// Reload current folder, so that the Related Resources are automatically reloaded.
			IPTCatalog ptCatalog = m_ptSession.GetCatalog();
			td.m_ptCurrentFolder = ptCatalog.OpenFolder( m_nCurrentFolderID, false );  // The folder ID is not expected to change.
		}
		catch ( Exception e )
		{
			UIError myError = new UIError(UIErrorLevel.SERIOUS,
										  UIErrorScope.CURRENT_USER, e,
				m_asOwner.GetString(1220, "ptmsgs_portalbrowsingmsgs"), 
                                e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
	}

	public boolean CheckFoldersForDelete()
	{
		return m_bFoldersForDeleteCheck;
	}
	
	public boolean CheckForActivityRight(int nActivityRight)
	{
		IPTSessionInfo ptSessionInfo = m_ptSession.GetSessionInfo();
		return ptSessionInfo.CheckForActivityRight(nActivityRight);
	}
	
	/**
	 * Releases the search responses before the base cleanup drops the temp data. When m_bCSSaveURL
	 * is false, the simple-submit values go back to their defaults.
	 */
	public void CleanupTempData()
	{
		DirTempData data = (DirTempData)GetTempData();
		if (data != null)
		{
			if (data.m_srSubFolders != null)
				data.m_srSubFolders.Clear();
			
			if (data.m_ptSearchDocuments != null)
				data.m_ptSearchDocuments.Clear();
		}
		super.CleanupTempData();
		
		//do not perform cleanup of simple submit data
		//if simple submit needed to be saved
		if (false == m_bCSSaveURL)
		{
			//Cleanup variables used by simple submit
			m_strCSSelectedURL = null;
			m_strCSCardName = null;
			m_strCSCardDescription = null;
			m_nCSSelectedDataSource = -1;
			m_nCSCardFolder = -1;
			m_nCSError = -1;
			m_nCardSubmitMode = 1;
		}
		else
		{
			//reset flag for simple submit save data flag 
			//so that it will be cleared during next call
			m_bCSSaveURL = false;
		}
	}
	
	public void CopyCards(int[] arCardIDs, int nTargetFolder)
	{
		try
		{	
			// Each result entry equal to the code below raises its own error, so several failed
			// cards give several errors.
			Object[] aResults = m_ptSession.GetCatalog().AddMultipleCardsToFolder(arCardIDs, nTargetFolder, 2, false);
			for (int i = 0; i < aResults.length; i++ )
			{
				if ( -2147024891 == XPConvert.ToInteger(aResults[i]) )
				{
					UIError myError = new UIError(UIErrorLevel.SERIOUS,
										  UIErrorScope.CURRENT_USER, null,
				m_asOwner.GetString(1890, "ptmsgs_portalbrowsingmsgs"), 
                                "");
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				}
			}	
		}
		catch( PTException pte)
		{
			RaiseError(m_asOwner.GetString(1731, "ptmsgs_portalbrowsingmsgs"), pte.GetMessage());
		}
	}
	
	/**
	 * A failed copy does not stop the loop. Messages build up and are raised once with the catalog
	 * text as detail.
	 */
	public void CopyFolders( int[] arFolderIDs, int nTargetFolder )
	{
		String sErrorMsgs = "";
		String sExtendedErrorMsgs = "";
		int nNumFolders = arFolderIDs.length;
		for (int i = 0; i < nNumFolders; i++)
		{
			int nFolderID = arFolderIDs[i];
			
			try
			{
				m_ptSession.GetCatalog().CopyFolder(nFolderID, nTargetFolder, true, true );
			}
			catch( PTException pte )
			{
				String strUIErrorString = "";
				try
				{
					String strFolderName = m_ptSession.GetCatalog().OpenFolder(nFolderID, false).GetLocalizedName();
					strUIErrorString = XPResourceManager.FormatMessage(m_asOwner.GetString(1728, "ptmsgs_portalbrowsingmsgs"), strFolderName) + "  ";
				}
				catch( PTException ptex )
				{
					strUIErrorString = XPResourceManager.FormatMessage(m_asOwner.GetString(1735, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nFolderID)) + "  ";
				}
				sErrorMsgs += strUIErrorString;
				sExtendedErrorMsgs += pte.GetMessage() + "  ";
			}
		}
		if ( null != sErrorMsgs && sErrorMsgs.length() > 0 )
		{
			RaiseError( sErrorMsgs, sExtendedErrorMsgs );
		}
	}

	
	public Object Create()
	{
		return new DirModel();
	}
	
        /**
         * Creates the folder under the current folder. The object ID is read after Store, and
         * UnlockObject follows the store.
         */
        private int CreateDirectoryFolderHelper( String strName, String strDescription )
        {
		//create a folder with the name and description as specified
		IPTFolder ptFolder = m_ptSession.GetCatalog().CreateFolder(m_nCurrentFolderID);

		//Set the folder name and description values
		ptFolder.SetName(strName);
		ptFolder.SetDescription(strDescription);

		//Set Default Reflect Folder Properties Setting
		//and Default Recurse Folder Settings
		ptFolder.SetSettings(4,
			new Integer(1));
		ptFolder.SetSettings(8,
			new Integer(0));

		// Check if Index Server is 'on' or 'off' and set Indexable propriety accordingly
		IXPPropertyBag statusBag = m_ptSession.GetCatalog().GetSearchServerStatus();
		SearchServerStatusInfo statusInfo = new SearchServerStatusInfo(statusBag,
			"INDEXSTATUS");
		
		// When the index server is not "OK", the folder is still created but not indexable, and
		// the user sees a friendly error.
		if (XPStringUtility.EqualsIgnoreCase(statusInfo.connectStatus, 
				"OK"))
		{
			ptFolder.SetSettings(100,
				new Integer(1)); 
		} else 
		{
			ptFolder.SetSettings(100,
				new Integer(0));
			RaiseError(m_asOwner.GetString(1813, 
				"ptmsgs_portalbrowsingmsgs"));
		}

		IPTServerContext ptSC = ptFolder;
		ptSC.Store();
		ptSC.UnlockObject();

		DirTempData td = (DirTempData)GetTempData();
		// Kept in temp data so GetCreatedFolderID works for the rest of this request.
		td.m_nCreatedFolderID = ptSC.GetObjectID();
		return td.m_nCreatedFolderID;
        }
	// Create a folder with the name and description provided
	public void CreateDirectoryFolder(String strName, String strDescription)
	{
		// Unlike the delete methods, any pre-hook message cancels the creation outright, and
		// after-hooks run only once the folder exists.
		try
		{
			IApplication application = this.m_asOwner.GetApplication();
			Object[] oDirectoryActions =
				(Object[]) application.GetCachingManager().GetEntry("DirectoryActions");

			if (oDirectoryActions != null)
			{
				String sErrorMsgs = "";
				//create Directory Folder
				for (int x = 0; x < oDirectoryActions.length; x++)
				{
					Object oDirectoryAction = oDirectoryActions[x];
					log.Debug(
						"DirModel.CreateDirectoryFolderAndCallPEIs - About to call OnBeforeDeleteDirectoryFolder on an: "
							+ oDirectoryAction);
					if (oDirectoryAction != null)
					{
						IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
						String sError =
							iAction.OnBeforeCreateDirectoryFolder(
								this.m_asOwner,
								(IPTSession) this.m_asOwner.GetUserSession(),
								strName,
								strDescription);
						if (null != sError && sError.length() > 0)
						{
							sErrorMsgs += sError + " ";
						}
					}
				}
				if (null != sErrorMsgs && sErrorMsgs.length() > 0)
				{
					RaiseError(sErrorMsgs);
					return;
				}
			
				int nNewFolderID = CreateDirectoryFolderHelper( strName, strDescription );

				for (int x = 0; x < oDirectoryActions.length; x++)
				{
					Object oDirectoryAction = oDirectoryActions[x];
					log.Debug(
						"DirModel.CreateDirectoryFolderAndCallPEIs - About to call OnAfterCreateDirectoryFolder on an: "
							+ oDirectoryAction);
					if (oDirectoryAction != null)
					{
						IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
						iAction.OnAfterCreateDirectoryFolder(
							this.m_asOwner,
							(IPTSession) this.m_asOwner.GetUserSession(),
							nNewFolderID);
					}
				}
			}
			else
			{
				CreateDirectoryFolderHelper( strName, strDescription );
			}
		}
		catch ( Exception e )
		{
			throw new XPException("Dir::CreateDirectoryFolderAndCallPEIs Error when creating folder" + e.getMessage(), e);
		}
	}
	
	// Delete multiple cards
	public void DeleteCards(int[] arCardIDs)
	{
		// With hooks, each card is checked and removed one at a time, and a vetoed card is
		// skipped. Without hooks, one batch call removes them all.
		Object[] deleteResults = null;
		try
		{
			String sErrorMsgs = "";

			IApplication application = this.m_asOwner.GetApplication();
			Object[] oDirectoryActions =
				(Object[]) application.GetCachingManager().GetEntry("DirectoryActions");

			if ( oDirectoryActions != null )
			{
				for (int i = 0; i < arCardIDs.length; i++)
				{
					String sObjectErrorMsgs = "";
					for (int x = 0; x < oDirectoryActions.length; x++)
					{
						Object oDirectoryAction = oDirectoryActions[x];
								log.Debug(
									"DirModel.DeleteCards - About to call OnBeforeDeleteDocument on an: "
										+ oDirectoryAction);
							if (oDirectoryAction != null)
							{
								IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
								String sError = iAction.OnBeforeDeleteDocument(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), arCardIDs[i]);
								if ( null != sError && sError.length() > 0 )
								{
									sObjectErrorMsgs += sError + " ";
								}
							}
					}
					if ( null != sObjectErrorMsgs && sObjectErrorMsgs.length() > 0 )
					{
						sErrorMsgs += sObjectErrorMsgs + " ";
					}
					else
					{
						Object[] cardResults = m_ptSession.GetCatalog().RemoveCards(m_nCurrentFolderID ,arCardIDs[i]);
						if (null == deleteResults)
							deleteResults = cardResults;
						else if (null != cardResults)
						{
							Object[] merged = new Object[deleteResults.length + cardResults.length];
							System.arraycopy(deleteResults, 0, merged, 0, deleteResults.length);
							System.arraycopy(cardResults, 0, merged, deleteResults.length, cardResults.length);
							deleteResults = merged;
						}
					}
				}
			}
			else
			{
				deleteResults = m_ptSession.GetCatalog().RemoveCards(m_nCurrentFolderID ,arCardIDs);
			}
			if (null != deleteResults)
			{
				for (int i = 0; i < deleteResults.length; i++)
				{
					String deleteResult = (String) deleteResults[i];
					// Any non-empty result string raises one generic error. The loop stops at the
					// first one.
					if (XPStringUtility.Compare(deleteResult, "") != 0)
					{
						RaiseError(
							m_asOwner.GetString(
								1942,
								"ptmsgs_portalbrowsingmsgs"));
						break;
					}
				}
			}
			if (null != sErrorMsgs && sErrorMsgs.length() > 0)
			{
				RaiseError(sErrorMsgs);
			}
		}
		catch( PTException pte )
		{
			RaiseError(m_asOwner.GetString(1730, "ptmsgs_portalbrowsingmsgs"), pte.GetMessage());
		}
	}
	
      /**
	   * Helper function to raise errors on BC.
	   *
	   * @param strError - error message
         * @param strExtended - detailed error message
	   */
	
        public void RaiseError(String strError, String strExtended)
        {
		// Friendly error scoped to this activity space. It is cleared on the next space change and
		// shown inline, not on a separate page.
		UIError myError = new UIError( UIErrorLevel.FRIENDLY,
			UIErrorScope.CURRENT_USER, 
			strError, strExtended);
		myError.SetActivitySpace(this.m_asOwner.GetName());
		myError.SetDisplayOnSeparatePage(false);
		myError.SetClearWithActivitySpaceChange(true);
		myError.SetImmediateClear(true);
		UIErrorHandler.RaiseError(myError, 
			this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication() );
        }
	/**
	   * Helper function to raise errors on BC.
	   *
	   * @param strError - error message
     */	
	public void RaiseError(String strError)
	{
		// The short form repeats the message as its own detail text.
		RaiseError(strError, strError);
	}
	
	// Delete multiple Folders
	public void DeleteFolders( int[] arFolderIDs )
	{
		// Each folder is handled on its own. Failures are collected and raised once, and
		// after-hooks run only for folders actually deleted.
		try
		{
			// Store error message

			String sErrorMsgs = "";
			// Store gory details of error message
			String sExtendedErrorMsgs = "";

			IApplication application = this.m_asOwner.GetApplication();
			Object[] oDirectoryActions =
				(Object[]) application.GetCachingManager().GetEntry("DirectoryActions");

			int nFolderToDeleteID;
			for (int i = 0; i < arFolderIDs.length; i++)
			{
				nFolderToDeleteID = arFolderIDs[i];
				if (oDirectoryActions != null)
				{
					String sObjectErrorMsgs = "";
					for (int x = 0; x < oDirectoryActions.length; x++)
					{
						Object oDirectoryAction = oDirectoryActions[x];
						log.Debug(
							"DirModel.DeleteFolders - About to call OnBeforeDeleteDirectoryFolder on an: "
								+ oDirectoryAction);
						if (oDirectoryAction != null)
						{
							IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
							String sError = iAction.OnBeforeDeleteDirectoryFolder(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), nFolderToDeleteID);
							if ( null != sError && sError.length() > 0 )
							{
								sObjectErrorMsgs += sError + " ";
							}
						}
					}
					if ( null != sObjectErrorMsgs && sObjectErrorMsgs.length() > 0 )
					{
						sErrorMsgs += sObjectErrorMsgs + " ";
					}
					else
					{
						try {
							m_ptSession.GetCatalog().DeleteFolder(nFolderToDeleteID, true);
							//Call DirectoryAction.OnAfterDeleteFolder only
							//if the deletion was successful
							for (int x = 0; x < oDirectoryActions.length; x++)
							{
								Object oDirectoryAction = oDirectoryActions[x];
								log.Debug("DirModel.DeleteFolders - About to call OnAfterDeleteDirectoryFolder on an: "
											+ oDirectoryAction);
								if (oDirectoryAction != null)
								{
									IDirectoryActions iAction = (IDirectoryActions) oDirectoryAction;
									iAction.OnAfterDeleteDirectoryFolder(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), nFolderToDeleteID);
								}
							}
						} catch (PTException pte) {
							// This error code gets a fixed message with no extended text. Other
							// failures name the folder, or its ID when it cannot be opened.
							if (-2147024891 == pte.GetErrorCode()) {
								sErrorMsgs = sErrorMsgs + m_asOwner.GetString(1721, "ptmsgs_portalbrowsingmsgs") + "  ";
							} else {
								String strUIErrorString = "";
								try
								{
									String strFolderName = m_ptSession.GetCatalog().OpenFolder(nFolderToDeleteID, false).GetLocalizedName();
									strUIErrorString = XPResourceManager.FormatMessage(m_asOwner.GetString(1727, "ptmsgs_portalbrowsingmsgs"), strFolderName) + "  ";
								}
								catch( PTException ptex )
								{
									strUIErrorString = XPResourceManager.FormatMessage(m_asOwner.GetString(1734, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nFolderToDeleteID)) + "  ";
								}
								sErrorMsgs += strUIErrorString;
								sExtendedErrorMsgs += pte.GetMessage() + "  ";
							}
						}
					}
				}
				else
				{
					try {
						m_ptSession.GetCatalog().DeleteFolder(nFolderToDeleteID, true);
					} catch (PTException pte) {
						if (-2147024891 == pte.GetErrorCode()) {
							sErrorMsgs = sErrorMsgs + m_asOwner.GetString(1721, "ptmsgs_portalbrowsingmsgs") + "  ";
						} else {
							// Here the folder name lookup is not wrapped. If it throws, the outer
							// catch rethrows as XPException and the remaining folders are not
							// processed.
							String strFolderName = m_ptSession.GetCatalog().OpenFolder(nFolderToDeleteID, false).GetLocalizedName();
							sErrorMsgs += XPResourceManager.FormatMessage(m_asOwner.GetString(1727, "ptmsgs_portalbrowsingmsgs"), strFolderName) + "  ";
							sExtendedErrorMsgs += pte.GetMessage() + "  ";
						}
					}
				}
				
			}
			if ( null != sErrorMsgs && sErrorMsgs.length() > 0 )
			{
				RaiseError( sErrorMsgs, sExtendedErrorMsgs );
			}
		}
		catch( Exception e )
		{
			throw new XPException("Dir::DeleteFolders Error when deleting folders" + e.getMessage(), e);
		}
	}

	// Migrate the specified objects from the specified class
	public void MigrateObjects( int nClassID, int[] nObjects, String sComment )
	{
		// A null or empty list does nothing beyond opening the migration manager. Failures are
		// logged and rethrown.
		IPTMigrationManager ptMM = (IPTMigrationManager)m_ptSession.OpenGlobalObject(56, false);
		if (null != nObjects && nObjects.length > 0)
		{
			try
			{
		 		ptMM.BulkSetMigrationStatus(nClassID, nObjects, 1, sComment);
			}
			catch (Exception e)
			{
				log.Error(e, m_asOwner.GetString(1219, "ptmsgs_portalbrowsingmsgs") + e.getMessage());
				throw new XPException("Dir::MigrateFolders Error when migrating folders" + e.getMessage(), e);
			}
		}
	}

	public boolean DoNotShowObject (int nIndex) { return false; }

	public void Finish() {}

	/**
	 * Returns the IDs once and leaves an empty array, so the same jobs are not reported twice.
	 */
	public int[] GetABOJobIDs()
	{
		int[] result = m_nABOJobIDs;
		m_nABOJobIDs = new int[0];
		return result;
	}

	public XPSortedDictionary GetBasicCardProperties()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_xpBasicProperties;
	}

	// Get the browse-by user preference
	public int GetBrowseBy()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		return vpPTDirPrefs.GetBrowseBy();
	}
	public int GetBrowseBySource()
	{
		return GetBrowseBy();
	}

	public int GetCardID()
	{
		return m_nCurrentCardID;
	}

	// Get current active loaded cardid
	public int GetLoadedCardID()
	{
		return m_nLoadedCardID;
	}
	
	// Set current active loaded cardid
	public void SetLoadedCardID(int nCardID)
	{
		m_nLoadedCardID = nCardID;
	}
	
	public XPSortedDictionary GetCardInformation()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_xpCardInformation;
	}

	// Get card name for any card ID
	public String GetCardName(int nCardID)
	{
		try {
			return m_ptSession.GetCatalog().OpenCard(nCardID, false).GetLocalizedName();
		} catch (Exception e) {
			log.Error(e, "Couldn't retrieve Card Name for cardid: "+nCardID);
			return "";
		}
	}
	
	// Get the name of the current card
	public String GetCardName()
	{
		DirTempData td = (DirTempData)GetTempData();
		  // Loading the folder does not set the card. SetCardID must have run for m_ptCurrentCard
		  // to be set.
		  if (!td.m_bLoadedFolder)
			LoadFoldersAndDocuments();
		return td.m_ptCurrentCard.GetLocalizedName();
	}

	// Initialize the keywords editor model for the given card
	public void StartCardKeywords(int _nCardID)
	{
		try {
			IPTObject obj = m_ptSession.GetCatalog().OpenCard(_nCardID, false);
			KeywordsModel model = (KeywordsModel)m_asOwner.GetModel("DirKeywordsObjEditor");
	  	model.InitializeKeywords(obj, 71);
		} catch (Exception e) {
			log.Error(e, "Couldn't retrieve Keywords for cardid: "+_nCardID);
		}
	}
	
	// Functions for Get/SetPayload partial override
	
	public int GetObjectID()
	{
		// Returns 0 only when the temp data or cast fails. A card that is not loaded fails on the
		// call below.
		IPTServerContext pSC = null;
		try
		{
			DirTempData td = (DirTempData)GetTempData();
			pSC = td.m_ptCurrentCard;
		}
		catch(Exception e)
		{
			return 0;
		}
		return pSC.GetObjectID();
	}
	
	public String GetObjectUUID()
	{
		IPTMigratable pM = null;
		try
		{
			DirTempData td = (DirTempData)GetTempData();
			pM = (IPTMigratable)td.m_ptCurrentCard;
		}
		catch(Exception e)
		{
			return null;
		}
		return pM.GetObjectUUID();
	}
	
	public int GetClassID()
	{
		IPTObject pObj = null;
		try
		{
			DirTempData td = (DirTempData)GetTempData();
			pObj = td.m_ptCurrentCard;
		}
		catch(Exception e)
		{
			return 0;
		}
		return pObj.GetClassID();
	}

	public int GetCardRangeBegin()
	{
		return m_nRangeBegin;
	}

	/**
	 * -1 is the not-yet-chosen sentinel. The first call caches the folder default, including a 0
	 * from a failed lookup.
	 */
	public int GetCardSubmitDataSource()
	{
		//if simple submit has not been started 
		//find and set the default data source based on current folder id
		if (-1 == m_nCSSelectedDataSource)
		{
			m_nCSSelectedDataSource = GetParentDefaultDataSourceIDRecursive();
		}
		return m_nCSSelectedDataSource;
	}
	
	public String GetCardSubmitURL(boolean bIsWebDataSource)
	{
		//do this so that we can call GetCardSubmitURL directly from the view
		//if the value was null then empty the string and save it
		if (null == m_strCSSelectedURL)
		{
			m_strCSSelectedURL = bIsWebDataSource ? 
				HTTP_PREFIX :
				"";
		}
		//here we know that the m_strCSSelectedURL was not null so we can just 
		//check if it is empty and if the data source is web
		else
		{
			if (bIsWebDataSource &&
				XPStringUtility.EqualsIgnoreCase("", m_strCSSelectedURL))
			{
				m_strCSSelectedURL = HTTP_PREFIX;
			}
		}
		 
		return m_strCSSelectedURL;
	}
	
	public int GetCardSubmitError()
	{
		return m_nCSError;
	}
	
	public String GetCopyTargetFolderTREESUBSPACE() { return strCopyTargetFolderTREESUBSPACE; }
	
	public int GetCreatedFolderID()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_nCreatedFolderID;
	}
	
	// Get current Folder ID
	public int GetCurrentFolderID()
	{
		return m_nCurrentFolderID;
	}
	
	/**
	 * This method is used to retrieve the folder level of the folder currently in context.
	 * 
	 * @return the folder level of the folder currently in context 
	 */
	
	public int GetCurrentFolderLevel()
	{
                int nFolderLevel = 0;
                DirTempData td = (DirTempData)GetTempData();
                if (!td.m_bLoadedFolder)
                  LoadFoldersAndDocuments();
                nFolderLevel = td.m_ptCurrentFolder.GetFolderLevel();
                return nFolderLevel;
	}

	// Get current Folder Name
	public String GetCurrentFolderName()
	{
		DirTempData td = (DirTempData)GetTempData();
		if (!td.m_bLoadedFolder)
			LoadFoldersAndDocuments();
		return td.m_ptCurrentFolder.GetLocalizedName();
	}
	
	public int GetCurrentLowerObjectIndex() { return -1; }
	public int GetCurrentUpperObjectIndex() { return -1; }

	public XPSortedDictionary GetCustomCardProperties()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_xpCustomProperties;
	}

        /**
         * Retrieve the data source name.
         *
         * @return String containing the name of the data source for this
         * card.
         * @param nDataSourceID - data source ID of the current card.
         */
	public String GetDataSourceName(int nDataSourceID)
	{
           PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(m_ptSession.GetDataSources());
		omqw.QuerySingleObject(nDataSourceID);
		return (String)omqw.GetFields(0, 16);
	}
	
	/**
	   * Retrieve the data source provider name
	   *
	   * @return String containing the provider name of the data source for this
	   * card.
	   * @param nDataSourceID - data source ID of the current card.
	   */
	public String GetDataSourceProviderName(int nDataSourceID)
	{
		IPTDataSource ptDataSource = (IPTDataSource)m_ptSession.GetDataSources().Open(nDataSourceID, false); 
		String strDSProviderCLSID = ptDataSource.GetDataSourceProviderCLSID();
	
		ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();
		// Providers are matched by CLSID string. No match gives "".
		IProvInfo[] ptProvInfo = ptObjDescMgr.GetRegisteredProvInfoForClassType(35);
		for (int i = 0; i < ptProvInfo.length; i++)
		{
			String strProviderGUID = ptProvInfo[i].GetProviderCLSID();
			if (0 == XPStringUtility.Compare(strProviderGUID, strDSProviderCLSID))
			{
					return ptProvInfo[i].GetProviderEnglishName();
			}
	       	   }
		return "";
	}
	
	public String GetDataSourceTREESUBSPACE() { return strDataSourceTREESUBSPACE; }
	
	// Get current display mode
	public int GetDirectoryMode()
	{
		// Only modes 1 to 3 are reported. Any other stored value reads as -1, while m_nDirMode
		// keeps the raw value.
		switch(m_nDirMode)
		{
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
		}
		return -1;
	}	

	/**
	 * Indicate if HIDDEN input fields for pagination should be output
	 *
	 * @return boolean true if HIDDEN fields should be output
	 */
	public boolean GetDisplayPaginationHiddenInputs() { return true; }

        /**
         * Indicate if HIDDEN input fields for sorting should be output
         *
         * @return boolean true if HIDDEN fields should be output
         */
        public boolean GetDisplaySortHiddenInputs() { return false; }

	/**
	 * Gets the Document Description Type User Preference
	 */
	public String GetDocDescriptionType()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		return vpPTDirPrefs.GetDocDescriptionType();
	}
	
	// Get the Simple Submit Data Sources
	public IASQueryResult GetFilteredDataSources()
	{
		try
		{
			IPTQueryResult ptQR = m_ptSession.GetCatalog().GetCardSubmitDataSources(1);
			return new ASQueryResultWrapper(ptQR);
		}
		catch (Exception e) {
			log.Error(e, "Couldn't retrieve CardSubmit datasources");
			return null;
		}
	}
	
	/**
	 * The range is 1-based and this index is 0-based. Example: begin 21 gives 20. The -1 sentinel
	 * gives -2.
	 */
	public int GetFirstFolderIndex()
	{
		return m_nRangeBegin - 1;
	}
	
	public int GetFolderColumnCount()
	{
		// Mode 1 uses the column preference when it is positive and 3 otherwise. Every other mode
		// gets one column.
		switch(m_nDirMode)
		{
			case 1:
				int nDirPrefFolderCount = GetNumFolderColumns();
				return (nDirPrefFolderCount > 0 ? nDirPrefFolderCount : 3);
			case 2:
				return 1;
		}
		return 1;
	}
	
	/**
	 * Gets the Folder Description Type User Preference
	 */
	public String GetFolderDescriptionType()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		return vpPTDirPrefs.GetFolderDescriptionType();
	}
	
	// Return the name of a folder given the ID
	public String GetFolderName(int nFolderID)
	{
		try {
			return m_ptSession.GetCatalog().OpenFolder(nFolderID, false).GetLocalizedName();
		} catch (Exception e) {
			log.Error(e, "Couldn't retrieve Folder Name for folderid: "+nFolderID);
			return "";
		}
	}

	// Optional custom information to appear in the banner of the current folder
	public IASQueryResult GetFolderObjectCount() { return null; }

	// Return the path of a folder given its ID
	public String GetFolderPath(int nFolderID)
	{
		try {
			return m_ptSession.GetCatalog().OpenFolder(nFolderID, false).GetPath();
		} catch (Exception e) {
			log.Error(e, "Couldn't retrieve Folder Path for folderid: "+nFolderID);
			return "";
		}
	}

	public IASQueryResult GetFolderQueryResult()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_asqrSubFolders;
	}
	public IPTSearchResponse GetFolderSearchResponse()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_srSubFolders;
	}
	
	// return the folder view helper
	public IFolderViewHelper GetFolderViewHelper() { return new DirFolderViewHelper(); }
	
    // Get number of columns for the Sort Header
	public int GetHeaderCount()
	{
		// Mode 1 with browse-by 1 has 3 + one per property column, for example 5 with two columns.
		// Other mode 1 views have 4, mode 2 has 5 and other modes have 0.
		if ( m_nDirMode == 1 )
		{
                  if (1 == GetBrowseBy())
			return HEADER_PROPERTIES_SIZE + m_xpPropColumns.GetSize();
                  else 
                        return 4;
		}
		else if ( m_nDirMode == 2 )
		{
                  return 5; 
		}

		return 0;
	}
	// Returns true if the header row is checkable
	public boolean GetHeaderHasCheckbox() { return true; }

	// Returns the Sort Header
	public HTMLTableRow GetHeaderRow()
	{
		// Built from GetHeaderProperties. Mode 2 adds a leading check-all cell and mode 1 a
		// trailing blank cell. An HTML error yields null.
		HTMLTableRow myRow = null;
		try
		{
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

			if (m_nDirMode == 2)
			{
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement( myCell );
				myCell.SetWidth("25");
				myCell.SetAlign("center");
				myCell.SetVAlign("middle");
				myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
				HTMLInput myInput = new HTMLInput( HTMLInputTypes.CHECKBOX_TYPE, "in_cb_checkAll", m_asOwner.GetString(150, "ptmsgs_portalbrowsingmsgs") );
				myCell.AddInnerHTMLElement(myInput);
				// The check-all box toggles every input named in_cb_document, the name
				// GetHeaderText returns for column 0.
				myInput.SetOnClick("checkAll(this, 'in_cb_document');");
			}
			
			// Mode 3 has no headers, so no row is produced at all.
			IXPList xpHeaders = GetHeaderProperties();
			if ( null == xpHeaders )
				return null;
			
			for(int i=0; i<xpHeaders.GetSize(); i++)
			{
				String[] arrHeader = (String[])xpHeaders.GetElement(i);

				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement( myCell );
				myCell.SetHeight("16");
				myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
				myCell.SetNoWrap(true);
				// The first header spans two columns.
				if ( i == 0 )
					myCell.SetColSpan("2");
				// Check to see if this column can be sorted
				if ( null != arrHeader[DirModel.HEADER_SORT_URL_INDEX] )
				{
                                        // Only the column whose ID matches the absolute sort ID
                                        // gets the direction arrow. Columns with a null sort URL
                                        // are plain text.
                                        int nAbsoluteSortingPropertyID = m_nSortingPropertyID>0 ? m_nSortingPropertyID : -m_nSortingPropertyID;                                        
                                	boolean bSortUp = (m_nSortingPropertyID>0) ? true : false;
					// Set the link to this column - just include text
					HTMLAnchor myAnchor = new HTMLAnchor( arrHeader[DirModel.HEADER_SORT_URL_INDEX] );
					myAnchor.AddInnerHTMLString(arrHeader[DirModel.HEADER_NAME_INDEX]);
					myCell.AddInnerHTMLElement( myAnchor );

					// Add the arrow if this is the column that should be sorted on (or reverse sorted)
					if (XPConvert.ToInteger(arrHeader[DirModel.HEADER_ID_INDEX]) == nAbsoluteSortingPropertyID)
					{
						myAnchor = new HTMLAnchor( arrHeader[DirModel.HEADER_SORT_URL_INDEX] );

						PTConstruct myConstruct = UIConstructFactory.GetConstruct(bSortUp ? PTImageType.ICON_ARROW_DESCEND : PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
						HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt(bSortUp ? m_asOwner.GetString(149, "ptmsgs_portalbrowsingmsgs") : m_asOwner.GetString(148, "ptmsgs_portalbrowsingmsgs"));
						myImage.SetAlign( "absmiddle" );
						
						myAnchor.AddInnerHTMLElement( myImage );
						myCell.AddInnerHTMLElement( myAnchor );
					}
				}
				// This column does not allow sorting - just include text
				else
				{
					myCell.AddInnerHTMLString(arrHeader[DirModel.HEADER_NAME_INDEX]);
				}
			}

			if( m_nDirMode == 1 )
			{
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement( myCell );
				myCell.AddInnerHTMLString("&nbsp;");
			}
		}
		catch(HTMLException he)
		{
			log.Error(he, "Dir::GetHeaderRow The following error occured when trying to display the HTML: " + he.GetMessage());
			return null;
		}

		return myRow;
	}

	// Returns list of column names for the Sort Header
	public IXPList GetHeaderProperties()
	{
		// Each entry is a String[3] laid out by the HEADER_*_INDEX constants. Only mode 1 with
		// browse-by 1 gives sort URLs. Mode 3 returns null.
		XPArrayList xpHeaders = new XPArrayList();

		try
		{
			if( m_nDirMode == 1 )
			{
                                if (1 == GetBrowseBy()) {
					int nAbsoluteSortingPropertyID = m_nSortingPropertyID>0 ? m_nSortingPropertyID : -m_nSortingPropertyID;

                                	// The folder may not be loaded yet. A null name is then passed
                                	// to the URL builder.
                                	IPTFolder currFolder = (((DirTempData)GetTempData()).m_ptCurrentFolder);
                                	String strCurrFolderName = null;
                                	if (null != currFolder) {
                                		strCurrFolderName = currFolder.GetName();
                                	}
                                	IPTURL subFolderURL = TaskAPIUIDirectory.CreateCommonOpenerDirectoryFolderURL(m_asOwner,
                                                                        m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs"),
                                                                        GetDirectoryMode(),
                                                                        m_nCurrentFolderID,
                                                                        strCurrFolderName);
                                        
                                        // Beginning of the sort url, including the object ID
                                        String sortBaseURL = null;
                                        
                                        // With friendly URLs the sort link reopens the folder URL.
                                        // Otherwise it points back at the cached activity space.
                                        if (TaskAPIUICommon.UseFriendlyURLS(17))
                                        {
                                            sortBaseURL = subFolderURL.GetFullURL();
                                        }
                                        else
                                        {
                                            ASURL sortByURI = new ASURL(m_asOwner);
                                            sortByURI.SetLinkGetCachedSpace(m_asOwner);
                                            sortBaseURL = sortByURI.GetURLAsString();
                                        }

					// Add sorting Name column to the list
                                    XPStringBuilder sbSortURL = new XPStringBuilder(sortBaseURL);
                                    // Appends with "&" when the base URL already has a query
                                    // string, otherwise starts one with "?".
                                    if (XPStringUtility.IndexOf(sbSortURL.ToString(), "?") > 0)
                                    {
                                        sbSortURL.Append("&");
                                    }
                                    else
                                    {
                                        sbSortURL.Append("?");
                                    }
                                    sbSortURL.Append("control").Append("=").Append("DirRepost");
                                    // The name column link flips the current direction when name
                                    // is already the sort column. Example: sorting is 1, so the
                                    // link asks for -1. Sorting is -1, so the link asks for 1. Any
                                    // other sort gives 1.
                                    sbSortURL.Append("&").Append("sortBy").Append("=").Append(nAbsoluteSortingPropertyID==1?-m_nSortingPropertyID:1);

					String[] arrHeader = new String[3];
					arrHeader[DirModel.HEADER_NAME_INDEX] = m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs");
                                        arrHeader[DirModel.HEADER_SORT_URL_INDEX] = sbSortURL.ToString();
					arrHeader[DirModel.HEADER_ID_INDEX] = XPConvert.ToString(1);
					xpHeaders.Add(arrHeader);

                                        // Add a sortable column for each selected property
                                        for( int nCustomHeaderIndex = 0; nCustomHeaderIndex < m_xpPropColumns.GetSize(); nCustomHeaderIndex++)
                                        {
						Object[] arPropInfo = (Object[])m_xpPropColumns.GetElement(nCustomHeaderIndex);
						String strPropName = (String)arPropInfo[1];
						int nPropID = XPConvert.ToInteger((arPropInfo[0]));
                                                
                                                sbSortURL = new XPStringBuilder(sortBaseURL);
                                                if (XPStringUtility.IndexOf(sbSortURL.ToString(), "?") > 0)
                                                {
                                                    sbSortURL.Append("&");
                                                }
                                                else
                                                {
                                                    sbSortURL.Append("?");
                                                }
                                                sbSortURL.Append("control").Append("=").Append("DirRepost");
                                                int nSortByThisProp;
                                                // Same column: the direction flips. A date column
                                                // not yet sorted starts descending (negative ID).
                                                // Any other column starts ascending (positive ID).
                                                if (nAbsoluteSortingPropertyID == nPropID)
                                                    nSortByThisProp = -m_nSortingPropertyID;
                                                else if (IsDateProperty(nPropID))
                                                    nSortByThisProp = -nPropID;
                                                else
                                                    nSortByThisProp = nPropID;
                                                sbSortURL.Append("&").Append("sortBy").Append("=").Append(nSortByThisProp);

						arrHeader = new String[3];
						arrHeader[DirModel.HEADER_NAME_INDEX] = strPropName;
						arrHeader[DirModel.HEADER_SORT_URL_INDEX] = sbSortURL.ToString();
						arrHeader[DirModel.HEADER_ID_INDEX] = XPConvert.ToString(nPropID);
						xpHeaders.Add(arrHeader);
					}
				} else {
					String[] arrHeader = new String[3];
					arrHeader[DirModel.HEADER_NAME_INDEX] = m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs");
					arrHeader[DirModel.HEADER_SORT_URL_INDEX] = null;
					arrHeader[DirModel.HEADER_ID_INDEX] = XPConvert.ToString(1);
					xpHeaders.Add(arrHeader);

					arrHeader = new String[3];
					arrHeader[DirModel.HEADER_NAME_INDEX] = m_asOwner.GetString(147, "ptmsgs_portalbrowsingmsgs");
					arrHeader[DirModel.HEADER_SORT_URL_INDEX] = null;
					arrHeader[DirModel.HEADER_ID_INDEX] = XPConvert.ToString(3);
					xpHeaders.Add(arrHeader);
                                 }
			}
			else if( m_nDirMode == 2 )
			{
				String[] arrHeader = new String[3];
				arrHeader[DirModel.HEADER_NAME_INDEX] = m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs");
				arrHeader[DirModel.HEADER_SORT_URL_INDEX] = null;
				arrHeader[DirModel.HEADER_ID_INDEX] = XPConvert.ToString(1);
				xpHeaders.Add(arrHeader);

				arrHeader = new String[3];
				arrHeader[DirModel.HEADER_NAME_INDEX] = m_asOwner.GetString(147, "ptmsgs_portalbrowsingmsgs");
				arrHeader[DirModel.HEADER_SORT_URL_INDEX] = null;
				arrHeader[DirModel.HEADER_ID_INDEX] = XPConvert.ToString(3);
				xpHeaders.Add(arrHeader);
			}
			else if( m_nDirMode == 3 )
			{
				return null;
			}
		}
		catch(HTMLException he)
		{
			log.Error(he, "Dir::GetHeaderProperties The following error occured when trying to display the HTML: " + he.GetMessage());
			return null;
		}
		return xpHeaders;
	}

	// Get the contents of the header column
	// Returns the empty string if the Header has no label
	public String GetHeaderText(int nHeaderIndex)
	{
		// Negative indexes give "". Modes other than 1 fall through to the fixed mode 2 labels.
		if( nHeaderIndex < 0 )
			return "";

		if( m_nDirMode == 1 )
		{
                    if (1 == GetBrowseBy())
                    {
                    	switch( nHeaderIndex )
                    	{
                    	case 0:
                    		return ""; // header is occupied with (possible) new & updated images.
                    	case 1:
                    		return m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs");
                		default:
                    		if (nHeaderIndex - 2 >= m_xpPropColumns.GetSize())
                    			return "";
                    		Object[] arPropInfo = (Object[])m_xpPropColumns.GetElement(nHeaderIndex - 2);
                    		return (String)arPropInfo[1];
                    	}
                    }
                    else 
                    {
                    	switch( nHeaderIndex )
                    	{
                    	case 1:
                    		return m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs");
                    	case 2:
                    		return m_asOwner.GetString(147, "ptmsgs_portalbrowsingmsgs");
                    	}
                    	return "";
               	}
		}

		switch( nHeaderIndex )
		{
		case 0:
			return "in_cb_document";
		case 2:
			return m_asOwner.GetString(146, "ptmsgs_portalbrowsingmsgs");
		case 3:
			return m_asOwner.GetString(147, "ptmsgs_portalbrowsingmsgs");
		}
		return "";
	}
			
    // Indicate if this object container allows collapsing
	public boolean GetIsCollapsable() { return false; }

	public boolean GetIsFolderSelected(int nFolderID) { return false; }

    // Indicates if the object is selected
	public boolean GetIsObjectSelected(int nObjectID) { return false; }

	public int GetLastFolderIndex()
	{
		return m_nRangeEnd - 1;
	}

	public int GetMoreFolderID()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_nMoreFolderID;
	}

	// Get ID, name, description and formatted last-modified date
	// of the related resources of the given category
	public Object[][] GetMoreRelatedResources(int nRelatedResourceID)
	{
		// Each row is {Integer ID, name, description, formatted last-modified}. Unknown categories
		// or categories not loaded give null.
		DirTempData td = (DirTempData)GetTempData();
		
		IASQueryResult asQRCategory;
		int nNumRRs;
		switch(nRelatedResourceID)
		{
		case 71:
			asQRCategory = td.m_asqrRelatedCommunities;
			break;
		case 72:
			asQRCategory = td.m_asqrRelatedFolders;
			break;
		case 73:
			asQRCategory = td.m_asqrRelatedPortlets;
			break;
		case 74:
			asQRCategory = td.m_asqrRelatedExperts;
			break;
		case 75:
			asQRCategory = td.m_asqrRelatedContentManagers;
			break;
		default:
			return null;
		}

		if( null == asQRCategory )
			return null;

		nNumRRs = asQRCategory.GetCount();

		Object[][] arMoreRRAdditionalInfo;
		
		// Folders are opened one by one. Every other category is read in a single query filtered
		// to the IDs collected here.
		if( 72 != nRelatedResourceID )
		{
			IPTObjectManager ptOM;
			switch(nRelatedResourceID)
			{
			case 71:
				ptOM = m_ptSession.GetCommunities();
				break;
			case 73:
				ptOM = m_ptSession.GetGadgets();
				break;
			// Experts and content managers are both read from users.
			case 74:
				// Do not break - method of retrieval is the same
			case 75:
				ptOM = m_ptSession.GetUsers();
				break;
			default:
				return null;
			}

			int[] arRRObjectIDs = new int[nNumRRs];
			int nObjectID;
			for( int i=0; i<nNumRRs; ++i )
			{
				nObjectID = XPConvert.ToInteger(asQRCategory.GetFields(i, 1));
				arRRObjectIDs[i] = nObjectID;
			}

			// The filter restricts the query to the collected IDs. Rows come back sorted by 16, so
			// their order and count follow the query, not the category list.
			Object[][] arFilter = new Object[3][1];
			arFilter[0][0] = new Integer(1);
			arFilter[1][0] = new Integer(13);
			arFilter[2][0] = arRRObjectIDs;
			
			IPTQueryResult ptQR = ptOM.Query(177, -1, new Integer(16), 0, -1, arFilter);

			if( null == ptQR )
				return null;
			
			int nQRCount = ptQR.RowCount();

			arMoreRRAdditionalInfo = new Object[nQRCount][4];
			for( int i=0; i<nQRCount; ++i )
			{
				nObjectID = ptQR.ItemAsInt(i, 1);
				arMoreRRAdditionalInfo[i][0] = new Integer(nObjectID);
				arMoreRRAdditionalInfo[i][1] = (String)ptQR.ItemAsObject(i, 16);
				arMoreRRAdditionalInfo[i][2] = (String)ptQR.ItemAsObject(i, 32);
				XPDateTime date = (XPDateTime)ptQR.ItemAsObject(i, 128);
                                XPDateFormat xpDateFormat = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, true);
				arMoreRRAdditionalInfo[i][3] = xpDateFormat.Format(date);
			}
		}
		else
		{
			arMoreRRAdditionalInfo = new Object[nNumRRs][4];
			int nObjectID;
			for( int i=0; i<nNumRRs; ++i )
			{
				nObjectID = XPConvert.ToInteger(asQRCategory.GetFields(i, 1));
				arMoreRRAdditionalInfo[i][0] = new Integer(nObjectID);
				IPTObject ptFolder = m_ptSession.GetCatalog().OpenFolder(nObjectID, false);
				arMoreRRAdditionalInfo[i][1] = ptFolder.GetLocalizedName();
				arMoreRRAdditionalInfo[i][2] = ptFolder.GetLocalizedDescription();
				XPDateTime date = ptFolder.GetLastModified();
                                XPDateFormat xpDateFormat = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, true);
				arMoreRRAdditionalInfo[i][3] = xpDateFormat.Format(date);
			}
		}

		return arMoreRRAdditionalInfo;
	}

	public String GetMoveTargetFolderTREESUBSPACE() { return strMoveTargetFolderTREESUBSPACE; }
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Object GetNewTempData()
	{
		return new DirTempData();
	}

	/**
	 * Returns number of documents per page
	 * If a specific value was set, then do not take the user preference
	 */
	public int GetNumDocsPerPage()
	{
		if ( m_nNumDocsPerPage > 0 )
			return m_nNumDocsPerPage;

		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		return vpPTDirPrefs.GetNumDocsPerPage();
	}
        
        public void SetNumDocsPerPage(int _nNumDocsPerPage)
        {
            m_nNumDocsPerPage = _nNumDocsPerPage;
        }

	public int GetNumFolderColumns()
	{
		return m_nNumFoldCol;
	}

	public int GetNumObjects() { return -1; }
	
	public int GetNumSubSubFolders()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		return vpPTDirPrefs.GetNumSubSubFolders();
	}

	/**
	 * Returns 0 at the maximum level or in mode 3, otherwise the user preference. Both the search
	 * filter and the mapping follow this value.
	 */
	public int GetNumSubSubFoldersToDisplay()
	{
		//No subsubfolders below a folder at the maximum folder level.
		if (IsAtMaxFolderLevel())
		{
			return 0;
		}

		//Do not show subsubfolders in mode 3.
		if (3 == m_nDirMode)
		{
				return 0;
		}

		return GetNumSubSubFolders();
	}

	// Get service object name for Object Banner in folder
	public String GetObjectBannerText()
	{
          // Shows begin, end and total from GetCardRange, for example "21", "27", "57".
          int[] objRange = GetCardRange();
          if (objRange[DirModel.CARD_CNT] == 0)
            return "";
		return " " + XPResourceManager.FormatMessage(m_asOwner.GetString(145, "ptmsgs_portalbrowsingmsgs"),
				XPConvert.ToString(objRange[DirModel.BEGIN_INDEX]),
				XPConvert.ToString(objRange[DirModel.END_INDEX]),
				XPConvert.ToString(objRange[DirModel.TOTAL_CNT_INDEX]));
	}
        
        /**
         * Layout set by BEGIN_INDEX..TOTAL_CNT_INDEX. Example: begin 21, 7 documents on the page,
         * 57 in total gives {21, 27, 7, 57}. No documents gives all zeros.
         */
        public int[] GetCardRange()
        {
	   int[] cardRange = new int[4];

          DirTempData td = (DirTempData)GetTempData();
          int nDocumentCount = GetObjectCount();

  		if( nDocumentCount > 0)
                {
                    cardRange[DirModel.BEGIN_INDEX] = m_nRangeBegin;
                    cardRange[DirModel.END_INDEX] = m_nRangeBegin + nDocumentCount - 1;
                    cardRange[DirModel.CARD_CNT] = nDocumentCount;
                    cardRange[DirModel.TOTAL_CNT_INDEX] = td.m_nTotalResults;
                }
                else
                {
                    cardRange[DirModel.BEGIN_INDEX] = 0;
                    cardRange[DirModel.END_INDEX] = 0;
                    cardRange[DirModel.CARD_CNT] = 0;
                    cardRange[DirModel.TOTAL_CNT_INDEX] = 0;
                }
                return cardRange;
        }
        
	// Get service object title for Object Container in folder
	public String GetObjectBannerTitle()
	{
		DirTempData td = (DirTempData)GetTempData();
		if (!td.m_bLoadedFolder)
		  LoadFoldersAndDocuments();
  		return XPResourceManager.FormatMessage(m_asOwner.GetString(144, "ptmsgs_portalbrowsingmsgs"),
				" \""+ XPHttpUtility.HtmlEncode(td.m_ptCurrentFolder.GetLocalizedName()) + "\"");
	}

	public int GetObjectColumnCount() { return 1; }

	public int GetObjectCount()
	{
		DirTempData td = (DirTempData)GetTempData();
		// The search response is used only in mode 1 with browse-by 1, otherwise the database
		// result. A result that is not loaded counts as 0.
		if( m_nDirMode == 1 && 1 == GetBrowseBy() )
		{
			if (!td.m_bLoadedFolder)
				LoadFoldersAndDocuments();
			if (null == td.m_ptSearchDocuments)
				return 0;	
		    
			return td.m_ptSearchDocuments.GetResultsReturned();
		}
		if( !td.m_bLoadedFolder )
			LoadFoldersAndDocuments();
			
		if( null ==  td.m_asqrDocuments )
			return 0;
		
		return td.m_asqrDocuments.GetCount();
	}

	public Object GetObjectFields( int nIndex, int nPropID)
	{
		DirTempData td = (DirTempData)GetTempData();
		if (m_nDirMode == 1 && 1 == GetBrowseBy())
		{
			if (!td.m_bLoadedFolder)
				LoadFoldersAndDocuments();
			// The search returns properties 3 and 4 as doubles, which are converted to XPDateTime
			// here. Every other property comes back as stored.
			if (3 == nPropID || 4 == nPropID)
				return SearchResultModel.ConvertSearchDateTimeToXPDateTime(td.m_ptSearchDocuments.GetFieldsAsDouble(nIndex, nPropID));
			else
				return td.m_ptSearchDocuments.GetFieldsAsObject(nIndex, nPropID);
		}
		if (!td.m_bLoadedFolder)
			LoadFoldersAndDocuments();
		return td.m_asqrDocuments.GetFields(nIndex, nPropID);
	}

	// Get service object approval type
	public int GetObjectType() { return 18; }
	public int GetObjectSubType(int nIndex) { return -1; }

	public boolean GetObjectViewIsCollapsed() { return false; }

	/**
	 * Reads only the current folder's default data source. On failure it raises a friendly error
	 * and returns 0, which IsValidSimpleSubmitSource and SupportsUpload reject.
	 */
	public int GetParentDefaultDataSourceIDRecursive()
	{
		try
		{
			IPTFolder ptFolder = m_ptSession.GetCatalog().OpenFolder( m_nCurrentFolderID, false );
			return ptFolder.GetDefaultDataSource();
		}
		catch ( Exception e )
		{
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
										  UIErrorScope.CURRENT_USER, e,
										  e.getMessage(), 
                                          e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
		return 0;
	}


	// Get the parent folder ID

	public int GetParentFolderID()
	{
		DirTempData td = (DirTempData)GetTempData();
		if (!td.m_bLoadedFolder)
			LoadFoldersAndDocuments();
		return td.m_ptCurrentFolder.GetParentFolderID();
	}

        // Open the corresponding folder using its path
	public int OpenFolderByPath(String strPath)
	{
		// Sets the current folder in temp data but not m_nCurrentFolderID. On failure it raises a
		// serious error and returns 1.
		try
		{
			IPTCatalog ptCatalog = m_ptSession.GetCatalog();
			IPTFolder ptFolder = ptCatalog.OpenFolderByPath( strPath, false );
			IPTServerContext ptSC = ptFolder;
			DirTempData td = (DirTempData)GetTempData();
			td.m_ptCurrentFolder = ptFolder;
			return ptSC.GetObjectID();
		}
		catch ( Exception e )
		{
			UIError myError = new UIError(UIErrorLevel.SERIOUS,
										  UIErrorScope.CURRENT_USER, e,
										  e.getMessage(), 
                                          e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
		return 1;
	}

        /**
         * Retrieve a object containing all Parent Folder IDs
         *
         * @return Object[] containing all Parent Folder IDs
         */
        public Object[] GetParentFolderIDs()
        {
                // Returns null after a friendly error when the query fails.
                Object[] oIDs = null;

		try
		{
			IPTCatalog ptCatalog = m_ptSession.GetCatalog();
			IPTQueryResult ptqrParentFolderIDs = ptCatalog.QueryParentFolderIDs(m_nCurrentFolderID);
			ASQueryResultWrapper asqr = new ASQueryResultWrapper(ptqrParentFolderIDs);
			oIDs = ( ASQueryResultWrapper.ConvertToArrayList( asqr, 1 ) ).ToArray();
		}
		catch ( Exception e )
		{
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
										  UIErrorScope.CURRENT_USER, e,
										  e.getMessage(), 
                                          e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}

		return oIDs;
	}

        /**
	   * Retrieve a query result containing the breadcrumb path
	   * information.
	   *
	   * @return IASQueryResult containing the current breadcrumb path
         * information.
	   */
	public IASQueryResult GetBreadCrumbPath()
	{
		try
		{
			DirTempData td = (DirTempData)GetTempData();
			IPTQueryResult ptqrPath = td.m_ptCurrentFolder.GetPathAsQueryResult();
			return new ASQueryResultWrapper(ptqrPath);
		}
		catch( Exception e )
		{
			UIError myError = new UIError( UIErrorLevel.WARNING,
				UIErrorScope.CURRENT_USER, e, 
				e.getMessage(), 
                e.getMessage());
			UIErrorHandler.RaiseError(myError, 
				m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
			return null;
		}
	}

	// Get the path of the folder in context
	public String GetPath()
	{
		DirTempData td = (DirTempData)GetTempData();
		if (!td.m_bLoadedFolder)
			LoadFoldersAndDocuments();
		return td.m_ptCurrentFolder.GetPath();
	}

        /**
         * Get a list of the selected Properties
         *
         * @return XPArrayList
         */
        public XPArrayList GetPropColumns()
        {
                return m_xpPropColumns;
        }

	public int GetRRCategory()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_nCurrentRRCategoryID;
	}
	public int GetRRObjectID()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_nCurrentRRObjectID;
	}

	// Get the redirect after finish is called
	public Redirect GetRedirectAfterFinish()
	{
		return null;
	}

	public IASQueryResult GetRelatedResource(int lRelatedResourceID)
	{
		DirTempData td = (DirTempData)GetTempData();
                switch(lRelatedResourceID)
                {
                    case 71:
                        return td.m_asqrRelatedCommunities;
                    case 72:
                        return td.m_asqrRelatedFolders;
                    case 73:
                        return td.m_asqrRelatedPortlets;
                    case 74:
                        return td.m_asqrRelatedExperts;
                    case 75:
                        return td.m_asqrRelatedContentManagers;
                    default:
            }
            return null;
        }

	public int[] GetRelatedResourceIDs()
	{
            DirTempData td = (DirTempData)GetTempData();
            return td.m_arRelatedResourceIDs;
    }

	public String GetRelatedResourceString(int nRelatedResourceID)
	{
            switch(nRelatedResourceID)
            {
                case 71:
                    return m_asOwner.GetString(153, "ptmsgs_portalbrowsingmsgs");
                case 72:
                    return m_asOwner.GetString(154, "ptmsgs_portalbrowsingmsgs");
                case 73:
                    return m_asOwner.GetString(155, "ptmsgs_portalbrowsingmsgs");
                case 74:
                    return m_asOwner.GetString(156, "ptmsgs_portalbrowsingmsgs");
                case 75:
                    return m_asOwner.GetString(157, "ptmsgs_portalbrowsingmsgs");
            }
            return "";
        }

        /**
	   * Retrieves the location setting of the related resources box.
	   *
	   * @return int containing the location setting of the related
	   * resources box
	   */
	public int GetRelatedResourcesLocation()
	{
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		return vpPTDirPrefs.GetRelatedResourcesPlacement();
	}

	public IPTSession GetSession()
	{
		return m_ptSession;
	}

	// Returns true if there should be a column of checkboxes before the object names
	public boolean GetShowCheckbox()
	{
		switch(m_nDirMode)
		{
		case 1:
			return false;
		case 2:
			return true;
		}
		return false;
	}

        /**
         * Indicates if the BC should populate the banner linked-list
         *
         * @return boolean indicating if the the banner list should be displayed
         */
	public boolean GetShowFolderBanner() { return false; }

	public boolean GetShowPagination()
	{
		return false;
	}
	
	/**
	 * Return information on which direction a specific column is sorted
	 *
	 * @return 1 = Ascending order, 0 = Descending order
	 */
        public int GetSortDirection()
        {
                // An unset sort (0) reports 0, the same as descending.
                if ( m_nSortingPropertyID > 0 )
                        return 1;
                return 0;
        }
	/**
	   * Retrieves whether this list is supported for sorting.
	   *
	   * @return boolean indicating if this is sortable
	   */
	public boolean GetSortable()
	{
                return false;
	}


	// Get the column that this list is sorted on
        public int GetSortedHeader()
        {
                return m_nSortingPropertyID;
        }

        /**
	   * Get the space ID of this model's space
	   *
	   * @return String containing the space ID of this
         * model's space
	   */
	public String GetSpaceID()
	{
		return m_asOwner.GetSpaceID();
	}
	
	// Get number of sub folders
	public int GetSubFolderCount()
	{
		//After search-based folder query, the child count is the number of returned elements.
		int nTotalNumFolders = 0;
		DirTempData td = (DirTempData)GetTempData();
		
		// In search mode the count includes the subsubfolders kept by the mapping. In database
		// mode it is the full row count, which includes subsubfolders when level 1 was queried.
		if (RetrieveSubFoldersThroughSearch())
		{
			if (td.m_arMappedSubFolderIndex != null)
			{
				nTotalNumFolders = td.m_arMappedSubFolderIndex.length;
			}
			return nTotalNumFolders;
		}
		else
		{
			if (td.m_asqrSubFolders != null) {
				nTotalNumFolders = td.m_asqrSubFolders.GetCount();
			}
			return nTotalNumFolders;
		}
	}
	
    // Get number of sub folders at the given level
	public int GetSubFolderCount(int nLevel)
	{
		DirTempData td = (DirTempData)GetTempData();
		int count = 0;
		int nTotalNumFolders = 0;
		
		// After a search-based folder query, determine the child count by filtering
		// the returned elements.
		if (RetrieveSubFoldersThroughSearch())
		{
			// In search mode only mapped rows are displayed. Counting goes through the mapping, so
			// rows past the subsubfolder quota are not counted.
			if (td.m_arMappedSubFolderIndex != null)
			{
				nTotalNumFolders = td.m_arMappedSubFolderIndex.length;
			}

			for (int i = 0; i < nTotalNumFolders; i++) {
				// is correct to use index GetFolderSearchMapping(i) and not i
				int nMappedIndex = GetFolderSearchMapping(i);
				int nThisLevel = td.m_srSubFolders.GetFieldsAsInt(nMappedIndex,
						11);
				if ( nThisLevel == nLevel ) {
					count++;
				}
			}
		}
		else
		{
			if (td.m_asqrSubFolders != null) {
				nTotalNumFolders = td.m_asqrSubFolders.GetCount();
			}
			for (int i = 0; i < nTotalNumFolders; i++) {
				int nThisLevel = XPConvert.ToInteger(td.m_asqrSubFolders.GetFields(i,
						131072));
				if ( nThisLevel == nLevel ) {
					count++;
				}
			}
		}
		
		return count;

	}

	/**
         * Get the total number of results for this section
         *
         * @return int the total number of results available
         */
	public int GetTotalResults()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_nTotalResults;
	}
	
	/**
	 * Whether the current user has edit access on the current card
	 */
	public boolean HasAccessToEditCard()
	{
		return m_ptSession.GetCatalog().IsCatalogObjectAccessible(18, m_nCurrentCardID, 7);
	}

	/**
	 * Whether the current user has the right to edit the folder.
	 */

	public boolean HasAccessToEditFolder()
	{
		// Uses the loaded folder's access level when available, otherwise asks the catalog. Level
		// 7 or higher allows editing.
		DirTempData td = (DirTempData)GetTempData();

		if (null == td.m_ptCurrentFolder)
		{
			return m_ptSession.GetCatalog().IsCatalogObjectAccessible(17, m_nCurrentFolderID, 7);
		}
		else
		{
			IPTServerContext ptSC = td.m_ptCurrentFolder;
			return 7 <= ptSC.GetAccessLevel();
		}
	}

	/**
	 * Whether the current user has the right to approve cards in this folder
	 */
	 
	public boolean HasAccessToApproveCardInFolder()
	{
		// Level 15 or higher is needed to approve.
		DirTempData td = (DirTempData)GetTempData();
		if (null == td.m_ptCurrentFolder)
		{
			return m_ptSession.GetCatalog().IsCatalogObjectAccessible(17, m_nCurrentFolderID, 15);
		}
		else 
		{
			IPTServerContext ptSC = td.m_ptCurrentFolder;
			return 15 <= ptSC.GetAccessLevel();
		}
	}

	/**
	 * return true if the user has self-select expert right 
	 * and has select right on the current folder
	 */
	
	public boolean HasSelfSelectExpertRightOnThisFolder()
	{
		// Needs both activity right 35 and select access of at least 3 on the folder.
		boolean bHasSelfSelectRight = CheckForActivityRight(35); 
		boolean bHasSelectAccessOnFolder;
		DirTempData td = (DirTempData)GetTempData();
		//if the current folder is not loaded then we query the catalog
		if (null == td.m_ptCurrentFolder)
		{
			bHasSelectAccessOnFolder = m_ptSession.GetCatalog().IsCatalogObjectAccessible(17, m_nCurrentFolderID, 3);
		}
		else
		{
			IPTServerContext ptSC = td.m_ptCurrentFolder;
			bHasSelectAccessOnFolder = 3 <= ptSC.GetAccessLevel();
		}
			
		return bHasSelfSelectRight && bHasSelectAccessOnFolder;
	}

	/**
	 * Return the Sub Portal access type of the current user
	*/

	public int GetSubPortalAccessType()
	{
		IPTSessionInfo ptSessionInfo = m_ptSession.GetSessionInfo();
		IPTSubPortalInfo ptSubPortalInfo = ptSessionInfo.GetCurrentUserCachedSubPortalInfo();
		return ptSubPortalInfo.GetAccessType();
	}

	/**
	 * Checks if we are in the Root folder
	 */
	public boolean InRootFolder()
	{
		// Folder 1 is the root. Init starts there and OpenFolderByPath falls back to it.
		return m_nCurrentFolderID == 1;
	}

	/**
	 * Checks if we are in the Unclassified Cards folder
	 */
	public boolean InUnclassifiedCardsFolder()
	{
		return m_nCurrentFolderID == 2;
	}

	// Initialize this model's variables
	public void Init(AActivitySpace parent)
	{
		// Requires the owner to supply the user session. Every catalog call in this model goes
		// through m_ptSession.
		m_asOwner = parent;
		m_ptSession = (IPTSession)m_asOwner.GetUserSession();         

		m_nDirMode = 1;
		
		// Start at the portal's root folder
		m_nCurrentFolderID = 1;
		
		// Number of columns in folder view
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
		m_nNumFoldCol= vpPTDirPrefs.GetNumFolderColumns();

		// Set the Portal's default language for new cards
		IPTServerConfigSettings ptSCS = (IPTServerConfigSettings)m_ptSession.OpenGlobalObject(53, false);
		// An unset portal language means English. A set one is trimmed by TrimCardLanguage before
		// use.
		Object oSetting = ptSCS.GetSettingAsObject(39);
		if ( null == oSetting )
			m_strDefaultInxightLanguage = ENGLISH_LOCALE_CODE;
		else
                {
                    m_strDefaultInxightLanguage = LansadexHelpers.TrimCardLanguage((String)oSetting);
                }

  		// Obtain the selected properties and order from the Config Settings
  		LoadBrowsingPropColumns();

		// Load the user preferences
		LoadUserPrefs();
	}
    
	// gets a list of property id, property names and types from db
    public void LoadBrowsingPropColumns()
    {
  		// Columns are loaded once per model instance. Preference changes after the first load are
  		// not picked up.
  		if ( null != m_xpPropColumns )        // Only get from DB once
  			return;

  		m_xpPropColumns = new XPArrayList();
  		IPTProperty ptProperty = null;
  		String strSelectedProperties = "";
		
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
  		XPArrayList xpPropColumnIDs = vpPTDirPrefs.GetPropColumns();
  		
  		for ( int i = 0; i < xpPropColumnIDs.GetSize(); i++ )
  		{
  			int nPropID = XPConvert.ToInteger(xpPropColumnIDs.GetElement(i));
  				  			
  			// add property to list only if user has search rights on the property
  			if ( m_ptSession.GetSessionInfo().CheckPropertySearchRight( nPropID ) )
			{
  				try
  				{
  					// Columns the user may not search are left out silently, and unopenable ones
  					// are logged and skipped. The list can therefore be shorter than the
  					// preference.
  					ptProperty = (IPTProperty)m_ptSession.GetProperties().Open( nPropID, false );
  				}
  				catch( Exception e )
  				{
  					log.Warn(e, "Init::Unable to open selected property " + nPropID + ".");
  					continue;  				
  				}

  				// Entry layout {Integer ID, String localized name, Integer type}.
  				// GetHeaderProperties, QueryDocumentsSEARCH and GetCustomFields all read these
  				// positions.
  				Object[] arProps = new Object[3];
  				arProps[0] = new Integer(nPropID);
  				String strPropName = ptProperty.GetLocalizedName();
  				strSelectedProperties += strPropName + " ";

  				int nPropType = ptProperty.GetType();
  				arProps[1] = strPropName;
  				arProps[2] = new Integer(nPropType);
  				m_xpPropColumns.Add(arProps);
  			}
  		}
  	}

	/**
	 * this function is used to check if the current folder is at the 
	 * maximum folder level. if it  is then the subfolder hierarchy should not be displayed.
	 * @return : true / false based on if folder is at maximum folder level
	 */
	public boolean IsAtMaxFolderLevel() 
	{
	    DirTempData td = (DirTempData)GetTempData();
		// A folder whose level equals 28 gets no subfolder display. m_ptCurrentFolder must already
		// be loaded.
		if ( 28 == td.m_ptCurrentFolder.GetFolderLevel() )
		{
			return true;
		}
		return false;
	}
	
	// Return true if the current user is a related expert
	public boolean IsRelatedExpert()
	{
		DirTempData td = (DirTempData)GetTempData();
		// Matches the current user's ID against field 1 of each expert row. Experts not loaded
		// gives false.
		int nCurrentUserID = m_ptSession.GetSessionInfo().GetCurrentUserID();
		IASQueryResult asExperts = td.m_asqrRelatedExperts;

		if( null == asExperts )
			return false;

		for( int i=0; i<asExperts.GetCount(); ++i )
		{
			if( XPConvert.ToInteger(asExperts.GetFields(i, 1)) == nCurrentUserID )
			{
				return true;
			}
		}

		return false;
	}

        /**
         * Checks if data source is a web data source
         *
         * @param nDataSourceID Id to check
         *
         * @return boolean indicating if nDataSourceID is a web data source
         */
	public boolean IsWebDataSource(int nDataSourceID) 
	{
		try
		{
			// Any failure to open or inspect the data source counts as not web.
			ITaskAPIUIDirectory task = TaskAPIUIDirectoryService.GetInstance();
			IPTDataSource ptDataSource = (IPTDataSource)m_ptSession.GetDataSources().Open(nDataSourceID, false);
			
			return task.IsWebDataSource(ptDataSource, m_ptSession);
		}
		catch( Exception e )
		{
			log.Error(e, "CardSubmitSimpleModel::IsWebDataSource " +
				"Error retrieving Data Source " + nDataSourceID + ".");
		}
		return false;
	}

	// Load the Properties of the current card
	public void LoadCardProperties()
	{
		// Get the Temp Data
		DirTempData td = (DirTempData)GetTempData();
		
		// Load the user preferences
		LoadTempUserPrefs();
		// Cleared first, so a failure below leaves the getters returning null rather than another
		// card's values.
		td.m_xpBasicProperties = null;
		td.m_xpCustomProperties = null;
		td.m_xpCardInformation = null;

		// Hashtable containing a list of all the basic card properties to be presented to the user
		XPSortedDictionary xpBasicProperties = new XPSortedDictionary();
		XPSortedDictionary xpCustomProperties = new XPSortedDictionary();
		XPSortedDictionary xpCardInformation = new XPSortedDictionary();

		// Get the CardPropertyValues
		IPTCard ptCard = td.m_ptCurrentCard;
		IPTCardPropertyValues ptPropValues = ptCard.GetPropertyValues();

		IPTQueryResult ptqrProperties = m_ptSession.GetProperties().Query(
		851985,
		-1, new Integer(16), 0, -1,
		null);

		Object[] arCardPropIDs = (Object[])ptPropValues.GetPropertyIDs();



		for( int i = 0; i < ptqrProperties.RowCount(); ++i )
		{
			int nPropID = ptqrProperties.ItemAsInt(i, 1);
			// Only properties actually present on the card are considered.
			if( doesPropertyDescribeCard(arCardPropIDs, nPropID) )
			{
				// Get the custom property value object, and make a custom object to store the information about it
				CardPropertyObject cpo = new CardPropertyObject(ptPropValues.GetItem(nPropID), i, ptqrProperties, m_asOwner);
                        
				if( !cpo.m_bIsDisplayable )
				{
					// Check if the property is one of the basic fields
					if( true == IsBasicCardProperty(cpo) )
					{
						// Add it into the list of basic properties list
						xpBasicProperties.PutElement(XPConvert.ToString(nPropID), cpo);
					}
					else
					{
						// Add it into the list of custom properties list
						String strPropName = cpo.m_sPropName;
						// Custom properties are keyed by name, so two with the same localized name
						// keep only the last one.
						xpCustomProperties.PutElement(strPropName, cpo);
					}
				}
			}
		}

		// Information Box
		// Statistical information about the current card.
		IPTQueryResult ptQR = m_ptSession.GetCatalog().GetStatistics().QueryCardPopularityStatistics( m_nCurrentCardID );

		String strPopularity = XPConvert.ToString(
								ptQR.ItemAsInt(0, 268435456));
		String strAccessCount = XPConvert.ToString(
								ptQR.ItemAsInt(0, 536870912));

		// Grab date in locale specified by user
		XPDateTime xpLastModified = ptQR.ItemAsXPDateTime(0, 1073741824);
                // The format uses the locale and time zone loaded into temp data at the start of
                // this method.
                XPDateFormat xpDateTimeFormat = XPDateFormat.GetDateTimeInstance(2, 2, GetUserPrefLocale(), GetUserPrefTimeZone());
		String strLastModified = xpDateTimeFormat.Format(xpLastModified);

		IPTQueryResult qrCardPaths = m_ptSession.GetCatalog().QueryCardPaths( m_nCurrentCardID,
																		  false, false );
		int nParentFolderCount = qrCardPaths.RowCount();
		// Each row is {value of 1073741824, value of 65536} as returned for the card's parent
		// folders.
		Object[][] arCardPaths = new Object[nParentFolderCount][2];
		for( int i = 0;  i < nParentFolderCount; i++ )
		{
			arCardPaths[i][0] = qrCardPaths.ItemAsObject(i, 1073741824);
			arCardPaths[i][1] = qrCardPaths.ItemAsObject(i, 65536);
		}
		
		xpCardInformation.PutElement(m_asOwner.GetString(141, "ptmsgs_portalbrowsingmsgs"),
                new CardStatisticObject(m_asOwner.GetString(141, "ptmsgs_portalbrowsingmsgs"), strLastModified, null));
		xpCardInformation.PutElement(m_asOwner.GetString(140, "ptmsgs_portalbrowsingmsgs"),
                new CardStatisticObject(m_asOwner.GetString(140, "ptmsgs_portalbrowsingmsgs"), strPopularity, null));
		xpCardInformation.PutElement(m_asOwner.GetString(142, "ptmsgs_portalbrowsingmsgs"),
                new CardStatisticObject(m_asOwner.GetString(142, "ptmsgs_portalbrowsingmsgs"),strAccessCount, null));
		xpCardInformation.PutElement(m_asOwner.GetString(143, "ptmsgs_portalbrowsingmsgs"),
                new CardStatisticObject(m_asOwner.GetString(143, "ptmsgs_portalbrowsingmsgs"),null, arCardPaths));
		
		// Store this list into the Temp Data
		td.m_xpBasicProperties = xpBasicProperties;
		td.m_xpCustomProperties = xpCustomProperties;
		td.m_xpCardInformation = xpCardInformation;
	}

	// Load the folders & documents for the current folder
	public boolean LoadFoldersAndDocuments()
	{
		// Thresholds and locale are refreshed before any query that formats or flags objects.
		LoadNewAndUpdatedDates();
		
		// Load the user preferences
		LoadTempUserPrefs();

		// Load the folders in the current level
		boolean bLoadedFolderSuccess = QueryFolders( m_nCurrentFolderID );

		// Load the documents in the current folder
		if (false == InRootFolder() && bLoadedFolderSuccess)
		{
			// Documents are skipped in the root folder and when the folder failed to open. Mode 1
			// with browse-by 1 uses search, every other case the database.
			if (1 == m_nDirMode && 1 == GetBrowseBy())
				QueryDocumentsSEARCH( m_nCurrentFolderID );
			else
				QueryDocumentsEDIT( m_nCurrentFolderID );
		}

		// Store the temp data
		DirTempData td = (DirTempData)GetTempData();
		// Stays false after a failed folder open, so every lazy getter calls
		// LoadFoldersAndDocuments again on its next call.
		td.m_bLoadedFolder = bLoadedFolderSuccess;

		return bLoadedFolderSuccess;
	}

	/**
	 * Load the "new" and "updated" XPDateTime values used to decide
	 * whether objects have been recently modified.
	 */
	public void LoadNewAndUpdatedDates()
	{
		// Thresholds are recomputed on every load from the shared counts: now moved back by that
		// many units of calendar field 5. An object modified after m_xpNewTagDate counts as new.
		XPCalendar xpNewCal = XPCalendar.GetInstance();
		xpNewCal.Add(5, -s_nNumDaysToDisplayNewTag);
		m_xpNewTagDate = xpNewCal.GetTime();
		
		xpNewCal = XPCalendar.GetInstance();
		xpNewCal.Add(5, -s_nNumDaysToDisplayUpdatedTag);
		m_xpUpdateTagDate = xpNewCal.GetTime();
	}
	
        /**
         * Retrieves the date used to decide whether objects are new.
         *
         * @return XPDateTime the "new" threshold date
         */
	public XPDateTime GetObjectNewTagDate()
	{
		return m_xpNewTagDate;
	}

        /**
         * Retrieves the date used to decide whether objects were updated.
	   *
	   * @return XPDateTime the "updated" threshold date
         */

	public XPDateTime GetObjectUpdateTagDate()
	{
		return m_xpUpdateTagDate;
	}

	// Load the "open document in new window" user preference
	public void LoadUserPrefs()
	{
    	// Only "1" means open in a new window. If the setting cannot be read, it is written as 0
    	// and the field keeps its default.
    	try
		{
    		/** User Pref for opening document in new window */
			String strOpenDocInNewWindow = null;
			
			try
			{
				strOpenDocInNewWindow = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strOpenNewWin", m_asOwner);
			}
			catch(Exception e)
			{
				PTPersonalSettingsHelper.SetAndCachePersonalSetting( "strOpenNewWin",
																	 new Integer(0),
																	 m_asOwner );
			}
			
			if ( null != strOpenDocInNewWindow )
				m_bOpenDocInNewWindow = strOpenDocInNewWindow.equals("1");

		}
    		catch ( Exception e )
    		{
				//Errors are ignored; no UIError is raised from this Model.
    		}
        }

	// Load the locale and time zone user preferences
	private void LoadTempUserPrefs()
	{
		DirTempData td = (DirTempData)GetTempData();
		td.m_xpLocale = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner);
		td.m_xpTimeZone = PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner);
	}	

	// Get User Preferences methods
        public boolean GetUserPrefOpenDocInNewWindow()
        {
                return m_bOpenDocInNewWindow;
        }

	public XPLocale GetUserPrefLocale()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_xpLocale;
	}
	public XPTimeZone GetUserPrefTimeZone()
	{
		DirTempData td = (DirTempData)GetTempData();
		return td.m_xpTimeZone;
	}

	/**
	   *
	   * Method to move selected documents to a different folder.
	   *
	   *
	   */
	public void MoveCards(int[] arCardIDs, int nTargetFolder)
	{	
		try
		{
			// Moving into the current folder is refused before the catalog is called. The same
			// message is reused for per-card failures.
			if (m_nCurrentFolderID == nTargetFolder)
			{
				UIError myError = new UIError(UIErrorLevel.SERIOUS,
										  UIErrorScope.CURRENT_USER, null,
									m_asOwner.GetString(1891, "ptmsgs_portalbrowsingmsgs"), 
                                "");
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			}
			else
			{
				Object[] aResults = m_ptSession.GetCatalog().MoveCards(m_nCurrentFolderID, arCardIDs, nTargetFolder, 2, false);
				for (int i = 0; i < aResults.length; i++ )
				{
					if ( -2147024891 == XPConvert.ToInteger(aResults[i]) )
					{
						UIError myError = new UIError(UIErrorLevel.SERIOUS,
											  UIErrorScope.CURRENT_USER, null,
										m_asOwner.GetString(1891, "ptmsgs_portalbrowsingmsgs"), 
		                                "");
						UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					}
				}
			}
		}
		catch( PTException pte)
		{
			RaiseError(m_asOwner.GetString(1732, "ptmsgs_portalbrowsingmsgs"), pte.GetMessage());
		}
	}


	//move a folder to a target folder
	public void MoveFolders(int[] arFolderIDs, int nTargetFolder)
	{
		// Same pattern as CopyFolders: the loop continues past failures and one combined error is
		// raised.
		String sErrorMsgs = "";
		String sExtendedErrorMsgs = "";
		int nNumFolders = arFolderIDs.length;
		for( int i=0; i<nNumFolders; i++ )
		{
			int nFolderID = arFolderIDs[i];
			
			try
			{
				m_ptSession.GetCatalog().MoveFolder(nFolderID, nTargetFolder);		
			}
			catch( PTException pte)
			{
				String strUIErrorString = "";
				try
				{
					String strFolderName = m_ptSession.GetCatalog().OpenFolder(nFolderID, false).GetLocalizedName();
					strUIErrorString = XPResourceManager.FormatMessage(m_asOwner.GetString(1729, "ptmsgs_portalbrowsingmsgs"), strFolderName) + "  " ;
				}
				catch( PTException ptex )
				{
					strUIErrorString = XPResourceManager.FormatMessage(m_asOwner.GetString(1736, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(nFolderID))  +  "  ";
				}
				sErrorMsgs += strUIErrorString;
				sExtendedErrorMsgs += pte.GetMessage() + "  ";
			}
		}
		if ( null != sErrorMsgs && sErrorMsgs.length() > 0 )
		{
			RaiseError( sErrorMsgs, sExtendedErrorMsgs );
		}
	}

	public void OpenSubFolder(int ID)
	{
		m_nCurrentFolderID = ID;
	}
	
	// Get currently selected entry from the selected tree
	public int RefreshItemFromCopyTargetFolderTree()
	{
		// Get the current selected item from the copy folder
		AActivitySpace asTree = m_asOwner.GetSubSpace(strCopyTargetFolderTREESUBSPACE);
		ITreeModelRO treeModel = (ITreeModelRO) asTree.GetModel( "TreeModel" );
		XPArrayList itemList = treeModel.GetSelectedItems();
		// A selection that is not exactly one item is only logged. The first item is used, and an
		// empty or null selection fails here.
		if (itemList.GetSize() != 1) log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
		TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
		if (item == null) log.Error("Tree selected item null");
		return item.m_nObjectID;
	}
	
	// Get currently selected entry from the selected tree
	public int RefreshItemFromDataSourceTree()
	{
		// Get current selected repository from the selected tree
		AActivitySpace asTree = m_asOwner.GetSubSpace(strDataSourceTREESUBSPACE);
		ITreeModelRO treeModel = (ITreeModelRO) asTree.GetModel( "TreeModel" );
		XPArrayList itemList = treeModel.GetSelectedItems();
		// Same single-selection rule as the copy tree.
		if (itemList.GetSize() != 1) log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
		TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
		if (item == null) log.Error("Tree selected item null");
		return item.m_nObjectID;
	}
	
	// Get currently selected entry from the selected tree
	public int RefreshItemFromMoveTargetFolderTree()
	{
		// Get current selected folder from the move Target tree
		AActivitySpace asTree = m_asOwner.GetSubSpace(strMoveTargetFolderTREESUBSPACE);
		ITreeModelRO treeModel = (ITreeModelRO) asTree.GetModel( "TreeModel" );
		XPArrayList itemList = treeModel.GetSelectedItems();
		// Same single-selection rule as the copy tree.
		if (itemList.GetSize() != 1) log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
		TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
		if (item == null) log.Error("Tree selected item null");
		return item.m_nObjectID;
	}
	
	public int SavePage( String _sPageName, XPHashtable _htFormData )
	{
		return 1;
	}
	
	public void SetCardSubmitMode(int nCardID)
	{
		m_nCardSubmitMode = nCardID;
	}

	public int GetCardSubmitMode()
	{
		return m_nCardSubmitMode;
	}	
	
	public void SetCardID(int nCardID)
	{
		DirTempData td = (DirTempData)GetTempData();
		m_nCurrentCardID = nCardID;
		td.m_ptCurrentCard = m_ptSession.GetCatalog().OpenCard(nCardID, false);
		// Opening the card also loads its properties and statistics, so m_ptSession and the
		// current card must both be valid.
		LoadCardProperties();
	}

	/**
	 * -1 makes the next document query treat the range as unset and start at page one.
	 */
	public void ClearCardRange()
	{
		SetCardRange ( -1, -1 );
	}

	public void SetCardRange(int nRangeBegin, int nRangeEnd)
	{
		m_nRangeBegin = (nRangeBegin);
		m_nRangeEnd = (nRangeEnd);
	}
	
	// Set the data source for the simple submit
	public void SetCardSubmitDataSource(int nDataSourceID)
	{
		m_nCSSelectedDataSource = nDataSourceID;
	}
	
	// Set the URL for the simple submit
	public void SetCardSubmitURL(String strURL)
	{
		m_bCSSaveURL = true;
		m_strCSSelectedURL = strURL;
	}

	// Set the upload id and server, needed upon repost for a successful upload.
	public void SetDocUploadParams(String _duID, String _duServer)
	{
		// Used by the next card created and then cleared.
		m_duID = _duID;
		m_duServer = _duServer;
	}

	// Set the card name for the simple submit
	public void SetCardSubmitName(String strName)
	{
		m_bCSSaveURL = true;
		m_strCSCardName = strName;
	}
	
	// Set the description for the simple submit
	public void SetCardSubmitDescription(String strDescription)
	{
		m_bCSSaveURL = true;
		m_strCSCardDescription = strDescription;
	}

	// Set the folder the simple submit card will go to
	public void SetCardSubmitFolder(int _nFolderID)
	{
		m_nCSCardFolder = _nFolderID;
	}
	
	// Get the folder the simple submit card will go to
	public int GetCardSubmitFolder()
	{
		//if no folder was set, use the current folder
		if ( m_nCSCardFolder > 0 )
		{
			// Only positive IDs count as chosen. The -1 default falls back to the current folder.
			return m_nCSCardFolder;
		}
		return m_nCurrentFolderID;
	}
	

	// Set the error from the simple submit
	public void SetCardSubmitError(int _nErrorCode)
	{
		m_nCSError = _nErrorCode;
	}

	// Set Default CardRefreshSettings
	public void SetDefaultCardRefreshSettings(int nCardID)
	{
		// The next refresh date is derived from the same rate given to SetCardRefreshRate. Change
		// both together or they disagree.
		IPTCardRefreshAgent ptCardRefreshAgent =
			(IPTCardRefreshAgent)
				m_ptSession.OpenGlobalObject(10, false);
		IPTCardRefreshInfo ptCardRefreshInfo =
			ptCardRefreshAgent.GetCardRefreshInfo(nCardID);

		// Default Missing Document Delay Handling Values
		ptCardRefreshInfo.SetCardMissingDocumentDeletionDelay(5, 2);

		// Default RefreshRate Values
		ptCardRefreshInfo.SetCardRefreshRate(6, 3);
			
		ptCardRefreshInfo.SetCheckLinkOnly( false );		

		// Set LastRefreshDate to now
		XPCalendar gcDateNow = XPCalendar.GetInstance();
		XPDateTime dtNowDate = gcDateNow.GetTime();
		ptCardRefreshInfo.SetCardLastRefreshedDate(dtNowDate);


		// Set NextRefreshDate to computed future date
		XPCalendar gcDateNextRefresh = XPCalendar.GetInstance();
		// Unit 6 maps to calendar field 2. The next refresh is now plus 3 of that field, matching
		// the (6, 3) rate above.
		gcDateNextRefresh.Add(
			ConvertCalendarUnit(6),
			3);
			
		XPDateTime dtNextRefreshDate = gcDateNextRefresh.GetTime();
		ptCardRefreshInfo.SetCardNextRefreshDate(dtNextRefreshDate);
		
		IPTPersist ptCardRefreshInfoPersist = (IPTPersist) ptCardRefreshInfo;
		ptCardRefreshAgent.SetCardRefreshInfo(
			nCardID, ptCardRefreshInfoPersist.SaveToXML(0));
	}
	
	public void SetDirectoryMode(int nMode)
	{
		m_nDirMode = nMode;
	}

	// Set the starting index to display objects from (0-based)
	public void SetFirstItemIndex( int nFirstItemIndex )
	{
		// Converts a 0-based index into the 1-based range. Example: 0 becomes 1.
		m_nRangeBegin = (nFirstItemIndex + 1);
	}

	public void SetFolderIDAndMode(int ID, int nMode)
	{
		m_nCurrentFolderID = ID;
		m_nDirMode = nMode;
	}
	
	public void SetFoldersForDeleteCheck(boolean bFolders)
	{
		m_bFoldersForDeleteCheck = bFolders;
	}

	public void SetLastItemIndex( int nLastItemIndex )
	{
		m_nRangeEnd = (nLastItemIndex + 1);
	}

	public void SetMoreFolderID(int nFolderID)
	{
		DirTempData td = (DirTempData)GetTempData();
		td.m_nMoreFolderID = nFolderID;
	}

	public void SetNumColumns(int nNumColumns)
	{
		m_nNumFoldCol = nNumColumns;
	}

	public void SetObjectType( int nNewObjectType ) { }
	
	// Set which category to get more RR info for
	public void SetRRCategory( int nCategoryID )
	{
		DirTempData td = (DirTempData)GetTempData();
		td.m_nCurrentRRCategoryID = nCategoryID;
	}

	// Set the RRObject
	public void SetRRObjectID( int nObjectID )
	{
		DirTempData td = (DirTempData)GetTempData();
		td.m_nCurrentRRObjectID = nObjectID;
	}

        /**
         * Set the column the list is sorted on
         * positive numbers indicate increasingly order,
         * negative numbers indicate decreasingly order
         */
        public void SetSortByPropID( int nSortByPropID )
        {
                m_nSortingPropertyID = nSortByPropID;
        }

        /**
	   * Indicate if we want to show the folder action banner
	   *
	   * Folder Action Banner contains the banner at the top of the screen
	   * from which create folder, delete folders, etc should be done.
	   *
	   * @return boolean true if an folder action banner should be displayed
	   */
	public boolean ShowFolderActionBanner()
	{
		// The banner never shows for the root folder in mode 1. Otherwise select access of at
		// least 3 is required.
		boolean bBrowseModeInRootFolder = InRootFolder() && 1 == m_nDirMode;
		
		if (bBrowseModeInRootFolder)
		{
			return false;
		}
		
		//otherwise, if we have select rights on folder, then display the banner
		boolean bHasSelectAccessOnFolder;
		DirTempData td = (DirTempData)GetTempData();
		//if the current folder is not loaded then we query the catalog
		if (null == td.m_ptCurrentFolder)
		{
			bHasSelectAccessOnFolder = m_ptSession.GetCatalog().IsCatalogObjectAccessible(17, m_nCurrentFolderID, 3);
		}
		else
		{
			IPTServerContext ptSC = td.m_ptCurrentFolder;
			bHasSelectAccessOnFolder = 3 <= ptSC.GetAccessLevel();
		}

		return bHasSelectAccessOnFolder;		
	}
		
	public boolean ShowObjectBanner() { return false; }

	/**
	 * Indicate whether or not the Related Resources section should
	 * be displayed on page
	 *
	 * @return boolean indicating if the Related Resources section should be displayed
	*/

	public boolean ShowRelatedResources()
	{
		DirTempData td = (DirTempData)GetTempData();
		
		// If we are in the root folder or the "unclassified" folder, Related Resources
		// should not be shown.
		boolean bInSystemReservedFolder = (  InRootFolder() ||  InUnclassifiedCardsFolder( ) );

		// We have to figure out if there are any related resources to actually display them.
		// If there are no sections to be displayed, DO NOT show Related Resources at all.
		boolean bDisplayRR = false;
		// Hidden in the root and unclassified folders. Otherwise shown when any category loaded or
		// the user may add themselves as an expert.
		if ( false == bInSystemReservedFolder &&
			( null != td.m_asqrRelatedCommunities || null != td.m_asqrRelatedFolders ||
			null != td.m_asqrRelatedPortlets || null != td.m_asqrRelatedExperts ||
			null != td.m_asqrRelatedContentManagers || HasSelfSelectExpertRightOnThisFolder() ) ) 
			bDisplayRR = true;

		return bDisplayRR;

	}

        /**
         * Checks if data source is a valid simple submit data source
         * criteria is simply that it's webservice must support card submit or it is
         * a web data source
         *
         * @param _nDataSourceID Id to check
         *
         * @return boolean indicating if _nDataSourceID is valid simple submit data source
         */
	public boolean IsValidSimpleSubmitSource(int _nDataSourceID)
	{
		// Non-positive IDs, including the 0 returned after a failed default lookup, are rejected
		// before any data source is opened.
		if ( 0 >= _nDataSourceID )
			return false;
			
      	if ( IsWebDataSource(_nDataSourceID) )
		{
			return true;
		}
      	IPTWebService service = GetWebService(_nDataSourceID);
		int type = service.GetCardSubmitType();
		// Bit 4 of the card submit type decides support. Example: type 5 gives 5 & 4 = 4,
		// supported. Type 3 gives 0, not supported.
		if ( 0 == (4 &
			type) )
		{
			//the webservice does not support created cards, return false
			return false;
		}
        
		return true;		
	}

	/**
	 * Checks if data source supports Browser Upload 
	 *
	 * @param _nDataSourceID Id to check
	 *
	 * @return boolean indicating if _nDataSourceID supports Browser Upload (true)
	 */
	public boolean SupportsUpload(int _nDataSourceID)
	{
		// Same bit test as IsValidSimpleSubmitSource, but web data sources give the opposite
		// answer here.
		if ( 0 >= _nDataSourceID )
			return false;

		// Web repositories can not upload content.
		if ( IsWebDataSource(_nDataSourceID) )
		{
			return false;
		}
		IPTWebService service = GetWebService(_nDataSourceID);
		int type = service.GetCardSubmitType();
		if ( 0 == (4 &
			type) )
		{
			//the webservice does not support upload, return false
			return false;
		}

		return true;
	}

	private IPTWebService GetWebService(int _nDataSourceID) 
	{
		       	int nWebServiceID;
		        IPTWebService myWebService;

			nWebServiceID = GetWebServiceID(_nDataSourceID);
			myWebService = (IPTWebService)m_ptSession.GetWebServices().Open(nWebServiceID, false);
		return myWebService;
	}

	public int GetWebServiceID(int _nDataSourceID) 
	{
		IPTDataSource ptDataSource = 
			(IPTDataSource)m_ptSession.GetDataSources().Open(_nDataSourceID, false);
		return ptDataSource.GetWebServiceID();
	}


	public SearchExecutionWarning GetWarning() { return _warning; }

	public String GetUploadWSURL(int _nDataSourceID)
	{
		String sUploadUrl;

		if( IsWebDataSource( _nDataSourceID ) )
			return "";

		// Grab the upload URL off the webservice
		IPTWebService myWebService = GetWebService(_nDataSourceID);
 		sUploadUrl = myWebService.GetAbsoluteURL("PTC_HTTPCWS_UPLOADURL");
 		// A missing upload URL reads as "", the same as for web data sources.
 		if (sUploadUrl == null)
			return "";
		return sUploadUrl;
	}

	/**
	 * Create a card from the saved simple submit settings
	 */
	public void SubmitCard()
	{
		int nFolder = GetCardSubmitFolder();
		if ( !CheckForValidCardSubmitFolder( nFolder ) )
		{
			return;
		}
		
		
		IXPPropertyBag pbag = CreateCardSubmitPropertyBag( m_strCSSelectedURL, m_nCSSelectedDataSource );

		SubmitCardWithPropertyBag( m_nCSSelectedDataSource, m_strCSCardName, m_strCSCardDescription, pbag, nFolder );
	}

	/**
	 * Create a card for the given path in the given data source, in the
	 * simple submit folder.
	 * 
	 * @param _strPath the path to the document (relative to the data source) that is being created
         * @param _nCSSelectedDataSource the id of the data source that is being used to create this card
	 *
	 */
	public void SubmitCard( String _strPath, int _nCSSelectedDataSource )
	{
		int nFolder = GetCardSubmitFolder();
		if ( !CheckForValidCardSubmitFolder( nFolder ) )
		{
			return;
		}
		
		IXPPropertyBag pbag = CreateCardSubmitPropertyBag( _strPath, _nCSSelectedDataSource );

		SubmitCardWithPropertyBag( _nCSSelectedDataSource, null, null, pbag, nFolder );
	}

	/**
	 * Create a card with the parms passed in by Upload files
	*/
	public void SubmitCard( String _path, String _type, String _docID)
	{
		int nFolder = GetCardSubmitFolder();
		if ( !CheckForValidCardSubmitFolder( nFolder ) )
		{
			return;
		}

		IXPPropertyBag pbag = CreateCardSubmitUploadPropertyBag( _path, _type, _docID );

		SubmitCardWithPropertyBag( m_nCSSelectedDataSource, m_strCSCardName, m_strCSCardDescription, pbag, nFolder );
	}

	/**
	 * Folder 1, the root, never takes submitted cards. The caller stops after the friendly error.
	 */
	private boolean CheckForValidCardSubmitFolder( int _nFolderID ) {
		//verify that we do not do a CardSubmit to the root folder
		//If so, put a message on the screen and return
		if ( _nFolderID == 1 )
		{
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
														UIErrorScope.CURRENT_USER,
		  m_asOwner.GetString(1726, "ptmsgs_portalbrowsingmsgs"),
		  m_asOwner.GetString(1726, "ptmsgs_portalbrowsingmsgs") );
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			return false;
		}
		return true;
	}

	// Generate the card property bag for the given path using the data source's submit helper
	private IXPPropertyBag CreateCardSubmitPropertyBag( String strPath, int nDataSourceID ) 
	{
		int nWebServiceID;
		IPTDataSourceProvider ptDSP;
		IPTDataSource ptDS;
		Object ptSubmitHelper;
		
		// The data source is opened twice, once for its web service ID and once to keep. Both
		// calls use the same ID.
		nWebServiceID = ((IPTDataSource) m_ptSession.GetDataSources().
		Open(nDataSourceID, false)).GetWebServiceID();
		ptDS = (IPTDataSource)m_ptSession.GetDataSources().Open(nDataSourceID, false);

		// Connect DataSourceProvider
		if( IsWebDataSource( nDataSourceID ) )
		{
			// Open the helper object for Web Repositories
			ptSubmitHelper = m_ptSession.OpenGlobalObject(254, false);
		} else {
			// Open the helper object for Repositories with connectors
			ptSubmitHelper = m_ptSession.OpenGlobalObject(253, false);
		}

		// The one helper object acts as both provider and state generator. Initialize must run
		// before GenerateState.
		ptDSP = (IPTDataSourceProvider)ptSubmitHelper;		
		ptDSP.Initialize(ptDS.GetRepositoryInfo(), m_ptSession, nWebServiceID );

		IPTGenerateState ptGS = (IPTGenerateState)ptSubmitHelper;
		return ptGS.GenerateState( strPath );	
	}
	
	public IXPPropertyBag CreateCardSubmitUploadPropertyBag( String _path, String _type, String _docID ) 
	{
		IXPPropertyBag pbagCardProp = PortalObjectsFactory.CreatePropertyBag();

		// Set values into the property bag for the format and section.
		pbagCardProp.Write( "PTC_PBAGFORMAT", new Integer(2000) );
		// _type must parse as an integer, for example "12" becomes 12.
		pbagCardProp.Write( "PTC_DTM_SECT", new Integer(XPConvert.ToInteger(_type)) );

		// Uri as the unique identifier
		pbagCardProp.Write( "PTC_UNIQUE",  _path );
		pbagCardProp.Write( "PTC_DOC_ID",  _docID );

		return pbagCardProp;
	}

	
	/**
		Takes in a card submit property bag and creates the card.
	**/
	public void SubmitCardWithPropertyBag( int nDataSourceID, String strCardName, String strCardDescription, IXPPropertyBag pbagCardProp, int nFolderID )
	{
		// Lowering the flag first means the next CleanupTempData clears the name, description and
		// folder of this submission.
		m_bCSSaveURL = false;
				
		// Create the array of target ids for the cardsettings
		int[] arFolderIDs = {nFolderID};
				
		IApplication application = ApplicationManager.GetInstance().GetApplication(
				AppConstants.MAIN_APPLICATION_NAME.ToString());
		PTSearchLocaleVarPack vpPTSearchLocales = (PTSearchLocaleVarPack)application.GetVarPackManager().GetVariablePackage("PTSearchLocaleVarPack");

		// Review personal settings language code for type Chinese.
		// Redirect the user to either Simp/Trad depending on their locale if this is possible.
                String strCardLanguageCode = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
                // For Chinese, the region suffix of the locale picks the script. Example: locale
                // "zh_hk" is upper-cased to "ZH_HK", ends in "HK", and the card gets "zh_TW". A
                // suffix not listed keeps plain "zh" for the validity check below.
                if (CHINESE_LANGUAGE_CODE.equals(strCardLanguageCode))
                {
			String strTempLocaleCode = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", m_asOwner);
                        // Upper-cased so the suffix checks match whatever case the setting was
                        // stored in.
                        strTempLocaleCode = XPStringUtility.ToUpperCase(strTempLocaleCode);

                        if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_HK))
                                strCardLanguageCode = "zh_TW";

                        else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_MO))
                                strCardLanguageCode = "zh_TW";

                        else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_CN))
                                strCardLanguageCode = "zh_CN";

                        else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_SG))
                                strCardLanguageCode = "zh_CN";

                        else if (XPStringUtility.EndsWith(strTempLocaleCode, CHINESE_LOCALE_CODE_TW))
                                strCardLanguageCode = "zh_TW";
                }
	
		// Check to see if the user personal setting was a valid language.  If not,
		// attempt to use the portal's default language setting.  If that fails, revert
		// to the hard-coded default of English.
		if ( false == vpPTSearchLocales.IsValidLanguage(strCardLanguageCode) )
		{
			// Check to see if the portal's default language setting was valid.
			strCardLanguageCode = m_strDefaultInxightLanguage;
			// Fallback order: the personal language, then the portal default loaded in Init, then
			// "en".
			if ( false == vpPTSearchLocales.IsValidLanguage( strCardLanguageCode ) )
				// Revert to the hard coded English
				strCardLanguageCode = ENGLISH_LOCALE_CODE;
                }

                // Create the card
                SubmitCardWithPropertyBag( arFolderIDs, strCardLanguageCode, 0,
                	nDataSourceID, pbagCardProp, strCardName, strCardDescription );

		// The data source goes back to the -1 sentinel, so the next GetCardSubmitDataSource asks
		// the folder again. The URL goes back to null, so GetCardSubmitURL prefills it again.
		m_nCSSelectedDataSource = -1; //reset the provider id
		m_strCSSelectedURL = null;
	}

        /**
	   * Create the card for the new document
	   *
	   * @param arFolderIDs :array of folder ids where the card should be created
         * @param strLanguage : language to use for new card
         * @param nDocTypeID : document type ID to use for new card
         * @param nDataSourceID : ID indicating the data source of the document
	   * @param pbagCardProp : IXPPropertyBag containing the card properties
	   * @param strCardName : string name of the card
	   * @param strCardDescription : string description of the card
	   */
	public void SubmitCardWithPropertyBag( int[] arFolderIDs, String strLanguage,
		int nDocTypeID, int nDataSourceID, IXPPropertyBag pbagCardProp, String strCardName,
		String strCardDescription )
	{
		//Object to check the current server status.
		IXPPropertyBag statusBag;		
		SearchServerStatusInfo statusInfo;
							
		// create the new card and get the ID
		IPTCard ptCard = m_ptSession.GetCatalog().CreateCard();
		// Creates a new card and files it in every folder of arFolderIDs. The card is saved only
		// by the Store at the end.
		ptCard.SetContentLanguage( strLanguage );

		// set the target folders
		ptCard.SetCardSettings(3, arFolderIDs );
		
		// Check if Index Server is 'on' or 'off' and set Indexable propriety accordingly
		statusBag = m_ptSession.GetCatalog().GetSearchServerStatus();
		statusInfo = new SearchServerStatusInfo(statusBag,
				"INDEXSTATUS");
		
		// The status is compared case-insensitively with "OK". When the index server is down, the
		// card is still created but marked not indexable, and a friendly error is raised.
		if (XPStringUtility.EqualsIgnoreCase(statusInfo.connectStatus, 
				"OK"))
		{
			ptCard.SetCardSettings(100, 1);
		} else 
		{
			ptCard.SetCardSettings(100, 0);
			log.Error("The index server did not respond. ERROR: " + statusInfo.connectStatus);
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
								  UIErrorScope.CURRENT_USER,
						m_asOwner.GetString(1812, "ptmsgs_portalbrowsingmsgs"),
						m_asOwner.GetString(1812, "ptmsgs_portalbrowsingmsgs"));
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}

		ptCard.SetCardSettings(5, 1);       
		ptCard.SetCardSettings(4, 1);

		ptCard.SetCrawlerTag( m_asOwner.GetString(1635, "ptmsgs_portalbrowsingmsgs"));
		
		// A name or description is applied only when one is given. Setting 14 or 8 is set to 0
		// before the value is written. With null, whatever the import produces stays.
		if ( null != strCardName )
		{
			ptCard.SetCardSettings( 14, 0 );
			ptCard.SetName(strCardName);
		}
		if ( null != strCardDescription )
		{
			ptCard.SetCardSettings( 8, 0 );
			ptCard.SetDescription(strCardDescription);
		}
		// Associate the Card Property Bag
		ptCard.SetDocumentLocation(pbagCardProp);

		// Set the DataSource ID 
		ptCard.SetDataSourceID(nDataSourceID);

		// Get the document type ID, if not already provided.
		if ( 0 == nDocTypeID )
		{
			// Doc type lookup order: the ID passed in, then the mapping from the property bag,
			// then the user's default doc type. If all three give 0, an exception is thrown and
			// the unsaved card is abandoned.
			IPTDocumentTypeMap ptMap = (IPTDocumentTypeMap)m_ptSession.OpenGlobalObject(1, false);
			ptMap.Initialize(m_ptSession);

			nDocTypeID = ptMap.LookupByPropBag(pbagCardProp);

			// If no doc type ID was found 
			if ( 0 == nDocTypeID )
			{
					// get the default doctype
					IApplication application = ApplicationManager.GetInstance().GetApplication(
							AppConstants.MAIN_APPLICATION_NAME.ToString());
					PTDirPrefsVarPack vpPTDirPrefs = (PTDirPrefsVarPack)application.GetVarPackManager().GetVariablePackage("PTDirPrefsVarPack");
					nDocTypeID = vpPTDirPrefs.GetDefaultDocType();
				if ( 0 == nDocTypeID )
				{	
					throw new XPException(m_asOwner.GetString(1221, 
						"ptmsgs_portalbrowsingmsgs"));
				}
			}
		}
				
            	// Get the data source pointer 
	        IPTDataSource ptDS = (IPTDataSource)m_ptSession.GetDataSources().Open(nDataSourceID, false);

		
		// Create the document
		String strCardPropBagXML = pbagCardProp.SaveToXML(0);
		 // Imports the document from the XML form of the property bag into the new card before any
		 // override values are added.
		 ptDS.ImportDocument( strCardPropBagXML, nDocTypeID, ptCard, true, null );
		
		// set upload ID and server props if passed in.
		if ( null != m_duID && null != m_duServer )
		{
			// The upload ID and server are written only when both were set. They are cleared right
			// after, so they apply to this one card.
			IPTCardPropertyValues ptPropValues = ptCard.GetPropertyValues();

			IPTCardPropertyValue ptValue = ptPropValues.Add(62);
			ptValue.SetOverrideValue( m_duID );

			ptValue = ptPropValues.Add( 61 );
			ptValue.SetOverrideValue( m_duServer );

			m_duID = null;
			m_duServer = null;
		}
		
		// Store the card
		IPTServerContext ptSC = ptCard;
		// Store must come before UnlockObject. The new object ID is read after the store and
		// becomes the current card.
		ptSC.Store();
		ptSC.UnlockObject();

		m_nCurrentCardID = ptSC.GetObjectID();
	}

	/**
	 * Set the approval state of the given cards in the current folder
	 */
	public void doApproval(int[] arCardIDs, int nAction)
	{
		// One action is applied to each card in the current folder only. An exception stops the
		// loop, and cards already changed stay changed.
		try
		{
			int[] arFolderIDs = {m_nCurrentFolderID};
			int nNumCards = arCardIDs.length;
			for( int i=0; i<nNumCards; i++ )
			{
			  int nCardID = arCardIDs[i];
			  m_ptSession.GetCatalog().SetApprovalStateByCard(nCardID, nAction, arFolderIDs);
			}
        }
		catch(XPException xpe)
		{
			throw new XPException("Dir::doApproval Error in setting card approval" + xpe.GetMessage(), xpe);
		}
	}

	// Checks whether the property is one of the card's property IDs
	public boolean doesPropertyDescribeCard(Object[] arCardPropIDs, int nPropID)
	{
		for(int i=0; i<arCardPropIDs.length; ++i)
		{
			if(nPropID == XPConvert.ToInteger(arCardPropIDs[i]))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Helper function that converts between CardRefreshInfo base unit and standard date units
	 */

	private int ConvertCalendarUnit(int unit)
	{
		// Maps a refresh-info unit code to the calendar field code XPCalendar.Add expects. Unknown
		// codes fall back to 12, the same as unit 2.
		switch(unit)
		{
			case 2:
			{
				return 12;
			}
			case 3:
			{
				return 10;
			}
			case 4:
			{
				return 5;
			}
			case 5:
			{
				return 3;
			}
			case 6:
			{
				return 2;
			}
			case 7:
			{
				return 1;
			}
		}
		return 12;
	}

	/**
	Checks if this is a basic property and not a custom property.
	*/
	private boolean IsBasicCardProperty( CardPropertyObject cpo )
	{
		int nPropID = cpo.m_nPropID;
		boolean bReadOnly = cpo.m_bIsReadOnly;
		// IDs 1, 2, 5, 6 and 9, and every read-only property, count as basic.
		return (1 == nPropID || 2 == nPropID ||
				6 == nPropID || 5 == nPropID ||
				9 == nPropID ||
				bReadOnly);		
	}

	// Load All of the Related Resources of a folder
	private void LoadAllRelatedResources()
	{
		// Bits 1, 2, 4, 8 and 0x10 of the access type enable categories 71 to 75 in that order.
		// Mode 3 drops portlets. Failures are only logged.
		DirTempData td = (DirTempData)GetTempData();
		try
		{
			IPTSubPortalInfo ptSubPortalInfo = m_ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
			int nRRAccessType = ptSubPortalInfo.GetRelatedResourcesAccessType();

			boolean bViewRRCommunities = 0 != (1 & nRRAccessType);
			boolean bViewRRFolders = 0 != (2 & nRRAccessType);
			boolean bViewRRPortlets = 0 != (4 & nRRAccessType);
			boolean bViewRRExperts = 0 != (8 & nRRAccessType);
			boolean bViewRRContentManagers = 0 != (0x10 & nRRAccessType);

			// Related portlets are not shown in mode 3.
			if(3 == m_nDirMode)
				bViewRRPortlets = false;

			// Calculate the number of categories of RR to ask for.
			int nNumRRViewable = 0;
			if (bViewRRCommunities)	++nNumRRViewable;
			if (bViewRRFolders)	++nNumRRViewable;
			if (bViewRRPortlets)	++nNumRRViewable;
			if (bViewRRExperts)	++nNumRRViewable;
			if (bViewRRContentManagers)	++nNumRRViewable;

			// Holds only the viewable categories. Example: access type 5 gives {71, 73}.
			td.m_arRelatedResourceIDs = new int[nNumRRViewable];
			int nIndex = 0;
			if (bViewRRCommunities)	td.m_arRelatedResourceIDs[nIndex++] = 71;
			if (bViewRRFolders)	td.m_arRelatedResourceIDs[nIndex++] = 72;
			if (bViewRRPortlets)	td.m_arRelatedResourceIDs[nIndex++] = 73;
			if (bViewRRExperts)	td.m_arRelatedResourceIDs[nIndex++] = 74;
			if (bViewRRContentManagers)	td.m_arRelatedResourceIDs[nIndex++] = 75;
			
			Object[] arRRValues = (Object[])td.m_ptCurrentFolder.GetRelatedResources(td.m_arRelatedResourceIDs);

			for( int i=0; i<td.m_arRelatedResourceIDs.length; ++i )
			{	
				IPTQueryResult ptQR = (IPTQueryResult)arRRValues[i];
				// Results are parallel to the requested ID array. A null result leaves that
				// category's field null.
				if ( null == ptQR )
					continue;

				switch(td.m_arRelatedResourceIDs[i])
				{
					case 71:
						td.m_asqrRelatedCommunities = new ASQueryResultWrapper(ptQR);
						break;
					case 72:
						td.m_asqrRelatedFolders = new ASQueryResultWrapper(ptQR);
						break;
					case 73:
						td.m_asqrRelatedPortlets = new ASQueryResultWrapper(ptQR);
						break;
					case 74:
						td.m_asqrRelatedExperts = new ASQueryResultWrapper(ptQR);
						break;
					case 75:
						td.m_asqrRelatedContentManagers = new ASQueryResultWrapper(ptQR);
						break;
				}
			}
		}
		catch( Exception e )
		{
			log.Error(e, "Couldn't retrieve Related Resources");
		}

	}

	// Query all the documents of the folder (using the settings if value non-zero)
	private void QueryDocumentsEDIT(int ID)
	{
		DirTempData td = (DirTempData)GetTempData();
		try {
			// No documents are queried for the root folder.
			int nSkipResults; 
			int nMaxResults;
			// The root folder never gets a document query. Any range that is not fully 1-based
			// counts as no range and is reset to the first page.
			if (1 == m_nCurrentFolderID || false == (1 <= m_nRangeBegin && 1 <= m_nRangeEnd)) {
				if ( 1 == m_nCurrentFolderID ) {
					nSkipResults = 0;
					nMaxResults = 0;
					td.m_asqrDocuments = null;
				}
				else {
					// no valid range, use defaults
					m_nRangeBegin = 1;
					// Defaults to the first page of GetNumDocsPerPage() documents.
					nSkipResults = 0;
 					nMaxResults = GetNumDocsPerPage();
				}
			} else {
				nSkipResults = m_nRangeBegin - 1;
				int nRangeSize = m_nRangeEnd - m_nRangeBegin + 1;

				// Example: begin 11, end 20 gives skip 10, max 10.
				nMaxResults = (nRangeSize <= 0) ? GetNumDocsPerPage() :  nRangeSize;
			}
			if (1 != m_nCurrentFolderID)
			{
				boolean bShowUnapproved;
		
				// Unapproved cards are listed only in mode 2 and only for users with approve
				// rights. The card count below uses the same flag, so paging totals match the
				// listed rows.
				boolean bCanApprove = HasAccessToApproveCardInFolder();
		            if ( (m_nDirMode == 2) && bCanApprove) {
					bShowUnapproved = true;
				} else {
					bShowUnapproved = false;
				}
				
      		      	// Property IDs to fetch from query
 		    int nPropIDMask = 14680561;
			
			    int[][] arrSort;
			    Object oDefaultDatabaseOrderBy = new Integer(td.m_ptCurrentFolder.GetDefaultOrderBy());
				if (null == oDefaultDatabaseOrderBy)
			     	arrSort = null;
				else
				{
			      	arrSort = new int[1][2];
					arrSort[0][0] = XPConvert.ToInteger(oDefaultDatabaseOrderBy);
					arrSort[0][1] = 1;
				}
			    
		            // The wrapper applies skip and max rows. The folder's default database order
		            // drives the sort.
		            PTSortedDocumentsQueryWrapper qwDocuments =
				new PTSortedDocumentsQueryWrapper(td.m_ptCurrentFolder );
				qwDocuments.SetMaxRows(nMaxResults);
				qwDocuments.SetSkippedRows(nSkipResults);
			
				qwDocuments.QueryCards(nPropIDMask, bShowUnapproved, arrSort, null);
	
				// The total is counted separately, and m_nRangeEnd is then set to begin + rows -
				// 1. With no rows and begin 1 that gives 0, which the next query treats as no
				// valid range.
				td.m_asqrDocuments = qwDocuments;
				
				// get card total
				td.m_nTotalResults = td.m_ptCurrentFolder.QueryCardsCount( bShowUnapproved );
				
				// re-adjust of range.
				m_nRangeEnd = m_nRangeBegin + qwDocuments.GetCount() - 1;
	
			}
		} catch( Exception e ) {
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
											  UIErrorScope.CURRENT_USER, e,
					e.getMessage(), 
                                	e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			log.Error(e, "Document query through database failed.");
		}
	}
	
        /**
	   * Query all the documents of the folder using search
	   *
	   * @param ID : integer id of the folder containing the documents
         * should be queried.
	   */
	private void QueryDocumentsSEARCH(int ID) {
		// Search Response Warning
		_warning = null;
		
		DirTempData td = (DirTempData)GetTempData();
	    try {
			int nSkipResults; 
			int nMaxResults;
			// The range is 1-based and inclusive. Example: begin 21, end 40 gives skip 20, max 20.
			// If end is below begin, the page size falls back to GetNumDocsPerPage().
			if (1 <= m_nRangeBegin && 1 <= m_nRangeEnd) {
			    nSkipResults = m_nRangeBegin - 1;
				int nRangeSize = m_nRangeEnd - m_nRangeBegin + 1;
				nMaxResults = (nRangeSize <= 0) ? GetNumDocsPerPage() :  nRangeSize;
			} else {
				// no valid range, use defaults
				m_nRangeBegin = 1;
				nSkipResults = 0;
				nMaxResults = GetNumDocsPerPage();
			}
            
			IPTSearchRequest ptSR = m_ptSession.GetSearchRequest();
			
			// Create basic query limited to the folder
			int[] folderid = new int[1];
                        folderid[0] = ID;
                        IPTSearchQuery ptQuery = ptSR.CreateBasicQuery("*","");
                        // Limits the search to the one folder passed in.
                        ptSR.SetSettings(20, folderid);
                        ptSR.SetSettings(23, Boolean.FALSE);
                        ptSR.SetSettings(15, new Integer(1));
                        // 18 is the same value GetObjectType reports for this model's objects.
                        ptSR.SetSettings(17, new  int[] {18});
                        ptSR.SetSettings(34, "dirbrowse");

			// Establish an OrderBy property
    		int nDefaultSearchOrderBy;
			// Zero means no sort has been chosen yet. The folder's default search order is stored
			// in the model so the header links built afterwards show it as the active column.
			if (0 == m_nSortingPropertyID)
    		{
    			// This is the default case and the model's sorting property should be set to the folder's default orderby.
    			nDefaultSearchOrderBy = m_nSortingPropertyID = td.m_ptCurrentFolder.GetDefaultSearchOrderBy();
    			// Date properties default to descending, stored as the negated ID. Example:
    			// default 3 becomes -3.
    			if (IsDateProperty(nDefaultSearchOrderBy))
    			{
    				nDefaultSearchOrderBy = m_nSortingPropertyID = -nDefaultSearchOrderBy;
    			}
    		}
    		else
    		{
    			// Default case previously determined, use model's value.
    			nDefaultSearchOrderBy = m_nSortingPropertyID;
    		}

			// The sign only carries direction. Rights are checked on the property ID itself.
			int nAbsoluteSearchOrderBy = nDefaultSearchOrderBy > 0 ? nDefaultSearchOrderBy : -nDefaultSearchOrderBy;

			//check for right on the search order by property
			//othewise switch over to name
			if (!m_ptSession.GetSessionInfo().CheckPropertySearchRight(nAbsoluteSearchOrderBy))
			{
				// Without search rights on the sort property, this query sorts by 1 instead.
				// m_nSortingPropertyID keeps the original value, so the header still marks that
				// column.
				nDefaultSearchOrderBy = 1;
			}

			ptSR.SetSettings(35, new Integer(nDefaultSearchOrderBy));


			// "FN" is the one description type that leaves property 2 out of the request.
			boolean bGetDescription = false == GetDocDescriptionType().equals("FN");

			// Four fixed properties plus the description when wanted, plus one per chosen column.
			// Example: two columns and descriptions on gives 5 + 2 = 7 slots: 1, 2, 4, 3, 7, c1,
			// c2.
			int[] arPropIDs = new int[bGetDescription ? 5 + m_xpPropColumns.GetSize() : 4 + m_xpPropColumns.GetSize()];
			int nPropIDIndex = 0;
			arPropIDs[nPropIDIndex++] = 1;
			if (true == bGetDescription) 
				arPropIDs[nPropIDIndex++] = 2;
			arPropIDs[nPropIDIndex++] = 4;
			arPropIDs[nPropIDIndex++] = 3;
			arPropIDs[nPropIDIndex++] = 7;
			
                        // Get all the selected properties
                        for( int i=0; i < m_xpPropColumns.GetSize(); i++ )
                        {
                           Object[] arPropInfo = (Object[])m_xpPropColumns.GetElement(i);
                           int nPropID = XPConvert.ToInteger(arPropInfo[0]);
			   arPropIDs[nPropIDIndex++] = nPropID;
                        }
                        ptSR.SetSettings(40, arPropIDs);
                        ptSR.SetSettings(30, Boolean.FALSE);
                        ptSR.SetSettings(32, Boolean.FALSE);
                        ptSR.SetSettings(31, Boolean.FALSE);
			ptSR.SetSettings(10, new Integer(nSkipResults));
                        ptSR.SetSettings(11, new Integer(nMaxResults));

			// A document type filter is sent only for positive IDs. The default -1 means no
			// filter.
			if (m_nDocumentTypeId > 0)
				ptSR.SetSettings(82, XPConvert.ToString(m_nDocumentTypeId));

			// Search
                        td.m_ptSearchDocuments = ptSR.Search (ptQuery);
			// The total comes from the search, not from the page. GetCardRange reports it as the
			// overall count.
			td.m_nTotalResults  = td.m_ptSearchDocuments.GetTotalMatches(); 		
			// re-adjust range end.
                        m_nRangeEnd = m_nRangeBegin + td.m_ptSearchDocuments.GetResultsReturned() - 1;

			// Check for Search Response Warning
			int  warning = td.m_ptSearchDocuments.GetWarning();
			// Only codes 1 to 3 produce a warning. Any other nonzero code leaves _warning null.
			// The warning is reset at the start of every search, so it never outlives the query
			// that raised it.
			if (0 != warning) {
				switch(warning) {
				case 1:
					_warning = new QueryTimeoutWarning(m_asOwner);
					break;
				case 2:
					_warning = new WildcardExpansionWarning(m_asOwner);
					break;
				case 3:
					_warning = new PartialQueryWarning(m_asOwner);
					break;
				}
			}
			
		} catch( Exception e ) {
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
											  UIErrorScope.CURRENT_USER, m_asOwner.GetString(152, "ptmsgs_portalbrowsingmsgs"),
					e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			log.Error(e, "Document query through search failed.");
		}
	}

      /**
	   * Use this function to query the current folder.
	   *
	   * @param ID : folder ID.
	   */
	private boolean QueryFolders(int ID)
	{
		// Opens the folder and fills subfolders and related resources into temp data. It returns
		// false only when the open fails, and then leaves the model unchanged.
		DirTempData td = (DirTempData)GetTempData();
		boolean bLoadedSuccess = true;
		IPTFolder ptFolder = null;
		try
		{
				IPTCatalog ptCatalog = m_ptSession.GetCatalog();
				ptFolder = ptCatalog.OpenFolder(ID, false);
		}
		catch( Exception e )
		{
			UIError myError = new UIError( UIErrorLevel.SERIOUS,
				UIErrorScope.CURRENT_USER, null,
				m_asOwner.GetString(151, "ptmsgs_portalbrowsingmsgs"),e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			bLoadedSuccess = false;
		}

		if (ptFolder != null)
		{
			td.m_ptCurrentFolder = ptFolder;
			m_nCurrentFolderID = ID;
			
			// Users without edit rights are moved from mode 2 to mode 1 before anything
			// mode-dependent runs below.
			if ( 2 == m_nDirMode && false == HasAccessToEditFolder() )
			{
				m_nDirMode = 1;
				log.Info("user does not have edit rights on this folder.  switching to browse mode");
			}

			//nothing to do if we are at max folder level
			if (IsAtMaxFolderLevel())
			{
				// At the maximum level no subfolders are queried. Related resources still load in
				// mode 1 before the early return.
				td.m_asqrSubFolders = null;
				if (1 == m_nDirMode)
				{
					LoadAllRelatedResources();
				}
				return bLoadedSuccess;
			}

			// The search route needs mode 1, the shared config flag, and a non-root folder.
			if (RetrieveSubFoldersThroughSearch())
			{
				long lSearchQuery_BEFORE = XPSystem.GetCurrentTimeMilliSec();
				
				// returns search response
				td.m_srSubFolders = SearchSubFolders(ID, ptFolder.GetFolderLevel());

				long lSearchQuery_AFTER = XPSystem.GetCurrentTimeMilliSec();
				long lSearchQuery_ELAPSED = lSearchQuery_AFTER - lSearchQuery_BEFORE;

				// Fills m_srSubFolders and m_arMappedSubFolderIndex here. The database route fills
				// m_asqrSubFolders instead, and each getter must read the pair that matches
				// RetrieveSubFoldersThroughSearch().
				int nSearchFolderCount = td.m_srSubFolders.GetResultsReturned();
				log.Info(" SubFolder Query via SEARCH Found RowCount=" + nSearchFolderCount + " in " + lSearchQuery_ELAPSED + "ms");

				// returns count and index of the subfolders including viewable subsubfolders.
				td.m_arMappedSubFolderIndex = CalculateReportMapping(td.m_srSubFolders, ptFolder.GetFolderLevel());
			}
			else
			{
				try 
				{				
					//if level is set to 0 - only the folders in the current folder are fetched
					//if level is set to 1 - then include subsubfolders in the query
					int nLevel = 0;
					// Level 0 asks for direct children only. Level 1 adds subsubfolders, which is
					// used only outside mode 3 and only when the preference asks for them.
					int nPropIDsForQuery = 131281;
					if (3 == m_nDirMode)
					{
						nLevel = 0;
					}
					else if (GetNumSubSubFolders() > 0)
					{
						//set the level based on setting
						nLevel = 1;
					}
					nPropIDsForQuery |= 0x20;		

					Object[][] filter = null;
					// In the root folder the filter hides one child. Its layout {1, 2, 2} has the
					// same shape as the ID filter in GetMoreRelatedResources, and the last 2 is
					// the ID InUnclassifiedCardsFolder checks.
					if (m_nCurrentFolderID == 1)
					{
						// The Unclassified folder is filtered out unless we are in mode 2
						// and the user has the right to create cards in the unclassified folder.
						boolean bHasAccessToUnclassifiedFolder = 
								CheckForActivityRight(41);
								
						if ( m_nDirMode != 2 || false == bHasAccessToUnclassifiedFolder )
						{
							filter = new Object[3][1];
							filter[0][0] = new Integer(1);
							filter[1][0] = new Integer(2);
							filter[2][0] = new Integer(2);
						}
					}
					IPTQueryResult ptqrSubFolders = null;
					
					// Mode 2 always queries level 0, so no subsubfolders appear while editing.
					if (2 == m_nDirMode)
					{
						// want all our children
						ptqrSubFolders = td.m_ptCurrentFolder.QuerySubfolders(
							nPropIDsForQuery, 0,
							new Integer(16),
							0, 
							-1, filter);
					} else {                                        
						// we want all folders sorted
						long lDBQuery_BEFORE = XPSystem.GetCurrentTimeMilliSec();
						
						ptqrSubFolders = td.m_ptCurrentFolder.QuerySubfolders(
							nPropIDsForQuery, nLevel,
							new Integer(16),
							0,
							-1, filter);

						long lDBQuery_AFTER = XPSystem.GetCurrentTimeMilliSec();
						long lDBQuery_ELAPSED = lDBQuery_AFTER - lDBQuery_BEFORE;

						int nDBFolderCount = ptqrSubFolders.RowCount();
						log.Info(" SubFolder Query via DATABASE Found RowCount=" + nDBFolderCount + " in " + lDBQuery_ELAPSED + "ms");
					}
					td.m_asqrSubFolders = new ASQueryResultWrapper (ptqrSubFolders);
							
				} catch (Exception e) {
						// Database failures propagate as XPException. An open failure above is
						// only reported to the user.
						throw new XPException("Error querying folders. Check ptspy log for specific error.", e);
				}
			}
			// Related resources are skipped in mode 2 and in the root folder.
			if (2 != m_nDirMode && false == InRootFolder() )
			{
				LoadAllRelatedResources();
			}
		}
		return bLoadedSuccess;
	}

      /**
	* Helper function
	*/
	public boolean RetrieveSubFoldersThroughSearch()
	{
		// All three conditions must hold for search-based subfolder browsing. Every other case
		// uses the database query.
		return 1 == m_nDirMode && s_bSubfolderQueryThroughSearch &&
				1 != m_nCurrentFolderID &&
				3 != m_nDirMode;
	}

        /**
	   * Search the subfolders of the current folder
	   *
	   * @param nFolderID : ID of the folder to search
         * @param nCurrentLevel : current level of the folder to be searched.
	   */
	public IPTSearchResponse SearchSubFolders(int nFolderID, int nCurrentLevel)
	{
		
	        	IPTSearchRequest ptSR = m_ptSession.GetSearchRequest();
		int[] folderid = new int[1];
		folderid[0] = nFolderID;
		        
		    // Create advanced search filter by searching for folderlevel fields
	        IPTFilter filterLevel = CreateSubFolderSearchFilter(nCurrentLevel);
                
                // Create advanced query by setting filter and query field
   		IPTSearchQuery ptQuery = ptSR.CreateAdvancedQuery(filterLevel);
		        
		// folderid setting will get the subfolder's of the current folderid
                ptSR.SetSettings(20, folderid);

           // Unlike the document search, this search is set to TRUE, and it targets 17, the value
           // this file also passes with folder IDs.
           ptSR.SetSettings(23, Boolean.TRUE);
 
    		ptSR.SetSettings(15, new Integer(1)); 
             ptSR.SetSettings(17, new  int[] {17});
             
             ptSR.SetSettings(34, "dirfolderbrowse");
 
	// Results are ordered by property 10. CalculateReportMapping keeps that order for subfolders.
	int nDefaultSearchOrderBy = 10;
	ptSR.SetSettings(35, new Integer(nDefaultSearchOrderBy));

		int[] arPropIDs;		
		arPropIDs = new int[]
                          { 
			        1,
				3,
    				11
                          };
	   ptSR.SetSettings(41, Boolean.FALSE);
	   ptSR.SetSettings(40, arPropIDs);
	   ptSR.SetSettings(30, Boolean.FALSE);
	   ptSR.SetSettings(32, Boolean.FALSE);
           ptSR.SetSettings(31, Boolean.FALSE);
	   ptSR.SetSettings(10, new Integer(0));
           // All subfolders come back in one page capped at 10000 rows. Rows past the cap are
           // never mapped or counted.
           ptSR.SetSettings(11, new Integer(10000));
	   
            return ptSR.Search (ptQuery);
	}

	/**
	* Helper for SearchSubFolders
	*/

	public IPTFilter CreateSubFolderSearchFilter(int nCurrentLevel)
	{
		// Matches level + 1 only, or level + 1 and level + 2 when subsubfolders are shown.
		// Example: current level 3 searches for levels 4 and 5.
		IPTFilter filter = PortalObjectsFactory.CreateSearchFilter();

		IPTPropertyFilterStatement statementThisLevel = (IPTPropertyFilterStatement) filter.GetNewFilterItem(1);
		// Searching for folders one level below the current one
		statementThisLevel.SetOperand(11);
		statementThisLevel.SetOperator(1);
		statementThisLevel.SetValue(XPConvert.ToString(nCurrentLevel + 1));

		IPTPropertyFilterStatement statementNextLevel = (IPTPropertyFilterStatement) filter.GetNewFilterItem(1);
		// and folders two levels below
		statementNextLevel.SetOperand(11);	
		statementNextLevel.SetOperator(1);
		statementNextLevel.SetValue(XPConvert.ToString(nCurrentLevel + 2));
		
		IPTPropertyFilterClauses clause = (IPTPropertyFilterClauses) filter.GetNewFilterItem(2);
		clause.SetOperator(2);

		clause.AddItem(statementThisLevel,0);
		clause.AddItem(statementNextLevel,1);

		// GetNumSubSubFoldersToDisplay() needs the current folder in temp data, which QueryFolders
		// sets before this runs.
		if ( 0 < GetNumSubSubFoldersToDisplay() )
		{
			
			filter.SetPropertyFilter(clause);	
		}
		else
		{
			filter.SetPropertyFilter(statementThisLevel);
		}
		
                 return filter;

	}
	
	/**
	* This function is used to get the row index from search
	* response object which has the information of the subfolder at 'nIndex'
	*/
	public int GetFolderSearchMapping(int nIndex)
	{

		
		DirTempData td = (DirTempData)GetTempData();
		
		return td.m_arMappedSubFolderIndex[nIndex];
		
	}
	
	
	/**
	* Map display order to search result rows: each subfolder followed by
	* up to the configured number of its subsubfolders.
	*/
	public int[] CalculateReportMapping(IPTSearchResponse ptSR, int nCurrentLevel)
	{
		// Builds the display order for search-based subfolder browsing. Each entry is a row index
		// into the search response, and each level+1 subfolder is followed by up to
		// GetNumSubSubFoldersToDisplay() of its level+2 children. Example: the current level is 3,
		// N is 1 and the rows are [0: level 4 id 10, 1: level 5 parent 10, 2: level 5 parent 10,
		// 3: level 4 id 11]. The result is [0, 1, 3]. Row 2 is dropped because parent 10 already
		// has its one child.
		int nSubFolderLevel      = nCurrentLevel + 1; 
		int nSubSubFolderLevel   = nCurrentLevel + 2;
			
	   	int nSubFolderIndex;
        int nSubSubFolderIndex;
        int nResultCount;
    	int nPotentialSubFolderLevel;
		int nPotentialSubSubFolderLevel;

		int nNumSubSubFoldersToDisplay = GetNumSubSubFoldersToDisplay();
		int nSubSubFolderCount = 0;		
		String strParentFolder;
		int nParentFolderID;
		int nSubFolderID;
		int nReportMappingIndex = 0;
		     
		nResultCount = ptSR.GetResultsReturned();
		// Sized to the full row count as an upper bound. Each row is added at most once, so the
		// used part never exceeds it.
		int[] arReportMapping = new int[nResultCount];

		//Loop through the collection of subfolders. Pick up the subfolders only
		//Then de-serialize the parent id field and compare the id with the
		//returned subfolder. If these match, then the subsubfolder the currently
		//being processed is the child of this subfolder. So this row can be added
		// to the map. 
                 
		// Optimization : Iterate through the full result list only
		// if subsubfolders need to be displayed.
		for ( nSubFolderIndex = 0; nSubFolderIndex < nResultCount; nSubFolderIndex++)
                {
			// Only level+1 rows start a group. Level+2 rows are added only under the subfolder
			// they belong to, so a level+2 row whose parent is not among the returned level+1 rows
			// never appears.
			nPotentialSubFolderLevel = ptSR.GetFieldsAsInt(nSubFolderIndex, 11);
			if (nPotentialSubFolderLevel == nSubFolderLevel)
			{
				arReportMapping[nReportMappingIndex++] = nSubFolderIndex;
				  
				// With no subsubfolders to show, the inner scan is skipped and the mapping holds
				// only subfolder rows.
				if ( 0 < nNumSubSubFoldersToDisplay )
				{
        		    // Field 51 of a subfolder row is compared below with the parent ID taken from
        		    // each subsubfolder row.
        		    nSubFolderID = ptSR.GetFieldsAsInt(nSubFolderIndex, 51);
				    nSubSubFolderCount = 0;
				    for (nSubSubFolderIndex = 0; nSubSubFolderIndex < nResultCount; nSubSubFolderIndex++)
				    {
					    nPotentialSubSubFolderLevel = ptSR.GetFieldsAsInt(nSubSubFolderIndex, 11);
					    if (nPotentialSubSubFolderLevel == nSubSubFolderLevel)
					    {
						    // The parent comes back as a string in internal field 1. The first two
						    // characters are dropped before the rest is parsed as an integer, so a
						    // value shorter than two characters throws here.
						    strParentFolder = (String)ptSR.GetResultInternalField(nSubSubFolderIndex, 1);
						    nParentFolderID = XPConvert.ToInteger(strParentFolder.substring(2));
						    if (nParentFolderID == nSubFolderID)
						    {
							    arReportMapping[nReportMappingIndex++] = nSubSubFolderIndex;
							    nSubSubFolderCount++;
						    }
							
						    // Stops the scan for this subfolder once its quota of children is
						    // reached. Children later in the result set are not shown.
						    if (nNumSubSubFoldersToDisplay == nSubSubFolderCount)
						    {
							    break;
						    }
					    }
				    }
				}
			}
		}
		// Copies only the filled part, so the returned length is the number of displayed folders.
		// GetSubFolderCount relies on that length.
		int[] arReturn = new int[nReportMappingIndex];
		
		for (int i = 0; i < nReportMappingIndex; i++)
		{
			arReturn[i] = arReportMapping[i];	
		}
		return arReturn;
	}
        /**
         * Properties 3 and 4 always count as dates without a lookup. Other IDs below 100 never do.
         * Above that, type 7 decides, the same type GetCustomFields formats as a date.
         */
        public boolean IsDateProperty(int nPropertyID)
        {
        	int nPropIDCache = nPropertyID;
        	
            // Do not check property type for last mod or created in search!
            if (nPropertyID == 3 
                 || nPropertyID == 4)
            return true;

	    // not default properties
	    if (nPropertyID < 100)
		    return false;
    	
	    int nPropType;
	    // The single-entry last-checked pair and m_xpDateProps are static, so every model instance
	    // shares them. Cached types are never reloaded.
	    int nLastID;
	    int nLastType;
	    synchronized (DirModel.class)
	    {
	    	nLastID = m_nLastCheckedPropID;
	    	nLastType = m_nLastCheckedPropType;
	    }
	    if (nLastID == nPropIDCache)
	    	nPropType = nLastType;
	    else
	    {
	    	// try cache
	      	Object oProp = m_xpDateProps.GetElement(new Integer(nPropIDCache));
	      	if (null != oProp)
	    		nPropType = XPConvert.ToInteger(oProp);
	    	else // open the property
	    	{
	        	IPTProperty ptProp;
	      		try
	      		{
		        	ptProp = (IPTProperty)m_ptSession.GetProperties().Open(nPropIDCache, false);
		        	nPropType = ptProp.GetType();
		        	m_xpDateProps.PutElement(new Integer(nPropIDCache), new Integer(nPropType));
		      	}
		      	catch (PTException pte)
		      	{
		        	// A property that cannot be opened counts as not a date and is not cached, so
		        	// the next call tries again.
		        	return false;
		      	}
	      	}
	      	synchronized (DirModel.class)
	      	{
	      		m_nLastCheckedPropID = nPropIDCache;
	      		m_nLastCheckedPropType = nPropType;
	      	}
	    }
	    return (7 == nPropType);
        }

        /**
	   * Get array of custom property value objects
	   *
	   * @param _nObjectIndex : index of object in the query result represented by this mvc
         * @param xpCustomProps : arraylist containing the custom properties selected by the user
         * @param xpLocale : Locale to use for formatting data properties
         * @param xpTimeZone : TimeZone to use for formatting data properties
	   *
	   * @return XPArrayList array of string containing the custom properties information to be
         * displayed for the given object.
	   */
	public XPArrayList GetCustomFields(int _nObjectIndex, XPArrayList xpCustomProps, XPLocale xpLocale, XPTimeZone xpTimeZone)
    {
        // Returns one string per column in the order of xpCustomProps. Null values and types other
        // than 3, 8 and 7 give "".
        XPArrayList xpCustomFields = new XPArrayList();
        for( int i = 0; i < xpCustomProps.GetSize(); i++)
	    {
	        Object[] arPropInfo = (Object[])xpCustomProps.GetElement(i);
            int nPropID = XPConvert.ToInteger(arPropInfo[0]);
            int nPropType = XPConvert.ToInteger(arPropInfo[2]);
            Object oPropValue = GetObjectFields(_nObjectIndex, nPropID);
            String strPropValue;
            if ( null == oPropValue )
		strPropValue = "";
	    else
	    {
        		switch(nPropType)
			{
				case 3:
					strPropValue = XPConvert.ToString(oPropValue);
					break;
				case 8:
					strPropValue = (String)oPropValue;
					break;
				case 7:
					XPDateTime dtDate = (XPDateTime)oPropValue;
                                        // Dates are formatted in the locale and time zone passed
                                        // in, not the model's own.
                                        XPDateFormat xpDateTimeFormat = XPDateFormat.GetDateTimeInstance(3, 3, xpLocale, xpTimeZone);
		        		strPropValue = xpDateTimeFormat.Format(dtDate);
					break;
				default:
					strPropValue = "";
			}
		}
        		xpCustomFields.Add(strPropValue);
        }
        return xpCustomFields;
	}

    /**
     * Request-scoped scratch state reached through GetTempData. Loaded objects and query results
     * live here, and CleanupTempData clears the search responses.
     */
    private static class DirTempData {
		public boolean m_bLoadedFolder = false;
		
		// Doc Query Result	
		public IASQueryResult m_asqrDocuments = null; // folder documents query result
		
		// Related Resources
		public IASQueryResult m_asqrRelatedCommunities = null;
		public IASQueryResult m_asqrRelatedContentManagers = null;
		public IASQueryResult m_asqrRelatedExperts = null;
		public IASQueryResult m_asqrRelatedFolders = null;
		public IASQueryResult m_asqrRelatedPortlets = null;
		
 		// Sub Folders Result
 		public IASQueryResult m_asqrSubFolders = null;
 		public IPTSearchResponse m_srSubFolders = null;
 		/**
 		 * Display position to search row. It is filled only on the search route and read through
 		 * GetFolderSearchMapping.
 		 */
 		public int[] m_arMappedSubFolderIndex = null;

  		// Cards and Folders
  		public IPTCard m_ptCurrentCard = null;
		public IPTFolder m_ptCurrentFolder = null;
		public IPTSearchResponse m_ptSearchDocuments = null;
		
		// CardProperties
                public XPSortedDictionary m_xpBasicProperties = null;
		public XPSortedDictionary m_xpCardInformation = null;
		public XPSortedDictionary m_xpCustomProperties = null;

		// Various caches
		public int[] m_arRelatedResourceIDs = null;
		public int m_nCreatedFolderID;
  		public int m_nCurrentRRCategoryID = -1;
  		public int m_nCurrentRRObjectID = -1;
		/**
		 * -1 means no folder has been chosen for "more" display.
		 */
		public int m_nMoreFolderID = -1;
		// The total results for the currently loaded sort
		public int m_nTotalResults = 0;

		// User Prefs
		public XPLocale m_xpLocale;
		public XPTimeZone m_xpTimeZone;
	}

	/**
         * Set save data flag
         */
	public void SetSaveTempData ( boolean _saveTempData )
	{
		// Raising this keeps the simple-submit values through the next CleanupTempData only.
		m_bCSSaveURL = _saveTempData;  
	}

        /**
         * Get the document type ID parameter associated with this search.
         */
	public int GetDocumentTypeId()
	{
		return m_nDocumentTypeId;
	}
	
        /**
         * Set the document type ID parameter.
         */
	public void SetDocumentTypeId( String documentTypeId )
        {
		// The text must parse as an integer. The value is sent as a search filter only when it is
		// positive.
		m_nDocumentTypeId = XPConvert.ToInteger(documentTypeId);
	}
}
