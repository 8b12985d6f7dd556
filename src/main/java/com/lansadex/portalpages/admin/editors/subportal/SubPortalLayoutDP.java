/*
 * Layout page of the sub-portal editor. It shows only the "SubPortalLayout" view inside the left
 * navigation bar after the base page output, and it adds that view's script to the base scripts.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SubPortalLayoutDP extends EditorDP 
{
	public final static String STR_MVC_CLASS_NAME = "SubPortalLayout";
	
	public String GetLeftNavString() 
	{
		return m_asOwner.GetString(3201, "ptmsgs_portaladminmsgs");
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() 
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3202, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
	
	public HTMLElement PageDisplay() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// No spacer table follows this single view. A view of another type registered under this
		// name would make the EditorView cast fail.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SubPortalLayout")).Display());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}
	
			protected HTMLScriptCollection DisplayJavaScriptFromChild() {
				HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
				// This view name must match the one used in PageDisplay and registered in
				// SubPortalAS.Init.
				myScripts.AddInnerHTMLElement(m_asOwner.GetView("SubPortalLayout").DisplayJavascript());
				
				return myScripts;
			}

	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

}
