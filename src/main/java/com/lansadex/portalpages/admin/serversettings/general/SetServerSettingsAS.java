/*
 * Sets up the server settings editor. It names its model and registers two display pages, the
 * section views and the repost control, all against that one model. It then opens on the user
 * settings page and builds one submenu linking both pages. Non-administrators are refused before
 * the base access checks run, and switching pages also selects the matching help topic.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class SetServerSettingsAS extends PTEditorAS
{
  public static final String STR_MVC_CLASS_NAME = "SetServerSettingsAS";

  public SetServerSettingsAS()
  {
  }

  public Object Create()
  {
    return new SetServerSettingsAS();
  }
  
  public String GetEditorTitle()
  {
    return GetString(1346, "ptmsgs_portaladminmsgs");
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
  
  public String GetRepostControlName() {
    return "SetServerSettingsRepostControl";
  }
  
  /**
   * The admin check comes first and short-circuits, so the base access rules are consulted only
   * for administrators.
   */
  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
    boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)this.GetUserSession());
    if (!bInAdminGroup) return false;
    return super.CheckBasicAccess(strPage, strControl, bSameSpace);
  }

  public void Init()
  {
    //init member vars
    m_strModelName = "SetServerSettingsModel";
    // The model name is assigned before super.Init() runs, and the model is fetched by that same
    // name only afterwards.
    super.Init();
    
    IModel myModel = GetModel("SetServerSettingsModel");
    
    UserSettingsDP dp = new UserSettingsDP();
    dp.AddToValidationFunction("CheckNumericInputs");
    this.RegisterPage(dp);
    PortalURLsDP dpPortalURLs = new PortalURLsDP();
    this.RegisterPage(dpPortalURLs);
    // Every view and the repost control are registered with the single model fetched above, so
    // they all work on the same settings object.
    this.RegisterView("NewUserCreationView",myModel);
    this.RegisterView("AccountLockingView",myModel);
    this.RegisterView("NumericAuthenticationView", myModel);
    this.RegisterView(UpdateLoginTokenKeyView.STR_MVC_CLASS_NAME, myModel);
    this.RegisterView("DebuggingModeView",myModel);
    this.RegisterView(PortalURLsView.STR_MVC_CLASS_NAME,myModel);
    this.RegisterControl(SetServerSettingsRepostControl.STR_MVC_CLASS_NAME, myModel);
    this.SetCurrentPage(UserSettingsDP.STR_MVC_CLASS_NAME);

    
    // StartNewSubMenu returns the id that both AddLinkToSubMenu calls use to attach their page
    // links to this submenu.
    int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(1347, "ptmsgs_portaladminmsgs"));
    m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,UserSettingsDP.STR_MVC_CLASS_NAME);
    m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,"PortalURLsDP");
  }
  
  public void SetCurrentPage(IDisplayPage page) {
    super.SetCurrentPage(page);
    // Page names other than the two listed leave the help topic unchanged. The page must not be
    // null, because GetName is called on it after the base class has switched pages.
    String strName = page.GetName();
    if(UserSettingsDP.STR_MVC_CLASS_NAME.equals(strName)) {
      SetHelpTopic("PT_PortalServerManager_UserSettings");
    } else if ("PortalURLsDP".equals(strName)) {
      SetHelpTopic("PT_PortalServerManager_PortalURLs");
    }
  }
}
