/*
 * Shows gateway text content inside the regular portal page frame. Display copies the model's
 * headers onto the response, runs the inherited display, and then applies the model's status.
 * PageDisplay supplies the gateway markup and records the user URL in the subsession, while the
 * banner methods take the title and subtitle from the model.
 */
package com.lansadex.portalpages.browsing.gateway;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class GatewayHostedDP  extends LansadexDP
{
	static public String STR_MVC_CLASS_NAME = "GatewayHosted";

    public void Display(IWebData webData)
    {
		IGatewayModelRO gwModel = (IGatewayModelRO) m_asOwner.GetModel(GatewayAS.STR_MVC_CLASS_NAME);

        // add all the headers now.
        String strRawHeaders = gwModel.GetHeaders();
        GatewayUtils.AddHeadersToResponse(strRawHeaders, webData);

	    // invoke the regular display mechanism.
	    super.Display(webData);
	    
    	// The status is applied only after the inherited display has run.
    	webData.SetStatus(gwModel.GetStatus());
    }

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubtitleForBanner()
	{
		IGatewayModelRO gwModel = (IGatewayModelRO) m_asOwner.GetModel(GatewayAS.STR_MVC_CLASS_NAME);
	    String strSubtitle = gwModel.GetSubtitle();
	    // A missing subtitle becomes an empty string, so the banner never receives null here.
	    if (strSubtitle == null) strSubtitle = "";
	    return strSubtitle;
	}

	public String GetTitleForBanner()
	{
		IGatewayModelRO gwModel = (IGatewayModelRO) m_asOwner.GetModel(GatewayAS.STR_MVC_CLASS_NAME);
	    String strTitle = gwModel.GetTitle();
	    // An empty or missing model title falls back to the value of the CSP-Title-Bar response
	    // header.
	    if( strTitle == null || strTitle.length() < 1){
		    String strHeaders = gwModel.GetHeaders( );
		    strTitle = HttpUtils.GetHeaderValue( strHeaders, "CSP-Title-Bar" );
	    }
	    return strTitle;
	}
	

    public HTMLElement PageDisplay()
    {
    	GatewayModel gwModel = (GatewayModel) m_asOwner.GetModel(GatewayAS.STR_MVC_CLASS_NAME);

        HTMLElement result = new HTMLElementCollection();
        
        HTMLElement resultHTML = gwModel.GetDisplayElement();
        String strHTML = null;
        if (resultHTML != null)
        	strHTML = resultHTML.GetDisplayString();
        
        // This is the same counter index that GatewayBinaryDP increments, so hosted and binary
        // renders are counted together.
        PerfCounters.INSTANCE.IncrementCounter(1);
        
        // A null string covers both a missing display element and one that rendered to null.
        // Either case shows the localized message 623 instead of content.
        if (null != strHTML)
        {
            result.AddInnerHTMLString(strHTML);
        }
        else
        {
            // GetTextBody call returned NULL. There was a problem accessing the content.
            result.AddInnerHTMLString("<B>" + m_asOwner.GetString(623,"ptmsgs_portalbrowsingmsgs") + "</B>\r\n" + 
            						  "<!-- GetTextBody call returned NULL. There was a problem accessing gateway content. -->");               
 
        }

        // The user URL defaults to an empty string in GatewayModel, so this attribute is written
        // on every render unless SetUserURL was given null.
        if (gwModel.GetUserURL() != null)
        {
            m_asOwner.GetSubSession().SetAttribute("LastVisitedHostGatewayPage", gwModel.GetUserURL());
        }

       return result;
    }
	
}
