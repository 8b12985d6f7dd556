/*
 * Builds the directory card properties form page by stacking the HTML of two views fetched from
 * the owning activity space: "DirCardProperties" first, then "DirKeywordsObjEditor". Script
 * collection follows the same order, so each view's JavaScript is appended after the superclass
 * scripts in the order its markup appears.
 */
package com.lansadex.portalpages.browsing.directory.properties;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DirCardPropertiesDP extends AFormDP
{
	public static final String
		STR_MVC_CLASS_NAME = "DirCardProperties";
	
	public String GetFormTitle()
	{
        // The form title is a localized string looked up by message id from the portal browsing
        // message bundle.
        return m_asOwner.GetString(114, "ptmsgs_portalbrowsingmsgs");
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
        // The properties view is added before the keywords editor, so it renders above it on the
        // page.
        result.AddInnerHTMLElement(m_asOwner.GetView("DirCardProperties").Display());
        result.AddInnerHTMLElement(m_asOwner.GetView("DirKeywordsObjEditor").Display());
		return result;		
	}
	
	/** Gets any inline/onload JavaScript from the current view and all children. */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Scripts from the superclass come first; each view's script is then appended in the same
		// order as PageDisplay adds their markup.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("DirCardProperties").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("DirKeywordsObjEditor").DisplayJavascript());
		return myScripts;		
	}

}
