/*
 * Builds the action bar for the admin object search page and the browser script behind it. Display
 * renders a banner with move, copy, security, bulk add, delete and migrate buttons, plus extra
 * buttons chosen by which object types the model reports as displayed. DisplayJavascript emits the
 * client functions those buttons call. Init must run first to supply the AdminSearchModel and the
 * owning activity space, and SetFormName must run before DisplayJavascript, because every
 * generated function reaches the form through that name. addTargetsToActionBarForm and
 * AddHiddenInputs put into that form the hidden inputs that the generated postToSelf fills in and
 * submits.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objmgr.ObjMgrHeaderView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ToolbarView
	implements IView
{
	/**
	 * One logger shared by all instances, registered under the Portal_Admin component, and used
	 * only when Display fails.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objsearch.ToolbarView");

	/**
	 * GetName returns this value, so it is the name this view reports to its caller.
	 */
	public static final String STR_MVC_CLASS_NAME = "AdminSearchToolbar";
	/**
	 * Used as the name of a generated script function, but DoMyMove calls openJSFolderTree by
	 * literal text, so renaming the constant alone breaks the move path.
	 */
	public static final String JAVASCRIPT_OPEN_DOC_TREE = "openJSFolderTree";
	public static final String JAVASCRIPT_OPEN_DOC_COPY_TREE = "openJSCopyFolderTree";
	/**
	 * The tree URLs pass these names as their Submit argument, so the tree window is told to call
	 * the matching generated function, which posts back with code 61 or 62.
	 */
	public static final String REPOST_MOVE_DOCITEMS = "repostMoveDocItems";
	public static final String REPOST_COPY_DOCITEMS = "repostCopyDocItems";
	public static final String JAVASCRIPT_OPEN_DOC_SECURITY = "openDocItemSecurity";
	/**
	 * DisplayJavascript passes these two values as literals rather than through the constants, so
	 * a change here must be repeated there.
	 */
	public static final String FOLDER_TREE_SUB_SPACE_KEY = "TBVSS_KEY";
	public static final String FOLDER_TREE_SUB_SPACE_COPY_KEY = "TBVSS_COPY_KEY";

	/**
	 * The delete button's onclick uses this name as literal text, so the two must stay identical.
	 */
	public static final String MY_JAVASCRIPT_DELETE = "combinedDelete";
	public static final String MY_JAVASCRIPT_MIGRATE = "combinedMigrate";

	/**
	 * Set only by Init; every method except the static AddHiddenInputs dereferences it.
	 */
	private AActivitySpace m_asOwner;
	/**
	 * The model is cast from the IModelRO given to Init, so Init fails with a ClassCastException
	 * for any other model type.
	 */
	private AdminSearchModel m_asModel;
	/**
	 * Name of the HTML form that the generated script reads and submits; it is spliced into the
	 * script text on every use.
	 */
	private String m_formName;

	public ToolbarView()
	{
	}

	/**
	 * Returns a fresh, uninitialised view; Init must be called on it before Display or
	 * DisplayJavascript.
	 */
	public Object Create()
	{
		return new ToolbarView();
	}

	/**
	 * Prepares a form to post back to the owning activity space: the action URL, the space name
	 * and ID, a control value, the model-derived hidden inputs, and the empty in_hi_PostToSelf and
	 * in_hi_page inputs that postToSelf later fills.
	 */
	public void addTargetsToActionBarForm(HTMLForm form)
	{
		// The action URL is derived from the owner's normalized base URL and name, and differs
		// depending on whether the owner is a sub-space.
		form.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()));
		HTMLInput targetSpace = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space", "");
		targetSpace.SetValue(m_asOwner.GetName());
		form.AddInnerHTMLElement(targetSpace);

		HTMLInput targetSpID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_spaceID", "in_hi_spaceID", "");
		targetSpID.SetValue(m_asOwner.GetSpaceID());
		form.AddInnerHTMLElement(targetSpID);

		// The control starts as ObjMgrRepost; the generated postToSelf overwrites it with
		// AdminSearchRepost before submitting.
		HTMLInput targetControl = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control", "");
		targetControl.SetValue("ObjMgrRepost");
		form.AddInnerHTMLElement(targetControl);

		// Adds in_hi_currKey and in_hi_FolderTreeID among others, which postToSelf and the
		// move/copy handlers reference on the same form.
		AddHiddenInputs(form, m_asModel);

		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PostToSelf", "");
		form.AddInnerHTMLElement(myInput);
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_page", "");
		form.AddInnerHTMLElement(myInput);
	}


	/**
	 * Returns a collection holding the action bar banner. Each button is fetched from
	 * UIConstructFactory, its anchor is pointed at "#" with an onclick that calls a generated
	 * function and then returns false so the link does not navigate, and its images get alt and
	 * title text from a message catalog.
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try {
			// The banner is added to the result first, and buttons are then nested into its
			// extendable cells.
			PTConstruct bannerConstruct = UIConstructFactory.GetConstruct(PTBannerType.DIRECTORY_ACTION_BAR);
			result.AddInnerHTMLElement(bannerConstruct.GetHTMLElement()); 

			// MOVE
			PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.MOVE_DIR_ACTIONBAR, true, m_asOwner);
			HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.MOVE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("DoMyMove(); return false;");
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(174, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(174, "ptmsgs_portalbrowsingmsgs"));
			// The six buttons that are always present go into the first extendable cell; the
			// conditional buttons below go into the second.
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());

			// COPY
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.COPY_DIR_ACTIONBAR, true, m_asOwner);
			myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.COPY_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("DoMyCopy(); return false;");
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(175, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(175, "ptmsgs_portalbrowsingmsgs"));
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());

			// SECURITY
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SECURITY_DIR_ACTIONBAR, true, m_asOwner);
			myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.SECURITY_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("DoMySecurity(); return false;");
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(178, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(178, "ptmsgs_portalbrowsingmsgs"));
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());

			//BULK ADD
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.BULK_ADD_DIR_ACTIONBAR, true, m_asOwner);
			myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.BULK_ADD_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("DoMySubscribe(); return false;");
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(2879, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(2879, "ptmsgs_portaladminmsgs"));
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());

			// DELETE
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.DELETE_DIR_ACTIONBAR, true, m_asOwner);
			myAnchor = (HTMLAnchor )buttonConstruct .GetNestedElement(PTButtonType.DELETE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			// Calls combinedDelete directly instead of a DoMy wrapper; the generated
			// combinedDelete does its own selection check.
			myAnchor.SetOnClick("combinedDelete(); return false;");
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(177, "ptmsgs_portalbrowsingmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(177, "ptmsgs_portalbrowsingmsgs"));
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());

			// MOVE TO ANOTHER REPOS

			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.MIGRATE_OBJECTS_DIR_ACTIONBAR, true, m_asOwner);
			myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.MIGRATE_OBJECTS_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("migrateItems(); return false;");
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(1250, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(1250, "ptmsgs_portaladminmsgs"));
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
			
			// The send button appears only when the model reports displayed objects of type 44;
			// DisplayJavascript passes the same check to the header script as displayedInvitation.
			if(m_asModel.GetHasDisplayedObjects(44))
			{
			// SEND TO OTHERS
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SEND_TO_OTHERS, true, m_asOwner);
			buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.SEND_TO_OTHERS.TITLE_ELEMENT_NAME, m_asOwner.GetString(1242, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(1242, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(1242, "ptmsgs_portaladminmsgs"));
			myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.SEND_TO_OTHERS.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("sendInvitation(); return false;");
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
			}
			
			// Shown only for type 256, matching the displayedJob flag handed to the header script.
			if(m_asModel.GetHasDisplayedObjects(256)) {
			// SELECT JOBS			
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.SELECT, true, m_asOwner);
			buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.SELECT.TITLE_ELEMENT_NAME, m_asOwner.GetString(1243, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(1243, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(1243, "ptmsgs_portaladminmsgs"));
			myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.SELECT.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("runOnce(); return false;");
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
			}
			
			// Enable and disable are added as a pair when either type 1 or type 47 is displayed;
			// both call enable, with true or false.
			if((m_asModel.GetHasDisplayedObjects(1)) || (m_asModel.GetHasDisplayedObjects(47)))  {
			// ENABLE
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.ENABLE_DIR_ACTIONBAR, true, m_asOwner);
			buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.ENABLE_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(1244, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(1244, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(1244, "ptmsgs_portaladminmsgs"));
			myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.ENABLE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("enable(true); return false;");
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, buttonConstruct.GetHTMLElement());

			// DISABLE
			buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.DISABLE_DIR_ACTIONBAR, true, m_asOwner);
			buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.DISABLE_DIR_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(1245, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(1245, "ptmsgs_portaladminmsgs"));
			ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(1245, "ptmsgs_portaladminmsgs"));
			myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.DISABLE_DIR_ACTIONBAR.ANCHOR_ELEMENT_NAME);
			myAnchor.SetHRef("#");
			myAnchor.SetOnClick("enable(false); return false;");
			bannerConstruct.AddElementToNestedElement(PTBannerType.DIRECTORY_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
			}

			return result;
		}
		catch (Exception e) {
			// Any failure while building the banner is logged with its message and rethrown as an
			// XPException carrying message 1226 and the original cause.
			log.Error(e, "ToolbarView::Display The following error occured when trying to display the HTML: " + e.getMessage()); //$NON-NLS-1$

			throw new XPException(m_asOwner.GetString(1226, "ptmsgs_portalbrowsingmsgs"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Starts from the header script produced by ObjMgrHeaderView.DoDisplayJavascript and appends
	 * this toolbar's functions to it, so both sets of functions end up in one script element.
	 */
	public HTMLScript DisplayJavascript()
	{
		int nCurrentFolderID = m_asModel.GetRootFolderID();
		int[] nClassIDs = m_asModel.GetAllObjectTypesArray();
		String typesString = m_asModel.GetAllObjectTypesString();
		boolean displayedInvitation = m_asModel.GetHasDisplayedObjects(44);
		boolean displayedJob = m_asModel.GetHasDisplayedObjects(256);
		boolean displayedUser = m_asModel.GetHasDisplayedObjects(1);
		boolean displayedWebService = m_asModel.GetHasDisplayedObjects(47);
		// abJobsToDisplay is always passed as false, while the four displayed flags come from the
		// model.
		boolean abJobsToDisplay = false;
		// The header script is built for the form name "mainform", while everything appended below
		// uses m_formName.
		HTMLScript myScript = ObjMgrHeaderView.DoDisplayJavascript(nCurrentFolderID, m_asOwner, nClassIDs, "mainform", typesString, displayedInvitation, displayedJob, displayedUser, displayedWebService, abJobsToDisplay);

		XPStringBuilder sb = new XPStringBuilder();

		// URL that starts a single-select tree in a new Tree space, rooted at ID 1. The tree is
		// told to submit through repostMoveDocItems on this form, and the same message 1224 is
		// used for both title and subtitle.
		ASURL moveDocsTree = new ASURL(m_asOwner);
		moveDocsTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		// The move and copy trees use different sub-space keys, so each gets its own tree space
		// instead of sharing one.
		moveDocsTree.SetSubSpaceKey("TBVSS_KEY");
		moveDocsTree.SetControl("StartTree");
		moveDocsTree.AddControlArgument("Multi", XPConvert.ToString(false));
		moveDocsTree.AddControlArgument("RootID", "1");
		moveDocsTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		moveDocsTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
		moveDocsTree.AddControlArgument("Form", m_formName);
		moveDocsTree.AddControlArgument("SubTitle", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
		moveDocsTree.AddControlArgument("Title", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
		moveDocsTree.AddControlArgument("Submit", REPOST_MOVE_DOCITEMS);
		moveDocsTree.AddControlArgument("Class", XPConvert.ToString(17));

		// The tree window calls this after a folder is chosen; postToSelf(61) stores 61 in
		// in_hi_PostToSelf and submits the form.
		sb
			.Append("function ")
			.Append(REPOST_MOVE_DOCITEMS)
			.Append("()\n");
		sb.Append("{\n");
		sb.Append("  postToSelf(61);\n");
		sb.Append("}\n");

		// Same arguments as the move tree, except for the sub-space key and the Submit callback,
		// which is repostCopyDocItems and posts code 62.
		ASURL copyDocsTree = new ASURL(m_asOwner);
		copyDocsTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		copyDocsTree.SetSubSpaceKey("TBVSS_COPY_KEY");
		copyDocsTree.SetControl("StartTree");
		copyDocsTree.AddControlArgument("Multi", XPConvert.ToString(false));
		copyDocsTree.AddControlArgument("RootID", "1");
		copyDocsTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		copyDocsTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
		copyDocsTree.AddControlArgument("Form", m_formName);
		copyDocsTree.AddControlArgument("SubTitle", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
		copyDocsTree.AddControlArgument("Title", m_asOwner.GetString(1224, "ptmsgs_portalbrowsingmsgs"));
		copyDocsTree.AddControlArgument("Submit", REPOST_COPY_DOCITEMS);
		copyDocsTree.AddControlArgument("Class", XPConvert.ToString(17));

		// The security editor URL ends with the objectAndClassIDs argument; openDocItemSecurity
		// concatenates the checked-item list directly after the URL string.
		ASURL securityURL = new ASURL(m_asOwner);
		securityURL.SetLinkCreateNewSpace("SecurityMatrixEditor", m_asOwner);
		securityURL.SetControl("EditorStart");
		securityURL.AddControlArgument("editorType", 10);
		securityURL.AddControlArgument("objectAndClassIDs");

		sb
			.Append("function ")
			.Append(REPOST_COPY_DOCITEMS)
			.Append("()\n");
		sb.Append("{\n");
		sb.Append("  postToSelf(62);\n");
		sb.Append("}\n");

		// Open a tree window.
		sb
			.Append("function ")
			.Append(JAVASCRIPT_OPEN_DOC_TREE)
			.Append("()\n");
		sb.Append("{\n");
		sb.Append("  var bCardsSelected = CardsSelected();\n");
		// The tree URL is embedded in a double-quoted script string at generation time.
		sb.Append("  var sURL = \"").Append(moveDocsTree.GetURLAsString()).Append("\";\n");
		// When any document checkbox is ticked, ShowRoot=0 is appended. For example, with one
		// document checked the window opens the tree URL plus "&ShowRoot=0"; with only folders
		// checked it opens the plain URL.
		sb.Append("  if(bCardsSelected)\n");
		sb
			.Append("     sURL += \"&")
			.Append("ShowRoot")
			.Append("=0\"")
			.Append("\n");
		// The fixed window name '_blank3' means repeated clicks reuse one window; the security
		// editor uses the same name, so it also shares that window.
		sb
			.Append("  window.open(sURL, '_blank3', '")
			.Append(TreeConstants.GetJavascriptTreeWindowAttributes())
			.Append("');\n");
		sb.Append("}\n");

		// Open a tree window.
		sb
			.Append("function ")
			.Append(JAVASCRIPT_OPEN_DOC_COPY_TREE)
			.Append("()\n");
		sb.Append("{\n");
		sb.Append("  var bCardsSelected = CardsSelected();\n");
		sb.Append("  var sURL = \"").Append(copyDocsTree.GetURLAsString()).Append("\";\n");
		sb.Append("  if(bCardsSelected)\n");
		sb
			.Append("     sURL += \"&")
			.Append("ShowRoot")
			.Append("=0\"")
			.Append("\n");
		sb
			.Append("  window.open(sURL, '_blank3', '")
			.Append(TreeConstants.GetJavascriptTreeWindowAttributes())
			.Append("');\n");
		sb.Append("}\n");
		// Decides the move path from the checkbox state: nothing checked or both kinds checked
		// gives message 1679 or 1680; admin items alone open openFolderTree on in_hi_FolderTreeID
		// with flag 1; documents or folders alone open the move tree.
		sb.Append("function DoMyMove()\n");
		sb.Append("{\n");
		sb.Append("   var adminChecked = AdminItemsChecked();\n");
		sb.Append("   var docsChecked = DocsAndFoldersChecked();\n");
		sb.Append("\n");
		sb.Append("\n");
		sb.Append("\n");
		sb.Append("\n");
		sb.Append("  if(! docsChecked && ! adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(1679, "ptmsgs_portalbrowsingmsgs") +"');\n");
		sb.Append("  } else if (docsChecked && adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(1680, "ptmsgs_portalbrowsingmsgs") +"');\n");
		sb.Append("  } else if (adminChecked) {\n");
		sb.Append("      " + "openFolderTree(document." + m_formName + "." + "in_hi_FolderTreeID" + ", " + 1 + ");");
		sb.Append("  } else {\n");
		sb.Append("  	openJSFolderTree();\n");
		sb.Append("  };\n");
		sb.Append("}\n");
		sb.Append("function DoMyCopy()\n");
		sb.Append("{\n");
		sb.Append("   var adminChecked = AdminItemsChecked();\n");
		sb.Append("   var docsChecked = DocsAndFoldersChecked();\n");
		sb.Append("\n");
		sb.Append("  if(! docsChecked && ! adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(1681, "ptmsgs_portalbrowsingmsgs") +"');\n");
		sb.Append("  } else if (docsChecked && adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(1682, "ptmsgs_portalbrowsingmsgs") +"');\n");
		sb.Append("  } else if (adminChecked) {\n");
		// Same decision as DoMyMove, with copy messages 1681 and 1682, flag 0 passed to
		// openFolderTree, and the copy tree for documents.
		sb.Append("      " + "openFolderTree(document." + m_formName + "." + "in_hi_FolderTreeID" + ", " + 0 + ");");
		sb.Append("  } else {\n");
		sb.Append("  	openJSCopyFolderTree();\n");
		sb.Append("  };\n");
		sb.Append("}\n");
		// Admin items route to editSecurity and documents or folders to openDocItemSecurity, with
		// messages 1683 and 1684 for the empty and mixed cases.
		sb.Append("function DoMySecurity()\n");
		sb.Append("{\n");
		sb.Append("   var adminChecked = AdminItemsChecked();\n");
		sb.Append("   var docsChecked = DocsAndFoldersChecked();\n");
		sb.Append("\n");
		sb.Append("  if(! docsChecked && ! adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(1683, "ptmsgs_portalbrowsingmsgs") +"');\n");
		sb.Append("  } else if (docsChecked && adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(1684, "ptmsgs_portalbrowsingmsgs") +"');\n");
		sb.Append("  } else if (adminChecked) {\n");
		sb.Append("      editSecurity(); return false;");
		sb.Append("  } else {\n");
		sb.Append("  	openDocItemSecurity();\n");
		sb.Append("  };\n");
		sb.Append("}\n");
		// Bulk add needs at least one admin item and no documents or folders: no admin item gives
		// 2880, any document or folder gives 2881, otherwise subscribe runs.
		sb.Append("function DoMySubscribe()\n");
		sb.Append("{\n");
		sb.Append("   var adminChecked = AdminItemsChecked();\n");
		sb.Append("   var docsChecked = DocsAndFoldersChecked();\n");
		sb.Append("\n");
		sb.Append("  if(! adminChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(2880, "ptmsgs_portaladminmsgs") +"');\n");
		sb.Append("  } else if (docsChecked) {\n");
		sb.Append("      alert('" + m_asOwner.GetString(2881, "ptmsgs_portaladminmsgs") +"');\n");
		sb.Append("  } else {\n");
		sb.Append("      subscribe(); return false;");
		sb.Append("  };\n");
		sb.Append("}\n");

		// Delete opens the CheckDelete control in the cached owner space instead of creating a new
		// space.
		ASURL deleteURL = new ASURL(m_asOwner);
		deleteURL.SetLinkGetCachedSpace(m_asOwner);
		deleteURL.SetControl("CheckDelete");

		sb
			.Append("function ")
			.Append(MY_JAVASCRIPT_DELETE)
			.Append("()\n");
		sb.Append("{\n");
		// The alert fires only when all four selection checks are false; any one true check lets
		// the delete window open.
		sb
			.Append("  if ((AdminItemsChecked() != true) && (DocsAndFoldersChecked() != true) && (")
			.Append("checkFoldersSelected")
			.Append("() != true) &&\n");
		sb
			.Append("      (")
			.Append("checkObjectsSelected")
			.Append("() != true))\n");
		sb.Append("  {\n");
		// Message 1224 is read from the admin catalog here, not from the browsing catalog used for
		// the tree titles.
		sb
			.Append("    alert('")
			.Append(m_asOwner.GetString(1224, "ptmsgs_portaladminmsgs"))
			.Append("');\n");
		sb.Append("    return false;\n");
		sb.Append("  }\n");
		// The query string carries DeleteFolders, set to the result of checkFoldersSelected(), and
		// ObjectIDPairs, set to getAllObjectsString(). Both are evaluated in the browser when the
		// button is clicked.
		sb
			.Append("  window.open('")
			.Append(deleteURL.GetURLAsString())
			.Append("&")
			.Append("DeleteFolders")
			.Append("=' + ")
			.Append("checkFoldersSelected")
			.Append("() + '")
			.Append("&")
			.Append("ObjectIDPairs")
			.Append("=' + ")
			.Append("getAllObjectsString")
			.Append("(), '_blank2', 'location=no,menubar=no,height=250,width=350');\n");
		sb.Append("}\n");
		sb.Append("\n");
		sb
			.Append("function ")
			.Append(JAVASCRIPT_OPEN_DOC_SECURITY)
			.Append("()\n");
		sb.Append("{\n");
		// Only reached from DoMySecurity when DocsAndFoldersChecked is true, and that check uses
		// the same names as GetCheckedDocsAndFoldersString, so the list is non-empty on that path.
		sb.Append("   var checkedStuff = GetCheckedDocsAndFoldersString();\n");
		sb
			.Append("    window.open('")
			.Append(securityURL.GetURLAsString())
			.Append("' + checkedStuff, '_blank3', 'location=no,menubar=no,height=600,width=800,resizable,scrollbars');\n");
		sb.Append("}\n");
		sb.Append("\n");
		// True if any checked element is named exactly in_cb_Folder, or has a name containing
		// in_cb_Object. Name matching is case-sensitive.
		sb.Append("function AdminItemsChecked()\n");
		sb.Append("{\n");
		sb.Append("    var fElem = document." + m_formName + ";\n");
		sb.Append("    var feLen = fElem.elements.length;\n");
		sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		sb
			.Append("    \t   if (fElem.elements[i].name == '")
			.Append("in_cb_Folder")
			.Append("' && fElem.elements[i].checked) {\n");
		sb.Append("            return true;\n");
		sb.Append("        }\n");
		sb
			.Append("    \t   if (fElem.elements[i].name.indexOf('")
			.Append("in_cb_Object")
			.Append("') != -1 && fElem.elements[i].checked) {\n");
		sb.Append("            return true;\n");
		sb.Append("        }\n");
		sb.Append("    }\n");
		sb.Append("    return false;\n");
		sb.Append("}\n");
		// Same scan as AdminItemsChecked but for the names in_cb_folder (exact) and in_cb_document
		// (substring). The capital F in the admin check keeps the two folder names distinct.
		sb.Append("function DocsAndFoldersChecked()\n");
		sb.Append("{\n");
		sb.Append("    var fElem = document." + m_formName + ";\n");
		sb.Append("    var feLen = fElem.elements.length;\n");
		sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		sb
			.Append("    \t   if (fElem.elements[i].name == '")
			.Append("in_cb_folder")
			.Append("' && fElem.elements[i].checked) {\n");
		sb.Append("            return true;\n");
		sb.Append("        }\n");
		sb
			.Append("    \t   if (fElem.elements[i].name.indexOf('")
			.Append("in_cb_document")
			.Append("') != -1 && fElem.elements[i].checked) {\n");
		sb.Append("            return true;\n");
		sb.Append("        }\n");
		sb.Append("    }\n");
		sb.Append("    return false;\n");
		sb.Append("}\n");
		// Builds a comma-separated list of code and value pairs from the checked boxes, in form
		// order. Folders get the 17 code and documents the 18 code, and each value is passed
		// through SkipFolderPart. With one folder a and one document b checked, the result is the
		// folder code, a, the document code, b; with none checked it returns null.
		sb.Append("function GetCheckedDocsAndFoldersString()\n");
		sb.Append("{\n");
		sb.Append("    var fElem = document." + m_formName + ";\n");
		sb.Append("    var feLen = fElem.elements.length;\n");
		sb.Append("    var retval = null;\n");
		sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		sb
			.Append("    \t   if (fElem.elements[i].name == '")
			.Append("in_cb_folder")
			.Append("' && fElem.elements[i].checked) {\n");
		sb.Append("            if(retval == null)\n");
		// The first match starts retval without a leading comma; later matches prepend one, so the
		// list never begins with a separator.
		sb.Append("            \t\tretval = '" + XPConvert.ToInteger(17) + ",' + SkipFolderPart(fElem.elements[i].value);\n");
		sb.Append("            else\n");
		sb.Append("            \t\tretval += '," + XPConvert.ToInteger(17) + ",' + SkipFolderPart(fElem.elements[i].value);\n");
		sb.Append("        }\n");
		sb
			.Append("    \t   if (fElem.elements[i].name.indexOf('")
			.Append("in_cb_document")
			.Append("') != -1 && fElem.elements[i].checked) {\n");
		sb.Append("            if(retval == null)\n");
		sb.Append("            \t\tretval = '" + XPConvert.ToInteger(18) + ",' + SkipFolderPart(fElem.elements[i].value);\n");
		sb.Append("            else\n");
		sb.Append("            \t\tretval += '," + XPConvert.ToInteger(18) + ",' + SkipFolderPart(fElem.elements[i].value);\n");
		sb.Append("        }\n");
		sb.Append("    }\n");
		sb.Append("    return retval;\n");
		sb.Append("}\n");
		// Looks only at document checkboxes; checked folders do not count, which is what decides
		// the ShowRoot=0 argument in the tree openers.
		sb.Append("function CardsSelected()\n");
		sb.Append("{\n");
		sb.Append("    var fElem = document." + m_formName + ";\n");
		sb.Append("    var feLen = fElem.elements.length;\n");
		sb.Append("    for (var i = 0; i < feLen; i++) {\n");
		sb
			.Append("    \t   if (fElem.elements[i].name.indexOf('")
			.Append("in_cb_document")
			.Append("') != -1 && fElem.elements[i].checked) {\n");
		sb.Append("            return true;\n");
		sb.Append("        }\n");
		sb.Append("    }\n");
		sb.Append("    return false;\n");
		sb.Append("}\n");
		// Writes the post code, the AdminSearchRepost control, the space ID, page name, space name
		// and current search key into the form, then submits it. The values are fixed when the
		// script is generated, and each named input must exist in the form.
		sb.Append("function postToSelf(varPostToSelf)\n");
		sb.Append("{\n");
		sb
			.Append("     document.")
			.Append(m_formName)
			.Append(".in_hi_PostToSelf.value= varPostToSelf;\n");
		sb
			.Append("     document.")
			.Append(m_formName)
			.Append(".in_hi_control.value = '")
			.Append("AdminSearchRepost")
			.Append("';\n");
		sb
			.Append("     document.")
			.Append(m_formName)
			.Append(".")
			.Append("in_hi_spaceID")
			.Append(".value= '")
			.Append(m_asOwner.GetSpaceID())
			.Append("';\n");
		sb
			.Append("     document.")
			.Append(m_formName)
			.Append(".in_hi_page.value ='")
			.Append(m_asOwner.GetCurrentPage().GetName())
			.Append("';\n");
		sb
			.Append("     document.")
			.Append(m_formName)
			.Append(".in_hi_space.value ='")
			.Append(m_asOwner.GetName())
			.Append("';\n");
		// in_hi_currKey is created by AddHiddenInputs, so that method must have run on this form
		// for this assignment to find the field.
		sb
			.Append("     document.")
			.Append(m_formName)
			.Append(".")
			.Append("in_hi_currKey")
			.Append(".value = '")
			.Append(m_asModel.GetSearchModel().GetCurrentKey())
			.Append("';\n");
		sb.Append("     document." + m_formName + ".submit();\n");
		sb.Append("}\n");
		// The toolbar functions are appended to the header script's content rather than returned
		// as a separate element.
		myScript.AddInnerHTMLString(sb.ToString());

		return myScript;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Must be called before any rendering method, since both fields it sets are dereferenced
	 * without checks.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (AdminSearchModel)model;
		m_asOwner = parent;
	}
	
	/**
	 * Call before DisplayJavascript; the generated script embeds this name in every
	 * document.<form> reference.
	 */
	public void SetFormName(String name)
	{
		m_formName = name;
	}

	/**
	 * Static so that other views can reuse it with their own model; it reads only the model passed
	 * in, not the instance field. Inputs are appended to myGroup in a fixed order, and most start
	 * empty for client script to fill.
	 */
	public static void AddHiddenInputs(HTMLElement myGroup, AdminSearchModel m_asModel)
	{
		// HIDDEN INPUT - FolderID
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_FolderID", "");
		myGroup.AddInnerHTMLElement(myInput);
		myInput.SetValue(XPConvert.ToString(m_asModel.GetRootFolderID()));
		// HIDDEN INPUT - ObjectIDs
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ObjectIDs", "");
		myGroup.AddInnerHTMLElement(myInput);
		// Carries the same object-type string that DisplayJavascript passes to the header script.
		myInput.SetValue(m_asModel.GetAllObjectTypesString());

		// Create the Folder Tree ID hidden input
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_FolderTreeID", "");
		myGroup.AddInnerHTMLElement(myInput);
		// A null folder tree ID is written as an empty value, so the input always has a string
		// value for openFolderTree to read.
		String strValue = m_asModel.GetFolderTreeID();
		if (strValue == null)
			strValue = ""; 
		
		myInput.SetValue(strValue);

		// HIDDEN INPUT for the comment
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Comment", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT for enabling
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Enable", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT - ExpandObjectIDs
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ExpandObjectIDs", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT - Expand
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Expand", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT - FolderName
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_FolderName", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT - FolderDesc
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_FolderDesc", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT - CurrKey
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_currKey", "");
		myGroup.AddInnerHTMLElement(myInput);
		// HIDDEN INPUT - CommSelected
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_CommSelected", "");
		// The only input here with a non-empty default: it starts at "0" rather than blank.
		myInput.SetValue("0");
		myGroup.AddInnerHTMLElement(myInput);
	}
}
