/*
 * Builds the main page of the web crawler editor on top of the shared crawler page. It adds a
 * localized subheader and places LocationView's HTML, a spacer and the common view inside a left
 * navigation bar. It also appends LocationView's CheckURL script to the base scripts. The owner
 * must be able to resolve a view named "CrLocation" that is an EditorView.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.portalpages.admin.editors.crawler.AMainDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP extends AMainDP
{
	public static final String STR_MVC_CLASS_NAME = "WWWCrMain";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} //GetName

	//------------------------------------------------------------------------
	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		return HTMLConstructHelpers.GetSubHeader(
			m_asOwner.GetString(162, "ptmsgs_provUIWWW"), m_asOwner);
	} //GetHTMLBelowSubHeader

	//------------------------------------------------------------------------
	public HTMLElement PageDisplay()
		throws HTMLException
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The base page's output comes first, and the navigation bar holding the views is appended
		// after it.
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// The location view is resolved from the owner by name on each render and cast to
		// EditorView to call Display.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(LocationView.STR_MVC_CLASS_NAME)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(super.GetHTMLForCommonView());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	} //PageDisplay

	//------------------------------------------------------------------------
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
		throws HTMLException
	{
		// The base scripts are kept and the location script is appended, so the page carries
		// CheckURL alongside them.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(LocationView.STR_MVC_CLASS_NAME).DisplayJavascript());
		return myScripts;
	} //DisplayJavaScriptFromChild
} //MainDP
