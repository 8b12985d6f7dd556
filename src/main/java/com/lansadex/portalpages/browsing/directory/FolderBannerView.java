/*
 * Builds the HTML for a directory page's folder banner and action bar, and the JavaScript that
 * those controls call. Init must run before Display or DisplayJavascript, because both read the
 * directory model and the owning activity space that Init stores; Create only returns a blank
 * instance. Display picks buttons from the directory mode (1 or 2), edit access, activity-right
 * checks and where the folder sits, and wires each anchor's onclick to a function name held in a
 * public constant. DisplayJavascript emits the matching functions, most of them only in mode 2.
 * The two halves also share a hidden comment input and a submit-type dropdown, which the script
 * reaches through document.mainform.
 */
package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IProvInfo;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;

public class FolderBannerView implements IView
{
	/**
	 * Shared by every instance; Display and DisplayJavascript each log their caught exception here
	 * before rethrowing it as an XPException.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.FolderBannerView");
	public static final String STR_MVC_CLASS_NAME = "FolderBanner";
	
	/**
	 * Names of the client-side functions. Display writes them into onclick and onchange handlers,
	 * and DisplayJavascript emits functions with the same names, so changing a value here changes
	 * both sides. A few calls spell the names as literals instead: the move-tree onclick and two
	 * branches inside the submit-type handler. Those literals must keep matching these values.
	 */
	public final static String JAVASCRIPT_SUBMIT_NO_REFRESH = "submitDirNoRefresh";
	public final static String JAVASCRIPT_CREATEFOLDER_POPUP = "DirCreateFolderPopup";
	public final static String JAVASCRIPT_CARDSUBMIT_POPUP = "DirCardSubmitSimplePopup";
	public final static String JAVASCRIPT_CARDSUBMIT_BUTTON = "DirCardSubmitButton";
	public final static String JAVASCRIPT_DELETE = "DirDelete";
	public final static String JAVASCRIPT_MIGRATE = "DirMigrate";
	public final static String JAVASCRIPT_APPROVE = "DirApprove";
	public final static String JAVASCRIPT_UNAPPROVE = "DirUnapprove";
	public final static String JAVASCRIPT_LINKSETTINGS = "DirLinkSettings";
	public final static String JAVASCRIPT_DATASOURCETREE_POPUP = "OpenDataSourceTree";
	public final static String JAVASCRIPT_MOVETARGETFOLDERTREE_POPUP = "OpenMoveTargetFolderTree";
	public final static String JAVASCRIPT_COPYTARGETFOLDERTREE_POPUP = "OpenCopyTargetFolderTree";
	public final static String JAVASCRIPT_SECURITY = "editSecurity";
	public final static String JAVASCRIPT_CHECK_FOLDERS_SELECTED = "checkFoldersSelected";
	public final static String JAVASCRIPT_CHECK_CARDS_SELECTED = "checkCardsSelected";
	public final static String JAVASCRIPT_GET_FIRST_INPUT = "getFirstSelectedObject";
	public final static String JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING = "getAllObjectsString";
	public final static String JAVASCRIPT_GET_OBJECT_SELECTED_STRING = "getObjectString";
	public final static String JAVASCRIPT_CHECKCOUNT = "checkCount";
	public final static String JAVASCRIPT_GET_NUMOBJECTS_SELECTED_STRING = "getNumSelected";

	/**
	 * Callback names passed to the three tree popups as their Submit argument. Each is emitted as
	 * a one-line function that posts the page back with a fixed action number.
	 */
	private final static String JSREPOST_DATASOURCE_FUNC = "frmRepostDataSourceChosen";
	private final static String JSREPOST_MOVETARGETFOLDER_FUNC = "frmRepostMoveTargetFolderChosen";
	private final static String JSREPOST_COPYTARGETFOLDER_FUNC = "frmRepostCopyTargetFolderChosen";

	/**
	 * Name of the submit-type dropdown; the emitted handler reads and resets it through
	 * document.mainform under this name.
	 */
	public final static String HTMLSELECT_SUBMITTYPE = "in_se_CardSubmitType";
	/**
	 * Name of the hidden input that Display always emits empty; the migrate script writes the
	 * prompted comment into it before posting back.
	 */
	public final static String HTML_INPUT_COMMENT = "in_hi_Comment";

	/**
	 * Set by Init; every GetString call, URL and construct in this view is built against this
	 * owner.
	 */
	AActivitySpace m_asOwner = null;
	/**
	 * Set by Init. Display reads the mode from it before its try block, so a missing model
	 * surfaces as a plain NullPointerException rather than the wrapped XPException.
	 */
	IDirModelRO m_asModel = null;

	// these are the options in the card submit dropdown that shouldn't include a guid
	private final String strSimpleCardSubmit_NotSelected = "0", strSimpleCardSubmitGUID = "1";

	// creates a new instance of this view
	public Object Create()
	{
		// Returns a fresh instance with no model or owner; Init has to be called on it before
		// rendering.
		return new FolderBannerView();
	}

