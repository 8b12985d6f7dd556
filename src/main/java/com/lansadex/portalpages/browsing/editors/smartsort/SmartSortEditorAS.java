package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class SmartSortEditorAS extends ObjEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "SmartSortEditor";

	public SmartSortEditorAS()
	{
	}

	public Object Create()
	{
		return new SmartSortEditorAS();
	}

	/**
	 * * This function returns the localized editor title.
	 */
	public String GetEditorTitle()
	{
		EditorModel myModel = (EditorModel) this.GetModel(m_strModelName);
		// Editor type 1 gets a fixed title. Every other type formats the object name into its
		// title.
		if (1 == myModel.GetEditorType())
		{
			return GetString(551, "ptmsgs_portalbrowsingmsgs");
		}
		else
		{
			return XPResourceManager.FormatMessage(GetString(1709, "ptmsgs_portalbrowsingmsgs"), GetObjectName());
		}
	}

	//Same name as the editor model
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	//Returns the name of the control that can receive a Repost.
	public String GetRepostControlName()
	{
		// This must match the control name registered in Init, or reposts will not reach the
		// model.
		return STR_MVC_CLASS_NAME + "Repost";
	}

	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		IPTSession ptSession = (IPTSession) this.GetUserSession();
		//Turn off editor if the user lacks the required activity right
		if (!ptSession.GetSessionInfo().CheckForActivityRight(31))
			return false;

		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}

	public void Init()
	{
		//Overide default model name to specify SmartSort model
		m_strModelName = SmartSortEditorModel.STR_MVC_CLASS_NAME;

		// The model name is assigned before super.Init() so that the base initialisation works
		// with the SmartSort model and not the default.
		super.Init();

		//Get the SmartSort model
		IModel myModel = GetModel(SmartSortEditorModel.STR_MVC_CLASS_NAME);

		//Register display page for the main page
		RegisterPage(new SmartSortEditorMainDP());

		//Register views
		RegisterView(SmartSortEditorMainDP.STR_MVC_CLASS_NAME, myModel);

		//Register control
		RegisterControl(STR_MVC_CLASS_NAME + "Repost", myModel);

	    //Set the default display page
		SetCurrentPage(SmartSortEditorMainDP.STR_MVC_CLASS_NAME);

		//Add links to the menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(553, "ptmsgs_portalbrowsingmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, SmartSortEditorMainDP.STR_MVC_CLASS_NAME);

		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1242, "ptmsgs_portalbrowsingmsgs"));

		//Additional links
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");

		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");

		// The model hides this link when it starts with any editor type other than 2.
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

		SetHelpTopic("PT_Smartsort_MainSettings");
	}

	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);

		// change the helptopic based on the page we're currently on
		String sPageName = page.GetName();
		// Only the main page resets the help topic. Other pages keep whatever topic was last set.
		if (SmartSortEditorMainDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_SmartSort_MainSettings");
	}

}
