/*
 * Renders the header of a page layout editor. Display builds a table with a title row plus either
 * a warning (for one class and object ID pair) or an action bar of buttons and hidden form fields.
 * DisplayJavascript emits the client functions those buttons call. The two methods share a
 * contract through the hidden input names and JavaScript function names held in constants: each
 * button's onclick calls a generated function, and most of these open a selector popup that writes
 * a space ID into a hidden field of the form mainform and then calls an on-return function. Both
 * methods read everything from m_model, cast to IPageLayoutModelRO, so the same permission flags
 * decide which buttons and which functions appear.
 */
package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * MVC view found by the name from GetName and instantiated through Create; it declares no instance
 * fields and reads everything from the inherited m_model and m_asOwner.
 */
public class PageLayoutHeaderView extends EditorView {
	
	// logger component to handle logging
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.editpage.PageLayoutHeaderView"); 

	/**
	 * Name returned by GetName, so anything looking this view up by name must use this exact
	 * string.
	 */
	public static final String STR_MVC_CLASS_NAME="EditPageLayoutHeader";

	/**
	 * Hidden field names, each used both as a form field written by Display and as
	 * document.mainform.<name> in the generated script, so renaming one side breaks the other. The
	 * ...SpaceID fields are passed to the selector popups as their Input argument and, once
	 * filled, make a later click reopen that space instead of creating a new one.
	 */
	public static final String HTMLINPUT_EDITPAGE_PAGELAYOUTTYPE = "in_hi_pagelayouttype";
    public static final String HTMLINPUT_DELETE_GADGETID = "in_hi_deleteID";
	public static final String HTMLINPUT_ADDGADGETASID = "in_hi_AddGadgetSpaceID";
	public static final String HTMLINPUT_NEWGADGETASID = "in_hi_NewGadgetSpaceID";
	public static final String HTMLINPUT_ADDFREEFORMASID = "in_hi_AddFreeFormSpaceID";
	public static final String HTMLINPUT_SELECTLAYOUTASID = "in_hi_SelectLayoutSpaceID";
	/**
	 * Names of the generated JavaScript functions; the onclick strings built in Display call them,
	 * and the oR... functions are passed to the selector popups as their Submit argument.
	 */
	public static final String JAVASCRIPT_DELETE_GADGET = "deletePortlet";
	private static final String JAVASCRIPT_SELECT_LAYOUT = "selectLayout";
	private static final String JAVASCRIPT_ADD_GADGETS = "addPortlets";
	private static final String JAVASCRIPT_ADD_FREEFORM = "addFreeForm";
	private static final String JAVASCRIPT_ONRETURN_SELECT_LAYOUT = "oRSelectLayout";
	private static final String JAVASCRIPT_ONRETURN_ADD_GADGETS = "oRAddPortlets";
	private static final String JAVASCRIPT_ONRETURN_ADD_FREEFORM = "oRAddFreeForm";
	private static final String JAVASCRIPT_CHECK_LAYOUTTYPE = "checkLayoutType";
	/**
	 * repostLayout is called by every generated on-return, delete and create function but is not
	 * defined by DisplayJavascript, so the hosting page has to provide it.
	 */
	public static final String JAVASCRIPT_REPOST_LAYOUT = "repostLayout";
    /**
     * Subspace key of the portlet editor popup opened by the generated createPortlet function.
     */
    public static final String SUBSPACE_NAME_CREATEPORTLET = "PageLayoutCreatePortlet";

	/**
	 * Factory method returning a fresh instance, so no view is reused between requests through
	 * this call.
	 */
	public Object Create()
	{
		return new PageLayoutHeaderView();
	}	

	public String GetName() { return STR_MVC_CLASS_NAME;}
	
