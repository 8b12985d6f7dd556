/*
 * Loads the current user's profile property values into memory, lets the user edit them section by
 * section across one or more profile pages, and writes them back to the profile manager. Init
 * finds the profile pages (each reached through a portlet's "LAYOUTID" admin setting) and caches
 * every property's values and type, keyed by property ID. Section editor models named
 * "ObjectEditor" plus page index plus section index do the per-section work. SavePage copies their
 * saved items back into the shared value table, and Finish pushes that whole table to the server
 * as plain and reference data. Registered "UserProfileActions" handlers can veto both SavePage and
 * Finish.
 */
package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portalpages.pei.IUserProfileActions;
import com.lansadex.portaluiinfrastructure.profile.Property;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTAdminSettings;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.web.IApplication;

public class UserProfileModel
  extends EditorModel
{
  /**
   * Shared by all instances; every log line is prefixed with "UserProfile::" and the method name.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.userprofile.UserProfileModel");
  public static final String STR_MVC_CLASS_NAME = "UserProfile";
  /**
   * Maps an Integer profile page index to an Integer section count. It stays null until
   * SetNumProfileSectionsTable is first called, and SavePage, Finish and GetNumProfileSections
   * read it, so it must be filled before any of them runs.
   */
  protected XPHashtable m_numProfileSectionsTable;
  /**
   * Maps each property ID to an XPArrayList of its values. Init fills it, UpdateAllPages replaces
   * entries after a section save, and CreateArrayForEdit flattens it for storing.
   */
  protected XPHashtable m_htPropValueTable;
  /**
   * Maps each property ID to the value of its row field 65536. CreateArrayForEdit uses it to split
   * properties into the plain array and the reference array, with type 72 going to the reference
   * array.
   */
  protected XPHashtable m_htPropTypeTable;
  /**
   * Counts the profile pages accepted in Init, so it matches the size of m_alProfilePages.
   */
  protected int m_numProfilePages = 0;
  /**
   * Index of the profile page being edited; it selects which "ObjectEditor" models SavePage and
   * Finish visit.
   */
  protected int m_currProfilePage = 0;
  /**
   * Links each accepted profile page to the portlet whose admin settings pointed at it.
   */
  protected XPHashtable m_htPageToPortletMapping;
  protected XPArrayList m_alProfilePages;
  
  public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
  {
    // Init leaves the count at zero when no portlet yields a page with sections; the editor then
    // refuses to start and shows a serious error to the current user.
    if (this.m_numProfilePages <= 0)
    {
      UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, this.m_asOwner.GetString(1, "ptmsgs_userprofile"), this.m_asOwner.GetString(1, "ptmsgs_userprofile"));
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      return false;
    }
    return true;
  }
  
  public XPArrayList GetProfilePages()
  {
    return this.m_alProfilePages;
  }
  
  /**
   * Returns null when the page was not recorded in Init.
   */
  public IPTGadget LookupPortlet(IPTProfilePage _ptProfilePage)
  {
    IPTGadget ptPortlet = null;
    Object objPortlet = this.m_htPageToPortletMapping.GetElement(_ptProfilePage);
    if (null != objPortlet) {
      ptPortlet = (IPTGadget)objPortlet;
    }
    return ptPortlet;
  }
  
  /**
   * Must run before any other call. The base Init supplies m_asOwner, and
   * PutUserPropertiesIntoHashtable needs m_htPropTypeTable, which is created only after the page
   * search.
   */
  public void Init(AActivitySpace aspace)
  {
    super.Init(aspace);
    IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
    IPTObjectManager wsManager = ptSession.GetWebServices();
    PTObjectManagerQueryWrapper omqwProfilePages = new PTObjectManagerQueryWrapper(wsManager);
    // Finds objects whose field 262144 matches 64 under filter operator 6, sorted on field 16; the
    // bit test on 0x40 inside the loop checks each returned row again.
    Object[][] profilePageQueryFilter = LansadexHelpers.GetQueryFilter(262144, 6, new Integer(64));
    int[][] arrSort = new int[1][2];
    arrSort[0][0] = 16;
    arrSort[0][1] = 1;
    omqwProfilePages.Query(-1, -1, arrSort, profilePageQueryFilter);
    this.m_alProfilePages = new XPArrayList();
    this.m_htPageToPortletMapping = new XPHashtable();
    IPTObjectManager profilePageMgr = ptSession.GetProfilePages();
    for (int j = 0; j < omqwProfilePages.GetCount(); j++)
    {
      int nPersonalization = XPConvert.ToInteger(omqwProfilePages.GetItem(j, 262144));
      if (0 != (nPersonalization & 0x40))
      {
        IPTObjectManager portletManager = ptSession.GetGadgets();
        PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(portletManager);
        // Lists the portlets whose Integer.MIN_VALUE field matches this row's field 1, again
        // sorted on field 16.
        Object[][] queryFilter = LansadexHelpers.GetQueryFilter(Integer.MIN_VALUE, 1, omqwProfilePages.GetItem(j, 1));
        arrSort = new int[1][2];
        arrSort[0][0] = 16;
        arrSort[0][1] = 1;
        omqw.Query(1, -1, arrSort, queryFilter);
        for (int i = 0; i < omqw.GetCount(); i++)
        {
          Object portletID = omqw.GetFields(i, 1);
          IPTGadget portlet = (IPTGadget)portletManager.Open(XPConvert.ToInteger(portletID), false);
          IPTAdminSettings ptAdminSettings = (IPTAdminSettings)portlet;
          Object[][] adminSettings = ptAdminSettings.LookupAdminGadgetSettings("LAYOUTID");
          // The admin setting value is read from row 1, column 0 of the returned array; a null
          // there means this portlet names no profile page.
          if (adminSettings[1][0] == null)
          {
            log.Info("UserProfile::Init  Skipping portlet " + portletID + " because no profile page was found.");
          }
          else
          {
            Object profilePageID = adminSettings[1][0];
            IPTProfilePage profilePage = (IPTProfilePage)profilePageMgr.Open(XPConvert.ToInteger(profilePageID), false);
            // A page is accepted only if it has at least one child section. One page can be added
            // once for each portlet that points to it.
            if (profilePage.GetChildSections().length < 1)
            {
              log.Info("UserProfile::Init  Skipping portlet " + portletID + " because profile page contained no sections.");
            }
            else
            {
              this.m_alProfilePages.Add(profilePage);
              this.m_htPageToPortletMapping.PutElement(profilePage, portlet);
              
              this.m_numProfilePages += 1;
            }
          }
        }
      }
    }
    if (this.m_numProfilePages <= 0) {
      log.Error("UserProfile::Init  Could not find any User Profile Pages.");
    } else {
      log.Info("UserProfile::Init  Found " + this.m_numProfilePages + " Profile Pages.");
    }
    this.m_htPropTypeTable = new XPHashtable();
    
    // Built last, because PutUserPropertiesIntoHashtable writes types into m_htPropTypeTable.
    this.m_htPropValueTable = PutUserPropertiesIntoHashtable();
  }
  
  /**
   * Runs only when the target page exists in the owning space, and that page must be a
   * GeneralProfileDP. It makes the page's profile index current and reloads properties into each
   * of its section models, for example "ObjectEditor10" and "ObjectEditor11" for page 1 with two
   * sections.
   */
  public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName)
  {
    if (this.m_asOwner.GetPageExists(_sNewPageName))
    {
      GeneralProfileDP page = (GeneralProfileDP)this.m_asOwner.GetPage(_sNewPageName);
      int pageIndex = page.GetProfilePageIndex();
      this.m_currProfilePage = pageIndex;
      
      int numProfileSections = GetNumProfileSections(pageIndex);
      for (int i = 0; i < numProfileSections; i++)
      {
        UserProfileObjEditModel listModel = (UserProfileObjEditModel)this.m_asOwner.GetModel("ObjectEditor" + pageIndex + i);
        listModel.LoadProperties((IPTSession)this.m_asOwner.GetUserSession());
      }
    }
  }
  
  public void SetCurrentProfilePage(int index)
  {
    this.m_currProfilePage = index;
  }
  
  public XPHashtable GetUserValues()
  {
    return this.m_htPropValueTable;
  }
  
  /**
   * Returns null when given null. Any failure while fetching is logged and rethrown as an
   * XPException carrying localized message 97.
   */
  protected IASQueryResult GetObjectPropData(IPTObjectProperties _ptObjProp)
  {
    IASQueryResult asqrObjectPropData = null;
    try
    {
      if (null != _ptObjProp)
      {
        IPTQueryResult qrObjectPropData = _ptObjProp.GetPropertyData(-1);
        asqrObjectPropData = new ASQueryResultWrapper(qrObjectPropData);
      }
    }
    catch (Exception e)
    {
      log.Error("UserProfile::GetObjectPropData " + this.m_asOwner.GetString(97, "ptmsgs_portalinfrastructure") + ". The following exception occured: " + e);
      throw new XPException(this.m_asOwner.GetString(97, "ptmsgs_portalinfrastructure"), e);
    }
    return asqrObjectPropData;
  }
  
  /**
   * Same contract as GetObjectPropData, but reads the reference data rows.
   */
  protected IASQueryResult GetObjectPropRefData(IPTObjectProperties _ptObjProp)
  {
    IASQueryResult asqrObjectPropRefData = null;
    try
    {
      if (null != _ptObjProp)
      {
        IPTQueryResult qrObjectPropRefData = _ptObjProp.GetPropertyRefData(-1);
        asqrObjectPropRefData = new ASQueryResultWrapper(qrObjectPropRefData);
      }
    }
    catch (Exception e)
    {
      log.Error("UserProfile::GetObjectPropRefData " + this.m_asOwner.GetString(97, "ptmsgs_portalinfrastructure") + ". The following exception occured: " + e);
      throw new XPException(this.m_asOwner.GetString(97, "ptmsgs_portalinfrastructure"), e);
    }
    return asqrObjectPropRefData;
  }
  
  /**
   * Opens the current user's properties for editing and builds a map from property ID to its value
   * list. Plain data is read first, then reference data. Because each key is removed before being
   * put, a reference entry replaces a plain entry with the same ID. Each property's type from
   * field 65536 is also recorded in m_htPropTypeTable.
   */
  protected XPHashtable PutUserPropertiesIntoHashtable()
  {
    IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
    IPTProfileManager pm = (IPTProfileManager)ptSession.OpenGlobalObject(58, false);
    boolean bRequestEdit = true;
    IPTObjectProperties profileEOD = pm.GetUserProperties(ptSession.GetSessionInfo().GetCurrentUserID(), bRequestEdit);
    
    XPHashtable profileData = new XPHashtable();
    
    IASQueryResult profileQR = GetObjectPropData(profileEOD);
    int propertyIndex = 0;
    while (propertyIndex < profileQR.GetCount())
    {
      XPArrayList valList = GetAllValues(profileQR, propertyIndex, false);
      profileData.RemoveElement(profileQR.GetFields(propertyIndex, 1));
      profileData.PutElement(profileQR.GetFields(propertyIndex, 1), valList);
      this.m_htPropTypeTable.PutElement(profileQR.GetFields(propertyIndex, 1), profileQR.GetFields(propertyIndex, 65536));
      if (valList.GetSize() == 0) {
        break;
      }
      // ModelHelper.GetNextPropertyRow gives the next row index to read after this property.
      propertyIndex = ModelHelper.GetNextPropertyRow(profileQR, propertyIndex);
    }
    IASQueryResult profileRefQR = GetObjectPropRefData(profileEOD);
    
    propertyIndex = 0;
    while (propertyIndex < profileRefQR.GetCount())
    {
      XPArrayList valListRef = GetAllValues(profileRefQR, propertyIndex, true);
      profileData.RemoveElement(profileRefQR.GetFields(propertyIndex, 1));
      profileData.PutElement(profileRefQR.GetFields(propertyIndex, 1), valListRef);
      
      this.m_htPropTypeTable.PutElement(profileRefQR.GetFields(propertyIndex, 1), profileRefQR.GetFields(propertyIndex, 65536));
      if (valListRef.GetSize() == 0) {
        break;
      }
      propertyIndex = ModelHelper.GetNextPropertyRow(profileRefQR, propertyIndex);
    }
    return profileData;
  }
  
  // Collects the values of the consecutive rows that share the property ID of the given row.
  private XPArrayList GetAllValues(IASQueryResult qrData, int _nRowIndex, boolean isRefData)
  {
    XPArrayList valList = new XPArrayList();
    int currPropID = XPConvert.ToInteger(qrData.GetFields(_nRowIndex, 1));
    int valType = XPConvert.ToInteger(qrData.GetFields(_nRowIndex, 65536));
    
    Object propVal = GetPropValue(qrData, _nRowIndex, valType);
    valList.Add(propVal);
    while (_nRowIndex < qrData.GetCount() - 1)
    {
      int nextPropID = XPConvert.ToInteger(qrData.GetFields(_nRowIndex + 1, 1));
      if (nextPropID != currPropID) {
        break;
      }
      _nRowIndex++;
      valType = XPConvert.ToInteger(qrData.GetFields(_nRowIndex, 65536));
      propVal = GetPropValue(qrData, _nRowIndex, valType);
      if (propVal != null) {
        valList.Add(propVal);
      }
    }
    return valList;
  }
  
  /**
   * Returns null when field 67108864 of the row is null; otherwise returns that field as-is for
   * every type.
   */
  private Object GetPropValue(IASQueryResult qrData, int _nRowIndex, int valType)
  {
    Object value;
    if (qrData.GetFields(_nRowIndex, 67108864) == null)
    {
      value = null;
    }
    else
    {
      switch (valType)
      {
      case 7: 
        value = qrData.GetFields(_nRowIndex, 67108864);
        
        break;
      case 3: 
        value = qrData.GetFields(_nRowIndex, 67108864);
        
        break;
      case 72: 
        value = qrData.GetFields(_nRowIndex, 67108864);
        
        break;
      case 5: 
        value = qrData.GetFields(_nRowIndex, 67108864);
        
        break;
      default: 
        value = qrData.GetFields(_nRowIndex, 67108864);
      }
    }
    return value;
  }
  
  /**
   * Returns a new, uninitialized model; Init must be called on it before use.
   */
  public Object Create()
  {
    return new UserProfileModel();
  }
  
  /**
   * Stores the edited profile. If "UserProfileActions" handlers are cached, each non-null handler
   * can veto the store through OnBeforeStoreUserProfile. The values stored are the whole
   * m_htPropValueTable, not only the current page. Save failures are reported as a serious UI
   * error and logged, never rethrown.
   */
  public void Finish()
  {
    IApplication application = this.m_asOwner.GetApplication();
    Object[] oa = (Object[])application.GetCachingManager().GetEntry("UserProfileActions");
    if (oa != null)
    {
      String sErrorMsgs = "";
      // Property objects are keyed by Integer property ID here, unlike SavePage, which keys them
      // by the HTML input name.
      XPHashtable htPropObjs = new XPHashtable();
      for (int j = 0; j < XPConvert.ToInteger(this.m_numProfileSectionsTable.GetElement(new Integer(this.m_currProfilePage))); j++)
      {
        UserProfileObjEditModel objEditModel = (UserProfileObjEditModel)this.m_asOwner.GetModel("ObjectEditor" + this.m_currProfilePage + j);
        for (int k = 0; k < objEditModel.GetNumPropsTotal(); k++)
        {
          Object objPropertyID = objEditModel.GetRowPropertyInfo(k, 1);
          
          Object xpalValue = this.m_htPropValueTable.GetElement(objPropertyID);
          int nPicktype = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 65536));
          int nIsHREF = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 262144));
          int nIsMandatory = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 8388608));
          int nIsMultiValued = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 2097152));
          int nIsReadOnly = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 524288));
          int nIsVisible = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 4194304));
          int nRefClassID = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 1048576));
          Property prop = new Property(XPConvert.ToInteger(objPropertyID), XPConvert.ToString(objEditModel.GetRowPropertyInfo(k, 16)), nPicktype, xpalValue, nPicktype, nIsHREF, nIsMandatory, nIsMultiValued, nIsReadOnly, nIsVisible, nRefClassID, null);
          
          // If two sections on the page contain the same property ID, the later Property replaces
          // the earlier one.
          htPropObjs.PutElement(new Integer(prop.GetID()), prop);
        }
      }
      for (int x = 0; x < oa.length; x++)
      {
        Object o = oa[x];
        log.Debug("UserProfile::Finish - About to call OnBeforeStoreUserProfile on an: " + o);
        if (o != null)
        {
          IUserProfileActions iActions = (IUserProfileActions)o;
          String sError = iActions.OnBeforeStoreUserProfile(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), htPropObjs);
          if ((null != sError) && (sError.length() > 0)) {
            // Messages from all handlers are joined, each followed by a space, so every handler
            // runs even after one has failed.
            sErrorMsgs = sErrorMsgs + sError + " ";
          }
        }
      }
      if ((null != sErrorMsgs) && (sErrorMsgs.length() > 0))
      {
        UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, null, sErrorMsgs, sErrorMsgs);
        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        log.Error("UserProfile::Finish()  There was an error saving the property data. " + sErrorMsgs);
        // Any handler message cancels the whole store and shows a warning to the current user.
        return;
      }
    }
    try
    {
      IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
      IPTProfileManager pm = GetPTProfileManager(ptSession);
      IPTObjectProperties profileEOD = GetPTObjectProperties(ptSession, pm);
      // Plain and reference values are written in two separate calls, built from the same table
      // and split by type 72.
      Object[][] aEditPropInfo = CreateArrayForEdit(false);
      profileEOD.SetPropertyData(aEditPropInfo);
      Object[][] aEditRefPropInfo = CreateArrayForEdit(true);
      profileEOD.SetPropertyRefData(aEditRefPropInfo);
      int userID = ptSession.GetSessionInfo().GetCurrentUserID();
      // Refreshes the session's cached user info from the profile manager, so the saved values
      // show up in this session.
      ptSession.GetUserInfo().Merge(pm.GetUserInfo(userID));
      
      log.Info("UserProfile::Finish  Everything was saved to the profile manager successfully.");
    }
    catch (Exception e)
    {
      UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(580, "ptmsgs_portalbrowsingmsgs"), "");
      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
      log.Error(e, "UserProfileModel::Finish()  There was an error saving the property data.");
    }
  }
  
  public String GetName()
  {
    return "UserProfile";
  }
  
  /**
   * Returns 1 when the page is accepted and 2 when it is rejected. "ProfilePageList" holds no
   * editable data, so it is always accepted without checks. Otherwise, cached handlers may veto
   * through OnBeforeChangeUserProfile, and then each section of the current page is saved in
   * order.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    if (_sPageName.equals("ProfilePageList")) {
      return 1;
    }
    IApplication application = this.m_asOwner.GetApplication();
    
    Object[] oa = (Object[])application.GetCachingManager().GetEntry("UserProfileActions");
    if (oa != null)
    {
      String sErrorMsgs = "";
      XPHashtable htPropObjs = new XPHashtable();
      for (int j = 0; j < XPConvert.ToInteger(this.m_numProfileSectionsTable.GetElement(new Integer(this.m_currProfilePage))); j++)
      {
        UserProfileObjEditModel objEditModel = (UserProfileObjEditModel)this.m_asOwner.GetModel("ObjectEditor" + this.m_currProfilePage + j);
        for (int k = 0; k < objEditModel.GetNumPropsTotal(); k++)
        {
          // Each key is the section model's unique "in_tx_Item" string plus the row index, which
          // lets handlers match a Property to the submitted form field in _htFormData.
          String htmlKey = objEditModel.GetUniqueString("in_tx_Item") + k;
          Object objPropertyID = objEditModel.GetRowPropertyInfo(k, 1);
          
          Object xpalValue = this.m_htPropValueTable.GetElement(objPropertyID);
          int nPicktype = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 65536));
          int nIsHREF = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 262144));
          int nIsMandatory = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 8388608));
          int nIsMultiValued = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 2097152));
          int nIsReadOnly = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 524288));
          int nIsVisible = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 4194304));
          int nRefClassID = XPConvert.ToInteger(objEditModel.GetRowPropertyInfo(k, 1048576));
          Property prop = new Property(XPConvert.ToInteger(objPropertyID), XPConvert.ToString(objEditModel.GetRowPropertyInfo(k, 16)), nPicktype, xpalValue, nPicktype, nIsHREF, nIsMandatory, nIsMultiValued, nIsReadOnly, nIsVisible, nRefClassID, null);
          
          htPropObjs.PutElement(htmlKey, prop);
        }
      }
      for (int x = 0; x < oa.length; x++)
      {
        Object o = oa[x];
        log.Debug("UserProfile::SavePage - About to call OnBeforeChangeUserProfile on an: " + o);
        if (o != null)
        {
          IUserProfileActions iActions = (IUserProfileActions)o;
          String sError = iActions.OnBeforeChangeUserProfile(this.m_asOwner, (IPTSession)this.m_asOwner.GetUserSession(), _htFormData, htPropObjs);
          if ((null != sError) && (sError.length() > 0)) {
            sErrorMsgs = sErrorMsgs + sError + " ";
          }
        }
      }
      if ((null != sErrorMsgs) && (sErrorMsgs.length() > 0))
      {
        UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, null, sErrorMsgs, sErrorMsgs);
        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
        // A veto returns before any section is saved, so m_htPropValueTable is left unchanged.
        return 2;
      }
    }
    for (int j = 0; j < XPConvert.ToInteger(this.m_numProfileSectionsTable.GetElement(new Integer(this.m_currProfilePage))); j++)
    {
      UserProfileObjEditModel objEditModel = (UserProfileObjEditModel)this.m_asOwner.GetModel("ObjectEditor" + this.m_currProfilePage + j);
      // A section returning 2 stops the loop. Sections saved before it have already been copied
      // into m_htPropValueTable, and later ones are not saved.
      int status = objEditModel.SaveSection(_htFormData);
      if (status == 2) {
        return 2;
      }
      UpdateAllPages(objEditModel);
    }
    return 1;
  }
  
  /**
   * Copies a section's saved items (column 0 is the ID, column 1 the value) into
   * m_htPropValueTable. The whole entry for each property is replaced. A multi-valued row (info
   * field 2097152 equal to 1) pulls in the following rows with the same ID. Example: rows (5,"a"),
   * (5,"b"), (7,"c") with row 0 multi-valued store 5 as ["a","b"]. The i-- then lets the outer i++
   * land on row 2, which stores 7 as ["c"].
   */
  private void UpdateAllPages(UserProfileObjEditModel currCategory)
  {
    PTGrowableSortedArrayWrapper currList = currCategory.GetItems();
    for (int i = 0; i < currList.GetCount(); i++)
    {
      XPArrayList propVals = new XPArrayList();
      Object propID = currList.GetItem(i, 0);
      Object propVal = currList.GetItem(i, 1);
      propVals.Add(propVal);
      if (XPConvert.ToInteger(currCategory.GetRowPropertyInfo(i, 2097152)) == 1)
      {
        i++;
        for (; i < currList.GetCount(); i++)
        {
          Object nextPropID = currList.GetItem(i, 0);
          if (XPConvert.ToInteger(nextPropID) != XPConvert.ToInteger(propID)) {
            break;
          }
          propVals.Add(currList.GetItem(i, 1));
        }
        i--;
      }
      this.m_htPropValueTable.RemoveElement(propID);
      this.m_htPropValueTable.PutElement(propID, propVals);
    }
  }
  
  /**
   * Flattens the value table into a 2-row array: row 0 holds property IDs and row 1 holds values,
   * one column per value. The first pass counts the columns so the array can be sized exactly.
   * Example: ID 10 (type 3) with ["x","y"] and ID 12 (type 72) with ["r"] give [[10,10],["x","y"]]
   * for plain data and [[12],["r"]] for reference data. Both passes rely on GetArray(0) and
   * GetArray(1) returning keys and values in the same order.
   */
  private Object[][] CreateArrayForEdit(boolean isRefData)
  {
    int numProps = 0;
    Object[] arObjPropIDs = this.m_htPropValueTable.GetArray(0);
    Object[] arXpalPropVals = this.m_htPropValueTable.GetArray(1);
    int indProp = 0;
    while (indProp < arObjPropIDs.length)
    {
      XPArrayList onePropList = (XPArrayList)arXpalPropVals[indProp];
      int nPropType = XPConvert.ToInteger(this.m_htPropTypeTable.GetElement(arObjPropIDs[indProp]));
      if (((!isRefData) && (nPropType != 72)) || ((isRefData) && (nPropType == 72))) {
        numProps += onePropList.GetSize();
      }
      indProp++;
    }
    Object[][] aEditPropInfo = new Object[2][numProps];
    int nIndex = 0;
    for (indProp = 0; indProp < arObjPropIDs.length; indProp++)
    {
      XPArrayList onePropList = (XPArrayList)arXpalPropVals[indProp];
      int nPropType = XPConvert.ToInteger(this.m_htPropTypeTable.GetElement(arObjPropIDs[indProp]));
      if (((!isRefData) && (nPropType != 72)) || ((isRefData) && (nPropType == 72)))
      {
        for (int i = 0; i < onePropList.GetSize(); i++)
        {
          Object oPropID = arObjPropIDs[indProp];
          Object oPropVal = onePropList.GetElement(i);
          aEditPropInfo[0][nIndex] = oPropID;
          aEditPropInfo[1][nIndex] = oPropVal;
          nIndex++;
        }
      }
    }
    return aEditPropInfo;
  }
  
  /**
   * Opens the current user's properties in edit mode, as PutUserPropertiesIntoHashtable does.
   */
  private IPTObjectProperties GetPTObjectProperties(IPTSession ptSession, IPTProfileManager profileMan)
  {
    boolean bRequestEdit = true;
    int icurrentUser = ptSession.GetSessionInfo().GetCurrentUserID();
    log.Info("UserProfile::GetPTObjectProperties  Retrieving the Property information for the current user: " + icurrentUser);
    return profileMan.GetUserProperties(icurrentUser, bRequestEdit);
  }
  
  private IPTProfileManager GetPTProfileManager(IPTSession ptSession)
  {
    return (IPTProfileManager)ptSession.OpenGlobalObject(58, false);
  }
  
  public int GetNumProfilePages()
  {
    return this.m_numProfilePages;
  }
  
  /**
   * Creates the table on first use; calling again for the same page replaces the earlier count.
   */
  public void SetNumProfileSectionsTable(int profilePageNum, int numProfileSections)
  {
    if (this.m_numProfileSectionsTable == null) {
      this.m_numProfileSectionsTable = new XPHashtable();
    }
    this.m_numProfileSectionsTable.PutElement(new Integer(profilePageNum), new Integer(numProfileSections));
  }
  
  /**
   * Requires SetNumProfileSectionsTable to have been called for at least one page first.
   */
  public int GetNumProfileSections(int _profilePageIndex)
  {
    return XPConvert.ToInteger(this.m_numProfileSectionsTable.GetElement(new Integer(_profilePageIndex)));
  }
  
  /**
   * In a non-standard access style, and when not already on "ProfilePageList", returns to that
   * list page in the cached space. Otherwise, when the parent community ID is 2, goes to the
   * user's profile page through an external URL built from the current user's ID and name. In all
   * other cases the base editor's redirect is used.
   */
  public Redirect GetRedirectAfterFinish()
  {
    Redirect myRedirect = null;
    if ((this.m_asOwner.GetAccessStyle() != AccessStyles.STANDARD) && !"ProfilePageList".equals(this.m_asOwner.GetCurrentPage().GetName()))
    {
      myRedirect = new Redirect();
      myRedirect.SetLinkGetCachedSpace(this.m_asOwner);
      myRedirect.SetDisplayPage("ProfilePageList");
    }
    else if (TaskAPIUICommunity.GetCurrentCommunityID(this.m_asOwner.GetParentSpace()) == 2)
    {
      myRedirect = new Redirect();
      IPTSession session = (IPTSession)this.m_asOwner.GetUserSession();
      IPTSessionInfo info = session.GetSessionInfo();
      int userID = info.GetCurrentUserID();
      String username = info.GetCurrentUserName();
      IPTURL pturl = TaskAPIUICommunity.CreateUserProfilePageCommonOpenerURL(this.m_asOwner, userID, username);
      myRedirect.SetLinkToExternalURL(pturl.GetFullURL());
    }
    else
    {
      myRedirect = super.GetRedirectAfterFinish();
    }
    return myRedirect;
  }
  
  /**
   * Returns the localized folder name for class 17 or 20 only when read access (level 1) is
   * granted. Any other class is looked up through its object manager, returning field 16 of the
   * first row. The result is null when access is denied or no row is found.
   */
  public String GetNameFromObjectID(int nClassID, int nObjectID)
  {
    switch (nClassID)
    {
    case 17: 
    {
      IPTCatalog ptCatalog = ((IPTSession)this.m_asOwner.GetUserSession()).GetCatalog();
      if (ptCatalog.IsCatalogObjectAccessible(17, nObjectID, 1))
      {
        IPTFolder ptFolder = ptCatalog.OpenFolder(nObjectID, false);
        return ptFolder.GetLocalizedName();
      }
      break;
    }
    case 20: 
    {
      IPTAdminCatalog ptAC = ((IPTSession)this.m_asOwner.GetUserSession()).GetAdminCatalog();
      if (ptAC.IsAdminFolderAccessible(nObjectID, 1))
      {
        IPTAdminFolder ptAdminFolder = ptAC.OpenAdminFolder(nObjectID, false);
        return ptAdminFolder.GetLocalizedName();
      }
      break;
    }
    default: 
    {
      IPTAdminCatalog ptAC = ((IPTSession)this.m_asOwner.GetUserSession()).GetAdminCatalog();
      IPTObjectManager ptOM = ptAC.GetObjectManager(nClassID);
      IPTQueryResult ptQR = ptOM.QuerySingleObject(nObjectID);
      if (0 < ptQR.RowCount()) {
        return ptQR.ItemAsString(0, 16);
      }
      break;
    }
    }
    return null;
  }
}
