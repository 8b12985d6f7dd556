// Stand-in for the platform's IWebData, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.web.XPCookie;

/**
 * The response a display page (or an HTTP control) fills: the data (an HTML element or page,
 * a String or bytes), status, headers and cookies.
 */
public interface IWebData
{
    public void SetData(Object data);

    public void SetStatus(int nStatus);

    public void SetHeader(String strName, String strValue);

    public void AddCookie(XPCookie cookie);

    public void SetIsHTMLText(boolean bIsHTML);

    public void SetContentLanguage(String strLanguage);

    public void SendRedirect(String strURL);
}
