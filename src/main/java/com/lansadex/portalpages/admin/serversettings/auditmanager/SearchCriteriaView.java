/*
 * Builds the audit search form as an HTML element tree and pre-fills it from the current model.
 * Display reads each criterion from m_model, viewed as IAuditManagerModelRO, and writes it back
 * into the matching control. The controls are a select of item type codes, three text boxes each
 * paired with a select of iApproximateValue or iNotApproximateValue, one free text box, and six
 * checkboxes driven by bits of a single message type mask. The form field names are the strings
 * held in the public constants, and any failure while building is logged and turned into an
 * XPException.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * m_model, m_asOwner and GetHeaderView are not declared here, so they come from EditorView.
 * Display needs both m_model and m_asOwner set before it runs, because it dereferences them
 * throughout.
 */
public class SearchCriteriaView extends EditorView
{
    /**
     * Static logger shared by all instances and registered under the Portal_Admin component; it is
     * used only in the error path of Display.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent("Portal_Admin"), 
        "com.lansadex.portalpages.admin.serversettings.auditmanager.SearchCriteriaView");
    /**
     * Fixed name that GetName returns for every instance.
     */
    public static final String STR_MVC_CLASS_NAME = "SearchCriteriaView";
    
    /**
     * Field names of the form controls that Display emits. Display writes the same text as
     * literals rather than using these constants, so a rename must change both places or a reader
     * looking up the constant will not find the submitted field. The prefixes in_se_, in_tx_ and
     * in_cb_ mark select, text and checkbox controls.
     */
    public static final String HTMLSELECT_ITEM_TYPE="in_se_ItemType";
    public static final String HTMLINPUT_ITEM_NAME="in_tx_ItemName";
    public static final String HTMLSELECT_ITEM_NAME_APPROXIMATE_TYPE="in_se_ItemNameApproximateType";
    public static final String HTMLINPUT_USER_NAME="in_tx_UserName";
    public static final String HTMLSELECT_USER_NAME_APPROXIMATE_TYPE="in_se_UserNameApproximateType";
    public static final String HTMLINPUT_SERVER_NAME="in_tx_ServerName";
    public static final String HTMLSELECT_SERVER_NAME_APPROXIMATE_TYPE="in_se_ServerNameApproximateType";
    public static final String HTMLINPUT_WORD_IN_MESSAGE="in_tx_WordInMessage";
    /**
     * Each of the six checkbox names stands for one bit of the message type mask tested in
     * Display: ItemChange 1, GlobalSystemChange 2, SecurityChange 4, UserLogin 8, ItemDeletion 16
     * and LockedAccount 32.
     */
    public static final String HTMLCHECKBOX_ITEM_CHANGE="in_cb_ItemChange";
    public static final String HTMLCHECKBOX_ITEM_DELETION="in_cb_ItemDeletion";
    public static final String HTMLCHECKBOX_LOCKED_ACCOUNT="in_cb_LockedAccount";
    public static final String HTMLCHECKBOX_SECURITY_CHANGE="in_cb_SecurityChange";
    public static final String HTMLCHECKBOX_USER_LOGIN="in_cb_UserLogin";
    public static final String HTMLCHECKBOX_GLOBAL_SYSTEM_CHANGE="in_cb_GlobalSystemChange";
    /**
     * Item type value that Display builds as the first option, written there as the literal "-1".
     * That option is preselected when GetItemType returns -1.
     */
    public static final int iAllItemType = -1; 
    /**
     * Option values for the three name-matching selects; Display preselects whichever option
     * equals the model's stored type. A stored value other than 0 or 1 marks neither option.
     */
    public static final int iApproximateValue = 0;
    public static final int iNotApproximateValue = 1;
    
    /**
     * Factory method that returns a new, separately constructed instance rather than this one.
     */
    public Object Create()
    {
    	return new SearchCriteriaView();
    }
    
