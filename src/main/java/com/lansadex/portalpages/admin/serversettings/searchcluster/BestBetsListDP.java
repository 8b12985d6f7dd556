package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page for the best bets list. It adds the base page output first, then the
 * "BestBetsListView" markup wrapped in the left nav bar.
 */
public class BestBetsListDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "BestBetsList";

    /**
     * Returns a string used to identify the current DP to the side nav component. Used to collapse/expand the node of the portlets which contain the DP.
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(137, "ptmsgs_portalcommonmsgs");
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2408, "ptmsgs_portaladminmsgs"), m_asOwner); 
    }

    public String GetName()
    {
        return BestBetsListDP.STR_MVC_CLASS_NAME;
    }
    
    @Override
    public HTMLElement PageDisplay()
    {            
        HTMLElementCollection result = new HTMLElementCollection();
        
        // The base page output is added first, so it comes before the left nav block in the
        // result.
        result.AddInnerHTMLElement( super.PageDisplay() );
        
        //always do leftnav
        HTMLElementCollection views = new HTMLElementCollection();
        // The view is looked up by the literal name "BestBetsListView". DisplayJavaScriptFromChild
        // uses the same name, so the markup and its script come from one view. The cast fails at
        // runtime if that name maps to something other than an EditorView.
        views.AddInnerHTMLElement( ( (EditorView) m_asOwner.GetView( "BestBetsListView" ) ).Display() );
        
        result.AddInnerHTMLElement( CreateLeftNavBar( views ) );
        
        return result;
    }
    
    /**
     * Display any javascript required
     * @return the javascript as an HTMLElement
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild( );
        
        // The view's script is appended after whatever scripts the base class supplies.
        myScripts.AddInnerHTMLElement( m_asOwner.GetView( "BestBetsListView" ).DisplayJavascript( ) );
        
        return myScripts;
    }
}
