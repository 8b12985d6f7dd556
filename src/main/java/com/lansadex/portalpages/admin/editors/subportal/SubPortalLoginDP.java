/*
 * Login settings page of the sub-portal editor. It shows the "SubPortalLoginSettings" view
 * followed by a spacer table in the left navigation bar, and it adds that view's script after the
 * base scripts.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SubPortalLoginDP extends EditorDP 
{
	public final static String STR_MVC_CLASS_NAME = "SubPortalLogin"; 
	public String GetLeftNavString() 
	{
		return m_asOwner.GetString(2803, "ptmsgs_portaladminmsgs");
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() 
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2807, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public HTMLElement PageDisplay() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// The view comes from SubPortalAS.Init, which registers it against the SubPortal model and
		// gives this page the CheckGuest validation function.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SubPortalLoginSettings")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}
	
			protected HTMLScriptCollection DisplayJavaScriptFromChild() {
				HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
				// Uses the same view name as PageDisplay, so the script and the markup come from
				// one view.
				myScripts.AddInnerHTMLElement(m_asOwner.GetView("SubPortalLoginSettings").DisplayJavascript());
				
				return myScripts;
			}
}
