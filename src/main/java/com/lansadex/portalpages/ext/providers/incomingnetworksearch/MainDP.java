/*
 * Main settings page of the incoming network search editor. It renders the inherited page, then
 * the settings view and the two object selector views, separated by spacers, inside a left
 * navigation bar. It also adds the selectors' JavaScript to the page scripts. Views are looked up
 * by string, so these names must match what NetSearchEditorAS.Init registers.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "IncomingNSMain";

	public String GetName()
	{
		return MainDP.STR_MVC_CLASS_NAME;
	}
	
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2, "ptmsgs_provUIIncomingNetworkSearch");
	}
	
	public HTMLElement PageDisplay() throws HTMLException
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The inherited page output is added before the views, so it renders above them.
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		// The cast requires each named view to be an EditorView.
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("IncomingNSSettings")).Display()); 
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SelectPTObjectAuthSrc")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SelectPTObjectGroup")).Display());
		
		result.AddInnerHTMLElement( CreateLeftNavBar(views) );
		
		return result;
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3, "ptmsgs_provUIIncomingNetworkSearch"),m_asOwner);
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Both selector views need their scripts on the page; dropping one of these calls leaves
		// that view's Display output without its JavaScript.
		myScripts.AddInnerHTMLElement( m_asOwner.GetView("SelectPTObjectAuthSrc").DisplayJavascript());
		myScripts.AddInnerHTMLElement( m_asOwner.GetView("SelectPTObjectGroup").DisplayJavascript());
		return myScripts;
	}

}
