/*
 * Saves the current search as a named user preference under preference ID 4. ExecuteSearchControl
 * reads the name, builds a reconstruct query string from the model's reconstruction args and runs
 * the before-save hooks. It then rejects names already stored, stores the name and query pair, and
 * runs the after-save hooks. The outcome goes on the model as error code 0 to 3 plus the saved
 * name. Hooks are loaded once per instance from the application cache entry
 * "SearchSettingActions". In non-standard access styles the result is a redirect back to the
 * cached SearchResult page; otherwise it is null.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.portalsettings.search.SavedSearchData;
import com.lansadex.portalpages.pei.ISearchSettingActions;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchResultControl;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SaveSearchControl
  extends SearchResultControl
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), 
    "com.lansadex.portalpages.browsing.search.results.SaveSearchControl");
  public static final String STR_MVC_CLASS_NAME = "savesearch";
  public static final String NAME_DATA = "in_tx_ss_name";
  public static final int INTRINSIC_PORTLET_ID = 4;
  public static final String HI_508_SAVE = "in_su_ss_save";
  public static final String HI_508_CANCEL = "in_su_ss_cancel";
  public static final int ERRORCODE_NO_NAME_ENTERED = 1;
  public static final int ERRORCODE_ALREADY_EXISTS = 2;
  public static final int ERRORCODE_GENERAL_FAILURE = 3;
  /**
   * Stays null when the cache entry is absent. _loadedPEIs is set before loading, so an absent
   * entry is not looked up again.
   */
  private IXPCollection _searchPEIs = null;
  private boolean _loadedPEIs = false;
  
  public Object Create()
  {
    return new SaveSearchControl();
  }
  
  public String GetName()
  {
    return "savesearch";
  }
  
  protected Redirect ExecuteSearchControl(XPHashtable args, String key)
  {
    // Cancel in 508 mode returns to the result page without touching the model.
    if ((is508()) && 
      (args.ContainsKey("in_su_ss_cancel")))
    {
      Redirect r = new Redirect();
      r.SetLinkGetCachedSpace(this._parent);
      r.SetDisplayPage("SearchResult");
      return r;
    }
    String[] values = (String[])args.GetElement("in_tx_ss_name");
    // A missing field only logs and returns null; it sets no error code, unlike an empty name.
    if (null == values)
    {
      log.Error("could not find name data in query string.");
      return null;
    }
    String name = values[0];
    if (null == name)
    {
      this._model.SetSavedSearchErrorCode(1);
      return null;
    }
    // The trimmed name is what gets checked and stored. A whitespace-only name gives error code 1.
    name = name.trim();
    if ((null == name) || (0 == name.trim().length()))
    {
      this._model.SetSavedSearchErrorCode(1);
      return null;
    }
    XPStringBuilder url = new XPStringBuilder(200);
    // The query starts as space=SearchResult&control=reconstruct. Each value of each arg is
    // appended as its own &key=value pair, so a key with two values adds two pairs. Only the
    // values are UTF-8 encoded, not the keys.
    url.Append("space").Append("=").Append("SearchResult").Append("&").Append("control").Append("=").Append("reconstruct");
    XPHashtable reconstructArgs = ((ISearchResultModelRO)this._model).GetReconstructionArgs(false);
    IXPEnumerator keys = reconstructArgs.GetKeys();
    while (keys.MoveNext())
    {
      String rKey = (String)keys.GetCurrent();
      String[] rValues = (String[])reconstructArgs.GetElement(rKey);
      for (int j = 0; j < rValues.length; j++) {
        url.Append("&").Append(rKey).Append("=").Append(XPHttpUtility.UrlEncode(rValues[j], "utf-8"));
      }
    }
    try
    {
      SavedSearchData ssd = new SavedSearchData(name, url.ToString());
      // Before-save hooks run ahead of the duplicate check, so they also run for a name that is
      // then rejected.
      DoBeforeSavePEI(ssd, true);
      Object[][] existing = 
        ((IPTSession)this._parent
        .GetUserSession()).GetSessionInfo()
        .LookupPreferences(null, 4);
      // Row 0 of the stored preferences holds the saved names. The match uses exact,
      // case-sensitive equals.
      if ((null != existing) && (null != existing[0])) {
        for (int j = 0; j < existing[0].length; j++) {
          if ((null != existing[0][j]) && 
            (ssd.GetName().equals((String)existing[0][j])))
          {
            this._model.SetSavedSearchErrorCode(2);
            return null;
          }
        }
      }
      // A 2x1 array: row 0 is the name and row 1 the query string, the same layout read back
      // above.
      Object[][] setting = new Object[2][1];
      setting[0][0] = ssd.GetName();
      setting[1][0] = ssd.GetURLQueryString();
      ((IPTSession)this._parent.GetUserSession()).GetSessionInfo()
        .AssignPreferences(setting, false, 4);
      DoBeforeSavePEI(ssd, false);
    }
    catch (Exception e)
    {
      // Any exception from the hooks, the lookup or the store gives code 3. Hooks that already ran
      // are not undone.
      this._model.SetSavedSearchErrorCode(3);
      return null;
    }
    this._model.SetSavedSearchName(name);
    // Code 0 marks success.
    this._model.SetSavedSearchErrorCode(0);
    if (is508())
    {
      Redirect r = new Redirect();
      r.SetLinkGetCachedSpace(this._parent);
      r.SetDisplayPage("SearchResult");
      return r;
    }
    return null;
  }
  
  protected boolean is508()
  {
    // Every access style except STANDARD counts as 508.
    return this._parent.GetAccessStyle() != AccessStyles.STANDARD;
  }
  
  /**
   * bIsBefore picks OnBeforeSaveSearch or OnAfterSaveSearch. Each hook is called in cache order
   * with the parent space, its session and the same SavedSearchData.
   */
  protected void DoBeforeSavePEI(SavedSearchData ssd, boolean bIsBefore)
  {
    LoadSearchSettingsPEIs();
    if (null != this._searchPEIs)
    {
      IXPEnumerator e = this._searchPEIs.GetEnumerator();
      while (e.MoveNext())
      {
        ISearchSettingActions pei = 
          (ISearchSettingActions)
          e.GetCurrent();
        if (bIsBefore) {
          pei.OnBeforeSaveSearch(
            this._parent, 
            (IPTSession)this._parent.GetUserSession(), ssd);
        } else {
          pei.OnAfterSaveSearch(
            this._parent, 
            (IPTSession)this._parent.GetUserSession(), ssd);
        }
      }
    }
  }
  
  private void LoadSearchSettingsPEIs()
  {
    if (this._loadedPEIs) {
      return;
    }
    this._loadedPEIs = true;
    IApplication application = this._parent.GetApplication();
    Object[] actions = (Object[])application
      .GetCachingManager()
      .GetEntry("SearchSettingActions");
    if (null != actions)
    {
      this._searchPEIs = new XPArrayList();
      for (int x = 0; x < actions.length; x++)
      {
        Object oAction = actions[x];
        // Null or wrong-type entries are skipped with a warning, so the list can end up empty but
        // not null.
        if ((null != oAction) && ((oAction instanceof ISearchSettingActions))) {
          this._searchPEIs.Add(oAction);
        } else {
          log.Warn(
            "SaveSearchControl.LoadBannerSearchPEIs: element " + 
            XPConvert.ToString(x) + " is not an instance of ISearchSettingActions");
        }
      }
    }
  }
}
