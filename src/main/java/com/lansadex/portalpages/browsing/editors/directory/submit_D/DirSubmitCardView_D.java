/*
 * Builds the HTML form for the step where a user gives the web address or file path of a card to
 * submit. Init stores the read-only directory model and the owning activity space, and Display
 * then asks that model for the default card-submit data source, whether it is a web source and
 * which URL to prefill. The web flag picks the label and hint strings and which named input is
 * rendered, so code that reads the posted form must look for the matching field name. Display
 * returns a begin comment, a three-column layout table and an end comment, in that order. Init
 * must run before Display, because both fields are only set there.
 */
package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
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

/**
 * The Card view is responsible for allowing a user to enter the web address or file path of the card to submit
 */
public class DirSubmitCardView_D implements IView
{
	/**
	 * Shared by all instances; Display writes to it only when building the HTML throws an
	 * HTMLException.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirSubmitCardView_D");

	/**
	 * Returned by GetName and written into the begin and end HTML comments that bracket this
	 * view's output.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirSubmitCardView_D";
	/**
	 * Posted field names: Display renders exactly one of these two inputs, chosen by whether the
	 * default data source is a web source.
	 */
	public static final String HTMLINPUT_WWWCardURL = "in_tx_CardURL";
	public static final String HTMLINPUT_FileCardURL = "in_fi_CardURL";
	
	/**
	 * Both fields stay null until Init runs, so calling Display first fails with a
	 * NullPointerException at the table summary line.
	 */
	private AActivitySpace m_asOwner;
	private IDirModelRO m_asModel;

	/**
	 * Creates a new instance for the factory.
	 */
	public Object Create()
	{
		// The new instance has no model or owner yet; the caller must pass it to Init before
		// Display.
		return new DirSubmitCardView_D();
	}

	/**
	 * Builds the whole form in one pass, reading the model three times (data source, web flag,
	 * URL) and the owner's localized string tables for every visible text.
	 */
	public HTMLElement Display()
	{
		//Uses a table for layout
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0");
		myTable.SetWidth("100%");
		myTable.SetCellPadding("1");
		myTable.SetCellSpacing("0");
	    // The summary text is looked up before the try block, so a failure here is not turned into
	    // the XPException below.
	    myTable.SetSummary(m_asOwner.GetString(1188,"ptmsgs_portalbrowsingmsgs")); //Summary
		
		//This HTMLElementCollection will hold the table.
		HTMLElementCollection result = new HTMLElementCollection();

		// Any HTMLException raised while adding rows is logged and rethrown as an XPException with
		// a localized message, so the caller never receives a half-built collection.
		try
		{
			//Begin our table.
			HTMLComment myComment = new HTMLComment("Begin: Display " + DirSubmitCardView_D.STR_MVC_CLASS_NAME);
			result.AddInnerHTMLElement(myComment);
			// Items are added to the collection in the order they render: begin comment, table,
			// and later the end comment.
			result.AddInnerHTMLElement(myTable);
			
			//Get the submit data source, which could be cgi or web
			int nDefaultDataSource = m_asModel.GetCardSubmitDataSource(); //Even if we support multiple data sources, this will be the default
			// The boolean decides every later branch: the instruction text, the hint text, the
			// input label, the input's name and its title.
			boolean bIsWebDataSource = m_asModel.IsWebDataSource(nDefaultDataSource); //Is this a web data source or CGI?
			
			//The URL we are going to drill to
			String strURL = m_asModel.GetCardSubmitURL(bIsWebDataSource);
			
			// Every row follows the same three-cell layout: an &nbsp; cell on each side as a
			// margin, with the content in the middle cell.
			HTMLTableRow myRow = new HTMLTableRow(); //Row 1
			myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myTable.AddInnerHTMLElement(myRow);
			
			HTMLTableCell myCell = new HTMLTableCell(); //Row 1, Cell 1
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
			
			myCell = new HTMLTableCell(); //Row 1, Cell 2
			myRow.AddInnerHTMLElement(myCell);
			
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The heading text is the same for web and non-web sources.
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1756,"ptmsgs_portalbrowsingmsgs"));
			
			myCell = new HTMLTableCell(); //Row 1, Cell 3
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");

			myRow = new HTMLTableRow(); //Row 2
			myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myTable.AddInnerHTMLElement(myRow);
			
			myCell = new HTMLTableCell(); //Row 2, Cell 1
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
			
			myCell = new HTMLTableCell(); //Row 2, Cell 2
			myRow.AddInnerHTMLElement(myCell);
			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(bIsWebDataSource ? m_asOwner.GetString(1757,"ptmsgs_portalbrowsingmsgs") :
															m_asOwner.GetString(1758,"ptmsgs_portalbrowsingmsgs"));
			
			myCell = new HTMLTableCell(); //Row 2, Cell 3
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The help link sits in the right-hand cell of the second row, with an &nbsp; after it
			// as padding from the edge.
			myCell.SetAlign("right");

			HTMLAnchor helpAnchor = HTMLConstructHelpers.GetHelpAnchor(m_asOwner);
			// The help link's keyboard access key comes from a separate quick-key string table,
			// not the browsing messages table.
			helpAnchor.SetAccessKey(m_asOwner.GetString(11, "ptmsgs_portal508quickkeymsgs")); //Help Access Key
			myCell.AddInnerHTMLElement(helpAnchor);
			myCell.AddInnerHTMLString("&nbsp;");
			
