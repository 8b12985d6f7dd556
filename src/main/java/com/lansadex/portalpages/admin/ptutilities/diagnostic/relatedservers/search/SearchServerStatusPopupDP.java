/*
 * Provides a popup page with a localized admin title. Both its body and its script come from the
 * view that the owning activity space has registered under SearchServerStatusView's name, so that
 * view must be registered there first.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.search;

import com.lansadex.uiinfrastructure.form.SimplePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchServerStatusPopupDP extends SimplePopUpDP
{
	// Name of this object.
	public static final String STR_MVC_CLASS_NAME = "SearchStatusPopUp";

	// title
	public String GetTitle()
	{
		return m_asOwner.GetString(3099, "ptmsgs_portaladminmsgs");
	}

	// Display the page
	protected HTMLElement PageDisplay()
	{
		// Failures while building the view's markup reach this page as an XPException carrying a
		// localized message.
		return m_asOwner.GetView(SearchServerStatusView.STR_MVC_CLASS_NAME).Display();
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild() 
	{
		HTMLScriptCollection result = new HTMLScriptCollection() ;		
		result.AddInnerHTMLElement(m_asOwner.GetView(SearchServerStatusView.STR_MVC_CLASS_NAME).DisplayJavascript());
		return result;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
