package com.lansadex.portalpages.browsing.editors.sitemap;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The editor's one page, which shows the site map plugin view inside the left navigation bar.
 */
public class SiteMapFolderEditLinksDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "SiteMapFolderEditLinks";
    
    public String GetLeftNavString ()
    {
        return m_asOwner.GetString(527, "ptmsgs_portalbrowsingmsgs");
    }
	/** Get the name of this page*/
	public String GetName ()
	{
		return STR_MVC_CLASS_NAME;
	}
	
    protected HTMLElement GetHTMLBelowSubHeader ()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1446, "ptmsgs_portalbrowsingmsgs"), m_asOwner);    
        
    }
    
	/** Display the html for this page*/
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
        
        // this is the standard EditorDP output
        result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
        
   		// get the html for this view and add it to the result
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(SiteMapFolderEditorAS.STR_MVC_SITEMAP_PLUGIN)).Display());
      
       
        // The standard editor output was added first, so it comes before the navigation bar in the
        // result.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

    
	//******************* JavaScript**************************************** */
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // The space has to play nice with the parent and any children so they can know what is going on
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        
        // The plugin's script goes after the parent's, so the page emits both.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(SiteMapFolderEditorAS.STR_MVC_SITEMAP_PLUGIN).DisplayJavascript()); 

		return myScripts;
    }
}
