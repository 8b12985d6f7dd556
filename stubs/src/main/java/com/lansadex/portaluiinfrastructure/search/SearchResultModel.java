// Stand-in for the platform's SearchResultModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.search.exceptions.PartialQueryWarning;
import com.lansadex.portaluiinfrastructure.search.exceptions.QueryTimeoutWarning;
import com.lansadex.portaluiinfrastructure.search.exceptions.WildcardExpansionWarning;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The results of a search run through the server's search request: the text (or advanced filter)
 * and settings it ran with, and the page of results shown (setting 11 is the page size; request
 * settings 1 and 2 carry the results skipped and the results wanted). Results are indexed from 0
 * within the page shown; the server gives each result's fields by field id (1 name, 2 description,
 * 4 last modified, 51 object id, 53 URL, 56 class id). Results are not grouped. Searching within
 * the results adds a level (a breadcrumb, keyed "1", "2"...) whose words every result must also
 * hold; going back to a level's key drops the levels after it.
 */
public class SearchResultModel implements ISearchResultModel, IModel
{
    public static final String STR_MVC_CLASS_NAME = "SearchResult";
    public static final int SETTING_PAGE_SIZE = 11;
    public static final int SETTING_APPLICATIONS = 15;
    public static final int SETTING_OBJECT_TYPES = 17;
    public static final int SETTING_DOC_FOLDERS = 20;
    public static final int SETTING_ADMIN_FOLDERS = 21;
    public static final int SETTING_INCLUDE_SUBFOLDERS = 23;
    public static final int SETTING_COMMUNITIES = 25;
    public static final int FIELD_NAME = 1;
    public static final int FIELD_DESCRIPTION = 2;
    public static final int FIELD_CREATED = 3;
    public static final int FIELD_LAST_MODIFIED = 4;
    public static final int FIELD_OBJECT_ID = 51;
    public static final int FIELD_URL = 53;
    public static final int FIELD_CLASS_ID = 56;
    public static final int FIELD_FOLDER_ID = 57;

    protected AActivitySpace m_asOwner;
    private boolean m_bInitialized = false;
    private String m_strQuery = "";
    private List<String> m_Levels = new ArrayList<String>();
    private IPTFilter m_filter = null;
    private SearchSettingCollection m_settings = new SearchSettingCollection();
    private IPTSearchResponse m_response = null;
    private int m_nFirst = 0;
    private int m_nPageSize = 10;
    private int m_nTotal = 0;
    private int m_nReturned = 0;
    private SearchExecutionError m_error = null;
    private SearchExecutionWarning m_warning = null;
    private String m_strPageMode = null;
    private String m_strSavedSearchName = "";
    private int m_nSavedSearchErrorCode = 0;

