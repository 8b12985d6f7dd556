/*
 * Display page for the Ajax activity space. Display writes the AjaxView's response text straight
 * into the page data instead of rendering HTML. Init must set the owner first, because Display
 * looks the view up through it.
 */
package com.lansadex.portalpages.ajax;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

/**
 * Display logic for AJAX content
 *
 */
public class AjaxDP implements IDisplayPage {
	public static final String STR_MVC_CLASS_NAME = "AjaxDP";
	protected AActivitySpace m_asOwner;

	public void Display(IWebData pageData) {
		pageData.SetData(((AjaxView)m_asOwner.GetView(AjaxView.STR_MVC_CLASS_NAME)).DisplayResponse());
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
	}
}
