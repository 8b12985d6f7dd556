/*
 * Renders the audit message-type filter form: a header, then a table whose one row holds a label
 * and a three-by-two grid of checkboxes. Display reads the message-type bitmask from the model,
 * cast to IAuditManagerModelRO, and checks each box whose bit is set. Labels come from
 * m_asOwner.GetString lookups against ptmsgs_portaladminmsgs. Any exception while building is
 * logged and rethrown as an XPException wrapping the cause.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MessageTypesView extends EditorView {
	
	/**
	 * Shared by all instances and filed under the Portal_Admin component with this class name.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(							
	OpenLogService.GetComponent("Portal_Admin"),	
	"com.lansadex.portalpages.admin.serversettings.auditmanager.MessageTypesView"); 	

	// Implements the method for creating an empty mvc object.
	public Object Create()
	{
		// Returns a new instance with no model or owner; Display needs both set first.
		return new MessageTypesView();
	}	
	
	   
	public static final String STR_MVC_CLASS_NAME											 = "MessageTypesView";	
	
	/**
	 * Form field names of the six checkboxes; they lack the Delete infix used by
	 * MessageDeleteView.
	 */
	public static final String HTMLCHECKBOX_ITEM_CHANGE                    = "in_cb_ItemChange";	
	public static final String HTMLCHECKBOX_ITEM_DELETION                  = "in_cb_ItemDeletion";
	public static final String HTMLCHECKBOX_LOCKED_ACCOUNT                 = "in_cb_LockedAccount";	
	public static final String HTMLCHECKBOX_SECURITY_CHANGE                = "in_cb_SecurityChange";	
	public static final String HTMLCHECKBOX_USER_LOGIN                     = "in_cb_UserLogin";	
	public static final String HTMLCHECKBOX_GLOBAL_SYSTEM_CHANGE           = "in_cb_GlobalSystemChange";		
	

	
	// Generate the html for the entire view.
	public HTMLElement Display()
	{
		
	 // This collection object contains the html for the entire view.
	 HTMLElementCollection result = new HTMLElementCollection();
			
	try {
		 // The header goes into the collection first, so it renders above the table.
		 result.AddInnerHTMLElement (super.GetHeaderView(m_asOwner.GetString(1628, "ptmsgs_portaladminmsgs")));
		 
		 // Whole view will be a table
		 HTMLTable myTable = new HTMLTable();		 
		 // Added to the result before being filled, so rows appended later are part of the output.
		 result.AddInnerHTMLElement(myTable);
		
		 myTable.SetBorder("1");
		 myTable.SetWidth("100%");	
		 myTable.SetBorder("0");
		 myTable.SetCellPadding("5");
		 myTable.SetCellSpacing("0");
					
		// Message Types Filter.
		 HTMLTableRow myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement (myRow);
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 HTMLTableCell myCell = new HTMLTableCell();
		 myRow.AddInnerHTMLElement(myCell);
		 // The 30% width applies only to this label cell.
		 myCell.SetWidth("30%");
		 
		 HTMLSpan mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 // Top alignment keeps the label level with the first checkbox row.
		 myCell.SetVAlign("top");
		 mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1630, "ptmsgs_portaladminmsgs"));	
		 
		 // Column Header.
		 myCell = new HTMLTableCell(); 
		 // This cell receives no content; the checkbox grid goes into the next cell, so the row
		 // has three cells.
		 myRow.AddInnerHTMLElement(myCell);		
		 myCell.SetNoWrap(true);
		 	 
		 
		 // For example, 6 (bits 2 and 4) checks Security change and Global system change, and
		 // leaves the other four unchecked.
		 int iMessageTypeValue = ((IAuditManagerModelRO) m_model).GetMessageTypeValue();			 
		 		 
		 // *** First Column Second Table
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);		
		 myCell.SetNoWrap(true);
		 
		 // Reusing myTable is harmless to the output: the outer table was already added to the
		 // result, and every row from here on goes into this nested grid.
		 myTable = new HTMLTable();
		 myCell.AddInnerHTMLElement(myTable);
		 
		 // Add Checkboxes.		 
		 // FULL FORMAT : [Item changes] [Security changes]
		 myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement (myRow); 		 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);					 
		 
		 
		 myCell = new HTMLTableCell();
		 myRow.AddInnerHTMLElement(myCell);			 			

		 HTMLInput myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_ITEM_CHANGE, "");				
		 // Bit 1 drives Item change; with 6, 6 & 1 is 0, so it stays unchecked.
		 boolean bSetChecked = (iMessageTypeValue & 1) == 1 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1631, "ptmsgs_portaladminmsgs"));
		 
      	 // *** Column			 	
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_SECURITY_CHANGE, "");				
		 // Bit 4 drives Security change; with 6, 6 & 4 is 4, so it is checked.
		 bSetChecked = (iMessageTypeValue & 4) == 4 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1635, "ptmsgs_portaladminmsgs"));		 		 
		 
		 // FULL FORMAT : [Item deletion][User login]
		 myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement(myRow); 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
			 
			 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_ITEM_DELETION, "");				
		 // Bit 16 (0x10) drives Item deletion.
		 bSetChecked = (iMessageTypeValue & 0x10) == 16 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1632, "ptmsgs_portaladminmsgs"));
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_USER_LOGIN, "");				
		 // Bit 8 drives User login.
		 bSetChecked = (iMessageTypeValue & 8) == 8 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1633, "ptmsgs_portaladminmsgs"));
		 
		 // FULL FORMAT : [Locked User account] [Global system changes]
		 myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement(myRow); 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_LOCKED_ACCOUNT, "");				
		 // Bit 32 (0x20) drives Locked account.
		 bSetChecked = (iMessageTypeValue & 0x20) == 32 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1634, "ptmsgs_portaladminmsgs"));
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		

		 					
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_GLOBAL_SYSTEM_CHANGE, "");				
		 // Bit 2 drives Global system change; with 6, 6 & 2 is 2, so it is checked.
		 bSetChecked = (iMessageTypeValue & 2) == 2 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1636, "ptmsgs_portaladminmsgs"));		 		 
		
		 // The result holds the header and the outer table, with the nested grid inside it.
		 return result;
	}
	catch (Exception e){
		// The cause is logged, then wrapped with localized text so the caller can still reach the
		// original exception.
		log.Error( e, "GroupsView::Display The following error occured when trying to display the HTML: "+ e.getMessage());
		throw new XPException(m_asOwner.GetString(1629, "ptmsgs_portaladminmsgs"), e);
		}
	}
	

	/* Gets the name of this object */
	public String GetName()
	{		
		// always return the name of the object, 
		return STR_MVC_CLASS_NAME; 
	}
}
