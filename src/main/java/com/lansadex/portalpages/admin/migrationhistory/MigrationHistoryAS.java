/*
 * Editor activity space for an object's migration history. Init names the model, registers the
 * single display page and its view over that model, and makes it the current page. Reposts go to
 * the control named "EditorRepost", and the editor title is message 1199.
 */
package com.lansadex.portalpages.admin.migrationhistory;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class MigrationHistoryAS extends PTEditorAS 
{
	
	public static final String STR_MVC_CLASS_NAME = "MigrationHistory";

	public Object Create()
	{
	    return new MigrationHistoryAS();
	}

	public String GetEditorTitle()
	{
	    return GetString(1199, "ptmsgs_portaladminmsgs");
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
	    return "EditorRepost";
	}

	public void Init() {
		// The name assigned here is the same one GetModel uses below to find the model for the
		// view.
		m_strModelName = STR_MVC_CLASS_NAME;
		super.Init();
		MigrationHistoryDP myPage = new MigrationHistoryDP();
		RegisterPage(myPage);
		
		IModel model = GetModel(STR_MVC_CLASS_NAME);
		
		// Register the view
		RegisterView(MigrationHistoryDP.STR_MVC_CLASS_NAME, model);
		
		// With only one page registered, it is set as current so the editor opens on it.
		SetCurrentPage(myPage);
	}
}
