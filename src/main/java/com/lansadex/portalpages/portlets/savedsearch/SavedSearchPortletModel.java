/*
 * Backs a portal portlet that shows the results of one saved search. InitPortlet reads the saved
 * search ID and the administrator's title, parametric-property and display-field settings, builds
 * the page and date-picker managers, and decides whether a parametric filter is offered. Follow-up
 * queries share mutable state (filter, sort ID, first index and page size) that
 * SetParametericFilter, SetSortOrder and GoToPage change and GetNewTempData passes to the saved
 * search manager. GetFollowupResponse copies the response's counts back into the fields the
 * pagination getters report. ConvertSearchToQueryString turns the stored search into a redirect
 * that starts an equivalent new search.
 */
package com.lansadex.portalpages.portlets.savedsearch;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTAdminSettings;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.server.IPTSavedSearchManager;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTState;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.pagination.IPagination;
import com.lansadex.uiinfrastructure.pagination.IPaginationRO;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

public class SavedSearchPortletModel extends IntrinsicPortletModel implements ISavedSearchPortletModelRO, IRepostModel, IPagination, IPaginationRO
{
    // OpenLog
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Portlets"),   // This is the component
            "com.lansadex.portalpages.portlets.savedsearch.SavedSearchPortletModel");  // This is the class name

    public static final String STR_MVC_CLASS_NAME = "SavedSearchPortlet";
    public static final String strTitleKey = "SRCHTITLE";  // Saved Search Portlet Title Pref

    public static final String ADMIN_PREF_DISPLAY_FIELDS = "DISPLAYFLDS"; // Admin Display Fields Pref
    public static final String ADMIN_PREF_PARAMETERIC_PROPS = "PARAMETERICS"; // Admin Parametric Properties Pref

    /**
     * Slot positions in m_arSearchSettings, the five-element array GetData fills from the
     * portlet's admin settings and the saved search ID.
     */
    public static final int DATA_INDEX_SEARCHTITLE = 0;
    public static final int DATA_INDEX_SIMPLE = 1;
    public static final int DATA_INDEX_SEARCHID = 2;
    public static final int DATA_INDEX_PARAMETERICIDS = 3;
    public static final int DATA_INDEX_DISPLAY_FIELDS = 4;

    /**
     * Column positions in each row returned by GetReturnedPropertyInfo.
     */
    public static final int PROPINFO_INDEX_ID = 0;
    public static final int PROPINFO_INDEX_NAME = 1;
    public static final int PROPINFO_INDEX_TYPE = 2;

    /**
     * The orientation column holds the last character of each display-field token, compared
     * against these two flags.
     */
    public static final int PROPINFO_INDEX_ORIENT = 3;
    public static final String PROPINFO_ORIENT_COL = "c";
    public static final String PROPINFO_ORIENT_ROW = "r";

    private IPTSavedSearchManager m_SrchMgr;      // Saved Search Manager
    /**
     * Stays 0 until GetData reads it from the portlet's object properties; every manager call in
     * this class passes it.
     */
    private int m_nSavSrchID = 0;                 // The Retrieved Saved Search
    private int m_nUserID;                        // Current User
    /**
     * Null if GetData failed or found no admin settings; otherwise indexed by the DATA_INDEX
     * constants.
     */
    private Object[] m_arSearchSettings;          // Saved Search Settings Object

    private PageMgr m_pageMgr;
    private JSDateTimePickerMgr m_dtPickerMgr;
    private IPTFilter m_filter;
    private FilterIterator m_itrFilter;
    /**
     * Set once in InitPortlet from InitParametericPropObjects and never changed afterwards.
     */
    private boolean m_bIsParameterized;

    /**
     * True once the user has filtered, sorted or paged, and false again after
     * ClearParametericResults.
     */
    private boolean m_bHasFollowupResults;
    private int m_nSortID = 0;

    /**
     * Pagination state. The first index is 1-based, and GetNewTempData passes it minus one as the
     * number of results to skip.
     */
    private int m_nPaginateSize = 0;
    private int m_nPaginateTotal = 0;
    private int m_nPaginateFirstIndx = 1;
    /**
     * Read from the stored search request in GetData and reported by GetItemsPerPage.
     */
    private int m_nMaxResultsCnt = 0;

    @Override
    public boolean ControlExists() {
        return true;
    }

    public Object Create() {
        return new SavedSearchPortletModel();
    }

    public void Finish() {

    }

    /**
     * The order matters: GetData must fill the settings array and user ID before
     * InitParametericPropObjects reads them, and the date picker manager must exist before
     * SetParametericFilter asks it for the form div ID.
     */
    @Override
    public void InitPortlet(IPTPageInfo _ptPageInfo, IPTState _ptAppDataState, IPTGadget _ptPortlet, int _nPortletID) {
        super.InitPortlet(_ptPageInfo, _ptAppDataState, _ptPortlet, _nPortletID);
        GetData();
        InitDatePickerObjects();
        m_bIsParameterized = InitParametericPropObjects();
    }

    public Object[] GetSearchSettings() {
        return m_arSearchSettings;
    }

    /**
     * Loads the saved search ID, the three named admin settings, the saved search manager, the
     * current user ID and the maximum result count. Any exception is logged, and whatever fields
     * were not reached yet keep their defaults.
     */
    private void GetData() {
        try
        {
            IPTGadget ourPortlet = (IPTGadget)m_ptSession.GetGadgets().Open(m_nPortletID, false);
            IPTObjectProperties properties = ourPortlet.GetObjectProperties();

            IPTQueryResult result = properties.GetSinglePropertyRefData( 80, 67108864);

            m_nSavSrchID = result.ItemAsInt(0, 67108864);

            IPTAdminSettings ptAdminSettings = (IPTAdminSettings)m_ptPortlet;

            String[] aSettings = new String[3];
            aSettings[0] = strTitleKey;
            aSettings[1] = ADMIN_PREF_PARAMETERIC_PROPS;
            aSettings[2] = ADMIN_PREF_DISPLAY_FIELDS;

            // The result is column-oriented: row 0 holds setting names and row 1 the value at the
            // same index.
            Object[][] arData = ptAdminSettings.LookupAdminGadgetSettings(aSettings);

            if (null != arData) {
                m_arSearchSettings = new Object[5];
                m_arSearchSettings[DATA_INDEX_SEARCHID] = new Integer(m_nSavSrchID);

                String strSettingName;
                Object oSettingValue;

                // Names are matched ignoring case, so the order in which settings come back does
                // not matter, and unrecognized names are skipped.
                for (int i=0; i < arData[0].length; i++) {
                    strSettingName = (String)arData[0][i];
                    oSettingValue = arData[1][i];

                    if (XPStringUtility.EqualsIgnoreCase(strSettingName, strTitleKey)) {
                        m_arSearchSettings[DATA_INDEX_SEARCHTITLE] = oSettingValue;
                    }
                    else if (XPStringUtility.EqualsIgnoreCase(strSettingName, ADMIN_PREF_PARAMETERIC_PROPS)){
                        m_arSearchSettings[DATA_INDEX_PARAMETERICIDS] = oSettingValue;
                    }
                    else if (XPStringUtility.EqualsIgnoreCase(strSettingName, ADMIN_PREF_DISPLAY_FIELDS)) {
                        m_arSearchSettings[DATA_INDEX_DISPLAY_FIELDS] = oSettingValue;
                    }
                }
            }

            m_SrchMgr = (IPTSavedSearchManager)m_ptSession.GetSavedSearches ();

            IPTSessionInfo si = m_ptSession.GetSessionInfo();
            m_nUserID = si.GetCurrentUserID();

             // Opens the saved search separately to read one integer setting of its request, which
             // later serves as the items-per-page count.
             m_nMaxResultsCnt = ((IPTSavedSearch)m_ptSession.GetSavedSearches().Open(m_nSavSrchID, false)).GetSearchRequest().GetSettingsAsInt(11);
        }
        catch(Exception e) {
            log.Error(e, "SavedSearchPortletModel::GetData. " + m_asOwner.GetString(553, "ptmsgs_portalcommonmsgs") +":" + e.getMessage());
        }

    }

    /**
     * Splits the comma-separated preference into tokens that are an ID followed by one orientation
     * character. For example, "105c,12r" gives {{"105","c"},{"12","r"}}. A null or empty
     * preference yields zero rows.
     */
    private String[][] GetDisplayFldsFromAdminPref() {
        String sPref = (String)m_arSearchSettings[DATA_INDEX_DISPLAY_FIELDS];

        if (null != sPref && 0 != sPref.length()) {
            //Display Fields Pref set
            XPStringTokenizer st = new XPStringTokenizer(sPref, ",");

            String[][] arFieldIDs = new String[st.GetTokenCount()][2];
            int i = 0;
            while(st.HasMoreElements()) {
                String sIDandOrient = st.GetNextElement();
                //Get the ID part
                arFieldIDs[i][0] = XPStringUtility.Substring(sIDandOrient, 0, sIDandOrient.length()-1);
                //Get the Orientation flag
                arFieldIDs[i][1] = XPStringUtility.Substring(sIDandOrient, sIDandOrient.length()-1);
                i++;
            }

            return arFieldIDs;
        }
        else {
            //Display Fields Pref not set
            log.Warn("SavedSearchPortletModel::GetDisplayFldsFromAdminPref()- Display Fields Admin Prefs not set");
            return new String[0][0];
        }
    }

    /**
     * Uses the user's personal locale and time zone settings, falling back to the platform
     * defaults when either is absent. The date-time picker is then registered with the page
     * manager, which it was also constructed with.
     */
    private void InitDatePickerObjects() {
        String locale = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", m_asOwner);
        String timezone = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", m_asOwner);

        XPLocale xpLocale = null;
        XPTimeZone xpTimeZone = null;

        if (null != locale) {
            xpLocale = new XPLocale(locale);
        }
        else {
            xpLocale = XPLocale.GetDefault();
        }

        if (null != timezone) {
            xpTimeZone = XPTimeZone.GetTimeZone(timezone);
        }
        else {
            xpTimeZone = XPTimeZone.GetCurrentTimeZone();
        }

        String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());

        m_pageMgr = new PageMgr(m_asOwner.GetAccessStyle(), xpLocale, xpTimeZone, strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
        JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
        m_dtPickerMgr = new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), m_pageMgr);

        m_pageMgr.RegisterComponentMgr(m_dtPickerMgr);
    }

    public String GetName (){
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Runs the follow-up query with the current sort, filter and skip count. With first index 21
     * it skips 20 results; with a null filter it passes null to the manager.
     */
    public Object GetNewTempData()  {

        return m_SrchMgr.GetFollowupResults(m_nSavSrchID, m_nUserID, m_nSortID, m_nPaginateFirstIndx - 1, m_filter);

    }


    public String GetPortletName() {
        return m_ptPortlet.GetLocalizedName();
    }

    public Redirect GetRedirectAfterFinish() {
        return null;
    }

    /**
     * Returns the manager's cached response for this saved search, not a follow-up query.
     */
    public IPTSearchResponse GetSearchResponseObject()
    {
        return m_SrchMgr.GetCachedResponse (m_nSavSrchID);
    }

    public boolean IsSubscriptionEnabled (){
        // user ID 0 checks the subscription for all users
        return m_SrchMgr.IsSubscribed(m_nSavSrchID, 0);
    }

    public boolean IsUserSubscribed (){
        return m_SrchMgr.IsSubscribed( m_nSavSrchID, m_nUserID);
    }

    /**
     * Ignores both arguments and returns 1.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData) {

        return 1;
    }

      /**
       * Values other than the two handled here leave the subscription unchanged.
       */
      public void SetSubscribe(int nValue){
        // 33 subscribes, 34 unsubscribes
        switch (nValue){
        case 33:
            m_SrchMgr.AddSubscription(m_nSavSrchID, m_nUserID);
            break;
        case 34:
            m_SrchMgr.RemoveSubscription(m_nSavSrchID, m_nUserID);
            break;
            }
    }

    /**
     * Builds a filter from the posted form fields, using the date picker's pre-form div ID to
     * locate them. The iterator is then re-initialized from the current filter, and follow-up
     * results are flagged so the next query uses it.
     */
    public void SetParametericFilter (XPHashtable _htFormData){
        IPTFilter newFilter = FilterForm.BuildFilterFromForm(m_asOwner, _htFormData, GetDatePickerMgr().GetPreFormDivID());
        //keep the previous filter if the form produced none
        if (null != newFilter) {
            m_filter = newFilter;
        }

        m_itrFilter.InitFromFilter(m_filter);

        m_bHasFollowupResults = true;
    }


    /**
     * Stores the sort ID for the next follow-up query and flags follow-up results.
     */
    public void SetSortOrder (int _nSortID) {
        m_nSortID = _nSortID;
        m_bHasFollowupResults = true;
    }

    public String GetSortOrder() {
        return XPConvert.ToString(m_nSortID);
    }

    /**
     * Syncs pagination from the actual response. For example, skipped 20, returned 10 and total 57
     * give first index 21, size 10 and total 57.
     */
    public IPTSearchResponse GetFollowupResponse(){
        IPTSearchResponse sr = (IPTSearchResponse)GetTempData();
        m_nPaginateFirstIndx = sr.GetSkipped() + 1;
        m_nPaginateSize = sr.GetResultsReturned();
        m_nPaginateTotal = sr.GetTotalMatches();
        return sr;
    }

       /**
        * Reads the same response but leaves the pagination fields untouched.
        */
       public int GetTotalMatches() {
        IPTSearchResponse sr = (IPTSearchResponse)GetTempData();
        return sr.GetTotalMatches();
    }

    public boolean HasParametericResults() {
        return m_bHasFollowupResults;
     }

     /**
      * Restores the initial follow-up state, so the next query runs unfiltered with sort 0 from
      * the first result.
      */
     public void ClearParametericResults() {
         m_filter = null;
         m_nSortID = 0;
         m_bHasFollowupResults = false;
         m_nPaginateFirstIndx = 1;
         m_nPaginateSize = 0;
         m_nPaginateTotal = 0;
     }


     /**
      * IDs below 100 need access level 1 and all others level 3. For example, ID 50 is checked at
      * level 1 and ID 250 at level 3.
      */
     private boolean isPropertyAccessible(int id){
        // intrinsic properties need ACL 1, others need ACL 3
        boolean isIntrinsic = id < 100;
        int aclNeeded = isIntrinsic ? 1 : 3;
        return m_ptSession.GetProperties().IsObjectAccessible(id, m_nUserID, aclNeeded);
    }

    /**
     * Produces one row per configured display field, in preference order. Rows for properties that
     * fail the lookup or access check keep all four entries null, so the array length always
     * equals the configured field count.
     */
    public Object[][] GetReturnedPropertyInfo(){

        Object[][] arIDsAndOrient = GetDisplayFldsFromAdminPref();
        Object[][] arPropInfo = new Object[arIDsAndOrient.length][4];

        IPTObjectManager ptOM = m_ptSession.GetProperties();

        for(int i = 0; i < arIDsAndOrient.length; i++)
        {
            int id = XPConvert.ToInteger(arIDsAndOrient[i][0]);
            IPTQueryResult ptQR = ptOM.QuerySingleObject(id);

            if (isPropertyAccessible(id) && null != ptQR && ptQR.RowCount() > 0){
                // Type and name come from the first row of the property's query result; the ID and
                // orientation are copied from the parsed preference.
                arPropInfo[i][PROPINFO_INDEX_TYPE] = ptQR.ItemAsObject(0, 65536);
                arPropInfo[i][PROPINFO_INDEX_NAME] = ptQR.ItemAsObject(0, 16);
                arPropInfo[i][PROPINFO_INDEX_ID] = (arIDsAndOrient[i][0]);
                arPropInfo[i][PROPINFO_INDEX_ORIENT] = arIDsAndOrient[i][1];
            }
            else {
                //the property doesn't exist or isn't accessible; skip it.
                log.Warn("Display Property " + arIDsAndOrient[i][PROPINFO_INDEX_ID] + " does not exist or is not accessible." );
            }
        }

        return arPropInfo;
    }

    /**
     * Opens the stored search and encodes its filter as control arguments. When that works, it
     * returns an HTTP redirect to the "searchstart" control in a new "SearchResult" space, adding
     * request settings only where they are set.
     */
    public Redirect ConvertSearchToQueryString() {

        IPTSavedSearch ss = (IPTSavedSearch)m_ptSession.GetSavedSearches().Open(m_nSavSrchID, false);


        IPTSearchQuery sq = ss.GetSearchQuery();
        IPTSearchRequest sr = ss.GetSearchRequest();
        IPTFilter filter = sq.GetContentAsIPTFilter();

        XPHashtable args = new XPHashtable();
        //convert the filter to control arguments
        boolean filterValid = FilterForm.EncodeFilterAsControlArgs(m_ptSession, m_asOwner,  filter, args);

        Redirect r = new Redirect();

        // A Redirect with no target or control set signals that the search could not be converted.
        if (false == filterValid) {
            return r; //the filter could not be encoded: return an empty redirect
        }

        r.SetLinkCreateNewSpace("SearchResult", m_asOwner);
        r.SetControl("searchstart");
        r.SetIsHTTPRedirect(true);
        r.AddControlArguments(args);


        // The language and the "1" flag are added only when this setting converts to true.
        Object bLimitByLocale = sr.GetSettingsAsObject(2);
        if (XPConvert.ToBoolean(bLimitByLocale))
        {
            String language = sr.GetSettingsAsString(1);
            r.AddControlArgument("in_hi_req_lang", language);

            r.AddControlArgument("in_hi_req_lbl", "1");
        }

        // The page argument is always "10", independent of the saved search.
        r.AddControlArgument("in_hi_req_page", "10");


        // Admin folder IDs are converted to strings, and the argument is omitted when the setting
        // is null or empty.
        String[] sAdminFolders = null;
        Object[] oAdminFolders  = sr.GetSettingsAsObject1DArray(21);
        if (null != oAdminFolders && oAdminFolders.length > 0) {
            sAdminFolders = new String[oAdminFolders.length];

            for (int i = 0; i < oAdminFolders.length; i++) {
                sAdminFolders[i] = XPConvert.ToString(oAdminFolders[i]);
            }

            r.AddControlArgument("in_hi_req_adfolder", sAdminFolders);
        }

        // Catalog folder IDs follow the same rule as the admin folders above.
        String[] sCatalogFolders = null;
        Object[] oCatalogFolders  = sr.GetSettingsAsObject1DArray(20);
        if (null != oCatalogFolders && oCatalogFolders.length > 0) {
            sCatalogFolders = new String[oCatalogFolders.length];

            for (int i = 0; i < oCatalogFolders.length; i++) {
                sCatalogFolders[i] = XPConvert.ToString(oCatalogFolders[i]);
            }

            r.AddControlArgument("in_hi_req_ddfolder", sCatalogFolders);
        }

        if (0 == sr.GetSettingsAsInt(23)) {
            //only set when searching subfolders is switched off
            r.AddControlArgument("in_hi_req_subfolders", "0");
        }


        // Object type IDs become a string array, omitted when there are none.
        Object[] arTypes = sr.GetSettingsAsObject1DArray(17);
        if (null != arTypes && arTypes.length > 0) {
            String[] strClassIDs = new String[arTypes.length];
            for(int i = 0; i < arTypes.length; i++)
            {
                strClassIDs[i] = XPConvert.ToString(arTypes[i]);
            }

            r.AddControlArgument("in_hi_req_objtype", strClassIDs);
        }

        // The following integer settings are passed only when nonzero, so a zero leaves the search
        // page's own default.
        int iBroadOptions = sr.GetSettingsAsInt(16);
        if (iBroadOptions != 0) {
            r.AddControlArgument("in_hi_req_abstype", iBroadOptions);
        }

        int iApps = sr.GetSettingsAsInt(15);
        if (iApps != 0) {
            r.AddControlArgument("in_hi_req_apps", iApps);
        }

        int iOrderProp = sr.GetSettingsAsInt(35);
        if (iOrderProp != 0) {
            r.AddControlArgument("in_hi_req_orderby", iOrderProp);
        }

        return r;
    }

    /**
     * Tokenizes the configured parametric property IDs and keeps those the user can access at
     * level 3, logging the rest. It returns true only if the resulting iterator's query condition
     * finds at least one property. For example, "101,102" with 102 inaccessible keeps [101] and
     * logs "101" as expected.
     */
    private boolean InitParametericPropObjects() {
         if (null == m_arSearchSettings[DATA_INDEX_PARAMETERICIDS] || 0 == XPConvert.ToString(m_arSearchSettings[DATA_INDEX_PARAMETERICIDS]).length()) {
             //no parameteric properties configured
             return false;
         }

        XPStringTokenizer tokenizer = new XPStringTokenizer(XPConvert.ToString(m_arSearchSettings[DATA_INDEX_PARAMETERICIDS]), ",");

        IPTObjectManager ptOM = m_ptSession.GetProperties();
        XPArrayList ids = new XPArrayList(tokenizer.GetTokenCount());

        XPStringBuilder sbExpectedIDs = new XPStringBuilder();
        for (int i = 0; tokenizer.HasMoreElements(); i++) {
            int id = XPConvert.ToInteger(tokenizer.GetNextElement());

            if (ptOM.IsObjectAccessible(id, m_nUserID, 3)) {
                ids.Add(new Integer(id));
                if (0 != sbExpectedIDs.GetLength()) {
                    sbExpectedIDs.Append(",");
                }

                sbExpectedIDs.Append(id);
            }
            else {
                log.Warn("User does not have access to parameteric property " + id + ".");
            }
        }

        if (ids.GetSize() == 0) {
            return false;
        }

        // Starts from the current filter if one exists, else from a new empty search filter.
        m_itrFilter = new FilterIterator(m_ptSession, (null == m_filter) ? PortalObjectsFactory.CreateSearchFilter() : m_filter, m_asOwner);

        //limit the iterator to the configured parameteric properties
        m_itrFilter.SetAllowablePropertyIDs(ids.ToArray());
        if (0 == m_itrFilter.MakeQueryCondition().GetPropInfo().length)
        {
            //none of the expected properties were found: log it and treat the portlet as not parameterized
            log.Warn("The following parameteric properties were expected, but not found: " + sbExpectedIDs.ToString());
            return false;
        }

        return true;
    }

    public FilterIterator GetParametericFilterIterator()
    {
        return m_itrFilter;
    }

    public PageMgr GetPageMgr()
    {
        return m_pageMgr;
    }

    public JSDateTimePickerMgr GetDatePickerMgr()
    {
        return m_dtPickerMgr;
    }

    public boolean IsParameterized() {
        return m_bIsParameterized;
    }

    /**
     * Opens a global server configuration object and reports pagination as enabled only when one
     * of its integer settings equals 1.
     */
    public boolean IsPaginationEnabled() {
        //pagination enabled
        IPTServerConfigSettings ptSC = (IPTServerConfigSettings)m_ptSession.OpenGlobalObject(53, false);
        return 1 == ptSC.GetSettingAsInt(76);
    }

    /**
     * Ignores the sort order and extra info, stores the requested window, and flags follow-up
     * results so the next query skips firstItemOnPage minus one results.
     */
    public void GoToPage(String sortOrder, int firstItemOnPage, int pageSize, Object additionalInfo) {
        m_nPaginateFirstIndx = firstItemOnPage;
        m_nPaginateSize = pageSize;
        m_bHasFollowupResults = true;
    }

     public int GetFirstDisplayableItem() {
        return m_nPaginateFirstIndx;
    }

      /**
       * Returns the saved search's maximum result count, not the size of the page last returned.
       */
      public int GetItemsPerPage() {
       return m_nMaxResultsCnt;
     }

      /**
       * Holds the count of results last returned, or the page size last requested through
       * GoToPage.
       */
      public int GetNumDisplayableItems() {
        return m_nPaginateSize;
    }

      /**
       * Total matches from the last GetFollowupResponse, or 0 before one and after
       * ClearParametericResults.
       */
      public int GetTotalItems() { return m_nPaginateTotal; }
}
