/*
 * Builds the pop-up dialog for creating an invitation link. Display renders a table with a name
 * box, an invitation count box, a date picker and Done/Cancel buttons, filled from the invitation
 * code list model. DisplayJavascript emits the client functions that the Done button calls. Init
 * must run first, because both rendering methods read localized strings from the owning activity
 * space and cast the model to IInvCodeListModelRO. Input names, the date picker component name
 * DP_One and the JavaScript function names are shared between the markup and the script, so each
 * must match in both methods.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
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

public class NewLinkPopUpView implements IView{
	//Logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.sendinvitation.NewLinkPopUpView");
	
	//Name of the View
	static final public String STR_MVC_CLASS_NAME = "NewLinkPopUpView";
	/**
	 * Input names are reused in DisplayJavascript as document.mainform.<name>, so renaming one
	 * here changes both the markup and the client checks together.
	 */
	static final public String HTMLBUTTON_DONE = "in_bu_Done";
	static final public String HTMLBUTTON_CANCEL = "in_bu_Cancel";
	static final public String HTMLINPUT_NAME = "in_tx_Name";
	static final public String HTMLINPUT_NOI = "in_tx_NumOfInv";
	
	/**
	 * These function names are emitted by DisplayJavascript, but the Done button's onclick uses
	 * the literal OnDone(), which has to stay equal to JS_ON_DONE.
	 */
	static final public String JS_ON_DONE = "OnDone";  // nolocalize
	static final public String JS_VALIDATE_NAME = "CheckName";  // nolocalize
	static final public String JS_VALIDATE_NOI = "CheckNumberOfInvite";  // nolocalize
	static final public String JS_VALIDATE_DATE = "CheckExprDate";  // nolocalize
	
    /**
	* Owning activity space
	*/
	protected AActivitySpace m_asOwner;
			
	/**
	 * Reference to Model object to be used.
	 */
	protected IModelRO m_model;		
	
	   /**
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCObject#Create()
     */
    public Object Create() {
        return new NewLinkPopUpView();
    }    
	
    /**
     * Display View in Pop Up html window
     */
	public HTMLElement Display() {
		// Collects the dialog table. On any exception the partial result is discarded, the error
		// is logged, and an XPException with a localized message is thrown instead.
		HTMLElementCollection result = new HTMLElementCollection();
		try {
			HTMLTable myTable;
			HTMLTableRow myRow;
			HTMLTableCell myCell;
			HTMLSpan mySpan;
			HTMLInput myInput;

			myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
			myTable.SetWidth("535");  // no localize
			myTable.SetHeight("270");  // no localize
			myTable.SetBorder("0");  // no localize
			myTable.SetCellPadding("5");  // no localize
			myTable.SetCellSpacing("0");  // no localize

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetColSpan("2");
			myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1302, "ptmsgs_portaladminmsgs"));
                        
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1303, "ptmsgs_portaladminmsgs"));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			// Prefilled with the model's current invitation code name; SetValue replaces the empty
			// initial value given to the constructor.
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_NAME, "");  // no localize
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue(((IInvCodeListModelRO)m_model).GetInvitationCodeName());
			myInput.SetSize(40);

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1304, "ptmsgs_portaladminmsgs"));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			// Prefilled with the model's invitation count, which CheckNumberOfInvite later
			// requires to parse as an integer of at least 1.
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_NOI, "");  // no localize
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue(((IInvCodeListModelRO)m_model).GetNumberOfInvitations());
			myInput.SetSize(5);

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1305, "ptmsgs_portaladminmsgs"));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			// The picker markup comes from the model's manager under component name DP_One, the
			// same name DisplayJavascript uses to find the date input it validates.
			JSDatePickerMgr ptDatePickerMgr = ((IInvCodeListModelRO)m_model).GetDatePickerControlManager();
			myCell.AddInnerHTMLElement(ptDatePickerMgr.GetComponentHTML("DP_One"));
			
			// Client-side settings for the picker object varName_DP_One, placed after the picker
			// markup in the same cell. minYearChoice is computed from the browser's clock when the
			// page loads.
			HTMLScript datePickerScript = new HTMLScript("text/javaScript");
			final String DATEPICKER_JS_VAR = "varName_DP_One."; // no localize
			datePickerScript.AddInnerHTMLString(DATEPICKER_JS_VAR + "disablePastDates = true;");
			datePickerScript.AddInnerHTMLString(DATEPICKER_JS_VAR + "disableToday = true;");
			datePickerScript.AddInnerHTMLString(DATEPICKER_JS_VAR + "minYearChoice = new Date().getFullYear();");
			myCell.AddInnerHTMLElement(datePickerScript);			
                        
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetColSpan("2");
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE, m_asOwner.GetString(1306, "ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1299, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// Runs the generated OnDone, which posts back only when all three checks pass.
			myInput.SetOnClick("OnDone();");  // no localize
			myCell.AddInnerHTMLString("&nbsp;");  // no localize
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, m_asOwner.GetString(1307, "ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetValue(m_asOwner.GetString(1300, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// Cancel closes the pop-up on the client without posting anything back.
			myInput.SetOnClick("window.close();");  // no localize

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetColSpan("2");
			// An empty full-height row that takes up any table height left over below the buttons.
			myCell.SetHeight("100%");  // no localize

		} catch (Exception e) {
			log.Error(e,"NewLinkPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1301, "ptmsgs_portaladminmsgs"), e);
		}
        return result;
	}
	
	    /**
	     * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
	     */
	    public HTMLScript DisplayJavascript() {
	        // Builds four JavaScript functions into one script element. If an HTMLException occurs
	        // it is only logged, and the functions already added are returned.
	        HTMLScript myScript = new HTMLScript("text/javaScript");  // no localize

	        try {
	        	XPStringBuilder sb = new XPStringBuilder(200);
	        	
	        	sb.Append("function " + JS_ON_DONE + "()\n");  // no localize
		        sb.Append("{\n"); // no localize
		        // The && operator short-circuits, so the checks run in the order name, count,
		        // date, and only the first failing one shows its alert.
		        sb.Append("  if ( " + JS_VALIDATE_NAME + "() && " + JS_VALIDATE_NOI + "() && " + JS_VALIDATE_DATE + "() ) { \n");  // no localize  // no localize  // no localize
		        // Sets the page to show after the post, then calls postToSelf with
		        // POSTTOSELF_ACTION_ADD (30). SendInvitationRepostControl.PerformAction handles
		        // that action by adding rows to InvCodesListModel and recording success or the
		        // error message on SendInvitationModel.
		        sb.Append("  	document.mainform.in_hi_page.value = 'CreateInvCodeDP';\n");  // no localize  // no localize  // no localize
		        sb.Append("  	postToSelf(" + SendInvitationRepostControl.POSTTOSELF_ACTION_ADD + ");\n");  // no localize  // no localize  // no localize
		        sb.Append("  }\n");  // no localize
		        sb.Append("}\n");  // no localize
		        myScript.AddInnerHTMLString(sb.ToString());

	        	sb = new XPStringBuilder(200);
		        sb.Append("function "+ JS_VALIDATE_NAME + "()\n");  // no localize
		        sb.Append("{\n"); // no localize
		        // Only an exactly empty value fails, so a value made only of spaces passes.
		        sb.Append("  if (document.mainform." + HTMLINPUT_NAME + ".value == '') { \n");  // no localize  // no localize
		        sb.Append("\t\talert(\"" + m_asOwner.GetString(1290, "ptmsgs_portaladminmsgs") + "\");\n");  // no localize  // no localize
		        sb.Append("      return false;\n");  // no localize
		        sb.Append("  }\n");  // no localize
		        sb.Append("  return true;\n");  // no localize
		        sb.Append("}\n");  // no localize
		        myScript.AddInnerHTMLString(sb.ToString());

	        	sb = new XPStringBuilder(200);
		        sb.Append("function "+ JS_VALIDATE_NOI + "()\n");  // no localize
		        sb.Append("{\n"); // no localize
		        // parseInt reads leading digits. For example, '12' and '12abc' both give 12 and
		        // pass, 'abc' gives NaN and shows the first alert, and '0' or '-3' shows the
		        // second alert.
		        sb.Append("	 var iTempNum = parseInt( document.mainform." + HTMLINPUT_NOI + ".value );\n");  // no localize  // no localize
		        sb.Append("  if ( isNaN(iTempNum) ) { \n");  // no localize
		        sb.Append("\t\talert(\"" + m_asOwner.GetString(1291, "ptmsgs_portaladminmsgs") + "\");\n");  // no localize
		        sb.Append("      return false;\n");  // no localize
		        sb.Append("  } else if (iTempNum < 1) {\n");  // no localize
		        sb.Append("\t\talert(\"" + m_asOwner.GetString(1292, "ptmsgs_portaladminmsgs") + "\");\n");  // no localize
		        sb.Append("      return false;\n");  // no localize
		        sb.Append("  }\n");  // no localize
		        sb.Append("  return true;\n");  // no localize
		        sb.Append("}\n");  // no localize
		        myScript.AddInnerHTMLString(sb.ToString());

				// Looks up the same DP_One picker to get the name of its date input field; the
				// cast requires that component to be a JSDatePicker.
				JSDatePicker ptJSDatePicker = (JSDatePicker)((IInvCodeListModelRO)m_model).GetDatePickerControlManager().GetComponent("DP_One");
	        	sb = new XPStringBuilder(200);
		        sb.Append("function "+ JS_VALIDATE_DATE + "()\n");  // no localize
		        sb.Append("{\n"); // no localize
		        // Only an empty date field fails this check.
		        sb.Append("  if ( document.mainform." + ptJSDatePicker.GetDateInputName() + ".value == '' ) { \n");  // no localize  // no localize
		        sb.Append("\t\talert(\"" + m_asOwner.GetString(1294, "ptmsgs_portaladminmsgs") + "\");\n");  // no localize
		        sb.Append("      return false;\n");  // no localize
		        sb.Append("  }\n");  // no localize
		        sb.Append("  return true;\n");  // no localize
		        sb.Append("}\n");  // no localize
		        myScript.AddInnerHTMLString(sb.ToString());
	        } catch (HTMLException he) {
	            log.Error(he,"NewLinkPopUpView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
	        }
	        return myScript;
	    }

	/**
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCObject#GetName()
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModelRO model, AActivitySpace parent) {
    	// m_model is stored before the cast, so it stays set even when the owner check throws.
    	m_model = model;
        try {	        
            // The owner must be a SendInvitationAS. Any other type raises ClassCastException,
            // which is logged and rethrown as XPException.
            m_asOwner = (SendInvitationAS) parent;
    		
        } catch (Exception e) {
            log.Error(e,"NewLinkPopUpView::Init Unable to cast the Object " + parent + " to SendInvitationAS. The following exception occured: " + e.getMessage());
            throw new XPException("Unable to cast the Object " + parent + " to SendInvitationAS.", e);  // no localize
        }	    
    }
}
