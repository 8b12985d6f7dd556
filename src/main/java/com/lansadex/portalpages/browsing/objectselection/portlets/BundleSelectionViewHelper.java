/*
 * Renders the markup and client script that let the object selector browse portlet bundles.
 * AddObjectViewHTML emits two form-level hidden inputs: one holding the current bundle, and one
 * that the selectBundle script fills. DisplayObject draws each bundle as a row with three parts: a
 * button that calls selectBundle, an anchor that calls openBundle, and a per-bundle hidden input
 * named by the ASID prefix plus the bundle ID. Display508Object instead emits a plain repost link
 * that carries the bundle ID as a control argument. DisplayJavascriptCollection defines the
 * functions these elements call, and every function addresses the form named mainform.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelRO;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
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

/**
 * The bundle selection view helper change the required methods in order to provide
 * for bundle browsing capabilites for the ObjectSelector.
 */
public class BundleSelectionViewHelper implements IObjectViewHelper {

	/**
	 * Static logger under the Portal_Browsing component; all HTML build failures in this class are
	 * logged here and never rethrown.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.objectselection.portlets.BundleSelectionViewHelper");

	/**
	 * HTML Element Input ID prefixes
	 */
	public static final String HTMLINPUT_SELECTION_OBJECT = "in_bu_Bundle";
	/**
	 * Added with AddInnerHTMLString and not with the encoded form, so this entity shows as a
	 * non-breaking space in the 508 spacer cells.
	 */
	public static final String SELECTION_HEADER = "&nbsp;";
	/**
	 * Joined with a bundle ID to name one hidden input per bundle; for example, bundle 17 gives
	 * in_hi_bundleASID17. The openBundle anchor and the Input argument of the opened window both
	 * use this joined name.
	 */
	public static final String HTMLINPUT_BUNDLE_ASID_PREFIX = "in_hi_bundleASID";
	/**
	 * The openBundle script writes the clicked bundle's ID into this input before it opens the
	 * window.
	 */
	public static final String HTMLINPUT_CURRENT_BUNDLE = "in_hi_currentBundle";
	/**
	 * The selectBundle script fills this input on the client. In the 508 view the same name is
	 * sent as a control argument instead.
	 */
	public static final String HTMLINPUT_SELECT_BUNDLE = "in_hi_selectBundle";

	/**
	 * Javascript routines
	 */
	public static final String JAVASCRIPT_OPEN_BUNDLE = "openBundle";
	/**
	 * Sent as the Submit argument of the editor URL, so it has to match the name of the function
	 * generated in DisplayJavascriptCollection.
	 */
	public static final String JAVASCRIPT_ONRETURN_ADDPORTLETS_FROMBUNDLE = "ORaddPortletsFromBundle";
	public static final String JAVASCRIPT_SELECT_BUNDLE = "selectBundle";

