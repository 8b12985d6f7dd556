package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormDP;

public class LayoutSelectionEditorAS extends PTEditorAS
{
	private static OpenLogger	log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"),
    														 "com.lansadex.portalpages.browsing.layoutselection.LayoutSelectionEditorAS");

	// The name of this model and view.
	public static final String STR_MVC_CLASS_NAME = "LayoutSelectionEditor";

	/**
	 * The refresh control is let through even when the base access check fails. The
	 * "RefreshLayoutSel" name here must match the control registered in Init.
	 */
	public boolean CheckBasicAccess(String page, String control, boolean local)
	{
		boolean bCanAccessAS = super.CheckBasicAccess(page, control, local);
		//If this is a refresh control we want to let it through.
		if (null != control 
				&& control.equals("RefreshLayoutSel"))
		{
			bCanAccessAS = true;
		}
		return bCanAccessAS;
	}


	public Object Create() {
		return new LayoutSelectionEditorAS();
	}

	public String GetEditorTitle()
	{
		return GetString(628, "ptmsgs_portalbrowsingmsgs");
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName() {
		return LayoutSelectionRepostControl.STR_MVC_CLASS_NAME;
	}

	public void Init() {
		log.Info("Layout Selection Editor Activity Space");
		m_strModelName = LayoutSelectionModel.STR_MVC_CLASS_NAME;

		// The model name is assigned before the base Init runs.
		super.Init();

		// First create, register the Model
		IModel myModel = GetModel(LayoutSelectionModel.STR_MVC_CLASS_NAME);
		log.Info("Registered model");

		// Next the page
		AFormDP myPage = new LayoutSelectionDP();
		myPage.AddToValidationFunction("submitToParent");
		RegisterPage(myPage);
		log.Info("Registered page");

		// Then the View
		RegisterView(LayoutSelectionDP.STR_MVC_CLASS_NAME, myModel);
		log.Info("Registered views");

		// Finally, the select and refresh controls
		RegisterControl(LayoutSelectionRepostControl.STR_MVC_CLASS_NAME, myModel);
		// This is the same name that CheckBasicAccess admits without the base check.
		RegisterControl("RefreshLayoutSel", myModel);
		log.Info("Registered controls");

		// Set the flag for which page to display (we've only got the one in this case)
		SetCurrentPage(LayoutSelectionDP.STR_MVC_CLASS_NAME);
		SetHelpTopic("PT_ChooseLayout");
	}

}
