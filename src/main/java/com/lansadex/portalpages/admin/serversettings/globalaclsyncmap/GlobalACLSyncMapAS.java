/*
 * Builds an editor space for admins with three pages: a domain map list, a group map list and a
 * migration history page. Init must set the main model name before it calls super.Init. Init then
 * registers a list model, a view and a repost control under each of two storage names, registers
 * the pages and opens on the main page. SetCurrentPage picks a help topic from the page name, and
 * CheckBasicAccess rejects non-admins before it defers to the parent. Init also fills the tips
 * model from message IDs and logs any failure instead of rethrowing it.
 */
package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginDP;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class GlobalACLSyncMapAS
	extends PTEditorAS
{
	/**
	 * Shared by all instances; in this class it only reports failures while the tips are being
	 * built in Init.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.globalaclsyncmap.GlobalACLSyncMapAS");

	public static final String STR_MVC_CLASS_NAME = "GlobalACLSyncMap";

	// This page fits the mold of the normal editor space, except for a permission check to ensure the user is an admin.
	public Object Create()
	{
		return new GlobalACLSyncMapAS();
	}

	public String GetEditorTitle()
	{
	    return GetString(1473, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		return "GlobalACLSyncMapRepost";
	}

	// Admin access check
	public boolean CheckBasicAccess(String strPage,
									String strControl,
									boolean bSameSpace)
	{
		// The parent's access check runs only for an admin user; any other user gets false without
		// it.
		boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession());
		if (bInAdminGroup)
			return super.CheckBasicAccess(strPage, strControl, bSameSpace);
		else
			return false;
	}

	/**
	 * Storage names that key the two list models, views and repost controls registered in Init;
	 * one model class backs both lists.
	 */
	public static final String STR_MVC_STORAGE_NAME_DOMAIN_PLUG_IN = "GlobalACLSyncMapDomainList";
	public static final String STR_MVC_STORAGE_NAME_GROUP_PLUG_IN = "GlobalACLSyncMapGroupList";

	public void Init()
	{
		// Assigned ahead of super.Init, and the model is then fetched below under this same name.
		m_strModelName = "GlobalACLSyncMapModel";
		super.Init();
		
		IModel myModel = GetModel("GlobalACLSyncMapModel");
		RegisterModel("GlobalACLSyncMapListModel", STR_MVC_STORAGE_NAME_DOMAIN_PLUG_IN);
		// The model is registered and then fetched, so the view and the repost control under the
		// same storage name share one model instance.
		IModel myMultiColumnListModel = GetModel(STR_MVC_STORAGE_NAME_DOMAIN_PLUG_IN);

		RegisterView("GlobalACLSyncMapListView", STR_MVC_STORAGE_NAME_DOMAIN_PLUG_IN, myMultiColumnListModel);
		RegisterControl("PTMultiColumnListRepost", STR_MVC_STORAGE_NAME_DOMAIN_PLUG_IN, myMultiColumnListModel);
		RegisterModel("GlobalACLSyncMapListModel", STR_MVC_STORAGE_NAME_GROUP_PLUG_IN);
		IModel myGroupListModel = GetModel(STR_MVC_STORAGE_NAME_GROUP_PLUG_IN);


		RegisterView("GlobalACLSyncMapListView", STR_MVC_STORAGE_NAME_GROUP_PLUG_IN, myGroupListModel);
		RegisterControl("PTMultiColumnListRepost", STR_MVC_STORAGE_NAME_GROUP_PLUG_IN, myGroupListModel);
		// Pages are registered before SetCurrentPage selects the main one and before the menu
		// links to them by name.
		RegisterPage(new MainDP());
		RegisterPage(new GroupMapDP());
		RegisterControl("GlobalACLSyncMapRepost", myModel);
		
		// Set up migration history plug-in
		RegisterModel("MigrationHistoryPlugin");
		RegisterView("MigrationHistory", GetModel("MigrationHistoryPlugin"));
		RegisterPage(new MigrationHistoryPluginDP());

		SetCurrentPage("GlobalACLSyncMapMainDP");

		// Set up the local menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1474, "ptmsgs_portaladminmsgs"));
		// The link names match the page names that SetCurrentPage tests when it chooses a help
		// topic.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "GlobalACLSyncMapMainDP");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "GlobalACLSyncMapGroupMapDP");
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "MigrationHistoryPlugin");
		
		TipsModel tm = (TipsModel)GetModel("TipsModel");
		if (tm != null)
		{
			try
			{
				tm.SetGeneratingClass(sClassName);
				
				// These message IDs are looked up in the tips message table.
				int iTitleId = TipsTitleStrID;
				int iTipId = TipsStrID;
				int iSecondaryTipId = TipsSecondaryStrID;
				
				//create title, tip and secondary tip
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// If the secondary tip string equals the marker value, no secondary tip is set.
				if (! NO_SECONDARY_TIP.equals(sSecondary)) //allow skipping the secondary tip
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex)
			{
				// Any failure while building the tips is logged here and Init still completes.
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}

	// Updates the help topic
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);

		// A page name that matches none of the three branches leaves the help topic as it was.
		String sPageName = page.GetName();

		if ("GlobalACLSyncMapMainDP".equals(sPageName))
			SetHelpTopic("PT_GlobalACLSyncMap_PrefixDomainMap");
		else if ("GlobalACLSyncMapGroupMapDP".equals(sPageName))
			SetHelpTopic("PT_GlobalACLSyncMap_PortalExternalGroupMap");
		else if("MigrationHistoryPlugin".equals(sPageName))
		    SetHelpTopic("PT_MigrationHistoryandStatus");
	}
	
	/**
	 * Passed to the tips model as its generating class.
	 */
	private static final String sClassName = "com.lansadex.portalpages.admin.serversettings.globalaclsyncmap.GlobalACLSyncMapAS";
	
	//////////////
	//Tips support
	//////////////
	private static final int TipsTitleStrID = 84;
	private static final int TipsStrID = 85;
	private static final int TipsSecondaryStrID = 86;	
	private static final String NO_SECONDARY_TIP = "none_do_not_translate";
}
