/*
 * Renders the property map editor's main page. It shows the base editor output, then places the
 * view registered under the main page name inside a left navigation bar. It also adds that view's
 * scripts and a localized subheader.
 */
package com.lansadex.portalpages.admin.editors.propertymap;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class PropertyMapEditorMainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "PropertyMapEditorMain";
	public String GetLeftNavString() { return m_asOwner.GetString(704, "ptmsgs_portaladminmsgs"); }
	public String GetName() { return STR_MVC_CLASS_NAME; }

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// Base output is added first, so the navigation-wrapped view follows it in the page.
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView)(m_asOwner.GetView(PropertyMapEditorMainDP.STR_MVC_CLASS_NAME))).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException
	{
		// The view's script is appended after the scripts the base page produces.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(PropertyMapEditorMainDP.STR_MVC_CLASS_NAME).DisplayJavascript());
		return myScripts;
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// The subheader text comes from the owning editor's message catalog.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2649, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
}