    /**
     * Builds the whole form afresh on each call and returns a collection holding the header and
     * the outer table. Any exception raised while building is logged with its message and rethrown
     * as an XPException carrying the owner's text for message 1392, so a caller gets either the
     * finished tree or an exception, never a partly built one.
     */
    @Override
    public HTMLElement Display()
    {
    	
		// result is the top-level output; every other element hangs from it or from myTable.
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLTable myTable = new HTMLTable(); // a table comprising the whole display
		try
		{
		    // The header is built by EditorView from the title text and added before the table, so
		    // it renders above it.
		    result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1391, "ptmsgs_portaladminmsgs")));
		    result.AddInnerHTMLElement(myTable);
		    myTable.SetBorder("1");			
		    myTable.SetWidth("100%");
		    myTable.SetBorder("0");
		    myTable.SetCellPadding("5");	
		    myTable.SetCellSpacing("0");
		             
		    // Each criterion row follows the same pattern: a label cell holding a subtitle span,
		    // then a second cell holding the controls.
		    HTMLTableRow myRow = new HTMLTableRow();
	    	myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    HTMLTableCell myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    HTMLSpan mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1393, "ptmsgs_portaladminmsgs"));		    		    
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    // No-wrap keeps the controls in this cell on one line.
		    myCell.SetNoWrap(true);
		    
		    // The item type select lists -1 first, then the remaining codes in the order they are
		    // added to col. If the model holds a code that is not listed, no option is marked
		    // selected and the browser shows the first option.
		    HTMLSelect mySelect = new HTMLSelect("in_se_ItemType","itemtypeselect");
		    mySelect.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    myCell.AddInnerHTMLElement(mySelect);
		    HTMLOption myOption = new HTMLOption("-1");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1394, "ptmsgs_portaladminmsgs"));		    
		    mySelect.AddInnerHTMLElement(myOption);
		    // Only the -1 option goes straight into the select; the other options are collected in
		    // col and appended together later.
		    if((((IAuditManagerModelRO)m_model).GetItemType()) == -1) myOption.SetSelected(true);
		    // col groups the remaining item type options so they can be attached to the select
		    // with one call once all are built.
		    HTMLElementCollection col = new HTMLElementCollection();
		    
		    myOption = new HTMLOption("3");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1395, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    // Each option repeats the same preselect test against GetItemType. Because the codes
		    // are distinct, at most one option ends up selected.
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 3)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("512");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1397, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 512)) myOption.SetSelected(true);		    
		    
		    // Some option values come from XPConvert.ToString and others from string literals. In
		    // each case the option's value and the integer in its preselect test must be the same
		    // code.
		    myOption = new HTMLOption(XPConvert.ToString(38));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1399, "ptmsgs_portaladminmsgs"));
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 38)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("35");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1400, "ptmsgs_portaladminmsgs"));
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 35)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("18");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1409, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 18)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("17");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1396, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 17)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("37");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1401, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 37)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(32));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1403, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 32)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("0");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1405, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 0)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("2");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1406, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 2)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("44");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1407, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 44)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(256));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1408, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 256)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("46");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1402, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 46)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(43));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1404, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 43)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(36));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1410, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 36)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption("5");
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1412, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 5)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(1));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1413, "ptmsgs_portaladminmsgs"));		    
		    col.AddInnerHTMLElement(myOption);
		    if(((((IAuditManagerModelRO)m_model).GetItemType()) == 1)) myOption.SetSelected(true);
		    		    
		    // Attaching col here places all its options after the -1 option already in the select.
		    mySelect.AddInnerHTMLElement(col);
		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1414, "ptmsgs_portaladminmsgs"));		    		    
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myCell.SetNoWrap(true);
		    
		    // Text box pre-filled with the model's item name. A maxlength of 63 caps what the
		    // browser accepts, while size 50 only sets the visible width.
		    HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,"in_tx_ItemName","");
		    myCell.AddInnerHTMLElement(myInput);
		    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		    myInput.SetValue((((IAuditManagerModelRO)m_model).GetItemName()));
		    myInput.SetMaxLength(63);
		    myInput.SetSize(50);
		    // Two non-breaking spaces separate the text box from its select inside the no-wrap
		    // cell.
		    myCell.AddInnerHTMLString("&nbsp;");
		    myCell.AddInnerHTMLString("&nbsp;");
		    // Select for how the item name is matched. The same two label strings, 1417 and 1418,
		    // are reused for the user and server name rows below.
		    mySelect = new HTMLSelect("in_se_ItemNameApproximateType","itemnameselect");
		    mySelect.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    myCell.AddInnerHTMLElement(mySelect);
		    myOption = new HTMLOption(XPConvert.ToString(iApproximateValue));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1417, "ptmsgs_portaladminmsgs"));		    		    
		    mySelect.AddInnerHTMLElement(myOption);
		    // A stored value of 0 marks the first option and 1 marks the second; the two checks
		    // are independent, so exactly one option is marked for 0 or 1.
		    if((((((IAuditManagerModelRO)m_model).GetItemNameApproximateType())) == iApproximateValue)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(iNotApproximateValue));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1418, "ptmsgs_portaladminmsgs"));		    		    
		    mySelect.AddInnerHTMLElement(myOption);
		    if((((((IAuditManagerModelRO)m_model).GetItemNameApproximateType())) == iNotApproximateValue)) myOption.SetSelected(true);
		    
		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1415, "ptmsgs_portaladminmsgs"));		    		    
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myCell.SetNoWrap(true);
		    
		    // User name row with the same layout and limits as the item name row, bound to
		    // GetUserName and GetUserNameApproximateType.
		    myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,"in_tx_UserName","");
		    myCell.AddInnerHTMLElement(myInput);
		    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		    myInput.SetValue((((IAuditManagerModelRO)m_model).GetUserName()));
		    myInput.SetMaxLength(63);
		    myInput.SetSize(50);
		    myCell.AddInnerHTMLString("&nbsp;");
		    myCell.AddInnerHTMLString("&nbsp;");
		    mySelect = new HTMLSelect("in_se_UserNameApproximateType","usernameselect");
		    mySelect.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    myCell.AddInnerHTMLElement(mySelect);
		    myOption = new HTMLOption(XPConvert.ToString(iApproximateValue));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1417, "ptmsgs_portaladminmsgs"));		    		    
		    mySelect.AddInnerHTMLElement(myOption);
		    if((((((IAuditManagerModelRO)m_model).GetUserNameApproximateType())) == iApproximateValue)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(iNotApproximateValue));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1418, "ptmsgs_portaladminmsgs"));		    		    
		    mySelect.AddInnerHTMLElement(myOption);
		    if((((((IAuditManagerModelRO)m_model).GetUserNameApproximateType())) == iNotApproximateValue)) myOption.SetSelected(true);
		    
		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1416, "ptmsgs_portaladminmsgs"));		    		    
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myCell.SetNoWrap(true);
		    
		    // Server name row with the same layout again, bound to GetServerName and
		    // GetServerNameApproximateType.
		    myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,"in_tx_ServerName","");
		    myCell.AddInnerHTMLElement(myInput);
		    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		    myInput.SetValue((((IAuditManagerModelRO)m_model).GetServerName()));
		    myInput.SetMaxLength(63);
		    myInput.SetSize(50);
		    myCell.AddInnerHTMLString("&nbsp;");
		    myCell.AddInnerHTMLString("&nbsp;");
		    mySelect = new HTMLSelect("in_se_ServerNameApproximateType","servernameselect");
		    mySelect.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    myCell.AddInnerHTMLElement(mySelect);
		    myOption = new HTMLOption(XPConvert.ToString(iApproximateValue));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1417, "ptmsgs_portaladminmsgs"));		    		    
		    mySelect.AddInnerHTMLElement(myOption);
		    if((((((IAuditManagerModelRO)m_model).GetServerNameApproximateType())) == iApproximateValue)) myOption.SetSelected(true);
		    
		    myOption = new HTMLOption(XPConvert.ToString(iNotApproximateValue));
		    mySpan = new HTMLSpan();
		    myOption.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1418, "ptmsgs_portaladminmsgs"));		    		    
		    mySelect.AddInnerHTMLElement(myOption);
		    if((((((IAuditManagerModelRO)m_model).GetServerNameApproximateType())) == iNotApproximateValue)) myOption.SetSelected(true);
		    
		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1419, "ptmsgs_portaladminmsgs"));		    		    
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myCell.SetNoWrap(true);
		    
		    // The word-in-message criterion has no matching-mode select, so this row ends after
		    // the text box.
		    myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,"in_tx_WordInMessage","");
		    myCell.AddInnerHTMLElement(myInput);
		    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		    myInput.SetValue((((IAuditManagerModelRO)m_model).GetWordInMessage()));
		    myInput.SetMaxLength(63);
		    myInput.SetSize(50);
		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    // Top alignment keeps the label level with the first checkbox row, because the second
		    // cell holds a three-row table.
		    myCell.SetVAlign("TOP");
		    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1420, "ptmsgs_portaladminmsgs"));		    		    
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myCell.SetNoWrap(true);
		    
		    // From here myTable refers to a nested table inside the second cell. The outer table
		    // is already attached to result, so the rows below go only into the nested table, and
		    // any row meant for the outer table has to be added before this point.
		    myTable = new HTMLTable();
		    myCell.AddInnerHTMLElement(myTable);
		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    
		    // The mask is read once, and each checkbox is checked when its bit is set. For
		    // example, a mask of 5 (1 + 4) checks Item Change and Security Change and leaves the
		    // other four clear; 0 checks none, and 63 checks all six.
		    int iMessageTypeValue = (((IAuditManagerModelRO)m_model).GetQueryMessageTypeValue());
		    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_ItemChange","");
		    // (mask & bit) == bit tests a single bit. The same test follows with 4, 16, 8, 32 and
		    // 2, and in each one both numbers must be the same bit or the box can never be
		    // checked.
		    boolean bSetChecked = (iMessageTypeValue & 1) == 1;
		    myInput.SetChecked(bSetChecked);
		    myCell.AddInnerHTMLElement(myInput);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1421, "ptmsgs_portaladminmsgs"));	//Item Change	
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_SecurityChange","");
		    bSetChecked = (iMessageTypeValue & 4) == 4;
		    myInput.SetChecked(bSetChecked);
		    myCell.AddInnerHTMLElement(myInput);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1425, "ptmsgs_portaladminmsgs"));	//Security Change
		    
		    
		    // The nested table is two columns by three rows. Reading by row, the bits are 1 and 4,
		    // then 16 and 8, then 32 and 2, so screen position does not follow bit order.
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);		      
		    
		    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_ItemDeletion","");
		    bSetChecked = (iMessageTypeValue & 16) == 16;
		    myInput.SetChecked(bSetChecked);
		    myCell.AddInnerHTMLElement(myInput);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1422, "ptmsgs_portaladminmsgs"));	//Item Deletion
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_UserLogin","");
		    bSetChecked = (iMessageTypeValue & 8) == 8;
		    myInput.SetChecked(bSetChecked);
		    myCell.AddInnerHTMLElement(myInput);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1423, "ptmsgs_portaladminmsgs"));	//User Login
		    
		    		    
		    myRow = new HTMLTableRow();
		    myTable.AddInnerHTMLElement(myRow);
		    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		    myCell = new HTMLTableCell(); //first cell
		    myRow.AddInnerHTMLElement(myCell);
		    
		    
		    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_LockedAccount","");
		    bSetChecked = (iMessageTypeValue & 32) == 32;
		    myInput.SetChecked(bSetChecked);
		    myCell.AddInnerHTMLElement(myInput);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1424, "ptmsgs_portaladminmsgs"));	//Locked Account
		    
		    myCell = new HTMLTableCell(); //second cell
		    myRow.AddInnerHTMLElement(myCell);
		    // The last checkbox, GlobalSystemChange, tests bit 2.
		    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,"in_cb_GlobalSystemChange","");
		    bSetChecked = (iMessageTypeValue & 2) == 2;
		    myInput.SetChecked(bSetChecked);
		    myCell.AddInnerHTMLElement(myInput);
		    mySpan = new HTMLSpan();
		    myCell.AddInnerHTMLElement(mySpan);
		    mySpan.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		    mySpan.AddInnerHTMLString(m_asOwner.GetString(1426, "ptmsgs_portaladminmsgs"));
		    
		    		    
		    // Reached only after every row is built; an exception at any earlier step skips this
		    // return and leads to the catch block.
		    return result;
		    
		}
		catch(Exception e)
		{
		    //log the error
			log.Error(e, "SearchCriteriaView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			//rethrow as XPException
			throw new XPException(m_asOwner.GetString(1392, "ptmsgs_portaladminmsgs"),e);
		}

    }
    

    /**
     * Returns STR_MVC_CLASS_NAME, which is the same for every instance and does not depend on the
     * model.
     */
    public String GetName()
    {
    	return STR_MVC_CLASS_NAME;
    }
    
    
}
