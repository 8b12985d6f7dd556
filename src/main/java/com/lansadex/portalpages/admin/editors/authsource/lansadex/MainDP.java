package com.lansadex.portalpages.admin.editors.authsource.lansadex;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This is the main page of the LansadexAuthSourceEditor editor.
 */
public class MainDP extends EditorDP
{
	/**
	 * Must stay equal to the page name that LansadexAuthSourceEditorAS.Init uses in SetCurrentPage
	 * and in its menu link.
	 */
	public static final String STR_MVC_CLASS_NAME = "LansadexAuthSourceMain";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME; 
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(622,"ptmsgs_portaladminmsgs"); 
	}

	/**
	 * This takes the contents of the editor and puts them in an HTML element so that they can be displayed.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection hecPageDisplay = new HTMLElementCollection();
		hecPageDisplay.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection hecMainSpace = new HTMLElementCollection();
		// The view name must match the one registered in LansadexAuthSourceEditorAS.Init, and that
		// view must be an EditorView or this cast fails.
		hecMainSpace.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("AuthSourceSelectAuthPartnerView")).Display());
		// The base page output goes first, followed by the nav bar that wraps the main space.
		HTMLElement heLeftNavBar = CreateLeftNavBar(hecMainSpace);
		hecPageDisplay.AddInnerHTMLElement( heLeftNavBar );
		return hecPageDisplay;
	}

	
}
