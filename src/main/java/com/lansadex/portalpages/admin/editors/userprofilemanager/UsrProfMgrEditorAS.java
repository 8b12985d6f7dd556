package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.userinfopropmap.MainDP;
import com.lansadex.portalpages.browsing.editors.community.CommunityEditorCommPortletDP;
import com.lansadex.portalpages.browsing.editors.community.HeaderAndFooterSelectorDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Activity space for the user profile manager editor. It puts the community editor pages and the
 * user info property map pages under one edit sub-menu.
 */
public class UsrProfMgrEditorAS extends ObjEditorAS {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.userprofilemanager.UsrProfMgrEditorAS");

	public static final String STR_MVC_CLASS_NAME = "UserProfileManagerEditor";

	/**
	 * Suffix for registered page names, e.g. the close page is registered as "ClosePopUp_popup".
	 */
	public static final String POPUP_KEY = "_popup";
	public static final String RENAME_KEY = "_rename";

	public Object Create() {
		return new UsrProfMgrEditorAS();
	}

	public String GetEditorTitle() {
		return GetString(967, "ptmsgs_portaladminmsgs");

	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName() {
		return UsrProfMgrRepostControl.STR_MVC_CLASS_NAME;
	}

	/**
	 * Checks basic access for one activity
	 * 
	 * @param strPage -
	 *            The page to perform the check.
	 * @param strControl -
	 *            The control to perform the check.
	 * @param bSameSpace -
	 *            Whether the two strings represent the same activity or not.
	 * @return whether the access is allowed or not
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
		// we verify if the session has the right activity before we pass to the
		// parent class check basic access
		IPTSession myPTSession = (IPTSession) GetUserSession();
		// Activity right 31 is checked first. Without it, access is denied and the parent check
		// never runs.
		if (!myPTSession.GetSessionInfo().CheckForActivityRight(31))
			return false;

		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
	}

	public void InitClosePopup() {
		// close pop up if transaction complete
		HTMLScript openerScript = new HTMLScript("text/javaScript");
		try {
			// Asks the opener window to post itself with action 6. A failure here is only logged,
			// and the close page is still registered.
			openerScript.AddInnerHTMLString("window.opener.postToSelf(6);");
		} catch (Exception e) {
			log.Error(
							e,
							"UsrProfMgrEditorAS::Init The following error occured when trying to initialize the activity space: "
									+ e.getMessage());
		}

		ClosePopUpDP closePopUp = new ClosePopUpDP();
		closePopUp.SetScript(openerScript);
		RegisterPage(closePopUp, "ClosePopUp" + POPUP_KEY);
	}

	/**
	 * Tip strings 72, 73 and 74 come from ptmsgs_tips. Any failure is logged and the editor still
	 * starts, possibly with the tip only partly set.
	 */
	public void InitTips() {
		TipsModel tm = (TipsModel)this.GetModel("TipsModel");
		if(tm != null) {
			try {
				tm.SetGeneratingClass(UsrProfMgrEditorAS.class.getName());
				int iTitleId = 72;
				int iTipId = 73;
				int iSecondaryTipId =  74;
				
				tm.SetTipTitle(this.GetString(iTitleId, "ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(this.GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = this.GetString(iSecondaryTipId, "ptmsgs_tips");
				// This marker string means no secondary tip is configured, so none is set.
				if(!"none_do_not_translate".equals(sSecondary)) { //#DO_NOT_TRANSLATE
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
				
			} catch(Exception ex) {
				log.Error(ex,"Couldn't generate tip.");
			}
		}
	}

	/**
	 * Registers the community editor pieces under _subMenuID and starts a separate standard
	 * settings sub-menu. The "ObjectSecurityObjEditor" model must already exist, because it is
	 * cast and used without a null check.
	 */
	public void InitProfileCommunityObjects(int _subMenuID) {
		// Pages - community objects
		RegisterModel("CommunityEditor");
		IModel commModel = GetModel("CommunityEditor");

		// the model didn't change, but the rest of the page's mvc did
		RegisterControl(UsrProfCommRepostControl.STR_MVC_CLASS_NAME, commModel);

		UsrProfCommPagesDP myPage = new UsrProfCommPagesDP();
		RegisterPage(myPage);
		// SetCurrentPage is overridden below, so this call also sets the profile pages help topic.
		SetCurrentPage(myPage);
		m_mEditorMenu.AddLinkToSubMenu(_subMenuID, "CommunityEditorPages");

		RegisterView(UsrProfDisableSiteMapView.STR_MVC_CLASS_NAME,
				"DisableSiteMap",
				commModel);

		// register: page list category
		RegisterModel("PageList",
				"PageList");
		IModel myPageListModel = GetModel("PageList");
		RegisterView("PageListView",
				"PageList", myPageListModel);
		RegisterControl("PageList",
				"PageList", myPageListModel);

		// We share the community group list control but provide a different
		// model
		RegisterModel("CommunityTemplateSelector",
				"CommunityTemplateSelector");
		IModel myCommunityTemplateSelectorModel = GetModel("CommunityTemplateSelector");
		RegisterView("TemplateList",
				"CommunityTemplateSelector",
				myCommunityTemplateSelectorModel);
		// The "ExpList" control is registered several times in this method, each time with a
		// different model name.
		RegisterControl("ExpList",
				"CommunityTemplateSelector",
				myCommunityTemplateSelectorModel);

		// Register the page for the header and footer selector tab
		RegisterPage(new HeaderAndFooterSelectorDP());
		m_mEditorMenu.AddLinkToSubMenu(_subMenuID, "HeaderAndFooterSelector");

		// Register the view for the header and footer selector, use
		// community editor model for both
		RegisterView("HeaderAndFooter", commModel);
		RegisterControl("HeaderAndFooterRepost",
				"HeaderAndFooterSelector", commModel);

		// Register metadata for objects that are managed by other editors
		RegisterView("CommunityDependencies", commModel);

		// Links added to stdSettingsMenu go under this new sub-menu, not under _subMenuID.
		int stdSettingsMenu = m_mEditorMenu.StartNewSubMenu(GetString(
				2187,
				"ptmsgs_portaladminmsgs"));
		ObjectSecurityModel mySecurity = (ObjectSecurityModel) GetModel("ObjectSecurityObjEditor");
		mySecurity.SetLeftNavString(GetString(221, "ptmsgs_portalbrowsingmsgs" /* #DO_NOT_TRANSLATE*/));

		m_mEditorMenu.AddLinkToSubMenu(stdSettingsMenu, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(stdSettingsMenu, "MigrationHistoryPlugin");

		// The Community Group List choose community button
		RegisterModel("SelectPTObject",
				"CommunityGroupList");
		IModel myTempModel = GetModel("CommunityGroupList");
		RegisterControl("ExpList",
				"CommunityGroupList", myTempModel);

		// The child Community List select button
		RegisterModel("CommunityEditorSubcommunityModel",
				"SubcommunityList");
		myTempModel = GetModel("SubcommunityList");
		RegisterControl("ExpList",
				"SubcommunityList", myTempModel);

		// register: portlet list
		RegisterModel("SelectPTObject",
				"CommunityPortletList");
		myTempModel = GetModel("CommunityPortletList");
		RegisterControl("ExpList",
				"CommunityPortletList", myTempModel);
		RegisterPage(new CommunityEditorCommPortletDP());
		RegisterView("SelectPTObject",
				"CommunityPortletList", myTempModel);
		m_mEditorMenu.AddLinkToSubMenu(_subMenuID, "CommunityPortlet");

	}

	/**
	 * Registers the property map page, its repost control and its list. UsrProfMgrRepostControl
	 * looks up the list control by the name "UserInfoPropMapList" to forward actions.
	 */
	public void InitUserInfoPropMapObjects(int _subMenuID) {
		// ******** Initializing the UserInfoPropMap model with the page
		// and control ******

		RegisterModel("UserInfoPropMapModel");
		RegisterPage(new MainDP());
		RegisterControl("UserInfoPropMapRepost",
				GetModel("UserInfoPropMapModel"));

		// ******** register all the MVC components that will display the list
		RegisterModel("UserInfoPropMapListModel",
				"UserInfoPropMapList");
		IModel plugInModel = GetModel("UserInfoPropMapList");

		// register: list view
		RegisterView("PTMultiColumnListView",
				"UserInfoPropMapList", plugInModel);

		// register: list section event control
		RegisterControl("PTMultiColumnListRepost",
				"UserInfoPropMapList", plugInModel);

		// ******** also add it to the menu
		m_mEditorMenu.AddLinkToSubMenu(_subMenuID, "UserInfoPropMapMainDP");
	}

	public String GetDependenciesViewName() {
		return "CommunityDependencies";
	}

	/**
	 * The model name is set before super.Init() so the base initialization sees it. The same name
	 * then fetches the model for the repost control.
	 */
	public void Init() {
		m_strModelName = "UserProfileManager";
		super.Init();

		IModel myModel = GetModel(m_strModelName);
		// Set the repost control
		RegisterControl(UsrProfMgrRepostControl.STR_MVC_CLASS_NAME, myModel);

		// Add this object's menu pages
		int miEditMenu = m_mEditorMenu.StartNewSubMenu(GetString(
				383,
				"ptmsgs_portaladminmsgs"));
		// create the pages for this casting they use the community model
		InitProfileCommunityObjects(miEditMenu);
		// Runs after the community setup, so the property map link comes after the community links
		// in the edit sub-menu.
		InitUserInfoPropMapObjects(miEditMenu);

		InitClosePopup();
		InitTips();
	}

	public HTMLScriptCollection DisplayCommonJavaScript() {
		HTMLScriptCollection scriptCollection = super.DisplayCommonJavaScript();

		// add the client script for opening new dialogs
		HTMLScript script = new HTMLScript("text/javascript");
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this) + "opennewwindow.js");
		scriptCollection.AddInnerHTMLElement(script);

		// This second script tag has no src. It holds the inline alertSaveForPrefs function built
		// below.
		script = new HTMLScript("text/javascript");
		scriptCollection.AddInnerHTMLElement(script);

		String sPreSaveFunctionName = "alertSaveForPrefs";
		XPStringBuilder PreSaveScriptTemplate = new XPStringBuilder(200);
		// Builds alertSaveForPrefs(), which returns true only when the user confirms message 1228.
		PreSaveScriptTemplate.Append("\n").Append("function ").Append(sPreSaveFunctionName).Append(
				"()").Append("{\n").Append("\t\tif ( confirm('").Append(
				GetString(1228, "ptmsgs_portalbrowsingmsgs")).Append("') )\n").Append(
				"\t\t{\n").Append("\t\t\treturn true;").Append("\t\t}\n").Append("\t\treturn false;").Append(
				"}\n");
		script.AddInnerHTMLString(PreSaveScriptTemplate.ToString());

		return scriptCollection;
	}

	/**
	 * Picks the help topic from the new page's name. Pages not listed here get no topic set by
	 * this method.
	 */
	public void SetCurrentPage(IDisplayPage page) {
		super.SetCurrentPage(page);
		String sPageName = page.GetName();
		if("CommunityEditorPages".equals(sPageName)) {
			SetHelpTopic("PT_UserProfileManager_ProfilePages" /* #DO_NOT_TRANSLATE*/);
		} else if("HeaderAndFooterSelector".equals(sPageName)) {
			SetHelpTopic("PT_Community_HeaderandFooter" /* #DO_NOT_TRANSLATE*/);
		} else if("CommunityPortlet".equals(sPageName)) {
			SetHelpTopic("PT_Community_ThisCommunitysPortlets" /* #DO_NOT_TRANSLATE*/);
		} else if("MigrationHistoryPlugin".equals(sPageName)) {
			SetHelpTopic("PT_MigrationHistoryandStatus" /* #DO_NOT_TRANSLATE*/);
		}else if("UserInfoPropMapMainDP".equals(sPageName)) {
			SetHelpTopic("PT_UserProfileManager_UserInformationPropertyMap" /* #DO_NOT_TRANSLATE*/);
		} 
	}
}
