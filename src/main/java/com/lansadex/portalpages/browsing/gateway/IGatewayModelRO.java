/*
 * Read-only view of the gateway model: the display pages fetch it by the name "Gateway" and read
 * either the error details or the stored status, headers and binary body to build their responses.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IGatewayModelRO extends IModelRO
{
	byte[] GetBinaryBody();
	String GetContentType();
	String GetHeaders();
	String GetName();
	IPTSession GetSession();
	int GetStatus();
	Object[][] GetTextBody();
	boolean IsErrorPage();
	boolean IsReturnPage();
	boolean IsText();

	String GetUserURL();
	boolean WasControlCalled();

	int GetCommunityID();
	String GetUIMode();
	boolean IsDeviceUIMode();
	HTMLElement GetDisplayElement();
	String GetTitle();
	String GetSubtitle();
	int GetRefreshMode();

	int GetErrorCode();
	String GetErrorMessage();
	String GetErrorHTMLComment();
}
