/*
 * Builds the send-document pop-up as a single-column table. The table holds a title, an
 * explanatory line, a read-only text area with an opener link to the current card, a button that
 * closes the window, and a spacer row. The card ID comes from the directory model given to Init,
 * and the text comes from the owner's message bundle, so Init must run before Display.
 * DisplayJavascript supplies an OpenMailTo function that opens a mail client with a given body,
 * and SendDocPopUpDP adds it to the page.
 */
package com.lansadex.portalpages.browsing.directory.senddoc;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

public class SendDocPopUpView implements IView
{
    private static OpenLogger 	log						= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.senddoc.SendDocPopUpView");
    public static final String 	STR_MVC_CLASS_NAME		= "SendDocPopUpView";
    public static final String 	HTMLBUTTON_SEND			= "in_bu_Send";
    public static final String 	HTMLBUTTON_DONE			= "in_bu_Done";
    protected AActivitySpace 	m_asOwner;
    protected IDirModelRO 		m_model;

	/**
	 * Creates a new view
	 *
	 * @return The newly created view
	 */
	public Object Create()
	{
		return new SendDocPopUpView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

        try {
			// A failure reading the card ID lands in the catch below, like any other error while
			// building the table.
			int nCardID = m_model.GetCardID();

			HTMLTable myTable;
			myTable = new HTMLTable();
			result.AddInnerHTMLElement( myTable );
			myTable.SetStyleClass( PTStyleClass.DIALOGUE_BG );
			myTable.SetWidth("100%");
			myTable.SetBorder("0" );
			myTable.SetCellPadding( "5" );
			myTable.SetCellSpacing( "0" );

			HTMLTableRow myRow;
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell;
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			myCell.AddInnerHTMLString( m_asOwner.GetString(1514, "ptmsgs_portalbrowsingmsgs"));
			myCell.AddInnerHTMLElement( new HTMLBr() );

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			myCell.AddInnerHTMLString( m_asOwner.GetString(1515, "ptmsgs_portalbrowsingmsgs"));
			myCell.AddInnerHTMLElement( new HTMLBr() );

			HTMLTextArea myTextArea = null;
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetAlign("center");
			// The text area is 65 columns by 6 rows and read-only, so the link can be selected and
			// copied but not edited.
			myTextArea = new HTMLTextArea("65", "6");
			myTextArea.SetReadOnly(true);
			myCell.AddInnerHTMLElement(myTextArea);
			myTextArea.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// opener link to the card, shown for copying
			String strURL = PTOpenerLinks.GetOpenerURLOpenObjID(18, nCardID, 2, m_asOwner);
			myTextArea.AddInnerHTMLString( strURL );


			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// The constructor receives string 1512, but SetValue below then sets the button's
			// value from string 1511.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE,m_asOwner.GetString(1512, "ptmsgs_portalbrowsingmsgs"));
			myCell.AddInnerHTMLElement(myInput);
			myCell.SetAlign("center");
			myInput.SetValue(m_asOwner.GetString(1511, "ptmsgs_portalbrowsingmsgs"));
			myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT);
			// Clicking the button only closes the window; nothing is submitted.
			myInput.SetOnClick("window.close();");

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// This empty row has a fixed height of 150 and only adds space below the button.
			myCell.SetHeight("150");
            }
            catch (Exception e)
            {
        		// The error is logged with its detail and then rethrown as an XPException that
        		// carries a localized message and the original cause, so the caller never receives
        		// a partly built table.
        		log.Error(e, "SendDocPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
                throw new XPException(m_asOwner.GetString(1513, "ptmsgs_portalbrowsingmsgs"), e);
            }

		return result;
	}

	public HTMLScript DisplayJavascript()
	{
		HTMLScript	myScript;
		myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("function OpenMailTo(body)");
		sb.Append("{\n");
		// The body argument is appended to the mailto URI as it is; the function itself applies no
		// encoding.
		sb.Append("  window.open(\"mailto:?body=\" + body);");
		sb.Append("}\n");
		myScript.AddInnerHTMLString( sb.ToString() );
		return myScript;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Must be called before Display. The model has to be a directory model, or the cast throws a
	 * ClassCastException.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
        m_model = (IDirModelRO)model;
        m_asOwner = parent;

	}

}
