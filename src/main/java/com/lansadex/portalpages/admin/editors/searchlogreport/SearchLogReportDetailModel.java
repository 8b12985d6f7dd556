/*
 * Holds the report chosen in the detail editor. Init takes the user session from the activity
 * space, and loadReport uses that session's log analysis service to fetch one report by id into a
 * property bag exposed through GetReportBag. The lifecycle hooks do nothing, the access check
 * always passes, and SavePage always returns 0.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTLogAnalysis;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class SearchLogReportDetailModel extends EditorModel
{  
	public static final String STR_MVC_CLASS_NAME = "SearchLogReportDetail";   
	private AActivitySpace m_asasParent;
	/**
	 * Stays null until loadReport has run.
	 */
	private IXPPropertyBag m_reportBag = null;
	private IPTSession m_ptSession;

	public IXPPropertyBag GetReportBag()
	{ return this.m_reportBag;
	}

	public SearchLogReportDetailModel()
	{
	}

	public void Init(AActivitySpace asas)
	{
		this.m_asasParent = asas;
		this.m_ptSession = ((IPTSession)asas.GetUserSession());
	}

	public void Finish()
	{
	}

	public void CleanupTempData()
	{
	}

	public void ActionOnRepost()
	{
	}

	public boolean CheckEditorAccessAndStart(XPHashtable hashTable)
	{
		return true;
	}

	public int SavePage(String sCurrentPageName, XPHashtable pageData)
	{
		return 0;
	}

	/**
	 * Init must run first, or m_ptSession is null here. The string id is converted before the
	 * lookup, so "42" becomes the integer 42.
	 */
	public void loadReport(String objectid)
	{
		IPTLogAnalysis logAnalysis = this.m_ptSession.GetLogAnalysis();
		this.m_reportBag = logAnalysis.GetReport(XPConvert.ToInteger(objectid));
	}
	
	public String GetName()
	{
		return "SearchLogReportDetail";
	}
	
	public Object Create() {
		return new SearchLogReportDetailModel();
	}
	

}
