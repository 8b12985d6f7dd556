package com.lansadex.portalpages.common.areyousure;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portalpages.common.helpers.ViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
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

/**
 * AYSMessageView - message area of the Are You Sure page
 * MvC component - View.
 */
public class AYSMessageView implements IView {	
	// logging values
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.areyousure.AYSMessageView");
	
	// mvc value
	public static final String	STR_MVC_CLASS_NAME	= "AYSMessageView";
	/**
	 * Form names of the OK and Cancel buttons in the last row.
	 */
	public static final String	HTMLBUTTON_CANCEL	= "in_bu_Cancel";
	public static final String	HTMLBUTTON_OK	= "in_bu_Ok";
	
	// View model object
	private	AreYouSureAS		m_asOwner;
	private IAYSModelRO		m_model;
	
	/**
	 * Creates a new instance of this view.
	 */
	public Object Create() {
		return new AYSMessageView();
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
	 */
	public HTMLElement Display() {
		// initialise result
		HTMLElementCollection result = new HTMLElementCollection();

		// 'try' to create HTML display from Model
		try {
			XPArrayList xpalMessages;
			
			// Create the main table for displaying the main view.
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("90%");
			myTable.SetAlign("center");
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myTable.SetSummary(m_asOwner.GetString(494, "ptmsgs_portalcommonmsgs"));
			
			// Start a new row
			HTMLTableRow myRow = ViewHelper.AddRow(myTable);
			HTMLTableCell myCell = ViewHelper.AddCell(myRow,"1");
			myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
			myCell.SetNoWrap(false);
			HTMLSpan mySpan = ViewHelper.AddSpanToCell(myCell);
			mySpan.SetStyleClass(PTStyleClass.DIALOGUE_HEADER);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(25, "ptmsgs_portalcommonmsgs"));
			// The message sections follow in a fixed order: errors, top-level messages, actions,
			// warnings, recommendations. A section with no messages of its type adds nothing.
			AddLineBreaks(myCell, 2);

			// Display messages
			xpalMessages = m_model.GetMessages();

			// Firstly display errors.
			myCell.AddInnerHTMLElement(DisplayMessages(m_asOwner.GetString(718, "ptmsgs_portalcommonmsgs"), null, xpalMessages, AYSMessage.AYSTYPE_ERROR));
			
			// ... and any the general top-level messages.
			myCell.AddInnerHTMLElement(DisplayMessages(null, null, xpalMessages, AYSMessage.AYSTYPE_TOPLEVEL));
			
			// Show the Action messages
			myCell.AddInnerHTMLElement(DisplayMessages(m_asOwner.GetString(4, "ptmsgs_portalcommonmsgs"), m_asOwner.GetString(5, "ptmsgs_portalcommonmsgs"), xpalMessages, AYSMessage.AYSTYPE_ACTION));
			
			// Show the Warning messages
			myCell.AddInnerHTMLElement(DisplayMessages(m_asOwner.GetString(6, "ptmsgs_portalcommonmsgs"), m_asOwner.GetString(7, "ptmsgs_portalcommonmsgs"), xpalMessages, AYSMessage.AYSTYPE_WARNING));

			// Show the Recommendation messages
			myCell.AddInnerHTMLElement(DisplayMessages(m_asOwner.GetString(8, "ptmsgs_portalcommonmsgs"), m_asOwner.GetString(9, "ptmsgs_portalcommonmsgs"), xpalMessages, AYSMessage.AYSTYPE_RECOMMENDATION));
			
			// Start a new row
			myRow = ViewHelper.AddRow(myTable);
			myCell = ViewHelper.AddCell(myRow,"1");
			myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
			myCell.SetNoWrap(false);
			mySpan = ViewHelper.AddSpanToCell(myCell);
			mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
			HTMLB myB = new HTMLB();
			mySpan.AddInnerHTMLElement(myB);
			myB.AddInnerHTMLString(m_asOwner.GetString(0, "ptmsgs_portalcommonmsgs"));
			// These two breaks are added to the outer collection, after the table, not inside this
			// row.
			AddLineBreaks(result, 2);

			// Start a new row
			myRow = ViewHelper.AddRow(myTable);
			myCell = ViewHelper.AddCell(myRow,"1");
			myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
			myCell.SetNoWrap(false);
			mySpan = ViewHelper.AddSpanToCell(myCell);
			mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
			// OK calls onOK, which is defined in DisplayJavascript; both must keep the same name.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_OK, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(694, "ptmsgs_portalcommonmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			myInput.SetOnClick("onOK();");
			myCell.AddInnerHTMLString("&nbsp;&nbsp;");
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(693, "ptmsgs_portalcommonmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// Cancel closes the window without posting anything back to the opener.
			myInput.SetOnClick("top.close();");
			AddLineBreaks(myCell, 2);
		} 
		catch (Exception e) {
			// if anything went wrong throw an XPException so error page is displayed
			log.Error(e, "Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The cause is kept in the rethrown exception; the user sees only the localised
			// message.
			throw new XPException(m_asOwner.GetString(10, "ptmsgs_portalcommonmsgs"), e);
		}

		return result;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
	 */
	public HTMLScript DisplayJavascript() {

		// create script element
		HTMLScript myScript = new HTMLScript("text/javaScript");

		// 'try' to create JavaScript from Model
		try {
			// create new string builder to hold any javascript we create
			XPStringBuilder sb = new XPStringBuilder(200);

			// add the onOK method to the javascript. 
			sb.Append("function onOK()\n{\n" +
					"  top.opener.postToSelf('27');\n" +
					" top.close();\n}\n");
			
			// add javascript meathods to our script object
			myScript.AddInnerHTMLString(sb.ToString());
		} 
		catch (HTMLException he) {
			// write error to log
			log.Error(he, "DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
		}

		// onOK posts action 27 to the opener and then closes the window. If building the script
		// fails, the error is only logged and the script element is returned as is, so the page
		// still renders.
		return myScript;
	}

	/**
	 * Create the HTML for the messages that we display.
	 * 
	 * @param strTitle - String - The title of the section of messages
	 * @param strSubTitle - String - The sub-title of the section of messages
	 * @param xpalMessages - XPArrayList of AYSMessages to display
	 * @param nAYSMessageTypeToDisplay - int - The message type that we want to display
	 * @return HTMLElement - the section, or an empty collection if no message of that type exists
	 */
	public HTMLElement DisplayMessages(String strTitle, String strSubTitle, XPArrayList xpalMessages, int nAYSMessageTypeToDisplay){
		// initialise result
		HTMLElementCollection result = new HTMLElementCollection();
		// Each call scans the whole list, so the list is walked once for every section shown.
		IXPEnumerator xpeMessages = xpalMessages.GetEnumerator();
		boolean bFoundAMessage = false;

		// Create the HTML
		HTMLSpan mySpan = new HTMLSpan();
		result.AddInnerHTMLElement(mySpan);
		// Only the error and warning sections get alert styles on their heading span; all other
		// types use plain dialogue text.
		switch (nAYSMessageTypeToDisplay){
			case AYSMessage.AYSTYPE_ERROR:
				mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
				break;
			case AYSMessage.AYSTYPE_WARNING:
				mySpan.SetStyleClass(PTStyleClass.ALERT_WARNING_TEXT);
				break;
			default:
				mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
				break;
		}
		// A blank title or subtitle is left out. The top-level section passes null for both, so it
		// shows messages only.
		if(ModelHelper.IsBlankString(strTitle)==false){
			HTMLB myB = new HTMLB();
			mySpan.AddInnerHTMLElement(myB);
			myB.AddInnerHTMLString(strTitle);
			AddLineBreaks(mySpan, 1);
		}
		if(ModelHelper.IsBlankString(strSubTitle)==false){
			mySpan.AddInnerHTMLString(strSubTitle);
			AddLineBreaks(mySpan, 2);
		}
		while (xpeMessages.MoveNext()){
			AYSMessage aysmCurrent = (AYSMessage)xpeMessages.GetCurrent();
			if (nAYSMessageTypeToDisplay == aysmCurrent.m_nMessageType){
				result.AddInnerHTMLElement(DisplayMessage(aysmCurrent));
				bFoundAMessage = true;
			}
		}
		AddLineBreaks(result, 1);
		// The heading is always built, but it is thrown away when no message matched. An empty
		// section therefore leaves no orphan title.
		if (bFoundAMessage==true){
			return result;
		}
		else {
			return new HTMLElementCollection();
		}
	}

	/**
	 * Create the HTML for one AYSMessage
	 * 
	 * @param aysmIn - AYSMessage
	 * @return HTMLElement
	 */
	public HTMLElement DisplayMessage(AYSMessage aysmIn){
		// initialise result
		HTMLElementCollection result = new HTMLElementCollection();
		
		// Create the HTML
		HTMLSpan mySpan = new HTMLSpan();
		result.AddInnerHTMLElement(mySpan);
		
		// Modify the setup of the HTML span based on the message type that we need
		switch (aysmIn.m_nMessageType){
			case AYSMessage.AYSTYPE_ERROR:
				mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
				mySpan.AddInnerHTMLElement(GetHTMLForIcon(PTImageType.ICON_ERROR));
				mySpan.AddInnerHTMLString("&nbsp;");
				break;
			case AYSMessage.AYSTYPE_RECOMMENDATION:
				mySpan.AddInnerHTMLElement(GetHTMLForIcon(PTImageType.ICON_INFORMATION));
				mySpan.AddInnerHTMLString("&nbsp;");
				break;
			case AYSMessage.AYSTYPE_WARNING:
				mySpan.SetStyleClass(PTStyleClass.ALERT_WARNING_TEXT);
				mySpan.AddInnerHTMLElement(GetHTMLForIcon(PTImageType.ICON_WARNING));
				mySpan.AddInnerHTMLString("&nbsp;");
				break;
		}
		// With encoding off, the text is inserted as raw HTML, so any markup in it is rendered.
		if (aysmIn.m_bHTMLEncode==true){
			mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(aysmIn.m_strMessage));
		}else{
			mySpan.AddInnerHTMLString(aysmIn.m_strMessage);
		}
		AddLineBreaks(result, 1);
		return result;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Called when view is added to the activity space on construction
	 * provides reference to model & owning activity space
	 */
	public void Init(IModelRO model, AActivitySpace parent) {
		// retain reference to model
		m_model = (IAYSModelRO) model;
		
		// cast parent to owning activity space and retain reference
		m_asOwner = (AreYouSureAS) parent;
	}
	
	/**
	 * Add required number of line breakes to the given HTMLElement
	 * 
	 * @param myElement - Add line break to this HTMLElement
	 * @param nNumBreaks - Number of line breaks to add
	 */
	protected void AddLineBreaks(HTMLElement myElement, int nNumBreaks){
		int nIndex = 0;
		HTMLBr myBr = null;
		// A count of zero or less adds no breaks.
		for (nIndex = 0; nIndex < nNumBreaks ; nIndex++){
			myBr = new HTMLBr();
			myElement.AddInnerHTMLElement(myBr);
		}
	}
	
	/**
	 * Gets the image element for the given icon, with empty alt text and
	 * absmiddle alignment.
	 * @param _imgRowIcon - One of the PTImageType.ICON_x from PTImageType.
	 * @return - HTMLImg
	 */
	protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon)
	{
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		// The alt text is empty, so screen readers skip the icon and the message text carries the
		// meaning.
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		return myImage;
	}
}
