/*
 * Renders the rename-category page as an HTML tree. The page has a title bar with a Done button,
 * instructional text, a header naming the profile page, and a striped list of profile sections.
 * Display stacks tables built by three private helpers, which read the "EODPortletPrefs" and
 * "storageProfileSectionList" models through m_asOwner. Each section link reposts to
 * EODPortletPrefsRepostControl with action POSTTOSELF_ACTION_RENAMECTG_OPEN and the section's row
 * index. That index only picks the right section if the list model's order is unchanged when the
 * repost is handled. DisplayJavascript emits OnDone, which hands control back to the opener
 * window, and a helper that opens a named pop-up.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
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

public class EODPortletPrefsRenameCtgView extends EditorView
{
	/**
	 * Shared static logger, written to only on the error paths of Display and DisplayJavascript.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs.EODPortletPrefsRenameCtgView");

	/**
	 * Returned by GetName, and the same string that GetListHtml sends as in_hi_page and that the
	 * repost control's rename done and cancel cases redirect to as the display page.
	 */
	public static String STR_MVC_CLASS_NAME = "EODDisplayPrefsRenameCtg";

	/**
	 * Name of the Done input created in Display; its click runs OnDone from DisplayJavascript.
	 */
	public static final String HTMLBUTTON_DONE      = "in_bu_done";
	public static final String HTMLBUTTON_CANCEL    = "in_bu_cancel";

	/* ******************************************************
		Constructor
	****************************************************** */
	/**
	 * EODPortletPrefsRenameCtgView's Constructor.
	 */
	public EODPortletPrefsRenameCtgView()
		{
		super(); 
		}

	/**
	 * Creates the object.
	 *
	 * @return A reference to the newly constructed object
	 */
	public Object Create()
		{
		//crate a new object
		return new EODPortletPrefsRenameCtgView();
		}

	/* ******************************************************
		Function:       Display

		Purpose:        Display the page
	****************************************************** */
	/**
	 * Displays the view.
	 * 
	 * @return an HTM element collection contaning the view html.
	 */
	@Override
	public HTMLElement Display()
		{
		HTMLTableRow	 	myRow;
		HTMLTableCell 		myCell;
		// Top-level elements are appended in order: begin marker, title-bar table, body table, end
		// marker.
		HTMLElementCollection result = new HTMLElementCollection();
		try
			{
			HTMLComment debugInfo = new HTMLComment("Begin: Display EODPortletPrefsRenameCtgView"); 
			result.AddInnerHTMLElement(debugInfo);

			// Title bar: localized title in the left cell, Done button in the right cell, on the
			// dialogue background row.
			HTMLTable myTable = new HTMLTable();  
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
	
			myRow = new HTMLTableRow();  
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);
	
			myCell = new HTMLTableCell();  
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("left");
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
	
			HTMLSpan mySpan = new HTMLSpan();  
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			// LOCALIZE
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1015, "ptmsgs_portaladminmsgs"));
	
			myCell = new HTMLTableCell();  
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("right");
			// A button-type input rather than submit, so pressing it posts nothing itself and only
			// runs the OnDone script.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			myInput.SetOnClick("OnDone();");
		
			// Body table with a single cell; instructions, a spacer, the directory header and the
			// section list are stacked into it in that order.
			myTable = new HTMLTable();  
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("10");
			myTable.SetCellSpacing("0");
	
			myRow = new HTMLTableRow();  
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();  
			myRow.AddInnerHTMLElement(myCell);
	
			debugInfo = new HTMLComment("Start Instructional Text");
			myCell.AddInnerHTMLElement(debugInfo);
			myCell.AddInnerHTMLElement(GetInstructionalHtml());
	
			myCell.AddInnerHTMLElement(GetShortSpacerTable());
	
			debugInfo = new HTMLComment("Start Dir Header");
			myCell.AddInnerHTMLElement(debugInfo);
			myCell.AddInnerHTMLElement(GetDirHeaderHtml());
	
			debugInfo = new HTMLComment("Start Categories List");
			myCell.AddInnerHTMLElement(debugInfo);
			myCell.AddInnerHTMLElement(GetListHtml());
	
			debugInfo = new HTMLComment("End: Display EODPortletPrefsRenameCtgView");	
			result.AddInnerHTMLElement(debugInfo);
			}
		catch (Exception e)
			{
			// Any exception while building, including a failed model lookup or cast, is logged and
			// rethrown wrapped in XPException with a localized message, so callers never receive a
			// partly built collection.
			log.Error(e, "EODPortletPrefsRenameCtgView::Display An error occured when trying to display the HTML.");
			// LOCALIZE
			throw new XPException(m_asOwner.GetString(1018, "ptmsgs_portaladminmsgs"),e);
			}
		return result;
		}

	/* ******************************************************
		Function:       GetInstructionalHtml	

		Purpose:        Builds the help text table
	****************************************************** */
	private HTMLElement GetInstructionalHtml()
		{    
		HTMLTableRow 	 myRow;
		HTMLTableCell 	 myCell;

		// One-row gray table holding only the localized instructional string.
		HTMLTable myTable = new HTMLTable();  
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		
		myRow = new HTMLTableRow();  
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.DIALOGUE_GRAY_BG);
	
		myCell = new HTMLTableCell();  
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
	
		// LOCALIZE
		myCell.AddInnerHTMLString(m_asOwner.GetString(2361, "ptmsgs_portaladminmsgs"));

		return myTable;
		}

	/* ******************************************************
		Function:       GetDirHeaderHtml	
		Purpose:        Builds the header showing the profile page name
	****************************************************** */
	private HTMLElement GetDirHeaderHtml()
		{
		HTMLTableRow 	 myRow;
		HTMLTableCell 	myCell;

		HTMLTable myTable = new HTMLTable();		
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		myRow = new HTMLTableRow();  
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.DIALOGUE_HEADER_BG);
	
		myCell = new HTMLTableCell();  
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
	
		HTMLSpan mySpan = new HTMLSpan();  
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.DIALOGUE_SUBHEAD);				

		// Casts whatever model is registered as "EODPortletPrefs"; a model not implementing
		// IEODPortletPrefsModelRO throws ClassCastException, which Display catches and rewraps.
		IEODPortletPrefsModelRO mainModel = (IEODPortletPrefsModelRO) m_asOwner.GetModel("EODPortletPrefs");
		// The page name is HTML-encoded before being placed into the localized format string, so
		// markup in a name shows as text.
		String strName = mainModel.GetProfilePage().GetName();
		// LOCALIZE
		mySpan.AddInnerHTMLString(
				XPResourceManager.FormatMessage(m_asOwner.GetString(2362, "ptmsgs_portaladminmsgs"),
							XPHttpUtility.HtmlEncode(strName))); 

		return myTable;
		}

	/* ******************************************************
		Function:       GetListHtml	
	
		Purpose:        Builds the list of profile sections, each linking to the rename pop-up
	****************************************************** */
	private HTMLElement GetListHtml()
		{
		HTMLTableRow    myRow;
		HTMLTableCell   myCell;
	
		// Outer one-cell table wrapping an inner table that holds a header row followed by one row
		// per profile section.
		HTMLTable myTable = new HTMLTable();  
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		
		myRow = new HTMLTableRow();  
		myTable.AddInnerHTMLElement(myRow);

		myCell = new HTMLTableCell();  
		myRow.AddInnerHTMLElement(myCell);
		// Create the table for the list.
	
		HTMLTable mySubTable = new HTMLTable();
		myCell.AddInnerHTMLElement(mySubTable);   
		mySubTable.SetWidth("100%");
		mySubTable.SetBorder("0");
		mySubTable.SetCellPadding("5");
		mySubTable.SetCellSpacing("0");
	
		// create the header.
		myRow = new HTMLTableRow();  
		mySubTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
	
		myCell = new HTMLTableCell();  
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetNoWrap(true);
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.SetHeight("20");
		myCell.AddInnerHTMLString(m_asOwner.GetString(1347, "ptmsgs_portaladminmsgs"));	
	
	
		// Row styles alternate starting from LIST_ITEM_TWO_BG: rows 0, 2 and 4 get TWO and rows 1
		// and 3 get ONE.
		PTStyleClass listStyle = PTStyleClass.LIST_ITEM_TWO_BG;
	
		EODPortletPrefsProfileSectionListModel profilePageModel = (EODPortletPrefsProfileSectionListModel)m_asOwner.GetModel("storageProfileSectionList");	
		PTGrowableSortedArrayWrapper arProfileSections = profilePageModel.GetItems();

		// An empty section list leaves the inner table with just its header row.
		for (int indSection = 0; indSection < arProfileSections.GetCount(); indSection ++)
				{
				// Column 2 of each row holds the section ID and column 3 its display name; the
				// repost control reads column 2 the same way.
				Object objSectionID = arProfileSections.GetItem(indSection, 2);
				Object objSectionName = arProfileSections.GetItem(indSection, 3);
			
				// extract the data
				@SuppressWarnings("unused")
				int nSectionID = XPConvert.ToInteger(objSectionID);
				String strSectionName = XPConvert.ToString(objSectionName);
			
				// create a row.
				myRow = new HTMLTableRow();	
				mySubTable.AddInnerHTMLElement(myRow);
				myRow.SetStyleClass(listStyle);

				// add the section name.
				myCell = new HTMLTableCell();	
				myRow.AddInnerHTMLElement(myCell);
				myCell.SetNoWrap(true);
				myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

				// create the invocation. 
				ASURL myPopUp = new ASURL(m_asOwner);   	
				// The link targets the "EODDisplayPrefsLocNames" display page through the repost
				// control. For action POSTTOSELF_ACTION_RENAMECTG_OPEN the control calls
				// ActionOnRepost_RenameCtg with the posted form data. in_hi_PassthruArgs carries
				// the row index rather than the section ID, so the third row sends "2".
				myPopUp.SetLinkGetCachedSpace(m_asOwner);
				myPopUp.SetDisplayPage("EODDisplayPrefsLocNames");   
				myPopUp.SetControl(EODPortletPrefsRepostControl.STR_MVC_CLASS_NAME);
				myPopUp.AddControlArgument("in_hi_page", "EODDisplayPrefsRenameCtg");
				myPopUp.AddControlArgument("in_hi_PostToSelf", XPConvert.ToString(EODPortletPrefsRepostControl.POSTTOSELF_ACTION_RENAMECTG_OPEN));
				// parameters for on-page invocation of -postToSelf-.
				myPopUp.AddControlArgument("in_hi_PassthruArgs", XPConvert.ToString(indSection));
				String url = myPopUp.GetURLAsString();	
				HTMLAnchor myAnchor = new HTMLAnchor(url);
				myCell.AddInnerHTMLElement(myAnchor);
				// The section name is HTML-encoded so it renders as literal link text.
				myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strSectionName));
				
				// update the style.
				if (listStyle.equals(PTStyleClass.LIST_ITEM_TWO_BG))
					listStyle = PTStyleClass.LIST_ITEM_ONE_BG;
				else
					listStyle = PTStyleClass.LIST_ITEM_TWO_BG;
				}

		return myTable;
		}	

	/* ******************************************************
		Function:       DisplayJavascript		
		Purpose:        Displays the javascript required by the form
	******************************************************	*/
	@Override
	public HTMLScript DisplayJavascript()
		{
		// On an HTMLException the error is only logged, and the script is returned with whatever
		// text was already added.
		HTMLScript myScript = new HTMLScript("text/javaScript");
		try
	    {        
			XPStringBuilder sb = new XPStringBuilder(200);
			//the done function
			sb.Append("function OnDone()\n");
			sb.Append("{\n");
			// OnDone calls postToSelf with 6 on window.opener and then closes itself, so it only
			// works when this page was opened by a window that defines postToSelf.
			sb.Append("   window.opener.").Append("postToSelf").Append("(").Append(6).Append(");\n");        
			sb.Append("   window.close();\n");
			sb.Append("}\n");             
			myScript.AddInnerHTMLString(sb.ToString());
			// add the function that opens the pop up.
			myScript.AddInnerHTMLString(GetOpenJS());  
		    }
		catch (HTMLException he)
		    {
		    log.Error(he, "EODPortletPrefsRenameCtgView::DisplayJavascript An error occured when trying to display the JavaScript.");
	    	}	
	    return myScript;
		}

	public String GetName()
		{
		return STR_MVC_CLASS_NAME;
		}

	private String GetOpenJS()
		{
		XPStringBuilder sb = new XPStringBuilder(100);
	
		sb.Append("function Open(url)\n");
		sb.Append("{\n");
		// The window name is fixed, so repeated calls load into the same 600x400 pop-up instead of
		// opening another one.
		sb.Append("    window.open(url, '_EODDisplayPrefsRenameCtgView_DP', 'scrollbars=yes,location=no,menubar=no,height=400,width=600');\n");
		sb.Append("}\n");
		return sb.ToString(); 
		}
	}
