/*
 * Renders the smart-sort editor's main page by stacking the base editor page output with the view
 * registered under this page's name, wrapped in a left navigation bar. It also appends that view's
 * JavaScript to the base page scripts and puts localized string 556 in the sub-header.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SmartSortEditorMainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "SmartSortEditorMain";

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(555, "ptmsgs_portalbrowsingmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The base page output is added first, so it renders above the navigation bar that holds the
	 * view.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection lcHTML = new HTMLElementCollection();
		lcHTML.AddInnerHTMLElement(super.PageDisplay());
		//Render the view to be shown on the page
		HTMLElementCollection hecViews = new HTMLElementCollection();
		// The view is looked up under this page's own name, so the owning activity space must have
		// registered an EditorView under that exact key or the cast or call fails.
		hecViews.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(STR_MVC_CLASS_NAME)).Display());
		lcHTML.AddInnerHTMLElement(CreateLeftNavBar(hecViews));
		return lcHTML;

	}

	// prepare scripts that concern our views we're going to add to the page.
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The view's scripts are added after the base scripts, keeping the inherited script
		// collection intact.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(SmartSortEditorMainDP.STR_MVC_CLASS_NAME).DisplayJavascript());
        return myScripts;
    }

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(556, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
	}
}
