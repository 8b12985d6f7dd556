// Stand-in for the platform's ADevicesDP_WML, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.devices;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

/**
 * A page for WML devices: the deck around the cards that PageDisplay() writes, sent as WML.
 */
public abstract class ADevicesDP_WML implements IDisplayPage
{
    public static final String CONTENT_TYPE = "text/vnd.wap.wml; charset=UTF-8";

    protected AActivitySpace m_asOwner = null;

    public abstract String GetName();

    public abstract String PageDisplay();

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Display(IWebData pageData)
    {
        String strCards = PageDisplay();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\">\n");
        sb.append("<wml>\n").append(null == strCards ? "" : strCards).append("\n</wml>\n");
        pageData.SetIsHTMLText(false);
        pageData.SetHeader("Content-Type", CONTENT_TYPE);
        pageData.SetData(sb.toString());
    }
}
