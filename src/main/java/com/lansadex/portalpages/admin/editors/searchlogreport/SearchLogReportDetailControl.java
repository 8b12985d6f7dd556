/*
 * Handles requests for the report detail editor. When a request carries a "view" entry, it loads
 * the chosen report into the shared detail model and then redirects to the cached activity space
 * showing the detail page.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class SearchLogReportDetailControl implements IControl
{
	public static final String VIEW_DATA = "view";
	public static final String STR_MVC_CLASS_NAME = "SearchLogReportDetail";
	private AActivitySpace m_asasParent;
	private SearchLogReportDetailModel m_asmModel;

	/**
	 * Must run before CheckActionSecurityAndExecute, which uses both fields. A model of any other
	 * type fails this cast with ClassCastException.
	 */
	public void Init(IModel model, AActivitySpace asas)
	{
		this.m_asmModel = ((SearchLogReportDetailModel)model);
		this.m_asasParent = asas;
	}

	public String GetName()
	{
		return "SearchLogReportDetail";
	}

	public Redirect CheckActionSecurityAndExecute(XPHashtable hashTable)
	{
		Redirect myRedirect = null;
		String[] requestedObjectIds = (String[])hashTable.GetElement("view");
		// Without a "view" entry the method returns null. Only the first id is used: for ["42"] it
		// loads report "42", and an empty array throws ArrayIndexOutOfBoundsException.
		if (requestedObjectIds != null) {
			this.m_asmModel.loadReport(requestedObjectIds[0]);
			myRedirect = new Redirect();
			myRedirect.SetLinkGetCachedSpace(this.m_asasParent);
			myRedirect.SetDisplayPage("SearchLogReportDetail");
		} 
		return myRedirect;
	}

	public Object Create() {
		return new SearchLogReportDetailControl();
	}


}
