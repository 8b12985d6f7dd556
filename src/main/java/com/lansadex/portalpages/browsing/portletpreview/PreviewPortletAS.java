/*
 * Sets up the portlet-preview activity space. Init first registers the display pages, then the
 * PreviewGadget and ObjectSelection models, then the views and controls bound to those model
 * instances. GetRepostControlName names AddGadget, one of the controls registered there.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.IFormAS;

public class PreviewPortletAS extends LansadexAS
  implements IFormAS
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PreviewPortletAS");

  public static final String STR_MVC_CLASS_NAME = "PreviewGadget";

  public Object Create()
  {
    return new PreviewPortletAS();
  }

  public String GetName() {
    return "PreviewGadget";
  }

  public String GetRepostControlName()
  {
    return "AddGadget";
  }

  /**
   * super.Init runs before anything is registered. Each model is registered before GetModel
   * fetches it, because the views and controls are bound to the fetched instances.
   */
  public void Init()
  {
    super.Init();
    log.Info("Initializing Portlet Preview Activity Space");
    RegisterPage(new PreviewPortletDP());
    RegisterPage(new PortletInvitationPopupDP());
    RegisterPage(new InvitePortletJSDP());
    RegisterPage(new InvitationOpenerRedirectDP());
    RegisterPage(new PortletInvitationJoinDP());
    RegisterPage(new NoMyPageAccessDP());
    RegisterPage(new PreviewCommPortletListDP());
    RegisterPage(new PreviewPortletDescPopupDP());

    RegisterModel("PreviewGadget");
    IModel myModel = GetModel("PreviewGadget");
    RegisterModel("ObjectSelection");
    IModel selectionModel = GetModel("ObjectSelection");

    log.Debug("Registered model");

    RegisterView("PreviewPortlet", myModel);
    // Only the invitation popup view is bound to the selection model; every other view uses the
    // PreviewGadget model.
    RegisterView("PortletInvitationPopup", selectionModel);
    RegisterView("InvitePortletJS", myModel);
    RegisterView("InvitePortletJS_D", myModel);
    RegisterView("PortletInvitationJoin", myModel);
    RegisterView("NoMyPageAccess", myModel);
    // The view name matches what PreviewCommPortletListView.GetName returns, and that view's Init
    // casts its model to PreviewPortletModel.
    RegisterView("PreviewCommPortletList", myModel);
    RegisterView("PreviewPortletDescPopupView", myModel);
    log.Debug("Registered views");

    RegisterControl("PreviewGadget", myModel);
    RegisterControl("AddGadget", myModel);
    log.Debug("Registered controls");
  }
}
