package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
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

/**
 * This class provides functions to display the elements to be displayed in
 * DisplayPortalPagesInPortlet page.
 */

public class DisplayInPortletView implements IView 
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.sitemap.sitemappage.DisplayInPortletView");

	/**
	 * Constant Identifier for the class name of this view.
	 */
	public static final String STR_MVC_CLASS_NAME = "DisplayInPortlet";
	
	/**
	 * Constant Identifier for the names and ids of HTMLHiddens
	 */
	public static final String HTMLHIDDEN_SORTINGPAGEINDEX = "in_hi_sortingpageindex";
	
	/**
	 * Constants Identifier for the names and ids of HTMLCheckboxes
	 */
	public static final String HTMLCHECKBOX_SELECTION_PAGE = "in_cb_Page";
	public static final String HTMLCHECKBOX_CHECKALL = "in_cb_Checkall";

	protected AActivitySpace m_asOwner;

	protected ISiteMapModelRO m_asModel;

	/**
	 * Creates a new instance of DisplayInPortletView
	 * 
	 * @return The object created.
	 */
	public Object Create() 
	{
		// Returns a new view with no model or owner; Init has to be called on it before Display.
		return new DisplayInPortletView();
	} // ---------------------------- Create ------------------------------

	/**
	 * Function to display the elements for DisplayInPortletView page.
	 * 
	 * @return HTMLElement containing the list of pages to be selected.
	 * 
	 * @exception An
	 *                exception is thrown if the page cannot be displayed.
	 */
	public HTMLElement Display() 
	{
		// result object contains the HTMLElementCollection which holds all the
		// HTMLElements to be displayed on the current page
		HTMLElementCollection result = new HTMLElementCollection();
		try 
		{
			// comment marking the start of this view in the html
			HTMLComment myComment = new HTMLComment(
					"Begin: DisplayPortletPrefencesView");
			result.AddInnerHTMLElement(myComment);

			// parent table used to lay out the elements
			HTMLTable myParentTable = new HTMLTable();
			result.AddInnerHTMLElement(myParentTable);
			myParentTable.SetWidth("100%");
			myParentTable.SetBorder("0");
			myParentTable.SetCellSpacing("15");
			myParentTable.SetCellPadding("0");
			
			HTMLTableRow myParentRow = new HTMLTableRow();
			myParentTable.AddInnerHTMLElement(myParentRow);
			
			HTMLTableCell myParentCell = new HTMLTableCell();
			myParentRow.AddInnerHTMLElement(myParentCell);
			
			// input type 4: hidden
			HTMLInput inputPageToSort = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SORTINGPAGEINDEX,"");
			// Starts at -1 and is changed only by the SortBy script just before it posts, so any
			// other post carries -1.
			inputPageToSort.SetValue("-1");
			myParentCell.AddInnerHTMLElement(inputPageToSort);

			// Get all the pages (for all group and community pages)
			PTSortedArrayWrapper arrPages = m_asModel.GetCommunityPages();

			// A 2 column table for all the displayable columns
			HTMLTable myTable = new HTMLTable();
			myParentCell.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellSpacing("2");
			myTable.SetCellPadding("0");

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
				
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// Spans both columns of the two-column list.
			myCell.SetColSpan("2");
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(939,"ptmsgs_portalbrowsingmsgs"));
			
			myRow = GetSpacerRow();
			myTable.AddInnerHTMLElement(myRow);
			
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetColSpan("2");
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1633,"ptmsgs_portalbrowsingmsgs"));
			
			myRow = GetSpacerRow();
			myTable.AddInnerHTMLElement(myRow);
			
			// The title row sets the column order every data row follows: checkbox cell first,
			// name cell second.
			myRow = GetTitleRow(arrPages);
			myTable.AddInnerHTMLElement(myRow);
	
			for( int iCurrentPage = 0 ; iCurrentPage < arrPages.GetCount() ; iCurrentPage ++)
			{
				// Each row is read by fixed column position. Column 1 becomes the int used as the
				// checkbox value, and column 16 is cast to the String shown as the name. If the
				// model reorders its columns, both break.
				int nPageID = XPConvert.ToInteger(arrPages.GetItem(iCurrentPage,1));
				String strPageName = (String)arrPages.GetItem(iCurrentPage,16);
				
				
				
				myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement(myRow);
				
				
				myCell = GetHTMLForCheckBox(nPageID);
				if( null != myCell )
				{
					myRow.AddInnerHTMLElement(myCell);
				}
				
				// Rows are striped by parity, because (i+1)/2 differs from i/2 only for odd i.
				// Rows 1, 3, 5 get LIST_ITEM_ONE_BG and rows 0, 2, 4 get LIST_ITEM_TWO_BG. For i =
				// 3, 4/2 = 2 and 3/2 = 1, so ONE; for i = 2, both are 1, so TWO.
				if( (0 != iCurrentPage) && (((iCurrentPage+1)/2)!=(iCurrentPage/2)) )
					myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);	
				else
				{
					myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
				}
				
				myCell = GetHTMLForPageName(strPageName);
				myRow.AddInnerHTMLElement(myCell);
				
			}
			// comment marking the end of this view in the html
			myComment = new HTMLComment("End: DisplayPagePrefencesView");
			result.AddInnerHTMLElement(myComment);
		} 
		catch (Exception e) 
		{
			// Any failure while building the page is logged with its cause and rethrown as an
			// XPException carrying localized message 933, so no partial result is ever returned.
			log.Error(e,"PagePreferencesView::Display The following error occured when trying to display the HTML");
			throw new XPException(
					m_asOwner.GetString(933,"ptmsgs_portalbrowsingmsgs"),
					e);
		}
		return result;
	} // ---------------------------- Display
		// ------------------------------
	
	/**
	 * Function to display the Javascript for DisplayInPortletView page.
	 * 
	 * @return HTMLElement containing script.
	 * 
	 * @exception An
	 *                exception is thrown if the Javascript cannot be displayed.
	 */
	public HTMLScript DisplayJavascript() 
	{
		HTMLScript myScript = null;
		myScript = new HTMLScript("text/javaScript");
		try 
		{
			XPStringBuilder sb = new XPStringBuilder(300);

			//JavaScript function for column sort
			sb.Append("function SortBy(varCurrentPageIndex)\n");
			sb.Append("{\n");
			// Writes the clicked column index into the hidden field emitted by Display. This needs
			// the form to be named mainform and the field name to stay
			// HTMLHIDDEN_SORTINGPAGEINDEX.
			sb.Append("  document.mainform."+HTMLHIDDEN_SORTINGPAGEINDEX+".value= varCurrentPageIndex;\n");
			// The action number comes from DisplayInPortletControl, so the script and the control
			// agree on which post means sort.
			sb.Append("  postToSelf("
					+ DisplayInPortletControl.POSTTOSELF_ACTION_SORT + ");\n");
			sb.Append("}\n");
		
			// JavaScript function for check all checkboxes
			sb.Append("function CheckAll()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm." + HTMLCHECKBOX_CHECKALL
					+ ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			// All page checkboxes share the name HTMLCHECKBOX_SELECTION_PAGE. Matching on that
			// name reaches every one of them and sets it to the check-all box's state, leaving
			// other form elements alone.
			sb.Append("    if (frm.elements[i].name == '"
					+ HTMLCHECKBOX_SELECTION_PAGE + "') \n");
			sb.Append("    { \n");
			sb.Append("       frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");
			
			myScript.AddInnerHTMLString(sb.ToString());
		} 
		catch (Exception e) 
		{
			// Logged, then rethrown with localized message 942; no script is returned on failure.
			log.Error(e,"DisplayInPortletView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
			throw new XPException(
					m_asOwner.GetString(942,"ptmsgs_portalbrowsingmsgs"),
					e);
		}
		return myScript;
	} // ---------------------------- DisplayJavascript
		// ------------------------------

	/**
	 * Returns the name of the view.
	 * 
	 * @return String This is the name of the view.
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	} // ---------------------------- GetName ------------------------------

	/**
	 * Initializes the object.
	 */
	public void Init(IModelRO model, AActivitySpace parent) 
	{
		// Display and the helpers read both fields, so Init must run before them. A model that is
		// not an ISiteMapModelRO fails this cast with a ClassCastException.
		m_asModel = (ISiteMapModelRO) model;
		m_asOwner = parent;
	} // ---------------------------- Init ------------------------------
	
	/**
	 * Builds the 20 by 20 checkbox cell for one page row; the box always starts unchecked.
	 */
	protected HTMLTableCell GetHTMLForCheckBox(int nPageID)
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("20");
		myCell.SetHeight("20");
		myCell.SetAlign("center");
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.SetNoWrap(true);
		// input type 2: checkbox
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_SELECTION_PAGE, XPResourceManager.FormatMessage(m_asOwner.GetString(940,"ptmsgs_portalbrowsingmsgs"), new Integer(nPageID)));
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		// The value is the page ID as text, so each checked box submits its page's ID under the
		// shared name.
		myInput.SetValue(XPConvert.ToString(nPageID));
		myInput.SetChecked(false);

		return myCell;
	}
	
	
	/**
	 * Builds the name cell, which takes the remaining width and does not wrap.
	 */
	protected HTMLTableCell GetHTMLForPageName(String strPageName)
	{
		HTMLTableCell myCell= new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLString("&nbsp;");
		// The page name comes from the model and is HTML-encoded. The two &nbsp; before it are
		// markup and are added as they are.
		myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPageName));
		
		return myCell;
	}
	
	/**
	 * Function returns the table to put the space after page name.
	 * 
	 * @return HTMLTable with the correct space
	 */
	protected HTMLTable GetAfterPageNameSpacerTable() 
	{
		
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");

		HTMLTableRow innerRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(innerRow);
	
		HTMLTableCell innerCell = new HTMLTableCell();
		innerRow.AddInnerHTMLElement(innerCell);
		
		PTConstruct myConstruct = UIConstructFactory
			.GetConstruct(PTImageType.SPACER);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetWidth("1");
		myImage.SetHeight("5");
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt("");
		innerCell.AddInnerHTMLElement(myImage);

		return myTable;
	}

	/**
	 * Builds the same 1 by 5 spacer table as GetAfterPageNameSpacerTable.
	 */
	protected HTMLTable GetBeforePageNameSpacerTable() 
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");

		HTMLTableRow innerRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(innerRow);
	
		HTMLTableCell innerCell = new HTMLTableCell();
		innerRow.AddInnerHTMLElement(innerCell);
		
		PTConstruct myConstruct = UIConstructFactory
			.GetConstruct(PTImageType.SPACER);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetWidth("1");
		myImage.SetHeight("5");
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt("");
		innerCell.AddInnerHTMLElement(myImage);

		return myTable;
	}

	/**
	 * Function returns the name of the page
	 * 
	 * @param strPageName
	 * @return HTMLTable with the page name
	 */
	protected HTMLTable GetPageNameTable(String strPageName) 
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");

		HTMLTableRow innerRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(innerRow);
		innerRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
	
		HTMLTableCell innerCell = new HTMLTableCell();
		innerRow.AddInnerHTMLElement(innerCell);
		innerCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		innerCell.SetWidth("100%");
		innerCell.SetHeight("20");
		innerCell.AddInnerHTMLString("&nbsp;");
		HTMLSpan mySpan = new HTMLSpan();
		innerCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		mySpan.AddInnerHTMLString(strPageName);
		
		return myTable;
	}

	/**
	 * Function returns a spacer row
	 * 
	 * @return HTMLTableRow spacer row
	 */
	protected HTMLTableRow GetSpacerRow() 
	{
		// Spans both list columns, and the 5-pixel-high spacer image separates the header rows.
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetColSpan("2");

		PTConstruct myConstruct = UIConstructFactory
				.GetConstruct(PTImageType.SPACER);
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		myImage.SetWidth("1");
		myImage.SetHeight("5");
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt("");
		myCell.AddInnerHTMLElement(myImage);

		return myRow;
	}

	/**
	 * Function to create the row and cells for the title row
	 * 
	 * @return HTMLTableRow that contains the title row
	 */
	protected HTMLTableRow GetTitleRow(PTSortedArrayWrapper arrPages) 
	{
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("20");
		myCell.SetHeight("20");
		myCell.SetAlign("center");
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.SetNoWrap(true);
		
		// input type 2: checkbox
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
						HTMLCHECKBOX_CHECKALL,m_asOwner.GetString(941,"ptmsgs_portalbrowsingmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myInput.SetChecked(false);
		String strOnClickJavascript = "CheckAll()";
		// Must match the CheckAll function written by DisplayJavascript; renaming either one
		// breaks select-all.
		myInput.SetOnClick(strOnClickJavascript);
		
		myCell.AddInnerHTMLElement(myInput);

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		
		
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLString(m_asOwner
				.GetString(935,"ptmsgs_portalbrowsingmsgs"));

		return myRow;
	}

} // ---------------------------- DisplayInPortletView
	// ------------------------------
