/*
 * Read-only view giving display pages just the document URL.
 */
package com.lansadex.portalpages.browsing.directory.opendoc;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IOpenDocModelRO extends IModelRO
{
	String GetOpenDocURL();
}
