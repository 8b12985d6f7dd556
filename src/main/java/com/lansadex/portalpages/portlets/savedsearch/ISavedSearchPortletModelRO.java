/*
 * Read-only contract for a saved search portlet model. It exposes the stored search settings and
 * response, the subscription state and parametric filtering. It also exposes the totals, sort
 * order, paging and date-picker managers that a view needs in order to render results without
 * changing them.
 */
package com.lansadex.portalpages.portlets.savedsearch;

import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;

public interface ISavedSearchPortletModelRO extends IIntrinsicPortletModelRO 
{
    public Object[] GetSearchSettings();
    public String GetPortletName();
    public IPTSearchResponse GetSearchResponseObject();    
    public boolean IsSubscriptionEnabled();
    public boolean IsUserSubscribed();
    
    /**
     * The one member here that builds something: it turns the saved search into a Redirect, used
     * by the control when the user asks for the full results page.
     */
    public com.lansadex.uiinfrastructure.activityspace.Redirect ConvertSearchToQueryString();

    public FilterIterator GetParametericFilterIterator();
    public boolean IsParameterized();
    public boolean HasParametericResults();
    public IPTSearchResponse GetFollowupResponse();
    public int GetTotalMatches();
    public PageMgr GetPageMgr();
    public JSDateTimePickerMgr GetDatePickerMgr();
    /**
     * Property information is returned as rows of objects, each row describing one returned
     * property.
     */
    public Object[][] GetReturnedPropertyInfo();
    public String GetSortOrder();
    public boolean IsPaginationEnabled();
}
