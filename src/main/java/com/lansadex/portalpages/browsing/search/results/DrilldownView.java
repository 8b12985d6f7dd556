/*
 * Search result view registered under the name DrilldownView. It renders its search view by
 * passing its model and owner to ReorganizationViewHelper's simple drilldown display and returning
 * the resulting HTML element.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.portaluiinfrastructure.search.ReorganizationViewHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class DrilldownView extends com.lansadex.portalpages.browsing.search.results.SearchResultView
{
	public final static String STR_MVC_CLASS_NAME = "DrilldownView";

	public Object Create()
	{
		return new DrilldownView();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public HTMLElement DisplaySearchView()
	{
		return ReorganizationViewHelper.DisplaySimpleDrilldownView(_model, m_asOwner);
	}
}
