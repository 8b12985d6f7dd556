/*
 * Sets up the community template editor. Init fixes the model name, then registers three pages,
 * the header/footer and dependencies views, and two repost controls. It also registers two plugin
 * triples of model, view and control, each under a public PLUGIN_ key. It then opens the main
 * page, builds two menu groups and loads optional tips. Pages fetch their plugin views through
 * those keys, so the keys and the registrations must stay in step. The editor title depends on
 * whether the model reports a new object, and each page switch may set a help topic.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.community.HeaderAndFooterSelectorDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class CommunityTemplateEditorAS extends ObjEditorAS
{
	/**
	 * This logger is used only to record failures while building tips.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.communitytemplate.CommunityTemplateEditorAS");
	public static final String	STR_MVC_CLASS_NAME = "CommTemp";

	public Object Create()
	{
		return new CommunityTemplateEditorAS();
	}
	
	public String GetEditorTitle()
	{
		// The model is looked up by m_strModelName, so this relies on Init having set that name.
		EditorModel myModel = (EditorModel)GetModel(m_strModelName);
		// Editor type 1 means a new object is being created
		if (1 == myModel.GetEditorType())
		{
			return GetString(189, "ptmsgs_portaladminmsgs");
		}
		else
		{
			// Any editor type other than 1 gets message 2604, with the object name substituted
			// into it.
			return XPResourceManager.FormatMessage(GetString(2604, "ptmsgs_portaladminmsgs"), GetObjectName());
		}
		
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String	GetDependenciesViewName()
	{
		return CommunityTemplateDepView.STR_MVC_CLASS_NAME;
	}
	
	/**
	 * This name matches the repost control that Init registers, so the two must change together.
	 */
	public String GetRepostControlName()
	{
		return "CommTempRepost";
	}
	
	// Plugin variables
	public static final String PLUGIN_COMMUNITIES = "CommunitiesList";
	public static final String PLUGIN_SELECT_PAGE_TEMPLATE = "SelectPageTemplate";
	public static final String PLUGIN_SELECT_HEADER = "SelectHeader";
	public static final String PLUGIN_SELECT_FOOTER = "SelectFooter";
	
	public void Init()
	{
		// The name is set before super.Init, so it is in place during base initialisation and when
		// GetModel reads it below.
		m_strModelName = STR_MVC_CLASS_NAME;
		super.Init();
		IModel myModel = (EditorModel)GetModel(m_strModelName);

		// Register pages
		RegisterPage(new CommunityTemplateMainDP());
		RegisterPage(new CommunityTemplateCommunitiesDP());
		RegisterPage(new HeaderAndFooterSelectorDP());

		// Create and register views and controls
		RegisterView("HeaderAndFooter", myModel);
		RegisterView(CommunityTemplateDepView.STR_MVC_CLASS_NAME, myModel);

		RegisterControl("CommTempRepost", myModel);
		RegisterControl("HeaderAndFooterRepost", myModel);
		
		// Each plugin registers its model first and then fetches it by key. This way the view and
		// control under that key share one model instance.
		RegisterModel("SelectPTObject", PLUGIN_SELECT_PAGE_TEMPLATE);
		IModel mySelectPageTemplateModel = GetModel(PLUGIN_SELECT_PAGE_TEMPLATE);
		RegisterView("SelectPageTemplate", PLUGIN_SELECT_PAGE_TEMPLATE, mySelectPageTemplateModel);
		RegisterControl("ExpList", PLUGIN_SELECT_PAGE_TEMPLATE, mySelectPageTemplateModel);

		RegisterModel("InheritList", PLUGIN_COMMUNITIES);
		IModel myCommunitiesModel = GetModel(PLUGIN_COMMUNITIES);
		RegisterView("InheritList", PLUGIN_COMMUNITIES, myCommunitiesModel);
		RegisterControl("ExpList", PLUGIN_COMMUNITIES, myCommunitiesModel);

		// This call comes after RegisterPage, because the main page is selected by its registered
		// name.
		SetCurrentPage(CommunityTemplateMainDP.STR_MVC_CLASS_NAME);

		// Add menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(192, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, CommunityTemplateMainDP.STR_MVC_CLASS_NAME);
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "HeaderAndFooterSelector");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, CommunityTemplateCommunitiesDP.STR_MVC_CLASS_NAME);

		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1784, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

		TipsModel tm = (TipsModel)GetModel("TipsModel");
		// Tips are optional. Without a TipsModel nothing is set, and an exception while building
		// tips is only logged, so Init still completes.
		if(tm != null){
			try {
				// Entries 15, 16 and 17 of the tips table supply the title, the main tip and the
				// optional secondary tip.
				int iTitleId = 15, iTipId = 16, iSecondaryTipId = 17;
				tm.SetTipTitle(this.GetString(iTitleId, "ptmsgs_tips"));

				HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = this.GetString(iSecondaryTipId, "ptmsgs_tips");
					// The secondary tip is only set when the string table provides one
					if (!"none_do_not_translate".equals(sSecondary)){
						e = new HTMLGenericElement(sSecondary);
						tm.SetSecondarTip(e);
					}
			} catch (Exception ex) {
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}
	
	public void SetCurrentPage(IDisplayPage pgNew)
	{
		// The base switch runs first. Only the main page and the header/footer selector set a help
		// topic; any other page leaves the topic untouched here.
		super.SetCurrentPage(pgNew);
		String sPageName = pgNew.GetName();
		if(CommunityTemplateMainDP.STR_MVC_CLASS_NAME.equals(sPageName))
		{
			SetHelpTopic("PT_CommunityTemplate_MainSettings");
		}
		else if("HeaderAndFooterSelector".equals(sPageName))
		{
			SetHelpTopic("PT_Community_HeaderandFooter");
		}
	}
}
