/*
 * Builds the portlet list page of an editor, with a left navigation label and a subheader taken
 * from localized strings, and places the view registered on the owner as SelectPortletsEditor
 * inside the left nav bar.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class PortletListDP extends EditorDP {
	public static final String STR_MVC_CLASS_NAME = "PortletListDP";
	
	public String GetLeftNavString() {
		return m_asOwner.GetString(3022, "ptmsgs_portaladminmsgs");
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3153, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	
	/*
	 * Creates the portlet list page
	 */
	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		// The base page output comes first, then the nav bar that wraps the editor view.
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectPortletsEditor")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild(){
		HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild();
		// Adds that same registered view's script, so its markup and its JavaScript come from one
		// view; GetView must return an EditorView or the cast fails.
		scripts.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SelectPortletsEditor")).DisplayJavascript());
		return scripts;
	}	
}
