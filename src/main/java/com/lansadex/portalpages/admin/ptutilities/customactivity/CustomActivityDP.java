/*
 * Builds the main settings page of the custom activity editor. The page starts with the base
 * editor output and then wraps the "CustomInfo" view, a spacer and the "SelectUserPTObject" view
 * in a left navigation layout. Both views are looked up by name from the owning activity space, so
 * they must be registered there before the page is displayed. Their JavaScript is gathered the
 * same way.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CustomActivityDP extends EditorDP
{
	/**
	 * Page name returned by GetName. The editor uses it to make this the current page, to link it
	 * from the left menu and to choose its help topic.
	 */
	public static final String STR_MVC_CLASS_NAME = "CustomMain";

	//Default constructor.
	public CustomActivityDP  ()
	{
		super();
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1458, "ptmsgs_portaladminmsgs");
	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1647, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay ()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		//add left nav column and the main content column 
		HTMLElementCollection views = new HTMLElementCollection();
		// The cast assumes the view registered as "CustomInfo" is an EditorView, so registering
		// another view type under that name would fail here.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("CustomInfo")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectUserPTObject")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}
	
	// Override to add any page-specific javascript.
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Scripts come from the same two named views used in PageDisplay, so each view's script
		// goes out with its markup.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectUserPTObject").DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("CustomInfo").DisplayJavascript());
		return myScripts;
	}

}
