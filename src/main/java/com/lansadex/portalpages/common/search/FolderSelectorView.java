/*
 * Renders a folder-selection panel as a tree of HTML elements. The panel has a header, an action
 * bar with buttons that open catalog or admin folder tree windows or remove checked entries, a
 * subfolder checkbox, the list of selected folders and hidden form inputs. Display and
 * DisplayJavascript each cast m_model into _model, so DisplayFolderList, DisplayFolderListHeader
 * and DisplayHiddenInputs rely on one of them having run first. Client-side,
 * openRemoteCatalogFolderTree stores a repost action in a hidden field and opens a tree window
 * that is given the form, an input name and "treeSubmit" as its submit function. treeSubmit then
 * posts that stored action back.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class FolderSelectorView extends EditorLikeView
{
	/**
	 * Class-wide logger under the "Portal_Common" component; Display and DisplayJavascript use it
	 * to record exceptions before rethrowing them.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.search.FolderSelectorView"); //$NON-NLS-1$

	/**
	 * Form variables
	 */
	public static final String HTMLHIDDEN_FOLDERSELECTED = "in_hi_CatalogFolderSelected"; //$NON-NLS-1$
	/**
	 * These two hidden fields carry the last tree space id for catalog and admin folders;
	 * DisplayHiddenInputs fills them, and each action-bar onClick passes the field elements
	 * themselves, not their values, to openRemoteCatalogFolderTree.
	 */
	public static final String HTMLHIDDEN_CATSPACEID     = "in_hi_CatalogFolderSpaceID"; //$NON-NLS-1$
	public static final String HTMLHIDDEN_ADMSPACEID     = "in_hi_AdminFolderSpaceID"; //$NON-NLS-1$

	/**
	 * Hidden field written by openRemoteCatalogFolderTree and read by treeSubmit, so the repost
	 * action survives while the tree window is open.
	 */
	public static final String HTMLHIDDEN_TREEREPOST     = "in_hi_CatalogFolderRepostAction"; //$NON-NLS-1$
	/**
	 * The onClick strings use this constant, but the emitted JavaScript writes the function name
	 * literally, so both must change together or every button call fails in the browser.
	 */
	public static final String JAVASCRIPT_CATALOGFOLDERTREE = "openRemoteCatalogFolderTree"; //$NON-NLS-1$
	/**
	 * Every folder row checkbox shares this one name, so a post carries one value per checked row
	 * and DoToggleAll can find them all by name.
	 */
	public static final String HTMLCHECKBOX_FOLDER       = "in_cb_folder"; //$NON-NLS-1$
	/**
	 * Name of the header checkbox; DoToggleAll reads its checked state and copies it to the folder
	 * checkboxes.
	 */
	public static final String IN_CB_MASTER              = "in_cb_master"; //$NON-NLS-1$
	/**
	 * When checked, this box submits the value produced by XPConvert.ToString(true); when
	 * unchecked the browser omits it from the post entirely.
	 */
	public static final String HTMLCHECKBOX_RECURSIVE    = "in_cb_subfoldersearch"; //$NON-NLS-1$

	/**
	 * Prefixes put in front of a folder object id in checkbox values so that one posted list can
	 * mix both kinds, e.g. admin id 42 posts as "od42" and catalog id 42 as "dd42".
	 */
	public static final String FOLDER_PFX_ADM          = "od"; //$NON-NLS-1$
	public static final String FOLDER_PFX_CAT            = "dd"; //$NON-NLS-1$

	public static final String PORTAL_COMMON_MSGS = "ptmsgs_portalcommonmsgs"; //$NON-NLS-1$

	/**
	 * Typed view of m_model, null until Display or DisplayJavascript assigns it; the list and
	 * hidden-input helpers dereference it without a check.
	 */
	private IFolderSelectorModelRO _model = null;

	/**
	 * Builds the whole panel in order: header, action bar, a 4-pixel spacer, the subfolder
	 * checkbox row, the folder list, then the hidden inputs.
	 */
	public HTMLElement Display()
	{
		// The cast runs before the try block, so a model of the wrong type throws
		// ClassCastException directly instead of the wrapped XPException.
		_model = (IFolderSelectorModelRO) m_model;
		HTMLElementCollection result = new HTMLElementCollection();

		// Any failure while building is logged and rethrown as an XPException carrying localized
		// message 203, with the original as its cause.
		try
		{
			// First add the header of the view
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(727, PORTAL_COMMON_MSGS), false));

			// Then draw the Actionbar under the header
			HTMLTable actionbar = GetActionBar();
			result.AddInnerHTMLElement(actionbar);

			HTMLElement spacer = SearchUIUtility.makeSpacer(m_asOwner,"4"); //$NON-NLS-1$
			result.AddInnerHTMLElement(spacer);

			// Single-cell, full-width table holding the subfolder checkbox and its label.
			HTMLTable include = new HTMLTable();
			include.SetWidth("100%"); //$NON-NLS-1$
			include.SetCellPadding("5"); //$NON-NLS-1$
			HTMLTableRow row = new HTMLTableRow();
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			include.AddInnerHTMLElement(row);
			HTMLTableCell cell = new HTMLTableCell();
			cell.SetHeight("20"); //$NON-NLS-1$
			cell.SetWidth("100%"); //$NON-NLS-1$		
			row.AddInnerHTMLElement(cell);
			// Input checkbox element
			HTMLInput recInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RECURSIVE, ""); //$NON-NLS-1$
			// The checkbox state mirrors the model, so each repost keeps the user's last choice.
			recInput.SetChecked(_model.GetIncludeSubfolders());
			recInput.SetValue(XPConvert.ToString(true));
			recInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			cell.AddInnerHTMLElement(recInput);
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			span.AddInnerHTMLString(m_asOwner.GetString(217, PORTAL_COMMON_MSGS));
			cell.AddInnerHTMLElement(span);
			result.AddInnerHTMLElement(include);
			
			// And now finally, the list of folders.
			DisplayFolderList(result);
			DisplayHiddenInputs(result);

			return result;
		}
		catch(Exception e)
		{
			log.Error(e, e.getMessage());
			throw new XPException(m_asOwner.GetString(203,PORTAL_COMMON_MSGS),e);
		}
	}

	/**
	 * Produces a one-row table with four cells: add catalog folders, add admin folders, remove,
	 * and a filler cell.
	 */
	protected HTMLTable GetActionBar()
	{
		// Create the table for the action buttons/bar
		HTMLTable table = new HTMLTable();
		table.SetWidth("100%"); //$NON-NLS-1$
		table.SetCellSpacing("0"); //$NON-NLS-1$
		table.SetCellPadding("0"); //$NON-NLS-1$
		table.SetBorder("0"); //$NON-NLS-1$

		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG); 
		table.AddInnerHTMLElement(row);

		// Images that will be needed on the actionbar
		HTMLImg addImg = SearchUIUtility.GetImage(m_asOwner,PTImageType.ACTION_ADD, "", "6", "25"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addImg.SetAlign("absmiddle");		 //$NON-NLS-1$
		HTMLImg add2Img = SearchUIUtility.GetImage(m_asOwner,PTImageType.ACTION_ADD, "", "6", "25"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		add2Img.SetAlign("absmiddle"); //$NON-NLS-1$

		HTMLImg folderImg = SearchUIUtility.GetImage(m_asOwner,PTImageType.ICON_FOLDER, "", "18", "20"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		folderImg.SetAlign("absmiddle");		 //$NON-NLS-1$

		HTMLImg adminFolderImg = SearchUIUtility.GetImage(m_asOwner,PTImageType.ICON_ADMINISTRATION, "", "20", "20"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		adminFolderImg.SetAlign("absmiddle");		 //$NON-NLS-1$

		HTMLImg delImg = SearchUIUtility.GetImage(m_asOwner,PTImageType.ACTION_REMOVE, "", "25", "25"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		delImg.SetAlign("absmiddle");

		// Main Folders
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("25"); //$NON-NLS-1$
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		// "return false" at the end of each onClick stops the browser from following the "#" href
		// after the script runs.
		HTMLAnchor anchor = new HTMLAnchor("#"); // NOT A REAL URL - this just displays a "hand" cursor for button-like action //$NON-NLS-1$
		// Catalog button: repost action 5413 with docfldr 1, which sends
		// openRemoteCatalogFolderTree down its nonzero branch to the catalog tree URL.
		anchor.SetOnClick(
				JAVASCRIPT_CATALOGFOLDERTREE + "(document.mainform." + HTMLHIDDEN_CATSPACEID //$NON-NLS-1$
				+ ", document.mainform." + HTMLHIDDEN_ADMSPACEID //$NON-NLS-1$
				+ "," + XPConvert.ToString(5413) //$NON-NLS-1$
				+ ",1); return false;"); //$NON-NLS-1$
		cell.AddInnerHTMLElement(anchor);
		anchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		anchor.AddInnerHTMLElement(addImg);
		anchor.AddInnerHTMLElement(folderImg);
		anchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		HTMLSpan span = new HTMLSpan();
		span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		span.AddInnerHTMLString(m_asOwner.GetString(725, PORTAL_COMMON_MSGS));
		anchor.AddInnerHTMLElement(span);
		span.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

		// Admin Folders
		anchor = new HTMLAnchor("#"); // NOT A REAL URL - this just displays a "hand" cursor for button-like action //$NON-NLS-1$
		// Admin button: repost action 5412 with docfldr 0, which selects the branch that opens the
		// admin tree URL.
		anchor.SetOnClick(
				JAVASCRIPT_CATALOGFOLDERTREE + "(document.mainform." + HTMLHIDDEN_CATSPACEID //$NON-NLS-1$
				+ ", document.mainform." + HTMLHIDDEN_ADMSPACEID //$NON-NLS-1$
				+ "," + XPConvert.ToString(5412) //$NON-NLS-1$
				+ ",0); return false;"); //$NON-NLS-1$
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("25"); //$NON-NLS-1$
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		cell.AddInnerHTMLElement(anchor);
		anchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		anchor.AddInnerHTMLElement(add2Img);
		anchor.AddInnerHTMLElement(adminFolderImg);
		anchor.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		
		span = new HTMLSpan();
		span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		span.AddInnerHTMLString(m_asOwner.GetString(726, PORTAL_COMMON_MSGS));
		anchor.AddInnerHTMLElement(span);
		span.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		
		// Remove Button
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("25"); //$NON-NLS-1$
		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		cell.SetNoWrap(true);
		anchor = new HTMLAnchor("#"); // NOT A REAL URL - this just displays a "hand" cursor for button-like action //$NON-NLS-1$
		// Remove posts action 5411 straight to the page without opening any tree window; the
		// server receives whichever in_cb_folder boxes are checked.
		anchor.SetOnClick("postToSelf(5411); return false;"); //$NON-NLS-1$
		cell.AddInnerHTMLElement(anchor);
		anchor.AddInnerHTMLElement(delImg);

		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("25"); //$NON-NLS-1$
		// The filler cell takes the remaining width so the three button cells stay packed to the
		// left.
		cell.SetWidth("100%"); //$NON-NLS-1$
		cell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		return table;
	}

	/**
	 * Emits the client script the panel needs: openRemoteCatalogFolderTree, treeSubmit and
	 * DoToggleAll. Two tree-window URLs are built first and embedded as string literals in the
	 * script.
	 */
	public HTMLScript DisplayJavascript()
	{
		_model = (IFolderSelectorModelRO) m_model;
		HTMLScript script = new HTMLScript("text/javaScript"); //$NON-NLS-1$
		try
		{
			// Must match the "document.mainform" references hard-coded in the onClick strings and
			// the generated functions.
			String strFormName = "mainform"; //$NON-NLS-1$
			// Build the URLs for the action buttons
			ASURL newCatalogFolderTree = new ASURL(m_asOwner);
			newCatalogFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner); //$NON-NLS-1$
			newCatalogFolderTree.SetSubSpaceKey("CatFolderTree"); //$NON-NLS-1$
			newCatalogFolderTree.SetControl("StartTree"); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("Title", m_asOwner.GetString(212, PORTAL_COMMON_MSGS)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("Access", 1); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("Select", _model.GetFolderSelections(false)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("AllowEmpty", XPConvert.ToString(true)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(214, PORTAL_COMMON_MSGS)); //$NON-NLS-1$ 
			newCatalogFolderTree.AddControlArgument("Class", XPConvert.ToString(17)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("RootID", XPConvert.ToString(1)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("ShowRoot", XPConvert.ToString(true)); //$NON-NLS-1$
			
			// Both tree URLs take their "Multi" flag from the model, so single- or multi-select
			// applies to catalog and admin folders alike.
			if (_model.GetMultiSelectMode())
			{
				newCatalogFolderTree.AddControlArgument("Multi", XPConvert.ToString(true)); //$NON-NLS-1$
			}
			else
			{
				newCatalogFolderTree.AddControlArgument("Multi", XPConvert.ToString(false)); //$NON-NLS-1$
			}
			
			newCatalogFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1)); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("Form", strFormName); //$NON-NLS-1$
			// Tells the tree window which form and field to use and names treeSubmit, defined
			// further down in this script, as its submit callback.
			newCatalogFolderTree.AddControlArgument("Input", HTMLHIDDEN_CATSPACEID); //$NON-NLS-1$
			newCatalogFolderTree.AddControlArgument("Submit", "treeSubmit"); //$NON-NLS-1$ //$NON-NLS-2$

			// Admin tree URL, built like the catalog one but with class 20, the admin selections,
			// and the admin space-id field as its input.
			ASURL newAdminFolderTree = new ASURL(m_asOwner);
			newAdminFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner); //$NON-NLS-1$
			newAdminFolderTree.SetSubSpaceKey("AdminFolderTree"); //$NON-NLS-1$
			newAdminFolderTree.SetControl("StartTree"); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Select", _model.GetFolderSelections(true)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Title", m_asOwner.GetString(212, PORTAL_COMMON_MSGS)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(214, PORTAL_COMMON_MSGS)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Access", 1); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Class", XPConvert.ToString(20)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("RootID", XPConvert.ToString(1)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("ShowRoot", XPConvert.ToString(true)); //$NON-NLS-1$

			if (_model.GetMultiSelectMode())
			{
				newAdminFolderTree.AddControlArgument("Multi", XPConvert.ToString(true)); //$NON-NLS-1$
			}
			else
			{
				newAdminFolderTree.AddControlArgument("Multi", XPConvert.ToString(false)); //$NON-NLS-1$
			}
			
			newAdminFolderTree.AddControlArgument("AllowEmpty", XPConvert.ToString(true)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1)); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Form", strFormName); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Input", HTMLHIDDEN_ADMSPACEID); //$NON-NLS-1$
			newAdminFolderTree.AddControlArgument("Submit", "treeSubmit"); //$NON-NLS-1$ //$NON-NLS-2$

			// These bare tree URLs are used in the alternate window.open lines, where the spaceID
			// from the hidden field is appended at run time in the browser.
			ASURL oldCatalogFolderTree = new ASURL(m_asOwner);
			oldCatalogFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner); //$NON-NLS-1$
			oldCatalogFolderTree.IsSubSpace();

			ASURL oldAdminFolderTree = new ASURL(m_asOwner);
			oldAdminFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner); //$NON-NLS-1$
			oldAdminFolderTree.IsSubSpace();
			
			// Each URL is placed inside a single-quoted JavaScript literal below, so its text must
			// not contain an unescaped single quote.
			String cat = newCatalogFolderTree.GetURLAsString();
			String oldcat = oldCatalogFolderTree.GetURLAsString();
			String adm = newAdminFolderTree.GetURLAsString();
			String oldadm = oldAdminFolderTree.GetURLAsString();
			
			// 200 is only the initial capacity; the builder grows as the longer URLs are appended.
			XPStringBuilder sb = new XPStringBuilder(200);
			
			// docfldr nonzero opens the catalog tree, zero opens the admin tree; both branches
			// first store repostaction and use the window name '_blank1', so a later click reuses
			// the same named window.
			sb.Append("function openRemoteCatalogFolderTree(catspaceid, admspaceid, repostaction, docfldr)\n"); //$NON-NLS-1$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("  if (docfldr != 0)\n"); //$NON-NLS-1$
			sb.Append("  {\n"); //$NON-NLS-1$
			sb.Append("  \tdocument.mainform.in_hi_CatalogFolderRepostAction.value = repostaction;\n"); //$NON-NLS-1$
			sb.Append("  \tif (true)\n"); //$NON-NLS-1$
			sb.Append("    \t\twindow.open('" + cat + "', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("  \telse\n"); //$NON-NLS-1$
			sb.Append("    \t\twindow.open('" + oldcat + "&" + "spaceID" + "=' + catspaceid.value, '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("   }\n"); //$NON-NLS-1$
			sb.Append("   else\n"); //$NON-NLS-1$
			sb.Append("   {\n"); //$NON-NLS-1$

			sb.Append("  \tdocument.mainform.in_hi_CatalogFolderRepostAction.value = repostaction;\n"); //$NON-NLS-1$
			sb.Append("  \tif (true)\n"); //$NON-NLS-1$
			sb.Append("    \t\twindow.open('" + adm + "', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("  \telse\n"); //$NON-NLS-1$
			sb.Append("    \t\twindow.open('" + oldadm + "&" + "spaceID" + "=' + admspaceid.value, '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("   }\n"); //$NON-NLS-1$
			sb.Append("}\n"); //$NON-NLS-1$
			
			script.AddInnerHTMLString(sb.ToString());
			// Resets the builder so the second chunk, treeSubmit and DoToggleAll, is added to the
			// script as a separate inner string.
			sb.SetLength(0);
			
			// Called by the tree window on submit; posts back whichever action the last button
			// click stored, e.g. 5413 after the catalog button.
			sb.Append("function treeSubmit()\n"); //$NON-NLS-1$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("  postToSelf(document.mainform.in_hi_CatalogFolderRepostAction.value);\n"); //$NON-NLS-1$
			sb.Append("}\n"); //$NON-NLS-1$
			// Works in two passes over the form: first it finds the master checkbox's state, then
			// it copies that state to every in_cb_folder box. With no master box, checkVal stays
			// false and every folder box is cleared.
			sb.Append("function DoToggleAll()\n"); //$NON-NLS-1$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("    var fElem = document.mainform;\n"); //$NON-NLS-1$
			sb.Append("    var feLen = fElem.elements.length;\n"); //$NON-NLS-1$
			sb.Append("    var checkVal = false;\n"); //$NON-NLS-1$
			sb.Append("    for (var i = 0; i < feLen; i++) {\n"); //$NON-NLS-1$
			sb.Append("        if (fElem.elements[i].name == '" + IN_CB_MASTER + "') {\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("            checkVal = fElem.elements[i].checked;\n"); //$NON-NLS-1$
			sb.Append("        }\n"); //$NON-NLS-1$
			sb.Append("    }\n"); //$NON-NLS-1$
			sb.Append("    for (var i = 0; i < feLen; i++) {\n"); //$NON-NLS-1$
			sb.Append("    \t   if (fElem.elements[i].name == '" + HTMLCHECKBOX_FOLDER + "') {\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("            fElem.elements[i].checked = checkVal;\n"); //$NON-NLS-1$
			sb.Append("        }\n"); //$NON-NLS-1$
			sb.Append("    }\n"); //$NON-NLS-1$
			sb.Append("    return true;\n"); //$NON-NLS-1$
			sb.Append("}\n"); //$NON-NLS-1$
			script.AddInnerHTMLString(sb.ToString());
			return script;
		}
		catch(Exception e)
		{
			log.Error(e, "SettingsView::Display An error occured when trying to display the HTML."); //$NON-NLS-1$
			throw new XPException(m_asOwner.GetString(203,PORTAL_COMMON_MSGS),e);
		}
	}

	/**
	 * @return Title of the object view
	 */
	protected String GetTitle()
	{
		// Uses the same localized message 727 that Display passes to the header.
		return m_asOwner.GetString(727, PORTAL_COMMON_MSGS);
	}

	/**
	 * Standalone delete control: one full-width table whose cell holds a delete image and label
	 * and posts action 5411, the same action as the action-bar remove button. Begin and end HTML
	 * comments bracket it in the page source.
	 */
	protected void DisplayDeleteButton(HTMLElement result) 
	{
		HTMLComment myComment = new HTMLComment("Begin: DisplayDeleteButton FolderSelectorView"); //$NON-NLS-1$
		result.AddInnerHTMLElement(myComment);

		HTMLTable table = new HTMLTable();
		result.AddInnerHTMLElement(table);
		table.SetWidth("100%"); //$NON-NLS-1$
		table.SetBorder("0"); //$NON-NLS-1$
		table.SetCellPadding("0"); //$NON-NLS-1$
		table.SetCellSpacing("0"); //$NON-NLS-1$

		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);

		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetHeight("25"); //$NON-NLS-1$
		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		cell.SetNoWrap(true);

		HTMLAnchor anchor = new HTMLAnchor("#"); // NOT A REAL URL - this just displays a "hand" cursor for button-like action //$NON-NLS-1$
		anchor.SetOnClick("postToSelf(5411);"); //$NON-NLS-1$
		cell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		cell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		cell.AddInnerHTMLElement(anchor);

		// The cast assumes this construct's element is an HTMLImg; the same pattern recurs in the
		// header and row helpers.
		HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ACTION_DELETE).GetHTMLElement();
		img.SetWidth("20"); //$NON-NLS-1$
		img.SetHeight("20"); //$NON-NLS-1$
		img.SetAlt(m_asOwner.GetString(213, PORTAL_COMMON_MSGS));
		img.SetAlign("absmiddle"); //$NON-NLS-1$
		anchor.AddInnerHTMLElement(img);
		anchor.AddInnerHTMLString(m_asOwner.GetString(213, PORTAL_COMMON_MSGS));
		cell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

		myComment = new HTMLComment("End: DisplayDeleteButton FolderSelectorView"); //$NON-NLS-1$
		result.AddInnerHTMLElement(myComment);
	}

	/**
	 * Appends a table of selected folders to result, listing admin folders first and then catalog
	 * folders, one row each.
	 */
	protected boolean DisplayFolderList(HTMLElementCollection result)
	{
		HTMLTable table = new HTMLTable();
		result.AddInnerHTMLElement(table);
		table.SetWidth("100%"); //$NON-NLS-1$
		table.SetBorder("0"); //$NON-NLS-1$
		table.SetCellPadding("2"); //$NON-NLS-1$
		table.SetCellSpacing("2"); //$NON-NLS-1$
		
		// Check to see if we need to display the table header
		if(!_model.GetSelections(true).IsEmpty() || !_model.GetSelections(false).IsEmpty())
		{
			HTMLTableRow row = new HTMLTableRow();
			row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			table.AddInnerHTMLElement(row);
			
			HTMLTableCell cell = new HTMLTableCell();
			cell.SetWidth("20"); //$NON-NLS-1$
			cell.SetHeight("20"); //$NON-NLS-1$
			cell.SetAlign("center"); //$NON-NLS-1$
			cell.SetVAlign("top");	 //$NON-NLS-1$
			row.AddInnerHTMLElement(cell);
			
			// Create the checkbox for the parent.
			HTMLInput masterCheck = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, IN_CB_MASTER, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
			masterCheck.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			masterCheck.SetOnClick("DoToggleAll()"); //$NON-NLS-1$   
			cell.AddInnerHTMLElement(masterCheck);
			
			cell = new HTMLTableCell();
			cell.SetWidth("100%"); //$NON-NLS-1$
			cell.SetHeight("20"); //$NON-NLS-1$
			cell.SetColSpan("2"); //$NON-NLS-1$
			cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			cell.AddInnerHTMLString(m_asOwner.GetString(728, PORTAL_COMMON_MSGS));
			row.AddInnerHTMLElement(cell);
			
		}
		
		// count runs on across both loops so shading alternates without restarting. For example,
		// two admin rows and one catalog row get counts 1, 2, 3, which give shaded false, true,
		// false.
		int count = 1;
		IXPCollection selections = _model.GetSelections(true);
		IXPEnumerator eSelections = selections.GetEnumerator();
		while(eSelections.MoveNext())
		{
			// Elements of both selection collections must be TreeLeafNode or this cast throws.
			TreeLeafNode node = (TreeLeafNode) eSelections.GetCurrent();
			DisplayFolderListItem(table, node.m_nObjectID, node.GetName(), count++ % 2 == 0, true);
		}

		selections = _model.GetSelections(false);
		eSelections = selections.GetEnumerator();
		while(eSelections.MoveNext())
		{
			TreeLeafNode node = (TreeLeafNode) eSelections.GetCurrent();
			DisplayFolderListItem(table, node.m_nObjectID, node.GetName(), count++ % 2 == 0, false);
		}
		// No path in this method returns false.
		return true;
	}

	/**
	 * Adds a labeled row for one folder kind, with a right-aligned link that opens the matching
	 * tree window.
	 */
	protected void DisplayFolderListHeader(HTMLTable table, boolean isAdmin)
	{
		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
		table.AddInnerHTMLElement(row);

		HTMLTableCell cell = new HTMLTableCell();
		cell.SetHeight("15"); //$NON-NLS-1$
		cell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		row.AddInnerHTMLElement(cell);

		HTMLB bold = new HTMLB();
		cell.AddInnerHTMLElement(bold);
		bold.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

		if (isAdmin)
			bold.AddInnerHTMLString(m_asOwner.GetString(209, PORTAL_COMMON_MSGS));
		else
			bold.AddInnerHTMLString(m_asOwner.GetString(208, PORTAL_COMMON_MSGS));

		cell = new HTMLTableCell();
		cell.SetHeight("15"); //$NON-NLS-1$
		cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		row.AddInnerHTMLElement(cell);

		HTMLAnchor anchor = new HTMLAnchor("#"); // NOT A REAL URL - this just displays a "hand" cursor for button-like action //$NON-NLS-1$
		// Uses the same pairs as the action bar: admin gives 5412 and docfldr 0, catalog gives
		// 5413 and docfldr 1.
		anchor.SetOnClick(
				JAVASCRIPT_CATALOGFOLDERTREE + "(document.mainform." + HTMLHIDDEN_CATSPACEID
				+ ", document.mainform." + HTMLHIDDEN_ADMSPACEID
				+ "," + XPConvert.ToString(isAdmin
				? 5412 : 5413) + "," + (isAdmin ? "0" : "1") 
				+ "); return false;");   //$NON-NLS-1$   //$NON-NLS-2$   //$NON-NLS-3$   //$NON-NLS-4$

		cell.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$
		cell.AddInnerHTMLElement(anchor);
		cell.SetAlign("right"); //$NON-NLS-1$

		HTMLImg img;
		// In multi-select mode with existing selections of this kind, the link shows an edit image
		// and message 211; otherwise it shows the add image and message 210. Both cases use
		// message 210 as alt text.
		if (_model.GetMultiSelectMode() && _model.GetSelections(isAdmin).GetSize() > 0)
			img = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT_SMALL).GetHTMLElement();
		else
			img = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD).GetHTMLElement();

		img.SetAlt(m_asOwner.GetString(210, PORTAL_COMMON_MSGS));
		img.SetAlign("absmiddle"); //$NON-NLS-1$
		anchor.AddInnerHTMLElement(img);

		HTMLSpan span = new HTMLSpan();
		anchor.AddInnerHTMLElement(span);
		span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		span.AddInnerHTMLString("&nbsp;"); //$NON-NLS-1$

		if (_model.GetMultiSelectMode() && _model.GetSelections(isAdmin).GetSize() > 0)
			span.AddInnerHTMLString(m_asOwner.GetString(211, PORTAL_COMMON_MSGS));
		else
			span.AddInnerHTMLString(m_asOwner.GetString(210, PORTAL_COMMON_MSGS));

	}

	/**
	 * Adds one folder row: a checkbox whose value identifies the folder, an icon for its kind, and
	 * the HTML-encoded name.
	 */
	protected void DisplayFolderListItem(HTMLTable table, int id, String name, boolean shaded, boolean isAdmin)
	{
		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(shaded ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
		table.AddInnerHTMLElement(row);

		HTMLTableCell cell = new HTMLTableCell();
		cell.SetVAlign("top");  //$NON-NLS-1$
		cell.SetAlign("center");  //$NON-NLS-1$
		cell.SetHeight("20");  //$NON-NLS-1$
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		row.AddInnerHTMLElement(cell);

		// Encoded once and reused for the checkbox's label text and the name cell, so the name
		// appears as text instead of being parsed as markup.
		String encodedName = XPHttpUtility.HtmlEncode(name);
		HTMLInput input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_FOLDER, m_asOwner.GetString(216, PORTAL_COMMON_MSGS) + " \"" + encodedName + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Rows always render unchecked; checking them only selects rows for the remove action.
		input.SetChecked(false);
		// For example, a catalog folder with id 7 gets the value "dd7", and the same id as an
		// admin folder gets "od7".
		input.SetValue((isAdmin ? FOLDER_PFX_ADM : FOLDER_PFX_CAT) + XPConvert.ToString(id));
		input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		
		cell.AddInnerHTMLElement(input);

		cell = new HTMLTableCell();
		cell.SetVAlign("top");  //$NON-NLS-1$
		cell.SetAlign("center");	 //$NON-NLS-1$
		cell.SetHeight("20");  //$NON-NLS-1$
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		row.AddInnerHTMLElement(cell);

		HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(
				isAdmin ? PTImageType.ICON_ADMINISTRATION : PTImageType.ICON_FOLDER).GetHTMLElement();
		img.SetWidth("20"); //$NON-NLS-1$
		img.SetHeight("20"); //$NON-NLS-1$
		img.SetAlign("absmiddle"); //$NON-NLS-1$
		if (isAdmin)
			img.SetAlt(m_asOwner.GetString(209, PORTAL_COMMON_MSGS));
		else
			img.SetAlt(m_asOwner.GetString(208, PORTAL_COMMON_MSGS));

		cell.AddInnerHTMLElement(img);
		
		cell = new HTMLTableCell();
		cell.SetAlign("left"); //$NON-NLS-1$
		cell.SetHeight("20");  //$NON-NLS-1$
		cell.SetNoWrap(true);		
		cell.SetWidth("100%"); //$NON-NLS-1$
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLString(encodedName);
		
	}

	/**
	 * Writes the four hidden fields the client script and tree windows use. Only the two space-id
	 * fields carry state from the model; the other two start empty on every render.
	 */
	protected void DisplayHiddenInputs(HTMLElement result)
	{
		// All hidden form inputs on the view and their default values.
		HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_CATSPACEID, ""); //$NON-NLS-1$
		result.AddInnerHTMLElement(input);
		String treeId = _model.GetLastTreeSpaceId(false);
		// A null tree space id becomes an empty value, so the field is always present in the post.
		input.SetValue(null== treeId ? "" : treeId ); //$NON-NLS-1$

		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_ADMSPACEID, ""); //$NON-NLS-1$
		result.AddInnerHTMLElement(input);
		treeId = _model.GetLastTreeSpaceId(true);
		input.SetValue(null== treeId ? "" : treeId); //$NON-NLS-1$
		

		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FOLDERSELECTED, ""); //$NON-NLS-1$
		result.AddInnerHTMLElement(input);
		input.SetValue(""); //$NON-NLS-1$
		

		// Starts empty; only openRemoteCatalogFolderTree sets it in the browser before the tree
		// window submits.
		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TREEREPOST, ""); //$NON-NLS-1$
		result.AddInnerHTMLElement(input);
		input.SetValue(""); //$NON-NLS-1$

	}

}
