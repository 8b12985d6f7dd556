/*
 * Adds the current page's id and name to the navigation page name.
 */
package com.lansadex.portalpages.common.plugnav;

public interface IMyPageNavPageRO extends INavigationPageRO{
	public String GetName();
	public int GetCurPageID();
	public String GetCurPageName();
} //end interface IMyPageNavPageRO
