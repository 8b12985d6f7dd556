/*
 * Renders the alternate page-layout editor: a table of columns, each holding a select list with
 * move and delete buttons, optionally topped by a content-canvas cell. It also emits inline
 * JavaScript that registers each portlet with PortletPosition and then redraws the columns.
 * Display takes the column count, first column, titles and canvas flag from the model's page type.
 * It then builds one column per index, mapping the physical index to a logical one that names the
 * select and feeds the button calls. DisplayJavascriptCollection supplies global script variables
 * plus the external alternatechangelayout.js, and LAYOUT_COL_PREFIX is shared so the select names
 * match the script variable.
 */
package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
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
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Class for displaying the page layout.
 */
public class PageLayoutAlternateView extends EditorView
{
    /**
     * Shared class logger, used only by the two catch blocks that report HTMLException while
     * filling script content.
     */
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Common"),
            "com.lansadex.portalpages.common.editpage.PageLayoutAlternateView");

    /** The name of the class. */
	public static final String STR_MVC_CLASS_NAME = "EditPageLayoutAlt";

	/** Size of select box. */
	private static final int SELECT_BOX_SIZE = 20;
	
	/** Width of portlet section */
	private static final int LAYOUT_WIDTH = 700;
	
	/** Width of column containing reorder + delete buttons. */
	private static final int BUTTON_COL_WIDTH = 30;
	
	/** Button widths */
	private static final String BUTTONS_WIDTH = "20";
	
	/** Button heights */
	private static final String BUTTONS_HEIGHT = "20";
	
	/**
	 * Prefix for each column's select name and id; the logical column index is appended, e.g.
	 * in_se_LayoutColumn0, and the same prefix is written into the script variable
	 * LAYOUT_COL_PREFIX.
	 */
	private static final String LAYOUT_COL_PREFIX = "in_se_LayoutColumn";
	
	/**
	 * @return the MVC object.
	 */
	public Object Create()
	{
		return new PageLayoutAlternateView();
	}
	
	/**
	 * @return the class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * This is the function that controls the HTML generation for the page layout.
	 * @return The html.
	 */
	public HTMLElement Display() 
	{
		//Nothing is written for object 1 of class 56.
		if(1 == ((IPageLayoutModelRO)m_model).GetObjectID() &&
		   ((IPageLayoutModelRO)m_model).GetClassID() == 56)
		{
			// Returns null rather than an empty collection, so the caller gets no element at all
			// for this object.
			return null;
		}

		HTMLElementCollection collection = new HTMLElementCollection();
		// result is the same object as collection; the table and the script element are both added
		// to collection, and it is returned at the end.
		HTMLElement result = collection;
		// The page type is read through PageLayoutPlugInModel while other reads use
		// IPageLayoutModelRO, so m_model must be an instance of both for these casts to succeed.
		int nPageType = ((PageLayoutPlugInModel)m_model).GetPageType();
		// The column loop runs from nStartColumn up to nStartColumn + nColumns - 1; only the
		// one-column types start at 1.
		int nColumns = 0;
		int nStartColumn = 0;
        // The third-column title defaults to message 732 and is replaced only for a negative page
        // type with portlet layouts enabled.
        String strColTwoTitle = m_asOwner.GetString(732, "ptmsgs_portalcommonmsgs");
        boolean bHasContentCanvasSection = false;
        String strColZeroTitle;
        String strColOneTitle;
        
		// Several cases set the canvas flag and deliberately fall through to the case below, which
		// supplies the column count and titles.
		switch (nPageType)
		{
            // Negative page types get three columns starting at 0; any non-negative value not
            // listed below, e.g. 13, throws instead.
            default:
				nStartColumn = 0;
				if (nPageType < 0)
				{
					LayoutService layoutService = LayoutService.getChooserInstance();
					// Without portlet layouts the three titles are fixed messages; with them each
					// title is a numbered region label.
					if (!(layoutService.GetPortletLayoutsEnabled(m_asOwner)))
					{
						nColumns = 3;
				        strColZeroTitle = m_asOwner.GetString(732, "ptmsgs_portalcommonmsgs");
				        strColOneTitle = m_asOwner.GetString(733, "ptmsgs_portalcommonmsgs");	
						
					}
					else
					{
						nColumns = 3;	
						String strRegion = m_asOwner.GetString(800, "ptmsgs_portalcommonmsgs");	
				        // One region message is formatted with a 1-based number, so logical
				        // columns 0, 1 and 2 are labelled 1, 2 and 3.
				        strColTwoTitle = XPResourceManager.FormatMessage(strRegion, new Integer(3));
				        strColZeroTitle = XPResourceManager.FormatMessage(strRegion, new Integer(1));
				        strColOneTitle = XPResourceManager.FormatMessage(strRegion, new Integer(2));						
					}
					break;
				        } else
				        throw new XPIllegalStateException("Unknown page type: "
				    + nPageType + " found on page with id: "
				    + ((IPageLayoutModelRO) m_model).GetObjectID());
            // Type 4 adds the canvas section and falls into case 0, so it also has one column.
            case 4 :
				bHasContentCanvasSection = true;

			case 0 :
				nColumns = 1;
				// With one column starting at 1 the loop body runs once with index 1, so the
				// select gets suffix 1, the title is strColOneTitle (message 733) and no left or
				// right buttons appear.
				nStartColumn = 1;
				strColZeroTitle = m_asOwner.GetString(733, "ptmsgs_portalcommonmsgs");
			    strColOneTitle = m_asOwner.GetString(733, "ptmsgs_portalcommonmsgs");
				break;

			// These types add the canvas section and fall into cases 1 and 3 for a two-column
			// layout.
			case 5 :
			case 7 :
			case 8 :
			case 11 :
				bHasContentCanvasSection = true;

			case 1 :
			case 3 :
				nColumns = 2;

			    strColZeroTitle = m_asOwner.GetString(732, "ptmsgs_portalcommonmsgs");	
                strColOneTitle = m_asOwner.GetString(733, "ptmsgs_portalcommonmsgs");	
				break;

			// These types add the canvas section and fall into case 2 for a three-column layout.
			case 6 :
			case 9 :
			case 10 :
			case 12 :
				bHasContentCanvasSection = true;

			case 2 :
				nColumns = 3;
				strColZeroTitle = m_asOwner.GetString(732, "ptmsgs_portalcommonmsgs");	
                strColOneTitle = m_asOwner.GetString(733, "ptmsgs_portalcommonmsgs");	
				break;

        }


		// Integer division: 700/3 gives 233, 700/2 gives 350 and 700/1 gives 700; every path
		// reaching here sets nColumns to at least 1.
		int nColumnWidth = LAYOUT_WIDTH / nColumns;

		HTMLTable myTable = new HTMLTable();
		collection.AddInnerHTMLElement(myTable);
		myTable.SetWidth(XPConvert.ToString(LAYOUT_WIDTH));
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("2");
		myTable.SetAlign("center");

		//The main page table
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
        if(bHasContentCanvasSection)
        {
		    {
			    //The content cell and table.
			    HTMLTableCell myCell = new HTMLTableCell();
			    myRow.AddInnerHTMLElement(myCell);
			    myCell.SetVAlign("top");
			    myCell.SetAlign("center");
			    myCell.SetWidth("100%");
			    // The canvas cell spans all columns, so it sits as a single full-width row above
			    // them.
			    myCell.SetColSpan(XPConvert.ToString(nColumns));

			    HTMLTable innerTable = new HTMLTable();
			    myCell.AddInnerHTMLElement(innerTable);
			    innerTable.SetBorder("0");
			    innerTable.SetCellPadding("5");
			    innerTable.SetCellSpacing("0");
			    innerTable.SetStyleClass(PTStyleClass.PAGELAYOUT_CONTENT_BG);
			    innerTable.SetWidth("100%");

			    //The content title row.
			    HTMLTableRow innerRow = new HTMLTableRow();
			    innerTable.AddInnerHTMLElement(innerRow);
			    HTMLTableCell innerCell = new HTMLTableCell();
			    innerRow.AddInnerHTMLElement(innerCell);
			    innerCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			    innerCell.SetAlign("center");    
			    innerCell.AddInnerHTMLString(m_asOwner.GetString(734, "ptmsgs_portalcommonmsgs"));

			    //The content cell.
			    innerRow = new HTMLTableRow();
			    innerTable.AddInnerHTMLElement(innerRow);
			    innerCell = new HTMLTableCell();
			    innerRow.AddInnerHTMLElement(innerCell);
			    innerCell.SetVAlign("top");
			    innerCell.SetAlign("center");

			    HTMLSpan mySpan = new HTMLSpan();
			    innerCell.AddInnerHTMLElement(mySpan);
			    mySpan.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
			    if( ((IPageLayoutModelRO) m_model).GetHasFreeFormPortlet() )
			    {
				    // The free-form portlet is read from the model with index -1, not with a
				    // position in the portlet list.
				    mySpan.AddInnerHTMLEncodedString(((IPageLayoutModelRO) m_model).GetPortletName(-1));
				    innerCell.AddInnerHTMLString("&nbsp;");

				    //Deleting portlet link.
				    if(!((IPageLayoutModelRO) m_model).GetPortletIsFromPT(-1))
				    {
					    // The delete link is added only when the free-form portlet is not from PT,
					    // and it calls deletePortlet with the portlet ID rather than the
					    // column-based PortletPosition.deletePortlet.
					    HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "deletePortlet('" + ((IPageLayoutModelRO) m_model).GetPortletID(-1) + "')");
					    innerCell.AddInnerHTMLElement(myAnchor);
					    myAnchor.SetTitle(m_asOwner.GetString(723, "ptmsgs_portalcommonmsgs"));
					
					    PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_DELETE_BTN, true, m_asOwner);
					    HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();
					    myAnchor.AddInnerHTMLElement(myImg);
					    myImg.SetWidth(BUTTONS_WIDTH); 
					    myImg.SetHeight(BUTTONS_HEIGHT);
					    myImg.SetAlt(m_asOwner.GetString(723, "ptmsgs_portalcommonmsgs"));
					    myImg.SetBorder("0");
				    }				
			    }
			    else
			    {
				    mySpan.AddInnerHTMLString(m_asOwner.GetString(735, "ptmsgs_portalcommonmsgs"));
			    }

			    // A new row is started so the column cells go below the canvas row; without the
			    // canvas the columns share the first row.
			    myRow = new HTMLTableRow();
			    myTable.AddInnerHTMLElement(myRow);
		    }
        }

		int nColumnIndex;
		int i = 0;
		// nColumnIndex is the physical position on screen; i is the logical column used in titles,
		// select names and every script call.
		for(nColumnIndex = nStartColumn; nColumnIndex < nColumns + nStartColumn; nColumnIndex++)
		{
			// For these page types the first two columns are swapped.
			if( (7 == nPageType) ||
				(3 == nPageType) ||
				(11 == nPageType)
			)
			{
				// For types 3, 7 and 11, which are all two-column types, physical column 0 shows
				// logical column 1 and physical column 1 shows logical column 0.
				if(0 == nColumnIndex)
				{
					i = 1;
				}
				else
				{
					i = 0;
				}
			}
			else
			{
				i = nColumnIndex;
			}
						
			//One of the columns.
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetVAlign("top");
			myCell.SetAlign("right");
			myCell.SetWidth(XPConvert.ToString(nColumnWidth));

			//The column table.
			HTMLTable innerTable = new HTMLTable();
			myCell.AddInnerHTMLElement(innerTable);
			innerTable.SetBorder("0");
			innerTable.SetCellPadding("5");
			innerTable.SetCellSpacing("0");

			innerTable.SetStyleClass(PTStyleClass.PAGELAYOUT_COLUMN_BG);

			//Put the title in the table
			HTMLTableRow innerRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(innerRow);
			
			String strTitle;
			// Titles follow the logical index, so swapped layouts swap titles too; an index
			// outside 0 to 2 gives an empty title.
			switch(i)
			{
				case 0:
					strTitle = strColZeroTitle;
					break;
				case 1:
					strTitle = strColOneTitle;
					break;
				case 2:
					strTitle = strColTwoTitle;
					break;
				default:
					strTitle = "";
			}
			
			HTMLTableCell innerCell = new HTMLTableCell();
			innerRow.AddInnerHTMLElement(innerCell);
			innerCell.SetColSpan("2");
			innerCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			innerCell.SetAlign("center");
			innerCell.AddInnerHTMLString(strTitle);

			//New row
			innerRow = new HTMLTableRow();
			innerTable.AddInnerHTMLElement(innerRow);

			//Put the list in a cell
			innerCell = new HTMLTableCell();
			innerRow.AddInnerHTMLElement(innerCell);
			innerCell.SetVAlign("top");
			innerCell.SetAlign("center");
			// The list cell leaves room for the button column, e.g. 350 - 30 = 320 in a two-column
			// layout.
			innerCell.SetWidth(XPConvert.ToString(nColumnWidth - BUTTON_COL_WIDTH));

			//Add the select list.
		    HTMLSelect mySelect = new HTMLSelect(LAYOUT_COL_PREFIX + i, LAYOUT_COL_PREFIX + i);
			innerCell.AddInnerHTMLElement(mySelect);
			mySelect.SetSize(SELECT_BOX_SIZE);
			// The change handler receives the same logical index that ends the select's name and
			// id.
			mySelect.SetOnChange("deselectOtherColumns(" + i + ")");
	        //Netscape 4 gets a placeholder option for sizing instead of a style width.
			BrowserType browser = (BrowserType) m_asOwner.GetSubSession().GetAttribute("objBrowserType");
	        // The objBrowserType subsession attribute is cast and dereferenced directly, so it
	        // must be set before Display runs.
	        if (!browser.IsNetscape4())
	        {
	            // Width is written without a unit, e.g. width:320 for two columns.
	            mySelect.SetStyle("width:" + (nColumnWidth - BUTTON_COL_WIDTH));
	        }
	        else
	        {
			    HTMLOption myOption = new HTMLOption("");
			    mySelect.AddInnerHTMLElement(myOption);
			    myOption.SetName("xxxxxxxxxxxxxxxxxxx");
	        }
	        
	        
			//The up arrow cell.
			innerCell = new HTMLTableCell();
			innerRow.AddInnerHTMLElement(innerCell);
			innerCell.SetVAlign("top");
			innerCell.SetAlign("left");
			innerCell.SetWidth(XPConvert.ToString(BUTTON_COL_WIDTH));

			//create a movePortlet() anchor
			HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "PortletPosition.movePortlet(" + i + ",'up')");
			// The up button appears in every column and sends the logical index with 'up'.
			innerCell.AddInnerHTMLElement(myAnchor);
			myAnchor.SetTitle(m_asOwner.GetString(719, "ptmsgs_portalcommonmsgs"));
			
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ARROW_UP_BTN, true, m_asOwner);
			HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myAnchor.AddInnerHTMLElement(myImg);
			myImg.SetWidth(BUTTONS_WIDTH); 
			myImg.SetHeight(BUTTONS_HEIGHT);
			myImg.SetAlt(m_asOwner.GetString(719, "ptmsgs_portalcommonmsgs"));
			myImg.SetBorder("0");
			// One HTMLBr instance is created and added after each button in this cell.
			HTMLBr br = new HTMLBr();
			innerCell.AddInnerHTMLElement(br);

			String strMove;
			// The right button appears only when the column is not the last one, e.g. physical
			// columns 0 and 1 of three, or column 0 of two.
			if(nColumnIndex < 2 && nColumns > 1 && nColumnIndex != nColumns - 1 )
			{
				// The direction is expressed in logical terms: in a swapped layout physical column
				// 0 holds logical 1, so its right-arrow button sends 'left'.
				if(i == nColumnIndex)
				{
					strMove = "right";
				}
				else
				{
					strMove = "left";
				}
				
				myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "PortletPosition.movePortlet(" + i + ",'" + strMove +"')");
				innerCell.AddInnerHTMLElement(myAnchor);
				myAnchor.SetTitle(m_asOwner.GetString(722, "ptmsgs_portalcommonmsgs"));
					
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ARROW_RIGHT_BTN, true, m_asOwner);
				myImg = (HTMLImg)myConstruct.GetHTMLElement();
				myAnchor.AddInnerHTMLElement(myImg);
				myImg.SetWidth(BUTTONS_WIDTH); 
				myImg.SetHeight(BUTTONS_HEIGHT);
				myImg.SetAlt(m_asOwner.GetString(722, "ptmsgs_portalcommonmsgs"));
				myImg.SetBorder("0");
				
				innerCell.AddInnerHTMLElement(br);
			}
				
			// The left button appears in every physical column except the first, and only in
			// multi-column layouts; swapped columns send 'right' for the same reason as above.
			if(nColumnIndex > 0 && nColumns > 1)
			{
				if(i == nColumnIndex)
				{
					strMove = "left";
				}
				else
				{
					strMove = "right";
				}
					
				myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "PortletPosition.movePortlet(" + i + ",'" + strMove + "')");
				innerCell.AddInnerHTMLElement(myAnchor);
				myAnchor.SetTitle(m_asOwner.GetString(721, "ptmsgs_portalcommonmsgs"));
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ARROW_LEFT_BTN, true, m_asOwner);
				myImg = (HTMLImg)myConstruct.GetHTMLElement();
				myAnchor.AddInnerHTMLElement(myImg);
				myImg.SetWidth(BUTTONS_WIDTH); 
				myImg.SetHeight(BUTTONS_HEIGHT);
				myImg.SetAlt(m_asOwner.GetString(721, "ptmsgs_portalcommonmsgs"));
				myImg.SetBorder("0");
				innerCell.AddInnerHTMLElement(br);
			}

            // The down button appears in every column.
            myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "PortletPosition.movePortlet(" + i + ",'down')");
			innerCell.AddInnerHTMLElement(myAnchor);
			myAnchor.SetTitle(m_asOwner.GetString(720, "ptmsgs_portalcommonmsgs"));
					
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ARROW_DOWN_BTN, true, m_asOwner);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myAnchor.AddInnerHTMLElement(myImg);
			myImg.SetWidth(BUTTONS_WIDTH); 
			myImg.SetHeight(BUTTONS_HEIGHT);
			myImg.SetAlt(m_asOwner.GetString(720, "ptmsgs_portalcommonmsgs"));
			myImg.SetBorder("0");	
				
			innerCell.AddInnerHTMLElement(br);
				
			//add a deletePortlet call
			myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", "PortletPosition.deletePortlet(" + i + ")");
			// Each column's delete button passes the logical index to
			// PortletPosition.deletePortlet.
			innerCell.AddInnerHTMLElement(myAnchor);
			myAnchor.SetTitle(m_asOwner.GetString(723, "ptmsgs_portalcommonmsgs"));
					
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_DELETE_BTN, true, m_asOwner);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myAnchor.AddInnerHTMLElement(myImg);
			myImg.SetWidth(BUTTONS_WIDTH); 
			myImg.SetHeight(BUTTONS_HEIGHT);
			myImg.SetAlt(m_asOwner.GetString(723, "ptmsgs_portalcommonmsgs"));
			myImg.SetBorder("0");
		}

		//All the javascript.
		XPStringBuilder sb = new XPStringBuilder(500);

		// Each portlet iteration sets both the alignment and the suffix before use, so the initial
		// values are never emitted.
		String strAlignment = "";
		String strNameSuffix;
		int nRowID;
		int nPortletsInColumnZero = 0;
		int nPortletsInColumnOne = 0;
		int nPortletsInColumnTwo = 0;
		
		// Emits one addPortlet call per portlet in model order; this order sets each portlet's row
		// within its column.
		for (int nPortletIndex = 0; nPortletIndex < ((IPageLayoutModelRO) m_model).GetPortletCount(); nPortletIndex++)
		{
			if(((IPageLayoutModelRO) m_model).GetPortletAlignment(nPortletIndex) == 1)
			{
				strAlignment = "narrow";
				strNameSuffix = " " + m_asOwner.GetString(729, "ptmsgs_portalcommonmsgs");
			}
			else
			{
				strAlignment = "wide";
				strNameSuffix = " " + m_asOwner.GetString(730, "ptmsgs_portalcommonmsgs");
			}

			int nColumn = ((IPageLayoutModelRO) m_model).GetPortletColumn(nPortletIndex);
			int nPortletID = ((IPageLayoutModelRO) m_model).GetPortletID(nPortletIndex);
			String strPortletName = GeneralHelpers.TruncateLongString(((IPageLayoutModelRO) m_model).GetPortletName(nPortletIndex), 20, false);
			boolean bIsMandatory = ((IPageLayoutModelRO) m_model).GetPortletIsFromPT(nPortletIndex);
			
			// The PT suffix (message 731) replaces the narrow or wide suffix, while the alignment
			// string stays as chosen above.
			if(bIsMandatory)
			{
				strNameSuffix = " " + m_asOwner.GetString(731, "ptmsgs_portalcommonmsgs");
			}
			
			// Each column keeps its own counter, so row IDs restart at 0 per column; three
			// portlets in NARROW_ONE get rows 0, 1 and 2, and any column other than the two named
			// ones uses the third counter.
			if(nColumn == PortletColumnConstants.NARROW_ONE.ToInt())
			{
				nRowID = nPortletsInColumnZero;
				nPortletsInColumnZero++;
			}
			else if(nColumn == PortletColumnConstants.WIDE_ONE.ToInt())
			{
				nRowID = nPortletsInColumnOne;
				nPortletsInColumnOne++;
			}
			else
			{
				nRowID = nPortletsInColumnTwo;
				nPortletsInColumnTwo++;
			}

			// The portlet name is truncated to 20 characters and passed through JSEncodeString
			// before quoting, and the suffix is appended after it inside the same quoted string.
			sb.Append("PortletPosition.addPortlet(" + nPortletID + ", '" + JSHelper.JSEncodeString(strPortletName) + strNameSuffix + 
					  "', '" + strAlignment + "', " + nColumn + ", " + nRowID + ", " + XPConvert.ToString(bIsMandatory) +");\n");
		}
		
		//Call the javascript that redraws everything based on the above.
		sb.Append("redrawAllColumns();\n");
		// redrawAllColumns is appended after every addPortlet call, so it runs only once all
		// portlets are registered.
		HTMLScript myScript = new HTMLScript("text/javascript");
		collection.AddInnerHTMLElement(myScript);
		try
		{
			myScript.AddInnerHTMLString(sb.ToString());	
		}
		catch (HTMLException he)
		{
            // On failure the error is logged and the script element stays in the collection
            // without this content, and Display still returns normally.
            log.Error(he,"PageListAlertnateView::Display - The following error occured when trying to display the JavaScript: "
				          + he.getMessage());
		}

		return result;
	}
	
	/**
	 * Function that gets the javascript needed by this view.
	 * @return The script elements.
	 */
	public HTMLScriptCollection DisplayJavascriptCollection()
	{
		HTMLScriptCollection myScriptCollection = new HTMLScriptCollection();
		//The main javascript.
		XPStringBuilder sb = new XPStringBuilder(500);

		// These global variables carry the hidden field names, the page type, the
		// remove-confirmation message and the column prefix, and they sit in a script element
		// placed ahead of the external file's element.
		sb.Append("var strPageLayoutTypeElementName =  \"").Append("in_hi_pagelayouttype").Append("\";\n")
		  .Append("var intPageType\t\t= ").Append(((IPageLayoutModelRO) m_model).GetPageType()).Append(";\n")
		  .Append("var MSG_REMOVE_CONF\t\t= \"" + m_asOwner.GetString(724, "ptmsgs_portalcommonmsgs") + "\";\n")
		  .Append("var PORTLET_ORDER_PREFIX\t\t= \"in_hi_gadgetorder\";\n")
		  .Append("var LAYOUT_COL_PREFIX\t\t= '" + LAYOUT_COL_PREFIX + "';\n");
		  
		HTMLScript myScript = new HTMLScript("text/javascript");
		myScriptCollection.AddInnerHTMLElement(myScript);
		try
		{
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
		      log.Error(he,"PageListAlertnateView::DisplayJavascript The following error occured when trying to display the JavaScript: "
		    		  + he.getMessage());
		}

		//The external javascript file

		myScript = new HTMLScript("text/javascript");
		myScriptCollection.AddInnerHTMLElement(myScript);
		
		// The external script's URL is the configured portal JavaScript base URL with
		// alternatechangelayout.js appended directly, so the base is expected to end with a
		// separator.
		myScript.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "alternatechangelayout.js");
		return myScriptCollection;
	}
}
