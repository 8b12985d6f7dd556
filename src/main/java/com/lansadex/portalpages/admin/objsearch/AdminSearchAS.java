package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.portalpages.admin.objmgr.popups.ObjMgrDeleteWarningsDP;
import com.lansadex.portalpages.browsing.search.results.GroupedResultsViewHelper;
import com.lansadex.portalpages.browsing.search.results.SearchBannerView;
import com.lansadex.portalpages.browsing.search.results.SearchPageModeHelper;
import com.lansadex.portalpages.browsing.search.results.SearchSummaryView;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModel;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.web.PerfCounters;

/**
 * Activity space for the admin object search results page. It reuses the browse search views, with
 * the shared result model switched to admin page mode.
 */
public class AdminSearchAS extends LansadexAS
{

	public static final String STR_MVC_CLASS_NAME = "AdminObjSearch";

	public AdminSearchAS()
	{
	}

	public Object Create()
	{
		return new AdminSearchAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

    /**
     * Access is denied outright unless the configuration marks this as an admin site. After the
     * base check passes, the answer rests on activity right 30 of the session.
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
    	if (PTConfigHelper.GetConfigVariableAsInt("Administration", "IsAdminSite", "value", this) != 1)
    		return false;
    	
    	if (!super.CheckBasicAccess(strPage, strControl, bSameSpace))
    		return false;
    	return ((IPTSession) GetUserSession()).GetSessionInfo().CheckForActivityRight(30);
    }

	public void Init()
	{
		super.Init();

		// Need to register search classes so that search paths are handled correctly
		IntegratedSearchAS.RegisterSearchClasses(this);

		// Increment the performance counter
		PerfCounters.INSTANCE.IncrementCounter(17);

		// Get the search result model and put it in admin mode
		IModel model = GetModel("SearchResult");
		((ISearchResultModel)model).SetPageMode("admin");

		// Register SearchPageModeHelper so that SearchDP can be reused for Admin Search page
		SearchPageModeHelper pageMode = new SearchPageModeHelper();
		// The page mode helper is created before the views are registered, because the grouped
		// results, summary and banner views below are all wired to it.
		pageMode.Init((SearchResultModel)model, this);
		((ISearchResultModel)model).SetPageMode("admin");

		// Register the advanced search and save search controls
		RegisterControl("advancedstart", model);
		RegisterControl("savesearch", model);

		// Register the results page
		RegisterPage(new AdminSearchDP());

		// Results views from Browse aspace are also re-used for this page.
		RegisterView("AdminFollowupSearchView", model);
		RegisterView("SearchBannerView", model);
		RegisterView("OrganizationView", model);
		RegisterView("SearchSummary", model);
		RegisterView("GroupedResultsView", model);
		RegisterView("SearchFooterView", model);

		// Set up the GroupedResultsView helper and the page mode helpers
		GroupedResultsView grv = (GroupedResultsView)GetView("GroupedResultsView");
		GroupedResultsViewHelper grvHelper = new GroupedResultsViewHelper(pageMode);
		grv.SetHelper(grvHelper);
		((SearchSummaryView)GetView("SearchSummary")).SetPageModeHelper(pageMode);
		((SearchBannerView)GetView("SearchBannerView")).SetPageModeHelper(pageMode);

		// Warn user on Delete Portal Object(s)
		RegisterPage(new ObjMgrDeleteWarningsDP());

		// Register 'Admin search' model
		RegisterModel("AdminSearch");
		// The admin model wraps the same search result model, so the toolbar, delete warnings and
		// repost controls work on the results shown on this page.
		IModel myModel = (AdminSearchModel)GetModel("AdminSearch");
		((IAdminSearchModelRO)myModel).SetSearchModel((ISearchResultModelRO)model);
		RegisterView("AdminSearchToolbar", myModel);

		RegisterView("ObjMgrDeleteWarnings", myModel);
		RegisterControl("AdminSearchRepost", myModel);
		RegisterControl("CheckDelete", myModel);

		SetHelpTopic("PT_AdministrativeObjectSearchResults");
	}
}
