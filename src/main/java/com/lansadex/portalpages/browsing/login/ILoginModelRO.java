/*
 * Read-only view of the login model: access style, auth-source display settings and the model's
 * name.
 */
package com.lansadex.portalpages.browsing.login;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface ILoginModelRO extends IModelRO {
	int GetAccessStyle();
	boolean GetShowAuthSources();
	int GetAllowDefaultAuthSourceMode();
	String GetName();
}
