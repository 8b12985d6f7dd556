/*
 * Builds the site map portlet preferences page. The markup puts the base editor page first, then a
 * left navigation bar holding the main preferences view and, only in the standard access style,
 * the sorted link list view. The script side always adds the main view's script and a new-window
 * script. It adds the link list and folder plug-in scripts only once the shared preferences model
 * has a folder ID. Views and the model are looked up by name on the owning activity space, so they
 * must already be registered there.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SiteMapPortletPrefsDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefs";

	public SiteMapPortletPrefsDP()
	{
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(570, "ptmsgs_portalcommonmsgs");
	}

	public String GetName()
	{
		return "SiteMapPortletPrefs";
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SiteMapPortletPrefs")).Display());
		if (m_asOwner.GetIsAccessStyleStandard())
			views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SiteMapPortletPrefsLinkListView")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = new HTMLScriptCollection();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SiteMapPortletPrefs").DisplayJavascript());
		SiteMapPortletPrefsModel prefsModel = (SiteMapPortletPrefsModel)m_asOwner.GetModel("SiteMapPortletPrefs");
		// A folder ID of 0 means no folder was opened or created, so the scripts that act on
		// folder links are left out.
		if (prefsModel.GetFolderID() != 0)
		{
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("SiteMapPortletPrefsLinkListView").DisplayJavascript());
			myScripts.AddInnerHTMLElement(m_asOwner.GetView("SiteMapFolderPlugInView").DisplayJavascript());
			myScripts.AddInnerHTMLElement(((SiteMapFolderPlugInView)m_asOwner.GetView("SiteMapFolderPlugInView")).DisplayDeleteJavascript());
		}
		HTMLScript script = new HTMLScript("text/javascript");
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
		myScripts.AddInnerHTMLElement(script);
		return myScripts;
	}
}
