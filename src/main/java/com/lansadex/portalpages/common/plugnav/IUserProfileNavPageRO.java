/*
 * Adds nothing beyond redeclaring the navigation page name query.
 */
package com.lansadex.portalpages.common.plugnav;

public interface IUserProfileNavPageRO extends INavigationPageRO{
	public String GetName();
} //end interface IUserProfileNavPageRO
