/*
 * Drives the import wizard's reposts by handing each posted action to the base control, the
 * dependency-list control and the select-for-import list control, then adjusting the left
 * navigation menu from the dependency model. Action 10 starts the import on the main model and
 * redirects to a status popup that posts back action 11. PollStatus then reports progress until
 * the model's status settles. PerformAYSPopup hands confirmation messages to a separate popup
 * space through the sub-session.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityAS;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityImportAS;
import com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityRepostControl;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.LeftNavMenu;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class MigrationImportRepostControl
  extends MigrationUtilityRepostControl
{
  /**
   * Set once in the static block at the end of the class, so it is ready before any instance
   * method logs.
   */
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "MigrationImportRepostControl";
  
  public Object Create()
  {
    return new MigrationImportRepostControl();
  }
  
  public String GetName()
  {
    return "MigrationImportRepostControl";
  }
  
  protected void PerformAYSPopup()
  {
    try
    {
      MigrationUtilityImportModel mainModel = (MigrationUtilityImportModel)m_asOwner.GetModel("MigrationUtilityImportModel");
      
      XPArrayList xpalAYSMessages = mainModel.GetAYSMessages();
      

      // The popup runs in its own space, so the messages travel through the shared sub-session;
      // the key stored here must match the aysSessionKey argument added to the popup URL below.
      m_asOwner.GetSubSession().SetAttribute("aysImportMessages", xpalAYSMessages);
      

      HTMLScript myScript = new HTMLScript("text/javaScript");
      

      ASURL asurlPopup = new ASURL(m_asOwner);
      asurlPopup.SetLinkCreateNewSpace("AreYouSure", m_asOwner);
      asurlPopup.SetSubSpaceKey("IMPORT_SUBSPACEKEY_AYS");
      asurlPopup.SetDisplayPage("AYSPopupDP");
      asurlPopup.SetControl("AreYouSureControl");
      asurlPopup.AddControlArgument("aysSessionKey", "aysImportMessages");
      

      // The popup is opened by script added to the current page's head rather than by a redirect,
      // so the editor page stays on screen behind it.
      XPStringBuilder sb = new XPStringBuilder(200);
      sb.Append("window.open('").Append(asurlPopup.GetURLAsString()).Append("', 'Confirm', 'scrollbar=yes,location=no,menubar=no,height=350,width=400');\n");
      
      myScript.AddInnerHTMLString(sb.ToString());
      
      ((EditorDP)((EditorAS)m_asOwner).GetCurrentPage()).AddScriptToHead(myScript);
      

      // Clearing the redirect makes the current page render again, which is what carries the
      // injected script to the browser.
      SetRedirect(null);
    }
    catch (Exception e)
    {
      // Any failure is only logged; no popup opens and the request carries on.
      log.Error(e, "Unknown error attempting to open AYSPopup. e: " + e.getMessage());
    }
  }
  
  protected void PerformAction(int _nAction)
  {
    // The base class handles the shared actions first; the two child controls then see the same
    // action number and form data.
    super.PerformAction(_nAction);
    
    ((MigrationDependencyListRepostControl)m_asOwner.GetControl("MigrationDependencyListRepostControl")).PerformRepostAction(_nAction, m_htFormData);
    
    ((ExpListControl)m_asOwner.GetControl("STOR_SelectForImport")).PerformRepostAction(_nAction, m_htFormData);
    
    MigrationSelectForImportModel listModel = (MigrationSelectForImportModel)m_asOwner.GetModel("STOR_SelectForImport");
    // The list model's own action number, from GetUniqueInt(31), is compared here, so this check
    // only runs for that list action and sits outside the switch.
    if (_nAction == listModel.GetUniqueInt(31))
    {
      LeftNavMenu leftMenu = ((MigrationUtilityImportAS)m_asOwner).GetLeftMenu();
      
      MigrationDependencyListModel depModel = (MigrationDependencyListModel)m_asOwner.GetModel("MigrationDependencyList");
      // Whenever the dependency model still has unresolved entries, the dependencies page is
      // flagged as mandatory.
      if (depModel.UnresolvedDependenciesExist()) {
        leftMenu.SetMandatoryPage(true, "MigrationDependencies");
      } else {
        leftMenu.SetMandatoryPage(false, "MigrationDependencies");
      }
    }
    switch (_nAction)
    {
    case 10: 
      ((MigrationUtilityImportModel)m_model).StartImport();
      
      Redirect startRedirect = new Redirect();
      startRedirect.SetLinkGetCachedSpace(m_asOwner);
      startRedirect.SetDisplayPage("MigrationStatusPopupDP");
      startRedirect.SetControl(((MigrationUtilityAS)m_asOwner).GetRepostControlName());
      // The status popup posts back with action 11, so the next request comes back to this
      // control's action handling.
      startRedirect.AddControlArgument("in_hi_PostToSelf", 11);
      SetRedirect(startRedirect);
      break;
    case 13: 
      LeftNavMenu leftMenu = ((MigrationUtilityImportAS)m_asOwner).GetLeftMenu();
      // The resources submenu is only ever unhidden here; it is not hidden again when the model
      // has no objects.
      if (((MigrationUtilityImportModel)m_model).HasObjectsForMigration()) {
        leftMenu.HideSubMenu(false, ((MigrationUtilityAS)m_asOwner).GetResourcesSubMenuID());
      }
      MigrationDependencyListModel depModel = (MigrationDependencyListModel)m_asOwner.GetModel("MigrationDependencyList");
      // Dependencies are reloaded before the check so the link state below reflects the current
      // package contents.
      depModel.LoadObjectsAndDependencies();
      if (depModel.UnresolvedDependenciesExist())
      {
        leftMenu.HideLink(false, "MigrationDependencies");
        leftMenu.SetMandatoryPage(true, "MigrationDependencies");
      }
      else
      {
        leftMenu.HideLink(true, "MigrationDependencies");
        leftMenu.SetMandatoryPage(false, "MigrationDependencies");
      }
      break;
    }
    return;
  }
  
  /**
   * Returns null while the import is still running, so the caller keeps the status page. Status 2
   * (logged as success) or 3 (logged as failure) both lead to a redirect to the result popup
   * through the same repost control.
   */
  public Redirect PollStatus()
  {
    MigrationUtilityImportModel myModel = (MigrationUtilityImportModel)m_model;
    if (myModel.GetMigrationStatus() != 2) {
      if (myModel.GetMigrationStatus() == 3) {
        log.Error("Import task failed.");
      } else {
        log.Info("Import task in progress.");
        return null;
      }
    }
    else {
      log.Info("Import task successful! Removing from session.");
    }
    Redirect pollPage = new Redirect();
    pollPage.SetLinkGetCachedSpace(m_asOwner);
    
    pollPage.SetDisplayPage("MigrationResultPopupDP");
    pollPage.SetControl(((MigrationUtilityAS)m_asOwner).GetRepostControlName());
    
    return pollPage;
  }
  
  static
  {
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationImportRepostControl");
  }
}
