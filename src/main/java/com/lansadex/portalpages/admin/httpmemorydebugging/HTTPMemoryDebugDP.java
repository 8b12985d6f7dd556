/*
 * Display page for the memory debugging screen. The banner title is message 1953 from the portal
 * admin bundle and the subtitle is empty. Both the page body and its script come from the view
 * registered under "HTTPMemoryDebug" on the owning activity space.
 */
package com.lansadex.portalpages.admin.httpmemorydebugging;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class HTTPMemoryDebugDP extends LansadexDP {

	public static final String STR_MVC_CLASS_NAME = "HTTPMemoryDebug";

    public String GetTitleForBanner()
    {
    	return m_asOwner.GetString(1953, "ptmsgs_portaladminmsgs");
    }
    
    public String GetSubtitleForBanner() {
        return "";
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
    {
    	return m_asOwner.GetView(STR_MVC_CLASS_NAME).Display();
    }
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = new HTMLScriptCollection();
        // The view's script is wrapped in a new collection, which is what the base display page
        // expects to receive.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).DisplayJavascript());
        return myScripts;        
    }

}
