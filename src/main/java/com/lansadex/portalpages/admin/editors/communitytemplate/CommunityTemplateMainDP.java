/*
 * Renders the main settings page of the community template editor. The base page content comes
 * first, followed by a left navigation bar that holds the view registered under
 * PLUGIN_SELECT_PAGE_TEMPLATE. The owner's Init registers that view as a SelectPageTemplate view
 * over a SelectPTObject model. That view's JavaScript is appended to the base scripts, and the
 * label and sub-header text come from the portal admin message table.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommunityTemplateMainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "CommTempMain";

	public String	GetLeftNavString()
	{
		return m_asOwner.GetString(198, "ptmsgs_portaladminmsgs");
	}

	public String	GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection oReturn = new HTMLElementCollection();
		
		oReturn.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection oNav = new HTMLElementCollection();
		// The view is cast to EditorView to display it. If the plugin key were not registered,
		// this page would have nothing to show here.
		oNav.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(CommunityTemplateEditorAS.PLUGIN_SELECT_PAGE_TEMPLATE)).Display());
		oReturn.AddInnerHTMLElement(CreateLeftNavBar(oNav));
		return oReturn;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection oReturn = super.DisplayJavaScriptFromChild();
		// The script is taken from the same view placed in the nav bar, keeping its markup and
		// behaviour together.
		oReturn.AddInnerHTMLElement(m_asOwner.GetView(CommunityTemplateEditorAS.PLUGIN_SELECT_PAGE_TEMPLATE).DisplayJavascript());
		return oReturn;
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// Message 1677 supplies the sub-header text, rendered through the owner.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1677, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
}
