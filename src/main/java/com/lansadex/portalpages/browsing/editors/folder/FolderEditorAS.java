/*
 * Sets up the folder editor's activity space. Init names the "Folder Editor" model and registers
 * the display pages and views that share it, plus the repost control. It then creates a model,
 * view and control triple for each of six object pickers, selects the main page, builds two
 * navigation submenus, fills the tip panel and sets the initial help topic. GetEditorTitle picks
 * the title from the model's editor type. The SetCurrentPage override keeps the help topic in step
 * with the page being shown.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * @exclude
 */
public class FolderEditorAS extends ObjEditorAS
{
	/** Open Log Component **/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.folder.FolderEditorAS");

	/** Constants **/
	public static final String	STR_MVC_CLASS_NAME		= "FolderEditor";
	/**
	 * Keys under which each picker's model, view and control are registered; each key must be
	 * distinct so that GetModel(key) returns that picker's own model.
	 */
	public static final String 	strSelectFilters 		= "SelectFilters";
	public static final String 	strSelectRRCommunity 	= "SelectRRCommunity";
	public static final String 	strSelectRRFolder 		= "SelectRRFolder";
	public static final String 	strSelectRRPortlet 		= "SelectRRGadget";
	public static final String 	strSelectRRExpert 		= "SelectRRExpert";
	public static final String 	strSelectRRContentManager = "SelectRRContentManager";
	public static final String 	strStoragePlugInKey 	= "FolderSamplePlugIn";

	public Object Create()
	{
		return new FolderEditorAS();
	}

	public String GetEditorTitle()
	{
		// Editor type 1 gets the fixed title with id 384. Any other type gets message 1706 with
		// the object name formatted into it.
		if(1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
		{
			return GetString(384,"ptmsgs_portalbrowsingmsgs");
		}
		else
		{
			return XPResourceManager.FormatMessage(GetString(1706,"ptmsgs_portalbrowsingmsgs"),GetObjectName());
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		return "FolderEditorRepost";
	}

	public void Init()
	{
		// Assigned before super.Init() runs. GetEditorTitle later uses this field to look up the
		// same model that Init fetches by name below.
		m_strModelName = "Folder Editor";

		// init base.
		super.Init();

		// Model
		IModel myModel = GetModel("Folder Editor");

		// DP(s)
		FolderEditorMainDP folderMainDP = new FolderEditorMainDP();	// Main Content

		// Adds "CheckName" to the main page's client-side validation before the page is
		// registered.
		folderMainDP.AddToValidationFunction("CheckName");				// JavaScript Validation

		// Each page is registered under the name its GetName returns. For example, the ACL page
		// registers as "FolderEditorACLProp", which matches the view registered below.
		RegisterPage(folderMainDP);
		RegisterPage(new FolderEditorAdvancedSettingsDP());	// Object Specific Data
		RegisterPage(new FolderEditorRelatedResourcesDP());	// Related Resources
		RegisterPage(new FolderEditorACLPropagateDP());		// Confirm Send ACL Propagate Dialog

		// View(s)
		RegisterView("FolderEditorMain",myModel);				// View Description Dialog
		RegisterView("FolderEditorSorting",myModel);			// View Sorting Dialog
		RegisterView("FolderEditorDataSource",myModel);			// View Data Source Dialog
		RegisterView("FolderEditorFilterSettings",myModel);	// View Filter Settings Dialog
		// All five views are bound to the same "Folder Editor" model as the pages.
		RegisterView("FolderEditorACLProp",myModel);			// View Confirm Send ACL Propagate Dialog

		// Controls.
		RegisterControl("FolderEditorRepost", myModel);

		// Picker(s)
		RegisterModel("SelectPTObject", strSelectFilters);
		// The model must be registered under the key first, because GetModel(key) here looks it up
		// to bind the view and the "ExpList" control. The same order is repeated for every picker
		// below.
		RegisterView("SelectPTObject",strSelectFilters,GetModel(strSelectFilters));
		RegisterControl("ExpList",strSelectFilters,GetModel(strSelectFilters));

		// Community picker
		RegisterModel("SelectPTObject", strSelectRRCommunity);
		RegisterView("SelectPTObject",strSelectRRCommunity,GetModel(strSelectRRCommunity));
		RegisterControl("ExpList",strSelectRRCommunity,GetModel(strSelectRRCommunity));

		// Folder picker
		RegisterModel("SelectPTObject", strSelectRRFolder);
		RegisterView("SelectPTObject",strSelectRRFolder,GetModel(strSelectRRFolder));
		RegisterControl("ExpList",strSelectRRFolder,GetModel(strSelectRRFolder));

		// Gadget picker
		RegisterModel("SelectPTObject", strSelectRRPortlet);
		RegisterView("SelectPTObject",strSelectRRPortlet,GetModel(strSelectRRPortlet));
		RegisterControl("ExpList",strSelectRRPortlet,GetModel(strSelectRRPortlet));

		// Expert picker
		RegisterModel("SelectPTObject", strSelectRRExpert);
		RegisterView("SelectPTObject",strSelectRRExpert,GetModel(strSelectRRExpert));
		RegisterControl("ExpList",strSelectRRExpert,GetModel(strSelectRRExpert));

		// ContentManager picker
		RegisterModel("SelectPTObject", strSelectRRContentManager);
		RegisterView("SelectPTObject",strSelectRRContentManager,GetModel(strSelectRRContentManager));
		RegisterControl("ExpList",strSelectRRContentManager,GetModel(strSelectRRContentManager));

		// Set the current page.
		SetCurrentPage("FolderEditorMain");

		// Create the primary menu.
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(386, "ptmsgs_portalbrowsingmsgs"));
		// The first submenu links the main, related-resources and additional-settings pages by
		// name.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "FolderEditorMain");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "FolderEditorRR");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "FolderEditorAdditionalSettings");

		// Create the secondary menu.
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1240, "ptmsgs_portalbrowsingmsgs"));
		// The second submenu links localized names, object security and migration history.
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

		TipsModel tm = (TipsModel)GetModel("TipsModel");

		// The tip setup is skipped when no "TipsModel" is registered.
		if(tm != null)
		{
			try
			{
				int iTitleId = 93;
				int iTipId = 94;
				int iSecondaryTipId = 95;

				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));

				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));

				tm.SetTip(e);
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");

				// A secondary tip is set only when catalog entry 95 is not the literal
				// "none_do_not_translate" marker.
				if(!"none_do_not_translate".equals(sSecondary))
				{
					e = new HTMLGenericElement(sSecondary);

					tm.SetSecondarTip(e);
				}
			}
			catch(Exception ex)
			{
				log.Error(ex, "Couldn't generate tip.");
			}
		}

		// Set the initial help topic.
		SetHelpTopic("PT_Folder_MainSettings");
	}

	/**
	 * Calls the base implementation first, then maps known page names to help topics. Any page not
	 * listed, such as "FolderEditorACLProp", keeps whatever topic was already set.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);

		String sPageName = page.GetName();

		if("FolderEditorMain".equals(sPageName))
		{
			SetHelpTopic("PT_Folder_MainSettings");
		}
		else if("FolderEditorAdditionalSettings".equals(sPageName))
		{
			SetHelpTopic("PT_Folder_AdvancedSettings");
		}
		else if("FolderEditorRR".equals(sPageName))
		{
			SetHelpTopic("PT_Folder_RelatedResources");
		}
	}
}
