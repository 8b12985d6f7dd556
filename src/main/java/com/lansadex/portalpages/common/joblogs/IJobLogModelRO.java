/*
 * Read-only accessors a job-log view needs from its model: paging position, job identity and run
 * time, search mode and text, the session, raw log bytes and a date-picker manager.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;

public interface IJobLogModelRO 
{

	public int GetCurrentLogPage();
	
	public int GetCurrentPage();
	
	public int GetJobID();
	
	public String GetJobName();
	
	public IPTSession GetPTSession();
	
	public int GetRowToDisplay();
	
	public String GetRunTime();
	
	public boolean IsSearchRequest();
	
	public String GetSearchString();
	
	public byte[] GetLogFile();
	
	public JSDatePickerMgr GetDatePickerControlManager();	
}
