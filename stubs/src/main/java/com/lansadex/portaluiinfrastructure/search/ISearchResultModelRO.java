// Stand-in for the platform's ISearchResultModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The read side of a search's results: each result by its index in the page shown (from 0), the
 * restrictions the search ran with, and what is needed to run it again.
 */
public interface ISearchResultModelRO extends IBaseSearchResultModelRO
{
    public SearchExecutionError GetError();
    public SearchExecutionWarning GetWarning();
    public String GetPageMode();
    public boolean isAdvancedSearch();
    public String GetCurrentKey();
    public int GetDrilldownDepth();
    public String GetBreadcrumbKey(int nDepth);
    public String GetBreadcrumbLabel(int nDepth);
    public int GetItemsPerPage();
    public XPDateFormat GetDateFormat(AActivitySpace owner);

    public int GetNumResultGroups();
    public int GetReturnedResultsInGroup(int nGroup);
    public int GetResultRank(int nGroup, int nIndex);

    public String GetResultName(int nIndex);
    public int GetResultObjectID(int nIndex);
    public int GetResultClassID(int nIndex);
    public int GetResultFolderID(int nIndex);
    public String GetResultApp(int nIndex);
    public String GetResultAbsType(int nIndex);
    public HTMLElement GetResultIcon(int nIndex);
    public String GetKWIC(int nIndex);
    public XPDateTime GetResultLastModified(int nIndex);
    public XPDateTime GetResultCreated(int nIndex);
    public int GetResultSize(int nIndex);
    public String GetResultPath(int nIndex);
    public String GetResultPortletField(int nIndex, int nField);
    public String GetResultEODField(int nIndex, int nField);
    public HTMLAnchor GetResultClickthroughURL(int nIndex, boolean bAllowPopups);
    public HTMLAnchor GetResultClickthroughURL(int nIndex, boolean bAllowPopups, boolean bEditLink, String strExtraArgs);
    public HTMLAnchor GetResultEditLink(int nIndex, boolean bAllowPopups);
    public HTMLAnchor GetResultPropertiesURL(int nIndex, boolean bAllowPopups);
    public boolean isResultBestBet(int nIndex);
    public String GetResultBestBetKey(int nIndex);
    public String GetResultCollabProjectName(int nIndex);
    public String GetResultCollabProjectURL(int nIndex);
    public String GetResultContentLastPubUser(int nIndex);
    public int[] GetResultContentPortletIDs(int nIndex);

    public boolean wasSpellCorrected();
    public int GetNumMisspelledTokens();
    public String GetMisspelledToken(int nToken);
    public int GetNumCorrections(int nToken);
    public String GetSpellingCorrection(int nToken, int nCorrection);
    public int GetCorrectionFrequency(int nToken, int nCorrection);

    public int[] GetObjectTypeRestrictions();
    public int GetAbstractTypeRestrictions();
    public int GetApplicationRestrictions();
    public int[] GetDocFolderRestrictions();
    public int[] GetAdminFolderRestrictions();
    public int[] GetCommunityRestrictions();
    public int[] GetPortletRestrictions();
    public int[] GetCollabProjectRestrictions();
    public boolean GetIncludeSubfolders();
    public String GetLanguageRestriction();
    public int GetSelectedTypeFilter();
    public String GetFolderNameForID(int nFolderID, boolean bAdminFolder);
    public String GetCommunityNameForID(int nCommunityID);
    public String GetPortletNameForID(int nPortletID);

    public boolean IsASTooComplexToSummarize();
    public int GetASNumPropertyConstraints();
    public String GetASConstraintProperty(int nIndex);
    public String GetASConstraintOperator(int nIndex);
    public String GetASConstraintValue(int nIndex);
    public boolean GetASTopLevelOperator();
    public boolean GetASPropertyClauseOperator();

    public XPHashtable GetReconstructionArgs(boolean bIncludeKey);
    public XPHashtable GetReconstructionArgs(String strKey, boolean bIncludeKey);
    public XPHashtable GetSearchAgainArgs(boolean bIncludePage);
    public SearchSettingCollection GetRemovableSettings();

    public boolean GetHasBeenSaved();
    public String GetSavedSearchName();
    public int GetSavedSearchErrorCode();
}
