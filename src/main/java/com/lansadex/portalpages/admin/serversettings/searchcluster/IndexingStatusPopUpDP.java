package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page for the indexing status popup. Unlike IndexingStatusDP, it adds neither the base
 * PageDisplay output nor a left nav bar, only the popup view.
 */
public class IndexingStatusPopUpDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "IndexingStatusPopUp";
    
    /**
     * Returns a string used to identify the current DP to the side nav component. Used to collapse/expand 
     * the node of the portlets which contain the DP. PopUp templates are just
     * popups and therefore return an empty string for this purpose
     */
    public String GetLeftNavString()
    {
        // The empty string gives the side nav no node to expand or collapse for this popup.
        return "";
    }
    
    public String GetName()
    {
        return IndexingStatusPopUpDP.STR_MVC_CLASS_NAME;
    }
    
    @Override
    public HTMLElement PageDisplay()
    {            
        HTMLElementCollection result = new HTMLElementCollection();

        result.AddInnerHTMLElement( ( (EditorView) m_asOwner.GetView( IndexingStatusPopUpView.STR_MVC_CLASS_NAME ) ).Display() );
        
        //No leftnav here
        
        return result;
    }
    
    /**
     * Display any javascript required
     * @return the javascript as an HTMLElement
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild( );
        
        // The view's STR_MVC_CLASS_NAME is "IndexingStatusPopUp", the same as this DP's name, and
        // PageDisplay looks up the same view.
        myScripts.AddInnerHTMLElement( m_asOwner.GetView( IndexingStatusPopUpView.STR_MVC_CLASS_NAME ).DisplayJavascript( ) );
        
        return myScripts;
    }

}
