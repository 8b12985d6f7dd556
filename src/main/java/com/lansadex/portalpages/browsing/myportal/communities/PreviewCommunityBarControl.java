/*
 * Reads the preview request's query arguments into the shared PreviewCommunityBarModel. It opens
 * the requested community and records which page variant the model should report. CommunityID and
 * PreviewType are required, and CommunityIndex is required only for a selection preview. Every
 * path returns null, so the control never redirects; its only effect is the model state that pages
 * and views read later. Init must bind the model before the first call.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class PreviewCommunityBarControl
  implements IControl
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityBarControl");
  public static final String STR_MVC_CLASS_NAME = "PreviewCommunityBar";
  /**
   * These constants are query argument names; each argument arrives as a String array, and only
   * its first element is read.
   */
  public static final String m_CommunityID = "CommunityID";
  public static final String m_PageID = "PageID";
  public static final String m_PreviewType = "PreviewType";
  public static final String m_CommunityIndex = "CommunityIndex";
  public static final String m_CommunityChecked = "CommunityChecked";
  public static final String m_strJoinCommunityJavascriptOverride = "JoinCommunityJS";
  private PreviewCommunityBarModel m_asModel;

  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
  {
    String[] sValues = (String[])arguments.GetElement("CommunityID");
    // A missing required argument is logged and processing stops with null, leaving the model
    // partly updated, for example with a new community ID but the previous preview status.
    if (sValues == null)
    {
      log.Error("could not find community ID in query string.");
      return null;
    }

    // A community that fails to open does not stop processing; the model clears its opened flag
    // instead of throwing.
    this.m_asModel.SetCommunityIDAndOpen(XPConvert.ToInteger(sValues[0]));

    sValues = (String[])arguments.GetElement("PreviewType");
    if (sValues == null)
    {
      log.Error("could not find preview type in query string.");
      return null;
    }
    int nPreviewType = XPConvert.ToInteger(sValues[0]);

    // 1 = selection preview, 2 = invitation, anything else = plain preview
    if (nPreviewType == 1)
    {
      this.m_asModel.SetCommunityToSelectionPreviewPage();

      // Example: PreviewType=1 with CommunityIndex=4 stores index 4. CommunityChecked is optional,
      // and when it is absent the model keeps its previous checked value, which is false on a new
      // model.
      sValues = (String[])arguments.GetElement("CommunityIndex");
      if (sValues == null)
      {
        log.Error("could not find community index in query string.");
        return null;
      }
      int nCommunityIndex = XPConvert.ToInteger(sValues[0]);
      this.m_asModel.SetCommunityIndex(nCommunityIndex);

      sValues = (String[])arguments.GetElement("CommunityChecked");
      if (sValues != null)
      {
        boolean bCommunityChecked = XPConvert.ToBoolean(sValues[0]);
        this.m_asModel.SetCommunityChecked(bCommunityChecked);
      }
    }
    else if (nPreviewType == 2)
    {
      this.m_asModel.SetCommunityToInvitePage();
    }
    else
    {
      this.m_asModel.SetCommunityToPreviewPage();
    }

    sValues = (String[])arguments.GetElement("JoinCommunityJS");
    // The override is applied only when it is non-empty, so an empty JoinCommunityJS argument
    // leaves any earlier override in place.
    if ((sValues != null) && (sValues[0] != null) && (sValues[0].length() > 0))
    {
      this.m_asModel.SetJoinCommunityJavaScriptOverride(sValues[0]);
    }

    return null;
  }

  public Object Create()
  {
    return new PreviewCommunityBarControl();
  }

  public String GetName()
  {
    return "PreviewCommunityBar";
  }

  public void Init(IModel model, AActivitySpace parent)
  {
    // The cast requires the space to register a PreviewCommunityBarModel for this control; any
    // other model type throws ClassCastException here.
    this.m_asModel = ((PreviewCommunityBarModel)model);
  }
}
