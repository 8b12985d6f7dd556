/*
 * Display page for the popup window that the editor view's OpenPopUp script opens by this page's
 * MVC name. It titles the window with common message 752, shows no left navigation, and renders
 * its body by fetching the owner's view registered under the same name and calling that view's
 * Display.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class SearchServerSettingsPopUpDP extends EditorDP 
{
    
    public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsPopUp";            
        
    public String GetFormTitle() 
    {
        return m_asOwner.GetString(752, "ptmsgs_portalcommonmsgs");    
    }

    public String GetLeftNavString()
    {
        return "";
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
	public HTMLElement PageDisplay() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		result.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(SearchServerSettingsPopUpDP.STR_MVC_CLASS_NAME)).Display());
		
		return result;
	}    	    	
}
