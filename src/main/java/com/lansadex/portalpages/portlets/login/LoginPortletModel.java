/*
 * Intrinsic login portlet model that holds no clearable data and reports no control class, so the
 * login portlet works with just this model and its view.
 */
package com.lansadex.portalpages.portlets.login;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;

public class LoginPortletModel extends IntrinsicPortletModel 
{
	public static final String STR_MVC_CLASS_NAME = "LoginPortlet";
	
	public Object Create() { return new LoginPortletModel(); }
	/**
	 * Returning null means there is no temporary data object to reset between requests.
	 */
	public Object GetNewTempData() { return null; }	//model don't support "clearing"

	
    public String GetName() 
    { 
		return STR_MVC_CLASS_NAME; 
	} 
	
	public boolean ControlExists() { return false; }
}
