/*
 * Supplies the associated-objects section of the web service editor with one query result per
 * object class, listing objects tied to the web service's remote server context. The parent editor
 * calls InitWSModel to hand over the web service and DoTaskOnWSModeUpdate to record the mode.
 * GetAssocObjects needs the web service set first, because it reads m_ptWebService without a null
 * check. The section has nothing to save or validate, so its store and remote-server hooks do
 * nothing.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class AssocObjectsPluginModel extends EditorHelperModel
  implements IAssocObjectsPluginModelRO, IWSSubModel
{
  public static final String STR_MVC_CLASS_NAME = "AssocObjectsPlugin";
  IPTWebService m_ptWebService = null;

  private int m_nWSMode = 0;

  public Object Create()
  {
    return new AssocObjectsPluginModel();
  }

  public void DoTaskBeforeWSStore()
  {
  }

  public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
  {
  }

  /**
   * Records the new mode; nothing else in this class changes on a mode change.
   */
  public void DoTaskOnWSModeUpdate(int nNewWSMode)
  {
    this.m_nWSMode = nNewWSMode;
  }

  /**
   * Returns null when the parent WebService model reports editor type 1, so callers must check for
   * null before using the result. Otherwise it queries the session's object managers for nCLASSID
   * with a three-row filter and returns the wrapper holding the rows.
   */
  public IASQueryResult GetAssocObjects(int nCLASSID)
  {
    WebServiceModel mParent = (WebServiceModel)this.m_asOwner.GetModel("WebService");
    if (1 == mParent.GetEditorType())
    {
      return null;
    }

    IPTSession ptSession = mParent.GetPTSession();
    IPTObjectManager ptObjectManagers = ptSession.GetObjectManagers(nCLASSID);

    PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(ptObjectManagers);

    IPTServerContext ptSCRemoteServer = (IPTServerContext)this.m_ptWebService.GetInterfaces("IPTServerContext");

    // Row 0 holds a class-specific value, row 1 the constant 1, and row 2 the object ID of the web
    // service's IPTServerContext interface.
    Object[][] ptqf = new Object[3][1];

    switch (nCLASSID)
    {
    case 3:
      ptqf[0][0] = new Integer(67108864);
      break;
    case 7:
      ptqf[0][0] = new Integer(262144);
      break;
    case 35:
      ptqf[0][0] = new Integer(131072);
      break;
    case 43:
    case 61:
      ptqf[0][0] = new Integer(-2147483648);
      break;
    case 46:
      ptqf[0][0] = new Integer(2097152);
      break;
    case 44:
    case 45:
    case 47:
    case 48:
    case 49:
    case 50:
    case 51:
    case 52:
    case 53:
    case 54:
    case 55:
    case 56:
    case 57:
    case 58:
    case 59:
    case 60:
    case 62:
    case 63:
    // Any class ID without its own case leaves ptqf[0][0] null and still runs the query with rows
    // 1 and 2 set.
    default:
      break;
    }

    ptqf[1][0] = new Integer(1);
    ptqf[2][0] = new Integer(ptSCRemoteServer.GetObjectID());

    omqr.Query(-1, -1, null, ptqf);

    return omqr;
  }

  public String GetName()
  {
    return "AssocObjectsPlugin";
  }

  public String GetValidationFunction()
  {
    return null;
  }

  public void InitWSModel(IPTWebService ptWebService)
  {
    this.m_ptWebService = ptWebService;
  }

  /**
   * Reports success with the value 1 without reading the form data, since this section has no
   * editable fields.
   */
  public int SaveSection(XPHashtable _htFormData)
  {
    return 1;
  }
}
