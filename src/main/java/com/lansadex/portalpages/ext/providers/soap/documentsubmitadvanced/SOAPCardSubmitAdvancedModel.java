package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerStatusInfo;
import com.lansadex.portalpages.browsing.editors.dircommon.doctype.DocTypePlugInModel;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTCard;
import com.lansadex.server.IPTCardPropertyValue;
import com.lansadex.server.IPTCardPropertyValues;
import com.lansadex.server.IPTCardRefreshAgent;
import com.lansadex.server.IPTCardRefreshInfo;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTDataSourceProvider;
import com.lansadex.server.IPTDocumentTypeMap;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTGenerateState;
import com.lansadex.server.IPTPersist;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTUnknown;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/*
 * Model class for use with Editor Activity Spaces.
 **/
public class SOAPCardSubmitAdvancedModel extends ObjEditorModel implements
		ISOAPCardSubmitAdvancedModelRO {

	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Providers"),
			"com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced.SOAPCardSubmitAdvancedModel");
	/**
	 * GetName returns this value as the MVC name of the model.
	 */
	public static final String STR_MVC_CLASS_NAME = "SOAPCardSubmitAdvanced";

	private IPTFolder m_ptParentFolder = null;
	private String m_strCardDescription = "";
	private String m_strCardName = "";
	private String m_strCardPath = "";
	private boolean m_bMoreThanOneXUIPage = false;
	private boolean m_bOverrideDescription = true;
	private boolean m_bOverrideName = true;
	private boolean m_bUploadSubmitted = false;
	private int m_nCardSubmitType = 0;
	private int m_nDataSourceID = 0;
	private int m_nParentFolderID = 0;

	/*
	 * Check access, initialize send back access errors
	 */
	@Override
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData) {
		// Retrieve the parentFolder ID and store it
		String[] data = (String[]) _htFormData.GetElement("ParentFolder");
		if (null != data && 0 != data.length) {
			// When ParentFolder is absent the ID stays 0, and that 0 is later used as the default
			// target folder.
			m_nParentFolderID = XPConvert.ToInteger(data[0]);
		} else {
			log
					.Error("SOAPCardSubmitAdvancedModel::StartEditor ParentFolder was not found in Query String.");
		}

		// Get the data source ID from the HashTable
		data = (String[]) _htFormData.GetElement("dataSourceID");
		if (null != data && 0 != data.length) {
			m_nDataSourceID = XPConvert.ToInteger(data[0]);
			// Get the dataSource from the ID
			IPTDataSource ptDataSource = (IPTDataSource) m_Session
					.GetDataSources().Open(m_nDataSourceID, false);

			// Get the WebService from the datasource
			int nWebServiceID = ptDataSource.GetWebServiceID();
			IPTWebService ptWebService = (IPTWebService) m_Session
					.GetWebServices().Open(nWebServiceID, false);

			// Store the submit type
			m_nCardSubmitType = ptWebService.GetCardSubmitType();

			// Types 1 and 5 build no XUI pages. Types 2, 3, 6 and 7 build one XUI class per page
			// the web service reports. Any other type raises a friendly error and stops the editor
			// before the base start runs.
			switch (m_nCardSubmitType) {
			case 1:
			case 5: // Custom SOAP
				((SOAPCardSubmitAdvancedAS) m_asOwner).InitXUIClasses(0);
				break;
			case 2:
			case 3: // Generic SOAP
			case 6:
			case 7: // Generic SOAP w/ Upload
			{
				IServiceManager xuiManager = (IServiceManager) m_Session
						.OpenGlobalObject(252, false);
				xuiManager.Initialize("XUI.xsl");
				IPTState objAppDataObject = AppDataObject
						.GetAppDataObject(
								0,
								0,
								PTConfigHelper
										.GetApplicationBaseURL(m_asOwner),
								m_asOwner);
				IService xuiService = (IService) xuiManager.OpenXUIService(
						m_Session, objAppDataObject,
						new String[] { "lansadex-com:cws:card" },
						ptDataSource.GetRepositoryInfo(), ptDataSource
								.GetWebServiceID(), 90);

				IXPPropertyBag pbagStartLocation = PortalObjectsFactory
						.CreatePropertyBag();
				((XUIHelperModel) m_asOwner.GetModel("XUIHelper"))
						.InitializeXUIHelperModel(pbagStartLocation, xuiService);
				int nPageCount = xuiService.GetPageCount();
				// Remembered so the UI can tell whether the XUI section spans several pages.
				m_bMoreThanOneXUIPage = nPageCount > 1;
				((SOAPCardSubmitAdvancedAS) m_asOwner)
						.InitXUIClasses(nPageCount);
				break;
			}
			default: {
				UIError myError = new UIError(UIErrorLevel.FRIENDLY,
						UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(
								10, "ptmsgs_provUISOAP"), "");
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
						m_asOwner.GetApplication());
				return false;
			}
			}
			// Only reached when the switch did not return. Upload-capable types need multipart
			// form encoding on the main page so the upload form can post the document.
			if (GetSupportsUpload()) {
				EditorDP mainDP = (EditorDP) m_asOwner
						.GetPage("SOAPCardSubmitAdvanced");
				mainDP.SetMultiPartEncoding(true);
			}
			// The base access check runs only after a known submit type has been set up.
			return super.CheckEditorAccessAndStart(_htFormData);
		} else {
			log
					.Error("SOAPCardSubmitAdvancedModel::StartEditor ParentFolder was not found in Query String.");
			// A missing data source ID is fatal because every later step opens the data source by
			// this ID. A missing parent folder, by contrast, is only logged.
			throw new XPException(m_asOwner
					.GetString(9, "ptmsgs_provUISOAP"));
		}
	}

	public Object Create() {
		return new SOAPCardSubmitAdvancedModel();
	}

	/**
	 * The new card's object ID is only available after the store, so refresh settings can only be
	 * saved here.
	 */
	public void DoTaskAfterStore() {
		IPTServerContext ptSC = (IPTServerContext) ((IPTCard) m_ptObject)
				.GetInterfaces("IPTServerContext");
		int nNewCardID = ptSC.GetObjectID();
		// Set default card refresh settings for a new ranked card
		SetDefaultCardRefreshSettings(nNewCardID);
	}

	public void DoTaskBeforeStore() {
		// If the user needs to update the card name and description
		if (false == m_bOverrideName) {
			m_ptObject.SetName(m_strCardName);
		}

		if (false == m_bOverrideDescription) {
			m_ptObject.SetDescription(m_strCardDescription);
		}

		((IPTCard) m_ptObject).SetCrawlerTag(m_asOwner.GetString(1635,
				"ptmsgs_portalbrowsingmsgs"));
	}

	public void DoTaskOnStartEditor(XPHashtable _htFormData) {
		// This must run before StartSelectPTObject, which reads the path of this folder to fill
		// the default target row.
		m_ptParentFolder = m_Session.GetCatalog().OpenFolder(
				m_nParentFolderID, false);

		if (null == m_ptParentFolder) {
			log.Error("Could not open folder with ID " + m_nParentFolderID);
		}

		// Setup the select folder
		StartSelectPTObject();

		// Setup the language plug-in
		String strDefaultCardLanguageCode = null;
		((CardLanguagePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPLanguagePlugIn"))
				.InitializePlugIn(strDefaultCardLanguageCode, null, null, false); // _bResetWhenAvailableLanguagesChanged

	}

	/*
	 * Generates card name and card description
	 */
	public void GenerateCardNameAndDescription() {
		// Set the override name and description to true
		m_bOverrideName = true;
		// With both flags true, the import in SubmitCard writes its generated values into the
		// card, and the getters read them back from the card object.
		m_bOverrideDescription = true;
		SubmitCard(); // generates name and description
	}

	/*
	 * Method to hide the reference to ptWebService in the model to the rest of
	 * the MVC
	 */
	private IPTWebService GetWebService() {
		// Get the web service ID
		int nWebServiceID = GetWebServiceID();

		return (IPTWebService) m_Session
				.GetWebServices().Open(nWebServiceID, false);
	}

	/*
	 * Gets the web service ID from the data source ID
	 */
	public int GetWebServiceID() {
		// Get the web service id for the configured data source
		IPTDataSource ptDataSource = (IPTDataSource) m_Session
				.GetDataSources().Open(m_nDataSourceID, false);
		return ptDataSource.GetWebServiceID();
	}

	/**
	 * Checks to see if current SOAP module supports document upload capability
	 * 
	 * @return
	 */
	public boolean GetSupportsUpload() {
		// True for submit types 5, 6 and 7, which have bit 4 set (5 is binary 101), and false for
		// 1, 2 and 3. Type 5 therefore counts as upload-capable even though it starts in the
		// custom branch of the switch.
		return (m_nCardSubmitType & 4) != 0;
	}

	/**
	 * Set the flag to show that upload has already been submitted
	 * 
	 * @param _submitted
	 */
	public void SetUploadSubmittedFlag(boolean _submitted) {
		m_bUploadSubmitted = _submitted;
	}

	/**
	 * Return flag indicating whether or not upload is submitted
	 * 
	 * @return
	 */
	public boolean GetUploadSubmitted() {
		return m_bUploadSubmitted;
	}

	/**
	 * Gets the UploadWS URL.
	 * 
	 * @return UploadWS URL
	 */
	public String GetUploadWSURL() {
		IPTWebService myWebService = GetWebService();

		// An empty URL is used if the web service throws on this call.
		String sUploadUrl = "";
		try {
			sUploadUrl = myWebService
					.GetAbsoluteURL("PTC_HTTPCWS_UPLOADURL");
		} catch (Exception e) {
			sUploadUrl = "";
		}
		// Callers always get a string: a null or failed lookup both become the empty string.
		return sUploadUrl == null ? "" : sUploadUrl;
	}

	/*
	 * Get the card description
	 */
	public String GetCardDescription() {
		// Override true means the value comes from the card object, as filled by the import. False
		// means the user typed a different value on the name page.
		if (m_bOverrideDescription) {
			return m_ptObject.GetDescription();
		} else {
			return m_strCardDescription;
		}
	}

	/*
	 * Get the card name
	 */
	public String GetCardName() {
		if (m_bOverrideName) {
			return m_ptObject.GetName();
		} else {
			return m_strCardName;
		}
	}

	/**
	 * reset the CardPath
	 */
	public void ResetCardPath() {
		m_strCardPath = "";
	}

	/*
	 * Get the card path
	 */
	public String GetCardPath() {
		return m_strCardPath;
	}

	public int GetCardSubmitType() {
		return m_nCardSubmitType;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetSpaceID() {
		return m_asOwner.GetSpaceID();
	}

	/*
	 * Initialize model
	 */
	@Override
	public void Init(AActivitySpace parent) {
		super.Init(parent);
	}

	/*
	 * Save model
	 */
	@Override
	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		int nRetVal = super.SavePage(_sPageName, _htFormData);

		((XUIHelperModel) m_asOwner.GetModel("XUIHelper")).SaveSection(_htFormData);

		// Every inner section is saved even after one fails. Any result other than 1 replaces
		// nRetVal, so the last failing section decides the return code.
		if (_sPageName.equals("SOAPCardSubmitAdvanced")) {
			// Save all inner models
			int nTempRetVal = ((SelectPTObjectModel) m_asOwner.
					GetModel("CardSubmitAdvancedSOAPSelectFolders")).SaveSection(_htFormData);
			if (1 != nTempRetVal) {
				nRetVal = nTempRetVal;
			}

			nTempRetVal = ((CardLanguagePlugInModel) m_asOwner
					.GetModel("CardSubmitAdvancedSOAPLanguagePlugIn"))
					.SaveSection(_htFormData);
			if (1 != nTempRetVal) {
				nRetVal = nTempRetVal;
			}

			nTempRetVal = ((DocTypePlugInModel) m_asOwner
					.GetModel("CardSubmitAdvancedSOAPDocTypePlugIn"))
					.SaveSection(_htFormData);
			if (1 != nTempRetVal) {
				nRetVal = nTempRetVal;
			}

			nTempRetVal = SaveMainPage(_htFormData);
			if (1 != nTempRetVal) {
				nRetVal = nTempRetVal;
			}
		} else if (_sPageName.equals("SOAPCardSubmitAdvancedName")) {
			int nTempRetVal = SaveNamePage(_htFormData);
			if (1 != nTempRetVal) {
				nRetVal = nTempRetVal;
			}
		}

		int nCurrentRepostAction = GetCurrentRepostAction();
		// The user clicked “Submit” and the card type supports upload (i.e. Generic SOAP w/ upload):
		// -Go to the repost control action submit upload
		// All other cases where the user clicked “Submit”:
		// -Go to the repost control action Submit

		// user clicked "Submit"
		if (2 == nCurrentRepostAction) {
			if (!GetSupportsUpload()) {
				int nTempRetVal = SubmitCard();
				if (1 != nTempRetVal) {
					nRetVal = nTempRetVal;
				}
			}
		}

		return nRetVal;
	}

	/*
	 * Sets the default card refresh rate settings for new ranked card
	 */
	public void SetDefaultCardRefreshSettings(int nCardID) {
		// The refresh info is edited locally and only takes effect when it is written back as XML
		// at the end.
		IPTCardRefreshAgent ptCardRefreshAgent = (IPTCardRefreshAgent) m_Session
				.OpenGlobalObject(10, false);
		IPTCardRefreshInfo ptCardRefreshInfo = ptCardRefreshAgent
				.GetCardRefreshInfo(nCardID);

		ptCardRefreshInfo.SetCardMissingDocumentDeletionDelay(5, 2);
		// Refresh every 3 units of type 6. The next refresh date below uses the same unit and
		// count, so it agrees with this rate.
		ptCardRefreshInfo.SetCardRefreshRate(6, 3);
		ptCardRefreshInfo.SetCheckLinkOnly(false);

		XPCalendar gcDateNow = XPCalendar.GetInstance();
		XPDateTime dtNowDate = gcDateNow.GetTime();
		ptCardRefreshInfo.SetCardLastRefreshedDate(dtNowDate);

		XPCalendar gcDateNextRefresh = XPCalendar.GetInstance();
		// Unit 6 converts to field 2, which is MONTH in java.util.Calendar, so the next refresh
		// lands three months from now.
		gcDateNextRefresh.Add(ConvertCalendarUnit(6), 3);
		XPDateTime dtNextRefreshDate = gcDateNextRefresh.GetTime();
		ptCardRefreshInfo.SetCardNextRefreshDate(dtNextRefreshDate);

		IPTPersist ptCardRefreshInfoPersist = (IPTPersist) ptCardRefreshInfo
				.GetInterfaces("IPTPersist");
		ptCardRefreshAgent.SetCardRefreshInfo(nCardID, ptCardRefreshInfoPersist
				.SaveToXML(0));
	}

	/*
	 * Creates the selectPTObject model
	 */
	public void StartSelectPTObject() {
		((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.InitializeSelectPTObject(m_asOwner.GetString(5,
						"ptmsgs_provUISOAP"), // _sSectionTitle
						m_asOwner.GetString(6, "ptmsgs_provUISOAP"), // _sSectionHelp
						PTImageType.ICON_FOLDER, // _sImgSrc
						m_asOwner.GetString(7, "ptmsgs_provUISOAP"), // _sAddBtnText
						new int[] { 17 }, // _arAllowedTypes
						1);

		((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.SetAccessLevel(7);

		((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.SetDefaultRowIcon(PTImageType.ICON_FOLDER);

		((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.SetTreeLeafType(1);

		// Set the process name of the client JS function used to validate the
		// select object plugIn
		// Acutally this call must happen after the main DP is created
		String sJSFunctionName = ((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.SetEnableEmptyListClientValidation(m_asOwner.GetString(11,
						"ptmsgs_provUISOAP"));
		SOAPCardSubmitAdvancedMainDP mainDP = (SOAPCardSubmitAdvancedMainDP) m_asOwner
				.GetPage("SOAPCardSubmitAdvanced");
		mainDP.AddToValidationFunction(sJSFunctionName);

		// Load the target folders with a default parent folder
		Object[][] arTargetFolders = new Object[1][4];
		String strFolderName = m_ptParentFolder.GetPath();
		arTargetFolders[0][1] = new Integer(17);
		arTargetFolders[0][2] = new Integer(m_nParentFolderID);
		arTargetFolders[0][3] = strFolderName;
		((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.SetDefaultObjects(arTargetFolders);

		// Set the section title explicitly as a default for rendering.
		((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.SetSectionTitle(m_asOwner.GetString(5, "ptmsgs_provUISOAP"));
	}

	/**
	 * Submit card for Upload.
	 */
	public int SubmitCard(String _path, String _type, String _docID) {
		IXPPropertyBag pbag = PortalObjectsFactory.CreatePropertyBag();

		// PTC_DTM_SECT is written as an Integer. The type of this value tells the data source
		// import how to report the document type back to the web service.
		pbag.Write("PTC_PBAGFORMAT", new Integer(2000));
		// Need to stick in the PTC_DTM_SECT value with either an integer
		// document type or the a PTC_PolicyName. The type of the PTC_DTM_SECT
		// attribute value will be used during the data source import to
		// determine how to communicate the document type back to the web
		// service.

		pbag.Write("PTC_DTM_SECT", new Integer(XPConvert.ToInteger(_type)));
		// The upload path becomes the unique key of the document, and the ID returned by the
		// upload is stored alongside it.
		pbag.Write("PTC_UNIQUE", _path);
		pbag.Write("PTC_DOC_ID", _docID);

		// Ask the SetSelectedIds object for the list of selected object IDs.
		PTGrowableSortedArrayWrapper arTargetFolders = ((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.GetItems();
		int nNumTargetFolders = arTargetFolders.GetCount();

		// If there is a target folder ID, get it. Otherwise default to parent
		// folder
		int[] arTargetFolderIDs;
		// With no folder selected, the card goes only to the parent folder. For example, three
		// selected rows give three IDs read from column 2, and zero rows give a single parent
		// folder ID.
		if (0 < nNumTargetFolders) {
			arTargetFolderIDs = new int[nNumTargetFolders];
			int nTargetFolderID = 0;
			for (int i = 0; i < nNumTargetFolders; i++) {
				// col 0 is a checkbox to indicate whether obj is checked in
				// tree, hidden in tmpl
				// col 1 is the object type ID, hidden in template
				// col 2 is the object_ID, hidden in template
				// col 3 is the relative path, display this in template
				nTargetFolderID = XPConvert.ToInteger((arTargetFolders
						.GetItem(i, 2)));
				arTargetFolderIDs[i] = nTargetFolderID;
			}
		} else {
			log.Error("No target folder selected.  Defaulting to parent folder");
			arTargetFolderIDs = new int[1];
			arTargetFolderIDs[0] = m_nParentFolderID;
		}

		// Get the document type choice and find out if the card should have a
		// specified type or a custom document type
		int nDocTypeChoice = ((DocTypePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPDocTypePlugIn"))
				.GetDocTypeChoice();
		int nDocTypeID = ((DocTypePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPDocTypePlugIn"))
				.GetSelectedDocTypeID();
		// Choice 0 forces ID 0, which makes SubmitCardWithPropertyBag work out the type from the
		// property bag instead of using the selected one.
		if (0 == nDocTypeChoice) {
			nDocTypeID = 0;
		}

		String strCardLanguageCode = ((CardLanguagePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPLanguagePlugIn"))
				.GetCardLanguageCode();
		try {
			// Import the document
			SubmitCardWithPropertyBag(arTargetFolderIDs, strCardLanguageCode,
					nDocTypeID, m_nDataSourceID, pbag);
			// 1 means success. 2 keeps the user on the current page and in the SOAP module after
			// an import error.
			return 1;
		} catch (Exception e) {
			log
					.Error(
							e,
							"SOAPCardSubmitAdvancedModel::SaveMainPage Error during document import."
									+ e.getMessage());
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(8,
							"ptmsgs_provUISOAP"), e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
			// Stay on the current page and in the SOAP module
			return 2;
		}
	}

	/**
	 * Submit card.
	 */
	/*
	 * This is the card submission method
	 */
	public int SubmitCard() {

		// Ask the SetSelectedIds object for the list of selected object IDs.
		PTGrowableSortedArrayWrapper arTargetFolders = ((SelectPTObjectModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPSelectFolders"))
				.GetItems();
		int nNumTargetFolders = arTargetFolders.GetCount();

		// If there is a target folder ID, get it. Otherwise default to parent
		// folder
		int[] arTargetFolderIDs;
		// With no folder selected, the card goes only to the parent folder. For example, three
		// selected rows give three IDs read from column 2, and zero rows give a single parent
		// folder ID.
		if (0 < nNumTargetFolders) {
			arTargetFolderIDs = new int[nNumTargetFolders];
			int nTargetFolderID = 0;
			for (int i = 0; i < nNumTargetFolders; i++) {
				// col 0 is a checkbox to indicate whether obj is checked in
				// tree, hidden in tmpl
				// col 1 is the object type ID, hidden in template
				// col 2 is the object_ID, hidden in template
				// col 3 is the relative path, display this in template
				nTargetFolderID = XPConvert.ToInteger((arTargetFolders
						.GetItem(i, 2)));
				arTargetFolderIDs[i] = nTargetFolderID;
			}
		} else {
			log.Error("No target folder selected.  Defaulting to parent folder");
			arTargetFolderIDs = new int[1];
			arTargetFolderIDs[0] = m_nParentFolderID;
		}

		// Get the document type choice and find out if the card should have a
		// specified type or a custom document type
		int nDocTypeChoice = ((DocTypePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPDocTypePlugIn"))
				.GetDocTypeChoice();
		int nDocTypeID = ((DocTypePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPDocTypePlugIn"))
				.GetSelectedDocTypeID();
		if (0 == nDocTypeChoice) {
			nDocTypeID = 0;
		}

		String strCardLanguageCode = ((CardLanguagePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedSOAPLanguagePlugIn"))
				.GetCardLanguageCode();
		try {
			// Only type 1 derives the location from the card path through GenerateState. Every
			// other type, type 5 included, submits the settings bag collected by the XUI helper.
			if (1 == m_nCardSubmitType) { // Custom
				// Import the document
				SubmitCard(arTargetFolderIDs, strCardLanguageCode,
						m_strCardPath, nDocTypeID, m_nDataSourceID);
			} else {
				XUIHelperModel myXUIModel = (XUIHelperModel) m_asOwner.GetModel("XUIHelper");
				IXPPropertyBag pbXUISettings = myXUIModel.GetFinalXUISettings();
				// Import the document using the property bag
				SubmitCardWithPropertyBag(arTargetFolderIDs,
						strCardLanguageCode, nDocTypeID, m_nDataSourceID,
						pbXUISettings);
			}
			return 1;
		} catch (Exception e) {
			log
					.Error(
							e,
							"SOAPCardSubmitAdvancedModel::SaveMainPage Error during document import."
									+ e.getMessage());
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(8,
							"ptmsgs_provUISOAP"), e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
			// Stay on the current page and in the SOAP module
			return 2;
		}

	}

	/**
	 * Submits the card to the data source
	 * 
	 * @param arFolderIDs
	 *            Array of folder IDs the card should be associated to
	 * @param strLanguage
	 *            The card language
	 * @param strPath
	 *            The card path
	 * @param nDocTypeID
	 *            The associated document type ID
	 * @param nDataSourceID
	 *            The associated data source ID
	 */
	public void SubmitCard(int[] arFolderIDs, String strLanguage, String strPath, int nDocTypeID, int nDataSourceID) {
	    IPTDataSource ptDS=(IPTDataSource)m_Session.GetDataSources().Open(nDataSourceID, false);

	    // The submit helper must be initialized with the data source's repository and web service
	    // before GenerateState can turn the path into a property bag.
	    IPTUnknown ptSubmitHelper=(IPTUnknown)m_Session.OpenGlobalObject(253, false);
	    IPTDataSourceProvider ptDSP=(IPTDataSourceProvider)ptSubmitHelper.GetInterfaces("IPTDataSourceProvider");
	    ptDSP.Initialize(ptDS.GetRepositoryInfo(), m_Session, ptDS.GetWebServiceID());
	    
	    IPTGenerateState ptGS=(IPTGenerateState)ptSubmitHelper.GetInterfaces("IPTGenerateState");
	    IXPPropertyBag pbagCardProp = ptGS.GenerateState(strPath);
		SubmitCardWithPropertyBag(arFolderIDs, strLanguage, nDocTypeID, nDataSourceID, pbagCardProp);
	}
	
	
	/**
	 * Card settings are written before the import. The document type is resolved in order: the
	 * caller's ID, then the type map lookup on the property bag, then server setting 71. If all
	 * three give 0, an XPException is thrown, which the SubmitCard callers catch and turn into
	 * return code 2.
	 */
	public void SubmitCardWithPropertyBag(int[] arFolderIDs, String strLanguage, int nDocTypeID, int nDataSourceID, IXPPropertyBag pbagCardProp) {

		((IPTCard) m_ptObject).SetCardSettings(3, arFolderIDs);
		// If the index status is Ok then mark the card index enabled. Otherwise, disabled.
		IXPPropertyBag statusBag = m_Session.GetCatalog().GetSearchServerStatus();
		SearchServerStatusInfo statusInfo = new SearchServerStatusInfo(statusBag, "INDEXSTATUS");
		// If the search server is not OK, the card is still submitted with indexing turned off,
		// and the user gets a friendly notice rather than a failure.
		if (XPStringUtility.EqualsIgnoreCase(statusInfo.connectStatus, "OK")) {		
			((IPTCard) m_ptObject).SetCardSettings(100, 1);
		}
		else {
			((IPTCard) m_ptObject).SetCardSettings(100, 0);
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, m_asOwner.GetString(1812,
							"ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(
							1812, "ptmsgs_portalbrowsingmsgs"));
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
		}
		((IPTCard) m_ptObject).SetCardSettings(5, 1);
		((IPTCard) m_ptObject).SetCardSettings(
				14, m_bOverrideName ? 1 : 0);
		((IPTCard) m_ptObject).SetCardSettings(
				8,
				m_bOverrideDescription ? 1 : 0);
		((IPTCard) m_ptObject).SetCardSettings(4, 1);

		// Set the card language
		((IPTCard) m_ptObject).SetContentLanguage(strLanguage);

		// Update the data source ID for the card object
		((IPTCard) m_ptObject).SetDocumentLocation(pbagCardProp);
		((IPTCard) m_ptObject).SetDataSourceID(nDataSourceID);

		// We need to determine the 'final' document type ID to use.
		// This value gets stored in the property bag so that the caller can
		// access it later and so that the document type ID can be communicated
		// to the Web Service via the document import.
		if (0 == nDocTypeID) {
			// The document type map is used to lookup the document type (or may
			// be used to lookup the script necessary to determine the document
			// type.)
			IPTDocumentTypeMap ptMap = (IPTDocumentTypeMap) m_Session
					.OpenGlobalObject(1, false);
			ptMap.Initialize(m_Session);
			nDocTypeID = ptMap.LookupByPropBag(pbagCardProp);

			// If nothing matches the doc type, fall back to the configured
			// document type for unknown documents.
			if (0 == nDocTypeID) {
				IPTServerConfigSettings ptSCS = (IPTServerConfigSettings) m_Session
						.OpenGlobalObject(53, false);
				nDocTypeID = ptSCS
						.GetSettingAsInt(71);

				// The portal does not know what document type this is
				// and should not import the document.
				if (0 == nDocTypeID) {
					throw new XPException(m_asOwner.GetString(50,
							"ptmsgs_provUISOAP"));
				}
			}
		}

		// Get the data source that will import the card
		IPTDataSource ptDS = (IPTDataSource) m_Session
				.GetDataSources().Open(nDataSourceID, false);

		// Import the item into the data source
		String strCardPropBagXML = pbagCardProp
				.SaveToXML(0);
		// The import fills the unsaved card object from the serialized property bag. Any exception
		// it throws reaches the SubmitCard callers.
		ptDS.ImportDocument(strCardPropBagXML, nDocTypeID,
				(IPTCard) m_ptObject, true, null);
	}

	/**
	 * Upload supported cards.
	 */
	public void UpdatePropertiesForDocUpload(String _id, String _server) {
		IPTCard ptCard = (IPTCard) m_ptObject;
		IPTCardPropertyValues ptPropValues = ptCard.GetPropertyValues();
		IPTCardPropertyValue ptValue;

		ptValue = ptPropValues.Add(62);
		ptValue.SetOverrideValue(_id);

		ptValue = ptPropValues.Add(61);
		ptValue.SetOverrideValue(_server);
	}

	protected int SaveMainPage(XPHashtable _htFormData) {
		int nRetVal = 1;
		String[] data;

		// Submit type 2 never reads a card path.
		if (2 != m_nCardSubmitType) {
			data = (String[]) _htFormData.GetElement("in_hi_CardPath");
			if (null != data && 0 != data.length) {
				String strCardPath = data[0];
				// Compared ignoring case, so a change only in letter case keeps the stored path.
				if (0 != XPStringUtility.CompareIgnoreCase(m_strCardPath,
						strCardPath)) {
					m_strCardPath = strCardPath;
				}
			} else {
				// A path already stored from an earlier post stays in use when the field is
				// absent. A warning is logged only when no path has ever been received.
				if (XPStringUtility.EqualsIgnoreCase(m_strCardPath, "")) {
					log
							.Warn("CardSubmitAdvancedModel::SaveMainPage Card Path was not in Query String.");
				}
			}
		}

		return nRetVal;
	}

    /**
     * Method called to do page based model operations before a page is changed.
     * If submitting the card fails when moving to the name page, the repost
     * control redirects back to the main page.
     * @param _sNewSpaceName the name of the space being changed to
     * @param _sNewPageName the name of the page being changed to
     */	
    public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName)
    {

    	// Moving to the name page submits the card so the import can fill in the generated name
    	// and description. On failure the repost control returns to the main page with the current
    	// card path kept as an argument.
    	if (_sNewPageName.equals("SOAPCardSubmitAdvancedName") && 2 == SubmitCard()) {
			XPHashtable args = new XPHashtable(1);
			args.PutElement("in_hi_CardPath", m_strCardPath);
			SOAPCardSubmitAdvancedRepostControl myControl = (SOAPCardSubmitAdvancedRepostControl)m_asOwner.GetControl(((EditorAS) m_asOwner).GetRepostControlName());
			myControl.SetPageStatus(2);
			myControl.SetRedirectOnError("SOAPCardSubmitAdvanced", args);
		}
     }	
	
	protected int SaveNamePage(XPHashtable _htFormData) {
		int nRetVal = 1;

		// Get the card name
		String[] data = (String[]) _htFormData.GetElement("in_tx_CardName");
		if (null != data && 0 != data.length) {
			String strCardName = data[0];
			// While the override flag is still true, GetCardName returns the card's generated
			// name, so re-entering that same name leaves the generated name in use. Once the flag
			// is false, the typed value is kept and written back in DoTaskBeforeStore.
			if (0 != XPStringUtility.Compare(strCardName, GetCardName())) {
				// The input document name is different from the portal card
				// name
				m_bOverrideName = false;
				m_strCardName = strCardName;
			}
		} else {
			log
					.Warn("CardSubmitAdvancedModel::SaveNamePage Card Name was not in Query String.");
		}

		// Get the card description
		data = (String[]) _htFormData.GetElement("in_tx_CardDescription");
		if (null != data && 0 != data.length) {
			String strCardDescription = data[0];
			if (0 != XPStringUtility.Compare(strCardDescription,
					GetCardDescription())) {
				// The input document description is different from the portal
				// card description
				m_bOverrideDescription = false;
				m_strCardDescription = strCardDescription;
			}
		} else {
			log
					.Warn("CardSubmitAdvancedModel::SaveNamePage Card Description was not in Query String.");
		}

		return nRetVal;
	}

	/**
	 * Converts the portal calendar unit to a java unit.
	 * 
	 * @param unit
	 *            The calendar unit.
	 * @return The Java calendar unit.
	 */
	private int ConvertCalendarUnit(int unit) {
		// The results are java.util.Calendar field constants: 12 MINUTE, 10 HOUR, 5 DATE, 3
		// WEEK_OF_YEAR, 2 MONTH and 1 YEAR. Any unlisted unit falls back to 12.
		switch (unit) {
		case 2:
			return 12;
		case 3:
			return 10;
		case 4:
			return 5;
		case 5:
			return 3;
		case 6:
			return 2;
		case 7:
			return 1;
		}
		return 12;
	}

	@Override
	public Redirect GetRedirectAfterFinish() {
		Redirect redirect = super.GetRedirectAfterFinish();
		// An object ID of zero or less means a new card, which goes to the directory editor
		// redirect page. An existing card returns to the repost control with its ID.
		if (m_nObjectID <= 0) // ie. creating, not editing.
		{
			redirect.SetDisplayPage("DirEditorRedirect");
		} else {
			redirect.SetControl("DirRepost");
			redirect.AddControlArgument("ADVcardID", m_nObjectID);
		}
		return redirect;
	}

}
