/*
 * Navigation options page of the sub-portal editor. It shows the sub-portal navigation view and,
 * below a spacer, the site-map folder plug-in view. It also adds an external window script plus
 * the plug-in's own script and its delete script.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SubPortalNavDP extends EditorDP {

	public String GetLeftNavString() {
		return m_asOwner.GetString(938, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1653, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	
	public final static String STR_MVC_CLASS_NAME = "SubPortalNavigation"; 
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SubPortalNavigation")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		// This plug-in view is tied to the SiteMapFolderPlugInModel that SubPortalAS.Init
		// registers, not to the SubPortal model used by the navigation view above it.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SiteMapFolderPlugInView")).Display());
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	// Adds the JavaScript of the views that this page puts directly on the page.
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		HTMLScript script = new HTMLScript("text/javascript");
		// The file name is appended directly to the configured script URL, so that URL has to end
		// with a path separator; a base of .../js/ gives .../js/opennewwindow.js.
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
		myScripts.AddInnerHTMLElement(script);
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SiteMapFolderPlugInView").DisplayJavascript());
		// The delete script needs the concrete SiteMapFolderPlugInView type, so the same view is
		// fetched again and cast. A different view type under this name would throw
		// ClassCastException.
		myScripts.AddInnerHTMLElement(((SiteMapFolderPlugInView)m_asOwner.GetView("SiteMapFolderPlugInView")).DisplayDeleteJavascript());

		return myScripts;
	}
}
