/*
 * Control half of the site map portlet. It runs no secured action, since
 * CheckActionSecurityAndExecute returns null, and on repost it hands the first posted value of
 * this portlet's text field to the model.
 */
package com.lansadex.portalpages.portlets.sitemap;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class SiteMapPortletControl extends IntrinsicPortletControl {
    public static final String STR_MVC_CLASS_NAME = "SiteMapPortlet";
	
	public Redirect CheckActionSecurityAndExecute(XPHashtable _htActionData) {
		return null;
	}

	public Object Create() {
		return new SiteMapPortletControl();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * Passes the posted value to the model.
	 */
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
		SiteMapPortletModel myModel = (SiteMapPortletModel) m_model;

		// First, get the value and set the model for it.
		String sDataKey = "in_tx_Value" + myModel.GetPortletID();
		// The key carries the portlet ID so several portlets on one page stay apart, e.g. portlet
		// 42 reads in_tx_Value42. A missing or empty array leaves the model unchanged.
		String[] aDataValues = (String[])_htFormData.GetElement(sDataKey);
		if (null != aDataValues && 0 != aDataValues.length) {
			myModel.SetData(aDataValues[0]);
		}

	}
}
