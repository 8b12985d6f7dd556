/*
 * Builds the admin editor page for search server tuning. It adds the base editor output first,
 * then wraps the display of the view registered as "BestBetsListView" in a left navigation bar.
 * The left nav label and sub-header text are looked up through the owner by numeric id in message
 * catalogs.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchServerTuningEditorDP extends EditorDP {
	/**
	 * GetName returns this constant, so it serves as the page's name.
	 */
	public static final String STR_MVC_CLASS_NAME ="SearchServerTuningEditorDP"; 

	
	


	public String GetLeftNavString(){
		return m_asOwner.GetString(154, "ptmsgs_portalcommonmsgs");
	}
	


	 
	@Override
	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString( 1640, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	
    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
    
    
    @Override
    public HTMLElement PageDisplay() {
        HTMLElementCollection pageDisplay = new HTMLElementCollection();
        // The base editor output is added first, so it comes before the nav bar and list.
        pageDisplay.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection mainContent = new HTMLElementCollection();

        // The cast assumes the owner returns an EditorView for this name.
        mainContent.AddInnerHTMLElement(((EditorView)m_asOwner
            .GetView("BestBetsListView")).Display());
        
        pageDisplay.AddInnerHTMLElement(CreateLeftNavBar(mainContent));        
        return pageDisplay;
    }
	
    
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {		
		return super.DisplayJavaScriptFromChild();
	}
}
