/*
 * Renders the credential fields of one lockbox: Display casts the view's model to
 * IPasswordManagerSectionModelRO, puts the lockbox name in the header, and builds a two-row table
 * with the username and password property names as labels beside a text input and a password
 * input, each prefilled from the model. Each input name is a fixed prefix plus the property ID, so
 * fields of different lockboxes stay distinct. Any failure is logged and rethrown as an
 * XPException; the script is inherited unchanged.
 */
package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LockboxView extends EditorView
{
    // a log object for this class
    private static OpenLogger log =
        OpenLogService.GetLogger(
            OpenLogService.GetComponent(
                "Portal_Browsing"),
                "com.lansadex.portalpages.browsing.portalsettings.passwordmanager.LockboxView");
    
    /**
     * The STR_MVC_CLASS_NAME constant.
     * This property is mainly used for debugging.
     */
	public static final String STR_MVC_CLASS_NAME = "LockboxView";
    
    /**
     * Prefixes only; Display appends the property ID, so for example ID 12 gives in_tx_username12.
     */
    public static final String HTMLINPUT_USERNAME = "in_tx_username";
    public static final String HTMLINPUT_PASSWORD = "in_pw_password";

	public Object Create() {
        return new LockboxView();
    }
    
	public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
    
	/**
	 * Adds no script of its own and returns whatever EditorView produces.
	 */
	public HTMLScript DisplayJavascript() {
	    return super.DisplayJavascript();
    }
    
	public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
        	// If m_model does not implement this interface the cast throws, and the catch below
        	// turns that into an XPException.
        	IPasswordManagerSectionModelRO myModel = (IPasswordManagerSectionModelRO)m_model;
            //get the view's header
            result.AddInnerHTMLElement(super.GetHeaderView(myModel.GetLockboxName()));
            
            // The begin marker is added as raw text after the header, so the header lies outside
            // the marked block.
            result.AddInnerHTMLString("\n<!-- Begin: Display LockboxView -->\n");
            
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
	        myTable.SetBorder("0");
	        myTable.SetCellPadding("5");
	        myTable.SetCellSpacing("0");
	        
	        HTMLTableRow myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        myRow.SetStyleClass( PTStyleClass.OBJECT_CONTENT_BG );
	        HTMLTableCell myCell = new HTMLTableCell();
	        myRow.AddInnerHTMLElement(myCell);
	        myCell.SetAlign("right");
	        myCell.SetVAlign("top");
	        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
	        // Label column: right aligned, top aligned and 150 wide so each name sits against its
	        // input; the password row repeats these settings.
	        myCell.SetWidth("150");
	        //wrap everything in a span for styles
	        HTMLSpan mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(myModel.GetUsernamePropName());
            myCell.AddInnerHTMLElement(mySpan);
	        myCell = new HTMLTableCell();
	        myRow.AddInnerHTMLElement(myCell);
	        myCell.SetAlign("left");
	        // 10 is the text input type
	        HTMLInput nameInput = new HTMLInput (HTMLInputTypes.TEXT_TYPE, HTMLINPUT_USERNAME + myModel.GetUsernamePropID(),"");
	        myCell.AddInnerHTMLElement(nameInput);
	        nameInput.SetSize(50);
	        nameInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	        // Shows the stored username, so an unchanged form posts the current value back.
	        nameInput.SetValue(myModel.GetUsernameValue());
	        
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        myRow.SetStyleClass( PTStyleClass.OBJECT_CONTENT_BG );
	        myCell = new HTMLTableCell();
	        myRow.AddInnerHTMLElement(myCell);
	        myCell.SetAlign("right");
	        myCell.SetVAlign("top");
	        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
	        myCell.SetWidth("150");
	        //wrap everything in a span for styles
	        mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(myModel.GetPasswordPropName());
            myCell.AddInnerHTMLElement(mySpan);
	        myCell = new HTMLTableCell();
	        myRow.AddInnerHTMLElement(myCell);
	        myCell.SetAlign("left");
	        // 6 is the password input type
	        nameInput = new HTMLInput (HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_PASSWORD + myModel.GetPasswordPropID(),"");
	        myCell.AddInnerHTMLElement(nameInput);
	        nameInput.SetSize(50);
	        nameInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	        // The stored password is set as the input value, so the field is not blank when the
	        // page loads.
	        nameInput.SetValue(myModel.GetPasswordValue());
            
            
            result.AddInnerHTMLString("\n<!-- End: Display LockboxView -->\n");
            // Reached only when every step succeeded; on failure nothing is returned.
            return result;
        } catch(Exception e) {
            log.Error(e, "LockboxView::Display An error occured when trying to display the HTML.");
            // The log keeps the detail, while the thrown XPException carries a localized message
            // with the original exception as its cause.
            throw new XPException(m_asOwner.GetString(
                    62,
                    "ptmsgs_portalinfrastructure"),
                    e);
        }
    }
}
