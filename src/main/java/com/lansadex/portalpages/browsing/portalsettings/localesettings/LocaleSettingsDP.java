/*
 * Renders the main locale settings page of the editor. PageDisplay adds the superclass page
 * output, then a left navigation bar wrapping the view registered under "LocaleViewTest" and a
 * spacer table. Child JavaScript is included only under the standard access style. Init attaches a
 * help topic after the superclass is set up.
 */
package com.lansadex.portalpages.browsing.portalsettings.localesettings;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class LocaleSettingsDP extends EditorDP
{
	/**
	 * Matches GetName, which is the page name the editor activity space makes current and links
	 * from its menu.
	 */
	public static final String STR_MVC_CLASS_NAME = "LocaleMain";

	public String GetLeftNavString()
	{
		// Localized label used for this page in the left navigation.
		return this.m_asOwner.GetString( 1025, "ptmsgs_portalbrowsingmsgs" );
	}

	public String GetName()
	{
		return "LocaleMain";
	}

	/**
	 * Order matters: the superclass output comes first, and the view is then wrapped inside the
	 * left navigation bar.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// Looks the view up by name on the owner and casts it to EditorView, so a view must
		// already be registered under "LocaleViewTest".
		views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("LocaleViewTest")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		result.AddInnerHTMLElement(this.CreateLeftNavBar(views));

		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Stays null for any other access style, so no child scripts are returned.
		HTMLScriptCollection myScripts = null;
		
		// child scripts are only included for the standard access style
		if(this.m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)	
			myScripts = super.DisplayJavaScriptFromChild();
		return myScripts;
	}

	public void Init( AActivitySpace parent )
	{
		// The superclass is initialised first, and the help topic is then set on the parent
		// activity space.
		super.Init(parent);
		parent.SetHelpTopic("PT_LocaleSettings_MainSettings");
		
	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// Places a localized sub-header (message 1451) below the page's sub-header.
		return HTMLConstructHelpers.GetSubHeader( m_asOwner.GetString( 1451, "ptmsgs_portalbrowsingmsgs" ), m_asOwner );
	}
		
}
