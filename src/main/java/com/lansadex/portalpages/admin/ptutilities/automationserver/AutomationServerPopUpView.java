/*
 * Builds the popup dialog where a user enters a new automation server's name and network address,
 * plus the script that hands those values back. Display lays out a one-column table with a
 * heading, two labeled text boxes and Done/Cancel buttons. DisplayJavascript emits OnDone(), which
 * copies the two boxes into the opener's hidden fields in_hi_PopUpName and in_hi_PopUpNetAddr and
 * calls the opener's postToSelf with POSTTOSELF_ACTION_DONE_POPUP. AutomationServerRepostControl
 * dispatches that action to AutomationServerModel.DoTaskOnComeBackFromPopUp, which registers the
 * server using the name and address the model read from those hidden fields.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AutomationServerPopUpView extends EditorView
{
    /**
     * Logger under the Portal_Admin component. Display and DisplayJavascript both use it to record
     * rendering failures.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.automationserver.AutomationServerPopUpView");
    public static final String STR_MVC_CLASS_NAME   = "AutomationServerPopUp";
    
    /**
     * These input names are repeated literally in the OnDone script as
     * document.mainform.in_tx_servername and in_tx_netname. Renaming a constant without editing
     * that script breaks the copy to the opener.
     */
    public static final String HTMLINPUT_SERVERNAME = "in_tx_servername";
    public static final String HTMLINPUT_NETNAME    = "in_tx_netname";

    /**
     * These are only the button names; what the buttons do comes from the onclick handlers set in
     * Display.
     */
    public static final String HTMLBUTTON_DONE      = "in_bu_done";
    public static final String HTMLBUTTON_CANCEL    = "in_bu_cancel";
    
    //	AutomationServerPopUpView is the popup window for adding a new automation server
    
    
//  ---------------------------------------------------------------------------------------------
// Create()
//		Will allocate and return an AutomationServerPopUpView 
//		will not check for errors
//---------------------------------------------------------------------------------------------
    public Object Create()
    {
        return new AutomationServerPopUpView();
    }



    //---------------------------------------------------------------------------------------------
    // Display()
    // Builds the popup dialog with the server name and network address fields
    //---------------------------------------------------------------------------------------------

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        
        try
        {
            // The Begin and End HTML comments bracket the dialog markup in the page source.
            HTMLComment myComment = new HTMLComment("Begin: Display PopUpView");
            result.AddInnerHTMLElement(myComment);
            
            // Single-column table: each row holds one cell, so the header, the two prompts and the
            // buttons stack vertically.
            HTMLTable myTable = new HTMLTable();
            myTable.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("10");
            
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            
            //Header
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            HTMLH1 headerH1 = new HTMLH1();
            myCell.AddInnerHTMLElement(headerH1);
            headerH1.AddInnerHTMLString(m_asOwner.GetString(1454, "ptmsgs_portaladminmsgs"));
            headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);
            myCell.SetNoWrap(true);
            
           
            //Prompt For Server Name
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            // The label text is followed by a literal <br> so the text box sits on the line below
            // its prompt.
            mySpan.AddInnerHTMLString(m_asOwner.GetString(1455, "ptmsgs_portaladminmsgs") + "<br>");
            
            // Server Name Text Box
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_SERVERNAME, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // Both text boxes start empty and are 60 characters wide. Whatever is typed is read by
            // OnDone in the browser.
            myInput.SetSize(60);
          
            
            //Prompt For Network Address
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(1456, "ptmsgs_portaladminmsgs") + "<br>");
          
            // Network Address Text Box
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_NETNAME, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetSize(60);
            
            
            // buttons
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetAlign("center");
            
            // Button Done
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_DONE, ""); 
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(m_asOwner.GetString(1451, "ptmsgs_portaladminmsgs")); 
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // Returning false stops the button's default action, so the click only calls OnDone()
            // as defined in DisplayJavascript.
            myInput.SetOnClick("OnDone(); return false;");
            
            // Button Cancel
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_CANCEL, ""); 
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(m_asOwner.GetString(1452, "ptmsgs_portaladminmsgs")); 
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // Cancel closes the popup without touching the opener's fields or posting, so no
            // server is registered.
            myInput.SetOnClick("window.close(); return false;");
          
    
            myComment = new HTMLComment("End: Display PopUpView");
            result.AddInnerHTMLElement(myComment);
        }
        catch (Exception e)
        {
            log.Error(e, "PopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // Any failure while building the elements is logged with its message and rethrown as
            // an XPException carrying a localized message, so callers get no partially built
            // dialog.
            throw new XPException(m_asOwner.GetString(1453,"ptmsgs_portaladminmsgs"), e);
        }

        return result;
    }
    
    //---------------------------------------------------------------------------------------------
    // DisplayJavascript()
    //  Returns the OnDone() script that hands the popup values back to the opener
    //---------------------------------------------------------------------------------------------

    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        
        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            sb.Append("function OnDone()\n");
            sb.Append("{\n");
            //Put the data from the popup back into the form fields in the automation server editor.            
            sb.Append("  window.opener.document.mainform.in_hi_PopUpName.value = document.mainform.in_tx_servername.value;\n");
          
            // Both values are copied into the opener's form before the post, so the request sent
            // from the editor window carries them. AutomationServerModel.SavePage and SavePopUp
            // read these same hidden field names.
            sb.Append("  window.opener.document.mainform.in_hi_PopUpNetAddr.value = document.mainform.in_tx_netname.value;\n");
          
            //call the helper function to set the up the repost action before submitting the form.
            sb.Append("   window.opener.").Append("postToSelf").
            Append("(").Append(AutomationServerRepostControl.POSTTOSELF_ACTION_DONE_POPUP).Append(");\n");
            
            //close the popup window.
            sb.Append("   window.close();\n");
            sb.Append("}\n");
            
            // The action code is appended from
            // AutomationServerRepostControl.POSTTOSELF_ACTION_DONE_POPUP when the script is built.
            // The emitted call is therefore postToSelf(11), and it stays in step with the constant
            // that PerformAction switches on.
            myScript.AddInnerHTMLString(sb.ToString());      
        }
        catch( HTMLException he )
        {
            // A failure here is logged but not rethrown, so the caller still receives myScript,
            // possibly without the OnDone function.
            log.Error(he, "PopUpView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }
        
        return myScript;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


}
