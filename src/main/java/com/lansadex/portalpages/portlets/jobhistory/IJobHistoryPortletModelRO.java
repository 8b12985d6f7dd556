/*
 * Read-only access to job history portlet state: portlet name, history and log page numbers, the
 * chosen job's ID, name, row and run time, session and search text.
 */
package com.lansadex.portalpages.portlets.jobhistory;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.server.IPTSession;

public interface IJobHistoryPortletModelRO extends IIntrinsicPortletModelRO
{
	String GetPortletName();
	int GetCurrentLogPage();
	int GetCurrentPage();
	int GetJobID();
	String GetJobName();
	IPTSession GetPTSession();
	int GetRowToDisplay();
	String GetRunTime();
	boolean IsSearchRequest();
	String GetSearchString();
	
}
