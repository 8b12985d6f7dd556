/*
 * Renders a page whose only content is a head script. The script points the window that opened
 * this one at the PortletInvitationJoin display page of the owning activity space, then closes
 * this window. Init must run before Display, because Display builds the link from the owner stored
 * there.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * This redirection page redirects the opener window to the portlet invitation or join
 * page and closes its own window
 */

public class InvitationOpenerRedirectDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.portletpreview.InvitationOpenerRedirectDP");

	public static final String STR_MVC_CLASS_NAME = "InvitationOpenerRedirect";

	private AActivitySpace m_asOwner;

	public InvitationOpenerRedirectDP()
	{
	}

	public void Display(IWebData pageData)
	{
		// The target link is built from the owner space and names the PortletInvitationJoin
		// display page; GetURLAsString then supplies the text written into the script.
		ASURL asurl = new ASURL(m_asOwner);
		asurl.SetLinkGetCachedSpace(m_asOwner);
		asurl.SetDisplayPage("PortletInvitationJoin");
		
		HTMLPage page = new HTMLPage();
		HTMLHead head = new HTMLHead();
		
		
		HTMLScript script = new HTMLScript( "text/javascript" );
		try
		{

			// The opener is redirected first and this window closes itself afterwards, so both
			// steps come from the same inline script.
			script.AddInnerHTMLString( "window.opener.location='" + asurl.GetURLAsString() + "';\n");			
			script.AddInnerHTMLString( "self.close();\n");			
			head.AddInnerHTMLElement(script);
			
			page.SetHead(head);
		}
		catch (HTMLException he)
		{
			// If building the script fails, the error is logged and the page is still handed to
			// pageData, possibly without its head.
			log.Error(he, he.getMessage());			
		}

		pageData.SetData( page );
	}
	
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	public AActivitySpace GetOwner()
	{
		return m_asOwner;
	}

	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
	}
}
