/*
 * Display page for the user editor's devices section. PageDisplay puts the base page output first,
 * then the devices view's form inside the left navigation bar. DisplayJavaScriptFromChild appends
 * that view's validation script to the base scripts. The view is looked up by
 * DevicesView.STR_MVC_CLASS_NAME, which holds the same string as this page's own name.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DevicesDP extends EditorDP
{
    /**
     * Same value as DevicesView.STR_MVC_CLASS_NAME.
     */
    public static final String STR_MVC_CLASS_NAME = "UsrDevices";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public String GetLeftNavString()
    {
        // The label text comes from message 939 of the portal admin message bundle.
        return m_asOwner.GetString(939, "ptmsgs_portaladminmsgs");
    }
    
    /**
     * Returns the HTML shown beneath the subheader and above the form.
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // Subheader text is message 1666 of the same bundle, wrapped by the shared subheader
        // helper.
        String strSubHeader = m_asOwner.GetString(1666, "ptmsgs_portaladminmsgs");
          
        return HTMLConstructHelpers.GetSubHeader(strSubHeader, m_asOwner);        
    }    
    
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection heResult = new HTMLElementCollection();
        
        // The base page output goes first, so the view appears after it in the collection.
        heResult.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection HTMLViews = new HTMLElementCollection();
        // The view is fetched from the owner by name and cast to EditorView to reach Display.
        HTMLViews.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(DevicesView.STR_MVC_CLASS_NAME)).Display());
        heResult.AddInnerHTMLElement(CreateLeftNavBar(HTMLViews));
        
        return heResult;
    }
    
    /**
     * Collects the JavaScript of the devices view into the page's script collection.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection hsResult = super.DisplayJavaScriptFromChild();
        // The view's functions are added after the base scripts, into the same collection.
        hsResult.AddInnerHTMLElement(m_asOwner.GetView(DevicesView.STR_MVC_CLASS_NAME).DisplayJavascript());
            
        return hsResult;
    }
}
