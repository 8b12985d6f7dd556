/*
 * Holds the settings of a web data source while it is edited: target-site login, login-capture
 * URLs and form fields, cookies, request headers and proxy details. InitPTObject attaches the data
 * source to the WWW provider and picks a property bag, either the stored one (editor type 2) or a
 * new empty one. DoTaskOnStartEditor copies that bag into the fields through the setters and fills
 * the two multi-column lists. SavePage sends each submitted editor page to its own save method,
 * which updates the fields and encrypts any new password. DoTaskBeforeStore writes the fields back
 * under PTC_WEB_* keys and hands the bag to the data source, so InitPTObject must run before both
 * of the other steps.
 */
package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.openfoundation.security.IXPCrypto;
import com.lansadex.openfoundation.security.XPCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.datasource.DSModel;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListModel;

/**
 * Every setting is held in a field between page submissions, and the property bag is only read
 * when the editor starts and only written just before storing. Pages can therefore be saved in any
 * order and more than once before DoTaskBeforeStore runs.
 */
public class DataSourceModel extends DSModel implements IDataSourceModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("Portal_Providers"),
      "com.lansadex.portalpages.ext.providers.www.datasource.DataSourceModel");
  /**
   * Returned by GetName. It is a fixed MVC class name, not the name of the data source being
   * edited.
   */
  public final static String STR_MVC_CLASS_NAME = "WWWDataSourceModel";
  /**
   * Number of columns in the login-capture list: column 0 holds field names and column 1 holds
   * field values. SaveLoginFormPage also uses it as the number of rows to scan in
   * m_arrLoginFormInfo.
   */
  public final static int LOGINFORMLIST_NUMCOLUMNS = 2;
  /**
   * Number of columns in the cookie list. The cookie array is stored whole, so this count only
   * shapes the list display.
   */
  public final static int COOKIELIST_NUMCOLUMNS = 3;
  /**
   * Login and post capture URLs. An empty string means unset, and DoTaskBeforeStore then removes
   * the matching bag key instead of writing it.
   */
  private String m_strCaptureLoginURL = "";
  private String m_strCapturePostURL = "";
  /**
   * Default request header block, with CRLF between header lines. A new data source stores this
   * text unless the headers page supplies other text.
   */
  private String m_strHeaders = "User-Agent: Mozilla/4.0 (compatible; MSIE 5.5 compatible; Lansadex 6.0; Windows NT)\r\nAccept: */*\r\nAccept-Language: en-us";
  private String m_strProxyExceptions = "";
  private String m_strProxyPass = "";
  private String m_strProxyURL = "";
  private String m_strProxyUser = "";
  private String m_strTargetSitePass = "";
  private String m_strTargetSiteUser = "";
  /**
   * Cookie rows exactly as returned by the cookie list's GetListValues. They are written to the
   * bag unchanged, as one 2-D object.
   */
  private Object[][] m_arrCookieInfo;
  /**
   * Login form data as two rows: index 0 holds field names and index 1 holds the matching values,
   * so column i is one name=value pair. ParseFormData and the join in DoTaskBeforeStore both
   * depend on this layout.
   */
  private Object[][] m_arrLoginFormInfo;
  /**
   * Takes 0 or 1. SaveProxyConfigPage sets 1 when the bypass checkbox is submitted with a value,
   * and DoTaskBeforeStore writes it only when it is one of these two.
   */
  private int m_intBypassProxy = 0;
  /**
   * -1 means no port. It is set for a blank port field, and ParseProxy uses the same value to mean
   * that no port was found.
   */
  private int m_intProxyPort = -1;
  /**
   * Bag shared by load and store. It is assigned only in InitPTObject, and a null here makes every
   * read and write in the other two methods throw into its catch.
   */
  private IXPPropertyBag m_pbagRepositoryInfo;

  /**
   * Factory hook that returns a fresh, unconfigured model. The bag and fields are filled later by
   * InitPTObject and DoTaskOnStartEditor.
   */
  public Object Create()
  {
    return new DataSourceModel();
  }
  /**
   * Nothing is needed after storing, because every write happens in DoTaskBeforeStore before the
   * data source is saved.
   */
  public void DoTaskAfterStore()
  {
  }

  /**
   * Each bag key is written in its own try block, so one failed write shows an error and the
   * remaining keys are still written. SetRepositoryInfo comes last, so the data source receives
   * the bag after all changes are in it.
   */
  public void DoTaskBeforeStore()
  {
    // The superclass step runs first, before this class adds its provider-specific keys.
    super.DoTaskBeforeStore();

    //do the write to the property bag
    try
    {
      // Credentials are written whenever they are non-null, including as an empty string. The
      // stored value therefore follows the field even after it has been cleared.
      if(null != m_strTargetSiteUser)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_LOGIN",m_strTargetSiteUser);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(72, "ptmsgs_provUIWWW"));
    }

    try
    {
      if(null != m_strTargetSitePass)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_PASS",m_strTargetSitePass);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(73, "ptmsgs_provUIWWW"));
    }

    try
    {
      // Capture URLs use write-or-remove: a blank value deletes PTC_WEB_LURL, so a cleared URL
      // leaves no key behind in the bag.
      if(null != m_strCaptureLoginURL && !m_strCaptureLoginURL.equals(""))
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_LURL",m_strCaptureLoginURL);
      }
      else
      {
        m_pbagRepositoryInfo.Remove("PTC_WEB_LURL");
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(81, "ptmsgs_provUIWWW"));
    }

    try
    {
      if(null != m_strCapturePostURL && !m_strCapturePostURL.equals(""))
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_PURL",m_strCapturePostURL);
      }
      else
      {
        m_pbagRepositoryInfo.Remove("PTC_WEB_PURL");
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(82, "ptmsgs_provUIWWW"));
    }

    XPStringBuilder sb = null;
    try
    {
      // The form data is joined only when the names row has at least one entry. An empty list
      // removes PTC_WEB_PDATA rather than storing an empty string.
      if(null != m_arrLoginFormInfo && (m_arrLoginFormInfo[0].length) != 0)
      {
        // Pairs are joined as name=value with the literal text "&amp;" between them. For example,
        // names {a,b} and values {1,2} give "a=1&amp;b=2", which ParseFormData splits back when
        // the editor starts.
        sb = new XPStringBuilder(400);  // intial size of buffer
        for (int i = 0; i < m_arrLoginFormInfo[0].length; i++)
        {
          String strName = (String)(m_arrLoginFormInfo[0])[i];
          String strValue = (String)(m_arrLoginFormInfo[1])[i];
          sb.Append(strName).Append("=").Append(strValue);
          // The separator goes between pairs only, never after the last one. ParseFormData reads
          // the final pair as whatever follows the last separator.
          if (i + 1 < m_arrLoginFormInfo[0].length)
          {
            sb.Append("&amp;");  //$NON-NL
          }
        }
        m_pbagRepositoryInfo.Write("PTC_WEB_PDATA", sb.ToString());
      }
      else
      {
        m_pbagRepositoryInfo.Remove("PTC_WEB_PDATA");
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(83, "ptmsgs_provUIWWW"));
    }

    try
    {
      // Cookies are written only when the array has rows. There is no else branch, so a cookie key
      // already in the bag is not removed.
      if(null != m_arrCookieInfo && (((Object[])m_arrCookieInfo).length) != 0)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_COOK",m_arrCookieInfo);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(84, "ptmsgs_provUIWWW"));
    }

    try
    {
      // Headers are written whenever non-null. SetHeaders turns null into "", so after loading
      // this is normally true.
      if(null != m_strHeaders)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_HDRS",m_strHeaders);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(78, "ptmsgs_provUIWWW"));
    }

    // A fresh builder is needed here so the proxy text does not pick up the login form data
    // appended above.
    sb = new XPStringBuilder(255);  // intial size of buffer
    try
    {
      // The proxy is written as host:port, for example "proxy" and 8080 give "proxy:8080". With a
      // blank host the key is removed, and the port is then dropped as well.
      if(null != m_strProxyURL && !m_strProxyURL.equals(""))
      {
        sb.Append(m_strProxyURL).Append(":").Append(m_intProxyPort);
        m_pbagRepositoryInfo.Write("PTC_WEB_PROXY",sb.ToString());
      }
      else
      {
        m_pbagRepositoryInfo.Remove("PTC_WEB_PROXY");
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(74, "ptmsgs_provUIWWW"));
    }

    try
    {
      // Proxy credentials follow the same non-null rule as the target-site credentials.
      // m_strProxyPass holds ciphertext from SaveProxyConfigPage, or an empty string.
      if(null != m_strProxyUser)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_PR_LOGIN",m_strProxyUser);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(75, "ptmsgs_provUIWWW"));
    }

    try
    {
      if(null != m_strProxyPass)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_PR_PASS",m_strProxyPass);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(76, "ptmsgs_provUIWWW"));
    }

    try
    {
      // Range check: any value other than 0 or 1 is simply not written, and the bag keeps its
      // previous PTC_WEB_BYPASS value.
      if(0 == m_intBypassProxy || 1 == m_intBypassProxy)
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_BYPASS",m_intBypassProxy);
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(79, "ptmsgs_provUIWWW"));
    }

    try
    {
      // The proxy exception list uses write-or-remove, like the capture URLs.
      if(null != m_strProxyExceptions && !m_strProxyExceptions.equals(""))
      {
        m_pbagRepositoryInfo.Write("PTC_WEB_ADDR",m_strProxyExceptions);
      }
      else
      {
        m_pbagRepositoryInfo.Remove("PTC_WEB_ADDR");
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(77, "ptmsgs_provUIWWW"));
    }

    try
    {
      // A fixed format marker that is written on every store, whatever the other settings are.
      m_pbagRepositoryInfo.Write("PTC_PBAGFORMAT","1002");
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(159, "ptmsgs_provUIWWW"));
    }

    // This runs after every key has been written, so the data source receives the complete bag. If
    // this call fails, nothing reaches the data source, even though each write above succeeded.
    try
    {
      ((IPTDataSource)m_ptObject).SetRepositoryInfo(m_pbagRepositoryInfo);
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskBeforeStore",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(80, "ptmsgs_provUIWWW"));
    }
  }




  /**
   * The superclass sets up m_ptObject first, and the cast to IPTDataSource below depends on it.
   * The error call here passes true where every other error call in this class passes false.
   */
  protected void InitPTObject(XPHashtable _htFormData)
  {
    super.InitPTObject(_htFormData);
    try
    {
      // The provider id is looked up by its English name "WWW", and the data source is initialized
      // with it before any repository info is read.
      ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();
      ((IPTDataSource)m_ptObject).Initialize(ptObjDescMgr.
        GetRegisteredProvInfoGivenEnglishName("WWW").GetProviderCLSID());

      // editor type 2: editing an existing data source
      if (2 == GetEditorType())
      {
        m_pbagRepositoryInfo = ((IPTDataSource)m_ptObject).GetRepositoryInfo();
      }
      else
      {
        // New data sources start with an empty bag. DoTaskOnStartEditor reads nothing from it, so
        // the fields keep their initial values.
        m_pbagRepositoryInfo = PortalObjectsFactory.CreatePropertyBag();
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::InitPTObject",
                                 e,
                                 true,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(36, "ptmsgs_provUISOAP"));
    }
  }
  /**
    Loads the stored settings when an existing data source is edited,
    then initializes the lists.
    */
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
    super.DoTaskOnStartEditor(_htFormData);
    // The URL type is reset before the branch, so a new data source reports 0 from GetURLType and
    // IsWebServiceChangeable returns false.
    m_intURLType = 0;

    // Only an existing data source (editor type 2) has stored settings to load. Each key is read
    // in its own try block, so one bad value does not stop the rest from loading.
    if (2 == GetEditorType())
    {
      try
      {
        m_intURLType = ((IPTDataSource)m_ptObject).GetURLType();
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(158, "ptmsgs_provUIWWW"));
      }

      try
      {
        // Most setters ignore null, so a null read leaves the field's initial value in place.
        // SetHeaders is the exception and turns null into "".
        SetTargetSiteUser(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_LOGIN"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(86, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetTargetSitePass(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_PASS"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(87, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetCaptureLoginURL(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_LURL"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(88, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetCapturePostURL(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_PURL"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(89, "ptmsgs_provUIWWW"));
      }

      try
      {
        // The form string is parsed only when it is non-empty. Otherwise m_arrLoginFormInfo stays
        // null, and StartMultiColumnList then adds no login rows.
        String strFormInfo = m_pbagRepositoryInfo.ReadAsString("PTC_WEB_PDATA");
        if (null != strFormInfo && !strFormInfo.equals(""))
        {
          m_arrLoginFormInfo = ParseFormData(strFormInfo);
        }
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(90, "ptmsgs_provUIWWW"));
      }

      try
      {
        // The cookie array is read back in the same 2-D shape in which DoTaskBeforeStore wrote it.
        SetCookieInfo(m_pbagRepositoryInfo.ReadAsObject2DArray("PTC_WEB_COOK"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(91, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetHeaders(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_HDRS"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(92, "ptmsgs_provUIWWW"));
      }

      try
      {
        String strProxyInfo = m_pbagRepositoryInfo.ReadAsString("PTC_WEB_PROXY");

        //proxyinfo is in format "<URL>:<PORT>" and needs to be parsed
        if (null != strProxyInfo && !strProxyInfo.equals(""))
        {
          // ParseProxy returns {host, port-or-null}. The port is set only when a port was found,
          // otherwise m_intProxyPort stays -1.
          Object[] myArray = ParseProxy(strProxyInfo);
          SetProxyURL((String)myArray[0]);
          if (null != myArray[1])
          {
            SetProxyPort(XPConvert.ToInteger(myArray[1]));
          }
        }
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(93, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetProxyUser(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_PR_LOGIN"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(94, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetProxyPass(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_PR_PASS"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(95, "ptmsgs_provUIWWW"));
      }

      try
      {
        // ReadAsObject is checked for null before ReadAsInt is called, so a missing key leaves the
        // bypass flag at its default of 0 instead of converting a null.
        if(null != m_pbagRepositoryInfo.ReadAsObject("PTC_WEB_BYPASS"))
        {
          int intBypass = m_pbagRepositoryInfo.ReadAsInt("PTC_WEB_BYPASS");
          SetBypassProxy(intBypass);
        }
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(96, "ptmsgs_provUIWWW"));
      }

      try
      {
        SetProxyExceptions(m_pbagRepositoryInfo.ReadAsString("PTC_WEB_ADDR"));
      }
      catch (Exception e)
      {

        LansadexHelpers.SetUIError(m_asOwner,
                                   OpenLogService.GetComponent("Portal_Providers"),
                                   "DataSourceModel::DoTaskOnStartEditor",
                                   e,
                                   false,
                                   UIErrorLevel.SERIOUS,
                                   m_asOwner.GetString(97, "ptmsgs_provUIWWW"));
      }
    }
    else
    {  // hide the migration history link for New Data Sources
       ((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
    }
    // Called after the fields are loaded, because it adds rows from m_arrLoginFormInfo and
    // m_arrCookieInfo when editing an existing data source.
    StartMultiColumnList();
  }
  public int GetBypassProxy()
  {
    return m_intBypassProxy;
  }
  public String GetCaptureLoginURL()
  {
    return m_strCaptureLoginURL;
  }
  public String GetCapturePostURL()
  {
    return m_strCapturePostURL;
  }
  public Object[][] GetCookieInfo()
  {
    return m_arrCookieInfo;
  }
  public String GetHeaders()
  {
    return m_strHeaders;
  }
  public Object[][] GetLoginFormInfo()
  {
    return m_arrLoginFormInfo;
  }
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
  public String GetProxyExceptions()
  {
    return m_strProxyExceptions;
  }
  public String GetProxyPass()
  {
    return m_strProxyPass;
  }
  public int GetProxyPort()
  {
    return m_intProxyPort;
  }
  public String GetProxyURL()
  {
    return m_strProxyURL;
  }
  public String GetProxyUser()
  {
    return m_strProxyUser;
  }
  public String GetTargetSitePass()
  {
    return m_strTargetSitePass;
  }
  public String GetTargetSiteUser()
  {
    return m_strTargetSiteUser;
  }
  /**
   * Returns the inherited m_intURLType field, which DoTaskOnStartEditor sets: 0 for a new data
   * source, or the data source's own value otherwise.
   */
  public int GetURLType()
  {
    return m_intURLType;
  }
  /**
   * Reads the main page's username and password fields into the target-site credentials. The
   * result is 1 or 2 as the existing comment describes.
   */
  public int SaveMainPage(XPHashtable _htFormData)
  {
    // page status: 1 = successful, 2 = failed
    int nPageStatus = 1;
    // The superclass result is the starting status. A failure below overwrites it with 2, but a 2
    // from the superclass is never reset to 1.
    nPageStatus = super.SaveMainPage(_htFormData);
    try
    {
      // Form values arrive as String arrays and only element 0 is used. The username is stored
      // before the password because it is the key for encrypting the password below.
      String[] data = (String[])_htFormData.GetElement("in_tx_Username");
      if (null != data)
      {
        m_strTargetSiteUser = data[0];
      }

      // Seven asterisks are treated as "unchanged": the password branch is skipped and the earlier
      // value of m_strTargetSitePass is kept.
      data = (String[])_htFormData.GetElement("in_pw_Password");
      if (null != data && !data[0].equals("*******"))
      {
        // If the confirm field is missing, data is null and reading data[0] throws. The catch
        // below then returns status 2.
        String strClearTextPass = data[0];
        data = (String[])_htFormData.GetElement("in_pw_Confirm");
        String strClearTextConfirm = data[0];
        //Check to make sure password match
        if(!strClearTextPass.equals(strClearTextConfirm))
        {
            nPageStatus = 2;
            LansadexHelpers.SetUIError(m_asOwner,
                                       OpenLogService.GetComponent("Portal_Providers"),
                                       "DataSourceModel::DoTaskOnStartEditor",
                                       null,
                                       false,
                                       UIErrorLevel.FRIENDLY,
                                       m_asOwner.GetString(156, "ptmsgs_provUIWWW"));
        }
        // An empty password is stored as an empty string without encryption. Any other value is
        // encrypted with RC2_40, using m_strTargetSiteUser as the key.
        if(strClearTextPass.equals(""))
        {
          m_strTargetSitePass = strClearTextPass;
        }
        else
        {
          IXPCrypto myCrypto = XPCrypto.GetInstance(XPCryptoType.RC2_40);
          String strEncrypted = myCrypto.Encrypt(strClearTextPass, m_strTargetSiteUser);
          m_strTargetSitePass = strEncrypted;
        }
      }
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskOnStartEditor",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(98, "ptmsgs_provUIWWW"));
      // Any exception while reading the form or encrypting marks the page as failed, whatever
      // earlier checks found.
      nPageStatus = 2;
    }

    return nPageStatus;
  }
  /**
   * Dispatches on the page name. For an unrecognized name the superclass status is returned
   * unchanged; for a known page it is replaced by that page's own save result.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData)
  {
    int nPageStatus = super.SavePage(_sPageName, _htFormData);

    if(_sPageName.equals("DSMain"))  //$NON-NL$
    {
      nPageStatus = SaveMainPage(_htFormData);
    }
    else if(_sPageName.equals("ProxyConfig"))  //$NON-NL$
    {
      nPageStatus = SaveProxyConfigPage(_htFormData);
    }
    else if(_sPageName.equals("LoginFormSettings"))  //$NON-NL$
    {
      nPageStatus = SaveLoginFormPage(_htFormData);
    }
    else if(_sPageName.equals("CookieInfo"))  //$NON-NL$
    {
      nPageStatus = SaveCookiePage(_htFormData);
    }
    else if(_sPageName.equals("HeaderInfo"))  //$NON-NL$
    {
      nPageStatus = SaveHeadersPage(_htFormData);
    }

    return nPageStatus;
  }
  public void SetBypassProxy(int bypassProxy)
  {
    m_intBypassProxy = bypassProxy;
  }
  /**
   * Null is ignored so that a null read from the bag during loading keeps the current value. An
   * empty string is accepted.
   */
  public void SetCaptureLoginURL(String captureLoginURL)
  {
    if (null != captureLoginURL)
    {
      m_strCaptureLoginURL = captureLoginURL;
    }
  }
  public void SetCapturePostURL(String capturePostURL)
  {
    if(null != capturePostURL)
    {
      m_strCapturePostURL = capturePostURL;
    }
  }
  /**
   * A null array is ignored, so an earlier cookie array is never cleared through this setter.
   */
  public void SetCookieInfo(Object[][] cookieInfo)
  {
    if(null != cookieInfo)
    {
      m_arrCookieInfo = cookieInfo;
    }
  }
  /**
   * Unlike the other string setters, null is mapped to "" here. A missing PTC_WEB_HDRS key
   * therefore clears the default header block when an existing data source is loaded.
   */
  public void SetHeaders(String headers)
  {
    if(null != headers)
    {
      m_strHeaders = headers;
    }
    else
    {
      m_strHeaders = "";
    }
  }
  /**
   * A null array is ignored. The login list is rebuilt from the list model in SaveLoginFormPage
   * instead.
   */
  public void SetLoginFormInfo(Object[][] loginFormInfo)
  {
    if(null != loginFormInfo)
    {
      m_arrLoginFormInfo = loginFormInfo;
    }
  }
  public void SetProxyExceptions(String noProxy)
  {
    if(null != noProxy)
    {
      m_strProxyExceptions = noProxy;
    }
  }
  public void SetProxyPass(String proxyPass)
  {
    if(null != proxyPass)
    {
      m_strProxyPass = proxyPass;
    }
  }
  public void SetProxyPort(int proxyPort)
  {
    m_intProxyPort = proxyPort;
  }
  public void SetProxyURL(String proxyURL)
  {
    if(null != proxyURL)
    {
      m_strProxyURL = proxyURL;
    }
  }
  public void SetProxyUser(String proxyUser)
  {
    if(null != proxyUser)
    {
      m_strProxyUser = proxyUser;
    }
  }
  /**
   * Expects the stored, already encrypted text; no encryption happens here. SaveMainPage does its
   * own encryption before assigning the field directly.
   */
  public void SetTargetSitePass(String targetSitePass)
  {
    if(null != targetSitePass)
    {
      m_strTargetSitePass = targetSitePass;
    }
  }
  /**
   * Null is ignored. Because this value is the encryption key for the stored password, changing it
   * alone leaves the old ciphertext in place.
   */
  public void SetTargetSiteUser(String targetSiteUser)
  {
    if(null != targetSiteUser)
    {
      m_strTargetSiteUser = targetSiteUser;
    }
  }
  /**
    Sets up the login form and cookie lists; called at the end of DoTaskOnStartEditor.
    */
  public void StartMultiColumnList()
  {
    // prime and do intial display of tables
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListLoginCapture")).SetNumColumns(LOGINFORMLIST_NUMCOLUMNS);  //$NON-NL$
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListCookie")).SetNumColumns(COOKIELIST_NUMCOLUMNS);  //$NON-NL$

    // display two columns in a list with column titles. example: 'Field Name' and 'Field Value'
    // intialize list 1 of the two columns
    String[] arrLoginFormSubTitles = new String[LOGINFORMLIST_NUMCOLUMNS];
    // The login list's column titles are strings 108 and 109. The same two strings become the
    // default row values below.
    arrLoginFormSubTitles[0] =
      m_asOwner.GetString(108, "ptmsgs_provUIWWW");
    arrLoginFormSubTitles[1] =
      m_asOwner.GetString(109, "ptmsgs_provUIWWW");
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListLoginCapture")).InitializeMultiColumnList(
        m_asOwner.GetString(105, "ptmsgs_provUIWWW"),  //$NON-NL$
        arrLoginFormSubTitles,  //$NON-NL$
        com.lansadex.xpshared.htmlconstructs.PTImageType.ICON_URL,  //$NON-NL$
        m_asOwner.GetString(110, "ptmsgs_provUIWWW"),
        1);

    // intialize list 2 of the three columns
    String[] arrCookieSubTitles = new String[COOKIELIST_NUMCOLUMNS];
    // The cookie list shares the first two titles with the login list and adds a third title for
    // column 2.
    arrCookieSubTitles[0] =
      m_asOwner.GetString(108, "ptmsgs_provUIWWW");
    arrCookieSubTitles[1] =
      m_asOwner.GetString(109, "ptmsgs_provUIWWW");
    arrCookieSubTitles[2] =
      m_asOwner.GetString(111, "ptmsgs_provUIWWW");
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListCookie")).InitializeMultiColumnList(
        m_asOwner.GetString(106, "ptmsgs_provUIWWW"),  //$NON-NL$
        arrCookieSubTitles,  //$NON-NL$
        com.lansadex.xpshared.htmlconstructs.PTImageType.ICON_URL,  //$NON-NL$
        m_asOwner.GetString(110, "ptmsgs_provUIWWW"),
        2);

    // Set default value, if any.
    String[] arrLoginFormDefaults = new String[LOGINFORMLIST_NUMCOLUMNS];
    // Default values are set per column and must match the column count set above, 2 for the login
    // list.
    arrLoginFormDefaults[0] =
      m_asOwner.GetString(108, "ptmsgs_provUIWWW");
    arrLoginFormDefaults[1] =
      m_asOwner.GetString(109, "ptmsgs_provUIWWW");
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListLoginCapture")).SetDefaultValue(arrLoginFormDefaults);
    // The cookie defaults reuse strings 108 and 109, but the third column takes string 107 rather
    // than its title string 111.
    String[] arrCookieDefaults = new String[COOKIELIST_NUMCOLUMNS];
    arrCookieDefaults[0] =
      m_asOwner.GetString(108, "ptmsgs_provUIWWW");
    arrCookieDefaults[1] =
      m_asOwner.GetString(109, "ptmsgs_provUIWWW");
    arrCookieDefaults[2] =
      m_asOwner.GetString(107, "ptmsgs_provUIWWW");
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListCookie")).SetDefaultValue(arrCookieDefaults);

    // Set the empty list messages.
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListLoginCapture")).SetEmptyListMessages(
          m_asOwner.GetString(112, "ptmsgs_provUIWWW"),  //$NON-NL$
          m_asOwner.GetString(113, "ptmsgs_provUIWWW"));  //$NON-NL$
    ((MultiColumnListModel)m_asOwner.
      GetModel("MultiColumnListCookie")).SetEmptyListMessages(
          m_asOwner.GetString(114, "ptmsgs_provUIWWW"),  //$NON-NL$
          m_asOwner.GetString(115, "ptmsgs_provUIWWW"));  //$NON-NL$

    // now we are ready to add values into the two lists (from the Object[][])
    if(2 == GetEditorType())
    {
      // Rows are added only when editing, and only for arrays that loading actually produced. A
      // new data source starts with both lists empty.
      if (null != m_arrLoginFormInfo)
      {
        ((MultiColumnListModel)m_asOwner.GetModel("MultiColumnListLoginCapture")).AddRowsToList(
              m_arrLoginFormInfo);
      }
      if (null != m_arrCookieInfo)
      {
        ((MultiColumnListModel)m_asOwner.GetModel("MultiColumnListCookie")).AddRowsToList(
              m_arrCookieInfo);
      }
    }
  }
  /**
   * Parses the incoming form string into a 2-D array of names and values.
   * Assumes input string format of "field1name=field1value&amp;field2name=field2value&amp;..."
   * @param strInput The input string in the format above.
   * @return A String[][] of the following format:
   * <pre>
   *   String[][] {  {"field1","field2"}, {"value1","value2"}  }</pre>
   */
  private String[][] ParseFormData(String strInput)
  {
    // Uses the literal five-character text "&amp;" as the delimiter, matching the join in
    // DoTaskBeforeStore. A plain "&" is not split on.
    String strEquals = "=";  //$NON-NL$
    String strDelimiter = "&amp;";  //$NON-NL$
    int lTemp = 0;
    int lTempSoFar = 0;
    // Starts at 1 because n delimiters separate n+1 pairs. Without a delimiter the result has a
    // single column.
    int lCounter = 1;
    int startIndex = 0;
    /* Step 1: Count the number of &amp; in the given string, and set the number
       of pairs in the 2-D array accordingly
    */
    String strTemp = strInput;
    // Each search runs on the rest of the string, so lTemp is relative to strTemp. lTempSoFar adds
    // up those offsets to get absolute positions in strInput.
    lTemp = strTemp.indexOf(strDelimiter);
    while(lTemp != -1)  // we found an ampersand
    {
      // Example with "a=1&amp;b=2": lTemp is 3, so lTempSoFar becomes 0+3+5=8, strTemp becomes
      // "b=2" and lCounter becomes 2. No further delimiter is found, so the array is [2][2].
      lTempSoFar = lTempSoFar + lTemp + 5;  // need plus 5 because encoded string is "&amp;"
      strTemp = strInput.substring(lTempSoFar,strInput.length());
      lCounter++;
      lTemp = strTemp.indexOf(strDelimiter);
    }
    // make object array of above length
    String[][] arrObject = new String[2][lCounter];

    /* Step 2: Parse out the name-value pairs from the given string and populate
       the 2-D array
    */
    strTemp = strInput;
    // The second pass repeats the same walk but fills the array. lCounter now indexes the next
    // free column, starting from 0.
    lCounter = 0;
    lTempSoFar = 0;
    lTemp = strTemp.indexOf(strDelimiter);
    while(lTemp != -1)  // we found an ampersand
    {
      // The name is the text before the first '=' in the remaining string, and the value runs from
      // after that '=' up to the delimiter. With "a=1&amp;b=2" this gives name "a" and value "1".
      arrObject[0][lCounter] = strTemp.substring(0,strTemp.indexOf(strEquals));
      arrObject[1][lCounter] = strTemp.substring(strTemp.indexOf(strEquals)+1,lTemp);
      lCounter++;
      lTempSoFar = lTempSoFar + lTemp + 5;  // need plus 5 because encoded string is "&amp;"
      strTemp = strInput.substring(lTempSoFar,strInput.length());
      lTemp = strTemp.indexOf(strDelimiter);
    }
    // The last pair has no trailing delimiter, so its value runs to the end of the string. In the
    // example this gives "b" and "2". A segment without '=' makes indexOf return -1, and substring
    // then throws.
    arrObject[0][lCounter] = strTemp.substring(0,strTemp.indexOf(strEquals));
    arrObject[1][lCounter] = strTemp.substring(strTemp.indexOf(strEquals)+1,strTemp.length());
    return arrObject;
  }
  /**
   * Parses a string of the form "<URL>:<PORT>" to return an Object of the form
   * Object[] = { <URL> , <PORT> }.
   * @param strProxyAddress String passed in of the format "<URL>:<PORT>"
   * @return An Object array of the following format:
   * <pre>Object[] = { <URL> , <PORT> }</pre> Note that <b>PORT</b> is an Integer, or null if no port was found.
   */
  private Object[] ParseProxy(String strProxyAddress)
  {
    // Element 0 holds the host text and element 1 holds an Integer port, or null.
    Object[] myArray = new Object[2];
    int intProxyPort = -1;
    String strAddress = "";
    // Works from the right: i is the length of the suffix being tried, and it grows while the
    // suffix still converts to an integer.
    int i = 1;
    // The loop stops before i reaches the full length, so the first character is never tried as
    // part of the port. If every shorter suffix converts, the loop ends without a failure and
    // strAddress stays "".
    while (i < strProxyAddress.length())
    {
      // For "proxy:8080" the suffixes tried are "0", "80", "080" and "8080", each converting, then
      // ":8080".
      String myString = strProxyAddress.substring(strProxyAddress.length() - i,strProxyAddress.length());
      try
      {
        // The last successful conversion wins, so intProxyPort always holds the longest numeric
        // suffix seen so far.
        intProxyPort = XPConvert.ToInteger(myString);
        i++;
        continue;
      }
      catch(Exception e)
      {
        // Runs at the first suffix that fails to convert. For ":8080" with a length of 10, the
        // host is substring(0, 5) = "proxy", so the separator falls in neither part.
        strAddress = strProxyAddress.substring(0,strProxyAddress.length() - i);
      }
      break;
    }
    myArray[0] = strAddress;
    // -1 is the not-found marker. A string with no numeric suffix yields {host-part, null}, and
    // the caller then leaves the port unchanged.
    if(-1 != intProxyPort)
    {
      myArray[1] = new Integer(intProxyPort);

    }
    else
    {
      myArray[1] = null;
    }
    return myArray;
  }
  /**
   * Handles the saving actions of the CookiePage.
   */
  private int SaveCookiePage(XPHashtable _htFormData)
  {
    // Returns 1 on success and 2 on failure, the page-status values used by SavePage.
    try
    {
      ((MultiColumnListModel)m_asOwner.GetModel("MultiColumnListCookie")).SaveSection(_htFormData);
      // SaveSection must run first so the submitted rows are in the list model before
      // GetListValues copies them into the field.
      m_arrCookieInfo = ((MultiColumnListModel)m_asOwner.GetModel("MultiColumnListCookie")).GetListValues();
      return 1;
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskOnStartEditor",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(101, "ptmsgs_provUIWWW"));
      return 2;
    }
  }
  /**
   * Handles the saving actions of the HeadersPage.
   */
  private int SaveHeadersPage(XPHashtable _htFormData)
  {
    try
    {
      String[] data = (String[])_htFormData.GetElement("in_ta_Headers");
      // A blank or missing header field keeps the current headers, so this page cannot clear them;
      // only SetHeaders(null) clears them.
      if (null != data && !data[0].equals(""))
      {
        m_strHeaders = data[0];
      }
      return 1;
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskOnStartEditor",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(102, "ptmsgs_provUIWWW"));
      return 2;
    }
  }
  /**
   * Handles the saving actions of the LoginFormPage and validates the data submitted.
   */
  private int SaveLoginFormPage(XPHashtable _htFormData)
  {
    try
    {
      // A blank or missing URL field is stored as "", so DoTaskBeforeStore removes the matching
      // bag key.
      String[] data = (String[])_htFormData.GetElement("in_tx_LoginURL");
      if(null != data && !data[0].equals(""))
      {
        m_strCaptureLoginURL = data[0];
      }
      else
      {
        m_strCaptureLoginURL = "";
      }

      data = (String[])_htFormData.GetElement("in_tx_PostURL");
      if(null != data && !data[0].equals(""))
      {
        m_strCapturePostURL = data[0];
      }
      else
      {
        m_strCapturePostURL = "";
      }

      // Translates the updated data from the user into the underlying Object[][].
      ((MultiColumnListModel)m_asOwner.GetModel("MultiColumnListLoginCapture")).SaveSection(
          _htFormData);
      // The list values replace m_arrLoginFormInfo completely; rows deleted in the list disappear
      // from the stored form data.
      m_arrLoginFormInfo = ((MultiColumnListModel)m_asOwner.GetModel("MultiColumnListLoginCapture")).GetListValues();
      // Checks for the existence of '=' within the field names and values and re-prompts user to correct error.
      String strName = "";
      int lTemp = 0;
      // Both rows are scanned, names (i=0) and values (i=1), because the stored "name=value" form
      // uses '=' to split each pair. The first '=' found fails the page with status 2 and stops
      // the scan.
      for (int i = 0; i < LOGINFORMLIST_NUMCOLUMNS; i++)
      {
        // Each cell is cast to String before it is searched. A null cell throws in indexOf and is
        // reported through the catch as status 2.
        for (int j = 0 ; j < m_arrLoginFormInfo[i].length; j++)
        {
          strName = (String)m_arrLoginFormInfo[i][j];
          lTemp = strName.indexOf("=");  //$NON-NL$
          if (-1 != lTemp)
          {
            LansadexHelpers.SetUIError(m_asOwner,
                                       OpenLogService.GetComponent("Portal_Providers"),
                                       "DataSourceModel::DoTaskOnStartEditor",
                                       null,
                                       false,
                                       UIErrorLevel.SERIOUS,
                                       m_asOwner.GetString(164, "ptmsgs_provUIWWW"));
            return 2;
          }
        }
      }
      return 1;
    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskOnStartEditor",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(100, "ptmsgs_provUIWWW"));
      return 2;
    }
  }
  /**
   * Handles the saving actions of the ProxyConfigPage and validates the data submitted.
   */
  private int SaveProxyConfigPage(XPHashtable _htFormData)
  {
    // Stays 1 unless a password mismatch or an exception sets it to 2.
    int nPageStatus = 1;
    try
    {
      String[] data = (String[])_htFormData.GetElement("in_tx_Address");
      // The port is read only when the address field was submitted. A blank port becomes -1, and
      // text that cannot be converted throws into the catch.
      if (null != data)
      {
        m_strProxyURL = data[0];

        data = (String[])_htFormData.GetElement("in_tx_port");
        if(null != data)
        {
          if (data[0].equals(""))
          {
            m_intProxyPort = -1;
          }
          else
          {
            m_intProxyPort = XPConvert.ToInteger(data[0]);
          }
        }
      }
      // The username is read before the password because it is used as the key when the proxy
      // password is encrypted below.
      data = (String[])_htFormData.GetElement("in_tx_ProxyUsername");
      if(null != data)
      {
        if(data[0].equals(""))
        {
          m_strProxyUser = "";
        }
        else
        {
             m_strProxyUser = data[0];
        }
      }
      // Seven asterisks mean the proxy password was left unchanged, and the earlier m_strProxyPass
      // is kept.
      data = (String[])_htFormData.GetElement("in_pw_ProxyPassword");
      if(null != data && !data[0].equals("*******"))
      {
        String strClearTextPass = data[0];
        // A missing confirm field makes data null, and reading data[0] then throws into the catch,
        // which returns 2.
        data = (String[])_htFormData.GetElement("in_pw_ProxyConfirm");
        String strClearTextConfirm = data[0];
        //Check to make sure password match
        if(!strClearTextPass.equals(strClearTextConfirm))
        {
            nPageStatus = 2;
            LansadexHelpers.SetUIError(m_asOwner,
                                       OpenLogService.GetComponent("Portal_Providers"),
                                       "DataSourceModel::DoTaskOnStartEditor",
                                       null,
                                       false,
                                       UIErrorLevel.SERIOUS,
                                       m_asOwner.GetString(157, "ptmsgs_provUIWWW"));
        }
        // An empty proxy password is stored unencrypted as an empty string. Otherwise it is
        // encrypted with RC2_40, using the just-read m_strProxyUser as the key.
        if(strClearTextPass.equals(""))
        {
          m_strProxyPass = strClearTextPass;
        }
        else
        {
          IXPCrypto myCrypto = XPCrypto.GetInstance(XPCryptoType.RC2_40);
          String strEncrypted = myCrypto.Encrypt(strClearTextPass, m_strProxyUser);
          m_strProxyPass = strEncrypted;
        }
     }

      // An unchecked HTML checkbox is not submitted, so a missing or empty value clears the flag
      // to 0 and any submitted value sets it to 1.
      data = (String[])_htFormData.GetElement("in_cb_Bypass");
      if (null != data && !data[0].equals(""))
      {
        m_intBypassProxy = 1;
      }
      else
      {
        m_intBypassProxy = 0;
      }

      // A blank exclusions field sets "", so DoTaskBeforeStore removes PTC_WEB_ADDR. If the field
      // is absent, the current value is kept.
      data = (String[])_htFormData.GetElement("in_tx_Exclusions");
      if(null != data)
      {
        if(data[0].equals(""))
        {
          m_strProxyExceptions = "";
        }
        else
        {
          m_strProxyExceptions = data[0];
        }
      }

    }
    catch (Exception e)
    {

      LansadexHelpers.SetUIError(m_asOwner,
                                 OpenLogService.GetComponent("Portal_Providers"),
                                 "DataSourceModel::DoTaskOnStartEditor",
                                 e,
                                 false,
                                 UIErrorLevel.SERIOUS,
                                 m_asOwner.GetString(99, "ptmsgs_provUIWWW"));
      nPageStatus = 2;
    }
    return nPageStatus;
  }
  /**
   * True only when the URL type loaded at editor start is 1. A new data source always reports
   * false here, because its URL type is reset to 0.
   */
  public boolean IsWebServiceChangeable()
  {
    return (1 == this.GetURLType());
  }
  /**
   * Removal is allowed unconditionally for this data source type.
   */
  public boolean IsWebServiceRemovable()
  {
    return true;
  }


}
