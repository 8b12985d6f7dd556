package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Answers page-mode questions for the search results page from the model's page-mode string.
 * SearchResultAS shares one instance with the page display, the grouped results helper and three
 * views.
 */
public class SearchPageModeHelper
{
	private ISearchResultModelRO _model = null;
	private AActivitySpace _asOwner = null;
	
	public static final String BROWSE_MODE = "browse";
	public static final String EDIT_MODE = "edit";
	public static final String ADMIN_MODE = "admin";
	
	/**
	 * Initializes the helper; defaults the page mode to browse when none is set.
	 * @param model
	 * @param asOwner
	 */
	public void Init(SearchResultModel model, AActivitySpace asOwner)
	{
		_model = model;
		_asOwner = asOwner;
		
		// Writes the default into the model so the Is*Mode checks compare a non-null string. A
		// mode other than the three constants makes all three checks return false.
		if (null == _model.GetPageMode())
		{
			model.SetPageMode(BROWSE_MODE);
		}
	}

	public boolean IsBrowseMode()
	{
		return _model.GetPageMode().equals(BROWSE_MODE);
	}
	
	public boolean IsEditMode()
	{
		return _model.GetPageMode().equals(EDIT_MODE);
	}
	
	public boolean IsAdminMode()
	{
		return _model.GetPageMode().equals(ADMIN_MODE);
	}

	/**
	 * Whether or not the toolbar displays in the page.
	 * @return
	 */
	public boolean ShowToolbar()
	{
		// True for edit, admin and any unrecognized mode, since this only negates browse.
		return (!IsBrowseMode());
	}
	
	/**
	 * Whether or not links for each document display.
	 * @return
	 */
	public boolean GetMakeEditLinks()
	{
		return IsAdminMode();
	}
	
	/**
	 * Checks the rights needed for edit mode, depending on the selected type filter.
	 * @return
	 */
	public boolean UserHasEditModeAccess()
	{
		int selectedFilter = _model.GetSelectedTypeFilter();
		// Negative filter needs rights 30 and 33; filters 17 and 18 need only 33; any other
		// positive filter needs only 30. Filter 0 matches no branch and always returns false.
		if(		((selectedFilter < 0) && (UserHasAdminAccess(_asOwner)) && (UserHasEditDocumentAccess(_asOwner)))
			||	((selectedFilter == 18)&&UserHasEditDocumentAccess(_asOwner))
			||	((selectedFilter == 17) && UserHasEditDocumentAccess(_asOwner))
			||	((selectedFilter > 0)&&(selectedFilter!=18)&&(selectedFilter!=17)&&UserHasAdminAccess(_asOwner))
			)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @param asOwner
	 * @return
	 */
	public boolean UserHasAdminAccess(AActivitySpace asOwner)
	{
		IPTSession ptSession = (((IPTSession) asOwner.GetUserSession()));
		IPTSessionInfo ptSessionInfo = ptSession.GetSessionInfo();
		return ptSessionInfo.CheckForActivityRight(30);
	}

	/**
	 * @param asOwner
	 * @return
	 */
	public boolean UserHasEditDocumentAccess(AActivitySpace asOwner)
	{
		IPTSession ptSession = (((IPTSession) asOwner.GetUserSession()));
		IPTSessionInfo ptSessionInfo = ptSession.GetSessionInfo();
		return ptSessionInfo.CheckForActivityRight(33);
	}

	
	/**
	 * @param asOwner
	 * @return
	 */
	public static boolean UserHasEditModeAccess(AActivitySpace asOwner)
	{

		// Unlike the instance method, this ignores the type filter and always needs both rights 30
		// and 33.
		IPTSession ptSession = (((IPTSession) asOwner.GetUserSession()));
		IPTSessionInfo ptSessionInfo = ptSession.GetSessionInfo();
		return ptSessionInfo.CheckForActivityRight(30)&&ptSessionInfo.CheckForActivityRight(33);
	}
	
}