	/**
	 * Builds the visible header; the returned collection holds the table, then either the warning
	 * spans or the hidden inputs, and elements are added to the tree before they are filled in.
	 */
	@Override
	public HTMLElement Display()
	{
		//top level table
		HTMLElementCollection collection = new HTMLElementCollection();
		// result is only an alias of collection, returned unchanged at the end.
		HTMLElement result = collection;
		HTMLTable myTable = new HTMLTable();
		// Drag-and-drop layouts get a fixed width of 604 instead of filling the page.
		if (((IPageLayoutModelRO)m_model).GetUseDragDropLayout())			
			myTable.SetWidth(XPConvert.ToString(604));
		else myTable.SetWidth("100%");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("0");
		
		//row for header
		HTMLTableRow myRow;
		HTMLTableCell myCell;
		// A failure here is logged and the method carries on, so the title row may be missing
		// while the rest still renders.
		try { //header view
			collection.AddInnerHTMLElement(myTable);
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);

			// Title row: the header view is built from string 42 of the ptmsgs_portalcommonmsgs
			// set.
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			//adds header view here
			myCell.AddInnerHTMLElement(GetHeaderView(m_asOwner.GetString(42, "ptmsgs_portalcommonmsgs")));	
		} 
		catch (HTMLException he) { 
            log.Error(he, "Display: Failed to display header for page content and layout. " + he.getMessage());
		}			
			
