/*
 * Activity space for the filter editor. `Init` names the `FilterModel` as the editor's model and
 * registers the dependencies view, the main page, the settings and test-report views, and the
 * repost control, all on that one model. It opens on the main page and builds a left menu with two
 * groups. It also fills in the tip panel when a tips model exists. The title depends on the editor
 * type, and the help topic follows the current page.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class FilterEditorAS extends ObjEditorAS 
{
	 private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.filter.FilterEditorAS");
	 public static final String STR_MVC_CLASS_NAME = "FilterEditor";
	 
	public Object Create()
	{
		return new FilterEditorAS();
	}

	public String GetDependenciesViewName()
	{
		return FilterDependenciesView.STR_MVC_CLASS_NAME;
	}
	
	public String GetEditorTitle() {
		// Editor type 1 gets a fixed title. Every other type gets a title formatted with the
		// object name.
		int nEditorType = ((EditorModel)GetModel(m_strModelName)).GetEditorType();
		if (1 == nEditorType)
		{
			return GetString(368, "ptmsgs_portaladminmsgs");
		}
		else
		{
			return XPResourceManager.FormatMessage(GetString(2608, "ptmsgs_portaladminmsgs"), 
																					  GetObjectName());
		}
	} 
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName()
	{
		return FilterRepostControl.STR_MVC_CLASS_NAME;
	}
	
	@Override
	public void Init( )
	{
		//set model strings to starting values
		m_strModelName = FilterModel.STR_MVC_CLASS_NAME;
		// The model name above is set first, because the `GetModel` call below looks up the model
		// by that name.
		super.Init();
	
		//get references to my models
		IModel myModel = GetModel(m_strModelName);
	
		//register my views
		RegisterView(FilterDependenciesView.STR_MVC_CLASS_NAME, myModel);

		RegisterPage(
			new MainDP());
		// "FilSettings" and "TestFilterView" are the names `MainDP` and `FilterModel` later use to
		// fetch these views.
		RegisterView("FilSettings", myModel);
		RegisterView("TestFilterView", myModel);
	
		//register my controllers
		RegisterControl(FilterRepostControl.STR_MVC_CLASS_NAME, myModel);

		//Set the start page
		SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);
		
		//build the menu data structure for the editor chrome
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(370, "ptmsgs_portaladminmsgs"));
		// The first group holds only the main page. The second group holds the localized-names,
		// security and migration-history plug-in links; `FilterModel` hides the last two for
		// editor type 1.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, MainDP.STR_MVC_CLASS_NAME);
	
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1828, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");
		
		// tips
		TipsModel tm = (TipsModel) GetModel("TipsModel");
		if (tm != null)
		{
			// A failure while building tips is only logged, so the editor still opens without
			// them.
			try
			{
				// default tip
				int iTitleId = 33;
				int iTipId = 34;
				int iSecondaryTipId = 35;

				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// The secondary tip is set only when its resource string is not the marker
				// "none_do_not_translate".
				if (!"none_do_not_translate".equals(sSecondary))
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex)
			{
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}
	
    @Override
    public void SetCurrentPage(IDisplayPage page)
    {
        super.SetCurrentPage(page);
        String sPageName = page.GetName();
        // Only the main page sets a help topic here. Other pages keep whatever topic the base
        // class or an earlier page left.
        if (MainDP.STR_MVC_CLASS_NAME.equals(sPageName))
        {
        	SetHelpTopic("PT_Filter_MainSettings");
        }
    }
	
}
