/*
 * Renders each entry of a portlet selection list as an HTML table row, and builds the client-side
 * JavaScript those rows call. DisplayObject builds a full row for one model index: an optional
 * check box, an icon chosen from the portlet's supported user interfaces, the name (optionally a
 * preview link), the description, hidden inputs, a size label and a send link. Display508Object
 * builds a text-only row whose select and deselect actions are repost links instead of scripts.
 * DisplayJavascriptCollection emits openInvite, previewGadget and addNewlySelected, which depend
 * on the field names and index-based values that DisplayObject writes into the form. GetSimpleMode
 * is consulted by all three to drop the check box, preview and selection-tracking parts;
 * HTMLException failures are logged rather than thrown.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortletSelectionViewHelper implements IObjectViewHelper
{	
	/**
	 * Shared by every instance; each method logs its HTML-building failures here and carries on.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelectionViewHelper");
	// name of the check box
	public static final String HTMLINPUT_SELECTION_OBJECT = "in_cb_Object";
	/**
	 * Names of the JavaScript functions written by DisplayJavascriptCollection and called from the
	 * anchors built in DisplayObject, so both sides always use the same identifiers.
	 */
	public static final String JAVASCRIPT_OPEN_INVITE = "openInvite";
	public static final String JAVASCRIPT_PREVIEW_GADGET = "previewGadget";
	
	/**
	 * These two URIs are matched as substrings of the portlet's user-interface field, so a field
	 * listing several interfaces can match both.
	 */
	public static final String STR_508_USER_INTERFACE = "http://www.lansadex.com/uis/section508";
	public static final String STR_WML_USER_INTERFACE = "http://www.lansadex.com/uis/wml";
	
	public static final String PREVIEW_PORTLET_SUBSPACE = "PreviewPortletSubspace";

	public PortletSelectionViewHelper()
	{
		;
	}
	
	/**
	 * Builds nothing and always returns null.
	 */
	public HTMLElement AddObjectViewHTML(IObjectModelRO model)
	{
		return null;
	}
	
	/**
	 * Always returns null.
	 */
	public String GetThereAreNoItemsString(AActivitySpace asOwner)
	{
		return null;
	}	

	/**
	 * Appends one text-only row for the object at nObjectIndex, with links that repost the page to
	 * select or deselect it; the parent supplies localized strings, the access style and the
	 * current page used for the repost URLs.
	 */
	public void Display508Object(int nObjectIndex,HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent){
		// Show only accessible portlets 
		boolean b508Portlet = false;
		// Show the name and location of non-accessible portlets 
		Object oUserInterfaces = model.GetObjectFields(nObjectIndex, 67108864);
		// The empty string means "no interface note"; the branch further down checks for exactly
		// "" to decide between a bold name and a formatted message.
		String strDisplayInterfaces = "";
        if (null != oUserInterfaces)
        {
			String strUserInterfaces = XPConvert.ToString(oUserInterfaces);
			// Any portlet that has an accessible version
			if (0 <= XPStringUtility.IndexOf(strUserInterfaces, STR_508_USER_INTERFACE)){
				b508Portlet = true;
				if (0 <= XPStringUtility.IndexOf(strUserInterfaces, STR_WML_USER_INTERFACE)){
					strDisplayInterfaces = parent.GetString(1644, "ptmsgs_portalbrowsingmsgs");
				} else {	
					strDisplayInterfaces = parent.GetString(1645, "ptmsgs_portalbrowsingmsgs");
				}
			} else if (parent.GetAccessStyle() != AccessStyles.SECTION_508) {
				// WML portlet without an accessible version
				if (0 <= XPStringUtility.IndexOf(strUserInterfaces, STR_WML_USER_INTERFACE)){
					strDisplayInterfaces = parent.GetString(1646, "ptmsgs_portalbrowsingmsgs");
				}
			}
		}
		HTMLBr br = new HTMLBr();			
		int iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
		// The cast requires this field to hold a String; any other type throws ClassCastException
		// before the try block is reached.
		String strObjectName = (String) model.GetObjectFields(nObjectIndex, 16);
		Object oDescription = model.GetObjectFields(nObjectIndex, 32);
		boolean bSimple = GetSimpleMode(model);

		try{
			HTMLTableRow row = new HTMLTableRow();
			tableObjects.AddInnerHTMLElement(row);
	
			// Non-simple rows get an extra leading blank cell, so they have two cells while simple
			// rows have one.
			if (!bSimple) {
				HTMLTableCell cell = new HTMLTableCell();
				row.AddInnerHTMLElement(cell);
				cell.SetVAlign("middle");	
				cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				cell.AddInnerHTMLString("&nbsp;");			
			}	
			
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetVAlign("middle");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("100%");

			// A 508 page showing a portlet with no accessible version gets only the formatted
			// message with the encoded name: no description and no select or deselect link.
			if (parent.GetAccessStyle() == AccessStyles.SECTION_508 && !b508Portlet) {
				cell.AddInnerHTMLString(XPResourceManager.FormatMessage(parent.GetString(1632, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strObjectName)));
			}
			else
			{
				if ("".equals(strDisplayInterfaces))
				{
					HTMLB bold = new HTMLB();
					bold.AddInnerHTMLEncodedString(strObjectName);
					cell.AddInnerHTMLElement(bold);
				}
				else
				{
					// The chosen interface message is used as a format pattern, with the
					// HTML-encoded name filled in as its argument.
					cell.AddInnerHTMLString(XPResourceManager.FormatMessage(strDisplayInterfaces, XPHttpUtility.HtmlEncode(strObjectName)));
				}
				cell.AddInnerHTMLElement(br);
	
				if ( null != oDescription && !"".equals(oDescription) ) {
					cell.AddInnerHTMLEncodedString((String) oDescription);
					cell.AddInnerHTMLElement(br);
				} 
	
				if (!bSimple) {
					// Selection is looked up by object ID here, not by row index.
					if ( model.GetIsObjectSelected(iObjectID) ) {
						// A selected object that DoNotShowObject flags gets plain text 1660
						// instead of a link, so it cannot be deselected from this row.
						if (model.DoNotShowObject(nObjectIndex)) {
							cell.AddInnerHTMLString(parent.GetString(1660, "ptmsgs_portalbrowsingmsgs"));
						} else { 
							// Repost argument 44 with message 1278 is used for an already selected
							// object, and 43 with 1277 for an unselected one; both pass the object
							// ID under the check-box name.
							ASURL myAsurl = ((AFormDP)parent.GetCurrentPage()).Get508RepostURL(44);
							myAsurl.AddControlArgument(HTMLINPUT_SELECTION_OBJECT,iObjectID);
							myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(parent.GetString(1278, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strObjectName)));
							cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
						}
					} else {
						ASURL myAsurl = ((AFormDP)parent.GetCurrentPage()).Get508RepostURL(43);
						myAsurl.AddControlArgument(HTMLINPUT_SELECTION_OBJECT,iObjectID);
						myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(parent.GetString(1277, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strObjectName)));						
						cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
					}
				}
			}
	
			cell.AddInnerHTMLElement(br);
			cell.AddInnerHTMLElement(br);
		}
		catch (HTMLException e)
		{
			// The row was added to the table before any cell was filled, so after a failure a
			// partly built row stays in the table.
			log.Error(e,"Portlet " + XPConvert.ToString(iObjectID) + " failed to display.");
		}		
	}	
	
	/**
	 * Returns two script elements: one that loads opennewwindow.js, then an inline one that
	 * collects the generated functions. openInvite is always written; previewGadget and
	 * addNewlySelected are written only outside simple mode, which is also the only mode in which
	 * DisplayObject renders the preview anchor and the check box that call them.
	 */
	public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model)
	{
		HTMLScriptCollection collection = new HTMLScriptCollection();
		HTMLScript script = new HTMLScript("text/javascript");

		try
		{
			collection.AddInnerHTMLElement(script);
			script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(asOwner) + "opennewwindow.js");
			
		} catch (HTMLException he)
		{
			log.Error(he,"DisplayJavascriptCollection: Failed to add opennewwindow.js to javascript collection. " + he.getMessage());
		}
		
		// The variable now points at the inline script, and every later AddInnerHTMLString goes
		// into this second element. If adding it to the collection fails, the functions are still
		// written into it but it is not part of the returned collection.
		script = new HTMLScript("text/javascript");
		try {
			// create a script object and add it to the collection
			collection.AddInnerHTMLElement(script);		
		} catch(HTMLException he)
		{
			log.Error(he,"DisplayJavascriptCollection: Failed to add script to collection. " + he.getMessage());
		}

		// send to others pop up
		ASURL asurl = new ASURL(asOwner);
		// The invitation popup reuses the cached space of the owner, with control InvitationPopup
		// and page GadgetInvitationPopup.
		asurl.SetLinkGetCachedSpace(asOwner);
		asurl.SetControl("InvitationPopup");
		asurl.SetDisplayPage("GadgetInvitationPopup");
		
		XPStringBuilder sb;
		
		try
		{
			sb = new XPStringBuilder(200);
			String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

			sb.Append("\n");
			sb.Append("function ").Append(PortletSelectionViewHelper.JAVASCRIPT_OPEN_INVITE).Append("");
			sb.Append("(gadgetIndex)\n");
			sb.Append("{\n");
			sb.Append("\t\t").Append(strJSUtilVersionPrefix).Append("PTWindowUtil.openWindow('");
			// Example: openInvite('3') opens the popup URL with "&ObjectInviteIndex=3" appended,
			// in a window named SendToOthers with the given size arguments.
			sb.Append(asurl.GetURLAsString()).Append("&").Append("ObjectInviteIndex").Append("=' + gadgetIndex");
			sb.Append(", 'SendToOthers', '250','600');\n");
			sb.Append("}\n");
	
			script.AddInnerHTMLString(sb.ToString());
		}catch(HTMLException he)
		{
			log.Error(he,"DisplayJavascriptCollection: Failed to add javascript function "+PortletSelectionViewHelper.JAVASCRIPT_OPEN_INVITE+" to javscript collection. " + he.getMessage());
		}
		
		if (!GetSimpleMode(model))
		{
			//preview gadgets
			asurl = new ASURL(asOwner);
			asurl.SetSubSpaceKey("PortletSelection");
			asurl.SetLinkCreateNewSpace("PreviewGadget", asOwner);
			asurl.SetControl("PreviewGadget");
			asurl.SetDisplayPage("PreviewGadget");
			asurl.AddControlArgument("PreviewType", XPConvert.ToString(1));
			
			try
			{
				sb = new XPStringBuilder(200);
	
				// Open the preview gadget in a new window
				sb.Append("\n");
				sb.Append("function ").Append(PortletSelectionViewHelper.JAVASCRIPT_PREVIEW_GADGET).Append("");
				sb.Append("(gadgetID, gadgetAlign, gadgetIndex)\n");
				sb.Append("{\n");
				// When the form has several check boxes with this name the property is a
				// collection with a length; with only one it is a single element, which the
				// else-branch tests directly.
				sb.Append("\t\tvar checkBoxes = document.mainform.").Append(HTMLINPUT_SELECTION_OBJECT).Append(";\n");
				sb.Append("\t\tvar checked = '"+ XPConvert.ToString(false) + "';\n");
	
				// Determine whether the gadget is currently checked
				sb.Append("\t\tif (checkBoxes && checkBoxes.length) {\n");
				sb.Append("\t\t\tfor(var i = 0; i < checkBoxes.length; i++) {\n");
				// This matches against gadgetIndex because DisplayObject sets each check box value
				// to the object's row index, not to its ID.
				sb.Append("\t\t\t\tif(checkBoxes[i].checked && checkBoxes[i].value == gadgetIndex){\n");
				sb.Append("\t\t\t\t\tchecked = '" + XPConvert.ToString(true) + "';\n");
				sb.Append("\t\t\t\t\tbreak;\n");
				sb.Append("\t\t\t\t}\n");
				sb.Append("\t\t\t}\n");
				sb.Append("\t\t} else if (checkBoxes.checked) {\n"); 
				sb.Append("\t\t\tchecked = '" + XPConvert.ToString(true) + "';\n");	
				sb.Append("\t\t}\n");			
				// Example: previewGadget('57', '1', '3') builds the preview URL plus
				// "&GadgetID=57&GadgetIndex=3&GadgetChecked=" followed by the XPConvert string for
				// the check state.
				sb.Append("\t\tvar url = '").Append(asurl.GetURLAsString()).Append("&").Append("GadgetID").Append("=' + gadgetID"); 
				sb.Append(" + '&").Append("GadgetIndex").Append("=' + gadgetIndex").Append(" + '&").Append("GadgetChecked").Append("=' + checked").Append(";\n");
				// JavaScript's loose equality makes the string '1' equal 1, so alignment 1 opens
				// the narrow window and any other value opens the wide one.
				sb.Append("\t\tif ( ").Append(1).Append(" == gadgetAlign )\n");
				sb.Append("\t\t{\n");
				sb.Append("\t\t\tOpenNarrowGadgetPreviewWindow(url);\n");
				sb.Append("\t\t}\n");
				sb.Append("\t\telse\n");
				sb.Append("\t\t{\n");
				sb.Append("\t\t\tOpenWideGadgetPreviewWindow(url);\n");
				sb.Append("\t\t}\n");
				sb.Append("}\n");
			
				script.AddInnerHTMLString(sb.ToString());
			}catch(HTMLException he)
			{
				log.Error(he,"DisplayJavascriptCollection: Failed to add javascript function "+PortletSelectionViewHelper.JAVASCRIPT_PREVIEW_GADGET+" to javscript collection. " + he.getMessage());
			}
			
			//maintain the list of objects that are selected in the client side
			try
			{
				sb = new XPStringBuilder(200);
				sb.Append("\n");
				sb.Append("function ").Append("addNewlySelected").Append("(checkbox)\n"); 
				sb.Append("{\n");
				// Example: for a check box with value 3, this reads in_hi_ID_3, in_hi_Alignment_3
				// and in_hi_Name_3 (all written by DisplayObject) and passes them, with the
				// checked state, to addNewlySelected in the parent's BodyFrame.
				sb.Append("\tparent.").Append("BodyFrame").Append(".").Append("addNewlySelected").Append("(document.").Append("mainform").Append("['").Append("in_hi_ID_" + "' +checkbox.value].value, document.").Append("mainform").Append("['").Append("in_hi_Alignment_" + "' +checkbox.value].value, document.").Append("mainform").Append("['").Append("in_hi_Name_" + "' +checkbox.value].value, checkbox.checked);\n");
				sb.Append("}\n");
				
				script.AddInnerHTMLString(sb.ToString());
			}catch(HTMLException he)
			{
				log.Error(he,"DisplayJavascriptCollection: Failed to add javascript function addNewlySelected to javscript collection. " + he.getMessage());
			}
		}
		return collection;
	}	
	
	/**
	 * Appends one full row for the object at nObjectIndex; nRowIndex only chooses the alternating
	 * background, so the model index and the visible row position can differ.
	 */
	public void DisplayObject(int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace asOwner)
	{
		boolean bShowObject = true;
		// portlets in a bundle below module type 3 are not shown
		if ((model.GetObjectType() == -43) && (3 > XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 8192)))) {
			// A skipped object adds nothing to the table at all.
			bShowObject = false;
		}
		if (bShowObject) {
		
			HTMLBr br = new HTMLBr();			
			int iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
			String strObjectID = XPConvert.ToString(iObjectID);
			String strObjectName = (String) model.GetObjectFields(nObjectIndex, 16);
			boolean bSimple = GetSimpleMode(model);
			try{
				HTMLTableRow row = new HTMLTableRow();
				tableObjects.AddInnerHTMLElement(row);
		
				// Odd row indexes get the first background class and even ones the second, for
				// example row 0 gets LIST_ITEM_TWO_BG and row 1 gets LIST_ITEM_ONE_BG.
				if ((nRowIndex % 2) != 0)
				{
					row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
				} else
				{
					row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
				}		
				
				// check box
				if (!bSimple) {
					HTMLTableCell cell = new HTMLTableCell();
					row.AddInnerHTMLElement(cell);
					cell.SetHeight("20");
					cell.SetVAlign("top");
					cell.SetAlign("center");
				
					// Every check box shares the name in_cb_Object, and its value is the model
					// index. The client script depends on that value to find this row's hidden
					// inputs and to match gadgetIndex.
					HTMLInput inputSelector = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, PortletSelectionViewHelper.HTMLINPUT_SELECTION_OBJECT, XPResourceManager.FormatMessage(asOwner.GetString(726, "ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(strObjectName)));
					inputSelector.SetValue(XPConvert.ToString(nObjectIndex));
					inputSelector.SetOnClick("addNewlySelected" + "(this); return true;");
					
					// if object has been added in the client, need to retain its selected status
					if (model.GetIsObjectSelected(iObjectID)) {
						inputSelector.SetChecked(true);
					}
		
		
					if (model.DoNotShowObject(nObjectIndex)){
						inputSelector.SetDisabled(true);
					}
					
					// Requires the sub-session to hold a BrowserType under objBrowserType; the
					// cast and the call run for every non-simple row.
					BrowserType browser = (BrowserType)asOwner.GetSubSession().GetAttribute("objBrowserType");
					if ((browser.IsNetscape4()) && (model.DoNotShowObject(nObjectIndex))){
						// we cannot disable the check box in netscape 4.x
						cell.AddInnerHTMLString("&nbsp;"); 
					}
					else{
						cell.AddInnerHTMLElement(inputSelector);
					}
				}
				
				// Icon
				HTMLTableCell cell = new HTMLTableCell();
				row.AddInnerHTMLElement(cell);	
				cell.SetWidth("23");		
				cell.SetVAlign("top");			
				cell.SetAlign("center");			
				
				HTMLImg img = null;
				
				// Icon choice: both URIs give the 508 icon with alt 1641; the 508 URI alone gives
				// alt 1642; the WML URI alone gives the device icon with alt 1643; otherwise, or
				// when the field is null, the portlet icon with alt 727. Unlike Display508Object,
				// the access style is not checked here.
				try
				{
					Object oUserInterfaces = model.GetObjectFields(nObjectIndex, 67108864);
					if (null != oUserInterfaces){
						String strUserInterfaces = XPConvert.ToString(oUserInterfaces);
						// Any portlet that has an accessible version
						if (0 <= XPStringUtility.IndexOf(strUserInterfaces, STR_508_USER_INTERFACE)){
							PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_508);
							img = (HTMLImg)myConstruct.GetHTMLElement();
							if (0 <= XPStringUtility.IndexOf(strUserInterfaces, STR_WML_USER_INTERFACE)){
								img.SetAlt(asOwner.GetString(1641, "ptmsgs_portalbrowsingmsgs"));
							} else {	
								img.SetAlt(asOwner.GetString(1642, "ptmsgs_portalbrowsingmsgs"));
							}
						} 
						// WML portlet without an accessible version
						else if (0 <= XPStringUtility.IndexOf(strUserInterfaces, STR_WML_USER_INTERFACE)){
							PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_DEVICE);
							img = (HTMLImg)myConstruct.GetHTMLElement();
							img.SetAlt(asOwner.GetString(1643, "ptmsgs_portalbrowsingmsgs"));
						} 
						else {
							PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_PORTLET);
							img = (HTMLImg)myConstruct.GetHTMLElement();
							img.SetAlt(asOwner.GetString(727, "ptmsgs_portalbrowsingmsgs"));
						}
					} else {
						PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_PORTLET);
						img = (HTMLImg)myConstruct.GetHTMLElement();
						img.SetAlt(asOwner.GetString(727, "ptmsgs_portalbrowsingmsgs"));
					}
				} catch (Exception e) {
					log.Error(e,"Display Object: Failed to create image. " + e.getMessage());
				}				
				
				cell.AddInnerHTMLElement(img);
				
				// Object Name
				cell = new HTMLTableCell();
				row.AddInnerHTMLElement(cell);
				cell.SetWidth("100%");
				
				cell.SetStyleClass(PTStyleClass.LIST_TEXT);
				int nGadgetType = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 4194304));
				int nGadgetAlignment = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 524288));
				
				HTMLSpan mySpan = new HTMLSpan();
				cell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);				
				
				//if it is object type not IWP, put the name between preview link for gadget preview
				if (nGadgetType != 1 && !bSimple)
				{
					HTMLAnchor previewGadgetAnchor;
					// The call passes the ID, the raw alignment and the index as quoted strings,
					// for example previewGadget('57', '0', '3'). It is built before the alignment
					// is normalized below, so it carries the original value.
					previewGadgetAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strObjectName), PortletSelectionViewHelper.JAVASCRIPT_PREVIEW_GADGET+"('"+strObjectID +"', '"+ nGadgetAlignment +"', '"+ nObjectIndex +"')");
					mySpan.AddInnerHTMLElement(previewGadgetAnchor);
					previewGadgetAnchor.SetTitle(asOwner.GetString(732, "ptmsgs_portalbrowsingmsgs"));
				}
				else
				{
					mySpan.AddInnerHTMLEncodedString(strObjectName);				
				}
				// Type
				String strGadgetSize = null;
				// Alignment 1 gets size label 729; any other value gets 730 and is rewritten to 2,
				// so an alignment of 0 is stored as 2 in the hidden input below.
				if (1 == nGadgetAlignment)
				{
					strGadgetSize = asOwner.GetString(729, "ptmsgs_portalbrowsingmsgs");
				}else
				{
					strGadgetSize = asOwner.GetString(730, "ptmsgs_portalbrowsingmsgs");
					nGadgetAlignment = 2;
				}
				
				// Description
				Object oDescription = model.GetObjectFields(nObjectIndex, 32);							
				// The description goes after the span, following a line break, so it appears under
				// the name.
				if ( null != oDescription && !"".equals(oDescription))
				{
					cell.AddInnerHTMLElement(br);
					cell.AddInnerHTMLEncodedString((String) oDescription);				
				} 
	
				HTMLInput inputHidden;
				
				//GadgetId
				inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ID_" + nObjectIndex, "");
				inputHidden.SetValue(strObjectID);			
				cell.AddInnerHTMLElement(inputHidden);		
				//GadgetName
				inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Name_" + nObjectIndex, "");
				inputHidden.SetValue(XPHttpUtility.HtmlEncode(strObjectName));
				cell.AddInnerHTMLElement(inputHidden);	
				//GadgetAlignment
				inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Alignment_" + nObjectIndex, "");
				inputHidden.SetValue(XPConvert.ToString(nGadgetAlignment));
				cell.AddInnerHTMLElement(inputHidden);        
				
				// Object size
					
				cell = new HTMLTableCell();
				row.AddInnerHTMLElement(cell);
				
				cell.SetAlign("center");
				cell.SetVAlign("middle");
				cell.SetNoWrap(true);
				cell.SetStyleClass(PTStyleClass.LIST_TEXT);
				cell.AddInnerHTMLString(strGadgetSize);	
			
	
				
				
				// The last cell holds a send-to-others image link calling openInvite with the
				// model index, or a blank for gadget type 1; unlike the preview link, this link
				// also appears in simple mode.
				cell = new HTMLTableCell();
				row.AddInnerHTMLElement(cell);
				
				cell.SetAlign("center");
				cell.SetVAlign("middle");
				cell.SetNoWrap(true);
				cell.SetStyleClass(PTStyleClass.LIST_TEXT);
				
				if (nGadgetType != 1)
				{				
					HTMLAnchor sendToOthersAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", PortletSelectionViewHelper.JAVASCRIPT_OPEN_INVITE+"('" + XPConvert.ToString(nObjectIndex) + "')");
					cell.AddInnerHTMLElement(sendToOthersAnchor);
					
					sendToOthersAnchor.SetTitle(asOwner.GetString(731, "ptmsgs_portalbrowsingmsgs"));					
					
					PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEND);
					HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
					myImg.SetAlt(asOwner.GetString(731, "ptmsgs_portalbrowsingmsgs"));
					sendToOthersAnchor.AddInnerHTMLElement(myImg);
				}
				else							
				{
					cell.AddInnerHTMLString("&nbsp;");
				}
			}
			catch (HTMLException e)
			{
				log.Error(e,"Portlet " + strObjectID + " failed to display: " + e.getMessage());
			}
	
		}
	}
	
	/**
	 * Does nothing; anchors are left unchanged.
	 */
	public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model)
	{
	}
	
	
	/**
	 * Only a model whose name equals "PortletInBundleObjectSelection", ignoring case, can report
	 * simple mode; it must then be a PortletInBundleObjectSelectionModel or the cast throws. Every
	 * other model gives false.
	 */
	public boolean GetSimpleMode(IObjectModelRO _model)
	{
		if (XPStringUtility.CompareIgnoreCase(_model.GetName(), "PortletInBundleObjectSelection") == 0)
		{
			PortletInBundleObjectSelectionModel model = (PortletInBundleObjectSelectionModel)_model;
			return model.GetSimpleMode();
		}
		return false;
	}	
}
