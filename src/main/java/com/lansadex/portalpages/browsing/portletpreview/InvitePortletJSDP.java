/*
 * Form display page that hosts the InvitePortletJS view. Its body is that view's message table,
 * and its scripts are the view's include of the window-opening script file followed by the
 * redirect script that opens the preview window. The banner title, subtitle and form title are all
 * empty strings.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class InvitePortletJSDP extends AFormDP
{
	
	public static final String STR_MVC_CLASS_NAME = "InviteGadgetJS";

	/**
	 * @see com.lansadex.uiinfrastructure.form.AFormDP#GetFormPageType()
	 */
	public FormPageTypes GetFormPageType()
	{
 		// Only the STANDARD access style gets NO_BUTTONS; every other access style falls through
 		// to NORMAL_PAGE.
 		if(GetOwner().GetAccessStyle() != AccessStyles.STANDARD)
 		{
  		    return FormPageTypes.NORMAL_PAGE ;
 		}			
		else
		{
			return  FormPageTypes.NO_BUTTONS ;
		}
	}

	/**
	 * @see com.lansadex.uiinfrastructure.form.AFormDP#GetFormTitle()
	 */
	public String GetFormTitle()
	{
		return "";
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetOwner()
	 */
	public AActivitySpace GetOwner()
	{
		return m_asOwner;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetSubtitleForBanner()
	 * Remove the subtitle here
	 */
	public String GetSubtitleForBanner()
	{
		return "";
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetTitleForBanner()
	 * Remove the banner title
	 */
	public String GetTitleForBanner()
	{
		return "";
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#PageDisplay()
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection htmlElem = new HTMLElementCollection();
		// The view is looked up by name on the owner, and the name must match
		// InvitePortletJSView.STR_MVC_CLASS_NAME.
		htmlElem.AddInnerHTMLElement(m_asOwner.GetView("InvitePortletJS").Display());

		return htmlElem;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection scriptCollection = new HTMLScriptCollection();
		// The file include is added before the redirect script, so the inline calls run after the
		// included file. The cast requires the view registered as InvitePortletJS to be an
		// InvitePortletJSView, or a ClassCastException is thrown.
		scriptCollection.AddInnerHTMLElement(m_asOwner.GetView("InvitePortletJS").DisplayJavascript());
		scriptCollection.AddInnerHTMLElement(((InvitePortletJSView)m_asOwner.GetView("InvitePortletJS")).DisplayRedirectJavascript());

		return scriptCollection;
	}

}
