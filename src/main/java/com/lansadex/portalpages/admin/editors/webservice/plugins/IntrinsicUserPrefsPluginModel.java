/*
 * Holds the personalization preference space settings for one of three modes (user, community or
 * admin) while a web service is edited, and moves them between the provider property bag, the
 * posted form and the service's personalization bit flags. The mode must be set before
 * InitWSModel, because the mode decides which property keys are read. SaveSection copies form
 * values into the fields and checks that any named space exists. DoTaskBeforeWSStore writes the
 * fields back and sets or clears the flag bit for each space.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class IntrinsicUserPrefsPluginModel extends EditorHelperModel
  implements IIntrinsicUserPrefsPluginModelRO, IWSSubModel
{
  public static final String STR_MVC_CLASS_NAME = "IntrinsicUserPrefsPlugin";
  /**
   * The mode values 0, 1 and 2 are the same numbers the view switches on, so they have to match
   * IntrinsicUserPrefsPluginView.
   */
  public static final int UPPM_PREFMODE_USERPREFS = 0;
  public static final int UPPM_PREFMODE_COMMUNITYPREFS = 1;
  public static final int UPPM_PREFMODE_ADMINPREFS = 2;
  /**
   * Set by InitWSModel, and must be set before DoTaskBeforeWSStore runs, or that method fails with
   * a NullPointerException.
   */
  IPTWebService m_ptWebService = null;

  private String m_strPrefsSpace = "";
  private String m_strTemplatePrefsSpace = "";

  /**
   * Defaults to user-prefs mode when SetPrefMode is never called.
   */
  private int m_nPrefMode = 0;

  public Object Create()
  {
    return new IntrinsicUserPrefsPluginModel();
  }

  /**
   * Sets the role bits when the space name is non-blank after trimming, and clears them otherwise;
   * role ^ 0xFFFFFFFF equals ~role. For example, flags 5 with role 1 and a blank name give 5 & ~1
   * = 4, and flags 5 with role 2 and a name give 5 | 2 = 7. Bits belonging to other roles are left
   * alone.
   */
  private int UpdatePersonalizationFlag(int nSupportsPersonalization, String strPrefsSpace, int nPortletPersonalizationRole)
  {
    if ((null != strPrefsSpace) && (0 < strPrefsSpace.trim().length()))
      nSupportsPersonalization |= nPortletPersonalizationRole;
    else
      nSupportsPersonalization &= (nPortletPersonalizationRole ^ 0xFFFFFFFF);
    return nSupportsPersonalization;
  }

  /**
   * Only the bits for the current mode change: 1 for user, 2 for community, and 4 plus 16 for
   * admin and its template space. An unknown mode writes nothing to the property bag and stores
   * the flags unchanged.
   */
  public void DoTaskBeforeWSStore()
  {
    IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();
    String strPrefsSpace = GetPrefsSpace();
    int nSupportsPersonalization = this.m_ptWebService.GetSupportsPersonalization();
    switch (this.m_nPrefMode)
    {
    case UPPM_PREFMODE_USERPREFS:
      nSupportsPersonalization = UpdatePersonalizationFlag(nSupportsPersonalization, strPrefsSpace, 1);

      WSModelHelper.PBWrite(ptProviderInfo, "PTC_I_GADGET_PREFS_SPACE", strPrefsSpace);
      break;
    case UPPM_PREFMODE_COMMUNITYPREFS:
      nSupportsPersonalization = UpdatePersonalizationFlag(nSupportsPersonalization, strPrefsSpace, 2);

      WSModelHelper.PBWrite(ptProviderInfo, "PTC_I_GADGET_COMMUNITYPREFS_SPACE", strPrefsSpace);
      break;
    case UPPM_PREFMODE_ADMINPREFS:
      nSupportsPersonalization = UpdatePersonalizationFlag(nSupportsPersonalization, strPrefsSpace, 4);
      WSModelHelper.PBWrite(ptProviderInfo, "PTC_I_GADGET_ADMINPREFS_SPACE", strPrefsSpace);
      // Admin mode updates two independent bits, so a blank template space clears bit 16 even when
      // the admin space keeps bit 4 set.
      nSupportsPersonalization = UpdatePersonalizationFlag(nSupportsPersonalization, GetTemplatePrefsSpace(), 16);

      WSModelHelper.PBWrite(ptProviderInfo, "PTC_I_GADGET_ADMINPREFS_TEMPLT_SPACE", GetTemplatePrefsSpace());
    }

    this.m_ptWebService.SetSupportsPersonalization(nSupportsPersonalization);
  }

  public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
  {
  }

  public void DoTaskOnWSModeUpdate(int nNewWSMode)
  {
  }

  public String GetName()
  {
    return "IntrinsicUserPrefsPlugin";
  }

  public int GetPrefMode()
  {
    return this.m_nPrefMode;
  }

  public String GetPrefsSpace()
  {
    return this.m_strPrefsSpace;
  }

  public String GetTemplatePrefsSpace()
  {
    return this.m_strTemplatePrefsSpace;
  }

  public String GetValidationFunction()
  {
    return null;
  }

  /**
   * Each stored value is read with the current field as its default, so a missing key keeps the
   * earlier value, which is "" on a new instance.
   */
  public void InitWSModel(IPTWebService ptWebService)
  {
    this.m_ptWebService = ptWebService;
    IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
    switch (this.m_nPrefMode)
    {
    case UPPM_PREFMODE_USERPREFS:
      SetPrefsSpace(WSModelHelper.PBReadString(ptProviderInfo, "PTC_I_GADGET_PREFS_SPACE", this.m_strPrefsSpace));

      break;
    case UPPM_PREFMODE_COMMUNITYPREFS:
      SetPrefsSpace(WSModelHelper.PBReadString(ptProviderInfo, "PTC_I_GADGET_COMMUNITYPREFS_SPACE", this.m_strPrefsSpace));

      break;
    case UPPM_PREFMODE_ADMINPREFS:
      SetPrefsSpace(WSModelHelper.PBReadString(ptProviderInfo, "PTC_I_GADGET_ADMINPREFS_SPACE", this.m_strPrefsSpace));

      SetTemplatePrefsSpace(WSModelHelper.PBReadString(ptProviderInfo, "PTC_I_GADGET_ADMINPREFS_TEMPLT_SPACE", this.m_strTemplatePrefsSpace));
    }
  }

  /**
   * Returns 1 for success and 2 for failure. Null or empty names pass without a lookup. A name
   * made only of spaces is not empty here, so it is looked up even though
   * UpdatePersonalizationFlag treats it as blank. A failure also raises a friendly error scoped to
   * the current user.
   */
  private int ValidatePrefsSpace(String strSpaceName, String strErrorMsg)
  {
    if ((null != strSpaceName) && (0 != strSpaceName.length()))
    {
      if (!ASManager.INSTANCE.GetSpaceExists(strSpaceName))
      {
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strErrorMsg, strErrorMsg);

        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());

        return 2;
      }

      return 1;
    }

    return 1;
  }

  /**
   * Each field falls back to its current value when the form does not contain it. An unknown mode
   * changes nothing and returns 1.
   */
  public int SaveSection(XPHashtable _htFormData)
  {
    int nStatus = 1;
    String strErrorMsg;
    switch (this.m_nPrefMode)
    {
    case UPPM_PREFMODE_USERPREFS:
      SetPrefsSpace(WSModelHelper.GetFormElementString(_htFormData, "in_tx_UserPrefsSpace", GetPrefsSpace()));

      // The error text is the localized template with the space name formatted into it, and it is
      // built before validation whether or not it is needed.
      strErrorMsg = XPResourceManager.FormatMessage(this.m_asOwner.GetString(2386, "ptmsgs_portaladminmsgs"), GetPrefsSpace());
      nStatus = ValidatePrefsSpace(GetPrefsSpace(), strErrorMsg);
      break;
    case UPPM_PREFMODE_COMMUNITYPREFS:
      SetPrefsSpace(WSModelHelper.GetFormElementString(_htFormData, "in_tx_CommunityPrefsSpace", GetPrefsSpace()));

      strErrorMsg = XPResourceManager.FormatMessage(this.m_asOwner.GetString(2387, "ptmsgs_portaladminmsgs"), GetPrefsSpace());
      nStatus = ValidatePrefsSpace(GetPrefsSpace(), strErrorMsg);
      break;
    case UPPM_PREFMODE_ADMINPREFS:
      SetPrefsSpace(WSModelHelper.GetFormElementString(_htFormData, "in_tx_AdminPrefsSpace", GetPrefsSpace()));

      SetTemplatePrefsSpace(WSModelHelper.GetFormElementString(_htFormData, "in_tx_TemplAdminPrefsSpace", GetTemplatePrefsSpace()));

      strErrorMsg = XPResourceManager.FormatMessage(this.m_asOwner.GetString(2384, "ptmsgs_portaladminmsgs"), GetPrefsSpace());
      nStatus = ValidatePrefsSpace(GetPrefsSpace(), strErrorMsg);
      // The template space is checked only when the admin space passes, so one save raises at most
      // one error.
      if (nStatus == 1)
      {
        strErrorMsg = XPResourceManager.FormatMessage(this.m_asOwner.GetString(2385, "ptmsgs_portaladminmsgs"), GetTemplatePrefsSpace());

        nStatus = ValidatePrefsSpace(GetTemplatePrefsSpace(), strErrorMsg);
      }
      break;
    }
    return nStatus;
  }

  public void SetPrefMode(int nPrefMode)
  {
    this.m_nPrefMode = nPrefMode;
  }

  public void SetPrefsSpace(String strPrefsSpace)
  {
    this.m_strPrefsSpace = strPrefsSpace;
  }

  public void SetTemplatePrefsSpace(String strTemplatePrefsSpace)
  {
    this.m_strTemplatePrefsSpace = strTemplatePrefsSpace;
  }
}
