package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerStatusInfo;
import com.lansadex.portalpages.browsing.editors.dircommon.doctype.DocTypePlugInModel;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTCard;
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
import com.lansadex.server.IPTUnknown;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  Editor model for submitting a web card with advanced options.
 */
public class WWWCardSubmitAdvancedModel extends ObjEditorModel implements
		IWWWCardSubmitAdvancedModelRO
{

	public static final String STR_MVC_CLASS_NAME = "WWWCardSubmitAdvanced";

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("Portal_Providers"),
			"com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced.WWWCardSubmitAdvancedModel");

	public static final String QS_PARENT_FOLDER = "ParentFolder";

	/**
	 * The current parent folder being used for the Card.
	 */
	public IPTFolder m_ptParentFolder = null;

	/**
	 * The description of the Card.
	 */
	public String m_strCardDescription = "";

	/**
	 * The name of the Card.
	 */
	public String m_strCardName = "";

	/**
	 * The URL of the Card.
	 */
	public String m_strCardPath = "";

	/**
	 * Whether or not the Portal server used the information in the bookmark to
	 * create the PTObjects overriding Description.
	 */
	public boolean m_bOverrideDescription = true;

	/**
	 * Whether or not the Portal server used the information in the bookmark to
	 * create the PTObjects overriding Name.
	 */
	public boolean m_bOverrideName = true;

	/**
	 * Object id of the dataSource to which the card belongs to
	 */
	public int m_nDataSourceID = 0;

	/**
	 * The object Id of the folder to get assigned to the card
	 */
	public int m_nParentFolderID = 0;

	/**
	 * Constructor.
	 */
	public WWWCardSubmitAdvancedModel()
	{
		super();

	}

	// Reads the parent folder and data source ids from the query string before starting the editor.
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		//get the id of the parent folder from the query string
		String[] data = (String[]) _htFormData
				.GetElement(WWWCardSubmitAdvancedModel.QS_PARENT_FOLDER);
		// Only the first value is used. A missing parent folder is only logged, and
		// m_nParentFolderID stays 0.
		if ((null != data) && (0 != data.length))
		{
			m_nParentFolderID = XPConvert.ToInteger(data[0]);
		}
		else
		{
			log
					.Error("WWWCardSubmitAdvancedModel::StartEditor ParentFolder was not found in Query String.");
		}

		data = (String[]) _htFormData
				.GetElement("dataSourceID");

		// The data source id is required. Without it the editor does not start and an XPException
		// with a localized message is thrown. Both ids are set before the base start runs.
		if ((null != data) && (0 != data.length))
		{
			m_nDataSourceID = XPConvert.ToInteger(data[0]);
			return super.CheckEditorAccessAndStart(_htFormData);
		}
		else
		{
			log
					.Error("WWWCardSubmitAdvancedModel::StartEditor ParentFolder was not found in Query String.");
			throw new XPException(m_asOwner.GetString(
					8,
					"ptmsgs_provUIWWW"));
		}

	}

	/**
	 *  Function to create an instance of the Object Model
	 */
	public Object Create()
	{
		return new WWWCardSubmitAdvancedModel();
	}

	/**
	 * This function currently sets the default refresh settings for a card. It
	 * is called right after the store.
	 */
	public void DoTaskAfterStore()
	{
		//must implement IPTServerContext to be able to get the object id
		IPTServerContext ptSC = (IPTServerContext) ((IPTCard) m_ptObject)
				.GetInterfaces("IPTServerContext");
		// The object id exists only once the card has been stored, so the refresh settings can
		// only be written here.
		int nNewCardID = ptSC.GetObjectID();

		SetDefaultCardRefreshSettings(nNewCardID);
	}

	/**
	 * This function applies the user-supplied name and description and sets
	 * the crawler tag of the card.
	 */
	public void DoTaskBeforeStore()
	{
		// A true override flag keeps the server-generated value. SaveNamePage clears a flag only
		// when the user typed a different value.
		if (false == m_bOverrideName)
		{
			m_ptObject.SetName(m_strCardName);
		}

		if (false == m_bOverrideDescription)
		{
			m_ptObject.SetDescription(m_strCardDescription);
		}
		((IPTCard) m_ptObject).SetCrawlerTag(m_asOwner.GetString(
				1635,
				"ptmsgs_portalbrowsingmsgs"));
	}

	/**
	 *  Retrieves the folder the page is being added to and sets up the
	 * SelectPTObject model
	 */
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		//open the parent folder
		m_ptParentFolder = m_Session.GetCatalog().OpenFolder(
				m_nParentFolderID, false);

		if (null == m_ptParentFolder)
		{
			log.Error("Could not open folder with ID " + m_nParentFolderID);
		}

		//initialize the target folders section
		StartSelectPTObject();

		// No default language code is passed to the plugin.
		String strDefaultCardLanguageCode = null;

		//initialize the Card Language Plugin.
		((CardLanguagePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedLanguagePlugIn"))
				.InitializePlugIn(strDefaultCardLanguageCode, null, null, false);
	}

	/**
	 * Submits the card again in order to generate a card name/description.
	 */
	public void GenerateCardNameAndDescription()
	{
		/*The way to retrieve the card name and description is to force the system to use the overridden Name and Description.
		 */
		m_bOverrideName = true;
		// Both flags must be true before SubmitCard, because SubmitCardWithPropertyBag writes them
		// into card settings 14 and 8.
		m_bOverrideDescription = true;
		SubmitCard();
	}

	/**
	 * Accessor for the Card Description.
	 */
	public String GetCardDescription()
	{
		// While the override is on, the value comes from the card object, which SubmitCard fills.
		// Otherwise it is the stored user text.
		if (m_bOverrideDescription)
		{
			return m_ptObject.GetDescription();
		}

		//otherwise the user-supplied description is used.
		return m_strCardDescription;
	}

	/**
	 * Accessor for the Card Name.
	 */
	public String GetCardName()
	{
		if (m_bOverrideName)
		{
			return m_ptObject.GetName();
		}

		//otherwise the user-supplied name is used.
		return m_strCardName;
	}

	/**
	 * Accessor for the Card Path.
	 */
	public String GetCardPath()
	{
		return m_strCardPath;
	}

	/**
	 * Accessor for the page name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Accessor for the SpaceID.
	 */
	public String GetSpaceID()
	{
		return m_asOwner.GetSpaceID();
	}

	// Saves the form data of the given page.
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		int nRetVal = super.SavePage(_sPageName, _htFormData);

		// The main page saves the folder, language and doc type sections before SaveMainPage.
		// SaveMainPage may call SubmitCard, which reads those three models. A result of 1 is
		// success. Any other result replaces nRetVal, so the last failing step's code is returned.
		if (_sPageName.equals("WWWCardSubmitAdvanced"))
		{
			//Store the value of select target folders in our data object.
			int nTempRetVal = ((SelectPTObjectModel) m_asOwner
					.GetModel("SelectFolders"))
					.SaveSection(_htFormData);

			if (1 != nTempRetVal)
			{
				nRetVal = nTempRetVal;
			}

			//This forwards the call directly to the CardLanguagePlugInModel.SaveSection.
			nTempRetVal = ((CardLanguagePlugInModel) m_asOwner
					.GetModel("CardSubmitAdvancedLanguagePlugIn"))
					.SaveSection(_htFormData);

			if (1 != nTempRetVal)
			{
				nRetVal = nTempRetVal;
			}

			//This forwards the call directly to the DocTypePlugInModel.SaveSection.
			nTempRetVal = ((DocTypePlugInModel) m_asOwner
					.GetModel("CardSubmitDocTypePlugIn"))
					.SaveSection(_htFormData);

			if (1 != nTempRetVal)
			{
				nRetVal = nTempRetVal;
			}

			//This calls SaveMainPage for this model.
			nTempRetVal = SaveMainPage(_htFormData);

			if (1 != nTempRetVal)
			{
				nRetVal = nTempRetVal;
			}
		}
		else if (_sPageName.equals(WWWCardSubmitAdvancedNameDP.STR_MVC_CLASS_NAME))
		{
			//This calls SaveNamePage for this model.
			int nTempRetVal = SaveNamePage(_htFormData);

			if (1 != nTempRetVal)
			{
				nRetVal = nTempRetVal;
			}
		}

		return nRetVal;
	}

	// Sets the default deletion delay and refresh schedule of the card.
	public void SetDefaultCardRefreshSettings(int nCardID)
	{
		IPTCardRefreshAgent ptCardRefreshAgent = (IPTCardRefreshAgent) m_Session
				.OpenGlobalObject(10, false);
		IPTCardRefreshInfo ptCardRefreshInfo = ptCardRefreshAgent
				.GetCardRefreshInfo(nCardID);

		//set the deletion option
		ptCardRefreshInfo.SetCardMissingDocumentDeletionDelay(
				5, 2);

		//set the refresh option
		ptCardRefreshInfo.SetCardRefreshRate(6,
				3);

		//set check link options
		ptCardRefreshInfo.SetCheckLinkOnly(false);

		//last refresh date
		XPCalendar gcDateNow = XPCalendar.GetInstance();
		XPDateTime dtNowDate = gcDateNow.GetTime();
		ptCardRefreshInfo.SetCardLastRefreshedDate(dtNowDate);
		//next refresh date
		XPCalendar gcDateNextRefresh = XPCalendar.GetInstance();
		// Uses the same 6 and 3 as the refresh rate above, so the stored next date agrees with the
		// schedule. ConvertCalendarUnit(6) returns calendar field 2, so the date is now plus 3 of
		// that field.
		gcDateNextRefresh.Add(
				this.ConvertCalendarUnit(6), 3);
		XPDateTime dtNextRefreshDate = gcDateNextRefresh.GetTime();
		ptCardRefreshInfo.SetCardNextRefreshDate(dtNextRefreshDate);

		IPTPersist ptCardRefreshInfoPersist = (IPTPersist) ptCardRefreshInfo
				.GetInterfaces("IPTPersist");
		// The edited info is handed back to the agent as XML under the same card id.
		ptCardRefreshAgent.SetCardRefreshInfo(nCardID,
				ptCardRefreshInfoPersist.SaveToXML(0));

	}

	/**
	 * Sets up the target-folder picker with the parent folder preselected. m_ptParentFolder must
	 * already be open, since its path is read below.
	 */
	public void StartSelectPTObject()
	{
		//setup the selectptobject model
		((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.InitializeSelectPTObject(
						m_asOwner.GetString(5,
								"ptmsgs_provUIWWW"), //section toolbar title
						m_asOwner.GetString(
								6,
								"ptmsgs_provUIWWW"), //select tab name
						PTImageType.ICON_FOLDER, //image to display when folder added
						m_asOwner.GetString(
								7,
								"ptmsgs_provUIWWW"), //warning text to put when last item removed from list
						new int[]
						{ 17 }, 1
						//is expandable
						);

		//set the basic access level
		((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.SetAccessLevel(7);

		//set the default image
		((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.SetDefaultRowIcon(PTImageType.ICON_FOLDER);

		//Limit selection to folder leaves
		((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.SetTreeLeafType(1);

		//Sets up function to check if there are objects in the list.

		String sJSFunctionName = ((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.SetEnableEmptyListClientValidation(m_asOwner.GetString(
						10,
						"ptmsgs_provUIWWW"));

		//Adds validation function to the View
		WWWCardSubmitAdvancedMainDP mainDP = (WWWCardSubmitAdvancedMainDP) m_asOwner
				.GetPage("WWWCardSubmitAdvanced");
		mainDP.AddToValidationFunction(sJSFunctionName);

		//select the parent folder by default
		Object arTargetFolders[][] = new Object[1][4];
		String strFolderName = m_ptParentFolder.GetPath();

		arTargetFolders[0][1] = new Integer(17);
		arTargetFolders[0][2] = Integer.valueOf(m_nParentFolderID);
		arTargetFolders[0][3] = strFolderName;

		//use the id of the current folder
		((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.SetDefaultObjects(arTargetFolders);

		//set the section title IMPORTANT: must be called after setting the default value
		((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders"))
				.SetSectionTitle(m_asOwner.GetString(
						5, "ptmsgs_provUIWWW"));

	}

	/**
	 *  Actually submits the Card.
	 */
	public int SubmitCard()
	{
		//get the Target folders.
		PTGrowableSortedArrayWrapper arTargetFolders = ((SelectPTObjectModel) m_asOwner
				.GetModel("SelectFolders")).GetItems();
		int nNumTargetFolders = arTargetFolders.GetCount();

		int arTargetFolderIDs[] = null;

		//Pick required data out of the array and prep the array for SubmitCard
		if (0 < nNumTargetFolders)
		{
			arTargetFolderIDs = new int[nNumTargetFolders];

			for (int i = 0; i < nNumTargetFolders; i++)
			{
				//Get the current folder id.
				int nTargetFolderID = XPConvert.ToInteger(arTargetFolders
						.GetItem(i, 2));

				//Add the id to array
				arTargetFolderIDs[i] = nTargetFolderID;
			}
		}
		else
		{
			log
					.Error("No target folder selected.  Defaulting to parent folder");

			arTargetFolderIDs = new int[1];
			arTargetFolderIDs[0] = m_nParentFolderID;
		}

		//get the selected doc type choice/id.
		int nDocTypeChoice = ((DocTypePlugInModel) m_asOwner
				.GetModel("CardSubmitDocTypePlugIn"))
				.GetDocTypeChoice();
		int nDocTypeID = ((DocTypePlugInModel) m_asOwner
				.GetModel("CardSubmitDocTypePlugIn"))
				.GetSelectedDocTypeID();
		// Choice 0 forces id 0, whatever the plugin has selected. SubmitCardWithPropertyBag then
		// looks the type up itself.
		if (0 == nDocTypeChoice)
		{
			nDocTypeID = 0;
		}
		String strCardLanguageCode = ((CardLanguagePlugInModel) m_asOwner
				.GetModel("CardSubmitAdvancedLanguagePlugIn"))
				.GetCardLanguageCode();

		// Any exception becomes a friendly error for the current user and a return of 2. Callers
		// treat any value other than 1 as failure.
		try
		{
			SubmitCard(arTargetFolderIDs, strCardLanguageCode, m_strCardPath,
					nDocTypeID, m_nDataSourceID);
			return 1;
		}
		catch (Exception e)
		{
			log.Error(e,
					"WWWPCardSubmitAdvancedModel::SaveMainPage Error during document import."
							+ e.getMessage());

			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(
							9,
							"ptmsgs_provUIWWW"), e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
			return 2;
		}

	}

	/**
	 * This method is used to get all the basic parameters to create a card.
	 * 
	 * 1. The array of folder ids the card belongs to 2. The language code of
	 * the card 3. The URL of the card 4. The Document Type of the card 5. The
	 * Id of the dataSource to which the card belongs to
	 */
	public void SubmitCard(int[] arFolderIDs, String strLanguage,
			String strPath, int nDocTypeID, int nDataSourceID)
	{
		// The submit helper must be initialized with the data source's repository info and web
		// service id before GenerateState builds the property bag from the URL.
		IPTDataSource ptDS = (IPTDataSource) m_Session.GetDataSources()
				.Open(nDataSourceID, false);
		IPTUnknown ptSubmitHelper = (IPTUnknown) m_Session.OpenGlobalObject(
				254, false);
		IPTDataSourceProvider ptDSP = (IPTDataSourceProvider) ptSubmitHelper
				.GetInterfaces("IPTDataSourceProvider");
		ptDSP.Initialize(ptDS.GetRepositoryInfo(), m_Session, ptDS
				.GetWebServiceID());
		IPTGenerateState ptGS = (IPTGenerateState) ptSubmitHelper
				.GetInterfaces("IPTGenerateState");
		IXPPropertyBag pbagCardProp = ptGS.GenerateState(strPath);

		SubmitCardWithPropertyBag(arFolderIDs, strLanguage, nDocTypeID,
				nDataSourceID, pbagCardProp);

	}

	/**
	 * This method is used to get all the basic parameters to create a card.
	 */
	public void SubmitCardWithPropertyBag(int[] arFolderIDs,
			String strLanguage, int nDocTypeID, int nDataSourceID,
			IXPPropertyBag pbagCardProp)
	{

		//set the ids of the folders to which the card belongs.
		((IPTCard) m_ptObject).SetCardSettings(
				3, arFolderIDs);

		// set to deep crawl if search services are installed and running, otherwise set it to Don't CRAWL
		IXPPropertyBag statusBag = m_Session.GetCatalog().GetSearchServerStatus();
		SearchServerStatusInfo statusInfo = new SearchServerStatusInfo(statusBag,
				"INDEXSTATUS");

		// Case-insensitive check of the index status. When it is not OK, crawling is set to 0 and
		// the user is warned, but the submission still continues.
		if (XPStringUtility.EqualsIgnoreCase(statusInfo.connectStatus, "OK"))
	    {
		  ((IPTCard) m_ptObject).SetCardSettings(100, 1);
	    }
		else
		{
		  ((IPTCard) m_ptObject).SetCardSettings(100, 0);
		  UIError myError = new UIError(UIErrorLevel.FRIENDLY,
		      UIErrorScope.CURRENT_USER, m_asOwner.GetString(
		          1812,
		          "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(
		          1812,
		          "ptmsgs_portalbrowsingmsgs"));
		  UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
		      m_asOwner.GetApplication());
		}
		//set the security mode
		((IPTCard) m_ptObject).SetCardSettings(
				5,
				1);

		//set the name/description override state
		((IPTCard) m_ptObject).SetCardSettings(14,(m_bOverrideName) ? 1 : 0);
		((IPTCard) m_ptObject).SetCardSettings(8,(m_bOverrideDescription) ? 1 : 0);

		//set the staging state of the page.
		((IPTCard) m_ptObject).SetCardSettings(
				4,
				1);

		//set the language code
		((IPTCard) m_ptObject).SetContentLanguage(strLanguage);

		//set the card property bag.
		((IPTCard) m_ptObject).SetDocumentLocation(pbagCardProp);

		//set dataSource ID
		((IPTCard) m_ptObject).SetDataSourceID(nDataSourceID);

		//Check to see if we got a doc type.

		if (0 == nDocTypeID)
		{
			//There is no doc type selected

			//Get the default mapper.
			IPTDocumentTypeMap ptMap = (IPTDocumentTypeMap) m_Session
					.OpenGlobalObject(1,
							false);
			// Doc type fallback order: the id that was passed in, then the mapper's match for the
			// property bag, then server setting 71. If all three are 0, an XPException is thrown
			// and nothing is imported.
			ptMap.Initialize(m_Session);

			//get the resulting doc type id.
			nDocTypeID = ptMap.LookupByPropBag(pbagCardProp);

			//check mapper result
			if (0 == nDocTypeID)
			{
				//The mapper failed

				//Use the default doc type for asynchronous operations
				IPTServerConfigSettings ptSCS = (IPTServerConfigSettings) m_Session
						.OpenGlobalObject(53,
								false);
				nDocTypeID = ptSCS
						.GetSettingAsInt(71);
				if (0 == nDocTypeID)
				{
					//Default Doc type Not found.
					throw new XPException(m_asOwner.GetString(
							161,
							"ptmsgs_provUIWWW"));
				}
			}
		}

		IPTDataSource dataSource = (IPTDataSource) m_Session.GetDataSources()
				.Open(nDataSourceID, false);

		IPTCard card = (IPTCard) this.m_ptObject;
		// The property bag is imported as XML together with the card object, which carries all
		// settings made above.
		String cardPropBagXML = pbagCardProp.SaveToXML(0);

		boolean bSync = true;
		IXPPropertyBag pbagCardPropTemp = null;
		//the card is now ready to be submitted. the WebServices knows what implementation to call for ImportDocument

		dataSource.ImportDocument(cardPropBagXML, nDocTypeID, card, bSync,
				pbagCardPropTemp);

	}

	/**
	 * Saves the data in the browser area.
	 * 
	 * @param _htFormData
	 * 
	 * @return
	 */
	protected int SaveMainPage(XPHashtable _htFormData)
	{
		int nRetVal = 1;

		//check to see if the Card URL changed.
		String[] data = (String[]) _htFormData
				.GetElement("in_tx_CardURL");

		if ((null != data) && (0 != data.length))
		{
			String strCardPath = data[0];

			// The comparison ignores case, so a URL that differs only by case keeps the previously
			// stored path.
			if (0 != XPStringUtility.CompareIgnoreCase(m_strCardPath,
					strCardPath))
			{
				//reset the Card path.
				m_strCardPath = strCardPath;
			}

			//get the current repost state.
			int nCurrentRepostAction = GetCurrentRepostAction();

			//If a card is being generated or that a save is being requested, generate the card.
			if ((4 == nCurrentRepostAction)
					|| (2 == nCurrentRepostAction))
			{
				//Submit card to get a name and description.
				int nTempRetVal = SubmitCard();

				// The main page returns SubmitCard's failure code (2) when generation fails, but
				// it still keeps the new path.
				if (1 != nTempRetVal)
				{
					nRetVal = nTempRetVal;
				}
			}

		}
		else
		{
			//error.
			log
					.Warn("CardSubmitAdvancedModel::SaveMainPage Card Path was not in Query String.");

		}

		return nRetVal;
	}

	/**
	 * Saves the data on the Name page.
	 * 
	 * @param _htFormData
	 * 
	 * @return
	 */
	protected int SaveNamePage(XPHashtable _htFormData)
	{
		int nRetVal = 1;

		//Check to see if the name changed.
		String[] data = (String[]) _htFormData
				.GetElement("in_tx_CardName");

		if ((null != data) && (0 != data.length))
		{
			String strCardName = data[0];

			// The comparison is against GetCardName, which returns the generated name while the
			// override is on. An unchanged generated name therefore keeps the override. Unlike the
			// path check, this comparison is case-sensitive.
			if (0 != XPStringUtility
					.Compare(strCardName, GetCardName()))
			{
				//reset the name override.
				m_bOverrideName = false;

				//the name is applied to the object in DoTaskBeforeStore.
				m_strCardName = strCardName;
			}
		}
		else
		{
			//error.
			log
					.Warn("CardSubmitAdvancedModel::SaveNamePage Card Name was not in Query String.");
		}
		//Check to see if the description changed.
		data = (String[]) _htFormData
				.GetElement("in_tx_CardDescription");

		if ((null != data) && (0 != data.length))
		{
			String strCardDescription = data[0];

			// The same rule applies as for the name. An unchanged generated description keeps the
			// override on.
			if (0 != XPStringUtility.Compare(strCardDescription,
					GetCardDescription()))
			{
				//reset the description override.
				m_bOverrideDescription = false;

				//the description is applied to the object in DoTaskBeforeStore.
				m_strCardDescription = strCardDescription;
			}
		}
		else
		{
			//error.
			log
					.Warn("CardSubmitAdvancedModel::SaveNamePage Card Description was not in Query String.");
		}

		return nRetVal;
	}

	// Maps a card update time unit to a calendar field.
	private int ConvertCalendarUnit(int unitType)
	{
		// Any unit outside 2 to 7 maps to 12, the same result as unit 2.
		switch (unitType)
		{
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

	/**
	 * Redirects to the repost control for the added card, or to the directory
	 * editor redirect page if no card was stored.
	 */
	public Redirect GetRedirectAfterFinish()
	{

		// An object id of 0 or below means no card was stored, so the user goes to the directory
		// editor redirect page. Otherwise the repost control receives the new card id.
		Redirect redirect = super.GetRedirectAfterFinish();

		//redirect to the repost page
		if (m_nObjectID <= 0)
		{
			redirect.SetDisplayPage("DirEditorRedirect");
		}
		else
		{
			redirect.SetControl("DirRepost");
			redirect.AddControlArgument("ADVcardID",
					m_nObjectID);
		}

		return redirect;
	}
}
