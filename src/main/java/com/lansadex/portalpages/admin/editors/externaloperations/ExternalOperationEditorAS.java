/*
 * Activity space for the external-operation editor. Init names the editor model, calls the base
 * Init, and then registers the dependencies view, the SetJob page, the job-object selector and the
 * main settings page. It also builds a two-section side menu and fills the tips model when one
 * exists. The editor title depends on the editor type, and the help topic follows the page that
 * becomes current.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobDP;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class ExternalOperationEditorAS extends ObjEditorAS
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.externaloperations.ExternalOperationEditorAS");

  public static final String STR_MVC_CLASS_NAME = "ExternalOperationEditor";
  private static final String sClassName = "com.lansadex.portalpages.admin.editors.externaloperations.ExternalOperationEditorAS";

  public Object Create()
  {
    return new ExternalOperationEditorAS();
  }

  /**
   * Editor type 1 gets the fixed title from message 2606. Every other type formats message 2607
   * with the object name.
   */
  public String GetEditorTitle()
  {
    EditorModel model = (EditorModel)GetModel(this.m_strModelName);
    if (1 == model.GetEditorType()) {
      return GetString(2606, "ptmsgs_portaladminmsgs");
    }
    return XPResourceManager.FormatMessage(GetString(2607, "ptmsgs_portaladminmsgs"), GetObjectName());
  }

  public String GetName()
  {
    return "ExternalOperationEditor";
  }

  public String GetRepostControlName() {
    return "ExternalOperationEditorRepost";
  }

  public void Init()
  {
    // The model name is set before super.Init() runs. GetEditorTitle and the registrations below
    // look the editor model up by this name.
    this.m_strModelName = "ExternalOperationEditor";
    super.Init();

    // This name must match GetDependenciesViewName, which returns the same string.
    RegisterView("ExternalOperationDependencies", GetModel(this.m_strModelName));

    RegisterPage(new SetJobDP());
    // The SetJob model is registered before GetModel("SetJob") is called, so the control and the
    // ObjectOwner view below share that one model.
    RegisterModel("SetJob");
    RegisterControl("SetJob", GetModel("SetJob"));
    RegisterView("ObjectOwner", GetModel("SetJob"));

    // The selection model, view and control are registered with the second name
    // "SelectJobObjectEditor", and the model is fetched back by that name.
    RegisterModel("SelectPTObject", "SelectJobObjectEditor");
    RegisterView("SelectPTObject", "SelectJobObjectEditor", GetModel("SelectJobObjectEditor"));
    RegisterControl("ExpList", "SelectJobObjectEditor", GetModel("SelectJobObjectEditor"));

    IModel myModel = GetModel("ExternalOperationEditor");
    AFormDP mainDP = new ExternalOperationEditorMainDP();
    RegisterPage(mainDP);
    RegisterView("ExternalOperationEditorMain", myModel);
    RegisterControl("ExternalOperationEditorRepost", myModel);
    // The main settings page is made current last, after all pages, views and controls exist, so
    // the editor opens on it.
    SetCurrentPage("ExternalOperationEditorMain");

    // The first submenu links the main page and SetJob. The second links pages that are not
    // registered in this Init.
    int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(GetString(1823, "ptmsgs_portaladminmsgs"));
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ExternalOperationEditorMain");
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "SetJob");

    int nMenuTwoID = this.m_mEditorMenu.StartNewSubMenu(GetString(1824, "ptmsgs_portaladminmsgs"));
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
    this.m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

    TipsModel tm = (TipsModel)GetModel("TipsModel");
    // Without a tips model the tip setup is skipped entirely.
    if (tm != null)
    {
      try
      {
        tm.SetGeneratingClass("com.lansadex.portalpages.admin.editors.externaloperations.ExternalOperationEditorAS");
        int iTitleId = 108;
        int iTipId = 109;
        int iSecondaryTipId = 110;
        tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
        HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
        tm.SetTip(e);
        String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
        // The secondary tip is set only when message 110 is not the marker
        // "none_do_not_translate".
        if (!"none_do_not_translate".equals(sSecondary)) {
          e = new HTMLGenericElement(sSecondary);
          tm.SetSecondarTip(e);
        }
      }
      catch (Exception ex) {
        // Any failure while building the tip is logged, and Init still finishes, so the editor
        // works without a tip.
        log.Error(ex, "Couldn't generate tip.");
      }
    }
  }

  public String GetDependenciesViewName()
  {
    return "ExternalOperationDependencies";
  }
  /**
   * The base class switches the page first. Pages other than these two leave the help topic
   * unchanged.
   */
  public void SetCurrentPage(IDisplayPage page) {
    super.SetCurrentPage(page);
    String sPageName = page.GetName();
    if ("SetJob".equals(sPageName)) {
      SetHelpTopic("PT_SetJob");
    }
    else if ("ExternalOperationEditorMain".equals(sPageName))
      SetHelpTopic("PT_ExternalOperation_MainSettings");
  }
}
