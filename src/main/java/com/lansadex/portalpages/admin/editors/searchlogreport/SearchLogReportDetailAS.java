/*
 * Sets up the activity space for the search log report detail editor. Init registers one detail
 * page, makes it current, and binds the control and the view to the model named
 * "SearchLogReportDetail".
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class SearchLogReportDetailAS extends PTEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "SearchLogReportDetail";

	public String GetEditorTitle()
	{
		return this.GetString(825, "ptmsgs_portaladminmsgs");
	}

	public void Init()
	{
		// Set before super.Init() and reused in the GetModel lookup below, so the control and view
		// get the same model.
		this.m_strModelName = "SearchLogReportDetail";
		super.Init();
		SearchLogReportDetailDP myDetailPage = new SearchLogReportDetailDP();
		RegisterPage(myDetailPage);
 		SetCurrentPage("SearchLogReportDetail");

		IModel editorModel = this.GetModel(this.m_strModelName);
		this.RegisterControl("SearchLogReportDetail", editorModel);
		this.RegisterView("SearchLogReportDetail", editorModel);
	}

	public String GetRepostControlName() {
		return "SearchLogReportDetail";
	}

	public String GetName() {
		return "SearchLogReportDetail";
	}

	public Object Create() {
		return new SearchLogReportDetailAS();
	}

}
