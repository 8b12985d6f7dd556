/*
 * Builds the Best Bet editor page by stacking the base page output, a subheader, the error view
 * and the editor view into one collection, and adds the editor and search-results view scripts to
 * the base class scripts; it depends on the view names registered in BestBetEditorAS.Init.
 */
package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * This is the main display page for the Best Bet Editor
 */
public class BestBetEditorDP extends EditorDP
{
	/**
	 * Must equal the page name BestBetEditorAS.Init sets as current and BestBetModel.SavePage
	 * compares against; otherwise SavePage returns 2 (invalid) for this page.
	 */
	public static final String STR_MVC_CLASS_NAME = "BestBetEditorDP";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME; 
	}
	
	public String GetLeftNavString()
    {
        return  m_asOwner.GetString(160,"ptmsgs_portaladminmsgs") ; 
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        result.AddInnerHTMLElement(super.PageDisplay());
		
		result.AddInnerHTMLElement( HTMLConstructHelpers.GetSubHeader("", m_asOwner));
		
        result.AddInnerHTMLElement (m_asOwner.GetView( "ErrorView" ).Display() );
        
        // The registered view must be an EditorView or this cast throws.
        result.AddInnerHTMLElement( ((EditorView)m_asOwner.GetView( "BestBetEditorView" )).Display() ) ;
   
        return(result);
    }
    
    protected HTMLScriptCollection  DisplayJavaScriptFromChild()
    {
    	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Both view names must match those registered in BestBetEditorAS.Init.
        myScripts.AddInnerHTMLElement( m_asOwner.GetView( "BestBetEditorView" ).DisplayJavascript() ) ;
    	myScripts.AddInnerHTMLElement( m_asOwner.GetView( "SearchResultsView" ).DisplayJavascript() ) ;
    	return myScripts;
    }
}
