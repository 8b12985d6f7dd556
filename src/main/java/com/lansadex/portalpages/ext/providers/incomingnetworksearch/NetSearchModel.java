/*
 * Backs the editor for a federated portal object's incoming network search settings: identity,
 * auth password, expiration minutes, guest access, and the lists of exposed user groups and auth
 * sources. When the editor opens, DoTaskOnStartEditor sets up the two shared selection list models
 * "SelectPTObjectAuthSrc" and "SelectPTObjectGroup" and, when the editor type is 2, copies the
 * object's current values into the fields. SavePage turns the "IncomingNSMain" form into field
 * values, checks that the identity is not used by another portal, and checks that the password
 * matches its confirmation. DoTaskBeforeStore then writes the fields and the provider CLSID back
 * onto the object. Failures are not thrown; they are reported through GeneralHelpers.SetUIError
 * with messages from the "ptmsgs_provUIIncomingNetworkSearch" string set.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTFederatedPortal;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class NetSearchModel
extends ObjEditorModel
implements INetSearchModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.incomingnetworksearch.NetSearchModel");
  /**
   * Matches the string returned by GetName.
   */
  public static final String STR_MVC_CLASS_NAME = "IncomingNSModel";
  /**
   * Both strings start empty and are filled from the object in DoTaskOnStartEditor or from the
   * form in SaveMainPage.
   */
  private String m_strFederatedPortalIdentity = "";
  private String m_strPortalAuthPassword = "";
  /**
   * Object IDs of the exposed auth sources; null when no item is selected, and DoTaskBeforeStore
   * then writes an empty array instead.
   */
  private Object[] m_arrExposedAuthSources;
  private Object[] m_arrExposedUserGroups;
  /**
   * Set true in SaveMainPage only when a password other than the asterisk mask was submitted, and
   * never reset in this class; DoTaskBeforeStore writes the password only when it is true, so a
   * loaded password is not written back unchanged.
   */
  private boolean m_bModifed = false;
  private boolean m_bAllowGuestAccess = false;
  /**
   * Default of 30 stays in place for a new object, and a submitted Minutes field that is empty
   * keeps the current value.
   */
  private int m_intExpirationMinutes = 30;
  
  public void SetAllowGuestAccess(boolean bAllowGuestAccess)
  {
    this.m_bAllowGuestAccess = bAllowGuestAccess;
  }
  
  public boolean GetAllowGuestAccess()
  {
    return this.m_bAllowGuestAccess;
  }
  
  public void SetExpirationMinutes(int expirationMinutes)
  {
    this.m_intExpirationMinutes = expirationMinutes;
  }
  
  public int GetExpirationMinutes()
  {
    return this.m_intExpirationMinutes;
  }
  
  public void SetExposedAuthSources(Object[] exposedAuthSources)
  {
    this.m_arrExposedAuthSources = exposedAuthSources;
  }
  
  public Object[] GetExposedAuthSources()
  {
    return this.m_arrExposedAuthSources;
  }
  
  public void SetExposedUserGroups(Object[] exposedUserGroups)
  {
    this.m_arrExposedUserGroups = exposedUserGroups;
  }
  
  public Object[] GetExposedUserGroups()
  {
    return this.m_arrExposedUserGroups;
  }
  
  public void SetFederatedPortalIdentity(String federatedPortalIdentity)
  {
    this.m_strFederatedPortalIdentity = federatedPortalIdentity;
  }
  
  public String GetFederatedPortalIdentity()
  {
    return this.m_strFederatedPortalIdentity;
  }
  
  public void SetPortalAuthPassword(String portalAuthPassword)
  {
    this.m_strPortalAuthPassword = portalAuthPassword;
  }
  
  public String GetPortalAuthPassword()
  {
    return this.m_strPortalAuthPassword;
  }
  
  public Object Create()
  {
    return new NetSearchModel();
  }
  
  public void DoTaskAfterStore() {}
  
  /**
   * Each property write has its own try, so one failed setter is reported with its own message and
   * the later setters still run.
   */
  public void DoTaskBeforeStore()
  {
    IPTFederatedPortal ptFederatedPortal = (IPTFederatedPortal)this.m_ptObject;
    try
    {
      ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();
      // Finds the provider registered under the English name "IncomingNetworkSearch" and sets its
      // CLSID on the object, so the stored portal points at this provider.
      ptFederatedPortal.SetSearchProviderCLSID(ptObjDescMgr.GetRegisteredProvInfoGivenEnglishName("IncomingNetworkSearch").GetProviderCLSID());
    }
    catch (Exception e)
    {
      if ((e instanceof PTException))
      {
        // One specific PTException error code is reported with message 56; any other failure in
        // the CLSID step gets message 31.
        if (((PTException)e).GetErrorCode() == -2147024891)
        {
          GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(56, "ptmsgs_provUIIncomingNetworkSearch"));
        }
        else
        {
          GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(31, "ptmsgs_provUIIncomingNetworkSearch"));
        }
      }
      else {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(31, "ptmsgs_provUIIncomingNetworkSearch"));
      }
    }
    try
    {
      ptFederatedPortal.SetFederatedPortalIdentity(this.m_strFederatedPortalIdentity);
    }
    catch (Exception e)
    {
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(13, "ptmsgs_provUIIncomingNetworkSearch"));
    }
    try
    {
      // Writes the password only after a real change has been submitted (see m_bModifed).
      if (true == this.m_bModifed) {
        ptFederatedPortal.SetPortalAuthPassword(this.m_strPortalAuthPassword);
      }
    }
    catch (Exception e)
    {
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(14, "ptmsgs_provUIIncomingNetworkSearch"));
    }
    try
    {
      ptFederatedPortal.SetExpirationMinutes(this.m_intExpirationMinutes);
    }
    catch (Exception e)
    {
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(15, "ptmsgs_provUIIncomingNetworkSearch"));
    }
    try
    {
      ptFederatedPortal.SetAllowGuestAccess(this.m_bAllowGuestAccess);
    }
    catch (Exception e)
    {
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(16, "ptmsgs_provUIIncomingNetworkSearch"));
    }
    try
    {
      // Null means SaveMainPage found no selected groups, so an empty array is written in place of
      // null.
      if (null != this.m_arrExposedUserGroups) {
        ptFederatedPortal.SetExposedUserGroups(this.m_arrExposedUserGroups);
      } else {
        ptFederatedPortal.SetExposedUserGroups(new Object[0]);
      }
    }
    catch (Exception e)
    {
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(17, "ptmsgs_provUIIncomingNetworkSearch"));
    }
    try
    {
      if (null != this.m_arrExposedAuthSources) {
        ptFederatedPortal.SetExposedAuthSources(this.m_arrExposedAuthSources);
      } else {
        ptFederatedPortal.SetExposedAuthSources(new Object[0]);
      }
    }
    catch (Exception e)
    {
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskBeforeStore", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(18, "ptmsgs_provUIIncomingNetworkSearch"));
    }
  }
  
  /**
   * When the editor opens, sets up both selection lists and then, only for editor type 2, loads
   * the object's current values into the fields. A failed getter leaves that field at its default
   * and reports a message from 7 to 12.
   */
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    IPTFederatedPortal ptFederatedPortal = (IPTFederatedPortal)this.m_ptObject;
    
    // The list setup reads the exposed lists straight from the object rather than from these
    // fields, so it does not depend on the loads below having run.
    StartSelectPTAuthSrc();
    StartSelectPTGroup();
    if (2 == GetEditorType())
    {
      try
      {
        this.m_strFederatedPortalIdentity = ptFederatedPortal.GetFederatedPortalIdentity();
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(7, "ptmsgs_provUIIncomingNetworkSearch"));
      }
      try
      {
        this.m_strPortalAuthPassword = ptFederatedPortal.GetPortalAuthPassword();
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(8, "ptmsgs_provUIIncomingNetworkSearch"));
      }
      try
      {
        this.m_intExpirationMinutes = ptFederatedPortal.GetExpirationMinutes();
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(9, "ptmsgs_provUIIncomingNetworkSearch"));
      }
      try
      {
        this.m_bAllowGuestAccess = ptFederatedPortal.GetAllowGuestAccess();
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(10, "ptmsgs_provUIIncomingNetworkSearch"));
      }
      try
      {
        this.m_arrExposedUserGroups = ptFederatedPortal.GetExposedUserGroups();
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(11, "ptmsgs_provUIIncomingNetworkSearch"));
      }
      try
      {
        this.m_arrExposedAuthSources = ptFederatedPortal.GetExposedAuthSources();
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::DoTaskOnStartEditor", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(12, "ptmsgs_provUIIncomingNetworkSearch"));
      }
    }
  }
  
  public String GetName()
  {
    return "IncomingNSModel";
  }
  
  /**
   * The base SavePage runs for every page; for "IncomingNSMain" its status is replaced by the one
   * from SaveMainPage.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int nPageStatus = super.SavePage(_sPageName, _htFormData);
    if (_sPageName.equals("IncomingNSMain")) {
      nPageStatus = SaveMainPage(_htFormData);
    }
    return nPageStatus;
  }
  
  /**
   * Sets up the shared auth source list model: title strings, icon, multi-select tree and
   * empty-list messages, with class code 3 passed here and also put into each preloaded row. For
   * editor type 2 it preloads the object's current exposed auth sources as the default selection.
   */
  public void StartSelectPTAuthSrc()
  {
    SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("SelectPTObjectAuthSrc");
      
    mySelectPTObjectModel.InitializeSelectPTObject(this.m_asOwner.GetString(21, "ptmsgs_provUIIncomingNetworkSearch"), this.m_asOwner.GetString(22, "ptmsgs_provUIIncomingNetworkSearch"), PTImageType.ICON_AUTH_SOURCE, this.m_asOwner.GetString(23, "ptmsgs_provUIIncomingNetworkSearch"), new int[] { 3 }, 1);
    
    mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_AUTH_SOURCE);
    mySelectPTObjectModel.SetTreeMultiSelect(true);
     mySelectPTObjectModel.SetTreeSubTitle(this.m_asOwner.GetString(52, "ptmsgs_provUIIncomingNetworkSearch"));
    mySelectPTObjectModel.SetTreeTitle(this.m_asOwner.GetString(52, "ptmsgs_provUIIncomingNetworkSearch"));
    mySelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(29, "ptmsgs_provUIIncomingNetworkSearch"), this.m_asOwner.GetString(30, "ptmsgs_provUIIncomingNetworkSearch"));
    if (2 == GetEditorType()) {
      try
      {
        Object[] arrAuthSrcs = ((IPTFederatedPortal)this.m_ptObject).GetExposedAuthSources();
        if ((arrAuthSrcs.length > 0) && (arrAuthSrcs.length > 0))
        {
          int intCount = arrAuthSrcs.length;
          if (intCount > 0)
          {
            // Each row has four columns: column 0 stays null, column 1 is the class code, column 2
            // is the object ID and column 3 is the queried string. For example, IDs {7, 12} give
            // two rows: [null, 3, 7, name7] and [null, 3, 12, name12].
            Object[][] oRows = new Object[intCount][4];
            for (int i = 0; i < intCount; i++)
            {
              // A new query wrapper is built for each ID. It queries that single object and reads
              // field 16 of result row 0 as the row's string.
              PTObjectManagerQueryWrapper omqrAuthSrcs = new PTObjectManagerQueryWrapper(this.m_Session.GetAuthSources());
              
              int intObjID = XPConvert.ToInteger(arrAuthSrcs[i]);
              omqrAuthSrcs.QuerySingleObject(intObjID);
              String strObjName = (String)omqrAuthSrcs.GetFields(0,  16);
              
              oRows[i][1] = new Integer(3);
              oRows[i][2] = new Integer(intObjID);
              oRows[i][3] = strObjName;
            }
            mySelectPTObjectModel.SetDefaultObjects(oRows);
          }
        }
      }
      catch (Exception e)
      {
        // A failure here is reported with the false flag and an empty message, unlike the load and
        // store failures.
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::StartSelectPTAuthSrc", e, false, UIErrorLevel.SERIOUS, "");
      }
    }
  }
  
  /**
   * Mirrors StartSelectPTAuthSrc for user groups. It uses the "SelectPTObjectGroup" model, class
   * code 2, the group icon, and messages 24 to 28 and 53; its default rows come from the object's
   * exposed user groups.
   */
  public void StartSelectPTGroup()
  {
    SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("SelectPTObjectGroup");
      
    mySelectPTObjectModel.InitializeSelectPTObject(this.m_asOwner.GetString(24, "ptmsgs_provUIIncomingNetworkSearch"), this.m_asOwner.GetString(25, "ptmsgs_provUIIncomingNetworkSearch"), PTImageType.ICON_GROUP, this.m_asOwner.GetString(26, "ptmsgs_provUIIncomingNetworkSearch"), new int[] { 2 }, 2);
    
    mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
    mySelectPTObjectModel.SetTreeMultiSelect(true);
    mySelectPTObjectModel.SetTreeSubTitle(this.m_asOwner.GetString(53, "ptmsgs_provUIIncomingNetworkSearch"));
    mySelectPTObjectModel.SetTreeTitle(this.m_asOwner.GetString(53, "ptmsgs_provUIIncomingNetworkSearch"));
    mySelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(27, "ptmsgs_provUIIncomingNetworkSearch"), this.m_asOwner.GetString(28, "ptmsgs_provUIIncomingNetworkSearch"));
    if (2 == GetEditorType()) {
      try
      {
        Object[] arrGroups = ((IPTFederatedPortal)this.m_ptObject).GetExposedUserGroups();
        if ((arrGroups.length > 0) && (arrGroups.length > 0))
        {
          int intCount = arrGroups.length;
          if (intCount > 0)
          {
            // The row layout is the same as in StartSelectPTAuthSrc: class code 2 in column 1, the
            // group ID in column 2 and the string from field 16 in column 3.
            Object[][] oRows = new Object[intCount][4];
            for (int i = 0; i < intCount; i++)
            {
              PTObjectManagerQueryWrapper omqrGroup = new PTObjectManagerQueryWrapper(this.m_Session.GetUserGroups());
              
              int intObjID = XPConvert.ToInteger(arrGroups[i]);
              omqrGroup.QuerySingleObject(intObjID);
              String strObjName = (String)omqrGroup.GetFields(0,  16);
              
              oRows[i][1] = new Integer(2);
              oRows[i][2] = new Integer(intObjID);
              oRows[i][3] = strObjName;
            }
            mySelectPTObjectModel.SetDefaultObjects(oRows);
          }
        }
      }
      catch (Exception e)
      {
        GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::StartSelectPTGroup", e, false, UIErrorLevel.SERIOUS, "");
      }
    }
  }
  
  /**
   * Reads the main page form into the fields and returns 1, or 2 after an identity clash or a
   * password mismatch. A failed check does not stop the later fields from being read. An exception
   * is reported as serious, and the method returns whatever status it had reached.
   */
  private int SaveMainPage(XPHashtable _htFormData)
    {
      // Status 1 means the page saved; the two checks below lower it to 2 and add a friendly
      // message.
      int nPageStatus = 1;
    String[] data;
    try
    {
    	
      data = (String[])_htFormData.GetElement("in_tx_Identity");
      if (null != data)
      {
        this.m_strFederatedPortalIdentity = data[0];
        // An empty identity skips the uniqueness check.
        if (!this.m_strFederatedPortalIdentity.equals(""))
        {
          // Queries the federated portals with a filter on the submitted identity. It is a clash
          // only when a match exists and the ID in field 1 of its first row differs from this
          // object's ID, so saving a portal with its own unchanged identity passes.
          PTObjectManagerQueryWrapper ptqrFedPortal = new PTObjectManagerQueryWrapper(this.m_Session.GetFederatedPortals());
          Object[][] qfIdentity = LansadexHelpers.GetQueryFilter(524288, 101, this.m_strFederatedPortalIdentity);
          ptqrFedPortal.Query(1, -1, null, qfIdentity);
          if ((ptqrFedPortal.GetCount() > 0) && (XPConvert.ToInteger(ptqrFedPortal.GetFields(0, 1)) != ((IPTServerContext)this.m_ptObject.GetInterfaces("IPTServerContext")).GetObjectID()))
          {
            nPageStatus = 2;
            GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::SaveMainPage", null, false, UIErrorLevel.FRIENDLY, this.m_asOwner.GetString(20, "ptmsgs_provUIIncomingNetworkSearch"));
          }
        }
      }
      data = (String[])_htFormData.GetElement("in_pw_Password");
      // The seven-asterisk string stands for "password unchanged", so only other values are
      // compared with the confirmation and marked as modified. The confirm field is expected to be
      // present whenever the password field is.
      if ((null != data) && (!data[0].equals("*******")))
      {
        String strClearTextPass = data[0];
        data = (String[])_htFormData.GetElement("in_pw_Confirm");
        String strClearTextConfirm = data[0];
        if (!strClearTextPass.equals(strClearTextConfirm))
        {
          nPageStatus = 2;
          GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"),"NetSearchModel::SaveMainPage", null, false, UIErrorLevel.FRIENDLY, this.m_asOwner.GetString(54, "ptmsgs_provUIIncomingNetworkSearch"));
        }
        this.m_bModifed = true;
        // data now refers to the confirm field's array, so the stored value is the confirmation
        // entry; it equals the password whenever the status stays 1.
        this.m_strPortalAuthPassword = data[0];
      }
      data = (String[])_htFormData.GetElement("in_tx_Minutes");
      // A missing or empty Minutes value keeps the current value; otherwise XPConvert.ToInteger
      // parses it, so "45" becomes 45.
      if ((null != data) && (!data[0].equals(""))) {
        this.m_intExpirationMinutes = XPConvert.ToInteger(data[0]);
      }
      data = (String[])_htFormData.GetElement("in_cb_AllowGuest");
      // A missing or empty checkbox value turns guest access off rather than keeping the previous
      // value.
      if ((null != data) && (!data[0].equals(""))) {
        this.m_bAllowGuestAccess = XPConvert.ToBoolean(data[0]);
      } else {
        this.m_bAllowGuestAccess = false;
      }
      ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectPTObjectAuthSrc")).SaveSection(_htFormData);
      ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectPTObjectGroup")).SaveSection(_htFormData);
      
      // SaveSection on both list models comes first so their submitted selections are applied
      // before GetItems reads them. Column 2 of each item is the object ID, the same column the
      // StartSelect methods fill, and zero items leave the field null.
      PTGrowableSortedArrayWrapper arrGroups = ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectPTObjectGroup")).GetItems();
      int intNumGroups = arrGroups.GetCount();
      if (intNumGroups > 0)
      {
        this.m_arrExposedUserGroups = new Object[intNumGroups];
        for (int i = 0; i < intNumGroups; i++) {
          this.m_arrExposedUserGroups[i] = arrGroups.GetItem(i, 2);
        }
      }
      else
      {
        this.m_arrExposedUserGroups = null;
      }
      // The auth sources are handled the same way: each item's column 2 ID is copied in order, and
      // an empty list gives null.
      PTGrowableSortedArrayWrapper arrAuthSrcs = ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectPTObjectAuthSrc")).GetItems();
      int intNumAuthSrcs = arrAuthSrcs.GetCount();
      if (intNumAuthSrcs > 0)
      {
        this.m_arrExposedAuthSources = new Object[intNumAuthSrcs];
        for (int i = 0; i < intNumAuthSrcs; i++) {
          this.m_arrExposedAuthSources[i] = arrAuthSrcs.GetItem(i, 2);
        }
      }
      else
      {
        this.m_arrExposedAuthSources = null;
      }
    }
    catch (Exception e)
    {
      // Any exception thrown while reading the form is reported with message 19.
      GeneralHelpers.SetUIError(this.m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "NetSearchModel::SaveMainPage", e, true, UIErrorLevel.SERIOUS, this.m_asOwner.GetString(19, "ptmsgs_provUIIncomingNetworkSearch"));
    }
    return nPageStatus;
  }
}
