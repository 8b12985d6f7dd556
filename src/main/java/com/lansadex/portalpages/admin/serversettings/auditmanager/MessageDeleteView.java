/*
 * Renders the audit message deletion form as one HTML element tree: a header, then a table with a
 * title row, a date-range row, a message-type row and a delete-action row. Display reads the date
 * picker, the delete message-type bitmask and the delete action from the model, which it casts to
 * IAuditManagerModelRO, and sets each checkbox's checked state from those values. All label text
 * comes from m_asOwner.GetString lookups against ptmsgs_portaladminmsgs. Any exception during
 * building is logged and rethrown as an XPException, so a caller gets either the whole tree or an
 * exception.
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

public class MessageDeleteView extends EditorView {
	
	/**
	 * Shared by all instances and tagged with the Portal_Admin component, so Display's error
	 * entries are filed under that component and this class name.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(							
	OpenLogService.GetComponent("Portal_Admin"),	
	"com.lansadex.portalpages.admin.serversettings.auditmanager.MessageDeleteView"); 	

	// Implements the method for creating an empty mvc object.
	public Object Create()
	{
		// Returns a fresh instance with no model or owner set; Display needs both m_model and
		// m_asOwner before it is called.
		return new MessageDeleteView();
	}	
	
	   
	public static final String STR_MVC_CLASS_NAME											 = "MessageDeleteView";	
	
	/**
	 * Form field names of the six message-type checkboxes; each differs from its counterpart in
	 * MessageTypesView by the Delete infix.
	 */
	public static final String HTMLCHECKBOX_ITEM_CHANGE                    = "in_cb_DeleteItemChange";	
	public static final String HTMLCHECKBOX_ITEM_DELETION                  = "in_cb_DeleteItemDeletion";
	public static final String HTMLCHECKBOX_LOCKED_ACCOUNT                 = "in_cb_DeleteLockedAccount";	
	public static final String HTMLCHECKBOX_SECURITY_CHANGE                = "in_cb_DeleteSecurityChange";	
	public static final String HTMLCHECKBOX_USER_LOGIN                     = "in_cb_DeleteUserLogin";	
	public static final String HTMLCHECKBOX_GLOBAL_SYSTEM_CHANGE           = "in_cb_DeleteGlobalSystemChange";		
	/**
	 * Name of the checkbox whose checked state mirrors GetDeleteAction.
	 */
	public static final String HTMLCHECKBOX_DELETEACTION                   = "in_cb_DeleteAction";	


	public static final int    intUnchecked                                = 0;
	public static final int    intChecked                               	= 1;

	
	// Generate the html for the entire view.
	public HTMLElement Display()
	{
		
	 // This collection object contains the html for the entire view.
	 HTMLElementCollection result = new HTMLElementCollection();
			
	try {
		 // The header goes into the collection first, so it renders above the table.
		 result.AddInnerHTMLElement (super.GetHeaderView(m_asOwner.GetString(1616, "ptmsgs_portaladminmsgs")));
		 
		 // Whole view will be a table
		 HTMLTable myTable = new HTMLTable();		 
		 // The table is added to the result before it is filled; rows appended later still appear
		 // because the result holds this same table object.
		 result.AddInnerHTMLElement(myTable);
		
		 myTable.SetBorder("1");
		 myTable.SetWidth("100%");	
		 myTable.SetBorder("0");
		 myTable.SetCellPadding("5");
		 myTable.SetCellSpacing("0");
		 
		 // Add title
		 HTMLTableRow myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement(myRow);		 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		
		 HTMLTableCell myCell =new HTMLTableCell();
		 // Spanning two columns lets the title run across both the label column and the control
		 // column of the rows below.
		 myCell.SetColSpan("2");
		 myRow.AddInnerHTMLElement(myCell);

		 HTMLSpan mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		 // The title goes through AddInnerHTMLEncodedString, while the other labels here use
		 // AddInnerHTMLString.
		 mySpan.AddInnerHTMLEncodedString(m_asOwner.GetString(3149, "ptmsgs_portaladminmsgs"));
		 
		
		 // Date Range.
		 myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement (myRow);
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 myCell = new HTMLTableCell();
		 // Only this first label cell gets a width, 30%, leaving the rest of the row to the
		 // controls.
		 myCell.SetWidth("30%");
		 myRow.AddInnerHTMLElement(myCell);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1618, "ptmsgs_portaladminmsgs"));	
		 
		 // Date Picker controls go in the second cell.
		 myCell = new HTMLTableCell();
		 myRow.AddInnerHTMLElement (myCell);
		 myCell.SetNoWrap(true);
		 // The model is cast to its read-only interface; a model of another type makes this throw
		 // ClassCastException, which the catch below turns into an XPException.
		 myCell.AddInnerHTMLElement (((IAuditManagerModelRO) m_model).GetDatePickerControlManager(0).GetComponentHTML("DeletionDP" ));
		 
		// Message Types Filter.
		 myRow = new HTMLTableRow();
		 myTable.AddInnerHTMLElement (myRow);
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 myCell = new HTMLTableCell();
		 myRow.AddInnerHTMLElement(myCell);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 // Top alignment keeps the label level with the first checkbox row instead of centred
		 // against the three-row grid.
		 myCell.SetVAlign("top");
		 mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1619, "ptmsgs_portaladminmsgs"));
		 
		 // Read once and tested bit by bit below: for example, 5 (bits 1 and 4) checks Item change
		 // and Security change, and leaves the other four unchecked.
		 int iMessageTypeValue = ((IAuditManagerModelRO) m_model).GetDeleteMessageTypeValue();
				 
		 // *** First Column Second Table
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);		
		 myCell.SetNoWrap(true);
		 
		 // A nested table lays the six checkboxes out as a three-row, two-column grid inside the
		 // control cell.
		 HTMLTable myNewTable = new HTMLTable();
		 myCell.AddInnerHTMLElement(myNewTable);
		 
		 // Add Checkboxes.		 
		 // FULL FORMAT : [Item changes] [Security changes]
		 myRow = new HTMLTableRow();
		 myNewTable.AddInnerHTMLElement (myRow); 		 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);					 
		 
		 
		 myCell = new HTMLTableCell();
		 myRow.AddInnerHTMLElement(myCell);			 			

		 // The empty third argument gives the checkbox an empty value; only its name and checked
		 // state are set.
		 HTMLInput myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_ITEM_CHANGE, "");				
		 // Bit 1 drives the Item change box; with 5, 5 & 1 is 1, so it is checked.
		 boolean bSetChecked = (iMessageTypeValue & 1) == 1 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1620, "ptmsgs_portaladminmsgs"));
		 
      	 // *** Column			 	
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_SECURITY_CHANGE, "");				
		 // Bit 4 drives the Security change box; with 5, 5 & 4 is 4, so it is checked.
		 bSetChecked = (iMessageTypeValue & 4) == 4 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1624, "ptmsgs_portaladminmsgs"));		 		 
		 
		 // FULL FORMAT : [Item deletion][User login]
		 myRow = new HTMLTableRow();
		 myNewTable.AddInnerHTMLElement(myRow); 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
			 
			 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_ITEM_DELETION, "");				
		 // Bit 16 (0x10) drives the Item deletion box; with 5, 5 & 16 is 0, so it stays unchecked.
		 bSetChecked = (iMessageTypeValue & 0x10) == 16 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1621, "ptmsgs_portaladminmsgs"));
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_USER_LOGIN, "");				
		 // Bit 8 drives the User login box.
		 bSetChecked = (iMessageTypeValue & 8) == 8 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1622, "ptmsgs_portaladminmsgs"));
		 
		 // FULL FORMAT : [Locked User account] [Global system changes]
		 myRow = new HTMLTableRow();
		 myNewTable.AddInnerHTMLElement(myRow); 
		 myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_LOCKED_ACCOUNT, "");				
		 // Bit 32 (0x20) drives the Locked account box.
		 bSetChecked = (iMessageTypeValue & 0x20) == 32 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1623, "ptmsgs_portaladminmsgs"));	
		 
		 // *** Column		 
		 myCell = new HTMLTableCell(); 		 
		 myRow.AddInnerHTMLElement(myCell);						 		

		 					
		 
		 myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_GLOBAL_SYSTEM_CHANGE, "");				
		 // Bit 2 drives the Global system change box, placed last in the grid even though its bit
		 // comes second in value.
		 bSetChecked = (iMessageTypeValue & 2) == 2 ? true : false; 
		 myInput.SetChecked(bSetChecked);
		 myCell.AddInnerHTMLElement(myInput);
		 
		 mySpan = new HTMLSpan();
		 myCell.AddInnerHTMLElement(mySpan);
		 mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		 mySpan.AddInnerHTMLString(m_asOwner.GetString(1625, "ptmsgs_portaladminmsgs"));		 		 


		// Add - Add the action
        myRow = new HTMLTableRow();
 		// This row goes back on the outer table, not the nested grid, so it lines up with the date
 		// and message-type rows.
 		myTable.AddInnerHTMLElement(myRow);		 
 		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
 			 
 		myCell = new HTMLTableCell();
 		myRow.AddInnerHTMLElement(myCell);
 			
 		mySpan = new HTMLSpan();
 		myCell.AddInnerHTMLElement(mySpan);			
 		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
 		mySpan.AddInnerHTMLString(m_asOwner.GetString(1626, "ptmsgs_portaladminmsgs"));
 		
 		myCell = new HTMLTableCell(); 		 
 		myRow.AddInnerHTMLElement(myCell);
 		           
        myInput = new HTMLInput (HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_DELETEACTION, "");				        
        // Only a delete action of exactly 1 checks the box; 0, 2 or any other value leaves it
        // unchecked.
        myInput.SetChecked(1 ==  ((IAuditManagerModelRO) m_model).GetDeleteAction() ? true : false);
		myCell.AddInnerHTMLElement(myInput);
		 
		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		mySpan.AddInnerHTMLString(m_asOwner.GetString(1627, "ptmsgs_portaladminmsgs"));		

		// The result holds the header and the whole outer table, with all nested rows and inputs.
		return result;
	}
	catch (Exception e){
		// The cause is logged with its message first, then wrapped so the caller sees the
		// localized text and can still reach the original exception.
		log.Error( e, "MessageDeleteView::Display The following error occured when trying to display the HTML: "+ e.getMessage());
		throw new XPException(m_asOwner.GetString(1617, "ptmsgs_portaladminmsgs"), e);
		}
	}
	

	/* Gets the name of this object */
	public String GetName()
	{		
		// always return the name of the object, 
		return STR_MVC_CLASS_NAME; 
	}
}
