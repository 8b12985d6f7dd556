/*
 * Shows the report detail page as the "SearchLogReportDetail" view's output alone, without the
 * inherited content or the left navigation that SearchLogReportDP adds.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class SearchLogReportDetailDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "SearchLogReportDetail";

	public HTMLElement PageDisplay()
	{
        return m_asOwner.GetView("SearchLogReportDetail").Display();
	}

	public String GetName()
	{
		return "SearchLogReportDetail";
	}

	public Object Create() {
		return new SearchLogReportDetailDP();
	}

	public String GetLeftNavString()
	{
		return this.m_asOwner.GetString(826, "ptmsgs_portaladminmsgs");
	}
}
