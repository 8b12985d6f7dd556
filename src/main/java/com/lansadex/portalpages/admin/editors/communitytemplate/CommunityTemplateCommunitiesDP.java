/*
 * Renders a community template editor page. The base page content comes first, followed by a left
 * navigation bar that holds the view registered under the owner's PLUGIN_COMMUNITIES key. The same
 * view's JavaScript is appended to the base scripts. The left-nav label and sub-header text are
 * looked up in the portal admin message table.
 */
package com.lansadex.portalpages.admin.editors.communitytemplate;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommunityTemplateCommunitiesDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "CommTempComms";

	public String	GetLeftNavString()
	{
		return m_asOwner.GetString(3042, "ptmsgs_portaladminmsgs");
	}

	public String	GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection oReturn = new HTMLElementCollection();
		// The base output is added first, so the nav bar follows it in the returned collection.
		oReturn.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection oNav = new HTMLElementCollection();
		// The view is cast to EditorView so it can be displayed. The owner's Init registers an
		// InheritList view under this key, so this page depends on that registration having run.
		oNav.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(CommunityTemplateEditorAS.PLUGIN_COMMUNITIES)).Display());
		oReturn.AddInnerHTMLElement(CreateLeftNavBar(oNav));
		return oReturn;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection oReturn = super.DisplayJavaScriptFromChild();
		// The script comes from the same plugin view that is shown in the nav bar, so markup and
		// script stay paired.
		oReturn.AddInnerHTMLElement(m_asOwner.GetView(CommunityTemplateEditorAS.PLUGIN_COMMUNITIES).DisplayJavascript());
		return oReturn;
	}

	protected HTMLElement	GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3043, "ptmsgs_portaladminmsgs"), m_asOwner);
	}
}