	/**
	 * This code returns the html elements that compose the banner across the toppart of the Document Directory Browsing page.
	 * It adds the html to ensure that the correct buttons are displayed when the Directory is in Browse mode/Edit mode and when
	 * the user has various levels of permissions with respect to the currently displayed folder.
	 * 
	 */
	public HTMLElement Display() 
	{
		// Collects the output in this order: the hidden comment input, the folder banner and, when
		// shown, the action bar.
		HTMLElementCollection result = new HTMLElementCollection();
		// Mode 2 is treated as edit mode throughout and mode 1 as browse mode.
		int nDirMode = m_asModel.GetDirectoryMode();

		try {
		// Edit access comes from the owner's model registered as "Dir", not from m_asModel. It
		// gates the mode toggle, the New Folder button and the submit controls.
		boolean bCanEditFolder = ((IDirModelRO)m_asOwner.GetModel("Dir")).HasAccessToEditFolder();
		
		// hidden input holding the migration comment
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTML_INPUT_COMMENT, "");
		// Emitted in every mode, even though only the mode-2 migrate script fills it.
		result.AddInnerHTMLElement(myInput);
		
		// this is the basic banner, containing the title
		String strTitle = XPResourceManager.FormatMessage(m_asOwner.GetString(181, "ptmsgs_portalbrowsingmsgs"), "\"" + XPHttpUtility.HtmlEncode(m_asModel.GetCurrentFolderName()) + "\" ");
		
		// In mode 2 a second localized string is appended to the title. The folder name inside the
		// title was HTML-encoded and quoted before formatting.
		if (2 == nDirMode)
		{
			strTitle += m_asOwner.GetString(182, "ptmsgs_portalbrowsingmsgs");
		}

		// The title placeholder is replaced with already-built HTML, which is why the folder name
		// was encoded above.
		PTConstruct bannerConstruct = UIConstructFactory.GetConstruct(PTBannerType.FOLDER, true, m_asOwner);
		bannerConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.FOLDER.TITLE_ELEMENT_NAME, strTitle);
		result.AddInnerHTMLElement(bannerConstruct.GetHTMLElement());
		
