/*
 * Display page for the unsubscribe result: it wraps the owner's CommunityUnsubscribe view in an
 * element collection under a localized banner title with no subtitle. An HTMLException from the
 * view is logged, and the collection comes back without the view's content.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class CommunityUnsubscribeDP extends LansadexDP
{

	private static OpenLogger log
	= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.CommunityUnsubscribeDP");

	/*
	 * The name of the MVC class.
	 */
	public static final String STR_MVC_CLASS_NAME = "CommunityUnsubscribe";	

	public String GetName()
	{
		// Same text as STR_MVC_CLASS_NAME, which also matches the view name used in PageDisplay.
		return "CommunityUnsubscribe";
	}

	public String GetSubtitleForBanner()
	{
		return "";
	}

	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(1920,"ptmsgs_portalbrowsingmsgs");

	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result=new HTMLElementCollection();

		try 
		{
		result.AddInnerHTMLElement(m_asOwner.GetView(CommunityUnsubscribeView.STR_MVC_CLASS_NAME).Display());
		}
		catch (HTMLException he)
	    {
	      log.Error(he,"Error displaying CommunityUnsubscribeView.");
	    }
	    return result;
	}
}
