/*
 * Handles posted form actions for a saved search portlet and applies them to its
 * SavedSearchPortletModel. Each action code is made unique per portlet by joining it with the
 * portlet ID, and form fields are read under names suffixed with that same ID. As a result, only
 * the portlet that rendered a form reacts to its post. A post to the control either produces a
 * redirect to the full results page or updates the model's subscription, parametric filter, sort
 * order or page.
 */
package com.lansadex.portalpages.portlets.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class SavedSearchPortletControl  extends IntrinsicPortletControl
{
	public static final String STR_MVC_CLASS_NAME = "SavedSearchPortlet";
	
    /**
     * These base codes are never compared directly; they are first passed through GetUniqueAction.
     */
    public static final int POSTTOSELF_ACTION_SUBSCRIBE = 33;   //User has chosen to subscribe
    public static final int POSTTOSELF_ACTION_UNSUBSCRIBE = 34;   //User has chosen to unsubscribe
    public static final int POSTTOSELF_ACTION_MORE_LINK = 35;
    public static final int POSTTOSELF_ACTION_CHANGE_SUBSCRIPTION = 36;
    public static final int POSTTOSELF_ACTION_PARAMETRIC_SEARCH = 37;
    public static final int POSTTOSELF_ACTION_CLEAR_PARAMETRIC_SEARCH = 38;
    public static final int POSTTOSELF_ACTION_SORT = 39;
    public static final int POSTTOSELF_ACTION_PAGINATE = 40;
    
    public Redirect CheckActionSecurityAndExecute(XPHashtable _htFormData)
    {
        com.lansadex.uiinfrastructure.activityspace.Redirect r = null;

        SavedSearchPortletModel myModel = (SavedSearchPortletModel) m_model;
        // Form fields are keyed by name plus portlet ID, for example "in_hi_resultPage7" for
        // portlet 7; each value is an array of strings, and only the first entry is read.
        String sDataKey = "in_hi_resultPage"+myModel.GetPortletID();
        Object oData = _htFormData.GetElement(sDataKey);
        String[] aDataValues = (String[])oData;
        if (null != aDataValues && 0 != aDataValues.length)
        {
            int iVal = XPConvert.ToInteger(aDataValues[0]);
            // Any value other than 1, and a missing or empty field, leaves r null, so no redirect
            // happens.
            if (1 == iVal) /* Assume that if we have been passed the hidden ResultPage field, people want to show the expository page */
            {
                r = ((SavedSearchPortletModel) m_model).ConvertSearchToQueryString();
            }
        }
        return r;
    }
    
	public Object Create(){ return new  SavedSearchPortletControl();}

    public String GetName(){ return STR_MVC_CLASS_NAME;}

    public void PerformRepostAction(int _nAction, XPHashtable _htFormData) 
    {
	    SavedSearchPortletModel myModel = (SavedSearchPortletModel) m_model;
        // The branches are tested in turn and each one returns after handling its action, so at
        // most one of them runs per post.
        if (_nAction == GetUniqueAction(POSTTOSELF_ACTION_CHANGE_SUBSCRIPTION))
        {
            String sDataKey = "in_hi_mailID"+myModel.GetPortletID();
            Object oData = _htFormData.GetElement(sDataKey);
            String[] aDataValues = (String[])oData;
            if (null != aDataValues && 0 != aDataValues.length)
            {
                int subscribe = XPConvert.ToInteger(aDataValues[0]);
                // Only the subscribe (33) and unsubscribe (34) codes are passed to SetSubscribe;
                // any other posted value is silently ignored because the switch has no default.
                switch (subscribe)
                {
                    case POSTTOSELF_ACTION_SUBSCRIBE:
                    case POSTTOSELF_ACTION_UNSUBSCRIBE:
                        myModel.SetSubscribe(subscribe);
                }
            }
            return;
        }
        if (_nAction == GetUniqueAction(POSTTOSELF_ACTION_PARAMETRIC_SEARCH))
        {
            // Earlier parametric results are cleared before the new filter is read from the form,
            // so results from the previous filter are not kept.
            myModel.ClearParametericResults();
            myModel.SetParametericFilter(_htFormData);
            return;
        }
        
        if (_nAction == GetUniqueAction(POSTTOSELF_ACTION_CLEAR_PARAMETRIC_SEARCH))
        {
            myModel.ClearParametericResults();
            return;
        }
        
        if (_nAction == GetUniqueAction(POSTTOSELF_ACTION_SORT))
        {
            String sDataKey = "in_hi_sortID"+myModel.GetPortletID();
            Object oData = _htFormData.GetElement(sDataKey);
            String[] aDataValues = (String[])oData;
            if (null != aDataValues && 0 != aDataValues.length)
            {
                int sortid = XPConvert.ToInteger(aDataValues[0]);
                myModel.SetSortOrder(sortid);
            }
            return;
        }
        
        if (_nAction == GetUniqueAction(POSTTOSELF_ACTION_PAGINATE))
        {
            
            // A missing page-size or first-item field falls back to 0, and GoToPage is still
            // called with those values and null for its other two arguments.
            String sDataKey = "in_hi_num"+myModel.GetPortletID();
            Object oData = _htFormData.GetElement(sDataKey);
            String[] aDataValues = (String[])oData;
            int num=0;
            if (null != aDataValues && 0 != aDataValues.length)
            {
                num = XPConvert.ToInteger(aDataValues[0]);
            }
            
            sDataKey = "in_hi_first"+myModel.GetPortletID();
            oData = _htFormData.GetElement(sDataKey);
            aDataValues = (String[])oData;
            int first=0;
            if (null != aDataValues && 0 != aDataValues.length)
            {
                first = XPConvert.ToInteger(aDataValues[0]);
            }
            myModel.GoToPage(null, first, num, null);
        }
	    
    }

    /**
     * Utility routine to uniqify a posttoself action with the portlet id
     * Most posttoself actions (control actions for a model), must have the model ID in them so they
     * properly forward to the sending portlet and not every portlet that uses an action of that value.
     * @param _nPostToSelfAction
     */
    private int GetUniqueAction(int _nPostToSelfAction)
    {
        // The action and the portlet ID are joined as decimal text and parsed back to an int; for
        // example, action 37 on portlet 205 becomes "37205", giving 37205.
        return (XPConvert.ToInteger(XPConvert.ToString(_nPostToSelfAction) + XPConvert.ToString(((SavedSearchPortletModel) m_model).GetPortletID())));
    }
}
