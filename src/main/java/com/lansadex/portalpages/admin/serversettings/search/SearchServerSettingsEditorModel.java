/*
 * Backs an admin editor for search server settings: it loads six host and numeric properties from
 * server configuration global object 53, and the repair date and rate from search maintenance
 * global object 11. It validates what the user posts and writes everything back when changes are
 * applied. Init must run first, because it builds the page and picker managers and the property
 * list that InitializePropertyValues, SaveMainPage and DoApplyChanges all walk. SaveMainPage
 * gathers problems in the shared m_errors buffer and raises one user error from them. A second
 * part builds an indexing status table of IndexingCount rows per class id plus an all-others row;
 * GetIndexingCounts must run before the other table methods because it fills arAllClassIDs and the
 * row list.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.IntegerProperty;
import com.lansadex.portalpages.common.helpers.IntegerPropertyWithRange;
import com.lansadex.portalpages.common.helpers.MandatoryProperty;
import com.lansadex.portalpages.common.helpers.OptionalProperty;
import com.lansadex.portalpages.common.helpers.PropertySource;
import com.lansadex.portalpages.common.helpers.PropertyValidator;
import com.lansadex.portalpages.common.helpers.PropertyValidatorOwner;
import com.lansadex.portalpages.common.helpers.PropertyValue;
import com.lansadex.portalpages.common.helpers.QueryString;
import com.lansadex.portalpages.common.helpers.ServerConfigSettings;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSearchMaintenance;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.search.IPTSearchFactory;
import com.lansadex.server.search.admin.IPTSAdmin;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerVersionMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.xpshared.jsutil.JSRegistry;

/**
 * The class also acts as PropertyValidatorOwner, which is why each validator in the constructor is
 * built with this instance.
 */
