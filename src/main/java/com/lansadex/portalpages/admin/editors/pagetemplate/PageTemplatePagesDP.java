/*
 * Shows the page template editor's Pages tab. PageDisplay puts the "PagesList" view in the left
 * nav bar after the base page. DisplayJavaScriptFromChild adds that same view's script, so the
 * list markup and its script come from one view. PageTemplateModel initializes that list only for
 * editor type 2 and otherwise hides this tab's left menu link.
 */
package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class PageTemplatePagesDP extends EditorDP 
{
	public static final String STR_MVC_CLASS_NAME = "PageTempPages";

	public String GetLeftNavString()
	{
		 return m_asOwner.GetString(3050, "ptmsgs_portaladminmsgs"); 
	}
    public String GetName()
    {
	    return STR_MVC_CLASS_NAME;
    }
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection collRet = new HTMLElementCollection();
        collRet.AddInnerHTMLElement(super.PageDisplay());     

        HTMLElementCollection collLeftNavBar = new HTMLElementCollection();
        // The view is cast to EditorView before Display is called on it.
        collLeftNavBar.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("PagesList")).Display());        
        collRet.AddInnerHTMLElement(CreateLeftNavBar(collLeftNavBar));
        return collRet;
    }
    //includes inherit list js
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection collRet = super.DisplayJavaScriptFromChild();
        // The base scripts come first, and the list script is appended after them.
        collRet.AddInnerHTMLElement(m_asOwner.GetView("PagesList").DisplayJavascript());
        return collRet;
    }
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return (HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3051, "ptmsgs_portaladminmsgs"), m_asOwner)); 
    }
}