		// If we are showing the edit folder button
		if (m_asModel.ShowFolderActionBanner() && 2 == nDirMode && (false == m_asModel.InUnclassifiedCardsFolder())){
		
		// Edit-folder button, shown only when the model shows the action banner, the page is in
		// mode 2 and the current folder is not the unclassified cards folder. It has no text, only
		// image alt and title.
		PTButtonType ptEditFolderButton = PTButtonType.EDIT_FOLDER_DIR_ACTIONBAR;
		PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(ptEditFolderButton, true, m_asOwner);
		buttonConstruct.ReplaceNestedElementsWithHTMLString(ptEditFolderButton.TITLE_ELEMENT_NAME, "");
		HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(ptEditFolderButton.ANCHOR_ELEMENT_NAME);
		myAnchor.SetHRef("#");
		// The "#" href plus "return false" keeps the browser from following the link; a click
		// posts back with action 12 instead.
		myAnchor.SetOnClick("postToSelf(12); return false;"); 
		
		// set the title and alt
		ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(173, "ptmsgs_portalbrowsingmsgs"));
		ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(173, "ptmsgs_portalbrowsingmsgs"));
		// Buttons in the folder banner's extendable cell are added in code order: edit-folder, up,
		// then the mode toggle.
		bannerConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
		}
		
		
		// If we are not in the root folder add the up button
		if (false == ((IFolderModelRO)m_asOwner.GetModel("Dir")).InRootFolder())
		{
			// not in root folder, show up button
			PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.GO_UP, true, m_asOwner);
			// set the text of the title and alt elements
			buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.GO_UP.TITLE_ELEMENT_NAME, m_asOwner.GetString(168, "ptmsgs_portalbrowsingmsgs"));

			// Carries the current mode into the link so going up keeps the user in the same mode;
			// in mode 2 the suffix is "&DirMode=2".
			String strOptArgs = "&DirMode=" + m_asModel.GetDirectoryMode();
			// go up = the parent folder in the current mode
			String strOpenFolderURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, m_asModel.GetParentFolderID(), 2,m_asOwner,
									m_asOwner.GetName(), m_asOwner.GetSpaceID(), strOptArgs);
			
			// The anchor is looked up in the button construct by name and cast to HTMLAnchor; its
			// href becomes the opener URL for the parent folder ID.
			HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.GO_UP.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef(strOpenFolderURL);

			// set the title and alt
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(169, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(169, "ptmsgs_portalbrowsingmsgs"));

			bannerConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
		}
		
		// Declared without a value and reused by the toggle and New Folder buttons; each branch
		// assigns it before use.
		PTConstruct buttonConstruct; 
		
		HTMLAnchor myAnchor;
		
		// The browse/edit toggle needs both edit access and activity right 33. The switch has no
		// default, so a mode other than 1 or 2 gets no toggle button.
		if (true == bCanEditFolder && m_asModel.CheckForActivityRight(33))
		{

			// create the toggle edit/browse mode button
			// and add it to the top banner
			switch(nDirMode)
			{
				// Mode 1: the button links to the same folder with DirMode=2 and is labeled with
				// string 171.
				case 1:
					buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_HEADER, true, m_asOwner);
					buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.EDIT_HEADER.TITLE_ELEMENT_NAME, m_asOwner.GetString(171, "ptmsgs_portalbrowsingmsgs"));
	
					String strOptEditArgs = "&DirMode=2";
					String strToggleEditModeURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, m_asModel.GetCurrentFolderID(), 
																						2,m_asOwner, m_asOwner.GetName(), m_asOwner.GetSpaceID(), strOptEditArgs);
					myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.EDIT_HEADER.ANCHOR_ELEMENT_NAME);
					myAnchor.SetHRef(strToggleEditModeURL);
	
					bannerConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
	
					// set the alt and title of the edit button
					ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(171, "ptmsgs_portalbrowsingmsgs"));
					ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(171, "ptmsgs_portalbrowsingmsgs"));
					break;
					
				// Mode 2: the button links back to the same folder with DirMode=1 and is labeled
				// with string 170.
				case 2:
					buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.BROWSE_HEADER, true, m_asOwner);
					buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.BROWSE_HEADER.TITLE_ELEMENT_NAME, m_asOwner.GetString(170, "ptmsgs_portalbrowsingmsgs"));
		
					String strOptBrowseArgs = "&DirMode=1";
					String strToggleBrowseModeURL = PTOpenerLinks.GetOpenerURLOpenObjID(17, m_asModel.GetCurrentFolderID(), 
							2, m_asOwner, m_asOwner.GetName(), m_asOwner.GetSpaceID(), strOptBrowseArgs);
					myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.BROWSE_HEADER.ANCHOR_ELEMENT_NAME);
					myAnchor.SetHRef(strToggleBrowseModeURL);
		
					bannerConstruct.AddElementToNestedElement(PTBannerType.FOLDER.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
		
					// set the alt and title of the browse button
					ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(170, "ptmsgs_portalbrowsingmsgs"));
					ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(170, "ptmsgs_portalbrowsingmsgs"));
					break;
			}

		}
			
		// Without the folder action banner no action bar is rendered. In that case none of the
		// action buttons, the dropdown or the submit button appear.
		if(m_asModel.ShowFolderActionBanner()){
		// create the action bar
		bannerConstruct = UIConstructFactory.GetConstruct(PTBannerType.DIRECTORY_ACTION_BAR);
		result.AddInnerHTMLElement(bannerConstruct.GetHTMLElement());
		
		// In mode 2, Move, Copy, Security, Delete and Migrate are added without further checks.
		// Only New Folder also needs edit access, activity right 11 and a folder below the maximum
		// level.
		if (2 == nDirMode)
		{
			// create the "New Folder" button
			// - not available at the maximum folder level
			if (false == m_asModel.IsAtMaxFolderLevel() && true == bCanEditFolder && 
					m_asModel.CheckForActivityRight(11))
			{
				// New Folder shows only an image; its click opens the create-folder popup that
				// DisplayJavascript emits in mode 2.
				buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.CREATE_FOLDER_DIR_ACTIONBAR, true, m_asOwner);

				// don't need any text, get alt and title tags
				buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.CREATE_FOLDER_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, "");

				myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.CREATE_FOLDER_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
				myAnchor.SetHRef("#");
				//just call javascript function here
				myAnchor.SetOnClick(JAVASCRIPT_CREATEFOLDER_POPUP + "(); return false;"); 
				
				// set the title and alt
				ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(172, "ptmsgs_portalbrowsingmsgs"));
				ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(172, "ptmsgs_portalbrowsingmsgs"));

				// add the button to the action bar
				bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
			}
			
			// create the "Move" button, provide it the moveTargetFolderTree
			PTConstruct buttonConstruct1 = UIConstructFactory.GetConstruct(PTButtonType.MOVE_DIR_ACTIONBAR, true, m_asOwner);
			// Move button; its onclick calls the move-tree function by a literal name that equals
			// JAVASCRIPT_MOVETARGETFOLDERTREE_POPUP.
			HTMLAnchor myAnchor1 = (HTMLAnchor)buttonConstruct1.GetNestedElement(PTButtonType.MOVE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor1.SetHRef( "#" );
			myAnchor1.SetOnClick( "OpenMoveTargetFolderTree(); return false;" );

			// set the title and alt
			ConstructFactory.SetAltOnButtonImages(buttonConstruct1, m_asOwner.GetString(174, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct1, m_asOwner.GetString(174, "ptmsgs_portalbrowsingmsgs"));

			bannerConstruct.AddElementToNestedElement( PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct1.GetHTMLElement() );

			// create the "Copy" button, provide it the copyTargetFolderTree
			buttonConstruct1 = UIConstructFactory.GetConstruct(PTButtonType.COPY_DIR_ACTIONBAR, true, m_asOwner);
			// Copy button, wired the same way to the copy-tree function.
			myAnchor1 = (HTMLAnchor)buttonConstruct1.GetNestedElement(PTButtonType.COPY_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor1.SetHRef( "#" );
			myAnchor1.SetOnClick( "OpenCopyTargetFolderTree(); return false;" );

			// set the title and alt
			ConstructFactory.SetAltOnButtonImages(buttonConstruct1, m_asOwner.GetString(175, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct1, m_asOwner.GetString(175, "ptmsgs_portalbrowsingmsgs"));

			bannerConstruct.AddElementToNestedElement( PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct1.GetHTMLElement() );

			// create the "Security" button
			buttonConstruct1 = UIConstructFactory.GetConstruct(PTButtonType.SECURITY_DIR_ACTIONBAR, true, m_asOwner);
			// Security button; the emitted function checks the selection and the count before
			// opening the security editor.
			myAnchor1 = (HTMLAnchor)buttonConstruct1.GetNestedElement(PTButtonType.SECURITY_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor1.SetHRef( "#" );
			myAnchor1.SetOnClick( JAVASCRIPT_SECURITY + "(); return false;" );

			// set the title and alt
			ConstructFactory.SetAltOnButtonImages(buttonConstruct1, m_asOwner.GetString(178, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct1, m_asOwner.GetString(178, "ptmsgs_portalbrowsingmsgs"));

			bannerConstruct.AddElementToNestedElement( PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct1.GetHTMLElement() );

			// create the "Delete" button
			buttonConstruct1 = UIConstructFactory.GetConstruct(PTButtonType.DELETE_DIR_ACTIONBAR, true, m_asOwner);
			// Delete button; the emitted function opens a delete-check window with the selection
			// instead of posting the form.
			myAnchor1 = (HTMLAnchor)buttonConstruct1.GetNestedElement(PTButtonType.DELETE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor1.SetHRef( "#" );
			myAnchor1.SetOnClick( JAVASCRIPT_DELETE + "(); return false;" );

			// set the title and alt
			ConstructFactory.SetAltOnButtonImages(buttonConstruct1, m_asOwner.GetString(177, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct1, m_asOwner.GetString(177, "ptmsgs_portalbrowsingmsgs"));

			bannerConstruct.AddElementToNestedElement( PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct1.GetHTMLElement() );

			// create the migrate button
			buttonConstruct1 = UIConstructFactory.GetConstruct(PTButtonType.MIGRATE_OBJECTS_DIR_ACTIONBAR, true, m_asOwner);
			// Migrate button; unlike the other buttons, its labels come from the admin message
			// bundle.
			myAnchor1 = (HTMLAnchor)buttonConstruct1.GetNestedElement(PTButtonType.MIGRATE_OBJECTS_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor1.SetHRef( "#" );
			myAnchor1.SetOnClick( JAVASCRIPT_MIGRATE + "(); return false;" );

			// set the title and alt
			ConstructFactory.SetAltOnButtonImages(buttonConstruct1, m_asOwner.GetString(1250, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct1, m_asOwner.GetString(1250, "ptmsgs_portaladminmsgs"));

			bannerConstruct.AddElementToNestedElement( PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct1.GetHTMLElement() );
		}
		

		// if the user has edit rights and is not in the root folder
		if (false != bCanEditFolder && !m_asModel.InRootFolder() )
		{
			// Submit controls need edit access and a non-root folder. Here the root check uses
			// m_asModel, while the up button used the owner's "Dir" model.
			boolean bHasAdvancedDocSubmissionRights = m_asModel.CheckForActivityRight(37); 
			// With activity right 37 in mode 2, a submit-type dropdown is shown. In mode 1, or
			// without that right, a plain submit button is shown instead.
			if (2 == nDirMode && true == bHasAdvancedDocSubmissionRights)
			{
				ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();
				// One dropdown entry is added per provider registered for class type 35; an empty
				// array leaves only the two fixed options.
				IProvInfo[] ptProvInfo = ptObjDescMgr.GetRegisteredProvInfoForClassType(35);

				// add the dropbox
				HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_SUBMITTYPE, "");
				// Changing the selection runs the card-submit handler, which acts on the option
				// value and then resets the dropdown to "0".
				mySelect.SetOnChange(JAVASCRIPT_CARDSUBMIT_BUTTON + "(); return false;"); 
				mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
				bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME, mySelect);
				// The first option has value "0", is preselected and does nothing when chosen; the
				// handler returns early on it.
				HTMLOption optionVal = new HTMLOption(strSimpleCardSubmit_NotSelected);
				optionVal.SetSelected(true);
				mySelect.AddInnerHTMLElement(optionVal);
				optionVal.AddInnerHTMLString(m_asOwner.GetString(1598, "ptmsgs_portalbrowsingmsgs"));
				
				
				// Value "1" opens the simple card-submit popup instead of a data source tree.
				optionVal = new HTMLOption(strSimpleCardSubmitGUID);
				mySelect.AddInnerHTMLElement(optionVal);
				optionVal.AddInnerHTMLString(m_asOwner.GetString(183, "ptmsgs_portalbrowsingmsgs"));
				
				// The user's language setting selects which localized provider names are shown.
				String strLang = XPConvert.ToString(PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner));
				for (int i = 0; i < ptProvInfo.length; i++)
				{
					// Each option's value is the provider CLSID, which the handler passes on to
					// the data source tree. A CLSID equal to "0" or "1" would be taken for one of
					// the fixed options.
					String strProviderName = ptProvInfo[i].GetProviderAndClassLocalizedName(strLang, 18);
					String strProviderGUID = ptProvInfo[i].GetProviderCLSID();

					// Create and populate option
					HTMLOption optSubmitDocType = new HTMLOption(strProviderGUID);
					optSubmitDocType.SetSelected(false);
					mySelect.AddInnerHTMLElement(optSubmitDocType);
					// Provider names are HTML-encoded because they are inserted as raw inner HTML.
					optSubmitDocType.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strProviderName));
				}

			}
			else
			{
				// create the "Submit" button
				PTButtonType ptSubmitButtonType = PTButtonType.SUBMIT_DIR_ACTIONBAR;
				// Fallback submit button, labeled with string 180. Its click opens the simple
				// card-submit popup, which DisplayJavascript emits in every mode.
				PTConstruct buttonConstruct1 = UIConstructFactory.GetConstruct(ptSubmitButtonType, true, m_asOwner);
				buttonConstruct1.ReplaceNestedElementsWithHTMLString(ptSubmitButtonType.TITLE_ELEMENT_NAME, m_asOwner.GetString(180, "ptmsgs_portalbrowsingmsgs"));

				// set the title and alt
				ConstructFactory.SetAltOnButtonImages(buttonConstruct1, 
						m_asOwner.GetString(180, "ptmsgs_portalbrowsingmsgs"));
				ConstructFactory.SetTitleOnButtonImages(buttonConstruct1, 
						m_asOwner.GetString(180, "ptmsgs_portalbrowsingmsgs"));

				HTMLAnchor myAnchor1 = (HTMLAnchor)buttonConstruct1.GetNestedElement(ptSubmitButtonType.ANCHOR_ELEMENT_NAME);
				myAnchor1.SetHRef( "#" );
				myAnchor1.SetOnClick( JAVASCRIPT_CARDSUBMIT_POPUP + "(); return false;" );

				// add the button
				bannerConstruct.AddElementToNestedElement( PTBannerType.DIRECTORY_ACTION_BAR.RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct1.GetHTMLElement() );
			}
		}
		
	}
		// Also reached when the action bar is hidden; result then holds only the hidden input and
		// the folder banner.
		return result;
		}
		catch (Exception e)
		{
			// Any exception inside the try, including a failed anchor cast, is logged together
			// with its message.
			log.Error(e, "FolderBannerView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The cause is kept, but callers see only the localized message 1226.
			throw new XPException(m_asOwner.GetString(1226, "ptmsgs_portalbrowsingmsgs"), e);
		}
	}
	
	/**
	 * Just returns the Javascript.
	 * 
	 */
	public HTMLScript DisplayJavascript() 
	{
		// Only mode 2 counts as edit mode here; mode 1 and any other value emit just the
		// card-submit popup function.
		boolean bEditMode;

		// get the mode
		bEditMode = (2 == m_asModel.GetDirectoryMode());

		// One script element collects up to two blocks: the card-submit function, which is always
		// present, and all the directory editing functions in edit mode.
		HTMLScript myScript = new HTMLScript("text/javaScript");

		XPStringBuilder sb = new XPStringBuilder(100);

		// The card-submit popup reuses the cached activity space and shows the DirCardSubmitSimple
		// page.
		ASURL myCardSubmitURL = new ASURL(m_asOwner);
		myCardSubmitURL.SetLinkGetCachedSpace(m_asOwner);
		myCardSubmitURL.SetDisplayPage("DirCardSubmitSimple");
		try {
		// display the submit javascript
		sb = new XPStringBuilder(200);
		sb.Append("function ").Append(JAVASCRIPT_CARDSUBMIT_POPUP).Append("()\n");
		sb.Append("{\n");
		// Opens a 600x300 window named SubmitCard; a second click reuses that named window rather
		// than opening another.
		sb.Append("  window.open('").Append(myCardSubmitURL.GetURLAsString()).Append("', 'SubmitCard', 'location=no,menubar=no,height=300,width=600');\n");
		sb.Append("}\n");
		myScript.AddInnerHTMLString(sb.ToString());
		

		// if we're in edit mode, display the directory editing javascript
		if (bEditMode)
		{
			// The edit-mode functions are concatenated into one large buffer and added to the
			// script once, at the end.
			sb = new XPStringBuilder(10000);
			// create folder popup javascript
			ASURL myCreateFolderURL = new ASURL(m_asOwner);
			// The create-folder popup posts through the DirRepost control with the current folder
			// as parentFolder, so the new folder is created under the folder being shown.
			myCreateFolderURL.SetLinkGetCachedSpace(m_asOwner);
			myCreateFolderURL.SetDisplayPage("CreateFolderDP");
			myCreateFolderURL.SetControl("DirRepost");

			myCreateFolderURL.AddControlArgument("parentFolder", m_asModel.GetCurrentFolderID());

			sb.Append("function ").Append(JAVASCRIPT_CREATEFOLDER_POPUP).Append("()\n");
			sb.Append("{\n");
			sb.Append("  window.open('").Append(myCreateFolderURL.GetURLAsString()).Append("', 'CreateFolder', 'location=no,menubar=no,height=180,width=400');\n");
			sb.Append("}\n");

			// display the approve button javascript
			sb.Append("function ").Append(JAVASCRIPT_APPROVE).Append("()\n");
			// Approve, Unapprove and LinkSettings follow one pattern. Each requires a checked
			// card, then passes the 50-object limit in checkCount, then posts back with its action
			// constant from DirRepostControl.
			sb.Append("{\n");
			// if no cards are selected, return false
			sb.Append("     if (").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("() != true)\n");
			sb.Append("     {\n");
			sb.Append("       alert('").Append(m_asOwner.GetString(186, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("       return false;\n");
			sb.Append("     }\n");
			// checkCount is declared further down in the same block; JavaScript hoists function
			// declarations, so their order in the script does not matter.
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			sb.Append("  ").Append("postToSelf").Append("(").Append(DirRepostControl.POSTTOSELF_ACTION_APPROVE).Append(");\n");
			sb.Append("}\n");

			// display the unapprove button javascript
			sb.Append("function ").Append(JAVASCRIPT_UNAPPROVE).Append("()\n");
			sb.Append("{\n");
			// if no cards are selected, return false
			sb.Append("     if (").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("() != true)\n");
			sb.Append("     {\n");
			sb.Append("       alert('").Append(m_asOwner.GetString(186, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("       return false;\n");
			sb.Append("     }\n");
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			sb.Append("  ").Append("postToSelf").Append("(").Append(DirRepostControl.POSTTOSELF_ACTION_UNAPPROVE).Append(");\n");
			sb.Append("}\n");

			// display the link-settings button javascript
			sb.Append("function ").Append(JAVASCRIPT_LINKSETTINGS).Append("()\n");
			sb.Append("{\n");
			// if no cards are selected, return false
			sb.Append("     if (").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("() != true)\n");
			sb.Append("     {\n");
			sb.Append("       alert('").Append(m_asOwner.GetString(186, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("       return false;\n");
			sb.Append("     }\n");
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			sb.Append("  ").Append("postToSelf").Append("(").Append(DirRepostControl.POSTTOSELF_ACTION_LINKSETTINGS).Append(");\n");
			sb.Append("}\n");

			// data source tree
			String strFormName = "mainform";

			// The data source tree opens in a new Tree space with single selection, root ID 1 and
			// class 35. Its Submit argument names the callback that posts action 26.
			ASURL myNewDataSourceTree = new ASURL(m_asOwner);
			myNewDataSourceTree.SetLinkCreateNewSpace("Tree", m_asOwner);
			myNewDataSourceTree.SetSubSpaceKey(m_asModel.GetDataSourceTREESUBSPACE());
			myNewDataSourceTree.SetControl("StartTree");
			myNewDataSourceTree.AddControlArgument("Multi", XPConvert.ToString(false));
			myNewDataSourceTree.AddControlArgument("RootID", "1");
			myNewDataSourceTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
			myNewDataSourceTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
			myNewDataSourceTree.AddControlArgument("Form", strFormName);
			myNewDataSourceTree.AddControlArgument("Submit", JSREPOST_DATASOURCE_FUNC);
			myNewDataSourceTree.AddControlArgument("Class", XPConvert.ToString(35));
			myNewDataSourceTree.AddControlArgument("SubTitle", m_asOwner.GetString(1223, "ptmsgs_portalbrowsingmsgs") + ".");
			myNewDataSourceTree.AddControlArgument("Title", m_asOwner.GetString(1223, "ptmsgs_portalbrowsingmsgs"));

			// Takes the provider CLSID chosen in the dropdown.
			sb.Append("function ").Append(JAVASCRIPT_DATASOURCETREE_POPUP).Append("(dataSourceCLSID)\n");
			sb.Append("{\n");
			// The move and copy trees use this same window name, so all three trees open in one
			// shared popup window.
			String strWindow = "_blank3";
			sb.Append("    window.open('").Append(myNewDataSourceTree.GetURLAsString()).Append("&");
			// Appends a Filter argument at run time; for a CLSID of "X" the opened URL ends in
			// "&Filter=35,65536,X".
			sb.Append("Filter").Append("=").Append(35).Append(",").Append(65536).Append(",'+dataSourceCLSID");
			sb.Append(", '").Append(strWindow).Append("', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");

			// Callback named in the data source tree's Submit argument; it posts back with action
			// 26.
			sb.Append("function ");
			sb.Append(JSREPOST_DATASOURCE_FUNC);
			sb.Append("()\n {\n\t").Append("postToSelf").Append("(");
			sb.Append(26);
			sb.Append(");\n}\n");

			// javascript to handle submit card button
			sb.Append("function ").Append(JAVASCRIPT_CARDSUBMIT_BUTTON).Append("()\n");
			sb.Append("{\n");
			// Acts on the dropdown value: "0" returns without resetting, "1" opens the simple
			// submit popup, and any other value is taken as a provider CLSID for the data source
			// tree.
			sb.Append("    var dataSourceGUID = document.mainform.").Append(HTMLSELECT_SUBMITTYPE).Append(".value; \n");
			sb.Append("    if (\"").Append(strSimpleCardSubmit_NotSelected).Append("\" == dataSourceGUID) \n");
			sb.Append("    {\n");
			sb.Append("    \t\treturn;\n");
			sb.Append("    } else if (\"").Append(strSimpleCardSubmitGUID).Append("\" == dataSourceGUID) \n");
			sb.Append("    {\n");
			// The leading "Javascript:" parses as a statement label, so the line just calls the
			// function named by the literal.
			sb.Append("    \t\tJavascript:DirCardSubmitSimplePopup();\n");
			sb.Append("    } else {\n");
			sb.Append("         Javascript:OpenDataSourceTree(dataSourceGUID);\n");
			sb.Append("    } \n");
			// Resets the dropdown to the first option after a choice, so the same entry can be
			// picked again and fire onchange.
			sb.Append("    document.").Append("mainform.").Append(HTMLSELECT_SUBMITTYPE).Append(".value=0;\n");
			sb.Append("}\n\n");

			//move target folder tree
			ASURL myNewMoveFolderTree = new ASURL(m_asOwner);
			myNewMoveFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
			// Each tree gets its subspace key from a separate model getter.
			myNewMoveFolderTree.SetSubSpaceKey(m_asModel.GetMoveTargetFolderTREESUBSPACE());
			myNewMoveFolderTree.SetControl("StartTree");
			myNewMoveFolderTree.AddControlArgument("Multi", XPConvert.ToString(false));
			myNewMoveFolderTree.AddControlArgument("RootID", "1");
			myNewMoveFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
			// Unlike the data source tree, SelectMd is 1 here. The move and copy trees are built
			// with the same arguments apart from the subspace key and the Submit callback.
			myNewMoveFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
			myNewMoveFolderTree.AddControlArgument("Form", strFormName);
			myNewMoveFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
			myNewMoveFolderTree.AddControlArgument("Title", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
			myNewMoveFolderTree.AddControlArgument("Submit", JSREPOST_MOVETARGETFOLDER_FUNC);
			myNewMoveFolderTree.AddControlArgument("Class", XPConvert.ToString(17));

			sb.Append("function ").Append(JAVASCRIPT_MOVETARGETFOLDERTREE_POPUP).Append("()\n");
			sb.Append("{\n");
			// if no folders or cards are selected, return false
			sb.Append("     var bFoldersSelected = ").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("();\n");
			// Checked folders or checked cards are enough; with neither, an alert is shown and
			// nothing opens.
			sb.Append("     var bCardsSelected = ").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("();\n");
			sb.Append("     if(!bFoldersSelected && !bCardsSelected)\n");
			sb.Append("     {\n");
			sb.Append("       alert('").Append(m_asOwner.GetString(187, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("       return false;\n");
			sb.Append("     }\n");
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			sb.Append("  var sURL = \"").Append(myNewMoveFolderTree.GetURLAsString()).Append("\";\n");
			// When any card is selected the tree URL gets ShowRoot=0 appended; with only folders
			// selected, the URL is used as built.
			sb.Append("  if(bCardsSelected)\n");
			sb.Append("     sURL += \"&").Append("ShowRoot").Append("=0\"").Append("\n");
			sb.Append("  window.open(sURL, '").Append(strWindow).Append("', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");

			// The move callback posts action 13; the copy callback below posts 14.
			sb.Append("function ");
			sb.Append(JSREPOST_MOVETARGETFOLDER_FUNC);
			sb.Append("()\n {\n\t").Append("postToSelf").Append("(");
			sb.Append(13);
			sb.Append(");\n}\n");

			// copy target folder tree
			ASURL myNewCopyFolderTree = new ASURL(m_asOwner);
			myNewCopyFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
			myNewCopyFolderTree.SetSubSpaceKey(m_asModel.GetCopyTargetFolderTREESUBSPACE());
			myNewCopyFolderTree.SetControl("StartTree");
			myNewCopyFolderTree.AddControlArgument("Multi", XPConvert.ToString(false));
			myNewCopyFolderTree.AddControlArgument("RootID", "1");
			myNewCopyFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
			myNewCopyFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
			myNewCopyFolderTree.AddControlArgument("Form", strFormName);
			myNewCopyFolderTree.AddControlArgument("Submit", JSREPOST_COPYTARGETFOLDER_FUNC);
			myNewCopyFolderTree.AddControlArgument("Class", XPConvert.ToString(17));
			myNewCopyFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
			myNewCopyFolderTree.AddControlArgument("Title", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));

			sb.Append("function ").Append(JAVASCRIPT_COPYTARGETFOLDERTREE_POPUP).Append("()\n");
			sb.Append("{\n");
			// if no folders or cards are selected, return false
			sb.Append("     var bFoldersSelected = ").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("();\n");
			sb.Append("     var bCardsSelected = ").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("();\n");
			sb.Append("     if(!bFoldersSelected && !bCardsSelected)\n");
			sb.Append("     {\n");
			sb.Append("       alert('").Append(m_asOwner.GetString(187, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("       return false;\n");
			sb.Append("     }\n");
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			sb.Append("  var sURL = \"").Append(myNewCopyFolderTree.GetURLAsString()).Append("\";\n");
			sb.Append("  if(bCardsSelected)\n");
			sb.Append("     sURL += \"&").Append("ShowRoot").Append("=0\"").Append("\n");
			sb.Append("  window.open(sURL, '").Append(strWindow).Append("', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");

			sb.Append("function ");
			sb.Append(JSREPOST_COPYTARGETFOLDER_FUNC);
			sb.Append("()\n {\n\t").Append("postToSelf").Append("(");
			sb.Append(14);
			sb.Append(");\n}\n");

			// display the is check folders selected javascript
			sb.Append("function ").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("()\n");
			sb.Append("{\n");
			// A folder counts as selected when getFirstSelectedObject returns an index of 0 or
			// more.
			sb.Append("  return (").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(strFormName).Append(".").Append("in_cb_folder").Append(") >= 0);\n");
			sb.Append("}\n");
			sb.Append("\n");
			// display the get check cards selected javascript
			sb.Append("function ").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("()\n");
			sb.Append("{\n");
			sb.Append("  return (").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(document.").Append(strFormName).Append(".").Append("in_cb_document").Append(") >= 0);\n");
			sb.Append("}\n");
			sb.Append("\n");
			// display the get first selected object javascript
			sb.Append("function ").Append(JAVASCRIPT_GET_FIRST_INPUT).Append("(varMultiButton)\n");
			sb.Append("{\n");
			// Form fields sharing one name arrive as a collection with a length when there are
			// several checkboxes, as a single element when there is one, and as undefined when
			// there are none. Each case is handled, and no checked box gives -1. For example,
			// three boxes with the second checked return 1.
			sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
			sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
			sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
			sb.Append("        return i;\n");
			sb.Append("      }\n");
			sb.Append("    }\n");
			sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
			sb.Append("      return 0;\n");
			sb.Append("  }\n");
			sb.Append("  return -1;\n");
			sb.Append("}\n");
			sb.Append("\n");
			// Builds class,value pairs for every checked folder (17), then every checked card
			// (18), joined by commas. Folders 5 and 7 plus card 9 give "17,5,17,7,18,9". The comma
			// between the two groups is added only when both are non-empty.
			sb.Append("function ").Append(JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING).Append("()\n");
			sb.Append("{\n");
			sb.Append("  strValue = '';\n");
			sb.Append("  strTemp = ").Append(JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(document.").Append(strFormName).Append(".").Append("in_cb_folder").Append(", ").Append(17).Append(");\n");
			sb.Append("  if ((strValue != '') && (strTemp != '')) strValue += ',';\n");
			sb.Append("  strValue += strTemp;\n");
			sb.Append("  strTemp = ").Append(JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(document.").Append(strFormName).Append(".").Append("in_cb_document").Append(", ").Append(18).Append(");\n");
			sb.Append("  if ((strValue != '') && (strTemp != '')) strValue += ',';\n");
			sb.Append("  strValue += strTemp;\n");
			sb.Append("  return strValue;\n");
			sb.Append("}\n");
			sb.Append("\n");
			// Uses the same three-way field handling as getFirstSelectedObject, but returns the
			// pairs for one field; nothing checked gives an empty string.
			sb.Append("function ").Append(JAVASCRIPT_GET_OBJECT_SELECTED_STRING).Append("(varMultiButton, varnClassID)\n");
			sb.Append("{\n");
			sb.Append("  strResult = '';\n");
			sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
			sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
			sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
			sb.Append("        if (strResult == '') {\n");
			sb.Append("          strResult = varnClassID + ',' + varMultiButton[i].value;\n");
			sb.Append("        } else {\n");
			sb.Append("          strResult += ',' + varnClassID + ',' + varMultiButton[i].value;\n");
			sb.Append("        }\n");
			sb.Append("      }\n");
			sb.Append("    }\n");
			sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
			sb.Append("      strResult = varnClassID + ',' + varMultiButton.value;\n");
			sb.Append("  }\n");
			sb.Append("  return strResult;\n");
			sb.Append("}\n");
			sb.Append("\n");
			// Counts the checked boxes in one field; a single checked box counts as 1.
			sb.Append("function ").Append(JAVASCRIPT_GET_NUMOBJECTS_SELECTED_STRING).Append("(varMultiButton)\n");
			sb.Append("{\n");
			sb.Append("  var nCount=0;\n");
			sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
			sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
			sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
			sb.Append("          nCount++;\n");
			sb.Append("      }\n");
			sb.Append("    }\n");
			sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n");
			sb.Append("      nCount=1;\n");
			sb.Append("  }\n");
			sb.Append("  return nCount;\n");
			sb.Append("}\n");
			sb.Append("\n");

			// The security editor opens in a new space with editor type 10. objectAndClassIDs is
			// added last, so the pairs string appended in the script follows it directly.
			ASURL securityURL = new ASURL(m_asOwner);
			securityURL.SetLinkCreateNewSpace("SecurityMatrixEditor", m_asOwner);
			securityURL.SetControl("EditorStart");
			securityURL.AddControlArgument("editorType", 10);
			securityURL.AddControlArgument("objectAndClassIDs");
			// display the security button javascript
			sb.Append("function ").Append(JAVASCRIPT_SECURITY).Append("()\n");
			sb.Append("{\n");
			// if no folders or cards are selected, return false
			sb.Append("  if ((").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() != true) &&\n");
			sb.Append("      (").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("() != true))\n");
			sb.Append("  {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(187, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("    return false;\n");
			sb.Append("  }\n");
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			// Opens a resizable 800x600 window named _blank2, the same name the delete-check
			// window uses.
			sb.Append("  window.open('").Append(securityURL.GetURLAsString()).Append("' + ").Append(JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING).Append("(), '_blank2', 'location=no,menubar=no,height=600,width=800,resizable,scrollbars');\n");
			sb.Append("}\n");
			sb.Append("\n");

			// display the selection count check javascript
			sb.Append("function ").Append(JAVASCRIPT_CHECKCOUNT).Append("()\n");
			// Caps the combined checked folders and cards at 50. For example, 30 folders plus 25
			// cards give 55, so the alert shows and each function here that tests the result
			// stops.
			sb.Append("{\n");
			sb.Append("  var nObjects = 0; \n");
			sb.Append("  var folders = document.").Append(strFormName).Append(".").Append("in_cb_folder").Append(";\n");
			sb.Append("  var docs = document.").Append(strFormName).Append(".").Append("in_cb_document").Append(";\n");
			sb.Append("  if (folders) {\n");
			sb.Append("      nObjects += ").Append(JAVASCRIPT_GET_NUMOBJECTS_SELECTED_STRING).Append("(folders);\n");
			sb.Append("  }\n");
			sb.Append("  if (docs) {\n");
			sb.Append("      nObjects += ").Append(JAVASCRIPT_GET_NUMOBJECTS_SELECTED_STRING).Append("(docs);\n");
			sb.Append("  }\n");
			sb.Append("  if (nObjects > 50) {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(188, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("    return false;\n");
			sb.Append("  }\n");
			sb.Append("  return true;\n");
			sb.Append("}\n");

			// display the postback only javascript
			sb.Append("function ").Append(JAVASCRIPT_SUBMIT_NO_REFRESH).Append("(varID)\n");
			sb.Append("{\n");
			// Forces the form's method to POST before handing the action ID to postToSelf.
			sb.Append("  document.").Append(strFormName).Append(".method='POST';\n");
			sb.Append("  ").Append("postToSelf").Append("(varID);\n");
			sb.Append("}\n");
			sb.Append("\n");

			// Delete javascript
			ASURL deleteURL = new ASURL(m_asOwner);
			// Delete goes to the DirCheckDelete control of the cached space in a popup instead of
			// posting the form.
			deleteURL.SetLinkGetCachedSpace(m_asOwner);
			deleteURL.SetControl("DirCheckDelete");
			// display the delete button javascript
			sb.Append("function ").Append(JAVASCRIPT_DELETE).Append("()\n");
			sb.Append("{\n");
			// if no folders or cards are selected, return false
			sb.Append("  if ((").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() != true) &&\n");
			sb.Append("      (").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("() != true))\n");
			sb.Append("  {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(187, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			sb.Append("    return false;\n");
			sb.Append("  }\n");
			sb.Append("  if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("    return false;\n");
			// The query gets DeleteFolders set to the boolean from checkFoldersSelected, plus the
			// pairs string, e.g. "&DeleteFolders=true&ObjectIDPairs=17,5,18,9".
			sb.Append("  window.open('").Append(deleteURL.GetURLAsString()).Append("&").Append("DeleteFolders").Append("=' + ").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() + '").Append("&").Append("ObjectIDPairs").Append("=' + ").Append(JAVASCRIPT_GET_ALL_OBJECTS_SELECTED_STRING).Append("(), '_blank2', 'location=no,menubar=no,height=200,width=350');\n");
			sb.Append("}\n");
			sb.Append("\n");

			// display the migrate button javascript
			sb.Append("function ").Append(JAVASCRIPT_MIGRATE).Append("()\n");
			sb.Append("{\n");

			// if no folders or cards are selected, show an alert
			sb.Append("  if ((").Append(JAVASCRIPT_CHECK_FOLDERS_SELECTED).Append("() != true) &&\n");
			sb.Append("      (").Append(JAVASCRIPT_CHECK_CARDS_SELECTED).Append("() != true))\n");
			sb.Append("  {\n");
			sb.Append("    alert('").Append(m_asOwner.GetString(187, "ptmsgs_portalbrowsingmsgs")).Append("');\n");
			// Unlike the other actions, an empty selection only alerts; the function then falls
			// through without an explicit return.
			sb.Append("  } else {\n");
			sb.Append("    if(false == ").Append(JAVASCRIPT_CHECKCOUNT).Append("())\n");
			sb.Append("      return false;\n");
			// ask for a migration comment and post it back
			sb.Append("    migrationcomment = window.prompt('").Append(m_asOwner.GetString(1225, "ptmsgs_portalbrowsingmsgs")).Append("', '');\n");
			// Cancelling the prompt returns null, and nothing is posted; an empty comment still
			// posts.
			sb.Append("    if (migrationcomment != null) {\n");
			// Stores the comment in the hidden input from Display, so it travels with the migrate
			// postback.
			sb.Append("      document.").Append(strFormName).Append(".").Append(HTML_INPUT_COMMENT).Append(".value = migrationcomment;\n");
			sb.Append("      ").Append("postToSelf").Append("(").Append(DirRepostControl.POSTTOSELF_ACTION_MIGRATE).Append(");\n");
			sb.Append("    }\n");
			sb.Append("  }\n");
			sb.Append("}\n");
			sb.Append("\n");

			// The edit-mode block is added as a second inner string, after the card-submit
			// function.
			myScript.AddInnerHTMLString(sb.ToString());
		}
		
		// Display wires the edit-mode handlers only in mode 2, which matches what is emitted here.
		return myScript;
		}
		catch(HTMLException he)
		{
			// Only HTMLException is caught here; other runtime exceptions pass through unlogged.
			log.Error(he, "FolderBannerView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
			// Rethrown with the localized message 185 and the original cause.
			throw new XPException(m_asOwner.GetString(185, "ptmsgs_portalbrowsingmsgs"), he);
		}
	}
		

	// this method returns the name of the view that provides the HTML for this page.
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	// this method initializes the view, setting its model object
	public void Init (IModelRO model, AActivitySpace parent)
	{
		// The cast throws ClassCastException if the model is not an IDirModelRO; the model and the
		// owner must both be set before either Display method runs.
		m_asModel = (IDirModelRO)model;
		m_asOwner = parent;
	}
}
