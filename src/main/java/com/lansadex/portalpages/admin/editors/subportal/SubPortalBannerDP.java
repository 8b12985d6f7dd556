/*
 * Header and footer page of the sub-portal editor. After the base page output it shows the
 * stylesheet view, then the header and footer selectors, separated by spacer tables, inside the
 * left navigation bar.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SubPortalBannerDP extends EditorDP {

	public String GetLeftNavString() {
		return m_asOwner.GetString(902, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1652, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	public final static String STR_MVC_CLASS_NAME = "SubPortalBanner"; 
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// Views are fetched by the names SubPortalAS.Init registered, and the header and footer
		// selectors by their storage names. A view of another type registered under one of these
		// names would make the EditorView cast throw ClassCastException.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SubPortalStylesheet")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(SubPortalAS.STR_MVC_STORAGE_NAME_SELECT_HEADER)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(SubPortalAS.STR_MVC_STORAGE_NAME_SELECT_FOOTER)).Display());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	// Adds the JavaScript of the views that this page puts directly on the page.
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The header script is added before the footer script, after the scripts that the base
		// class returns.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(SubPortalAS.STR_MVC_STORAGE_NAME_SELECT_HEADER).DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(SubPortalAS.STR_MVC_STORAGE_NAME_SELECT_FOOTER).DisplayJavascript());

		return myScripts;
	}
}
