/*
 * Write side of the gateway model, where gateway code records an error, returned content, the
 * requested URL and display settings; the display pages here read the "Gateway" model through
 * IGatewayModelRO.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.server.IPTContent;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IGatewayModel extends IModel
{
	void SetError(int nErrorCode, String strErrorMessage, String strErrorHTMLComment);
	void SetIPTContent(IPTContent ptcContent);
	/**
	 * strHeaders is raw header text in CRLF-terminated lines, as SetRedirectToLastHostedPage
	 * builds it.
	 */
	void SetReturnURIContent(int nStatus, String strHeaders, String strBody);

	void SetUserURL(String strUserURL);
	void SetControlCalled();

	void SetCommunityID(int nCommunityID);
	void SetUIMode(String strUIMode);
	void SetDisplayElement(HTMLElement element);
	void SetTitle(String strTitle);
	void SetSubtitle(String strSubtitle);
	void SetRefreshMode(int nRefreshMode);
	void SetFileName(String strFileName);
}
