/*
 * Read-only accessors that the audit views call on their model, which they cast to this type to
 * read filter settings, message-type bitmasks, date pickers and query results.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;

public interface IAuditManagerModelRO {    
	public int     GetSortType();
    public int     GetSkipMessages();
	public int     GetResultsPerPage();
    public String GetArchivePath();
	public int     GetDaysInDB();
    public int     GetDaysInFiles();
    /**
     * The three message-type values are bitmasks: MessageTypesView reads GetMessageTypeValue,
     * MessageDeleteView reads GetDeleteMessageTypeValue, and each tests bits 1, 2, 4, 8, 16 and
     * 32, one per checkbox.
     */
    public int     GetQueryMessageTypeValue();      
	public int     GetMessageTypeValue();
    public int     GetDeleteMessageTypeValue();
    /**
     * MessageDeleteView passes 0 here and embeds the returned manager's GetComponentHTML output.
     */
    public JSDatePickerMgr GetDatePickerControlManager(int iType);
    /**
     * MessageDeleteView checks its delete-action box only when this returns exactly 1.
     */
    public int     GetDeleteAction();
		
	public String  GetUserName();
	public int     GetUserNameApproximateType();
    public String  GetServerName();
	public int     GetServerNameApproximateType(); 
	public String  GetItemName();
 	public int     GetItemNameApproximateType();
 	public int     GetItemType();
 	public String  GetWordInMessage(); 
    PTSortedArrayWrapper GetAuditMessages();
    
    public int     GetQueryCount();    
    public String  GetMessageTypeAsString(int iMsgDesc);
}