		//row for error messages
		if (1 == ((IPageLayoutModelRO)m_model).GetObjectID() && 56 == ((IPageLayoutModelRO)m_model).GetClassID()) {
			//show warning message
			HTMLSpan mySpan = new HTMLSpan();
			// Reached only when the object ID is 1 and the class ID is 56: a spacer, an error
			// title (string 46) and alert text (string 645) replace the action bar, and none of
			// the hidden inputs are written in this case.
			try {
				collection.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
				collection.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);				
				mySpan.AddInnerHTMLString(m_asOwner.GetString(46, "ptmsgs_portalcommonmsgs"));
				collection.AddInnerHTMLElement(new HTMLBr());
				// A new span is needed so the title and the text keep separate style classes.
				mySpan = new HTMLSpan();
				mySpan.SetStyleClass(PTStyleClass.ALERT_TEXT);
				collection.AddInnerHTMLElement(mySpan);
				mySpan.AddInnerHTMLString(m_asOwner.GetString(645, "ptmsgs_portalcommonmsgs"));
			} 
			catch (HTMLException he) { 
	            log.Error(he, "Display: Failed to display custom page template's layout message. " + he.getMessage());
			}
		}
		else {
			//row for banner
			try {
				// Second table row, holding the action bar banner.
				myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement(myRow);

				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				
				//add banner here
				PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTBannerType.OBJECT_ACTION_BAR);
				
				// The buttons are added in an inner try that catches any Exception, so a failure
				// in one button leaves the later ones out, but the banner itself is still placed
				// in the cell afterwards.
				try {
					//add to extra spot
					PTConstruct myButton = UIConstructFactory.GetConstruct(PTButtonType.ADD_PORTLET, true, m_asOwner);				
					ConstructFactory.SetAltOnButtonImages(myButton,  m_asOwner.GetString(35, "ptmsgs_portalcommonmsgs"));
					ConstructFactory.SetTitleOnButtonImages(myButton,  m_asOwner.GetString(35, "ptmsgs_portalcommonmsgs"));
					// The label is padded with non-breaking spaces on both sides; the same string
					// 35 serves as alt text, tooltip and label.
					myButton.ReplaceNestedElementsWithHTMLString(PTButtonType.ADD_PORTLET.GetElementName("button_title_enid"), "&nbsp;" + m_asOwner.GetString(35, "ptmsgs_portalcommonmsgs") + "&nbsp;");
					HTMLAnchor myAnchor = (HTMLAnchor) myButton.GetNestedElement(PTButtonType.ADD_PORTLET.GetElementName("button_anchor_enid"));
					// href '#' plus 'return false' in the onclick keeps the link from navigating;
					// the onclick passes the hidden field itself, not its value, to addPortlets.
					myAnchor.SetHRef("#");
					myAnchor.SetOnClick(JAVASCRIPT_ADD_GADGETS+"(document.mainform." + HTMLINPUT_ADDGADGETASID + ");return false;");
					myConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.GetElementName("banner_extcell_enid"),myButton.GetHTMLElement());

					//add to extra spot
					if (((IPageLayoutModelRO)m_model).GetCanCreatePortlet()) {
						// Shown only when the model allows creating portlets; the same flag
						// decides whether DisplayJavascript emits createPortlet, which this
						// onclick calls.
						myButton = UIConstructFactory.GetConstruct(PTButtonType.CREATE_PORTLET, true, m_asOwner);				
						ConstructFactory.SetAltOnButtonImages(myButton,  m_asOwner.GetString(38, "ptmsgs_portalcommonmsgs"));
						ConstructFactory.SetTitleOnButtonImages(myButton,  m_asOwner.GetString(38, "ptmsgs_portalcommonmsgs"));
						myButton.ReplaceNestedElementsWithHTMLString(PTButtonType.CREATE_PORTLET.GetElementName("button_title_enid"), "&nbsp;" + m_asOwner.GetString(38, "ptmsgs_portalcommonmsgs") + "&nbsp;");
						myAnchor = (HTMLAnchor) myButton.GetNestedElement(PTButtonType.CREATE_PORTLET.GetElementName("button_anchor_enid"));
						myAnchor.SetHRef("#");
						myAnchor.SetOnClick("createPortlet();return false;");
						myConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.GetElementName("banner_extcell2_enid"),myButton.GetHTMLElement());
					}				
				
					//add to extra spot
					if (((IPageLayoutModelRO)m_model).GetCanChooseFreeForm()) {
						// The free-form button reuses the ADD_PORTLET button type with label
						// string 39; its condition matches the one that emits addFreeForm.
						myButton = UIConstructFactory.GetConstruct(PTButtonType.ADD_PORTLET, true, m_asOwner);				
						ConstructFactory.SetAltOnButtonImages(myButton,  m_asOwner.GetString(39, "ptmsgs_portalcommonmsgs"));
						ConstructFactory.SetTitleOnButtonImages(myButton,  m_asOwner.GetString(39, "ptmsgs_portalcommonmsgs"));
						myButton.ReplaceNestedElementsWithHTMLString(PTButtonType.ADD_PORTLET.GetElementName("button_title_enid"), "&nbsp;" + m_asOwner.GetString(39, "ptmsgs_portalcommonmsgs") + "&nbsp;");
						myAnchor = (HTMLAnchor) myButton.GetNestedElement(PTButtonType.ADD_PORTLET.GetElementName("button_anchor_enid"));
						myAnchor.SetHRef("#");
						myAnchor.SetOnClick(JAVASCRIPT_ADD_FREEFORM+"(document.mainform." + HTMLINPUT_ADDFREEFORMASID + ");return false;");
						myConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.GetElementName("banner_extcell2_enid"),myButton.GetHTMLElement());
					}				
				
					//add to extra spot
					if (((IPageLayoutModelRO)m_model).GetCanChangeLayout()) {
						// The layout button appears only with GetCanChangeLayout, the same flag
						// that emits selectLayout.
						myButton = UIConstructFactory.GetConstruct(PTButtonType.SELECT_LAYOUT, true, m_asOwner);				
						ConstructFactory.SetAltOnButtonImages(myButton,  m_asOwner.GetString(44, "ptmsgs_portalcommonmsgs"));
						ConstructFactory.SetTitleOnButtonImages(myButton,  m_asOwner.GetString(44, "ptmsgs_portalcommonmsgs"));
						myButton.ReplaceNestedElementsWithHTMLString(PTButtonType.SELECT_LAYOUT.GetElementName("button_title_enid"), "&nbsp;" + m_asOwner.GetString(44, "ptmsgs_portalcommonmsgs") + "&nbsp;");
						myAnchor = (HTMLAnchor) myButton.GetNestedElement(PTButtonType.SELECT_LAYOUT.GetElementName("button_anchor_enid"));
						myAnchor.SetHRef("#");
						myAnchor.SetOnClick(JAVASCRIPT_SELECT_LAYOUT+"(document.mainform." + HTMLINPUT_SELECTLAYOUTASID + ");return false;");
						myConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.GetElementName("banner_extcell2_enid"),myButton.GetHTMLElement());
					}				
				}
				catch (Exception e) {
					log.Error(e, "Display: Failed to add action buttons to action bar, for the following reason. " + e.getMessage());
				}
				
				// The banner is placed after the button step even if that step failed, followed by
				// a spacer table.
				myCell.AddInnerHTMLElement(myConstruct.GetHTMLElement());
				
				myCell.AddInnerHTMLElement(EditorView.GetSpacerTable());
			
				// Each selector space ID field is refilled from the model's stored input value, so
				// after a post back the value is kept and the next click reopens the existing
				// popup space rather than creating a new one.
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_ADDGADGETASID, "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetValue(((IPageLayoutModelRO)m_model).GetInputValue(HTMLINPUT_ADDGADGETASID));
				
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_SELECTLAYOUTASID, "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetValue(((IPageLayoutModelRO)m_model).GetInputValue(HTMLINPUT_SELECTLAYOUTASID));
				
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_NEWGADGETASID, "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetValue(((IPageLayoutModelRO)m_model).GetInputValue(HTMLINPUT_NEWGADGETASID));
						
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_ADDFREEFORMASID, "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetValue(((IPageLayoutModelRO)m_model).GetInputValue(HTMLINPUT_ADDFREEFORMASID));
						
				//add hidden inputs			
				int nPageType = ((IPageLayoutModelRO)m_model).GetPageType();		
				// The layout type field gets an ID as well as a name and starts at the model's
				// page type; checkLayoutType and oRSelectLayout read it, and the layout selector
				// is told to write its choice into it.
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_EDITPAGE_PAGELAYOUTTYPE, "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetID(HTMLINPUT_EDITPAGE_PAGELAYOUTTYPE);
				myInput.SetValue(XPConvert.ToString(nPageType));

				// Empty until deletePortlet copies a gadget ID into it just before posting.
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_DELETE_GADGETID, "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetID(HTMLINPUT_DELETE_GADGETID);

				// Three order fields with IDs, numbered 0 to 2; this class leaves their values
				// empty.
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_gadgetorder0", "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetID("in_hi_gadgetorder0");

				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_gadgetorder1", "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetID("in_hi_gadgetorder1");

				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_gadgetorder2", "");
				collection.AddInnerHTMLElement(myInput);
				myInput.SetID("in_hi_gadgetorder2");
			} 
			catch (Exception e) {
				log.Error(e, "PageLayoutHeaderView::Display: The following error occured when trying to display the HTML: " + e.getMessage());
			}
			
		}
		// Returned even after logged failures, so the tree may be partial.
		return result;
	}
	
	/**
	 * Emits the client functions behind the header's buttons. Each selector pair follows one
	 * pattern: a new URL that creates a popup space and passes Form, Input and Submit so the popup
	 * can write back and call the on-return function, and an old URL used once the hidden field
	 * already holds a space ID. Groups are emitted under the same model flags Display uses, except
	 * the add-portlet pair and deletePortlet, which are always written.
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		HTMLScript script = new HTMLScript("text/javascript");
		ASURL myNewSelector;
		ASURL myOldSelector;
		
		// New gadget selector: creates a GadgetSelection space started with EditorStart and editor
		// type 10.
		myNewSelector = new ASURL(m_asOwner);
		myNewSelector.SetLinkCreateNewSpace("GadgetSelection", m_asOwner);
		myNewSelector.SetSubSpaceKey("AddPortlets");				
		myNewSelector.SetControl("EditorStart");
		myNewSelector.AddControlArgument("editorType", 10);
		// A nonzero class ID sends both class and object IDs; with class ID 0 the object ID is
		// sent as SelectorPageID instead. Example: class 0 and object 7 give SelectorPageID=7 and
		// no class argument.
		if (0 != ((IPageLayoutModelRO)m_model).GetClassID()) {
			myNewSelector.AddControlArgument("SelectorClassID", ((IPageLayoutModelRO)m_model).GetClassID());
			myNewSelector.AddControlArgument("SelectorObjectID", ((IPageLayoutModelRO)m_model).GetObjectID());
		} else {
			myNewSelector.AddControlArgument("SelectorPageID", ((IPageLayoutModelRO)m_model).GetObjectID());
		}
		myNewSelector.AddControlArgument("SelectorFolderID", ((IPageLayoutModelRO)m_model).GetFolderID());
		myNewSelector.AddControlArgument("Form", "mainform");
		// The popup gets the form name, the hidden field name and the on-return function name.
		myNewSelector.AddControlArgument("Input", HTMLINPUT_ADDGADGETASID);
		myNewSelector.AddControlArgument("Submit", JAVASCRIPT_ONRETURN_ADD_GADGETS);
		
		// Old selector reopens an existing GadgetSelection space through RefreshObjSel; the space
		// ID is appended in the browser.
		myOldSelector = new ASURL(m_asOwner);
		myOldSelector.SetLinkCreateNewSpace("GadgetSelection", m_asOwner);
		myOldSelector.SetControl("RefreshObjSel");
		myOldSelector.SetDisplayPage("SelectionFrameSet");
		XPStringBuilder sb;
		try {
		// addPortlets picks the URL at click time, an empty field meaning no selector space exists
		// yet. Example: a field holding 12 opens the old URL followed by &spaceID=12. Both URLs
		// are placed inside single quotes in the script.
		sb = new XPStringBuilder(200);
		sb.Append("\nfunction ");
		sb.Append(JAVASCRIPT_ADD_GADGETS);
		sb.Append("(myInput)\n");
		sb.Append("{\n");
		sb.Append("\tvar myInputArg = '';\n");
		sb.Append("  if (myInput.value == '') {\n");
		sb.Append("  \t\tmyInputArg = '");
		sb.Append(myNewSelector.GetURLAsString());
		sb.Append("';\n");
		sb.Append("  } else {\n");
		sb.Append("    \tmyInputArg = '");
		sb.Append(myOldSelector.GetURLAsString());
		sb.Append("&");
		sb.Append("spaceID");
		sb.Append("=' + myInput.value;\n");
		sb.Append("  }\n");
		sb.Append("  window.open(myInputArg, 'Portlets', 'location=no,menubar=no,height=450,width=650,resizable=yes,scrollbars=yes');\n");
		sb.Append("}\n");
		
		script.AddInnerHTMLString(sb.ToString());
		
		// oRAddPortlets, named as the popup's Submit function, calls repostLayout first and then
		// postToSelf with code 36.
		sb = new XPStringBuilder(200);
		sb.Append(" function ");
		sb.Append(JAVASCRIPT_ONRETURN_ADD_GADGETS);
		sb.Append("()\n");
		sb.Append(" {\n");
		sb.Append("\t\t");
		sb.Append(JAVASCRIPT_REPOST_LAYOUT);
		sb.Append("();\n");
		sb.Append(" \t\tpostToSelf('");
		sb.Append(36);
		sb.Append("');\n");
		sb.Append(" }\n");
		
		script.AddInnerHTMLString(sb.ToString());
		
		} catch (HTMLException he) {
            log.Error(he ,"PageListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
		}
		
		// Layout functions are emitted only when the layout button exists.
		if (((IPageLayoutModelRO)m_model).GetCanChangeLayout()) {
			// Old layout selector refreshes through RefreshLayoutSel and reports whether the page
			// already has a free-form portlet.
			myOldSelector = new ASURL(m_asOwner);
			myOldSelector.SetLinkCreateNewSpace("LayoutSelectionEditor", m_asOwner);
			
			myOldSelector.SetControl("RefreshLayoutSel");			
			myOldSelector.AddControlArgument("HasFreeForm", (((IPageLayoutModelRO)m_model).GetHasFreeFormPortlet()));

			// New layout selector receives the current page type as SelectedItem and the layout
			// type field name as SelectInput, besides the usual Form, Input and Submit, plus
			// whether a free-form layout is allowed (ffok).
			myNewSelector = new ASURL(m_asOwner);
			myNewSelector.SetLinkCreateNewSpace("LayoutSelectionEditor", m_asOwner);
			myNewSelector.SetSubSpaceKey("SelectLayout");	
			myNewSelector.SetControl("EditorStart");
			myNewSelector.AddControlArgument("editorType", 10);
			myNewSelector.AddControlArgument("Form", "mainform");
			myNewSelector.AddControlArgument("Input", HTMLINPUT_SELECTLAYOUTASID);
			myNewSelector.AddControlArgument("Submit", JAVASCRIPT_ONRETURN_SELECT_LAYOUT);
			
			myNewSelector.AddControlArgument("SelectedItem", (((IPageLayoutModelRO)m_model).GetPageType()));
			myNewSelector.AddControlArgument("SelectInput", HTMLINPUT_EDITPAGE_PAGELAYOUTTYPE);
			myNewSelector.AddControlArgument("HasFreeForm", (((IPageLayoutModelRO)m_model).GetHasFreeFormPortlet()));
			myNewSelector.AddControlArgument("ffok", (((IPageLayoutModelRO)m_model).IsFreeFormLayoutAllowed()));

			try {
				// selectLayout chooses between the two URLs the same way addPortlets does, but
				// opens them directly in a 600 by 600 window named SelectLayout.
				sb = new XPStringBuilder(200);
				sb.Append("function ");
				sb.Append(JAVASCRIPT_SELECT_LAYOUT);
				sb.Append("(myInput)\n");
				sb.Append("{\n");
				sb.Append("  if (myInput.value == '') {\n");
				sb.Append("    window.open('");
				sb.Append(myNewSelector.GetURLAsString());
				sb.Append("', 'SelectLayout', 'location=no,menubar=no,height=600,width=600,resizable=yes,scrollbars=yes');\n");
				sb.Append("  } else {\n");
				sb.Append("    window.open('");
				sb.Append(myOldSelector.GetURLAsString());
				sb.Append("&");
				sb.Append("spaceID");
				sb.Append("=' + myInput.value");
				sb.Append(", 'SelectLayout', 'location=no,menubar=no,height=600,width=600,resizable=yes,scrollbars=yes');\n");
				sb.Append("  }\n");
				sb.Append("}\n");
				script.AddInnerHTMLString(sb.ToString());
					
				// oRSelectLayout passes the layout type field's current value to ChangePageType,
				// then calls repostLayout and postToSelf with code 40; ChangePageType is called
				// but not emitted here.
				sb = new XPStringBuilder(200);
				sb.Append(" function ");
				sb.Append(JAVASCRIPT_ONRETURN_SELECT_LAYOUT);
				
				sb.Append("()\n");
				sb.Append(" {\n");
				
				sb.Append(" \t\tChangePageType(document.");
				sb.Append("mainform");
				sb.Append(".");
				sb.Append(HTMLINPUT_EDITPAGE_PAGELAYOUTTYPE);
				sb.Append(".value);\n");
				sb.Append("\t\t");
				sb.Append(JAVASCRIPT_REPOST_LAYOUT);
				sb.Append("();\n");
				sb.Append(" \t\tpostToSelf('");
				sb.Append(40);
				sb.Append("');\n");
				sb.Append(" }\n");
				
				script.AddInnerHTMLString(sb.ToString());
				
				//need to check content page warning alert
				sb = new XPStringBuilder(200);
				// ChangePageTypeAlert is always defined, but its body is empty unless the class ID
				// is 56; then it alerts string 690 when moving from a type at or above
				// PAGETYPE_ONECOLUMN_FFC to one below it. That constant is not emitted here, so
				// the page must supply it.
				sb.Append(" function ");
				sb.Append("ChangePageTypeAlert");
				
				sb.Append("(iOldPageType, iNewPageType)\n");
				sb.Append(" {\n");
				if (56 == ((IPageLayoutModelRO)m_model).GetClassID()) {
					//alert when switching from an FFC layout to one below it
					sb.Append(" \t\tif (iOldPageType >= PAGETYPE_ONECOLUMN_FFC && iNewPageType < PAGETYPE_ONECOLUMN_FFC){\n");
					sb.Append("\t\t\talert('");
					sb.Append(m_asOwner.GetString(690, "ptmsgs_portalcommonmsgs"));

					sb.Append("');\n");
					sb.Append(" \t\t}\n");
				}
				sb.Append(" }\n");
				
				script.AddInnerHTMLString(sb.ToString());
			
			} catch (HTMLException he) {
	            log.Error(he, "PageListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
	            }
		}
		
		// Free-form functions are emitted only when the free-form button exists.
		if (((IPageLayoutModelRO)m_model).GetCanChooseFreeForm()) {	
			//add free form
			myNewSelector = new ASURL(m_asOwner);
			myNewSelector.SetLinkCreateNewSpace("Tree", m_asOwner);
			myNewSelector.SetSubSpaceKey("FreeForm");			
			myNewSelector.SetControl("StartTree");
			myNewSelector.AddControlArgument("RootID", XPConvert.ToString(1));
			myNewSelector.AddControlArgument("Multi", XPConvert.ToString(false));
			myNewSelector.AddControlArgument("SelectMd", 2);
			myNewSelector.AddControlArgument("SubmitMd", 2);
			myNewSelector.AddControlArgument("Form", "mainform"); 
			myNewSelector.AddControlArgument("Input", HTMLINPUT_ADDFREEFORMASID);
			myNewSelector.AddControlArgument("Submit", JAVASCRIPT_ONRETURN_ADD_FREEFORM);
			myNewSelector.AddControlArgument("Class", 43);
			myNewSelector.AddControlArgument("Filter", "43,524288,5");
			myNewSelector.AddControlArgument("CommunityMode", 2);
			myNewSelector.AddControlArgument("CommunityID", ((IPageLayoutModelRO)m_model).GetFolderID());
			myNewSelector.AddControlArgument("Title", m_asOwner.GetString(40, "ptmsgs_portalcommonmsgs"));
			myNewSelector.AddControlArgument("SubTitle", m_asOwner.GetString(41, "ptmsgs_portalcommonmsgs"));
						
			// Old tree selector only targets the Tree space; the existing space ID is appended by
			// the script.
			myOldSelector = new ASURL(m_asOwner);
			
			myOldSelector.SetLinkCreateNewSpace("Tree", m_asOwner);
			myOldSelector.IsSubSpace();

			
			try {
				// addFreeForm first asks checkLayoutType and does nothing if it returns false;
				// otherwise it picks the new or old tree URL by whether the field is empty, using
				// the tree window attributes with scrollbars added.
				sb = new XPStringBuilder(200);
				sb.Append("function ");
				sb.Append(JAVASCRIPT_ADD_FREEFORM);
				sb.Append("(myInput)\n");
				sb.Append("{\n");
				sb.Append("\tif ( ");
				sb.Append(JAVASCRIPT_CHECK_LAYOUTTYPE);
				sb.Append("() )\n");
				sb.Append("\t{\n");				
				sb.Append("  \tif (myInput.value == '') {\n");
				sb.Append("    \t\twindow.open('");
				sb.Append(myNewSelector.GetURLAsString());
				sb.Append("', 'FreeForm', '");
    			sb.Append(TreeConstants.GetJavascriptTreeWindowAttributes());
    			sb.Append(",scrollbars=yes');\n");
				sb.Append("  \t} else {\n");
				sb.Append("    \t\twindow.open('");
				sb.Append(myOldSelector.GetURLAsString());
				sb.Append("&");
				sb.Append("spaceID");
				sb.Append("=' + myInput.value");
				sb.Append(", 'FreeForm', '");
    			sb.Append(TreeConstants.GetJavascriptTreeWindowAttributes());
    			sb.Append(",scrollbars=yes');\n");
				sb.Append("  \t}\n");
				sb.Append("\t}\n");
				sb.Append("}\n");
				
				script.AddInnerHTMLString(sb.ToString());
				
				// oRAddFreeForm calls repostLayout, then postToSelf with code 37.
				sb = new XPStringBuilder(200);
				sb.Append("function ");
				sb.Append(JAVASCRIPT_ONRETURN_ADD_FREEFORM);
				sb.Append("()\n");
				sb.Append("{\n");
				sb.Append("\t\t");
				sb.Append(JAVASCRIPT_REPOST_LAYOUT);
				sb.Append("();\n");
				sb.Append(" \t\tpostToSelf('");
				sb.Append(37);
				sb.Append("');\n");
				sb.Append("}\n");
				
				script.AddInnerHTMLString(sb.ToString());
				
				// checkLayoutType compares 4 with the layout type field's string value, which
				// JavaScript converts to a number. Example: value '2' gives 4 > 2, so it alerts
				// string 49 and returns false; value '5' returns true.
				sb = new XPStringBuilder(200);
				sb.Append("function ");
				sb.Append(JAVASCRIPT_CHECK_LAYOUTTYPE);
				sb.Append("()\n");
				sb.Append("{\n");
				sb.Append("\t\tif ( ");
				sb.Append(4);
				sb.Append(" > document.");
				sb.Append("mainform");
				sb.Append(".");
				sb.Append(HTMLINPUT_EDITPAGE_PAGELAYOUTTYPE);
				sb.Append(".");
				sb.Append("value )\n");
				sb.Append("\t\t{\n");
				sb.Append("\t\t\talert('");
				sb.Append(m_asOwner.GetString(49, "ptmsgs_portalcommonmsgs"));
				sb.Append("');\n");
				sb.Append("\t\t\treturn false;\n");
				sb.Append("\t\t}\n");
				sb.Append("\t\treturn true;\n");
				sb.Append("}\n");
				
				script.AddInnerHTMLString(sb.ToString());
				
			} catch (HTMLException he) {
	            log.Error(he ,"PageListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
	            }
		}
        // createPortlet exists only when portlet creation is allowed, matching the Create button
        // in Display.
        if (((IPageLayoutModelRO)m_model).GetCanCreatePortlet()) {
            ASURL myASURL = new ASURL(m_asOwner);
            // Opens the portlet editor with editor type 1 in the create-portlet subspace, forced
            // to save in the model's folder with class ID 43; ShowFreeForm is added only when free
            // form may be chosen.
            myASURL.SetLinkCreateNewSpace("PortMainPortletEditor", m_asOwner);
            myASURL.SetControl("EditorStart");
            myASURL.AddControlArgument("editorType", 1);
            myASURL.SetSubSpaceKey(SUBSPACE_NAME_CREATEPORTLET);
            myASURL.AddControlArgument("folderID", ((IPageLayoutModelRO)m_model).GetFolderID());
            myASURL.AddControlArgument("bForceSaveInFolder", true);
            myASURL.AddControlArgument("classID", XPConvert.ToString(43));
            myASURL.AddControlArgument("forcomm", 1);
            if (((IPageLayoutModelRO)m_model).GetCanChooseFreeForm()) {
                myASURL.AddControlArgument("ShowFreeForm", 1);
            }
            	
            // Unlike the other functions, createPortlet calls repostLayout before opening its
            // popup and never calls postToSelf.
            sb = new XPStringBuilder(400);
            sb.Append("function createPortlet()\n");
            sb.Append("{\n");
            sb.Append("\t\t");
            sb.Append(JAVASCRIPT_REPOST_LAYOUT);
            sb.Append("();\n");
            sb.Append("\t\twindow.open('");
            sb.Append(myASURL.GetURLAsString());
            sb.Append("', 'PopUpCreateMode', 'location=no,menubar=no,resizable=yes,scrollbars=yes,height=600,width=800');\n");
            sb.Append("}\n");
            script.AddInnerHTMLString(sb.ToString());
        }

		// deletePortlet is emitted on every call: it runs repostLayout, stores the gadget ID in
		// the hidden delete field, then calls postToSelf with code 39. That field is written by
		// Display only when it builds the banner.
		try {
	    	XPStringBuilder sb1 = new XPStringBuilder(200);
	    	sb1.Append("function ");
	    	sb1.Append(JAVASCRIPT_DELETE_GADGET);
	    	sb1.Append("(gadgetID)\n");
	    	sb1.Append("{\n");
	    	sb1.Append("\t\t");
	    	sb1.Append(JAVASCRIPT_REPOST_LAYOUT);
	    	sb1.Append("();\n");
	    	sb1.Append("\t\tdocument.");
	    	sb1.Append("mainform");
	    	sb1.Append(".");
	    	sb1.Append(HTMLINPUT_DELETE_GADGETID);
	    	sb1.Append(".value = gadgetID;\n");
	    	sb1.Append(" \t\tpostToSelf('");
	    	sb1.Append(39);
	    	sb1.Append("');\n");
	    	sb1.Append("}\n");
	    	
	    	script.AddInnerHTMLString(sb1.ToString());		
		} catch (HTMLException he) {
            log.Error(he ,"PageListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }
		// Any group that failed is logged and skipped; the functions built before it are still
		// returned.
		return script;
	}
}
