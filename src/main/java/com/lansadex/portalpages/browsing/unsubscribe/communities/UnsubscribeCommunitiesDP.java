package com.lansadex.portalpages.browsing.unsubscribe.communities;

import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * A DP that provides the HTML front for the UnsubscribeCommunity Activity Space
 */
public class UnsubscribeCommunitiesDP extends EditorDP
{
    /**
     * The name of the class as it appears in the MVC XML definition.
     */
    public static final String STR_MVC_CLASS_NAME = "UnsubscribeCommunities";

    /**
     * Gets the name of the class as specified in the MVC XMl file.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Returns the left navigation string.
     */
    public String GetLeftNavString()
    {
    	return m_asOwner.GetString(1548,"ptmsgs_portalbrowsingmsgs"); 
    }
    
    /**
     * Returns the title of the Form.
     */ 
    public String GetFormTitle()
   	{
        return m_asOwner.GetString(1548,"ptmsgs_portalbrowsingmsgs"); 
   	}
    
    /**
     * Builds the electron's HTML page.
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLElementCollection views = new HTMLElementCollection();
          
        // The base page content comes first, and the list goes in the content table after it.
        result.AddInnerHTMLElement(super.PageDisplay());
        
        // Add the communities list view to the content table
        views.AddInnerHTMLElement(m_asOwner.GetView(MyCommunitiesListView.STR_MVC_CLASS_NAME).Display());
        result.AddInnerHTMLElement(CreateContentTable(views, null));
                
        return result;
    }
    
    /**
     * Gets the JavaScript from the children of the activity space, adding the
     * JavaScript of the communities list view to that of the base class.
     */ 
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        
		// The list view's script defines DeleteRows, CountCheckedRows and CheckRows. The
		// unsubscribe action's onclick calls DeleteRows, so this script must be on the page.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(MyCommunitiesListView.STR_MVC_CLASS_NAME).DisplayJavascript());
        return myScripts;
    }
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// Set the sub header text based of the user's preferred UI style
		if(AccessStyles.STANDARD == m_asOwner.GetAccessStyle())
		{
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1546, "ptmsgs_portalbrowsingmsgs"), m_asOwner);		
		}
		else
		{
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1785, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
		}
	}
}