    public Object Create()
    {
        return new SearchResultModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public void Search(String strQuery, IPTFilter filter, String strKey, SearchSettingCollection settings)
    {
        m_strQuery = (null == strQuery) ? "" : strQuery;
        m_filter = filter;
        m_Levels.clear();
        m_Levels.add((null != filter && null != filter.GetSearchString()) ? filter.GetSearchString() : m_strQuery);
        m_settings = (null == settings) ? new SearchSettingCollection() : settings;
        Object oPageSize = m_settings.get(SETTING_PAGE_SIZE);
        m_nPageSize = (oPageSize instanceof Integer && ((Integer) oPageSize).intValue() > 0) ? ((Integer) oPageSize).intValue() : 10;
        m_nFirst = 0;
        m_nSavedSearchErrorCode = 0;
        RunSearch();
    }

    /** Runs the search of the level with this key again (after a change of the objects, or to show another page). */
    public void RefreshResults(String strKey)
    {
        int nLevel = Level(strKey);
        if (nLevel > 0 && nLevel < m_Levels.size())
        {
            while (m_Levels.size() > nLevel) m_Levels.remove(m_Levels.size() - 1);
            ApplyLevels();
            m_nFirst = 0;
        }
        RunSearch();
    }

    /** Searches within the results of the level with this key: a new level whose words every result must hold too. */
    public void SearchWithinResults(String strKey, String strQuery)
    {
        int nLevel = Level(strKey);
        while (nLevel > 0 && m_Levels.size() > nLevel) m_Levels.remove(m_Levels.size() - 1);
        m_Levels.add((null == strQuery) ? "" : strQuery.trim());
        ApplyLevels();
        m_nFirst = 0;
        RunSearch();
    }

    /** The text searched for: the words of every level. */
    private void ApplyLevels()
    {
        StringBuilder sb = new StringBuilder();
        for (String str : m_Levels)
        {
            if (str.length() > 0) sb.append(sb.length() > 0 ? " " : "").append(str);
        }
        if (null != m_filter)
        {
            m_filter.SetSearchString(sb.toString());
        }
        else
        {
            m_strQuery = sb.toString();
        }
    }

    private int Level(String strKey)
    {
        try
        {
            return (null == strKey) ? 0 : Integer.parseInt(strKey.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** Shows the page that starts with the given result (from 0) and runs the search for it. */
    public void SetFirstDisplayableItem(int nFirst)
    {
        m_nFirst = Math.max(0, nFirst);
        RunSearch();
    }

    /** Takes results that were searched elsewhere (a saved search), to read them through this model. */
    public void ExternalLightInitialization(IPTSearchResponse response, AActivitySpace owner)
    {
        m_asOwner = owner;
        m_response = response;
        m_nFirst = 0;
        m_nReturned = (null == response) ? 0 : response.GetResultsReturned();
        m_nTotal = (null == response) ? 0 : response.GetTotalMatches();
        m_bInitialized = true;
    }

    private void RunSearch()
    {
        m_error = null;
        m_warning = null;
        m_response = null;
        m_nTotal = 0;
        m_nReturned = 0;
        try
        {
            IPTSearchRequest request = ((IPTSession) m_asOwner.GetUserSession()).GetSearchRequest();
            for (Map.Entry<Integer, Object> setting : m_settings.GetSettings().entrySet())
            {
                int nID = setting.getKey().intValue();
                Object value = setting.getValue();
                if (value instanceof Boolean) request.SetSettings(nID, (Boolean) value);
                else if (value instanceof Integer) request.SetSettings(nID, (Integer) value);
                else if (value instanceof int[]) request.SetSettings(nID, (int[]) value);
                else if (null != value) request.SetSettings(nID, value.toString());
            }
            request.SetSettings(1, Integer.valueOf(m_nFirst));
            request.SetSettings(2, Integer.valueOf(m_nPageSize));
            IPTSearchQuery query = (null != m_filter) ? request.CreateAdvancedQuery(m_filter)
                : request.CreateBasicQuery(m_strQuery, m_asOwner.GetLocale());
            m_response = request.Search(query);
            m_nReturned = m_response.GetResultsReturned();
            m_nTotal = m_response.GetTotalMatches();
            // the server's warning codes: 1 timed out, 2 wildcards expanded, 3 partial results
            Object oWarning = m_response.GetWarning();
            switch ((oWarning instanceof Number) ? ((Number) oWarning).intValue() : 0)
            {
                case 1: m_warning = new QueryTimeoutWarning(m_asOwner); break;
                case 2: m_warning = new WildcardExpansionWarning(m_asOwner); break;
                case 3: m_warning = new PartialQueryWarning(m_asOwner); break;
                default: break;
            }
        }
        catch (RuntimeException e)
        {
            m_error = new SearchExecutionError(e.getMessage(), m_asOwner.GetString(1, "ptmsgs_searchmsgs") + " "
                + com.lansadex.xpshared.htmlelements.HTMLElement.EncodeText(String.valueOf(e.getMessage())), e);
        }
        m_bInitialized = true;
    }

    public boolean IsInitialized() { return m_bInitialized; }
    public String GetSearchString() { return (null != m_filter && null != m_filter.GetSearchString()) ? m_filter.GetSearchString() : m_strQuery; }
    public int GetTotalItems() { return m_nTotal; }
    public int GetFirstDisplayableItem() { return m_nFirst; }
    public int GetNumDisplayableItems() { return m_nReturned; }
    public SearchExecutionError GetError() { return m_error; }
    public SearchExecutionWarning GetWarning() { return m_warning; }
    public String GetPageMode() { return m_strPageMode; }
    public void SetPageMode(String strPageMode) { m_strPageMode = strPageMode; }
    public boolean isAdvancedSearch() { return null != m_filter; }
    public String GetCurrentKey() { return String.valueOf(Math.max(1, m_Levels.size())); }
    public int GetDrilldownDepth() { return Math.max(1, m_Levels.size()); }
    public String GetBreadcrumbKey(int nDepth) { return String.valueOf(nDepth); }
    public String GetBreadcrumbLabel(int nDepth) { return (nDepth >= 1 && nDepth <= m_Levels.size()) ? m_Levels.get(nDepth - 1) : GetSearchString(); }
    public int GetItemsPerPage() { return m_nPageSize; }

    public XPDateFormat GetDateFormat(AActivitySpace owner)
    {
        return PTPersonalSettingsHelper.GetPersonalDateTimeFormat(owner, false);
    }

    public int GetNumResultGroups() { return 0; }
    public int GetReturnedResultsInGroup(int nGroup) { return (0 == nGroup) ? m_nReturned : 0; }
    public int GetResultRank(int nGroup, int nIndex) { return nIndex; }

    public String GetResultName(int nIndex) { return Str(nIndex, FIELD_NAME); }
    public int GetResultObjectID(int nIndex) { return (null == m_response) ? 0 : m_response.GetFieldsAsInt(nIndex, FIELD_OBJECT_ID); }
    public int GetResultClassID(int nIndex) { return (null == m_response) ? 0 : m_response.GetFieldsAsInt(nIndex, FIELD_CLASS_ID); }
    public int GetResultFolderID(int nIndex) { return (null == m_response) ? 0 : m_response.GetFieldsAsInt(nIndex, FIELD_FOLDER_ID); }
    /** Every result of the server's search is a portal object. */
    public String GetResultApp(int nIndex) { return "PTPORTAL"; }
    /** A document (class 18) is of the abstract type DOCUMENT. */
    public String GetResultAbsType(int nIndex) { return (18 == GetResultClassID(nIndex)) ? "DOCUMENT" : ""; }
    public String GetKWIC(int nIndex) { return Str(nIndex, FIELD_DESCRIPTION); }
    public XPDateTime GetResultLastModified(int nIndex) { return Date(nIndex, FIELD_LAST_MODIFIED); }
    public XPDateTime GetResultCreated(int nIndex) { return Date(nIndex, FIELD_CREATED); }
    public int GetResultSize(int nIndex) { return 0; }
    public String GetResultPath(int nIndex) { return ""; }
    public String GetResultPortletField(int nIndex, int nField) { return ""; }
    public String GetResultEODField(int nIndex, int nField) { return ""; }

    public HTMLElement GetResultIcon(int nIndex)
    {
        return ClassTypeDescManager.GetInstance().GetDefaultIconForClassType(GetResultClassID(nIndex), m_asOwner.GetLocale(), null);
    }

    public HTMLAnchor GetResultClickthroughURL(int nIndex, boolean bAllowPopups)
    {
        return GetResultClickthroughURL(nIndex, bAllowPopups, false, null);
    }

    /** A link that opens the result: browse mode (2), or edit mode (1) for edit links; the caller gives its text. */
    public HTMLAnchor GetResultClickthroughURL(int nIndex, boolean bAllowPopups, boolean bEditLink, String strExtraArgs)
    {
        return new HTMLAnchor(PTOpenerLinks.GetOpenerURLOpenObjID(GetResultClassID(nIndex), GetResultObjectID(nIndex),
            strExtraArgs, bEditLink ? 1 : 2, m_asOwner));
    }

    public HTMLAnchor GetResultEditLink(int nIndex, boolean bAllowPopups)
    {
        return GetResultClickthroughURL(nIndex, bAllowPopups, true, null);
    }

    public HTMLAnchor GetResultPropertiesURL(int nIndex, boolean bAllowPopups)
    {
        return new HTMLAnchor(PTOpenerLinks.GetOpenerURLOpenObjID(GetResultClassID(nIndex), GetResultObjectID(nIndex), 1, m_asOwner));
    }

    public boolean isResultBestBet(int nIndex) { return false; }
    public String GetResultBestBetKey(int nIndex) { return GetResultClassID(nIndex) + "_" + GetResultObjectID(nIndex); }
    public String GetResultCollabProjectName(int nIndex) { return ""; }
    public String GetResultCollabProjectURL(int nIndex) { return null; }
    public String GetResultContentLastPubUser(int nIndex) { return null; }
    public int[] GetResultContentPortletIDs(int nIndex) { return null; }

    public boolean wasSpellCorrected() { return false; }
    public int GetNumMisspelledTokens() { return 0; }
    public String GetMisspelledToken(int nToken) { return ""; }
    public int GetNumCorrections(int nToken) { return 0; }
    public String GetSpellingCorrection(int nToken, int nCorrection) { return ""; }
    public int GetCorrectionFrequency(int nToken, int nCorrection) { return 0; }

    public int[] GetObjectTypeRestrictions() { return Ints(SETTING_OBJECT_TYPES); }
    public int GetAbstractTypeRestrictions() { return 0; }
    public int GetApplicationRestrictions()
    {
        Object o = m_settings.get(SETTING_APPLICATIONS);
        return (o instanceof Integer) ? ((Integer) o).intValue() : 0;
    }
    public int[] GetDocFolderRestrictions() { return Ints(SETTING_DOC_FOLDERS); }
    public int[] GetAdminFolderRestrictions() { return Ints(SETTING_ADMIN_FOLDERS); }
    public int[] GetCommunityRestrictions() { return Ints(SETTING_COMMUNITIES); }
    public int[] GetPortletRestrictions() { return null; }
    public int[] GetCollabProjectRestrictions() { return null; }
    public boolean GetIncludeSubfolders() { return !Boolean.FALSE.equals(m_settings.get(SETTING_INCLUDE_SUBFOLDERS)); }
    public String GetLanguageRestriction() { return null; }
    public int GetSelectedTypeFilter() { return -1; }
    public String GetFolderNameForID(int nFolderID, boolean bAdminFolder) { return ObjectName(bAdminFolder ? 20 : 17, nFolderID); }
    public String GetCommunityNameForID(int nCommunityID) { return ObjectName(512, nCommunityID); }
    public String GetPortletNameForID(int nPortletID) { return ObjectName(43, nPortletID); }

    public boolean IsASTooComplexToSummarize() { return true; }
    public int GetASNumPropertyConstraints() { return 0; }
    public String GetASConstraintProperty(int nIndex) { return ""; }
    public String GetASConstraintOperator(int nIndex) { return ""; }
    public String GetASConstraintValue(int nIndex) { return ""; }
    public boolean GetASTopLevelOperator() { return true; }
    public boolean GetASPropertyClauseOperator() { return true; }

    public XPHashtable GetReconstructionArgs(boolean bIncludeKey)
    {
        return GetReconstructionArgs(GetCurrentKey(), bIncludeKey);
    }

    /** The form data that runs this search again through the banner start control. */
    public XPHashtable GetReconstructionArgs(String strKey, boolean bIncludeKey)
    {
        XPHashtable args = new XPHashtable();
        args.PutElement("in_tx_query", new String[] { GetSearchString() });
        if (bIncludeKey) args.PutElement("in_hi_key", new String[] { strKey });
        return args;
    }

    /** The form data that searches again under this search's restrictions (its settings), for a query of its own. */
    public XPHashtable GetSearchAgainArgs(boolean bIncludePage)
    {
        XPHashtable args = new XPHashtable();
        List<String> settings = new ArrayList<String>();
        for (Map.Entry<Integer, Object> setting : m_settings.GetSettings().entrySet())
            settings.add(SearchFormFactory.Encode(setting.getKey().intValue(), setting.getValue()));
        args.PutElement(SearchFormFactory.HIDDEN_REQUIRED, settings.toArray(new String[0]));
        if (bIncludePage) args.PutElement("in_hi_first", new String[] { String.valueOf(m_nFirst) });
        return args;
    }

    public SearchSettingCollection GetRemovableSettings() { return m_settings; }

    public boolean GetHasBeenSaved() { return 0 == m_nSavedSearchErrorCode && m_strSavedSearchName.length() > 0; }
    public String GetSavedSearchName() { return m_strSavedSearchName; }
    public void SetSavedSearchName(String strName) { m_strSavedSearchName = (null == strName) ? "" : strName; }
    public int GetSavedSearchErrorCode() { return m_nSavedSearchErrorCode; }
    public void SetSavedSearchErrorCode(int nCode) { m_nSavedSearchErrorCode = nCode; }

    /** Whether a result of the class is among the results shown. */
    public boolean GetHasDisplayedObjects(int nClassID)
    {
        for (int i = 0; i < m_nReturned; i++)
        {
            if (GetResultClassID(i) == nClassID) return true;
        }
        return false;
    }

    /** The header of the community (0 when none), which tells whether it has a style sheet of its own. */
    public int GetHeaderID(int nCommunityID)
    {
        return 0;
    }

    public String GetStyleSheet(int nCommunityID)
    {
        return "";
    }

    /** The localized name of a class type, as search pages show it. */
    public static String getDisplayableNameForType(AActivitySpace owner, int nClassID)
    {
        return ClassTypeDescManager.GetInstance().GetClassTypeLocalizedName(nClassID, owner.GetLocale());
    }

    /** A search date: days since 30 December 1899, with the time of day as the fraction. */
    public static XPDateTime ConvertSearchDateTimeToXPDateTime(double dDate)
    {
        return new XPDateTime(Math.round((dDate - 25569.0) * 86400000.0));
    }

    private String Str(int nIndex, int nField)
    {
        String str = (null == m_response) ? null : m_response.GetFieldsAsString(nIndex, nField);
        return (null == str) ? "" : str;
    }

    private XPDateTime Date(int nIndex, int nField)
    {
        Object o = (null == m_response) ? null : m_response.GetFieldsAsXPDateTime(nIndex, nField);
        return (o instanceof XPDateTime) ? (XPDateTime) o : new XPDateTime(0);
    }

    private int[] Ints(int nSetting)
    {
        Object o = m_settings.get(nSetting);
        return (o instanceof int[]) ? (int[]) o : null;
    }

    private String ObjectName(int nClassID, int nObjectID)
    {
        try
        {
            return ((IPTObject) ((IPTSession) m_asOwner.GetUserSession()).GetObjectManagers(nClassID).Open(nObjectID, false)).GetName();
        }
        catch (RuntimeException e)
        {
            return String.valueOf(nObjectID);
        }
    }
}
