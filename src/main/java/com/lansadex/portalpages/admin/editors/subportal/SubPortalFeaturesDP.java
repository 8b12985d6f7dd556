/*
 * Main settings page of the sub-portal editor. After the base page output it places the folder
 * selector view, a spacer and the features view inside the left navigation bar, and it adds both
 * views' scripts.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SubPortalFeaturesDP extends EditorDP {

	public String GetLeftNavString() {
		return m_asOwner.GetString(903, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1651, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	public final static String STR_MVC_CLASS_NAME = "SubPortalFeatures"; 
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// The folder selector is found by the folder storage name, under which SubPortalAS.Init
		// registers SelectAdminFolderView, and it is shown above the features view.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(SubPortalAS.STR_MVC_STORAGE_NAME_SELECT_FOLDER)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SubPortalFeatures")).Display());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	// Adds the JavaScript of the views that this page puts directly on the page.
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Scripts are added features first, then folder, which is the reverse of the display
		// order.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SubPortalFeatures").DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(SubPortalAS.STR_MVC_STORAGE_NAME_SELECT_FOLDER).DisplayJavascript());
		
		return myScripts;
	}
}
