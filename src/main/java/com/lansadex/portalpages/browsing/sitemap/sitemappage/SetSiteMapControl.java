/*
 * Reads the community, folder, mode and preview arguments that site map links carry and applies
 * them to the shared site map model in one pass. The breadcrumb view builds its links to this
 * control with exactly the CommunityID, FolderID and Mode arguments read here. CommunityID and
 * Mode are required; FolderID and Preview are optional. Any exception, including the ones thrown
 * for missing arguments, is logged and turned into a friendly error for the current user. The
 * method always returns null.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class SetSiteMapControl extends RepostControl {
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SetSiteMapControl");
  public static final String STR_MVC_CLASS_NAME = "SetSiteMap";
  public static final int BROWSE = 0;
  public static final int EDIT = 1;

  public static final String m_CommunityID = "CommunityID";
  public static final String m_FolderID = "FolderID";
  public static final String m_Mode = "Mode";
  public static final String PREVIEW = "Preview";

  private AActivitySpace m_asOwner = null;
  private SiteMapModel m_asModel = null;

  /**
   * All three IDs are read and converted before the model is changed. A missing Mode, or an
   * exception from any conversion, therefore leaves the model exactly as it was.
   */
  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
    try {
      String[] sValues;

      sValues = (String[])arguments.GetElement(m_CommunityID);
      int nCommunityID = -1;
      if (sValues == null) {
        log.Error("could not find community ID in query string.");
        // The thrown message is string 955 from the browsing message table, and the catch block
        // below shows it to the user unchanged.
        throw new Exception(m_asOwner.GetString(955, "ptmsgs_portalbrowsingmsgs"));
      }
      nCommunityID = XPConvert.ToInteger(sValues[0]);

      sValues = (String[])arguments.GetElement(m_FolderID);
      int nFolderID = -1;
      // With no FolderID, the value stays at -1 and is passed as is to OpenSubFolder.
      if (sValues == null) {
        log.Info("could not find folder ID in query string.");
      }
      else {
        nFolderID = XPConvert.ToInteger(sValues[0]);
      }

      sValues = (String[])arguments.GetElement(m_Mode);
      int nMode = -1;
      if (sValues == null) {
        log.Error("could not find mode in query string.");
        throw new Exception(m_asOwner.GetString(954, "ptmsgs_portalbrowsingmsgs"));
      }
      nMode = XPConvert.ToInteger(sValues[0]);

      m_asModel.SetCommunityID(nCommunityID);
      m_asModel.OpenSubFolder(nFolderID);

      // Only 0 (BROWSE) and 1 (EDIT) change the mode. Any other number, for example 2, leaves the
      // model's current mode in place without an error.
      if (nMode == BROWSE) {
        m_asModel.SetBrowseMode();
      }
      else if (nMode == EDIT) {
        m_asModel.SetEditMode();
      }

      // Preview is checked last, after the mode is applied, and only its presence matters.
      sValues = (String[])arguments.GetElement(PREVIEW);
      if (sValues != null) {
        // user clicked preview button
        m_asModel.SetToPreviewPage();
      }
    } catch (Exception e) {

      // The exception's message becomes the user-facing text, so the localized strings thrown
      // above reach the user directly.
      log.Error(e, "Server Error");
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, e.getMessage(), e.getMessage());
      UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    }
    return null;
  }

  public Object Create() {
    return new SetSiteMapControl();
  }

  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * Must run before CheckActionSecurityAndExecute. The cast requires the SiteMap model that
   * SiteMapAS registers this control against.
   */
  public void Init(IModel model, AActivitySpace space) {
    m_asModel = (SiteMapModel)model;
    m_asOwner = space;
  }
}
