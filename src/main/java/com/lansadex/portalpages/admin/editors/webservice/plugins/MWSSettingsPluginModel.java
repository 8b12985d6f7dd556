/*
 * Keeps a web service's migration URL and SOAP timeout while the service is being edited.
 * InitWSModel loads both from the provider property bag, SaveSection takes them from the posted
 * form and validates them, and DoTaskBeforeWSStore writes them back, storing the timeout in
 * milliseconds. The remote server's base URL is held only so that SaveSection can choose which
 * rule the migration URL must meet.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class MWSSettingsPluginModel extends EditorHelperModel
  implements IMWSSettingsPluginModelRO, IWSSubModel
{
  public static final String STR_MVC_CLASS_NAME = "MWSSettingsPlugin";
  public static final int NMASK_SUPPORTED_UNITS = 6;
  IPTWebService m_ptWebService = null;

  private String m_strBaseURL = "";
  private String m_strMigrationURL = "";
  /**
   * Starts at 30000 milliseconds. InitWSModel rebuilds it with the same unit code 6 from the
   * stored millisecond value.
   */
  protected PTDuration m_ptdSOAPTimeout = new PTDuration(30000L, 6);

  public Object Create()
  {
    return new MWSSettingsPluginModel();
  }

  public void DoTaskBeforeWSStore()
  {
    IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();

    // Requires InitWSModel to have run first, since m_ptWebService starts out null.
    WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPMWS_MWSURL", this.m_strMigrationURL);
    WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", this.m_ptdSOAPTimeout.GetMilliseconds());
  }

  /**
   * Only the base URL is kept; the server ID and name are not used.
   */
  public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
  {
    this.m_strBaseURL = strRemoteServerBaseURL;
  }

  public void DoTaskOnWSModeUpdate(int nNewWSMode)
  {
  }

  public String GetBaseURL()
  {
    return this.m_strBaseURL;
  }

  public String GetName()
  {
    return "MWSSettingsPlugin";
  }

  public String GetMigrationURL()
  {
    return this.m_strMigrationURL;
  }

  /**
   * Returns a validation function name, whereas the preference space plugin returns null.
   */
  public String GetValidationFunction()
  {
    return "IsValidMWSSettings";
  }

  public void InitWSModel(IPTWebService ptWebService)
  {
    this.m_ptWebService = ptWebService;
    IXPPropertyBag ptProviderInfo = this.m_ptWebService.GetProviderInfo();

    SetMigrationURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPMWS_MWSURL", this.m_strMigrationURL));

    // If the stored key is missing, the current millisecond value is the default, so 30000 is
    // kept.
    this.m_ptdSOAPTimeout = new PTDuration(WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", this.m_ptdSOAPTimeout.GetMilliseconds()), 6);
  }

  public int SaveSection(XPHashtable _htFormData)
  {
    SetMigrationURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_MigrationURL", GetMigrationURL()));

    // The timeout is read from a number field and a units select together; if they are missing or
    // cannot be parsed, the current duration is the fallback.
    this.m_ptdSOAPTimeout = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_Timeout", "in_se_TimeoutUnits", this.m_ptdSOAPTimeout);

    // nValid starts at 1 and is passed through each validator in turn, so each check receives the
    // status left by the one before.
    int nValid = 1;

    // When a base URL is set, the migration URL only has to be non-empty; without one it must pass
    // as a URL.
    if ((null != this.m_strBaseURL) && (this.m_strBaseURL.length() > 0))
    {
      nValid = WSModelHelper.ValidateNonEmptyString(this.m_strMigrationURL, this.m_asOwner, this.m_asOwner.GetString(2830, "ptmsgs_portaladminmsgs"), nValid);
    }
    else
    {
      nValid = WSModelHelper.ValidateIsURLString(this.m_strMigrationURL, this.m_asOwner, this.m_asOwner.GetString(2829, "ptmsgs_portaladminmsgs"), nValid);
    }

    // Allowed timeout range is 1000 to 5400000 milliseconds, which is 1 second to 90 minutes.
    nValid = WSModelHelper.ValidateDurationRange(this.m_ptdSOAPTimeout, this.m_asOwner, this.m_asOwner.GetString(1929, "ptmsgs_portaladminmsgs"), nValid, 1000L, 5400000L);

    return nValid;
  }

  public void SetMigrationURL(String strMigrationURL)
  {
    // The URL is trimmed on every set, so surrounding spaces never reach validation or storage.
    this.m_strMigrationURL = XPStringUtility.Trim(strMigrationURL);
  }

  public PTDuration GetDuration()
  {
    return this.m_ptdSOAPTimeout;
  }
}
