/*
 * Page-level display for the saved-search result step. It supplies the left-nav text (message 772)
 * and a sub-header from message 2439. PageDisplay appends the base page first and then a left nav
 * bar wrapping the owner's "SavSrchPreview" view.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class SavSrchResultDP extends EditorDP {
    public static final String STR_MVC_CLASS_NAME = "SavSrchResult";

    public String GetLeftNavString() {
        return m_asOwner.GetString(772, "ptmsgs_portaladminmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2439, "ptmsgs_portaladminmsgs"), m_asOwner);
    }
    
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay() {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The owner must hold an EditorView named "SavSrchPreview"; any other type fails the cast
        // with a ClassCastException.
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SavSrchPreview")).Display());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }    
   
    
}
