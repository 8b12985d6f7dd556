/*
 * Builds the HTML for a grouped search-result list used to pick portlets. Each result becomes one
 * six-column table row: a checkbox or bundle button, an icon, a name link with KWIC text, a size
 * label, the modified date and a send action. Init must run first, because every other method
 * reads the owner, model, view and date format it stores. A grouped list calls DisplayCollection,
 * then each group header, then the result rows. DisplayCollection resets the group counter that
 * DisplayGroupHeader uses to size its spacer rows.
 */
package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IGroupedResultsViewHelper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchModelException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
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
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortletSelGroupedResultsViewHelper implements IGroupedResultsViewHelper
{
	/**
	 * Shared by all instances; used only to record a failure to build the submitROR script.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
    "com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelGroupedResultsViewHelper");

	/**
	 * Supplies localized strings, the ObjectSelection model, the sub-session and the date format.
	 */
	protected AActivitySpace m_asOwner = null;

	protected ISearchResultModelRO m_model = null;

	/**
	 * Used only to build the standard group header row in DisplayGroupHeader.
	 */
	protected GroupedResultsView m_view = null;

	/**
	 * Row height for result cells and for the standard group header row.
	 */
	protected static final String CELL_HEIGHT = "25";

	/**
	 * Also used as the width of the checkbox and icon columns and as the icon size, not only as a
	 * height.
	 */
	protected static final String LOW_CELL_HEIGHT = "20";

	/**
	 * Counts the group headers emitted since the last DisplayCollection call, so only the first
	 * group gets the shorter spacer.
	 */
	private int _groupsDisplayed = 0;

	/**
	 * Stays null until Init runs; DisplaySingleResult uses it to format each row's last-modified
	 * date.
	 */
	protected XPDateFormat m_dateFormat = null;

	/**
	 * Lets the manager provide us with information about the search result view.
	 */
	public void Init(AActivitySpace _owner, ISearchResultModelRO _model, GroupedResultsView _view)
	{
		m_asOwner = _owner;
		m_model = _model;
		m_view = _view;
		// The date format comes from the model for this owner, so the owner must be set before
		// this call.
		m_dateFormat = _model.GetDateFormat(m_asOwner);
	}

    /**
     * Needs no setup, because all state comes from Init.
     */
    public void InitDisplayResults()
    {
      //called when IGroupedResultsViewHelper is used to display all results
    }

	public String formatPath(String path)
	{
		// Keeps only the last 100 characters of a long path. For example, a 130-character path
		// returns "... " followed by characters 30 to 129, which is 104 characters in all.
		int MAX_LENGTH = 100;

		int len = path.length();

		if (len <= MAX_LENGTH)
			return path;
		return "... " + path.substring(len - MAX_LENGTH);
	}
	/**
	 * Below 500 bytes returns the bare number. Below 500 KB returns KB cut, not rounded, to one
	 * decimal through message 833. Otherwise returns MB, also cut, through message 834. For
	 * example, 600 bytes gives 0.5859 KB, which becomes 0.5, and 1,000,000 bytes gives 976.56 KB,
	 * which is not below 500, so it becomes 0.95 MB and then 0.9.
	 */
	public String formatSize(int sizeInBytes)
	{
		if (sizeInBytes < 500)
		{
			return XPConvert.ToString(sizeInBytes);
		}
		double kb = sizeInBytes / 1024.0;
		if (kb < 500)
		{
			// truncate to one decimal place
			kb = (int) (kb * 10.0) / 10.0;
			return XPResourceManager.FormatMessage(
				m_asOwner.GetString(833, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(kb));
		}
		// The MB value is taken from the untruncated KB value, because truncation only happens
		// inside the KB branch.
		double mb = kb / 1024;
		mb = (int) (mb * 10.0) / 10.0;
		return XPResourceManager.FormatMessage(
			m_asOwner.GetString(834, "ptmsgs_portalbrowsingmsgs"), XPConvert.ToString(mb));
	}

	/**
	 * Emits a function submitROR() that calls postToPassthru("reorganization", "in_hi_key=<current
	 * key>"). The model's current key is placed into the string as it is.
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javascript");
		XPStringBuilder sb = new XPStringBuilder(100);
		sb.Append("function ").Append("submitROR").Append("() {").Append(
			"postToPassthru").Append("(\"").Append("reorganization").Append("\",\"").Append(
			"in_hi_key").Append("=").Append(m_model.GetCurrentKey()).Append("\"); }");

		try
		{
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			// On failure the error is logged and the empty script element is still returned, so
			// the page renders without the function.
			log.Error(he, "DisplayJavascript: Failed to add 'submitROR' javscript function to the page. " + he.getMessage());
		}
		return myScript;
	}

	/**
	 * Returns the empty, full-width table that the rows go into. With zero results it returns null
	 * and adds no label.
	 */
	public HTMLElement DisplayCollection()
	{
		//If there are no results, then don't display any label; 
		//DisplayNoResults() will handle it
		if (0 == m_model.GetTotalItems())
			return null;

		// Reset here, so the next group header is treated as the first on the page.
		_groupsDisplayed = 0;

		HTMLTable resultTable = new HTMLTable();

		resultTable.SetCellSpacing("2");
		resultTable.SetCellPadding("3");
		resultTable.SetWidth("100%");
		return resultTable;
	}

	/**
	 * This helper adds no header or footer around the whole collection.
	 */
	public HTMLElement DisplayHeader()
	{
		return null;
	}

	public HTMLElement DisplayFooter()
	{
		return null;
	}

	public HTMLElement DisplayHeaderIfUngrouped()
	{
		// An ungrouped list still gets a single column header row at the top.
		return GetHeaderRow();
	}

	public HTMLElement DisplayFooterIfUngrouped()
	{
		return null;
	}

	/**
	 * Returns null when the view produces no group header row. Otherwise it returns a collection
	 * of a six-column spacer row, the view's group header row and a fresh column header row, so
	 * each group carries its own column headings.
	 */
	public HTMLElement DisplayGroupHeader(int groupNum)
	{
		HTMLElement he = m_view.DisplayStandardGroupHeaderRow(groupNum, CELL_HEIGHT, "6", true);

		if (null == he)
			return null;

		HTMLElementCollection c = new HTMLElementCollection();

		HTMLTableRow row = new HTMLTableRow();
		HTMLTableCell cell = new HTMLTableCell();

		cell.SetColSpan("6");

		// The first group gets a 5-pixel spacer, and every later group gets 15 pixels to separate
		// it from the rows above.
		if (0 == _groupsDisplayed)
		{
			cell.SetHeight("5");
		}
		else
		{
			cell.SetHeight("15");
		}

		row.AddInnerHTMLElement(cell);

		c.AddInnerHTMLElement(row);
		c.AddInnerHTMLElement(he);
		c.AddInnerHTMLElement(GetHeaderRow());

		// Counted only when a header is actually emitted, because the null return above skips this
		// line.
		_groupsDisplayed++;

		return c;
	}

	public HTMLElement DisplayGroupFooter(int groupNum)
	{
		return null;
	}

	/**
	 * Builds one row with six cells: selector, icon, name, size, date and send. Each cell is added
	 * to the row before it is filled, so the column order follows the order of the
	 * AddInnerHTMLElement calls.
	 */
	public HTMLElement DisplaySingleResult(int _nResultIndex, boolean oddRow, int groupNum)
	{
		HTMLTableRow row = new HTMLTableRow();

		// Alternating background classes give striped rows; the caller decides which rows are odd.
		if (oddRow)
			row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
		else
			row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

		//Get object information
		int nObjectID = m_model.GetResultObjectID(_nResultIndex);
		int nClassID = m_model.GetResultClassID(_nResultIndex);
		String strObjectName = m_model.GetResultName(_nResultIndex);
		
		//Create cell for checkbox, zBundle button
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetWidth(LOW_CELL_HEIGHT);
		cell.SetHeight(CELL_HEIGHT);
		cell.SetVAlign("top");
		cell.SetAlign("center");

		//Create checkbox or button.
		HTMLInput inputSelector;
		
		// Class ID 0x37 takes the branch the comments call a zero bundle: it gets a button instead
		// of a checkbox, and the name, hidden-field and send cells also change below.
		if(0x00000037 != nClassID)
		{
			//Not a zero bundle
			//Create checkbox, shade it if necessary
			inputSelector = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_Object",
					XPResourceManager.FormatMessage(
							m_asOwner.GetString(726, "ptmsgs_portalbrowsingmsgs"), strObjectName));
			// The checkbox value is the result index, not the object ID. The hidden fields named
			// with the same index later map it back to the object.
			inputSelector.SetValue(XPConvert.ToString(
					_nResultIndex));
			inputSelector.SetOnClick("addNewlySelected(this); return true;");
				
			//If object is currently selected, mark it as such.
			if (((ObjectSelectionModel)(m_asOwner.GetModel("ObjectSelection"))).GetIsObjectSelected(nObjectID))
					inputSelector.SetChecked(true);
			
			//If we shouldn't display the object, then mark it so.
			if (((ObjectSelectionModel)(m_asOwner.GetModel("ObjectSelection"))).DoNotShowObjectWithID(nObjectID))
					inputSelector.SetDisabled(true);
		}
		else
		{
			//Zero bundle
			//Create buttons
			inputSelector = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Bundle",
									XPResourceManager.FormatMessage(
										m_asOwner.GetString(707, "ptmsgs_portalbrowsingmsgs"), strObjectName));
			inputSelector.SetValue(m_asOwner.GetString(1273, "ptmsgs_portalbrowsingmsgs"));
			inputSelector.SetTitle(XPResourceManager.FormatMessage(
					m_asOwner.GetString(707, "ptmsgs_portalbrowsingmsgs"), strObjectName));
			inputSelector.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// The object ID is placed inside single quotes in the selectBundle call.
			inputSelector.SetOnClick("selectBundle('" + nObjectID+ "');");
		}
		
		//Attach inputSelector to cell
		BrowserType browser = (BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");
		
		// For Netscape 4 only, a hidden object gets a blank cell instead of its disabled checkbox
		// or button. Every other browser gets the selector.
		if(browser.IsNetscape4() && ((ObjectSelectionModel)(m_asOwner.GetModel("ObjectSelection"))).DoNotShowObjectWithID(nObjectID))
		{
			//If browser is Netscape 4 and we can't show the object
			//then show a blank instead of the selector
			cell.AddInnerHTMLString("&nbsp;");
		}
		else
		{
			cell.AddInnerHTMLElement(inputSelector);
		}


	//Create cell for portlet icon

		cell = new HTMLTableCell();
		cell.SetWidth(LOW_CELL_HEIGHT);
		cell.SetAlign("center");
		cell.SetVAlign("middle");
		row.AddInnerHTMLElement(cell);

		//Section 508 start -- high level note:
		//If the item has 508 and WML dialects we show the 508 icon
		//If the item has 508 dialects we show the 508 icon
		//If the item does not have 508 but does have a WML dialect we show an 
		//alternate WML icon
		HTMLImg icon = null;

		// Portlet field 12 is searched for UI identifier URIs. A null value means there is no UI
		// information, so the standard result icon is used.
		String strUserInterfaces = m_model.GetResultPortletField(_nResultIndex, 12);

		// No user interface information: show standard icon
		if(null == strUserInterfaces)
		{
			// The model may return no icon, in which case a non-breaking space keeps the cell from
			// collapsing.
			icon = (HTMLImg)m_model.GetResultIcon(_nResultIndex);
			
			if(icon != null)
			{
				icon.SetWidth(LOW_CELL_HEIGHT);
				icon.SetHeight(LOW_CELL_HEIGHT);
				icon.SetAlign("absmiddle");
				icon.SetBorder("0");
				
				cell.AddInnerHTMLElement(icon);
			}
			else
				cell.AddInnerHTMLString("&nbsp;");
		}		
		else if (0 <= XPStringUtility.IndexOf(strUserInterfaces,
				"http://www.lansadex.com/uis/section508"))
		{
// 508 icon configuration
			PTConstruct myConstruct = UIConstructFactory
					.GetConstruct(PTImageType.ICON_508);
			// The section 508 icon wins whenever its URI appears, even if WML is also listed.
			icon = (HTMLImg) myConstruct.GetHTMLElement();
			
			// The WML URI only changes the alt text here: message 1641 when both are present and
			// 1642 for 508 alone.
			if (0 <= XPStringUtility.IndexOf(strUserInterfaces,
					"http://www.lansadex.com/uis/wml"))
			{
				icon
						.SetAlt(m_asOwner
								.GetString(
										1641,
										"ptmsgs_portalbrowsingmsgs"));				
			} else
			{
				icon
						.SetAlt(m_asOwner
								.GetString(
										1642,
										"ptmsgs_portalbrowsingmsgs"));				
			}
			
			cell.AddInnerHTMLElement(icon);
		} else if (0 <= XPStringUtility.IndexOf(strUserInterfaces,
				"http://www.lansadex.com/uis/wml"))
		{
// WML icon configuration
			PTConstruct myConstruct = UIConstructFactory
					.GetConstruct(PTImageType.ICON_DEVICE);
			// WML without 508 gets the device icon with alt message 1643.
			icon = (HTMLImg) myConstruct.GetHTMLElement();
			
			icon
					.SetAlt(m_asOwner.GetString(
							1643,
							"ptmsgs_portalbrowsingmsgs"));				
			cell.AddInnerHTMLElement(icon);
		} 
		else
		{
			//No 508 or WML : show standard icon

//			Get ICONS
			icon = (HTMLImg) m_model.GetResultIcon(_nResultIndex);
			
//			 icon found ok - add it to cell
			if (icon != null)
			{
				// Standard icons are forced to the same size and alignment as in the null-field
				// branch above.
				icon.SetWidth(LOW_CELL_HEIGHT);
				icon.SetHeight(LOW_CELL_HEIGHT);
				icon.SetAlign("absmiddle");
				icon.SetBorder("0");
				cell.AddInnerHTMLElement(icon);
			}
			else
			{
				//Add blank because of trouble getting icon				
				cell.AddInnerHTMLString("&nbsp;");
			}
		}//end standard icon code

		// end 508 icon part section 508

	//Create cell for preview icon and object name
		
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
		cell.SetWidth("100%");
		row.AddInnerHTMLElement(cell);
		HTMLAnchor previewGadgetAnchor;
		
		//Get Gadget Type
		String strGadgetType = m_model.GetResultPortletField(_nResultIndex, 2);
		// Portlet field 2 is the gadget type, and an empty string becomes 0. Only type 1 changes
		// the output: it gets no preview link and no send button.
		int nGadgetType;
		if(!"".equals(strGadgetType))
			nGadgetType = XPConvert.ToInteger(strGadgetType);
		else
			nGadgetType = 0;
		//Get Alignment
		String strGadgetAlignment = m_model.GetResultPortletField(_nResultIndex, 3);
		// Portlet field 3 is the alignment. Its raw string is also written to a hidden field
		// further down, and the value 1 selects message 729 for the size column.
		int nGadgetAlignment;
		if(!"".equals(strGadgetAlignment))
			nGadgetAlignment = XPConvert.ToInteger(strGadgetAlignment);
		else
			nGadgetAlignment = 0;
		
		// Ordinary objects get a preview link with the object ID, alignment and result index, or
		// plain encoded text for gadget type 1. The bundle branch gets an openBundle link instead.
		if(0x00000037 != nClassID)
		{
			// put the actual preview gadget icon & title there, based on object type.
			if(nGadgetType != 1)
			{
				// The name is HTML-encoded before it becomes the link text.
				previewGadgetAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strObjectName),
						"previewGadget('" + nObjectID + "', '" + nGadgetAlignment + "', '" + _nResultIndex + "')");
				cell.AddInnerHTMLElement(previewGadgetAnchor);
				previewGadgetAnchor.SetTitle(m_asOwner.GetString(
						732, "ptmsgs_portalbrowsingmsgs"));
			}
			else
			{
				// Gadget type 1 shows the name as encoded text with no link.
				cell.AddInnerHTMLEncodedString(strObjectName);
			}
		}
		else
		{
			//Zero bundle - add functionality for opening bundles.
			HTMLAnchor openBundleAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strObjectName),
						"openBundle(document.mainform.in_hi_bundleASID" + nObjectID + ", '" + nObjectID + "')");
			// The openBundle call above refers to the hidden field in_hi_bundleASID<id> added just
			// below, so the link and the field must keep the same name.
			cell.AddInnerHTMLElement(openBundleAnchor);
			openBundleAnchor.SetTitle(m_asOwner.GetString(
			           710, "ptmsgs_portalbrowsingmsgs"));

			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_bundleASID"+nObjectID, "");
			cell.AddInnerHTMLElement(myInput);
			// The hidden field's value is restored from the ObjectSelection model under the same
			// field name, so it survives a redisplay of the page.
			myInput.SetValue(((ObjectSelectionModel)(m_asOwner.GetModel("ObjectSelection"))).GetInputValue("in_hi_bundleASID"+nObjectID));
		}

		//Drop the KWIC text in
		String kwic = m_model.GetKWIC(_nResultIndex);
		
		// KWIC text goes on its own line under the name only when it is non-null and non-empty,
		// and it is added as an HTML string.
		if ((null != kwic) && (0 != kwic.length()))
		{
			cell.AddInnerHTMLElement(new HTMLBr());
	
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.LIST_TEXT);
			span.AddInnerHTMLString(kwic);
			cell.AddInnerHTMLElement(span);
		}

		//Put appropriate hidden tags within cell
		String strGadgetSize;
		// For ordinary objects, hidden fields named with the result index carry the ID, the
		// encoded name and the raw alignment. A checkbox value, which is also that index, can then
		// be matched to them when the form is posted.
		if(0x00000037 != nClassID)
		{
			//If NOT zero bundle, insert hidden ID, Name, & Gadget Alignments
			
			HTMLInput inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ID_"+_nResultIndex, "");
			inputHidden.SetValue(XPConvert.ToString(
			nObjectID));
			cell.AddInnerHTMLElement(inputHidden);
	
			inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Name_"+_nResultIndex, "");
			inputHidden.SetValue(XPHttpUtility.HtmlEncode(strObjectName));
			cell.AddInnerHTMLElement(inputHidden);

			inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Alignment_"+_nResultIndex, "");
			inputHidden.SetValue(strGadgetAlignment);
			cell.AddInnerHTMLElement(inputHidden);

			//Get Size
			if(1 == nGadgetAlignment)
			{
				//Is horizontal Alignment
				strGadgetSize = m_asOwner.GetString(
						729,
						"ptmsgs_portalbrowsingmsgs");
			}
			else
			{
				//Is vertical Alignment
				strGadgetSize = m_asOwner.GetString(
						730, "ptmsgs_portalbrowsingmsgs");
			}		
		}
		else
		{
			//IS zero bundle
			strGadgetSize = m_asOwner.GetString(1554, "ptmsgs_portalbrowsingmsgs");
		}

		// Display gadget info.
		cell = new HTMLTableCell();
		// The size column shows message 729 for alignment 1, message 730 for any other alignment
		// and message 1554 for the bundle branch.
		row.AddInnerHTMLElement(cell);
		cell.SetVAlign("middle");
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetWidth("75");
		cell.AddInnerHTMLString(strGadgetSize);

		// Display date modified
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetNoWrap(true);
		cell.SetWidth("125");
		row.AddInnerHTMLElement(cell);

		// Uses the date format stored by Init; without Init this line has no formatter.
		cell.AddInnerHTMLString(m_dateFormat.Format(m_model.GetResultLastModified(_nResultIndex)));

		// Send to others button -- must add to cell
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetWidth("20");
		cell.SetVAlign("middle");
		cell.SetNoWrap(true);
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		// Only ordinary objects that are not gadget type 1 get the send link, which calls
		// openInvite with the result index. Every other row gets a non-breaking space so the
		// column keeps its shape.
		if(nGadgetType != 1 && 0x00000037 != nClassID)
		{
			HTMLAnchor sendToOthersAnchor = ConstructStaticHelpers.GetJavascriptAnchor("",
					"openInvite('"+_nResultIndex+"')");

			cell.AddInnerHTMLElement(sendToOthersAnchor);
			sendToOthersAnchor.SetTitle(m_asOwner.GetString(
					731, "ptmsgs_portalbrowsingmsgs"));

			// The send image carries the same message 731 as the link's title, as its alt text.
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEND);
			HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
			myImg.SetAlt(m_asOwner.GetString(
					731, "ptmsgs_portalbrowsingmsgs"));

			sendToOthersAnchor.AddInnerHTMLElement(myImg);
		} else
		{
			//Gadget type 1 or zero bundle: add nbsp to keep table looking nice
			cell.AddInnerHTMLString("&nbsp;");
		}
		return row;
	}

	/**
	 * Builds a column header row that spans six columns, matching the result rows: a blank cell,
	 * the name header spanning two columns, the size, the sort column with a descending arrow and
	 * a blank cell.
	 */
	private HTMLTableRow GetHeaderRow() throws SearchModelException, HTMLException
	{
		HTMLTableRow row = new HTMLTableRow();
		row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

		//Create cell for checkbox
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.SetHeight(LOW_CELL_HEIGHT);
		cell.SetAlign("center");
		cell.AddInnerHTMLString(	"&nbsp;");

		//Create name header spanning icon and name columns
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		// Spans the icon and name columns of the result rows.
		cell.SetColSpan("2");
		cell.AddInnerHTMLString(	m_asOwner.GetString(
				825, "ptmsgs_portalbrowsingmsgs"));

		//Create cell for size header
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.AddInnerHTMLString(	m_asOwner.GetString(
					723, "ptmsgs_portalbrowsingmsgs"));

		//Create cell for sort
		cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.AddInnerHTMLString(	m_asOwner.GetString(
					826, "ptmsgs_portalbrowsingmsgs"));
		cell.AddInnerHTMLString("&nbsp;");
		cell.AddInnerHTMLString("&nbsp;");

		HTMLImg myImage = null;

		// The descending arrow is always shown, with alt message 288; nothing here reads the
		// actual sort order.
		PTConstruct myConstruct =
			UIConstructFactory.GetConstruct(
				PTImageType.ICON_ARROW_DESCEND,
				true,
				m_asOwner);
		myImage = (HTMLImg) myConstruct.GetHTMLElement();
		myImage.SetAlt(m_asOwner.GetString(
					288, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");
		cell.AddInnerHTMLElement(myImage);

		//Create last cell for Send button
		cell = new HTMLTableCell();
		// A blank cell over the send column keeps the header six columns wide.
		row.AddInnerHTMLElement(cell);
		cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		cell.AddInnerHTMLString("&nbsp;");

		return row;
	}
}
