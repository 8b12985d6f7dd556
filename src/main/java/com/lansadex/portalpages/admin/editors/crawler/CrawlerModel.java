/*
 * Backs a crawler editor: it loads a crawler object's settings into plug-in models owned by the
 * activity space, reads their posted form values, and writes the results back onto the crawler and
 * its taxonomist. The models are the destination folder picker, card security, content language,
 * link settings, the job schedule and one document-type list per type-map section.
 * DoTaskOnStartEditor fills the models and the cached flags, and SavePage and SaveMainDP fold each
 * posted page into the crawler and taxonomist settings bit masks. DoTaskBeforeStore then copies
 * model contents onto the crawler, and DoTaskAfterStore runs follow-up work after the store.
 * Editor type 1 initializes a crawler from a data source ID in the form data, while type 2 reads
 * the crawler's existing start location, runtime configuration and destination folders.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobModel;
import com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeListModel;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portalpages.common.linksettings.LinkSettingsPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTACLSyncMap;
import com.lansadex.server.IPTCardRefreshAdmin;
import com.lansadex.server.IPTCardRefreshAgent;
import com.lansadex.server.IPTCardRefreshInfo;
import com.lansadex.server.IPTCrawler;
import com.lansadex.server.IPTCrawlerManager;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTDocumentTypeMap;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTTaxonomist;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.crawlers.IPTCrawlerConfig;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Subclasses supply the main page name, which receives the folder picker's client validation, and
 * fill the start-location property bag for editor type 1; the rest of the editing flow lives here.
 */
