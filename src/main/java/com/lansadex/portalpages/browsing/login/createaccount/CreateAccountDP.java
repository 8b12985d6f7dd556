/*
 * Display page for the account-creation form. PageDisplay wraps the HTML of the registered
 * "CreateAccountView", and DisplayJavaScriptFromChild appends that view's script after the
 * parent's scripts. A failure in either is logged and the collection is still returned, so the
 * page renders without the view's part. The banner title comes from the message catalog, and the
 * subtitle is empty.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CreateAccountDP extends  LansadexDP 
{
	private static OpenLogger log=OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.login.createaccount.CreateAccountDP");
	public static final String STR_MVC_CLASS_NAME="CreateAccountDP";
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
		return m_asOwner.GetString(0,"ptmsgs_portalbrowsingmsgs");
	}
	
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection myCollection=new HTMLElementCollection();
		try
		{
			// The view is looked up by the name under which the owning activity space registered
			// it.
			myCollection.AddInnerHTMLElement(m_asOwner.GetView("CreateAccountView").Display());
		}
		catch(HTMLException he)
		{
			log.Error(he,"Error displaying page.");
		}
		return myCollection;
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// The parent's scripts come first, and the view's script is appended after them.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		try
		{
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("CreateAccountView").DisplayJavascript());
		}
		catch(HTMLException he)
		{
			log.Error(he,"Error displaying javascript.");
		}
		return myScripts;
	}
}
