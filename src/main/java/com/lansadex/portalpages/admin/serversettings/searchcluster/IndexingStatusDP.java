package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page for indexing status. It adds the base page output, then the "IndexingStatusView"
 * markup inside the left nav bar.
 */
public class IndexingStatusDP extends EditorDP
{

    public static final String STR_MVC_CLASS_NAME = "IndexingStatus";

    /**
     * Returns a string used to identify the current DP to the side nav component. Used to collapse/expand the node of the portlets which contain the DP.
     */
    public String GetLeftNavString()
    {
        //localized
        return m_asOwner.GetString( 2485, "ptmsgs_portaladminmsgs" );
    }

    public String GetName()
    {
        return IndexingStatusDP.STR_MVC_CLASS_NAME;
    }

    @Override
    public HTMLElement PageDisplay() throws HTMLException
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // The base page output goes first, ahead of the left nav block.
        result.AddInnerHTMLElement( super.PageDisplay() );

        // always do leftnav
        HTMLElementCollection views = new HTMLElementCollection();
        // "IndexingStatusView" must match the name used in DisplayJavaScriptFromChild, so the
        // markup and its script come from the same view.
        views.AddInnerHTMLElement( ( (EditorView) m_asOwner
                .GetView( "IndexingStatusView" ) ).Display() );
        result.AddInnerHTMLElement( this.CreateLeftNavBar( views ) );

        return result;
    }

    /**
     * Display any javascript required
     * 
     * @return the javascript as an HTMLElement
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
            throws HTMLException
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

        // The view's script is appended after the base class scripts.
        myScripts.AddInnerHTMLElement( m_asOwner
                .GetView( "IndexingStatusView" )
                .DisplayJavascript() );

        return myScripts;
    }

}
