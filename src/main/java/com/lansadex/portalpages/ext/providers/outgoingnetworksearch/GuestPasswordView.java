/*
 * Editor view that renders the guest password form. The page is a localized header followed by a
 * full-width outer table. The outer table's 150-wide left cell holds a prompt, and its right cell
 * holds an inner table with a password row and a confirmation row. Each row has a spacer cell, a
 * label cell and a cell with a password input named by the constants below. Any exception while
 * building is logged and rethrown as an XPException carrying localized message 21, so Display
 * either returns the whole collection or nothing.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View for Guest Password
 */
public class GuestPasswordView extends EditorView
{
   /**
    * One logger for the class, filed under the "Portal_Providers" component; Display writes to it
    * only on failure.
    */
   private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),
                                                            GuestPasswordView.class.getCanonicalName());
   public static final String STR_MVC_CLASS_NAME = "GuestPasswordView";   
   
   // **************************
   // *       String consts    *
   // **************************
   public static final String HTMLINPUT_PASSWORD = "in_pw_Password";
   /**
    * The name attributes of the two password inputs, so posted values arrive under
    * "in_pw_Password" and "in_pw_Confirm".
    */
   public static final String HTMLINPUT_CONFIRM = "in_pw_Confirm";
   /**
    * Mask written as the input value in place of an actual password.
    */
   public static final String DISPLAYPASS = "*******";
   
   /**
    * Returns a new, separate instance rather than this one.
    */
   public Object Create()
   {
      return new GuestPasswordView();
   }
   
   public HTMLElement Display()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      
      try
      {
         // ----------
         // Display the header
         // ----------
         result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(42, "ptmsgs_provUIOutgoingNetworkSearch")));
                  
         // ----------
         // Display an outter table to ensure the password fields and prompt 
         // don't fill up the whole window. 
         // ----------
         HTMLTable myOuterTable = new HTMLTable();
         result.AddInnerHTMLElement(myOuterTable);
         myOuterTable.SetWidth("100%");
         myOuterTable.SetBorder("0");
         myOuterTable.SetCellPadding("5");
         myOuterTable.SetCellSpacing("0");
         
         HTMLTableRow myOuterRow = GenericViewHelper.AddRow(myOuterTable);
         // The left cell of the outer row is fixed at width 150 and top-aligned, so the prompt
         // (string 44) stays beside the top of the inputs.
         HTMLTableCell myCell = GenericViewHelper.AddCell(myOuterRow, "150");
      
         myCell.SetVAlign("top");
         GenericViewHelper.AddSpanToCell(myCell, m_asOwner.GetString(44, "ptmsgs_provUIOutgoingNetworkSearch"));
         
         // An empty width leaves this cell unsized, so it takes the rest of the 100% outer table.
         myCell = GenericViewHelper.AddCell(myOuterRow, "");
         // ----------
         // Display an inner table to ensure the password fields don't fill up
         // the whole window. 
         // ----------
         HTMLTable myInnerTable = new HTMLTable();
         myInnerTable.SetWidth("100%");
         myInnerTable.SetBorder("0");
         myInnerTable.SetCellSpacing("1");
         myCell.AddInnerHTMLElement(myInnerTable);   
         
         HTMLTableRow myInnerRow = GenericViewHelper.AddRow(myInnerTable);
         myCell = GenericViewHelper.AddEmptyCell(myInnerRow, ""); 
         // AddEmptyCell was given no width, so the 20-wide indent is set afterwards; this
         // first-row cell sizes the spacer column for both rows.
         myCell.SetWidth("20"); 
                 
         myCell = GenericViewHelper.AddCell(myInnerRow, "");
         // Label string 45 is followed by a non-breaking space, so the label does not touch the
         // input.
         myCell.AddInnerHTMLString(m_asOwner.GetString(45, "ptmsgs_provUIOutgoingNetworkSearch"));
         myCell.AddInnerHTMLString(GenericViewHelper.SPACE);
         
         // ----------
         // Display an input box for Password
         // ----------         
         myCell = GenericViewHelper.AddCell(myInnerRow, "");
         // The input cell takes 70% of the inner table, leaving the rest to the spacer and label
         // columns.
         myCell.SetWidth("70%");
            
         // PASSWORD_TYPE makes the browser mask typed characters.
         HTMLInput myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_PASSWORD, m_asOwner.GetString(26, "ptmsgs_provUIOutgoingNetworkSearch"));
         myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);          
         
         // ----------
         // Password value display as *******
         // ----------
         String strPass = "";
         if (null != strPass && !strPass.equals(""))
         {
            myInput.SetValue(DISPLAYPASS);
         }
         myCell.AddInnerHTMLElement(myInput);
         
         // ----------
         // Add new row to prompt for confirmation password
         // ----------
         myInnerRow = GenericViewHelper.AddRow(myInnerTable);
         // The second row's spacer has no explicit width and relies on the 20-wide column set in
         // the first row.
         myCell = GenericViewHelper.AddEmptyCell(myInnerRow, ""); 
         
         myCell = GenericViewHelper.AddCell(myInnerRow, "");
         myCell.AddInnerHTMLString(m_asOwner.GetString(43, "ptmsgs_provUIOutgoingNetworkSearch"));
         myCell.AddInnerHTMLString(GenericViewHelper.SPACE);
         
         // ----------
         // Display a new input box with request for confirmation password
         // ----------
         myCell = GenericViewHelper.AddCell(myInnerRow, "");
            
         // The confirmation input uses the same type and style as the password input, differing
         // only in its name and its string, 43.
         myInput = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE, HTMLINPUT_CONFIRM, m_asOwner.GetString(43, "ptmsgs_provUIOutgoingNetworkSearch"));
         myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);          
         if (null != strPass && !strPass.equals(""))
         {
            myInput.SetValue(DISPLAYPASS);
         }
         myCell.AddInnerHTMLElement(myInput);
       }
       catch (Exception e)
       {
          // Logs the full exception with its message before it is replaced by the localized
          // wrapper below.
          log.Error(e, "GuestPasswordView::Display The following error occured when trying to display the HTML: " + e.getMessage());
          
          // The original exception is kept as the cause, while the caller sees localized string
          // 21.
          throw new XPException(m_asOwner.GetString(21, "ptmsgs_provUIOutgoingNetworkSearch"), e);
       }
      // Reached only when every step above succeeded.
      return result;
   }
   
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
}
