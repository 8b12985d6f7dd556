// Stand-in for the platform's IGroupedResultsViewHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Draws the parts of a GroupedResultsView: the collection element that holds everything, a header
 * and footer, each group's header and footer (or, ungrouped, one header and footer), and each result.
 * Any part may be null.
 */
public interface IGroupedResultsViewHelper
{
    public void Init(AActivitySpace owner, ISearchResultModelRO model, GroupedResultsView view);
    public void InitDisplayResults();
    public String formatPath(String path);
    public HTMLScript DisplayJavascript();
    public HTMLElement DisplayCollection();
    public HTMLElement DisplayHeader();
    public HTMLElement DisplayFooter();
    public HTMLElement DisplayHeaderIfUngrouped();
    public HTMLElement DisplayFooterIfUngrouped();
    public HTMLElement DisplayGroupHeader(int groupNum);
    public HTMLElement DisplayGroupFooter(int groupNum);
    public HTMLElement DisplaySingleResult(int resultNum, boolean oddRow, int groupNum);
}