	/**
	 * Creates object view html for bundles
	 */
	public HTMLElement AddObjectViewHTML(IObjectModelRO model) {
		HTMLElementCollection result = new HTMLElementCollection();
		// add hidden input that holds the current object to view
		HTMLInput myInput;
		try
		{
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_CURRENT_BUNDLE, "");
			result.AddInnerHTMLElement(myInput);
			// The value is set after the input is added to the collection. The cast needs an
			// IObjectSelectionModelRO; any other model throws an uncaught ClassCastException.
			myInput.SetValue(((IObjectSelectionModelRO)model).GetInputValue(HTMLINPUT_CURRENT_BUNDLE));
		}
		catch(HTMLException he)
		{
			// Only this input is lost on failure, because the select input below is still
			// attempted in its own try.
			log.Error(he, "AddObjectViewHTML: Failed to add current bundle hidden input to object view. " + he.getMessage());
		}
		// add hidden input that holds the bundle to select
		try
		{
			// Left empty on the server; selectBundle sets its value just before posting.
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_SELECT_BUNDLE, "");
			result.AddInnerHTMLElement(myInput);
		}
		catch(HTMLException he)
		{
			log.Error(he, "AddObjectViewHTML: Failed to add select bundle hidden input to object view. " + he.getMessage());
		}
		return result;
	}

	/**
	 * No message for an empty list.
	 */
	public String GetThereAreNoItemsString(AActivitySpace asOwner) {
		// Returns null instead of a message string for an empty list.
		return null;
	}

	/**
	 * Display an object for 508 view.
	 */
	public void Display508Object(int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent)
	{
		HTMLBr br = new HTMLBr();
		int iObjectID = 0;
		String strObjectName;
		Object oDescription;

		// Field 1 is converted to an integer ID, and field 16 must hold a String. Field 32 may be
		// null or empty.
		iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex,1));
		strObjectName = (String)model.GetObjectFields(nObjectIndex,16);
		oDescription = model.GetObjectFields(nObjectIndex,32);

		try
		{
			HTMLTableRow row = new HTMLTableRow();
			tableObjects.AddInnerHTMLElement(row);

			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			cell.SetVAlign("middle");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.AddInnerHTMLString(SELECTION_HEADER);

			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			cell.SetVAlign("middle");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.SetWidth("100%");
			HTMLSpan span =  new HTMLSpan();
			cell.AddInnerHTMLElement(span);
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLEncodedString(strObjectName);
			cell.AddInnerHTMLElement(br);
			// The description is added only when it is non-null and not the empty string; any
			// other value is cast to String.
			if( null != oDescription && !"".equals(oDescription))
			{
				cell.AddInnerHTMLEncodedString((String)oDescription);
				cell.AddInnerHTMLElement(br);
			}
			// This assumes the parent's current page is an AFormDP. It reposts with 41, the same
			// value selectBundle posts, and passes the bundle ID directly in place of the hidden
			// input.
			ASURL myAsurl = ((AFormDP)parent.GetCurrentPage()).Get508RepostURL(41);
			myAsurl.AddControlArgument(HTMLINPUT_SELECT_BUNDLE, iObjectID);
			// The link text is message 1272 formatted with the HTML-encoded bundle name.
			myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(parent.GetString(1272,
					"ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strObjectName)));
			cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());

			// A second row spans both columns with a spacer, which separates one bundle from the
			// next.
			row = new HTMLTableRow();
			tableObjects.AddInnerHTMLElement(row);

			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);
			cell.SetColSpan("2");
			cell.SetAlign("center");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			cell.AddInnerHTMLString(SELECTION_HEADER);
		}
		catch(HTMLException e)
		{
			// An exception partway through leaves any rows already added in the table.
			log.Error("Portlet Bundle " + XPConvert.ToString(iObjectID)+ " failed to display: " + e.getMessage());
		}
	}

	/**
	 * Builds the javascript functions used to open and select bundles.
	 */
	public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model)
	{
		// A single script element holds all three generated functions.
		HTMLScriptCollection collection = new HTMLScriptCollection();
		HTMLScript script = new HTMLScript("text/javascript");
		XPStringBuilder sb;

		try
		{
			collection.AddInnerHTMLElement(script);
		}
		catch (HTMLException he)
		{
			log.Error(he, "DisplayJavascriptCollection: Failed to add script to collection. ");
		}

		// Get a series of URLs used within the JS function
		// first launches the bundle selection space
		ASURL myOldSelector = new ASURL(asOwner);
		myOldSelector.SetLinkCreateNewSpace("PortletInBundleSelection", asOwner);
		// second is Start Editor
		ASURL myNewSelector = new ASURL(asOwner);
        // This targets the same new space as the URL above, but adds the EditorStart control with
        // editorType 10.
        myNewSelector.SetLinkCreateNewSpace("PortletInBundleSelection", asOwner);
        myNewSelector.SetControl("EditorStart");
        myNewSelector.AddControlArgument("editorType",XPConvert.ToString(10));

        // When the page ID is 0, the selector object ID is used instead; for example, page 0 and
        // object 55 give SelectorPageID=55.
        int nPageID = ((IObjectSelectionModelRO)model).GetSelectorPageID();
        if (0 == nPageID)
        {
			nPageID = ((IObjectSelectionModelRO)model).GetSelectorObjectID();
        }
        myNewSelector.AddControlArgument("SelectorPageID", nPageID);
        myNewSelector.AddControlArgument("Form","mainform");
        // Add the repost switch
        myNewSelector.AddControlArgument("Submit",BundleSelectionViewHelper.JAVASCRIPT_ONRETURN_ADDPORTLETS_FROMBUNDLE);
        myNewSelector.IsSubSpace();


        // Java Script function definitions.
		try
		{
			sb = new XPStringBuilder(300);
			// openBundle receives the row's own hidden input and the bundle ID as a string.
			sb.Append("\n").Append("function ").Append(JAVASCRIPT_OPEN_BUNDLE).Append("(").Append("myInput, bundleID").Append(")").Append("\n");
			sb.Append("{").Append("\n");
			sb.Append("\t\t").Append("document.").Append("mainform").Append(".").Append(HTMLINPUT_CURRENT_BUNDLE).Append(".value = bundleID;").Append("\n");
			sb.Append("\t\t").Append("var myInputArgument = '';").Append("\n");
			// When the hidden input holds a value, it is appended as spaceID; an empty input adds
			// nothing to the URL.
			sb.Append("  \tif (myInput.value != '') {").Append("\n");
			sb.Append("    \t\t").Append("myInputArgument = '&").Append("spaceID").Append("=' + myInput.value;").Append("\n");
			sb.Append("  \t").Append("}").Append("\n");
			// The server URL sits inside a single-quoted JS literal, and the bundle ID is spliced
			// in three times. For bundle 17 the URL ends with
			// subspace=Bundle17&Input=in_hi_bundleASID17&SelectorObjectID=17 plus any spaceID.
			sb.Append("    \t").Append("window.open('").Append(myNewSelector.GetURLAsString());
			sb.Append("&").Append("subspace").Append("=").Append("Bundle").Append("' + bundleID + '");
			sb.Append("&").Append("Input").Append("=").Append(HTMLINPUT_BUNDLE_ASID_PREFIX).Append("' + bundleID + '");
			sb.Append("&").Append("SelectorObjectID").Append("=' + bundleID + myInputArgument");
			// Because the window is named Bundle, a second call loads into the same browser window
			// instead of opening another one.
			sb.Append(", 'Bundle', 'location=no,menubar=no,height=600,width=600,resizable=yes,scrollbars=yes');");
			sb.Append("\n");
			sb.Append("}").Append("\n");
			script.AddInnerHTMLString(sb.ToString());
			
			// ORaddPortletsFromBundle final javascript function
			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(BundleSelectionViewHelper.JAVASCRIPT_ONRETURN_ADDPORTLETS_FROMBUNDLE).Append("()").Append("\n");
			sb.Append("{").Append("\n");
			// The generated function takes no arguments and just posts 40 back to this form.
			sb.Append(" \tpostToSelf('").Append(40).Append("');").Append("\n");
			sb.Append("}").Append("\n");
			
			script.AddInnerHTMLString(sb.ToString());

		}
		catch (HTMLException he)
		{
			// One try covers both openBundle and ORaddPortletsFromBundle, so a failure on the
			// first add skips the second.
			log.Error(he, "DisplayJavascriptCollection: Failed to add javascript function " + JAVASCRIPT_OPEN_BUNDLE
					+ " to javscript collection. " + he.getMessage());
		}

		//Add selectBundle javascript function
		try {
			// This runs in its own try, so selectBundle is still emitted when the earlier
			// functions fail.
			sb = new XPStringBuilder(200);
			sb.Append("\n")
			  .Append("function ").Append(JAVASCRIPT_SELECT_BUNDLE).Append("(").Append("bundleID").Append(")")
			  .Append("\n")
		      .Append("{").Append("\n");
			sb.Append("\t\t").Append("document.").Append("mainform")
			  .Append(".").Append(HTMLINPUT_SELECT_BUNDLE).Append(".value = bundleID;")
			  .Append("\n");
			// The bundle ID has to be stored in the hidden input before postToSelf posts 41, so
			// that the repost carries it.
			sb.Append("\t\tpostToSelf('")
			  .Append(41).Append("');")
			  .Append("\n");
			sb.Append("}").Append("\n");
			script.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he) {
			log.Error(he,
					"DisplayJavascriptCollection: Failed to add javascript function "
						+ JAVASCRIPT_SELECT_BUNDLE + " to javscript collection. " + he.getMessage());
		}

		return collection;
	}

	/**
	 * Display the object. We change the routine OnClick and the icon of the image
	 */
	public void DisplayObject(int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace asOwner) {

		HTMLBr br = new HTMLBr();

		int iObjectID = 0;
		String strObjectID;
		String strObjectName;

		iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex,1));
		strObjectID = XPConvert.ToString(iObjectID);

		strObjectName = (String)model.GetObjectFields(nObjectIndex,16);

		try {

			// Row style alternates by nRowIndex: odd indexes use LIST_ITEM_ONE_BG, and even ones,
			// including 0, use LIST_ITEM_TWO_BG.
			HTMLTableRow row = new HTMLTableRow();
			tableObjects.AddInnerHTMLElement(row);

			/**
			 * Alternate the row's style class between odd and even rows.
			 */
			if ((nRowIndex % 2) != 0)
			{
				row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			} else {

				row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			}

			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			cell.SetHeight("20");
			cell.SetVAlign("top");
			cell.SetAlign("center");

			// Every row's button has the same name, so only the ID placed in its onclick tells one
			// row from another.
			HTMLInput inputSelector = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_SELECTION_OBJECT, "");
			cell.AddInnerHTMLElement(inputSelector);
			inputSelector.SetValue(asOwner.GetString(1273, "ptmsgs_portalbrowsingmsgs"));
			inputSelector.SetTitle(XPResourceManager.FormatMessage(asOwner.GetString(707, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strObjectName)));
			inputSelector.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// The row's ID goes to the selectBundle script function generated in
			// DisplayJavascriptCollection.
			inputSelector.SetOnClick("selectBundle('" + strObjectID + "');");
			

			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			cell.SetWidth("23");
			cell.SetVAlign("top");
			cell.SetAlign("center");

			HTMLImg img = null;
			// Any exception while building the icon is caught and logged, and the rest of the row
			// is still built.
			try {
				PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_PORTLET_BUNDLE);
				img = (HTMLImg)myConstruct.GetHTMLElement();
				img.SetAlt(asOwner.GetString(708, "ptmsgs_portalbrowsingmsgs"));
			} catch (Exception e) {
				log.Error(e, "Display Object: Failed to create image. " + e.getMessage());
			}
			cell.AddInnerHTMLElement(img);

			/**
			 * This Javascript open up a new window that contains the list of Objects(portlets) in the bundle.
			 */
			cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			cell.SetWidth("100%");
			cell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// The anchor passes the row's own hidden input and its ID; for example, ID 17 gives
			// openBundle(document.mainform.in_hi_bundleASID17, '17').
			HTMLAnchor openBundleAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strObjectName), JAVASCRIPT_OPEN_BUNDLE + "(document.mainform." + HTMLINPUT_BUNDLE_ASID_PREFIX + strObjectID + ", '" +  strObjectID + "')" );
			cell.AddInnerHTMLElement(openBundleAnchor);
			openBundleAnchor.SetTitle(asOwner.GetString(710, "ptmsgs_portalbrowsingmsgs"));

			Object oDescription;
			oDescription = model.GetObjectFields(nObjectIndex,32);

			// A line break and the encoded description are added only when a non-empty description
			// exists.
			if( null != oDescription && !"".equals(oDescription))
			{
				cell.AddInnerHTMLElement(br);
				cell.AddInnerHTMLEncodedString((String)oDescription);
			}

			// The name must match the one the anchor above references. The value is restored from
			// the model's input value under that same name, and openBundle then sends it as
			// spaceID.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_BUNDLE_ASID_PREFIX + strObjectID, "");
			cell.AddInnerHTMLElement(myInput);
			myInput.SetValue(((IObjectSelectionModelRO)model).GetInputValue(HTMLINPUT_BUNDLE_ASID_PREFIX + strObjectID));

		} catch (HTMLException e) {
			log.Error(e, "Portlet Bundle " + strObjectID + " failed to display: " + e.getMessage());
		}
	}

	/**
	 * Bundles have no expand anchor.
	 */
	public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model) {
		
	}

}
