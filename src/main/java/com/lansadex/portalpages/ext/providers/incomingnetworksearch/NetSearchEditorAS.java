/*
 * Activity space for the incoming network search editor. Init names the editor model and registers
 * the main page. It also registers two SelectPTObject model, view and ExpList control sets, one
 * for auth sources and one for groups, plus the settings view, the dependencies view and the
 * repost control. It then builds the editor menu and fills the tips model. MainDP and the editor
 * framework look these registered names up as strings, so they must stay in step. SetCurrentPage
 * adds a help topic when the main page is shown.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class NetSearchEditorAS extends ObjEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.incomingnetworksearch.NetSearchEditorAS");
	
	public static final String STR_MVC_CLASS_NAME = "IncomingNetworkSearchNetworkSearchEditor";
	
	public static final String m_strStorageSelectPTAuthSrc = "SelectPTObjectAuthSrc";
	public static final String m_strStorageSelectPTGroup = "SelectPTObjectGroup";
	private static final String sClassName    = NetSearchEditorAS.class.getName();
	
	public Object Create()
	{
		return new NetSearchEditorAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetDependenciesViewName()
	{
		return NetSearchDependenciesView.STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName() 
	{ 
		return "IncomingNSRepost"; 
	}
	
	public String GetEditorTitle()
	{
		//for a new object, use the new Editor title
		if(1 == ((EditorModel) GetModel(m_strModelName)).GetEditorType())
		{
			return GetString(59, "ptmsgs_provUIIncomingNetworkSearch");
		}
		// For existing objects, the message is a format pattern that receives the object name.
		return XPResourceManager.FormatMessage(GetString(60, "ptmsgs_provUIIncomingNetworkSearch"), GetObjectName());
		
	}
	
	//init method
	public void Init()
	{
		// Set before super.Init() runs and before the GetModel call below, which fetches the
		// editor model by this name.
		m_strModelName = "IncomingNSModel";
		super.Init();
		IModel myModel = GetModel(m_strModelName);

		RegisterPage(new MainDP());

		// Both selectors share the SelectPTObject type but get separate instance names, so each
		// keeps its own model. These models must be registered before the GetModel calls below.
		RegisterModel("SelectPTObject", "SelectPTObjectAuthSrc");
		RegisterModel("SelectPTObject", "SelectPTObjectGroup");

		//Create the header nested MVC set for AuthSrc
		IModel mySelectPTHeaderModel = GetModel("SelectPTObjectAuthSrc");
		RegisterView("SelectPTObject", "SelectPTObjectAuthSrc", mySelectPTHeaderModel);
		RegisterControl("ExpList", "SelectPTObjectAuthSrc", mySelectPTHeaderModel);
		
		//Create the footer nested MVC set for Group
		IModel mySelectPTFooterModel = GetModel("SelectPTObjectGroup");
		RegisterView("SelectPTObject", "SelectPTObjectGroup", mySelectPTFooterModel);
		RegisterControl("ExpList", "SelectPTObjectGroup", mySelectPTFooterModel);

		RegisterView("IncomingNSSettings", myModel);
		RegisterView(NetSearchDependenciesView.STR_MVC_CLASS_NAME, myModel);
		RegisterControl("IncomingNSRepost", myModel);

		SetCurrentPage(MainDP.STR_MVC_CLASS_NAME);

		// The menu ID returned by StartNewSubMenu ties each following link to its submenu. The
		// first submenu holds only the main page.
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(6, "ptmsgs_provUIIncomingNetworkSearch"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, MainDP.STR_MVC_CLASS_NAME);

		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(49, "ptmsgs_provUIIncomingNetworkSearch"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin"); //history
		
		TipsModel tm = ((TipsModel) GetModel("TipsModel"));
		// Without a tips model, tip setup is skipped. Any exception while building the tip is
		// logged, and the editor still finishes initializing.
		if (tm != null)
			try
			{
				tm.SetGeneratingClass(NetSearchEditorAS.class.getName());
				int iTitleId = 114;
				int iTipId = 115;
				int iSecondaryTipId = 116;		
				tm.SetTipTitle(this.GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				{
					String sSecondary = this.GetString(iSecondaryTipId, "ptmsgs_tips");
					// The secondary tip is set only when its resource text differs from the
					// none_do_not_translate marker.
					if (!"none_do_not_translate".equals(sSecondary))
					{
						e = new HTMLGenericElement(sSecondary);
						tm.SetSecondarTip(e);
					}
				}	
			}
			catch (Exception ex)
			{
				log.Error(ex,"Couldn't generate tip.");
			}  
	}
	
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		String sPageName = page.GetName();
		// Only the main page sets a help topic here; other pages get no topic from this override.
		if (MainDP.STR_MVC_CLASS_NAME.equals(sPageName))
			SetHelpTopic("PT_FederatedSearch_Incoming_MainSettings");
	}
}
