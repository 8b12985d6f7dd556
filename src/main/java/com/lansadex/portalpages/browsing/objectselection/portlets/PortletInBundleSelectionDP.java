package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Handles the display for the portlet content selection dialog in the create new portlet in bank/category/channel mode.
 */
public class PortletInBundleSelectionDP extends EditorDP 
{
	/** static model name for app context */
	public static final String STR_MVC_CLASS_NAME = "PortletInBundleSelection";
	
	/**
     * Gets the localized display name of this dialog to be used on the selection dialog.
     * 
     * @return the localized title to be displayed on the page.
     */
	public String GetLeftNavString() 
	{ return m_asOwner.GetString(735, "ptmsgs_portalbrowsingmsgs"); }

	/**
	 * Returns the name for this object
	 * 
	 * @return the name identifier for this object
	 */
	public String GetName()
	{	return STR_MVC_CLASS_NAME;	}
	
	
	/**
     * This overloads the PageDisplay method
     */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		// The base editor output comes first, and the content table holding the Object view is
		// appended after it.
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
	
		views.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());
	
		// The same localized string serves as the content table title and as GetLeftNavString.
		result.AddInnerHTMLElement(CreateContentTable(views, m_asOwner.GetString(735, "ptmsgs_portalbrowsingmsgs")));		
	
		return result;
	}
	
	/**
	 * Returns the Javascript collection from the Views
	 * 
	 * @return The HTMLScriptCollection with all of the Javascript for the page
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection scripts = new HTMLScriptCollection();
		
		// Views may return null from DisplayJavascript, so each result is checked before it is
		// added.
		HTMLScript myScript = m_asOwner.GetView("Object").DisplayJavascript();
		if (null != myScript)
			scripts.AddInnerHTMLElement(myScript);
		// The Object view must be an ObjectView. Its script collection goes between its own script
		// and the ObjectSelection view's script, and that order is kept on the page.
		HTMLScriptCollection myScriptCollection = ((ObjectView)(m_asOwner.GetView("Object"))).DisplayJavascriptCollection();
		if (null != myScriptCollection)
			scripts.AddInnerHTMLElement(myScriptCollection);
		myScript = m_asOwner.GetView("ObjectSelection").DisplayJavascript();
		if (null != myScript)
			scripts.AddInnerHTMLElement(myScript);
		return scripts;
	} 
}
