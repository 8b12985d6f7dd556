package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Displays the HTML for the error information resulting from a request that cannot be handled
 * successfully by the gateway control.
 */
public class GatewayErrorDP extends LansadexDP
{
	static public String STR_MVC_CLASS_NAME = "GatewayError";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubtitleForBanner()
	{
		return "";
	}

	public String GetTitleForBanner()
	{
		return "";
	}

    public HTMLElement PageDisplay()
    {
        HTMLElement result = new HTMLElementCollection();
        result.AddInnerHTMLString("<B>" + m_asOwner.GetString(623,"ptmsgs_portalbrowsingmsgs") + "</B>\r\n" + 
                				  "<!-- GetTextBody call returned NULL. There was a problem accessing gateway content. -->");               
		return result;
    }
	
}
