package com.lansadex.portalpages.devices.login.common;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Implemented by LoginDevicesModel. The control also casts to that class to set the redirect.
 */
public interface ILoginDevicesModelRO extends IModelRO
{
	/** return an array of authsrcs, three fields per entry. */
	String[][] GetAuthSources();
	/**
	 * @return true if the portal settings enable numeric login on devices.
	 */
	boolean GetIsNumericLogin();
	/**
	 * Get next Redirect to be used.
	 * @return the redirect, or null if none specified.
	 */
	Redirect GetRedirect();
}
