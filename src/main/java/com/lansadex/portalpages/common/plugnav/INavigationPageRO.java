/*
 * Base navigation page type: an IMVCObject that also reports a name.
 */
package com.lansadex.portalpages.common.plugnav;

import com.lansadex.uiinfrastructure.activityspace.IMVCObject;

public interface INavigationPageRO extends IMVCObject{
	public String GetName();
} //end interface INavigationPageRO