public abstract class CrawlerModel extends ObjEditorModel implements ICrawlerModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.crawler.CrawlerModel");
	/**
	 * Same key that GetDataSourceIDFromQS reads as a literal from the form data.
	 */
	public static final String QS_CRAWLEREDITOR_DATASOURCE_ID = "dataSourceID";

	/**
	 * Set when ChangeMirroringStatus trims the folder list to one row; nothing in this class
	 * resets it.
	 */
	public boolean m_bDisplayMirroringAlert = false;
	/**
	 * Set from the in_cb_ApplyExisting checkbox on the link settings page; when true,
	 * DoTaskAfterStore pushes the link settings onto existing cards.
	 */
	public boolean m_bRefreshExistingCards = false;
	/**
	 * Hold the counts the crawler returns when its deleted-card and rejected-card memories are
	 * cleared; they stay 0 until a clear runs.
	 */
	public int m_nDeletionCards = 0;
	public int m_nRejectionCards = 0;
	public String m_sDataSourceName = "";
	/**
	 * For type 1 these are fresh bags; for type 2 they come from the crawler. Thread counts saved
	 * by SaveAdvSettingsPage go through a local bag, so crawlerRuntimeConfig is not updated by
	 * them.
	 */
	protected IXPPropertyBag m_pbStartLocation;
	protected IXPPropertyBag crawlerRuntimeConfig;
	/**
	 * Filled once by InitMirroringAndACLImportFlags from the web service provider info; they
	 * decide which checkboxes SaveMainDP reads.
	 */
	protected boolean m_bDSSupportMirroring = false;
	protected boolean m_bSupportsACLImport = false;
	/**
	 * True when crawler settings bit 2 or 4 is set at start; SaveAdvSettingsPage later replaces it
	 * from in_cb_OnlyNewDocs, and StoreAdvSettings clears the related bits when it is false.
	 */
	protected boolean m_bImportOnlyNewLinks;
	/**
	 * Number of type-map sections, set by StartGbDocTypeList; the before-store and come-back loops
	 * use it to address models named TypeMapCrawlerEditor0 up to the count minus one.
	 */
	private int m_nDocMapSectionCount;

	public void ClearDeletionHistory()
	{
		// The crawler's return value is kept as the count to show.
		m_nDeletionCards = ((IPTCrawler)m_ptObject).ClearDeletedCardsMemory(true, false);
	}

	public String GetDataSourceName()
	{
		return m_sDataSourceName;
	}

	public void ClearRejectionHistory()
	{
		m_nRejectionCards = ((IPTCrawler)m_ptObject).ClearCardRejectsMemory(true);
	}

	/**
	 * Reconciles the destination folder picker with settings bit 0x20000, the bit in_cb_Mirror
	 * drives. When set, the tree becomes single-select and every row after the first is removed;
	 * for example, three rows give the delete list {1, 2}. When clear, multi-select is restored
	 * and rows are kept. The tree ID is reset in either case.
	 */
	public void ChangeMirroringStatus()
	{
		int nCrawlerSettings = GetCrawlerSettings();
		SelectPTObjectModel mySelectDestFoldersModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectFolderCrawlerEditor");
		mySelectDestFoldersModel.ResetTreeID();
		if(0 != (nCrawlerSettings & 0x20000))
		{
			mySelectDestFoldersModel.SetTreeMultiSelect(false);
			PTGrowableSortedArrayWrapper saItems = mySelectDestFoldersModel.GetItems();
			if(saItems.GetCount() > 1)
			{
				int[] arrRowsToDelete = new int[saItems.GetCount() - 1];
				for(int i = 0; i < (saItems.GetCount() - 1); i++)
				{
					arrRowsToDelete[i] = i + 1;
				}
				saItems.RemoveRows(arrRowsToDelete);
				m_bDisplayMirroringAlert = true;
			}
		}
		else
		{
			mySelectDestFoldersModel.SetTreeMultiSelect(true);
		}
	}

	/**
	 * The job model finishes first; the refresh push runs only when the link settings page ticked
	 * in_cb_ApplyExisting.
	 */
	public void DoTaskAfterStore()
	{
		( (SetJobModel)m_asOwner.GetModel("SetJob")).DoTaskAfterStoreSetJob();
		if(m_bRefreshExistingCards)
		{
			ApplyRefreshSettingsToExistingCards();
		}

	}

	/**
	 * Copies model state onto the crawler before it is stored. StoreAdvSettings relies on
	 * m_bImportOnlyNewLinks as last set by SaveAdvSettingsPage, and the type-map loop relies on
	 * the section count recorded at start.
	 */
	public void DoTaskBeforeStore()
	{
		StoreDestFolders();
		StoreContentLanguage();
		StoreLinkSettings();
		StoreAdvSettings();
		((ObjectSecurityModel)m_asOwner.GetModel("CardSecurityCrawlerEditor")).Finish();
		((SetJobModel)(m_asOwner.GetModel("SetJob"))).DoTaskBeforeStoreSetJob();
		for(int i = 0; i < m_nDocMapSectionCount; i++)
		{
			GbDocTypeListModel myGbDocTypeModel = (GbDocTypeListModel)m_asOwner.GetModel("TypeMapCrawlerEditor" + i);
			myGbDocTypeModel.Finish();
		}

	}

	/**
	 * Each type-map model is told its own section index so it can restore its state.
	 */
	public void DoTaskOnComeBackFromSubEditor()
	{
		super.DoTaskOnComeBackFromSubEditor();
		((SelectPTObjectModel)m_asOwner.GetModel("SelectJobObjectEditor")).DoTaskOnComeBackFromSubEditor();
		for(int i = 0; i < m_nDocMapSectionCount; i++)
		{
			GbDocTypeListModel myGbDocTypeModel = (GbDocTypeListModel)m_asOwner.GetModel("TypeMapCrawlerEditor" + i);
			myGbDocTypeModel.DoTaskOnComeBackFromSubEditor(i);
		}

	}

	/**
	 * The capability flags and the data source name are read first; then each plug-in model is
	 * initialized from the crawler. StartGbDocTypeList sets the section count that later loops
	 * over the type-map models depend on. For type 1 the object security and migration history
	 * menu links are hidden.
	 */
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		InitMirroringAndACLImportFlags();
		InitDataSourceName();
		StartSelectFolder();
		((SetJobModel)m_asOwner.GetModel("SetJob")).DoTaskOnStartSetJob(m_ptObject, m_Session, GetEditorType());
		StartContentLanguage();
		StartLinkSettings();
		StartCardSecurity();
		StartImportSettings();
		StartGbDocTypeList();
		if(1 == GetEditorType())
		{
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
		}

	}

	/**
	 * Opens the crawler's data source only to cache its localized name for display.
	 */
	private void InitDataSourceName()
	{
		IPTDataSource ptDataSource = (IPTDataSource)m_Session.GetDataSources().Open(((IPTCrawler)m_ptObject).GetDataSourceID(), false);
		m_sDataSourceName = ptDataSource.GetLocalizedName();
	}

	public int GetCrawlerSettings()
	{
		return ((IPTCrawler)m_ptObject).GetSettings();
	}

	public int GetDocMapSectionCount()
	{
		return m_nDocMapSectionCount;
	}

	public boolean GetImportOnlyNewLinks()
	{
		return m_bImportOnlyNewLinks;
	}

	public boolean GetSupportMirroring()
	{
		return m_bDSSupportMirroring;
	}

	public boolean GetSupportsACLImport()
	{
		return m_bSupportsACLImport;
	}

	/**
	 * Settings mask of the crawler's taxonomist, kept separate from the crawler's own mask
	 * returned by GetCrawlerSettings.
	 */
	public int GetTaxSettings()
	{
		return ((IPTCrawler)m_ptObject).GetTaxonomist().GetSettings();
	}

	/**
	 * Saves the folder and card security sections, then edits both masks from checkbox presence,
	 * since unticked checkboxes are absent from the form data. Always returns 1, even when writing
	 * the masks fails and only a log entry is made.
	 */
	public int SaveMainDP(XPHashtable _htFormData)
	{
		((SelectPTObjectModel)m_asOwner.GetModel("SelectFolderCrawlerEditor")).SaveSection(_htFormData);
		((ObjectSecurityModel)m_asOwner.GetModel("CardSecurityCrawlerEditor")).SaveSection(_htFormData);
		int nCrawlerSettings = GetCrawlerSettings();
		int nTaxSettings = GetTaxSettings();
		// Only type 1 with a mirroring-capable data source reads this checkbox; 0xfffdffff clears
		// bit 0x20000, so 0x20008 becomes 0x8.
		if(m_bDSSupportMirroring && 1 == GetEditorType())
		{
			if(!_htFormData.ContainsKey("in_cb_Mirror"))
				nCrawlerSettings &= 0xfffdffff;
			else
				nCrawlerSettings |= 0x20000;
		}
		// Bit 8 follows in_cb_ApproveDocs; 0xfffffff7 clears only that bit.
		if(!_htFormData.ContainsKey("in_cb_ApproveDocs"))
		{
			nCrawlerSettings &= 0xfffffff7;
		}
		else
		{
			nCrawlerSettings |= 8;
		}
		// Uses the mask as just updated above. Taxonomist bit 0x20 is inverted relative to the
		// checkbox: an absent in_cb_ApplyFilters sets it, and a ticked one clears it with
		// 0xffffffdf.
		if(0 == (nCrawlerSettings & 0x20000))
		{
			if(!_htFormData.ContainsKey("in_cb_ApplyFilters"))
				nTaxSettings |= 0x20;
			else
				nTaxSettings &= 0xffffffdf;
		}
		// Unticking clears both 0x2000 and 0x40000, but ticking sets only 0x2000; bit 0x40000 is
		// set on the advanced page by in_cb_RefreshACLs.
		if(m_bSupportsACLImport)
		{
			if(!_htFormData.ContainsKey("in_cb_ImportSecurity"))
			{
				nCrawlerSettings &= 0xffffdfff;
				nCrawlerSettings &= 0xfffbffff;
			} else
			{
				nCrawlerSettings |= 0x2000;
			}
		}
		try
		{
			((IPTCrawler)m_ptObject).SetSettings(nCrawlerSettings);
			((IPTCrawler)m_ptObject).GetTaxonomist().SetSettings(nTaxSettings);
		}
		catch(Exception e)
		{
			log.Error("CrawlerModel::SaveMainDP The following exception happened when trying to set the new Crawler settings: " + e);
		}
		return 1;
	}

	/**
	 * The base class saves first. The CrAdvSettings page replaces that status with the one from
	 * SaveAdvSettingsPage, while the other pages keep the base status. The link settings page also
	 * records the apply-existing checkbox.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
		if(_sPageName.equals("SetJob"))
			( (SetJobModel)m_asOwner.GetModel("SetJob")).SaveSection(_htFormData);
		else
		if(_sPageName.equals("CrAdvSettings"))
			nPageStatus = SaveAdvSettingsPage(_htFormData);
		else
		if(_sPageName.equals("CrLinkSettings"))
		{
			((LinkSettingsPlugInModel)m_asOwner.GetModel("LinkSettingsCrawlerEditor")).SaveSection(_htFormData);
			PutApplyExisting(_htFormData);
		}
		return nPageStatus;
	}

	public void StartCardSecurity()
	{
		ObjectSecurityModel myCardSecurityModel = (ObjectSecurityModel)m_asOwner.GetModel("CardSecurityCrawlerEditor");
		myCardSecurityModel.InitializeSecurityPage(m_ptObject, m_Session);
		myCardSecurityModel.SetSectionTitle(m_asOwner.GetString(231, "ptmsgs_portaladminmsgs"));
		myCardSecurityModel.SetListKey(21);
	}

	public void StartContentLanguage()
	{
		String sLanguage = ((IPTCrawler)m_ptObject).GetContentLanguage();
		( (CardLanguagePlugInModel)m_asOwner.GetModel("ContentLanguageCrawlerEditor")).InitializePlugIn(sLanguage, m_asOwner.GetString(232, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(233, "ptmsgs_portaladminmsgs"), false);
	}

	/**
	 * For example, settings 0x6 or 0x2 give true and 0x20 gives false.
	 */
	public void StartImportSettings()
	{
		int nCrawlerSettings = GetCrawlerSettings();
		if(0 == (nCrawlerSettings & 4) && 0 == (nCrawlerSettings & 2))
			m_bImportOnlyNewLinks = false;
		else
			m_bImportOnlyNewLinks = true;
	}

	public void StartLinkSettings()
	{
		IPTCrawler ptCrawler = (IPTCrawler)m_ptObject;
		((LinkSettingsPlugInModel)m_asOwner.GetModel("LinkSettingsCrawlerEditor")).InitializePlugInForCrawlers(ptCrawler.GetCardRefreshRateUnits(), ptCrawler.GetCardRefreshRateValue(), ptCrawler.GetCheckLinkOnly(), ptCrawler.GetCardMissingDocumentDeletionDelayUnits(), ptCrawler.GetCardMissingDocumentDeletionDelayValue(), ptCrawler.GetCardExpirationDelayUnits(), ptCrawler.GetCardExpirationDelayValue());
	}

	/**
	 * Sets up the destination folder picker and adds its empty-list validation function to the
	 * subclass's main page. Existing folders are loaded only for type 2.
	 */
	public void StartSelectFolder()
	{
		SelectPTObjectModel mySelectDestFoldersModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectFolderCrawlerEditor");
		mySelectDestFoldersModel.InitializeSelectPTObject(m_asOwner.GetString(224, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(225, "ptmsgs_portaladminmsgs"), PTImageType.ICON_FOLDER, m_asOwner.GetString(226, "ptmsgs_portaladminmsgs"), new int[] {
			17
		}, 20);
		mySelectDestFoldersModel.SetDefaultRowIcon(PTImageType.ICON_FOLDER);
		mySelectDestFoldersModel.SetEmptyListMessages(m_asOwner.GetString(227, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(228, "ptmsgs_portaladminmsgs"));
		mySelectDestFoldersModel.SetTreeLeafType(1);
		mySelectDestFoldersModel.SetAccessLevel(7);
		mySelectDestFoldersModel.SetTreeTitle(m_asOwner.GetString(1795, "ptmsgs_portaladminmsgs"));
		mySelectDestFoldersModel.SetTreeSubTitle(m_asOwner.GetString(1794, "ptmsgs_portaladminmsgs"));
		String sJSFunctionName = mySelectDestFoldersModel.SetEnableEmptyListClientValidation(m_asOwner.GetString(229, "ptmsgs_portaladminmsgs"));
		AMainDP myMainDP = (AMainDP)m_asOwner.GetPage(GetMainDPName());
		myMainDP.AddToValidationFunction(sJSFunctionName);
		if(2 == GetEditorType())
		{
			// Folders that fail to open are logged and left out, and duplicate IDs collapse to one
			// hashtable entry, so the row count comes from the hashtable rather than the array.
			Object arrDestFolders[] = (Object[])((IPTCrawler)m_ptObject).GetTaxonomist().GetDestinationFolders();
			if(null != arrDestFolders)
			{
				int k = 0;
				XPHashtable htFolders = new XPHashtable();
				IPTFolder ptFolder;
				for(int i = 0; i < arrDestFolders.length; i++)
					try
					{
						ptFolder = m_Session.GetCatalog().OpenFolder(XPConvert.ToInteger(arrDestFolders[i]), false);
						htFolders.PutElement(arrDestFolders[i], ptFolder);
					}
					catch(Exception e)
					{
						log.Error("StartSelectFolder Unable to open admin foler with ID: " + arrDestFolders[i] + ". The exception was: " + e);
					}

				// Each row leaves column 0 null and holds type 17, the folder ID and the folder
				// path. Row order follows the hashtable key order, not the crawler's order, and
				// StoreDestFolders reads the ID back from column 2.
				Object oRows[][] = new Object[htFolders.GetSize()][4];
				IXPEnumerator enumKeys = htFolders.GetKeys();
				while( enumKeys.MoveNext())
				{
					ptFolder = (IPTFolder)htFolders.GetElement(enumKeys.GetCurrent());
					oRows[k][1] = new Integer(17);
					oRows[k][2] = enumKeys.GetCurrent();
					oRows[k][3] = ptFolder.GetPath();
					k++;
				}
				mySelectDestFoldersModel.SetDefaultObjects(oRows);
				// Multi-select follows bit 0x20000 in the same way as ChangeMirroringStatus.
				int nCrawlerSettings = GetCrawlerSettings();
				if(0 != (nCrawlerSettings & 0x20000))
					mySelectDestFoldersModel.SetTreeMultiSelect(false);
				else
					mySelectDestFoldersModel.SetTreeMultiSelect(true);
			}
		}
	}

	public void StoreContentLanguage()
	{
		String sLanguage = ((CardLanguagePlugInModel)m_asOwner.GetModel("ContentLanguageCrawlerEditor")).GetCardLanguageCode();
		((IPTCrawler)m_ptObject).SetContentLanguage(sLanguage);
	}

	public void StoreLinkSettings()
	{
		LinkSettingsPlugInModel myModel = (LinkSettingsPlugInModel)m_asOwner.GetModel("LinkSettingsCrawlerEditor");
		IPTCrawler ptCrawler = (IPTCrawler)m_ptObject;
		// Each delay or rate is copied as a units and value pair.
		ptCrawler.SetCardExpirationDelay(myModel.GetExpireAfterUnits(), myModel.GetExpireAfterValue());
		ptCrawler.SetCardMissingDocumentDeletionDelay(myModel.GetBrokenLinksDeleteUnits(), myModel.GetBrokenLinksDeleteValue());
		ptCrawler.SetCardRefreshRate(myModel.GetRefreshUnits(), myModel.GetRefreshValue());
		ptCrawler.SetCheckLinkOnly(myModel.GetCheckLinkOnly());
	}

	protected abstract String GetMainDPName();

	/**
	 * For type 1, a missing or unparseable dataSourceID yields -1, and the editor stops with an
	 * XPException before the crawler is initialized.
	 */
	protected void InitPTObject(XPHashtable _htFormData)
	{
		super.InitPTObject(_htFormData);
		if(1 == GetEditorType())
		{
			int nDataSourceID = GetDataSourceIDFromQS(_htFormData);
			if(-1 == nDataSourceID)
				throw new XPException(m_asOwner.GetString(230, "ptmsgs_portaladminmsgs"));
			((IPTCrawler)m_ptObject).Initialize(nDataSourceID);
			m_pbStartLocation = PortalObjectsFactory.CreatePropertyBag();
			InitProviderPropertyBag(m_pbStartLocation);
			crawlerRuntimeConfig = PortalObjectsFactory.CreatePropertyBag();
		} else
		{
			m_pbStartLocation = ((IPTCrawler)m_ptObject).GetStartLocation();
			crawlerRuntimeConfig = ((IPTCrawler)m_ptObject).GetCrawlerRuntimeConfiguration();
		}
	}

	protected abstract void InitProviderPropertyBag(IXPPropertyBag ixpPropertyBag);

	/**
	 * When only-new-links is off, clears bits 0x2, 0x4, 0x20, 0x10 and 0x40, the bits
	 * SaveAdvSettingsPage sets only while that option is on; for example, 0x2077 becomes 0x2001.
	 * When it is on, the mask is left as the advanced page set it.
	 */
	protected void StoreAdvSettings()
	{
		if(!m_bImportOnlyNewLinks)
		{
			int nCrawlerSettings = GetCrawlerSettings();
			nCrawlerSettings &= 0xfffffffd;
			nCrawlerSettings &= 0xfffffffb;
			nCrawlerSettings &= 0xffffffdf;
			nCrawlerSettings &= 0xffffffef;
			nCrawlerSettings &= 0xffffffbf;
			((IPTCrawler)m_ptObject).SetSettings(nCrawlerSettings);
		}
	}

	/**
	 * Replaces the taxonomist's destination folders wholesale: every current folder is removed,
	 * then the ID in column 2 of each picker row is added. A failed removal is logged and the loop
	 * goes on; a failed add is not caught here.
	 */
	protected void StoreDestFolders()
	{
		IPTTaxonomist ptTaxonomist = ((IPTCrawler)m_ptObject).GetTaxonomist();
		Object arrDestFolders[] = (Object[])ptTaxonomist.GetDestinationFolders();
		if(null != arrDestFolders)
		{
			for(int i = 0; i < arrDestFolders.length; i++)
				try
				{
					ptTaxonomist.RemoveDestinationFolder(XPConvert.ToInteger(arrDestFolders[i]));
				}
				catch(Exception e)
				{
					log.Error("CrawlerModel::StoreDestFolders Unable to delete the desctination folder with ID: " + arrDestFolders[i] + "The following exception happened: " + e);
				}

		}
		PTGrowableSortedArrayWrapper aDestFolersValues = ((SelectPTObjectModel)m_asOwner.GetModel("SelectFolderCrawlerEditor")).GetItems();
		for(int i = 0; i < aDestFolersValues.GetCount(); i++)
		{
			int nObjectID = XPConvert.ToInteger(aDestFolersValues.GetItem(i, 2));
			ptTaxonomist.AddDestinationFolder(nObjectID);
		}

	}

	/**
	 * Form values arrive as string arrays, and only the first element is used. Returns -1 when the
	 * key is absent or the value does not convert.
	 */
	private int GetDataSourceIDFromQS(XPHashtable _htFormData)
	{
		int nDataSourceID = -1;
		if(!_htFormData.ContainsKey("dataSourceID"))
		{
			log.Error("CrawlerModel::GetDataSourceIDFromQS The data source ID was not found in the Query String. The Editor cannot be started.");
		} else
		{
			String data[] = (String[])_htFormData.GetElement("dataSourceID");
			try
			{
				nDataSourceID = XPConvert.ToInteger(data[0]);
			}
			catch(Exception e)
			{
				log.Error("CrawlerModel::GetDataSourceIDFromQS The data source ID was invalid: " + data + ". The Editor cannot be started. The following exception happened:" + e);
			}
		}
		return nDataSourceID;
	}

	/**
	 * Both flags stay false when the data source has no web service (ID 0); otherwise each is set
	 * only when its provider info value is exactly 1.
	 */
	private void InitMirroringAndACLImportFlags()
	{
		int nDataSourceID = ((IPTCrawler)m_ptObject).GetDataSourceID();
		IPTDataSource ptDataSource = (IPTDataSource)m_Session.GetDataSources().Open(nDataSourceID, false);
		int nWebServiceID = ptDataSource.GetWebServiceID();
		if(0 != nWebServiceID)
		{
			IPTWebService ptWebService = (IPTWebService)m_Session.GetWebServices().Open(nWebServiceID, false);
			IXPPropertyBag ptProvInfo = ptWebService.GetProviderInfo();
			if(1 == ptProvInfo.ReadAsInt("PTC_HTTPCWS_SUPPORTSMIRRORING"))
				m_bDSSupportMirroring = true;
			if(1 == ptProvInfo.ReadAsInt("PTC_HTTPCWS_SUPPORTSACLIMPORT"))
				m_bSupportsACLImport = true;
		}
	}

	/**
	 * Queries the ACL sync map with a three-row filter holding 0x100000, 1 and this crawler's data
	 * source ID. Returns null when anything throws, so callers get null instead of an exception.
	 */
	public IPTQueryResult GetUnmappedExternalDomains()
	{
		try
		{
			IPTACLSyncMap ptAclSynMap = (IPTACLSyncMap)m_Session.OpenGlobalObject(3, false);
			int nDataSourceID = ((IPTCrawler)m_ptObject).GetDataSourceID();
			Object oFilter[][] = new Object[3][1];
			oFilter[0][0] = new Integer(0x100000);
			oFilter[1][0] = new Integer(1);
			oFilter[2][0] = new Integer(nDataSourceID);
			return ptAclSynMap.QueryUnmappedExternalDomains(oFilter);
		}
		catch(Exception e)
		{
			log.Error("CrawlerModel::GetUnmappedExternalDomains The following exception happened when trying to set the open and query the ACL Synch map: " + e);
		}
		return null;
	}

	public String GetCrawlerTag()
	{
		return ((IPTCrawler)m_ptObject).GetCrawlerTag();
	}

	public boolean GetApplyExisting()
	{
		return m_bRefreshExistingCards;
	}

	public IXPPropertyBag GetRuntimeConfiguration()
	{
		return crawlerRuntimeConfig;
	}

	/**
	 * Saves the advanced settings page, starting from the content language section's status. Any
	 * clamp or parse problem sets the status to 2, while the remaining fields are still processed.
	 */
	private int SaveAdvSettingsPage(XPHashtable _htFormData)
	{
		int nPageStatus = ((CardLanguagePlugInModel)m_asOwner.GetModel("ContentLanguageCrawlerEditor")).SaveSection(_htFormData);
		String data[];
		if(_htFormData.ContainsKey("in_ra_RejectedDocs"))
		{
			data = (String[])_htFormData.GetElement("in_ra_RejectedDocs");
			try
			{
				int nCheckBoxValue = XPConvert.ToInteger(data[0]);
				int nTaxSettings = GetTaxSettings();
				// Radio value 0 sets taxonomist bit 0x10 and clears 8, and 1 does the reverse; any
				// other number writes the mask back unchanged.
				if(0 == nCheckBoxValue)
				{
					nTaxSettings |= 0x10;
					nTaxSettings &= 0xfffffff7;
				} else
				if(1 == nCheckBoxValue)
				{
					nTaxSettings &= 0xffffffef;
					nTaxSettings |= 8;
				}
				((IPTCrawler)m_ptObject).GetTaxonomist().SetSettings(nTaxSettings);
			}
			catch(Exception e)
			{
				log.Error("CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to set the new Crawler settings: " + e);
			}
		}
		if(2 == GetEditorType())
		{
			int nCrawlerSettings = GetCrawlerSettings();
			// Uses m_bImportOnlyNewLinks as it stood before this save, because in_cb_OnlyNewDocs
			// is read further down; a change to that checkbox affects these sub-options only on
			// the next save.
			if(m_bImportOnlyNewLinks)
			{
				if(_htFormData.ContainsKey("in_ra_AlreadyImported"))
				{
					data = (String[])_htFormData.GetElement("in_ra_AlreadyImported");
					try
					{
						int nAlreadyImportedDocs = XPConvert.ToInteger(data[0]);
						// The radio value is the bit itself: 2 sets bit 2 and clears 4, and 4 sets
						// 4 and clears 2; other values change neither.
						if(2 == nAlreadyImportedDocs)
						{
							nCrawlerSettings |= 2;
							nCrawlerSettings &= 0xfffffffb;
						} else
						if(4 == nAlreadyImportedDocs)
						{
							nCrawlerSettings |= 4;
							nCrawlerSettings &= 0xfffffffd;
						}
					}
					catch(Exception e)
					{
						log.Error("CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to get the value of in_ra_AlreadyImported: " + e);
					}
				}
				// in_cb_RefreshACLs is read only while bit 0x2000 is set, and it sets or clears
				// 0x40000.
				if(0 != (nCrawlerSettings & 0x2000))
					if(!_htFormData.ContainsKey("in_cb_RefreshACLs"))
						nCrawlerSettings &= 0xfffbffff;
					else
						nCrawlerSettings |= 0x40000;
				if(!_htFormData.ContainsKey("in_cb_RefreshThem"))
					nCrawlerSettings &= 0xffffffdf;
				else
					nCrawlerSettings |= 0x20;
				// The sort checkbox, like the re-import and only-new options below, is read only
				// while bit 0x20000 is clear.
				if(0 == (nCrawlerSettings & 0x20000))
					if(!_htFormData.ContainsKey("in_cb_SortThem"))
						nCrawlerSettings &= 0xffffffef;
					else
						nCrawlerSettings |= 0x10;
				if(!_htFormData.ContainsKey("in_cb_RegenerateDelLinks"))
					nCrawlerSettings &= 0xffffffbf;
				else
					nCrawlerSettings |= 0x40;
			}
			if(0 == (nCrawlerSettings & 0x20000))
			{
				// An absent radio, or a value of 0, clears bit 1; any other number sets it.
				if(_htFormData.ContainsKey("in_ra_ReImportDocs"))
				{
					data = (String[])_htFormData.GetElement("in_ra_ReImportDocs");
					try
					{
						int nCheckBoxValue = XPConvert.ToInteger(data[0]);
						if(0 == nCheckBoxValue)
							nCrawlerSettings &= 0xfffffffe;
						else
							nCrawlerSettings |= 1;
					}
					catch(Exception e)
					{
						log.Error("CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to get the value of in_ra_ReImportDocs: " + e);
					}
				} else
				{
					nCrawlerSettings &= 0xfffffffe;
				}
				// When bit 0x20000 is set, this flag keeps its previous value.
				if(!_htFormData.ContainsKey("in_cb_OnlyNewDocs"))
					m_bImportOnlyNewLinks = false;
				else
					m_bImportOnlyNewLinks = true;
			}
			((IPTCrawler)m_ptObject).SetSettings(nCrawlerSettings);
		}
		if(_htFormData.ContainsKey("in_tx_CrawlerTag"))
		{
			data = (String[])_htFormData.GetElement("in_tx_CrawlerTag");
			try
			{
				String tag = data[0];
				// A null first element is stored as an empty tag.
				if(tag == null)
					tag = "";
				((IPTCrawler)m_ptObject).SetCrawlerTag(tag);
			}
			catch(Exception e)
			{
				log.Error("CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to set the new Crawler settings: " + e);
			}
		}
		// Thread counts are bounded by the crawler manager's configured limits and written into
		// the crawler's runtime configuration.
		IPTCrawlerConfig crawlConfig = ((IPTCrawlerManager)m_Session.GetCrawlers()).GetCrawlerConfig();
		if(_htFormData.ContainsKey("in_tx_PullingThreads"))
			try
			{
				data = (String[])_htFormData.GetElement("in_tx_PullingThreads");
				// This local bag is read fresh from the crawler and written back with
				// SetCrawlerRuntimeConfiguration; a null result starts a new bag.
				IXPPropertyBag crawlRuntimeConfig = ((IPTCrawler)m_ptObject).GetCrawlerRuntimeConfiguration();
				String strNumPullThreads = data[0];
				// Out-of-range values are clamped and reported: with a minimum of 1 and a maximum
				// of 10, input 25 writes 10, raises an error and returns status 2. An empty field
				// writes the configured default.
				if(strNumPullThreads != null && strNumPullThreads.length() > 0)
				{
					int numPullThreads = XPConvert.ToInteger(strNumPullThreads);
					if(crawlRuntimeConfig == null)
						crawlRuntimeConfig = PortalObjectsFactory.CreatePropertyBag();
					int minimumAllowed = crawlConfig.getMinPullingThreads();
					int maximumAllowed = crawlConfig.getMaxPullingThreads();
					if(numPullThreads < minimumAllowed)
					{
						RaiseError(m_asOwner.GetString(2914, "ptmsgs_portaladminmsgs") + "cannot be set below " + minimumAllowed);
						numPullThreads = minimumAllowed;
						nPageStatus = 2;
					} else
					if(numPullThreads > maximumAllowed)
					{
						RaiseError(m_asOwner.GetString(2914, "ptmsgs_portaladminmsgs") + "cannot be set above " + maximumAllowed);
						numPullThreads = maximumAllowed;
						nPageStatus = 2;
					}
					crawlRuntimeConfig.Write("MAX_NUMBER_PULLING_THREADS", numPullThreads);
				} else
				{
					if(crawlRuntimeConfig == null)
						crawlRuntimeConfig = PortalObjectsFactory.CreatePropertyBag();
					crawlRuntimeConfig.Write("MAX_NUMBER_PULLING_THREADS", crawlConfig.getDefaultPullingThreads());
				}
				((IPTCrawler)m_ptObject).SetCrawlerRuntimeConfiguration(crawlRuntimeConfig);
			}
			catch(XPFormatException xfe)
			{
				// A value that does not parse raises a user error and writes nothing for this
				// field.
				RaiseError("Invalid parameter for " + m_asOwner.GetString(2914, "ptmsgs_portaladminmsgs"));
				nPageStatus = 2;
			}
			catch(Exception e)
			{
				log.Error(e, "CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to set the new value for the number of pulling threads: ");
				nPageStatus = 2;
			}
		// Same reading, clamping and fallback as the pulling threads, but against the
		// processing-thread limits.
		if(_htFormData.ContainsKey("in_tx_ProcessingThreads"))
			try
			{
				data = (String[])_htFormData.GetElement("in_tx_ProcessingThreads");
				IXPPropertyBag crawlRuntimeConfig = ((IPTCrawler)m_ptObject).GetCrawlerRuntimeConfiguration();
				String strNumProcessinglThreads = data[0];
				if(strNumProcessinglThreads != null && strNumProcessinglThreads.length() > 0)
				{
					int numProccessThreads = XPConvert.ToInteger(strNumProcessinglThreads);
					if(crawlRuntimeConfig == null)
						crawlRuntimeConfig = PortalObjectsFactory.CreatePropertyBag();
					int minimumAllowed = crawlConfig.getMinProcessingThreads();
					int maximumAllowed = crawlConfig.getMaxProcessingThreads();
					if(numProccessThreads < minimumAllowed)
					{
						RaiseError(m_asOwner.GetString(2915, "ptmsgs_portaladminmsgs") + "cannot be set below " + minimumAllowed);
						numProccessThreads = minimumAllowed;
						nPageStatus = 2;
					} else
					if(numProccessThreads > maximumAllowed)
					{
						RaiseError(m_asOwner.GetString(2915, "ptmsgs_portaladminmsgs") + "cannot be set above " + maximumAllowed);
						numProccessThreads = maximumAllowed;
						nPageStatus = 2;
					}
					crawlRuntimeConfig.Write("MAX_NUMBER_PROCESSING_THREADS", numProccessThreads);
				} else
				{
					if(crawlRuntimeConfig == null)
						crawlRuntimeConfig = PortalObjectsFactory.CreatePropertyBag();
					crawlRuntimeConfig.Write("MAX_NUMBER_PROCESSING_THREADS", crawlConfig.getDefaultProcessingThreads());
				}
				((IPTCrawler)m_ptObject).SetCrawlerRuntimeConfiguration(crawlRuntimeConfig);
			}
			catch(XPFormatException xfe)
			{
				RaiseError("Invalid parameter for " + m_asOwner.GetString(2915, "ptmsgs_portaladminmsgs"));
				nPageStatus = 2;
			}
			catch(Exception e)
			{
				log.Error(e, "CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to set the new value for the number of processing threads: ");
				nPageStatus = 2;
			}
		return nPageStatus;
	}

	/**
	 * Creates one document-type list model per section of the crawler's type map. The owner
	 * registers classes for that count before the loop fetches models by indexed name. Each
	 * section name comes from field 0x20000 of its result row.
	 */
	private void StartGbDocTypeList()
	{
		IPTDocumentTypeMap ptDocTypeMap = ((IPTCrawler)m_ptObject).GetDocumentTypeMap();
		IASQueryResult qrSections = new ASQueryResultWrapper(ptDocTypeMap.GetSections());
		m_nDocMapSectionCount = qrSections.GetCount();
		((CrawlerEditorAS)m_asOwner).RegisterClassesForDocumentType(m_nDocMapSectionCount);
		for(int i = 0; i < m_nDocMapSectionCount; i++)
		{
			GbDocTypeListModel myGbDocTypeModel = (GbDocTypeListModel)m_asOwner.GetModel("TypeMapCrawlerEditor" + String.valueOf(i));
			String strSectionName = (String)qrSections.GetFields(i, 0x20000);
			myGbDocTypeModel.InitializeGbDocTypeList(ptDocTypeMap, i, strSectionName);
			myGbDocTypeModel.SetFolderID(GetFolderID());
		}

	}

	private void PutApplyExisting(XPHashtable _htFormData)
	{
		if(_htFormData.ContainsKey("in_cb_ApplyExisting"))
			m_bRefreshExistingCards = true;
		else
			m_bRefreshExistingCards = false;
	}

	/**
	 * Builds refresh info from the link settings plug-in values rather than from the crawler, with
	 * expiration and next refresh dates counted from now. It hands this info to the card refresh
	 * admin for object type 38 and this object's ID, and failures are only logged.
	 */
	private void ApplyRefreshSettingsToExistingCards()
	{
		try
		{
			IPTCardRefreshInfo ptCardRefreshInfo = PortalObjectsFactory.CreateCardRefreshInfo();
			IPTCardRefreshAdmin ptCardRefreshAdmin;
			LinkSettingsPlugInModel myModel = (LinkSettingsPlugInModel)m_asOwner.GetModel("LinkSettingsCrawlerEditor");
			ptCardRefreshInfo.SetCheckLinkOnly(myModel.GetCheckLinkOnly());
			ptCardRefreshInfo.SetCardRefreshRate(myModel.GetRefreshUnits(), myModel.GetRefreshValue());
			ptCardRefreshInfo.SetCardMissingDocumentDeletionDelay(myModel.GetBrokenLinksDeleteUnits(), myModel.GetBrokenLinksDeleteValue());
			// If a unit code falls outside 2 to 7, CalculateDateFromInterval returns null, and
			// that null is passed on.
			ptCardRefreshInfo.SetCardExpirationDate(CalculateDateFromInterval(myModel.GetExpireAfterUnits(), myModel.GetExpireAfterValue()));
			ptCardRefreshInfo.SetCardNextRefreshDate(CalculateDateFromInterval(myModel.GetRefreshUnits(), myModel.GetRefreshValue()));
			IPTCardRefreshAgent ptCardRefreshAgent = (IPTCardRefreshAgent)m_Session.OpenGlobalObject(10, false);
			ptCardRefreshAdmin = (IPTCardRefreshAdmin)ptCardRefreshAgent.GetInterfaces("IPTCardRefreshAdmin");
			ptCardRefreshAdmin.SetRefreshInfo(38, m_nObjectID, ptCardRefreshInfo);
		}
		catch (Exception e)
		{
			log.Error("CrawlerModel::SaveAdvSettingsPage The following exception happened when trying to set the new Crawler settings: " + e);
		}
	}

	/**
	 * Maps unit codes 2 to 7 to the field codes 12, 10, 5, 3, 2 and 1 given to XPCalendar.Add,
	 * then adds nInterval to the current time; for example, units 4 and interval 3 call Add(5, 3).
	 * Any other code returns null.
	 */
	private XPDateTime CalculateDateFromInterval(int nUnits, int nInterval)
	{
		XPDateTime dtLastDate = new XPDateTime();
		XPCalendar xpcDateNext = XPCalendar.GetInstance();
		int units = 0;
		switch(nUnits)
		{
		case 2:
			units = 12;
			break;

		case 3:
			units = 10;
			break;

		case 4:
			units = 5;
			break;

		case 5:
			units = 3;
			break;

		case 6:
			units = 2;
			break;

		case 7:
			units = 1;
			break;
		}
		if(0 == units)
			return null;
		xpcDateNext.SetTime(dtLastDate);
		xpcDateNext.Add(units, nInterval);
		return xpcDateNext.GetTime();
	}

	/**
	 * Raises a friendly error for the current user, shown on the same page and cleared when the
	 * activity space changes.
	 */
	public void RaiseError(String strError, String strExtended)
	{
		UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strExtended);
		myError.SetActivitySpace(m_asOwner.GetName());
		myError.SetDisplayOnSeparatePage(false);
		myError.SetClearWithActivitySpaceChange(true);
		myError.SetImmediateClear(false);
		UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	}

	public void RaiseError(String strError)
	{
		// The message serves as both the short and the extended text.
		RaiseError(strError, strError);
	}

}
