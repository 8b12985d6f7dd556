/*
 * Renders the main page of the saved-search editor: the base editor page, a fixed set of
 * sub-views, and extra constraint views chosen by bits of the model's repository value, all inside
 * a left navigation bar. It also builds the client script that opens the catalog and admin folder
 * tree pickers and the alert function run on update. Tree choices come back through hidden inputs
 * in the form named "mainform". The folder-list helpers draw a checkbox list of catalog folders
 * (type 17) or admin folders (type 20), sorted by name, with rows in alternating styles. Names and
 * paths come from the session catalog, with a localized placeholder when a lookup fails.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCollections;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.objects.sort.PTObjectIdNamePair;
import com.lansadex.portalpages.common.objects.sort.PTObjectNameComparator;
import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SavSrchMainDP extends EditorDP
{
	/**
	 * Returned by GetName as this display's name.
	 */
	public static final String STR_MVC_CLASS_NAME					= "SrchMain";
	/**
	 * Name of the client function written by DisplayJavaScriptFromChild; it always returns true
	 * and alerts first only when the model holds an existing object.
	 */
	public static final String UPDATE_ALERT_JS						= "UpdateAlert";
	public static final String strCardLanguagePlugInKey 			= "CardEditorCardLanguagePlugIn";
	/**
	 * Every row checkbox in one list shares this name, so the form posts one value per checked
	 * row, each a folder ID; CheckAllFolderRows finds the rows by this name.
	 */
	public static final String HTMLCHECKBOX_CATALOGFOLDER		= "in_cb_CatalogFolder";
	public static final String HTMLCHECKBOX_ADMINFOLDER			= "in_cb_AdminFolder";
	public static final String HTMLCHECKBOX_CHECKALL				= "in_cb_CheckAll";	
	/**
	 * Hidden inputs holding the last tree space ID for each tree; the tree script opens a new tree
	 * when the value is empty and reopens that space otherwise.
	 */
	public static final String HTMLHIDDEN_CATSPACEID				= "in_hi_CatalogFolderSpaceID";
	public static final String HTMLHIDDEN_ADMSPACEID				= "in_hi_AdminFolderSpaceID";
	/**
	 * Holds the action code that an action-bar button passes in; treeSubmit later posts it back
	 * with postToSelf.
	 */
	public static final String HTMLHIDDEN_TREEREPOST				= "in_hi_CatalogFolderRepostAction";	
	public static final String JAVASCRIPT_CATALOGFOLDERTREE 	= "openRemoteCatalogFolderTree";
	public static final String JAVASCRIPT_ADMINFOLDERTREE 		= "openRemoteAdminFolderTree";
	public static final String HTMLHIDDEN_FOLDERSELECTED			= "in_hi_CatalogFolderSelected";
	/**
	 * Style of the last list row drawn; DisplayFolderList resets it to null so each list starts
	 * with the same style.
	 */
	protected PTStyleClass m_styleListItem						= null;	
	
	@Override
	public HTMLElementCollection DisplayHTMLBeforeForm()
	{
		// Content placed before the form comes from the shared filter view helper, using this
		// page's owner.
		return FilterView.GetPagePreFormContent(m_asOwner); 
	}
	public String GetLeftNavString()
	{
		// Left navigation label comes from the admin message catalog.
		return m_asOwner.GetString(771, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		EditorModel myEditModel			= (EditorModel) m_asOwner.GetModel("SavedSearch");
		// Editor type 1 gets sub-header string 3187; any other type gets 1686.
		if (1 == myEditModel.GetEditorType()) {
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3187, "ptmsgs_portaladminmsgs"), m_asOwner);
		}
		
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1686, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result	= new HTMLElementCollection();
		HTMLElementCollection views 	= new HTMLElementCollection();
		
		// The base editor page comes first, and the sub-views follow it in a fixed order.
		result.AddInnerHTMLElement(super.PageDisplay());

		views.AddInnerHTMLElement(	m_asOwner.GetView("SavSrchFilter").Display());
		views.AddInnerHTMLElement(	EditorView.GetSpacerTable());
		
		views.AddInnerHTMLElement(	m_asOwner.GetView(strCardLanguagePlugInKey).Display());
		views.AddInnerHTMLElement(	EditorView.GetSpacerTable());
		
		views.AddInnerHTMLElement(	m_asOwner.GetView("SnapshotQryRange").Display());
		
		// repository flags select the constraint views to show
		int nRepositories = ((ISavedSearchModelRO) m_asOwner.GetModel("SavedSearch")).GetRepositories();
		// Each repository bit adds a spacer and one more view: bit 1, 2, 4 and 8 each map to one
		// view. For example, a value of 5 adds the views for bits 1 and 4.
		// DisplayJavaScriptFromChild tests the same bits, so change both places together.
		if (0 != (nRepositories & 1)) {
			views.AddInnerHTMLElement(	EditorView.GetSpacerTable());
			views.AddInnerHTMLElement(	m_asOwner.GetView("SnapshotKDConstraints").Display());
		}
		if (0 != (nRepositories & 2)) {
			views.AddInnerHTMLElement(	EditorView.GetSpacerTable());
			views.AddInnerHTMLElement(	m_asOwner.GetView("SnapshotADConstraints").Display());
		}
		if (0 != (nRepositories & 4)) {
			views.AddInnerHTMLElement(	EditorView.GetSpacerTable());
			views.AddInnerHTMLElement(	m_asOwner.GetView("SelectCollabProjectEditor").Display());
		}		
		if (0 != (nRepositories & 8)) {
			views.AddInnerHTMLElement(	EditorView.GetSpacerTable());
			views.AddInnerHTMLElement(	m_asOwner.GetView("SelectContentFilterEditor").Display());
		}		
		// The left nav bar wraps only the sub-views. The base page stays outside it.
		result.AddInnerHTMLElement(	CreateLeftNavBar(views));
		
		// The hidden inputs are added last. The tree scripts read and write them by name through
		// document.mainform.
		DisplayHiddenInputs(result);
		
		return result;		
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The tree picker scripts come first, then the script of each view that PageDisplay shows.
		myScripts.AddInnerHTMLElement(GetTreeJavascripts());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SavSrchFilter").DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SnapshotQryRange").DisplayJavascript());
		
		
		// Uses the same repository bits as PageDisplay, so script is emitted only for constraint
		// views that are on the page.
		int nRepositories = ((ISavedSearchModelRO) m_asOwner.GetModel("SavedSearch")).GetRepositories();
		if (0 != (nRepositories & 1)) {
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("SnapshotKDConstraints").DisplayJavascript());
		}
		if (0 != (nRepositories & 2)) {
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("SnapshotADConstraints").DisplayJavascript());
		}
		if (0 != (nRepositories & 4)) {
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectCollabProjectEditor").DisplayJavascript());
		}
		if (0 != (nRepositories & 8)) {
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectContentFilterEditor").DisplayJavascript());
		}
		
		String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", GetOwner());
		
		// Adds the date picker component through the configured JavaScript includer.
		myScripts.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsdatepicker",GetOwner()));
		IModel model = m_asOwner.GetModel("SavedSearch");
		
			XPStringBuilder	sb				= new XPStringBuilder(200);
			
			sb.Append("function " + UPDATE_ALERT_JS + "()\n");
			sb.Append("{\n");
			sb.Append("  /* This function will contain an Alert() message if the\n");
			sb.Append("   * editor is in edit mode. Otherwise, it just returns true.\n");
			sb.Append("   */\n");
		
			// An object ID of -1 leaves the alert out, so the function just returns true; any
			// other ID adds the alert text (string 2576) before the return.
			if (((SavedSearchModel) model).GetObjectID() != -1)
				{
				sb.Append("  alert(\"" + m_asOwner.GetString(2576, "ptmsgs_portaladminmsgs") + "\");\n");			
				}
			sb.Append("  return true;\n");
			
			sb.Append("}\n");
			
			HTMLScript script = new HTMLScript("text/javascript");
			script.AddInnerHTMLString(sb.ToString());
			
			myScripts.AddInnerHTMLElement(script);
			
		
		return myScripts;
	}
	/**
	 * Builds one script block with the catalog and admin tree openers, the check-all helper, a
	 * history-forward line and treeSubmit. The openers take the hidden space-ID input and a repost
	 * action code.
	 */
	private HTMLElement GetTreeJavascripts()
	{
		HTMLScript script					= new HTMLScript("text/javascript");
		
		String strFormName 					= "mainform";

		// URL that starts a new tree subspace for type 17, with multi-select on. It writes the
		// chosen space ID into in_hi_CatalogFolderSpaceID and calls treeSubmit when submitted.
		ASURL newCatalogFolderTree = new ASURL(m_asOwner);
		newCatalogFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		newCatalogFolderTree.SetSubSpaceKey("CatFolderTree");
		newCatalogFolderTree.SetControl("StartTree");
		newCatalogFolderTree.AddControlArgument("Title", m_asOwner.GetString(782, "ptmsgs_portaladminmsgs"));
		newCatalogFolderTree.AddControlArgument("SubTitle", " " + m_asOwner.GetString(784, "ptmsgs_portaladminmsgs"));
		newCatalogFolderTree.AddControlArgument("Class", XPConvert.ToString(17));
		newCatalogFolderTree.AddControlArgument("RootID", XPConvert.ToString(1));
		newCatalogFolderTree.AddControlArgument("ShowRoot", XPConvert.ToString(true));
		newCatalogFolderTree.AddControlArgument("Multi", XPConvert.ToString(true));
		newCatalogFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
		newCatalogFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		newCatalogFolderTree.AddControlArgument("Form", strFormName);
		newCatalogFolderTree.AddControlArgument("Input", "in_hi_CatalogFolderSpaceID");
		newCatalogFolderTree.AddControlArgument("Submit", "treeSubmit");
		// Preselects the folders already chosen, as class,id pairs joined by commas. For example,
		// IDs 5 and 9 give "17,5,17,9"; no IDs give an empty string.
		XPArrayList xpFolders = GetModel().GetSelectedFolderIDs(17,true);
		XPStringBuilder sbFolders = new XPStringBuilder(300);
		for(int i=0;i<xpFolders.GetSize();i++)
		{
			sbFolders.Append(17).Append(",").Append(XPConvert.ToString(xpFolders.GetElement(i)));
			// A comma goes between pairs only, never after the last one.
			if(i<(xpFolders.GetSize()-1))
			{
				sbFolders.Append(",");
			}
		}
		newCatalogFolderTree.AddControlArgument("Select", sbFolders.ToString());

		// Same settings as the catalog tree, but for type 20, with its own subspace key, titles
		// and hidden input in_hi_AdminFolderSpaceID.
		ASURL newAdminFolderTree = new ASURL(m_asOwner);
		newAdminFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		newAdminFolderTree.SetSubSpaceKey("AdminFolderTree");
		newAdminFolderTree.SetControl("StartTree");
		newAdminFolderTree.AddControlArgument("Title", m_asOwner.GetString(2140, "ptmsgs_portaladminmsgs"));
		newAdminFolderTree.AddControlArgument("SubTitle", " " + m_asOwner.GetString(789, "ptmsgs_portaladminmsgs"));
		newAdminFolderTree.AddControlArgument("Class", XPConvert.ToString(20));
		newAdminFolderTree.AddControlArgument("RootID", XPConvert.ToString(1));
		newAdminFolderTree.AddControlArgument("ShowRoot", XPConvert.ToString(true));
		newAdminFolderTree.AddControlArgument("Multi", XPConvert.ToString(true));
		newAdminFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
		newAdminFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		newAdminFolderTree.AddControlArgument("Form", strFormName);
		newAdminFolderTree.AddControlArgument("Input", "in_hi_AdminFolderSpaceID");
		newAdminFolderTree.AddControlArgument("Submit", "treeSubmit");
		// Preselection pairs use class 20 here. For example, IDs 3 and 4 give "20,3,20,4".
		xpFolders = GetModel().GetSelectedFolderIDs(20,true);
		sbFolders = new XPStringBuilder(300);
		for(int i=0;i<xpFolders.GetSize();i++)
		{
			sbFolders.Append(20).Append(",").Append(XPConvert.ToString(xpFolders.GetElement(i)));
			if(i<(xpFolders.GetSize()-1))
			{
				sbFolders.Append(",");
			}
		}
		newAdminFolderTree.AddControlArgument("Select", sbFolders.ToString());



		// These URLs carry no tree arguments. The script appends spaceID to them to reopen a tree
		// space that already exists.
		ASURL oldCatalogFolderTree = new ASURL(m_asOwner);
		oldCatalogFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		oldCatalogFolderTree.IsSubSpace();
		ASURL oldAdminFolderTree = new ASURL(m_asOwner);
		oldAdminFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		oldAdminFolderTree.IsSubSpace();
		
		String cat = newCatalogFolderTree.GetURLAsString();
		String oldcat = oldCatalogFolderTree.GetURLAsString();
		String adm = newAdminFolderTree.GetURLAsString();
		String oldadm = oldAdminFolderTree.GetURLAsString();
		
		XPStringBuilder sb = new XPStringBuilder(200);				
		sb.Append("function " + JAVASCRIPT_CATALOGFOLDERTREE + "(catspaceid, repostaction)\n");
		sb.Append("{\n");		
	// The script first stores the repost action in the hidden field, so treeSubmit can post it
	// after the tree window submits.
	sb.Append("  \tdocument." + strFormName + "." + HTMLHIDDEN_TREEREPOST + ".value = repostaction;\n");
		// An empty space ID means no tree has been opened yet, so the full new-tree URL is used.
		// Otherwise the old URL plus spaceID reopens the existing space. Both open in the same
		// named window, '_blank1'.
		sb.Append("  \tif (catspaceid.value == '')\n");
			sb.Append("    \t\twindow.open('" + cat + "', '_blank1', '")
				.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("  \telse\n");
			sb.Append("    \t\twindow.open('" + oldcat + "&" + "spaceID" + "=' + catspaceid.value, '_blank1', '")
			.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");
			
		script.AddInnerHTMLString(sb.ToString());
		
		sb = new XPStringBuilder(200);				
		sb.Append("function " + JAVASCRIPT_ADMINFOLDERTREE + "(admspaceid, repostaction)\n");
		sb.Append("{\n");		
	// Same repost handling and window choice as the catalog opener, keyed on the admin space-ID
	// input.
	sb.Append("  \tdocument." + strFormName + "." + HTMLHIDDEN_TREEREPOST + ".value = repostaction;\n");
		sb.Append("  \tif (admspaceid.value == '')\n");
			sb.Append("    \t\twindow.open('" + adm + "', '_blank1', '")
				.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("  \telse\n");
			sb.Append("    \t\twindow.open('" + oldadm + "&" + "spaceID" + "=' + admspaceid.value, '_blank1', '")
				.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
			sb.Append("}\n");
		script.AddInnerHTMLString(sb.ToString());
		
		sb = new XPStringBuilder(300);				
		// Sets every form element with the given name to the checked state of the clicking
		// checkbox. The header checkbox uses it to check or clear all rows in one list.
		sb.Append("function CheckAllFolderRows(elem, strControlName)\n");
		sb.Append("{ \n");
		sb.Append("  var frm = document." + strFormName + "; \n");
		sb.Append("  var len = frm.elements.length; \n");
		sb.Append("  var nValue = elem.checked; \n");
		sb.Append("  var i = 0; \n");
		sb.Append("  \n");
		sb.Append("  for(i=0 ; i<len ; i++) \n");
		sb.Append("  { \n");
		sb.Append("    if (frm.elements[i].name == strControlName) \n");
		sb.Append("    { \n");
		sb.Append("       frm.elements[i].checked = nValue;\n");
		sb.Append("    } \n");
		sb.Append("  } \n");		
		sb.Append("}\n");
		script.AddInnerHTMLString(sb.ToString());

		sb.Append("\n// disable back button navigation to avoid losing presentation data\n");
		// Steps the browser forward, so the Back button does not return to this page.
		sb.Append("window.history.forward(1);\n");
		script.AddInnerHTMLString(sb.ToString());

		sb.SetLength(0);
		// treeSubmit is the function named in both tree URLs' Submit argument. It posts whatever
		// action code the opener stored in the hidden field.
		sb.Append("function treeSubmit()\n");
		sb.Append("{\n");		
		sb.Append("  postToSelf(document." + strFormName + "." + HTMLHIDDEN_TREEREPOST + ".value);\n");	
		sb.Append("}\n");
		script.AddInnerHTMLString(sb.ToString());
		
		return script;
	}
	/**
	 * The remove button is always present. A type of 17 or 20 also adds a folder-tree button, and
	 * any other type gets only the remove button.
	 */
	private void DisplayActionBar(HTMLElement element, int type)
	{
		HTMLElementCollection collActions	= new HTMLElementCollection();
		HTMLImg myImg				= null;
		HTMLAnchor myAnchor			= null;
		
		myImg = GetImage(PTImageType.ACTION_REMOVE, m_asOwner.GetString(783, "ptmsgs_portaladminmsgs"), "25", "25");
		// Remove posts action 1011 and returns false, so the anchor does not follow its link.
		myAnchor = HTMLConstructHelpers.GetActionBarAnchor(0, myImg, m_asOwner.GetString(783, "ptmsgs_portaladminmsgs"), "", "postToSelf(1011); return false;", m_asOwner);
		collActions.AddInnerHTMLElement(myAnchor);
		if(type == 17)
		{
			PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_FOLDER);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			XPStringBuilder sb = new XPStringBuilder(200);
			// For example, this gives
			// openRemoteCatalogFolderTree(document.mainform.in_hi_CatalogFolderSpaceID,1013); so
			// the catalog tree reposts 1013 after selection.
			sb.Append(JAVASCRIPT_CATALOGFOLDERTREE + "(document.mainform." + HTMLHIDDEN_CATSPACEID + "," + XPConvert.ToString(1013) + ");");
			myAnchor = HTMLConstructHelpers.GetActionBarAnchor(1, myImg, m_asOwner.GetString(782, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(782, "ptmsgs_portaladminmsgs"), sb.ToString(), m_asOwner);
			collActions.AddInnerHTMLElement(myAnchor);
		}		
		if(type == 20)
		{
			PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_FOLDER);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();			
			XPStringBuilder sb = new XPStringBuilder(200);
			// The admin tree button passes the admin space-ID input and action 1010.
			sb.Append(JAVASCRIPT_ADMINFOLDERTREE + "(document.mainform." + HTMLHIDDEN_ADMSPACEID + "," + XPConvert.ToString(1010) + ");");
			myAnchor = HTMLConstructHelpers.GetActionBarAnchor(1, myImg, m_asOwner.GetString(2140, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2140, "ptmsgs_portaladminmsgs"), sb.ToString(), m_asOwner);
			collActions.AddInnerHTMLElement(myAnchor);
		}

		element.AddInnerHTMLElement(HTMLConstructHelpers.GetActionBar(collActions, "SavSrchSettingsView", m_asOwner));
	}
	/**
	 * Writes four hidden inputs: the two tree space IDs taken from the model, and the
	 * folder-selected and repost fields, which start empty.
	 */
	private void DisplayHiddenInputs(HTMLElementCollection result)
	{
		HTMLInput myInput	= new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_CATSPACEID, "");
		result.AddInnerHTMLElement(myInput);
		// A null space ID becomes an empty string, which makes the tree script open a new tree.
		myInput.SetValue(GetModel().GetLastCatTreeSpaceId()==null?"":GetModel().GetLastCatTreeSpaceId());

		myInput				= new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_ADMSPACEID, "");
		result.AddInnerHTMLElement(myInput);
		myInput.SetValue(GetModel().GetLastAdmTreeSpaceId()==null?"":GetModel().GetLastAdmTreeSpaceId());
		
		myInput				= new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FOLDERSELECTED, "");
		result.AddInnerHTMLElement(myInput);
		myInput.SetValue("");		
		
		myInput				= new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TREEREPOST, "");
		result.AddInnerHTMLElement(myInput);
		myInput.SetValue("");

	}
	/**
	 * Draws, in order, the action bar, the header row and one row per folder. Type 17 reads
	 * catalog folder IDs; any other type reads admin folder IDs.
	 */
	public void DisplayFolderList(HTMLTableCell foldercell, int type)
	{
		HTMLTable myTable						= null;
		
		foldercell.SetVAlign("top");
			
		DisplayActionBar(foldercell, type);
		myTable	 = new HTMLTable();
		foldercell.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("2");
		
		DisplayFolderListHeader(myTable, type);
		
		XPArrayList folderIDs	= null;
		// Resetting the row style here makes each list start with the second style, whatever the
		// previous list ended on.
		m_styleListItem			= null;
		
		if (type == 17){
			folderIDs	= GetModel().GetCatFolderIDs();
		}
		else{
			folderIDs	= GetModel().GetAdmFolderIDs();

		}
		
		// Returns null for no IDs. The loop below checks for null, so an empty list shows only the
		// header.
		PTObjectIdNamePair[] folderIdNamePairs = SortObjectByName(folderIDs, type, GetModel().GetSortAscending());
		
		for(int i=0;folderIdNamePairs != null && i<folderIdNamePairs.length;i++)
		{
			int folderId = folderIdNamePairs[i].id;
			// A pair has a null name or path when the name getter returned nothing. The folder is
			// then opened directly, which may itself fall back to the placeholder name.
			if(folderIdNamePairs[i].name == null || folderIdNamePairs[i].path == null)
			{
				String[] strItems = GetFolderNameAndPath(folderId, type);
				folderIdNamePairs[i].name = strItems[0];
				folderIdNamePairs[i].path = strItems[1];
			}
			
			DisplayFolderListItem(myTable, folderId, folderIdNamePairs[i].name, folderIdNamePairs[i].path, type);
		}
		
	}
	/**
	 * Header row: a check-all checkbox tied to this list's row checkbox name, and a sort link that
	 * posts action 1012 and holds the list title and an arrow.
	 */
	protected void DisplayFolderListHeader(HTMLTable myTable, int classid)
	{
		HTMLTableRow myRow 				= null;
		HTMLTableCell myCell			= null;
		HTMLImg myImg					= null;
		HTMLAnchor myAnchor				= null;
		HTMLInput myInput				= null;
		
		myRow					= new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		myTable.AddInnerHTMLElement(myRow);
		
		myCell					= new HTMLTableCell();
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CHECKALL, m_asOwner.GetString(2274, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		// Without braces, each branch covers only the one SetOnClick call that follows it.
		if(17 == classid)
			myInput.SetOnClick("CheckAllFolderRows(this,'" + HTMLCHECKBOX_CATALOGFOLDER + "');");
		else
			myInput.SetOnClick("CheckAllFolderRows(this,'" + HTMLCHECKBOX_ADMINFOLDER + "');");

		myCell.AddInnerHTMLElement(myInput);
		myRow.AddInnerHTMLElement(myCell);
		
		myCell					= new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myRow.AddInnerHTMLElement(myCell);
		
		// name link
		myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick("postToSelf(1012);");
		if(17 == classid)
			myAnchor.AddInnerHTMLString(m_asOwner.GetString(780, "ptmsgs_portaladminmsgs"));
		else
			myAnchor.AddInnerHTMLString(m_asOwner.GetString(781, "ptmsgs_portaladminmsgs"));
		myAnchor.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.AddInnerHTMLElement(myAnchor);
		
		// sort image
		myImg = GetImage((GetModel().GetSortAscending() ? PTImageType.ICON_ARROW_DESCEND : PTImageType.ICON_ARROW_ASCEND), m_asOwner.GetString(787, "ptmsgs_portaladminmsgs"), "16", "16");
		myImg.SetAlign("absMiddle");
		myAnchor.AddInnerHTMLElement(myImg);
	}
	/**
	 * Adds one row: a checkbox whose value is the folder ID, and a non-wrapping cell with a folder
	 * icon and the name, with the path as hover title.
	 */
	protected void DisplayFolderListItem( HTMLTable myTable, int id, String name, String path, int intType )
	{
		HTMLTableRow myRow 				= null;
		HTMLTableCell myCell			= null;
		HTMLSpan mySpan 				= null;
		HTMLImg myImg					= null;
		HTMLInput myInput				= null;
			
		// row with alternating style
		myRow					= new HTMLTableRow();
		// Switches between the two row styles. Starting from null, rows go TWO, ONE, TWO, and so
		// on.
		m_styleListItem = (m_styleListItem == null || m_styleListItem == PTStyleClass.LIST_ITEM_ONE_BG ? PTStyleClass.LIST_ITEM_TWO_BG : PTStyleClass.LIST_ITEM_ONE_BG);
		myRow.SetStyleClass(m_styleListItem);			
		myTable.AddInnerHTMLElement(myRow);
		
		// selected		
		myCell = new HTMLTableCell();
		myCell.SetWidth("20");
		myCell.SetVAlign("center");
		myCell.SetAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myRow.AddInnerHTMLElement(myCell);
		if(intType == 20){
			// Type 20 uses the admin checkbox name; every other type uses the catalog name, so it
			// matches what the header's check-all targets.
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_ADMINFOLDER, m_asOwner.GetString(786, "ptmsgs_portaladminmsgs") + " \"" + name + "\"");
		}
		else{
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CATALOGFOLDER, m_asOwner.GetString(786, "ptmsgs_portaladminmsgs") + " \"" + name + "\"");
		}
		myInput.SetChecked(false);
		myInput.SetValue(XPConvert.ToString(id));
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myCell.AddInnerHTMLElement(myInput);
		// name			
		myCell					= new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myRow.AddInnerHTMLElement(myCell);				
		// name span
		mySpan = new HTMLSpan();		
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		// add image
		myImg = GetImage(PTImageType.ICON_FOLDER, m_asOwner.GetString(784, "ptmsgs_portaladminmsgs"), "18", "20");		
		myImg.SetAlign("absMiddle");
		// add image to span
		mySpan.AddInnerHTMLElement(myImg);
		mySpan.AddInnerHTMLString("&nbsp;");
		// add name to span
		mySpan.AddInnerHTMLEncodedString(name);
		mySpan.SetTitle(XPHttpUtility.HtmlEncode(path));
		// add span to table cell
		myCell.AddInnerHTMLElement(mySpan);			
	}
	protected ISavedSearchModelRO GetModel()
	{
		return (ISavedSearchModelRO) m_asOwner.GetModel("SavedSearch");
	}
	/**
	 * Makes an image from the owner's construct factory and sets alt text, a zero border and the
	 * given width and height as strings.
	 */
	public HTMLImg GetImage(PTImageType type, String alt, String w, String h)
	{
		PTConstruct myConstruct		= UIConstructFactory.GetConstruct(type, true, m_asOwner);
		HTMLImg myImg				= (HTMLImg)myConstruct.GetHTMLElement();

		myImg.SetAlt(alt);
		myImg.SetBorder("0");
		myImg.SetWidth(w);
		myImg.SetHeight(h);
			
		return myImg;
	}
											
	/**
	 * Turns folder IDs into id/name/path pairs and sorts them by name. It returns null for a null
	 * or empty list, and otherwise one pair per ID.
	 */
	protected PTObjectIdNamePair[] SortObjectByName(XPArrayList ids, int type, boolean ascending)
	{
		if( (ids == null) || (0 == ids.GetSize()) )
		{
			return null;
		}
		
		PTFolderObjectNameGetter nameGetter = new PTFolderObjectNameGetter(type);
		XPArrayList pairs = new XPArrayList(ids.GetSize());
		
		for(int i=0;i<ids.GetSize();i++)
		{
			// Each element is converted to an int. The name getter gives name and path at indexes
			// 0 and 1, or null.
			int folderId = XPConvert.ToInteger(ids.GetElement(i));
			PTObjectIdNamePair nextItem = new PTObjectIdNamePair(folderId);
			String[] folderInfo = nameGetter.GetItem(folderId, (IPTSession)m_asOwner.GetUserSession() );
			if(null != folderInfo)
			{
				// An empty name is replaced by placeholder string 111 with an empty path.
				if(folderInfo[0].equals(""))
				{
					folderInfo[0] = m_asOwner.GetString(111, "ptmsgs_portaladminmsgs");
					folderInfo[1] = "";
				}
				nextItem.name = folderInfo[0];
				nextItem.path = folderInfo[1];
			}
			pairs.Add(nextItem);
		}
		// The comparator gets its own name getter and the session, and the sort direction comes
		// from the caller.
		XPCollections.Sort(pairs, new PTObjectNameComparator(new PTFolderObjectNameGetter(type), (IPTSession)m_asOwner.GetUserSession(), ascending));
		// The array is sized to the ID count, which equals the number of pairs, because one pair
		// was added per ID.
		PTObjectIdNamePair[] result = new PTObjectIdNamePair[ids.GetSize()];
		return pairs.ToArray(result);
	}
	
	/**
	 * Opens the folder to read its localized name and path. Type 20 opens an admin folder; any
	 * other type opens a catalog folder.
	 */
	protected String[] GetFolderNameAndPath(int id, int type)
	{
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		try
		{
			if( 20 == type )
			{
				IPTAdminFolder ptFolder = ptSession.GetAdminCatalog().OpenAdminFolder(id, false);
				String[] strItems = new String [2];
				strItems[0] = ptFolder.GetLocalizedName();
				strItems[1] = ptFolder.GetPath();				
				return strItems;
			}
			else			
			{
				IPTFolder ptFolder = ptSession.GetCatalog().OpenFolder(id, false);
				String[] strItems = new String [2];
				strItems[0] = ptFolder.GetLocalizedName();
				strItems[1] = ptFolder.GetPath();				
				return strItems;
			}			
		}
		catch(Exception e)
		{
			// Any failure while opening or reading the folder returns placeholder string 111 as
			// the name and the exception message as the path, so the row still renders.
			String[] strFolderInfo = new String[2];
			strFolderInfo[0] = m_asOwner.GetString(111, "ptmsgs_portaladminmsgs");
			strFolderInfo[1] = e.getMessage();
			return strFolderInfo;			
		}
	}
	
}
