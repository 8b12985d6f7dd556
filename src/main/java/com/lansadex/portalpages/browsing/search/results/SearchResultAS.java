package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.portalpages.admin.objmgr.popups.ObjMgrDeleteWarningsDP;
import com.lansadex.portalpages.admin.objsearch.AdminSearchModel;
import com.lansadex.portalpages.admin.objsearch.IAdminSearchModelRO;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleSheetLink;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Portal Page AS.  Handles the Search Results page.
 */
public class SearchResultAS extends LansadexAS
{

	/** The name of the search results mvc class.  */
	public static final String STR_MVC_CLASS_NAME = "SearchResult";

	public Object Create()
	{
		return new SearchResultAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Order matters: the page-mode helper defaults the model's mode before controls and views use
	 * it, and each GetView below needs its RegisterView to come first.
	 */
	public void Init() 
	{
		super.Init();
		IntegratedSearchAS.RegisterSearchClasses(this);
		
		/**
		 * search result model
		 */
		IModel model = GetModel("SearchResult");
		// One helper instance is handed to the page display, the grouped results helper and three
		// views, so they all read the same mode.
		SearchPageModeHelper pageMode = new SearchPageModeHelper();
		pageMode.Init((SearchResultModel)model, this);

		RegisterModel("SearchLogHelper");

		/**
		 * search result controls
		 */
		RegisterControl("bannerstart", model);
		RegisterControl("advancedstart", model);
		RegisterControl("savesearch", model);
		RegisterControl("swr", model);

		/**
		 * page display
		 */
		SearchResultDP dp = new SearchResultDP();
		RegisterPage(dp);
		// PageDisplay dereferences the helper without a null check, so it must be set before the
		// page renders.
		dp.SetPageModeHelper(pageMode);
		
		/**
		 * views
		 */
		RegisterView("FollowupSearch", model);
		RegisterView("SearchBannerView", model);
		RegisterView("OrganizationView", model);
		RegisterView("DrilldownView", model);
		RegisterView("SearchSummary", model);
		RegisterView("GroupedResultsView", model);
		RegisterView("SearchFooterView", model);

		/**
 		 * admin search support
		 */
		RegisterPage(new ObjMgrDeleteWarningsDP());
		RegisterControl("BrowseEditMode", model);

		// Admin Search model
		RegisterModel("AdminSearch");
		// The admin search model is pointed at the search result model, so its toolbar and delete
		// controls act on the same results.
		IModel myModel = (AdminSearchModel)GetModel("AdminSearch");
		((IAdminSearchModelRO)myModel).SetSearchModel((ISearchResultModelRO)model);
		
		// Admin Search views
		RegisterView("AdminSearchToolbar", myModel);
		RegisterView("ObjMgrDeleteWarnings", myModel);

		// Admin Search controls
		RegisterControl("AdminSearchRepost", myModel);
		RegisterControl("CheckDelete", myModel);

		// Grouped results helper depends on the access style
		GroupedResultsView grv = (GroupedResultsView)GetView("GroupedResultsView");
		
		// Any non-standard access style gets the 508 helper.
		if (GetAccessStyle() == AccessStyles.STANDARD)
		{
			grv.SetHelper(new GroupedResultsViewHelper(pageMode));
		}
		else
		{
			grv.SetHelper(new GroupedResults508ViewHelper(pageMode));
		}
		((FollowupSearchView)GetView("FollowupSearch")).SetPageModeHelper(pageMode);
		((SearchSummaryView)GetView("SearchSummary")).SetPageModeHelper(pageMode);
		((SearchBannerView)GetView("SearchBannerView")).SetPageModeHelper(pageMode);

		/**
		 * Save search pages, views and controls
		 */
		RegisterPage(new SaveSearchPopupDP());
		RegisterPage(new SaveSearch508DP());
		RegisterView("SaveSearch", model);
		RegisterView("SaveSearch508", model);
		

		
		/**
		 * help topics
		 */
		SetHelpTopic("PT_SearchResults");
	}


	/**
	 * Returns any stylesheet links needed on this page by this pages modules.
	 * 
	 * @return <b>HTMLElementCollection</b> containing the stylesheet HTMLLink(s) for this page
	 */
	public HTMLElementCollection GetStyleSheetLinks() 
	{
			//get language from personal settings
			String settingLanguage = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this);
			
			//if there is only one community, return the stylesheet of that community
			//otherwise return the default portal stylesheet
			SearchResultModel _model = (SearchResultModel)GetModel("SearchResult");
			
			//if Model has not been initialized yet return default anyway.
			if (null == _model || ( null != _model && !_model.IsInitialized()))
			{
				// Before a search has run the model may be missing or uninitialized, so the portal
				// default stylesheet is used.
				return super.GetStyleSheetLinks();			
			}
			
			int[] nCommunityIDs = _model.GetCommunityRestrictions();
			HTMLElementCollection pCollection = null;

			// True only for exactly one community restriction. With {12}, community 12's
			// stylesheet is used; an empty or null array, or {12, 40}, falls back to the default.
			if (nCommunityIDs != null && nCommunityIDs.length != 0 && nCommunityIDs.length <= 1)
			{
				int nHeaderID = _model.GetHeaderID(nCommunityIDs[0]);
				String strStyleSheet = "";
				
				// Only a positive header ID has a stylesheet; otherwise the string stays empty and
				// the default is used.
				if(nHeaderID > 0)
				{
					//there is at least one style sheet, get it
					strStyleSheet = _model.GetStyleSheet(nCommunityIDs[0]);
				}
				
				//add stylesheet link
				if (!"".equals(strStyleSheet) && null != strStyleSheet)
				{
					if (GetIsAccessStyleNonStandard())
					{
						// Non-standard access styles use the prefixed variant, e.g. "x.css"
						// becomes "d_x.css".
						strStyleSheet = "d_" + strStyleSheet;
					}
					
					PTStyleSheetLink ptStyleSheetLink = new PTStyleSheetLink(
						strStyleSheet, settingLanguage);
						
					pCollection = new HTMLElementCollection();
					
					// If building the link throws, the default stylesheet links are returned
					// instead.
					try
					{
						pCollection.AddInnerHTMLElement(
							ptStyleSheetLink.GetLinkAsHTMLElement(
							ConfigHelper.GetStyleSheetsBaseURL(this)));
					}
					catch (HTMLException e)
					{
						pCollection = super.GetStyleSheetLinks();
					}
					catch (Exception e)
					{
						pCollection = super.GetStyleSheetLinks();
					}
				}
				else
				{
					//catches null strStyleSheet value
					pCollection = super.GetStyleSheetLinks();
				}
			}
			else
			{
				pCollection = super.GetStyleSheetLinks();
			}
		
			return pCollection;
	}
}