			myRow = new HTMLTableRow(); //Row 3
			myTable.AddInnerHTMLElement(myRow);
			
			myCell = new HTMLTableCell(); //Row 3, Cell 1
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
			
			myCell = new HTMLTableCell(); //Row 3, Cell 2
			myRow.AddInnerHTMLElement(myCell);
			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.LIST_ITALIC_TEXT);
			// The italic hint text is chosen by the same web flag as the instruction text above
			// it.
			mySpan.AddInnerHTMLString(bIsWebDataSource ? m_asOwner.GetString(79, "ptmsgs_portalbrowsingmsgs") :
															m_asOwner.GetString(78, "ptmsgs_portalbrowsingmsgs"));
			
			myCell = new HTMLTableCell(); //Row 3, Cell 3
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
			
			// This spacer counts as row 4, which is why the next row is labelled Row 5.
			myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(3,20));
			
			myRow = new HTMLTableRow(); //Row 5
			myTable.AddInnerHTMLElement(myRow);
			
			myCell = new HTMLTableCell(); //Row 5, Cell 1
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
			
			myCell = new HTMLTableCell(); //Row 5, Cell 2
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
			// The label sits directly above the input cell in row 6, and its text depends on the
			// data source.
			myCell.AddInnerHTMLString(bIsWebDataSource ? m_asOwner.GetString(1759,"ptmsgs_portalbrowsingmsgs") :
														m_asOwner.GetString(1760,"ptmsgs_portalbrowsingmsgs"));
			
			myCell = new HTMLTableCell(); //Row 5, Cell 3
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");

			myRow = new HTMLTableRow(); //Row 6
			myTable.AddInnerHTMLElement(myRow);
			
			myCell = new HTMLTableCell(); //Row 6, Cell 1
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
			
			myCell = new HTMLTableCell(); //Row 6, Cell 2
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			
			HTMLInput myInput;
			
			// A web source gets a text box named HTMLINPUT_WWWCardURL; otherwise the input is
			// named HTMLINPUT_FileCardURL, and the user's entry is posted under that name.
			if (bIsWebDataSource) //The input for the URL depends on whether we are using browse for a web data source
				myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_WWWCardURL, m_asOwner.GetString(76, "ptmsgs_portalbrowsingmsgs")); 
			else
				myInput = new HTMLInput(3, HTMLINPUT_FileCardURL, m_asOwner.GetString(77,"ptmsgs_portalbrowsingmsgs"));
				
			myCell.AddInnerHTMLElement(myInput);
			// The box shows 50 characters. Users can type at most 1020, and the box starts filled
			// with the URL taken from the model.
			myInput.SetSize(50);
			myInput.SetValue(strURL);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetMaxLength(1020);
			// The title repeats the string that was passed as the input's third constructor
			// argument in the matching branch.
			myInput.SetTitle(bIsWebDataSource ? m_asOwner.GetString(76, "ptmsgs_portalbrowsingmsgs") :
			                                    m_asOwner.GetString(77,"ptmsgs_portalbrowsingmsgs")); 
			
			myCell = new HTMLTableCell(); //Row 6, Cell 3
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
						
			// This spacer counts as row 7, so the button bar is Row 8.
			myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(3,40));

			myRow = new HTMLTableRow(); //Row 8
			myTable.AddInnerHTMLElement(myRow);
			// The button bar uses the banner background, and its cells are fixed at height 40.
			myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			
			myCell = new HTMLTableCell(); //Row 8, Cell 1
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetHeight("40");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");

			myCell = new HTMLTableCell(); //Row 8, Cell 2
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetHeight("40");
			myCell.SetAlign("center");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			
			// Three submit buttons post back to the same page; their names tell the handler which
			// button was pressed. Each button has its own caption, access key and title from the
			// string tables.
			myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_37", ""); 
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1140,"ptmsgs_portalbrowsingmsgs"));
			myInput.SetAccessKey(m_asOwner.GetString(36, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetTitle(m_asOwner.GetString(37, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
			// An &nbsp; separates adjacent buttons, and none follows the last one.
			myCell.AddInnerHTMLString("&nbsp;");
			
			myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_27", ""); 
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(81,"ptmsgs_portalbrowsingmsgs"));
			myInput.SetAccessKey(m_asOwner.GetString(26, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetTitle(m_asOwner.GetString(28, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");

			myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_28", ""); 
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(82,"ptmsgs_portalbrowsingmsgs"));
			myInput.SetAccessKey(m_asOwner.GetString(27, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetTitle(m_asOwner.GetString(29, "ptmsgs_portal508quickkeymsgs"));
			myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
			
			myCell = new HTMLTableCell(); //Row 8, Cell 3
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");

			// The closing comment is added only on success, so it pairs with the begin comment.
			myComment = new HTMLComment("End: Display " + DirSubmitCardView_D.STR_MVC_CLASS_NAME);
			result.AddInnerHTMLElement(myComment);
			
			return result;
		}
		catch (HTMLException he)
		{
			// The original exception is kept as the cause of the XPException, so its stack trace
			// is preserved beyond this log entry.
			log.Error(he, "DirSubmitCardView_D::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
			throw new XPException(m_asOwner.GetString(80, "ptmsgs_portalbrowsingmsgs"), he);
		}
	}

	/**
	 * This view adds no client script, so callers receive null here.
	 */
	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		// The model must be an IDirModelRO, or the cast throws ClassCastException.
		m_asModel = (IDirModelRO)model;
		m_asOwner = parent;
	}
}
