/*
 * Form display piece for creating a web link in the site map folder plug-in. It supplies a
 * localized title, and takes both the page body and its scripts from the owner's view registered
 * as "SiteMapCreateWebLinkView", so the markup and the JavaScript always come from the same view.
 */
package com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

//**************************************************************************************************
public class SiteMapCreateWebLinkDP extends AFormDP
{
	//----------------------------------------------------------------------------------------------
	public static final String STR_MVC_CLASS_NAME = "SiteMapCreateWebLinkDP";
	//----------------------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------------------
	public String GetFormTitle()
	{
		// The title is a message that the owner looks up by number in the named catalog, so
		// changing the text means changing that catalog entry, not this code.
		return m_asOwner.GetString(1489, "ptmsgs_portalbrowsingmsgs");
	}

	//----------------------------------------------------------------------------------------------
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	//----------------------------------------------------------------------------------------------
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The view's output is wrapped in a new collection, which matches the HTMLElement return
		// type the form expects.
		result.AddInnerHTMLElement(m_asOwner.GetView("SiteMapCreateWebLinkView").Display());
		return result;
	}

	//----------------------------------------------------------------------------------------------
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// The parent's scripts are gathered first and the view's script is appended to that same
		// collection, so the base form scripts come before the view's.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SiteMapCreateWebLinkView").DisplayJavascript());
		return myScripts;
	}

	//**************************************************************************************************
}
