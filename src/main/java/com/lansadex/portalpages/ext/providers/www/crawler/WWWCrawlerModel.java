/*
 * Editor model for a web crawler's settings, moving values between the editor's form data and the
 * start-location property bag and filling two growable URL lists, one of excluded pages and one of
 * included pages. DoTaskOnStartEditor loads the crawl radius from configuration, sets up both
 * lists (filling them from the bag when the editor type is 2) and registers timeout validation on
 * the target settings page. SavePage routes each submitted page to its save method by name, and
 * DoTaskBeforeStore then writes both filtered lists and hands the bag to the crawler object.
 * Several save methods read, change and rewrite the shared PTC_WEB_CFLAGS bitmask.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.crawler.CrawlerModel;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTCrawler;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class WWWCrawlerModel extends CrawlerModel implements IWWWCrawlerModelRO
{

  /**
   * One static logger serves every instance and records the save failures that the methods below
   * catch.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.www.crawler.WWWCrawlerModel");

  private int m_nMaxWebCrawlRadius;

  public static final String STR_MVC_CLASS_NAME = "WWWCrawler";
  public static final int TIMOUT_UNIT_SECONDS = 1;
  public static final int TIMOUT_UNIT_MINUTES = 2;

  public WWWCrawlerModel()
  {
    // This default of 4 holds only until InitMaxWebCrawlRadius replaces it with the configured
    // value when the editor starts.
    this.m_nMaxWebCrawlRadius = 4;
  }

  public Object Create()
  {
    return new WWWCrawlerModel();
  }

  public void DoTaskAfterStore() {
    super.DoTaskAfterStore();
  }

  /**
   * Makes two passes over the list model's rows: the first counts the rows to keep, and the second
   * copies them, so the array has no empty slots.
   */
  private Object[] PreparePagesForStore(String _sListStorageName) {
    GrowableListModel myModel = (GrowableListModel)this.m_asOwner.GetModel(_sListStorageName);
    PTGrowableSortedArrayWrapper saPages = myModel.GetItems();
    // Empty rows and rows still holding only the default "http://" are not stored
    int nPagesLength = 0;
    for (int i = 0; i < saPages.GetCount(); i++) {
      String sPage = (String)saPages.GetItem(i, 1);
      if (("".equals(sPage)) || ("http://".equals(sPage))) {
        continue;
      }
      nPagesLength++;
    }

    Object[] oPages = new Object[nPagesLength];

    int k = 0;
    for (int i = 0; i < saPages.GetCount(); i++) {
      String sPage = (String)saPages.GetItem(i, 1);
      if (("".equals(sPage)) || ("http://".equals(sPage))) {
        continue;
      }
      oPages[k] = sPage;
      k++;
    }
    return oPages;
  }

  /**
   * Each list is written in its own try block, so a failure on the exclusion list still lets the
   * inclusion list be written and the bag be passed to the crawler.
   */
  public void DoTaskBeforeStore() {
    super.DoTaskBeforeStore();
    try {
      this.m_pbStartLocation.Write("PTC_WEB_LIST", PreparePagesForStore("ExcludedPagesWWWCrawler"));
    }
    catch (Exception e) {
      log.Error(e, "WWWCrawlerModel::DoTaskBeforeStore An exception happened when trying to write the new exclusion list on the property bag.");
    }

    try {
      this.m_pbStartLocation.Write("PTC_WEB_ILIST", PreparePagesForStore("IncludedPagesWWWCrawler"));
    }
    catch (Exception e) {
      log.Error(e, "WWWCrawlerModel::DoTaskBeforeStore The following exception happened when trying to write the new inclusion list on the property bag.");
    }

    ((IPTCrawler)this.m_ptObject).SetStartLocation(this.m_pbStartLocation);
  }

  /**
   * The list models must be set up here, before any SavePage call that saves sections into them or
   * DoTaskBeforeStore that reads them back.
   */
  public void DoTaskOnStartEditor(XPHashtable _htFormData) {
    super.DoTaskOnStartEditor(_htFormData);

    InitMaxWebCrawlRadius();
    StartExclusionList();
    StartInclusionList();

    // Assumes the page registered as "TargetSettings" is a TargetSettingsDP; any other type makes
    // this cast throw.
    TargetSettingsDP targetSettingsDP = (TargetSettingsDP)this.m_asOwner.GetPage("TargetSettings");
    targetSettingsDP.AddToValidationFunction("ValidateTimeoutValue");
  }

  public String GetName()
  {
    return "WWWCrawler";
  }

  public IXPPropertyBag GetPropertyBag() {
    return this.m_pbStartLocation;
  }

  public void InitMaxWebCrawlRadius() {
    this.m_nMaxWebCrawlRadius = PTConfigHelper.GetConfigVariableAsInt("Crawlers", "MaxWebCrawlRadius", "value", this.m_asOwner);
  }

  /**
   * Changes bit 2 of the crawl flags only when the form holds a non-null first value; otherwise
   * the bag is left unchanged. Example: flags 10 with a submitted value of "0" stays 10, and with
   * "1" becomes 10 & -3 = 8.
   */
  public void SaveExclSettings(XPHashtable _htFormData) {
    int nCrawlFlags = this.m_pbStartLocation.ReadAsInt("PTC_WEB_CFLAGS");
    String[] data;
    if (_htFormData.ContainsKey("in_ra_ExclSettings")) {
      data = (String[])_htFormData.GetElement("in_ra_ExclSettings");
      if ((null != data) && (0 != data.length) && (null != data[0]))
        try {
          if (0 == XPConvert.ToInteger(data[0]))
            nCrawlFlags |= 2;
          else {
            nCrawlFlags &= -3;
          }
          this.m_pbStartLocation.Write("PTC_WEB_CFLAGS", nCrawlFlags);
        }
        catch (Exception e) {
          log.Error(e, "WWWCrawlerModel::SaveExclSettings The following exception happened when trying to write the new crawl flag value: " + nCrawlFlags + " on the property bag.");
        }
    }
  }

  /**
   * A text or select field missing from the form leaves its bag entry unchanged. The target page
   * checkbox is treated differently: when it is missing, the box was unchecked, so bit 8 gets set.
   */
  public int SaveMainDP(XPHashtable _htFormData)
  {
    int nPageStatus = super.SaveMainDP(_htFormData);

    String[] data = (String[])_htFormData.GetElement("in_tx_URL");
    if ((null != data) && (0 != data.length) && (null != data[0])) {
      this.m_pbStartLocation.Write("PTC_UNIQUE", data[0]);
    }

    data = (String[])_htFormData.GetElement("in_se_LinksDeep");
    if ((null != data) && (0 != data.length) && (null != data[0])) {
      try {
        this.m_pbStartLocation.Write("PTC_CRAWL_DEPTH", XPConvert.ToInteger(data[0]));
      } catch (Exception e) {
        log.Error(e, "WWWCrawlerModel::SaveMainDP Unable to save the Links Deep value.");
      }
    }

    int nCrawlFlags = this.m_pbStartLocation.ReadAsInt("PTC_WEB_CFLAGS");
    // Example: flags 10 with the box checked gives 10 & -9 = 2, and with it unchecked gives 10 | 8
    // = 10.
    if (_htFormData.ContainsKey("in_cb_TargetPage"))
      nCrawlFlags &= -9;
    else {
      nCrawlFlags |= 8;
    }
    try {
      this.m_pbStartLocation.Write("PTC_WEB_CFLAGS", nCrawlFlags);
    }
    catch (Exception e) {
      log.Error(e, "WWWCrawlerModel::SaveMainDP The following exception happened when trying to write the new crawl flag value: " + nCrawlFlags + " on the property bag.");
    }

    return nPageStatus;
  }

  /**
   * The status always comes from the base class; the value returned by SaveMainDP is ignored.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData) {
    int nPageStatus = super.SavePage(_sPageName, _htFormData);
    if (_sPageName.equals("WWWCrMain"))
      SaveMainDP(_htFormData);
    else if (_sPageName.equals("TargetSettings"))
      SaveTargetSettingsDP(_htFormData);
    else if (_sPageName.equals("CrWebPageExc")) {
      ((GrowableListModel)this.m_asOwner.GetModel("ExcludedPagesWWWCrawler")).SaveSection(_htFormData);

      ((GrowableListModel)this.m_asOwner.GetModel("IncludedPagesWWWCrawler")).SaveSection(_htFormData);

      // Runs after both list sections have been saved into their models, so that the later store
      // step reads the rows that were just submitted.
      SaveExclSettings(_htFormData);
      SaveSettings(_htFormData);
    }
    return nPageStatus;
  }

  /**
   * Bit 1 is cleared when the protocols box is checked and set when it is unchecked. PTC_WEB_LCASE
   * is always rewritten, as 1 or 0, from the lowercase checkbox.
   */
  public void SaveSettings(XPHashtable _htFormData) {
    int nCrawlFlags = this.m_pbStartLocation.ReadAsInt("PTC_WEB_CFLAGS");
    if (_htFormData.ContainsKey("in_cb_Protocols"))
      nCrawlFlags &= -2;
    else {
      nCrawlFlags |= 1;
    }
    try {
      this.m_pbStartLocation.Write("PTC_WEB_CFLAGS", nCrawlFlags);
      if (_htFormData.ContainsKey("in_cb_ConvertLCase"))
        this.m_pbStartLocation.Write("PTC_WEB_LCASE", 1);
      else
        this.m_pbStartLocation.Write("PTC_WEB_LCASE", 0);
    }
    catch (Exception e) {
      log.Error(e, "WWWCrawlerModel::SaveSettings The following exception happened when trying to write the new crawl flag value: " + nCrawlFlags + " on the property bag.");
    }
  }

  /**
   * Stores the timeout in seconds. Example: a value of 3 with unit 2 (minutes) is saved as 180,
   * and any other unit value is saved as it was entered.
   */
  public void SaveTargetSettingsDP(XPHashtable _htFormData) {
    if (_htFormData.ContainsKey("in_tx_Timeout")) {
      String[] data = (String[])_htFormData.GetElement("in_tx_Timeout");
      String[] unit = (String[])_htFormData.GetElement("in_se_TimeoutUnit");
      try
      {
        int nTimout = XPConvert.ToInteger(data[0]);
        int nUnit = XPConvert.ToInteger(unit[0]);
        if (2 == nUnit) {
          nTimout *= 60;
        }
        this.m_pbStartLocation.Write("PTC_WEB_TIME", nTimout);
      } catch (Exception e) {
        log.Error(e, "WWWCrawlerModel::SaveTargetSettingsDP The following exception happened when trying to write the new timeout value: " + data[0] + " on the property bag.");
      }
    }
  }

  public void StartExclusionList() {
    GrowableListModel myModel = (GrowableListModel)this.m_asOwner.GetModel("ExcludedPagesWWWCrawler");
    myModel.InitializeGrowableList(this.m_asOwner.GetString(178, "ptmsgs_provUIWWW"), this.m_asOwner.GetString(179, "ptmsgs_provUIWWW"), PTImageType.ICON_EXCLUSION, this.m_asOwner.GetString(180, "ptmsgs_provUIWWW"), 3);

    myModel.SetDefaultValue("http://");
    myModel.SetEmptyListMessages(this.m_asOwner.GetString(181, "ptmsgs_provUIWWW"), this.m_asOwner.GetString(182, "ptmsgs_provUIWWW"));

    // Stored pages are loaded only when GetEditorType returns 2; otherwise the list starts empty.
    if (2 == GetEditorType()) {
      Object[] oExcludedPages = this.m_pbStartLocation.ReadAsObject1DArray("PTC_WEB_LIST");
      if (null != oExcludedPages) {
        // Each stored element is cast to String, so an element of any other type throws here.
        String[] arrExcludedPages = new String[oExcludedPages.length];
        for (int i = 0; i < oExcludedPages.length; i++) {
          arrExcludedPages[i] = ((String)oExcludedPages[i]);
        }
        myModel.AddRowsToList(arrExcludedPages);
      }
    }
  }

  /**
   * Same as StartExclusionList, but for the inclusion list stored under PTC_WEB_ILIST.
   */
  public void StartInclusionList() {
    GrowableListModel myModel = (GrowableListModel)this.m_asOwner.GetModel("IncludedPagesWWWCrawler");
    myModel.InitializeGrowableList(this.m_asOwner.GetString(183, "ptmsgs_provUIWWW"), this.m_asOwner.GetString(184, "ptmsgs_provUIWWW"), PTImageType.ICON_INCLUSION, this.m_asOwner.GetString(185, "ptmsgs_provUIWWW"), 4);

    myModel.SetDefaultValue("http://");
    myModel.SetEmptyListMessages(this.m_asOwner.GetString(186, "ptmsgs_provUIWWW"), this.m_asOwner.GetString(187, "ptmsgs_provUIWWW"));

    if (2 == GetEditorType()) {
      Object[] oIncludedPages = this.m_pbStartLocation.ReadAsObject1DArray("PTC_WEB_ILIST");
      if (null != oIncludedPages) {
        String[] arrIncludedPages = new String[oIncludedPages.length];
        for (int i = 0; i < oIncludedPages.length; i++) {
          arrIncludedPages[i] = ((String)oIncludedPages[i]);
        }
        myModel.AddRowsToList(arrIncludedPages);
      }
    }
  }

  protected String GetMainDPName() {
    return "WWWCrMain";
  }

  protected void InitProviderPropertyBag(IXPPropertyBag _pbStartLocation) {
    _pbStartLocation.Write("PTC_PBAGFORMAT", 3002);
    _pbStartLocation.Write("PTC_UNIQUE", "http://");
    _pbStartLocation.Write("PTC_WEB_TIME", 20);
    _pbStartLocation.Write("PTC_WEB_CSCRIPT", "");
    _pbStartLocation.Write("PTC_CRAWL_DEPTH", 1);
    _pbStartLocation.Write("PTC_NUM_THREADS", 2);
    int nCrawlFlags = 8;
    nCrawlFlags &= 1;
    nCrawlFlags &= 2;
    _pbStartLocation.Write("PTC_WEB_CFLAGS", nCrawlFlags);
  }

  public int GetMaxWebCrawlRadius()
  {
    return this.m_nMaxWebCrawlRadius;
  }
}
