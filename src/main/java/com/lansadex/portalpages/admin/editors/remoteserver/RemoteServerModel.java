/*
 * Holds the editing state of a remote server object: base URL, auth mode, login, password and
 * public key. DoTaskOnStartEditor fills the fields, either blank for editor type 1 or copied from
 * the IPTGadgetContentServer. SavePage reads the posted form through the setters and validates it.
 * DoTaskBeforeStore writes the fields back onto the object. The password field holds the
 * NULL_PASSWORD placeholder until the user types something else, so an untouched form does not
 * rewrite the stored password.
 */
package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTGadgetContentServer;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class RemoteServerModel
  extends ObjEditorModel
  implements IRemoteServerModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.remoteserver.RemoteServerModel");

  public static final String STR_MVC_CLASS_NAME = "RemoteServer";
  public static final int AUTHTYPE_NONE = 0;
  public static final int AUTHTYPE_USER = 1;
  public static final int AUTHTYPE_ADMIN = 2;
  /**
   * Placeholder shown in the password boxes and loaded into m_strPassword for an existing object;
   * SetPassword ignores it, so the stored password only changes when a different value is typed or
   * the login changes.
   */
  public static final String NULL_PASSWORD = "************";

  private String m_strBaseURL = "";
  private String m_strLoginName = "";

  private String m_strPublicKey = "";

  /**
   * Login as last loaded or stored; DoTaskBeforeStore compares it with m_strLoginName to decide
   * whether the password must be written even when the placeholder was kept.
   */
  private String m_strOriginalLoginName = "";
  private String m_strPassword = "";
  /**
   * Always one of the AUTHTYPE_ constants, because SetAuthType refuses any other value and keeps
   * the current one.
   */
  private int m_intAuthTypeRadio = 0;

  public Object Create()
  {
    return new RemoteServerModel();
  }

  /**
   * Runs the base pre-store work, then copies URL and public key onto the object; the auth mode
   * decides whether login and password are cleared or set, and whether the user's own basic
   * credentials are forwarded.
   */
  public void DoTaskBeforeStore()
  {
    super.DoTaskBeforeStore();
    IPTGadgetContentServer ptRemoteServer = (IPTGadgetContentServer) m_ptObject;
    ptRemoteServer.SetURL(m_strBaseURL);

    ptRemoteServer.SetPublicKey(m_strPublicKey);
    switch (m_intAuthTypeRadio)
    {
      // AUTHTYPE_USER: the stored login and password are cleared; a failure to clear is only
      // logged, and the forwarding flag is still set.
      case 1:
        try
        {
          ptRemoteServer.SetPassword(null);
          ptRemoteServer.SetLogin(null);
        }
        catch (Exception e)
        {
        log.Error(e, "RemoteServerModel::DoTaskBeforeStore() AUTHTYPE_USER: Could not set login or password to null - the current password may be corrupt!");
      }
        ptRemoteServer.SetSendUserBasicAuthentication(true); // indicate that the user's basic credentials should be used
        break;
      case 2:
        // Example: login stays "svc" and the form kept the placeholder, so both comparisons are 0
        // and the stored password is untouched; renaming the login to "svc2" writes whatever
        // m_strPassword holds.
        ptRemoteServer.SetLogin(m_strLoginName);
        // If the login name has changed or password has changed to something other than ********** set password
        if ((0 != NULL_PASSWORD.compareTo(m_strPassword)) || (0 != m_strLoginName.compareTo(m_strOriginalLoginName)))
          ptRemoteServer.SetPassword(m_strPassword);
        ptRemoteServer.SetSendUserBasicAuthentication(false);
        break;
      // Reached for AUTHTYPE_NONE; SetAuthType keeps other values out.
      default:
        try
        {
          ptRemoteServer.SetPassword(null);
          ptRemoteServer.SetLogin(null);
        }
        catch (Exception e)
        {
        log.Error(e, "RemoteServerModel::DoTaskBeforeStore() AUTHTYPE_NONE: Could not set login or password to null - the current password may be corrupt!");
      }
        ptRemoteServer.SetSendUserBasicAuthentication(false);
    }
    // ensure that the copy of the username on the Object matches that stored on the BCP
    m_strOriginalLoginName = ptRemoteServer.GetLogin();
  }

  /**
   * Editor type 1 gets blank fields and two hidden left-menu links; otherwise the fields load from
   * the object. The mode is derived as follows: forwarding flag set gives USER with the login
   * blanked, an empty login gives NONE, and anything else gives ADMIN. Example: flag false, login
   * "svc" gives ADMIN.
   */
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    super.DoTaskOnStartEditor(_htFormData);
    if (1 == GetEditorType())
    {
      m_strBaseURL = "";
      m_strLoginName = "";
      m_strOriginalLoginName = "";
      m_strPassword = "";
      m_intAuthTypeRadio = AUTHTYPE_NONE;
      ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "RemoteServerAssocObjects");
      ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
    }
    else
    {
      IPTGadgetContentServer ptRemoteServer = (IPTGadgetContentServer) m_ptObject;
      m_strBaseURL = ptRemoteServer.GetURL();
      m_strLoginName = ptRemoteServer.GetLogin();
      m_strOriginalLoginName = m_strLoginName; // m_strLoginName may be cleared below
      // Shows the mask instead of the real password, and lets SetPassword recognise an unedited
      // submit.
      m_strPassword = NULL_PASSWORD;
      m_strPublicKey = ptRemoteServer.GetPublicKey();
      if (ptRemoteServer.GetSendUserBasicAuthentication())
      {
        m_strLoginName = "";
        m_strOriginalLoginName = "";
        m_intAuthTypeRadio = AUTHTYPE_USER;
      }
      else
      {
        if (0 == m_strLoginName.length())
        {
          m_intAuthTypeRadio = AUTHTYPE_NONE;
        }
        else
        {
          m_intAuthTypeRadio = AUTHTYPE_ADMIN;
        }
      }
    }
  }

  /**
   * Returns null for editor type 1; otherwise it queries the web services manager with a
   * one-column, three-row filter whose last row is this object's ID, and returns the wrapper
   * holding the results.
   */
  public IASQueryResult GetAssocWebServices()
  {
    if (1 == GetEditorType())
    {
      return null;
    }
    IPTSession ptSession = GetPTSession();
    IPTObjectManager ptWebServices = ptSession.GetWebServices();
    PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(ptWebServices);
    Object[][] ptqf = new Object[3][1];
    ptqf[0][0] = new Integer(131072);
    ptqf[1][0] = new Integer(1);
    ptqf[2][0] = new Integer(m_ptObject.GetObjectID());
    omqr.Query(-1, -1, null, ptqf);

    return omqr;
  }

  public int GetAuthType()
  {
    return m_intAuthTypeRadio;
  }

  public String GetBaseURL()
  {
    return m_strBaseURL;
  }

  public String GetLoginName()
  {
    return m_strLoginName;
  }

  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * Only the "RemoteServerMain" page is read here. Each form value falls back to the current field
   * when absent. A password mismatch sets status 2 and raises a friendly error. The admin-login
   * check and the URL check then receive the status and return the final one.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int nPageStatus = super.SavePage(_sPageName, _htFormData);
    if (_sPageName.equals("RemoteServerMain"))
    {
      SetBaseURL(RSModelHelper.GetFormElementString(_htFormData, RemoteServerPropsView.HTMLINPUT_BASE_URL, m_strBaseURL));
      SetLoginName(RSModelHelper.GetFormElementString(_htFormData, RemoteServerPropsView.HTMLINPUT_LOGIN_NAME, m_strLoginName));
      SetAuthType(RSModelHelper.GetFormElementInt(_htFormData, RemoteServerPropsView.HTMLRADIO_BASE_AUTH_TYPE, m_intAuthTypeRadio));

      m_strPublicKey = RSModelHelper.GetFormElementString(_htFormData, RemoteServerPropsView.HTMLTEXTAREA_PUBLICKEY, m_strPublicKey);

      String password = RSModelHelper.GetFormElementString(_htFormData, RemoteServerPropsView.HTMLINPUT_PASSWORD, m_strPassword);
      String passconf = RSModelHelper.GetFormElementString(_htFormData, RemoteServerPropsView.HTMLINPUT_PASSWORD_CONFIRM, m_strPassword);
      // If the Password and the Password confirmation are not the same
      // Show error message at the browser
      if (password != null && passconf != null && password.equals(passconf))
      {
        SetPassword(password);
      }
      else
      {
        nPageStatus = 2;
        if (log.IsWarnEnabled())
          log.Warn("WSModelHelper::ValidateNotEmptyString: Null or empty string found. ");
        String strError = m_asOwner.GetString(366, "ptmsgs_portaladminmsgs");
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
      }
      // Login and password are validated only in admin mode, with the placeholder and the status
      // so far passed to the helper.
      if (AUTHTYPE_ADMIN == m_intAuthTypeRadio)
      {
        nPageStatus = RSModelHelper.ValidateLoginPassword(m_strLoginName, m_strPassword, NULL_PASSWORD, m_asOwner,
                                                          m_asOwner.GetString(732, "ptmsgs_portaladminmsgs"), nPageStatus);
      }
      nPageStatus = RSModelHelper.ValidateIsURLString(m_strBaseURL, m_asOwner,
                                                      m_asOwner.GetString(733, "ptmsgs_portaladminmsgs"), nPageStatus);
    }
    return nPageStatus;
  }

  /**
   * Values other than 0, 1 or 2 are logged and ignored, leaving the previous mode in place.
   */
  public void SetAuthType(int intAuthTypeRadio)
  {
    switch (intAuthTypeRadio)
    {
      case AUTHTYPE_NONE:
      case AUTHTYPE_USER:
      case AUTHTYPE_ADMIN:
        m_intAuthTypeRadio = intAuthTypeRadio;
        break;
      default:
        log.Error("RemoteServerModel::SetAuthType(" + intAuthTypeRadio + ") an invalid AuthType was received. The Authtype will be set to NONE.");
    }
  }

  /**
   * Trims the value and makes it end in exactly one forward slash, turning a trailing backslash
   * into one; example: " host/app\ " becomes "host/app/" and "host" becomes "host/". A null
   * argument fails at trim.
   */
  public void SetBaseURL(String strBaseURL)
  {
    strBaseURL = strBaseURL.trim();
    if (strBaseURL.endsWith("\\"))
    {
      strBaseURL = strBaseURL.substring(0, strBaseURL.length() - 1) + "/";
    }
    else if (!strBaseURL.endsWith("/"))
    {
      strBaseURL = strBaseURL + "/";
    }

    m_strBaseURL = strBaseURL;
  }

  public void SetLoginName(String strLoginName)
  {
    m_strLoginName = strLoginName;
  }

  public void SetPassword(String strPassword)
  {
    if (0 != XPStringUtility.Compare(NULL_PASSWORD, strPassword)) // With the placeholder password, the model does not set the password
    {
      // and consequently, the password is not changed on the IPTGadgetContentServer unless the login changes
      m_strPassword = strPassword;
    }
  }

  public String GetPublicKey()
  {
    return m_strPublicKey;
  }

}