public class SearchServerSettingsEditorModel extends EditorModel
    implements ISearchServerSettingsEditorModelRO, PropertyValidatorOwner {
    private static OpenLogger log =
        OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.serversettings.searchcluster.SearchServerSettingsEditorModel");


    /**
     * Preference key for the class ids of the listed indexing rows, stored as a comma-terminated
     * string; SaveClassIds writes it and GetSavedIds reads it.
     */
    public static final String INDEXPREF_SAVEDIDS          = "IndexingStatusSavedClassIds";
    public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditor";
    /**
     * CreateDatePicker registers the picker under this key and SaveNextRepairDateAndRate and
     * updateRepairDateAndRateFromForm look it up by the same key, so all three reach the same
     * component.
     */
    public static final String DateTimePickerKey = "SSSE_DP1";

    /**
     * Created lazily by GetDateTimePickerControlManager together with m_ptPageMgr, and null until
     * that first call.
     */
    private JSDateTimePickerMgr m_ptJSDateTimePickerMgr = null;
    private PageMgr m_ptPageMgr;
    private ADatePickerComponent ptJSDateTimePicker;
    /**
     * Holds whichever status bag was fetched last, by either GetStatusPropertyBag or
     * GetClusterStatusPropertyBag.
     */
    IXPPropertyBag m_statusBag = null;
    IntegerProperty m_IntegerProperty = null;
    /**
     * Every property that lists a validator shares the same instance; the two range validators
     * accept 1024 to 65535 and 1 to 1000000.
     */
    IntegerPropertyWithRange m_IntegerPropertyWithRange_1024_65535 = null; //1024 to 65535
    IntegerPropertyWithRange m_IntegerPropertyWithRange_1_1000000 = null;         //1 to 1000000
    MandatoryProperty m_MandatoryProperty = null;
    OptionalProperty m_OptionalProperty = null;
    /**
     * Filled in Init, where each PropertyValue is constructed with this list; its order is the
     * order of loading, tracing, validating and saving.
     */
    XPArrayList m_properties = null;
    PropertyValue m_fileSizePerBulkImport;
    PropertyValue m_indexingHost;
    PropertyValue m_indexingPort;
    PropertyValue m_maxCharsPerDocument;
    PropertyValue m_maxTermsForKeywordHighlighting;
    PropertyValue m_numCardsPerBulkImport;
    /**
     * Repair rate kept as trimmed text and returned as-is by GetNumberOfDaysBetweenRepair; it
     * becomes an int only when saved, and it is empty when the maintenance settings could not be
     * read.
     */
    String m_strRepairRate = null;
    /**
     * Error text gathered during one SaveMainPage pass; it is emptied at the start of each pass,
     * so a non-empty buffer afterwards means that pass found problems.
     */
    XPStringBuilder m_errors = null;
    /**
     * Rows of the indexing status table; null until GetIndexingCounts first builds it, with the
     * ALL_OTHERS row kept last by InsertInOrder.
     */
    private XPArrayList m_indexingStatusList = null;
    /**
     * Class ids in the order the class type descriptor manager gives for the user's language;
     * refreshed on every GetIndexingCounts call and used both as the row sort order and as the set
     * of ids the all-others totals cover.
     */
    private int[] arAllClassIDs         = null;
    private static final String PORTAL_ADMIN_MSGS = "ptmsgs_portaladminmsgs";
    private static final String PORTAL_COMMON_MSGS = "ptmsgs_portalcommonmsgs";



    /**
     * Builds only the validators and the empty containers; the PropertyValue entries and the
     * picker managers are created later in Init.
     */
    public SearchServerSettingsEditorModel()
    {
        m_IntegerProperty = new IntegerProperty(this);
        m_IntegerPropertyWithRange_1024_65535 = new IntegerPropertyWithRange(this, 1024, 65535);
        m_IntegerPropertyWithRange_1_1000000 = new IntegerPropertyWithRange(this, 1, 1000000);
        m_MandatoryProperty = new MandatoryProperty(this);
        m_OptionalProperty = new OptionalProperty(this);
        m_properties = new XPArrayList();
        m_errors = new XPStringBuilder();
    }

    @Override
    public void Init(
        AActivitySpace parent)
    {
        // Base initialization runs before anything below reads m_asOwner.
        super.Init(parent);

        // Called for its side effect: it creates m_ptPageMgr, which CreateDatePicker needs later
        // when the editor starts.
        GetDateTimePickerControlManager();

        // Each PropertyValue gets the shared list, a localized label, a numeric id, the name of
        // its form field and the validators that SaveMainPage runs; every property except the host
        // name is a mandatory integer within a range.
        m_fileSizePerBulkImport = new PropertyValue(m_properties,
                                                    m_asOwner.GetString(2045, PORTAL_ADMIN_MSGS),
                                                    null,
                                                    36,
                                                    "in_tx_FileSizePerBulkImport",
                                                    new PropertyValidator[] {m_MandatoryProperty, m_IntegerPropertyWithRange_1_1000000});
        m_indexingHost = new PropertyValue(m_properties,
                                                    m_asOwner.GetString(2035, PORTAL_ADMIN_MSGS),
                                                    null,
                                                    79,
                                                    "in_tx_IndexingHostName",
                                                    new PropertyValidator[] {m_MandatoryProperty});
        // Only the port uses the 1024 to 65535 validator; the other numeric settings use the 1 to
        // 1000000 one.
        m_indexingPort = new PropertyValue(m_properties,
                                                    m_asOwner.GetString(2036, PORTAL_ADMIN_MSGS),
                                                    null,
                                                    80,
                                                    "in_tx_IndexingPortNumber",
                                                    new PropertyValidator[] {m_MandatoryProperty, m_IntegerPropertyWithRange_1024_65535});

        m_maxCharsPerDocument = new PropertyValue(m_properties,
                                                    m_asOwner.GetString(2043, PORTAL_ADMIN_MSGS),
                                                    null,
                                                    37,
                                                    "in_tx_MaxCharsPerDocument",
                                                    new PropertyValidator[] {m_MandatoryProperty, m_IntegerPropertyWithRange_1_1000000});
        m_maxTermsForKeywordHighlighting = new PropertyValue(m_properties,
                                                    m_asOwner.GetString(2652, PORTAL_ADMIN_MSGS),
                                                    null,
                                                    35,
                                                    "in_tx_MaxTermsForKeywordHighlighting",
                                                    new PropertyValidator[] {m_MandatoryProperty, m_IntegerPropertyWithRange_1_1000000});
        m_numCardsPerBulkImport = new PropertyValue(m_properties,
                                                    m_asOwner.GetString(2044, PORTAL_ADMIN_MSGS),
                                                    null,
                                                    32,
                                                    "in_tx_NumCardsPerBulkImport",
                                                    new PropertyValidator[] {m_MandatoryProperty, m_IntegerPropertyWithRange_1_1000000});
    }

    /**
     * Returns the live buffer rather than a copy, so a caller sees, and can change, the errors
     * from the latest SaveMainPage pass.
     */
    public XPStringBuilder GetErrorString() {
        return m_errors;
    }
    /**
     * Each of these getters returns the current text of its PropertyValue, which is whatever was
     * last loaded from server settings or last posted in the form.
     */
    public String GetFileSizePerBulkImport() {
        return m_fileSizePerBulkImport.text();
    }
    public String GetIndexingHost() {
        return m_indexingHost.text();
    }
    public String GetIndexingPort() {
        return m_indexingPort.text();
    }
    public String GetMaxCharsPerDocument() {
        return m_maxCharsPerDocument.text();
    }
    public String GetMaxTermsForKeywordHighlighting() {
        return m_maxTermsForKeywordHighlighting.text();
    }

    /**
     * Lazily builds a page manager from the user's locale and time zone and the image server URLs,
     * then a date-time picker manager registered with that page manager; later calls return the
     * same instance, so the picker registered under DateTimePickerKey stays findable.
     */
    public JSDateTimePickerMgr GetDateTimePickerControlManager()
    {
        if (m_ptJSDateTimePickerMgr == null)
        {
            String strImageServerBaseURL = ImgSvrURLHelper.GetInstance().GetRootURL(m_asOwner.GetIsSecuredSpace());
            m_ptPageMgr = new PageMgr(m_asOwner.GetAccessStyle(),
                                  PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner),
                                  PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner),
                                  strImageServerBaseURL,
                                  ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));

            // The script registry is obtained from the same two image server URLs the page manager
            // was given.
            JSRegistry ptJSRegistry = JSRegistry.GetRegistry(strImageServerBaseURL, ConfigHelper.GetPortalImageServerConnectionURL(m_asOwner));
            m_ptJSDateTimePickerMgr = new JSDateTimePickerMgr(ptJSRegistry, new JSDatePickerVersionMgr(), m_ptPageMgr);
            m_ptPageMgr.RegisterComponentMgr(m_ptJSDateTimePickerMgr);
        }

        return m_ptJSDateTimePickerMgr;
    }

    public String GetNumCardsPerBulkImport() {
        return m_numCardsPerBulkImport.text();
    }


    /**
     * Returns the stored text, which may be empty or may be a value that failed validation on the
     * last post.
     */
    public String GetNumberOfDaysBetweenRepair()
    {
        return m_strRepairRate;
    }

    /**
     * Each call opens a new search admin object from the session's search factory; nothing is
     * cached between calls.
     */
    public String getLastSubmittedSearchTransactioID() {
       IPTSession ptSession =
            (IPTSession) m_asOwner.GetUserSession();
       IPTSearchFactory searchFactory = ptSession.GetSearchFactory();
       IPTSAdmin      searchAdmin = searchFactory.createAdmin();
       return searchAdmin.getLastSearchTransactionIDAsString();

    }

    public IXPPropertyBag GetStatusPropertyBag() {
        IPTSession ptSession =
            (IPTSession) m_asOwner.GetUserSession();
        IPTSearchFactory searchFactory = ptSession.GetSearchFactory();
        IPTSAdmin      searchAdmin = searchFactory.createAdmin();
        // The bag is stored in m_statusBag as well as returned, and replaces any bag kept by an
        // earlier call.
        m_statusBag = searchAdmin.retrieveStatus();
        return m_statusBag;
    }

    public IXPPropertyBag GetClusterStatusPropertyBag() {
        IPTSession ptSession =
            (IPTSession) m_asOwner.GetUserSession();
        IPTSearchFactory searchFactory = ptSession.GetSearchFactory();
        IPTSAdmin      searchAdmin = searchFactory.createAdmin();
        m_statusBag = searchAdmin.retrieveClusterStatus();
        // The cluster bag also gets LAST_TRANSACTION_ID from the same admin object, so the
        // returned bag carries the status and the transaction id together.
        m_statusBag.Write("LAST_TRANSACTION_ID", searchAdmin.getLastSearchTransactionIDAsString());
        return m_statusBag;
    }

    /**
     * Entry point when the editor opens: for a non-administrator it returns false and loads
     * nothing; otherwise it loads the values and enables the Apply button. The form data argument
     * is not read.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        IPTSession ptSession =
            (IPTSession) m_asOwner.GetUserSession();
        if (!LansadexHelpers.CheckCurrentUserIsAdmin(ptSession)){
            return false;
        }

        InitializePropertyValues();
        this.SetEnableApplyButton(true);
        return true;
    }

    /**
     * Loads every property from the server configuration settings wrapped as a PropertySource,
     * then the repair date and rate, and finally builds the picker with that date.
     */
    public void InitializePropertyValues() {
        IPTSession ptSession =
            (IPTSession) m_asOwner.GetUserSession();
        // DoApplyChanges opens this same global object 53 again to write the values back.
        IPTServerConfigSettings ptSC = (IPTServerConfigSettings) ptSession.OpenGlobalObject(53, false);
        PropertySource src = new ServerConfigSettings(ptSC);

        traceDebug("Property Values at Start Editor: ");
        for (int i = 0; i < m_properties.GetSize(); i ++) {
            PropertyValue pv = (PropertyValue) m_properties.GetElement(i);
            // Mode 0 is used with server settings here and in DoApplyChanges; SaveMainPage uses
            // mode 1 with posted form data.
            pv.Get(src,0);
            traceDebug(i + ". " + pv.name() +" = " + pv.text());
        }
        XPDateTime repairDate = null;
        // Any failure while reading the maintenance settings falls back to the current time and an
        // empty rate, so the editor still opens.
        try {
            IPTSearchMaintenance ptSM = (IPTSearchMaintenance) ptSession.OpenGlobalObject(11, false);
            repairDate = ptSM.GetSettingAsXPDateTime(3);
            int repairRate = ptSM.GetSettingAsInt(5);
            m_strRepairRate = XPConvert.ToString(repairRate);
        } catch (Exception e) {
            repairDate = new XPDateTime();
            m_strRepairRate = "";
        }

        // Create date time picker
        CreateDatePicker(repairDate);
    }

    /**
     * Factory for new instances; an instance is not usable until Init has been called on it.
     */
    public Object Create()
    {
        return new SearchServerSettingsEditorModel();
    }


    /**
     * Finishing the editor applies the changes through the same path as the Apply button.
     */
    public void Finish()
    {
        DoApplyChanges();
    }

    /**
     * Writes every property to the server configuration settings, then the repair rate and date,
     * then the ids of the listed indexing rows; that last step does nothing if the indexing table
     * was never built.
     */
    public void DoApplyChanges() {
        IPTSession ptSession =
            (IPTSession) m_asOwner.GetUserSession();
        IPTServerConfigSettings ptSC = (IPTServerConfigSettings) ptSession.OpenGlobalObject(53, false);
        PropertySource src = new ServerConfigSettings(ptSC);
        traceDebug("Property Values at Finish: ");

        for (int i = 0; i < m_properties.GetSize(); i ++) {
            PropertyValue pv = (PropertyValue) m_properties.GetElement(i);
            traceDebug(i + ". " + pv.name() +" = " + pv.text());
            // Set pushes the property's current text into the settings object, using the same mode
            // 0 that was used for loading.
            pv.Set(src,0);
            traceDebug("Set " + i + ". " + pv.name() +" = " + pv.text());
        }
        traceDebug("Property Listing complete ");

        SaveNextRepairDateAndRate(ptSession);

        SaveClassIds(m_indexingStatusList);
    }

    /**
     * Returns early when the maintenance object is missing; when no picker is registered it skips
     * the date, but by then the rate has already been stored.
     */
    protected void SaveNextRepairDateAndRate(IPTSession ptSession) {
        // Save next repair time and repair rate.
        IPTSearchMaintenance maint = (IPTSearchMaintenance) ptSession.OpenGlobalObject(11, false);
        if (maint == null) {
            return;
        }
        // Setting 5 takes the rate and setting 3 the date, the same ids that
        // InitializePropertyValues reads.
        maint.SetSetting(new Integer(5),
                         new Integer(XPConvert.ToInteger(m_strRepairRate))
                         );
        JSDateTimePicker picker = (JSDateTimePicker) GetDateTimePickerControlManager().GetComponent(DateTimePickerKey);
        if (picker == null) {
            return;
        }
        String datetime = picker.GetDateTimeAsString();
        traceDebug("Attempting to set next repair time to " + datetime);
        XPDateTime time = picker.GetDateTimeAsDateTime();
        XPDateTime now = new XPDateTime();
        // One minute is 1000 * 60 = 60000 ms added to the current clock.
        XPDateTime nowPlusAMinute = new XPDateTime(XPSystem.GetCurrentTimeMilliSec() + (1000 * 60));
        // A picked time in the past is replaced by one minute from now; a time picked for
        // yesterday noon is saved as now plus 60 seconds, and the picker is re-initialized so the
        // page shows the adjusted value.
        if (time.Before(now)) {
            traceDebug("Next repair time is in the past. Setting to " + nowPlusAMinute.ToString());
            time = nowPlusAMinute;
            // Go ahead and reset the rendered UI to match our forced update.
            picker.Init("mainform", time, m_ptPageMgr, DateTimePickerKey);
        }
        maint.SetSetting(new Integer(3), time);
    }



    /**
     * Reads the picker input and the repair rate from the posted form and appends to m_errors
     * instead of throwing, so SaveMainPage can report every problem together.
     */
    protected void updateRepairDateAndRateFromForm(XPHashtable formData) {
        // Note: modifies the m_errors StringBuilder
        JSDateTimePicker picker = (JSDateTimePicker) GetDateTimePickerControlManager().GetComponent(DateTimePickerKey);
        if (picker != null) {
            // StoreUserInput lets the picker read its own fields from the form;
            // SaveNextRepairDateAndRate later takes the date from the picker.
            picker.StoreUserInput(formData);
        }
        // Check that the repair rate input by user is an integer
        int repairRate = 0;
        try {
            // The form value is an array of strings and only its first entry is used; a missing
            // key or non-numeric text lands in the catch block.
            m_strRepairRate = ((String[])formData.GetElement("in_tx_NumberOfDaysBetweenRepair"))[0];
            m_strRepairRate = m_strRepairRate.trim();
            repairRate = XPConvert.ToInteger(m_strRepairRate);
        } catch (Exception e) {
            // A parse failure appends one message and returns before the range check, so a value
            // such as abc produces one error rather than two.
            m_errors.Append(" ");
            m_errors.Append(m_asOwner.GetString(2041, PORTAL_ADMIN_MSGS));
            m_errors.Append(". (");
            m_errors.Append(m_asOwner.GetString(57, PORTAL_COMMON_MSGS));
            m_errors.Append(")");
            return;
        }
        // The accepted range is 1 to 1000000 inclusive: 0 and 1000001 add the range error, while 1
        // and 1000000 pass. Either way m_strRepairRate keeps the text that was entered.
        if (repairRate <= 0 || repairRate> 1000000) {
            m_errors.Append(" ");
            m_errors.Append(m_asOwner.GetString(2041, PORTAL_ADMIN_MSGS));
            m_errors.Append(". (");
            m_errors.Append(m_asOwner.GetString(58, PORTAL_COMMON_MSGS));
            m_errors.Append(" [1, 1000000])");
        }

    }
    /**
     * Creates the picker page control, using the given date when it is after the epoch and the
     * current time when its milliseconds are zero or negative, and registers the picker under
     * DateTimePickerKey. It needs m_ptPageMgr, so Init must have run.
     */
    protected void CreateDatePicker(XPDateTime repairDate) {

        if (repairDate.GetTimeInMilliSeconds() > 0) {
            traceDebug("Getting next repair time " + repairDate.GetTimeInMilliSeconds());
            ptJSDateTimePicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
            ptJSDateTimePicker.Init("mainform", repairDate, m_ptPageMgr, DateTimePickerKey);
            GetDateTimePickerControlManager().RegisterComponent(ptJSDateTimePicker);

        } else {
            ptJSDateTimePicker = (ADatePickerComponent) m_ptPageMgr.AddPageControl("DateTimePicker");
            ptJSDateTimePicker.Init("mainform", new com.lansadex.openfoundation.util.XPDateTime(), m_ptPageMgr, DateTimePickerKey);
            GetDateTimePickerControlManager().RegisterComponent(ptJSDateTimePicker);
        }
    }


    /**
     * The name returned here is also the page name that SavePage routes to SaveMainPage.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Sends only the page named STR_MVC_CLASS_NAME to SaveMainPage; any other page name returns 1
     * without the form being read.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        TraceHelper.Trace("SavePage(" + _sPageName + ")");
        TraceHelper.TraceQueryString(_htFormData);

        int result = 1;

        if (_sPageName.equals(STR_MVC_CLASS_NAME)) {
            result = SaveMainPage(_htFormData);
        }

        return result;
    }

    public com.lansadex.uiinfrastructure.activityspace.AActivitySpace asOwner() {
        return m_asOwner;
    }

    /**
     * Output appears only when TraceHelper tracing is enabled.
     */
    protected void traceDebug(String msg) {
        if (TraceHelper.Enabled()) {
            TraceHelper.Trace(msg);
        }
    }

    public void ActionOnRepost()
    {
    }

    /**
     * Returns 1 for a clean post and 2 when a property or the repair fields added error text; in
     * that case a single friendly error, beginning with message 2046 and followed by the gathered
     * text, is raised to the sub session.
     */
    protected int SaveMainPage(XPHashtable _htFormData)
    {
        PropertySource src = new QueryString(_htFormData);

        int result = 1;

        // Clearing first keeps errors from an earlier post from being reported again.
        m_errors.SetLength(0);
        for (int i = 0; i < m_properties.GetSize(); i ++) {
            PropertyValue pv = (PropertyValue) m_properties.GetElement(i);
            // Each property is read from the form in mode 1 and validated right away, before the
            // repair fields are checked.
            pv.Get(src,1);
            pv.validate();
        }

        updateRepairDateAndRateFromForm(_htFormData);

        if (m_errors.GetLength() > 0) {
            result = 2;
            String msg = m_asOwner.GetString(2046, PORTAL_ADMIN_MSGS)
                        + m_errors.ToString();
            UIError myError = new UIError(UIErrorLevel.FRIENDLY,
                                          UIErrorScope.CURRENT_USER,
                                          null,
                                          msg,
                                          msg);
            // Raise this error to the sub session so that it gets displayed.
            UIErrorHandler.RaiseError(myError,
                                      m_asOwner.GetSubSession(),
                                      m_asOwner.GetApplication());
        }

        return result;
    }

    //
    // DISPLAY/FORMATTING
    //

    public static class IndexingCount
    {
        /**
         * Class id of the aggregate row that totals every class without a row of its own; -1 is
         * not in the searchable whitelist, so the count helpers never treat it as a real class.
         */
        public static final int ALL_OTHERS_ID = -1;

        /**
         * These fields are package-level and are filled by the model's Load and Update methods;
         * only the getters are public.
         */
        int classId = 0;
        String className = null;
        int totalDatabaseCount = 0;
        int numberDirty = 0;
        int numberAwaitingDelete = 0;
        int numberInSearchIndex = 0;

        public int GetClassId() { return classId; }
        public String GetClassName() { return className; }
        public int GetTotalDatabaseCount() { return totalDatabaseCount; }
        public int GetNumberDirty() { return numberDirty; }
        public int GetNumberAwaitingDelete() { return numberAwaitingDelete; }
        public int GetNumberInSearchIndex() { return numberInSearchIndex; }
    }

    /**
     * Fills one row from the bags built by GenerateSearchUpdateReport: the total from bag 0,
     * numberDirty from bag 1, numberAwaitingDelete from bag 2, and the index count from a live
     * search. The ALL_OTHERS row is left untouched here.
     */
    protected void UpdateIndexingCount(IndexingCount ic, IXPPropertyBag [] bags) {
        if (ic.classId != IndexingCount.ALL_OTHERS_ID) {
            ic.totalDatabaseCount = GetCountForClassID(bags[0], XPConvert.ToString(ic.classId));
            ic.numberInSearchIndex = GetCountSIClassID(ic.classId);
            ic.numberDirty = GetCountForClassID(bags[1], XPConvert.ToString(ic.classId));
            ic.numberAwaitingDelete = GetCountForClassID(bags[2], XPConvert.ToString(ic.classId));

            // Only class 18 adds bag 3 to its dirty count, so 4 in bag 1 and 6 in bag 3 give
            // numberDirty 10.
            if (ic.classId == 18) {
                ic.numberDirty += GetCountForClassID(bags[3], XPConvert.ToString(ic.classId));
            }

        }
    }

    /**
     * Totals for every class that has no row yet: the database, dirty and awaiting-delete counts
     * are summed from the bags, and the index count comes from one search over the remaining
     * searchable ids.
     */
    protected void UpdateIndexingCountAllOthers(IndexingCount ic, IXPPropertyBag [] bags, XPArrayList icList) {
        ic.totalDatabaseCount = GetDBCountAllIDs(bags, icList);
        ic.numberInSearchIndex = GetSICountAllIDs(icList);
        ic.numberDirty = GetTotalAllClassID(bags[1], icList);
        ic.numberAwaitingDelete = GetTotalAllClassID(bags[2], icList);
    }

    /**
     * The id and name are set before counting because UpdateIndexingCount reads classId.
     */
    protected void LoadIndexingCount(IndexingCount ic, int classID, String className, IXPPropertyBag [] bags) {
        ic.classId = classID;
        ic.className = className;
        UpdateIndexingCount(ic, bags);

    }


    /**
     * Refreshes arAllClassIDs for the user's language on every call, then builds the table on the
     * first call or recounts the existing rows on later calls; rows themselves change only through
     * the Add and Delete methods.
     */
    public XPArrayList GetIndexingCounts() {
        // Load up orderedByIDs
        ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
        String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();
        arAllClassIDs = ptClassTypeDescManager.GetOrderedListOfClassIDs(strLang);

        if (m_indexingStatusList == null) {
            InitIndexingStatusList();
        } else {
            UpdateStatusInfo(m_indexingStatusList);
        }

        return m_indexingStatusList;
    }

    /**
     * A linear scan by class id; a null list counts as containing nothing, so GetTotalAllClassID
     * still works with a null exclusion list.
     */
    protected boolean ListContainsClassId(int classId, XPArrayList indexCountList) {
        if (indexCountList == null) return false;
        IXPEnumerator xpEnum = indexCountList.GetEnumerator();
        while(xpEnum.MoveNext()) {
            IndexingCount ic = (IndexingCount) xpEnum.GetCurrent();
            if (ic.classId == classId) {
                return true;
            }
        }
        return false;
    }

    // Update existing counts, don't modify contents of list.
    protected void UpdateStatusInfo(XPArrayList indexCountList) {
        IXPPropertyBag [] bags = GenerateSearchUpdateReport();
        IXPEnumerator xpEnum = indexCountList.GetEnumerator();
        IndexingCount allOthers = null;
        while (xpEnum.MoveNext()) {
            IndexingCount ic = (IndexingCount) xpEnum.GetCurrent();
            if (ic.classId == IndexingCount.ALL_OTHERS_ID) {
                allOthers = ic;
            }
            else {
                UpdateIndexingCount(ic, bags);
            }
        }
        if (allOthers != null) {
            UpdateIndexingCountAllOthers(allOthers, bags, m_indexingStatusList);
        }
    }

    /**
     * Lists the searchable classes that have no row yet, in arAllClassIDs order and with names in
     * the user's language; their counts stay zero. GetIndexingCounts must have set arAllClassIDs
     * first.
     */
    public XPArrayList GetUndisplayedNamesAndTypes() {
        // Load up all displayable classids with names,
       ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
       String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();
        // Filter down to only searchable IDs
       int[] searchAbleIDs = FilterToSearchableIDs(arAllClassIDs);
       // Load up all indexingCount elems but exclude those already loaded into result set.
       XPArrayList retval = new XPArrayList();
       for (int i =0; i < searchAbleIDs.length; i++) {
           if (ListContainsClassId(searchAbleIDs[i], m_indexingStatusList)) continue;
           IndexingCount ic = new IndexingCount();
           ic.classId =  searchAbleIDs[i];
           ic.className = ptClassTypeDescManager.GetClassTypeLocalizedName(ic.classId, strLang);
           retval.Add(ic);
       }
       return retval;
    }

    /**
     * Keeps rows in arAllClassIDs order with ALL_OTHERS last: a new row goes before the first row
     * that comes later in that order, or before the ALL_OTHERS row. With order {33, 17, 18} and
     * rows [33, 18, ALL_OTHERS], adding 17 stops at 18, whose index 2 is greater than 1, and is
     * inserted at position 1.
     */
    protected void InsertInOrder(XPArrayList icArrayList, IndexingCount ic) {
        if (icArrayList.GetSize() == 0) {
            icArrayList.Add(ic);
            return;
        }
        // The aggregate row is appended; later rows are inserted ahead of it because the loop
        // below stops at the ALL_OTHERS entry.
        if (ic.GetClassId() == IndexingCount.ALL_OTHERS_ID) {
            icArrayList.Add(ic);
            return;
        }
        IXPEnumerator xpEnum = icArrayList.GetEnumerator();
        int index = 0;
        while (xpEnum.MoveNext()) {
            IndexingCount listVal = (IndexingCount) xpEnum.GetCurrent();
            if (ComesAfter(listVal.GetClassId(), ic.GetClassId(), arAllClassIDs) || listVal.GetClassId() == IndexingCount.ALL_OTHERS_ID) {
                icArrayList.Insert(index, ic);
                return;
            }
            index++;
        }
    }

    /**
     * Compares positions in arrayOfInts, using the last occurrence of each value; an id that is
     * not present gets index -1. With {5, 2, 9}, ComesAfter(9, 2) is true because 2 > 1, and
     * ComesAfter(5, 7) is true because 0 > -1.
     */
    protected boolean ComesAfter(int test, int id, int [] arrayOfInts) {
        int testIndex = -1;
        int idIndex = -1;
        for(int i = 0; i < arrayOfInts.length; i++) {
            if (arrayOfInts[i] == test) testIndex = i;
            if (arrayOfInts[i] == id) idIndex = i;
        }
        return testIndex > idIndex;
    }

    /**
     * Counts the new row from a fresh report and inserts it in order; the table must already
     * exist, which means GetIndexingCounts has run.
     */
    public void AddTypeToIndexingStatus(int classid) {
         ClassTypeDescManager ctdMan = PTConfigHelper.GetPTClassTypeDescrManager();
         String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();
         IXPPropertyBag[] bags = GenerateSearchUpdateReport();
         IndexingCount ic = new IndexingCount();
         LoadIndexingCount(ic,
                           classid,
                           ctdMan.GetClassTypeLocalizedName(classid, strLang),
                           bags
                          );
         InsertInOrder(m_indexingStatusList, ic);
    }

    /**
     * Removes only the first row with this id, and an id with no row leaves the list unchanged.
     * The index is found first and removed after the enumeration ends, so the list is not modified
     * while it is being enumerated.
     */
    public void DeleteTypeFromIndexingStatus(int classid) {
        int removeAt = -1;
        int index = 0;
        IXPEnumerator xpEnum = m_indexingStatusList.GetEnumerator();
        while(xpEnum.MoveNext()) {
            IndexingCount ic = (IndexingCount) xpEnum.GetCurrent();
            if (ic.GetClassId() == classid) {
                removeAt = index;
                break;
            }
            index++;
        }
        if (removeAt >= 0) {
            m_indexingStatusList.RemoveAt(removeAt);
        }
    }

    /**
     * Adds a counted row for every searchable class not yet shown, using one report for all of
     * them; LoadIndexingCount re-sets the id and name that GetUndisplayedNamesAndTypes already
     * filled in.
     */
    public void AddAllUnusedISTypes() {
        IXPPropertyBag[] bags = GenerateSearchUpdateReport();
        XPArrayList unused = GetUndisplayedNamesAndTypes();
        IXPEnumerator xpEnum = unused.GetEnumerator();
        while(xpEnum.MoveNext()) {
            IndexingCount ic = (IndexingCount) xpEnum.GetCurrent();
            LoadIndexingCount (ic,
                               ic.GetClassId(),
                               ic.GetClassName(),
                               bags
                              );
            InsertInOrder(m_indexingStatusList, ic);
        }
    }

    /**
     * Builds the table from scratch: the ALL_OTHERS row first, then one counted row per saved
     * class id, then the aggregate totals once every individual row is in place, because those
     * totals exclude the listed ids.
     */
    protected void InitIndexingStatusList() {
        m_indexingStatusList = new XPArrayList();
        ClassTypeDescManager ctdMan = PTConfigHelper.GetPTClassTypeDescrManager();
        String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();

        // Create ALL OTHERS indexingCount and add to list
        IndexingCount allO = new IndexingCount();
        allO.classId = IndexingCount.ALL_OTHERS_ID;
        allO.className = m_asOwner.GetString(2502, PORTAL_ADMIN_MSGS);
        InsertInOrder(m_indexingStatusList, allO);


        // The ids come from the user preference, or from the default list in GetSavedIds when no
        // usable value is stored.
        int [] classIds = GetSavedIds();

        // Fetch the update report once for all entries.
        IXPPropertyBag [] bags = GenerateSearchUpdateReport();

        // Load each individual indexing count elem, add to list.
        for (int i = 0; i < classIds.length; i++) {
           IndexingCount ic = new IndexingCount();

           LoadIndexingCount(ic,
                             classIds[i],
                             ctdMan.GetClassTypeLocalizedName(classIds[i], strLang),
                             bags
                             );
           InsertInOrder(m_indexingStatusList, ic);
        }

        // update the ALL OTHERS count
        UpdateIndexingCountAllOthers(allO, bags, m_indexingStatusList);

    }


    /**
     * Counts the objects of a class by querying its object managers; a non-searchable class or any
     * exception gives 0.
     */
    public int GetCountDBClassID(int classid){
        if (!ClassIDSearchable(classid)) return 0;
        int retval = 0;
        int nFields = 1;

        try {
            PTObjectManagerQueryWrapper PropMgr = new PTObjectManagerQueryWrapper(
                ((IPTSession) m_asOwner.GetUserSession()).GetObjectManagers(classid));
            PropMgr.Query(nFields, -1, null, null);
            retval = ((IASQueryResult) PropMgr).GetCount();
        }
        catch (Exception e) {}

        return retval;
    }


    /**
     * Single-id form of the search count; a non-searchable id returns 0 without running a search.
     */
    public int GetCountSIClassID(int classid) {
        if (!ClassIDSearchable(classid)) return 0;
         int [] idArray = new int[1];
         idArray[0] = classid;
        return GetCountSIClassID(idArray, null);
    }

    /**
     * Runs a wildcard search limited to the given ids, minus those that already have rows, and
     * returns the total match count. An empty remaining list returns 0 without searching, and any
     * exception also returns 0; every exception type except SearchExecutionException is logged.
     */
    public int GetCountSIClassID(int [] classids, XPArrayList exceptThese)
      {
         try {
           IPTSearchRequest searchRequest =
               ((IPTSession)m_asOwner.GetUserSession()).GetSearchRequest();

               int [] filteredClassids = RemoveListIds(classids, exceptThese);
               if (filteredClassids.length == 0) return 0;
               // Setting 17 carries the id filter, and setting 15 is set to 1 before the query is
               // built.
               searchRequest.SetSettings(17, filteredClassids);

               searchRequest.SetSettings(15, XPConvert.ToInteger(1));
               IPTSearchQuery query = searchRequest.CreateBasicQuery("*", "PT1[1.0]");

           IPTSearchResponse response = searchRequest.Search(query);

           return response.GetTotalMatches();

         }
         catch (com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning e){

           log.Error(e,"Caught WARNING in GetCountSIClassID.");

         }
         catch (com.lansadex.portaluiinfrastructure.search.SearchExecutionError e){

           log.Error(e,"Caught ERROR in GetCountSIClassID.");

         }
         catch (com.lansadex.portaluiinfrastructure.search.SearchExecutionException e){}
         catch (Exception e) {
           log.Error(e, "Caught exception in GetCountSIClassID.");
         }
         return 0;

      }

      /**
       * Asks the maintenance object for the update status of types 0, 1, 3 and 4 and returns the
       * bags at positions 0 to 3; UpdateIndexingCount and the all-others totals read the bags by
       * those positions.
       */
      protected IXPPropertyBag[] GenerateSearchUpdateReport() {
        IPTSearchMaintenance ptSearchMaintenance  =
         (IPTSearchMaintenance) ((IPTSession)m_asOwner.GetUserSession()).OpenGlobalObject(
             11, false);

         IXPPropertyBag [] retval = new IXPPropertyBag[4];
         int [] arStatusType = {0, 1, 3, 4};
         for (int i = 0; i < arStatusType.length; i++) {
            IXPPropertyBag pbag = ptSearchMaintenance.GetSearchUpdateStatus(arStatusType[i]);
            retval[i] = pbag;
         }
         return retval;
      }


      /**
       * Sums the values of all bag keys that are searchable ids with no row; keys are class ids as
       * decimal strings. Keys 17=5, 18=2 and 99=7 with a row for 18 give 5, since 99 is not
       * searchable.
       */
      public int GetTotalAllClassID(IXPPropertyBag pbag, XPArrayList exceptTheseList) {
         IXPEnumerator xpEnum = pbag.GetEnumerator();
         int retval = 0;
         while (true == xpEnum.MoveNext()) {
             String strClassID = (String)xpEnum.GetCurrent();
             int id = XPConvert.ToInteger(strClassID);
             if (ClassIDSearchable(id) && !ListContainsClassId(id, exceptTheseList)) {
                retval = retval +  pbag.ReadAsInt(strClassID);
             }
         }
         return retval;
      }

      /**
       * Returns the value of the first key that equals the decimal id string, ignoring case, or 0
       * when the class is absent from the bag.
       */
      public int GetCountForClassID(IXPPropertyBag pbag, String classid) {
         IXPEnumerator xpEnum = pbag.GetEnumerator();
         while (true == xpEnum.MoveNext()) {
             String strClassID = (String)xpEnum.GetCurrent();
             if (XPStringUtility.EqualsIgnoreCase(classid, strClassID)) {
                return pbag.ReadAsInt(strClassID);
             }
         }
         log.Debug(classid + " not found");
         return 0;
    }


      /**
       * Sums bag 0 over arAllClassIDs minus the listed ids, counting only searchable ones.
       */
      protected int GetDBCountAllIDs(IXPPropertyBag[] bags, XPArrayList exceptTheseList) {
        int retval = 0;
        int [] filteredArray = RemoveListIds(this.arAllClassIDs, exceptTheseList);
         for (int i = 0; i < filteredArray.length; i++) {
             if (ClassIDSearchable(filteredArray[i])) {
                 int val =  GetCountForClassID(bags[0], XPConvert.ToString(filteredArray[i]));
                 retval = retval + val;
             }
         }
         return retval;
      }

      /**
       * The listed ids are excluded inside GetCountSIClassID through RemoveListIds.
       */
      protected int GetSICountAllIDs(XPArrayList exceptThese) {
        int [] searchAbleIDs = FilterToSearchableIDs(this.arAllClassIDs);
        return GetCountSIClassID(searchAbleIDs, exceptThese);
      }


      /**
       * A fixed whitelist of 25 class ids; every count helper and SplitIntoInts ignore ids outside
       * it.
       */
      protected boolean ClassIDSearchable(int lClassID) {
        switch (lClassID){
            case 1:
            case 2:
            case 3:
            case 7:
            case 17:
            case 18:
            case 20:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 43:
            case 44:
            case 46:
            case 47:
            case 48:
            case 54:
            case 55:
            case 56:
            case 58:
            case 61:
            case 256:
            case 512:
                return true;
            default:
                return false;
        }
    }

      /**
       * Two passes, the first marking and counting matches and the second copying them, so the
       * result is exactly sized and keeps input order; {1, 4, 17} becomes {1, 17}.
       */
      protected int [] FilterToSearchableIDs(int [] idArray){
        int searchableCount = 0;
        int [] flagArray = new int[idArray.length];
        for (int i = 0; i< idArray.length; i++) {
            if (ClassIDSearchable(idArray[i])) {
                flagArray[i] = 1;
                searchableCount++;
            }
        }
        int [] retval = new int[searchableCount];
        int j = 0;
        for (int i = 0; i< idArray.length; i++) {
            if (flagArray[i] == 1) {
                retval[j++] = idArray[i];
            }
        }
        return retval;
    }

    /**
     * Same two-pass shape as FilterToSearchableIDs; {17, 18, 33} with a row for 18 becomes {17,
     * 33}, and a null list returns the input array itself.
     */
    protected int [] RemoveListIds(int [] idArray, XPArrayList exceptTheseList) {
        if (exceptTheseList == null) {
            return idArray;
        }
        int useCount = 0;
        int [] flagArray = new int[idArray.length];
        for (int i = 0; i< idArray.length; i++) {
            if (!ListContainsClassId(idArray[i], exceptTheseList)) {
                flagArray[i] = 1;
                useCount++;
            }
        }
        int [] retval = new int[useCount];
        int j = 0;
        for (int i = 0; i < idArray.length; i++) {
            if (flagArray[i] == 1) {
                retval[j++] = idArray[i];
            }
        }
        return retval;
    }




    /**
     * Reads the preference written by SaveClassIds; when a stored value is present it is parsed
     * into searchable ids, otherwise the defaults 17, 18, 33 and 43 are used. Any exception is
     * rethrown wrapped as an XPException.
     */
    protected int [] GetSavedIds(){

        try{
            Object[][] idArray =
                        ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().LookupPreference(
                            INDEXPREF_SAVEDIDS, 0);

              if ( idArray.length > 0 && idArray[1] != null && idArray[1].length == 1 && idArray[1][0] != null) {
                     String ids = XPConvert.ToString(idArray[1][0]);
                     int [] retval = SplitIntoInts(ids, ",");
                     log.Error("In GetSavedIds idArray is null");
                     return retval;
              }
              int [] def = {17, 18, 33, 43};
              return def;
        } catch (Exception e) {
            throw XPException.GetInstance(e);
        }
    }

    /**
     * Writes the listed ids, leaving out ALL_OTHERS, as a comma-terminated string such as 17,33,
     * and replaces any earlier value by removing and then re-adding the preference; a null list
     * saves nothing.
     */
    protected void SaveClassIds(XPArrayList classIdList) {
        if (classIdList == null) return;
        try{
            IXPEnumerator xpEnum = classIdList.GetEnumerator();
            String propVal = "";
            while (xpEnum.MoveNext()) {
                IndexingCount ic = (IndexingCount) xpEnum.GetCurrent();
                if (ic.GetClassId() != IndexingCount.ALL_OTHERS_ID) {
                    propVal = propVal + ic.GetClassId() + ",";
                }
            }
            IPTSessionInfo sessionInfo = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo();
            sessionInfo.RemovePreference(INDEXPREF_SAVEDIDS, 0);
            sessionInfo.AddPreference(INDEXPREF_SAVEDIDS, propVal, 0);

        } catch(Exception e){
            throw new XPException(e);
        }
    }



    /**
     * Keeps each token that ends with the delimiter and is a searchable id, so text after the last
     * delimiter is ignored and an empty token ends parsing: 17,33, gives {17, 33}, 17,33 gives
     * {17}, and 17,,33, gives {17}.
     */
    protected int [] SplitIntoInts(String value, String delimiter) {
        log.Error("Trying to split: " + value);
        int i = 0;
        int [] vals = new int [100];
        int start  = value.indexOf(delimiter);
        String tempVal = value;

        while (start != -1) {
            String intstr = tempVal.substring(0, start);
            log.Error("Trying to convert: " + intstr);
            if (intstr != null && !intstr.equals("")) {
                int candidate = XPConvert.ToInteger(intstr);
                if (ClassIDSearchable(candidate)) {
                    vals[i++] = candidate;
                }
                tempVal = tempVal.substring(start + 1);
                start = tempVal.indexOf(delimiter);
            } else {
                start = -1; // end the loop
            }
        }

        // Copies the i collected ids into an exactly sized array.
        int [] retval = new int [i];
        for (int k = 0; k < i; k++) {
            retval[k] = vals[k];
        }
        return retval;
    }
}
