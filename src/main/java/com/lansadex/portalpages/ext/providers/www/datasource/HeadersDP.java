package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

////////////////////////////////////////////////////////////////////////////////
/**
 * This class is the display page responsible for representing the Headers information
 * for editor for a WWW Datasource.
 * <p>
 * <p>
 */
public class HeadersDP extends EditorDP {
    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "HeaderInfo";

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Methods
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Override to provide a name for this <code>{@link IMVCClass}</code>
     * <p>
     * @return
     * The class name
     */
    public String GetName() {
        // Same text as HeadersView's name; the menu link and help topic in DataSourceEditorAS use
        // this page's constant.
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Base page output first, then the left navigation bar holding only the headers view.
     */
    @Override
    public HTMLElement PageDisplay() throws HTMLException {
        // In your own DispalyPage classes you should just include a format here that is exactly like this
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        // This is the collection of HTMLElements for the left nav.
        HTMLElementCollection views = new HTMLElementCollection();

        // Registered under HeadersView's name in DataSourceEditorAS.Init; the cast requires an
        // EditorView.
        EditorView view = (EditorView) m_asOwner.GetView(HeadersView.STR_MVC_CLASS_NAME);
        views.AddInnerHTMLElement(view.Display());

        // This page has no DisplayJavaScriptFromChild override, so the headers view adds no script
        // of its own.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    /**
     * Override for defining the text displayed in the left navigation area for this page.  This will be displayed
     * under the title 'Jump to:'
     * <p>
     * @return The desired text
     */
    public String GetLeftNavString() {
        // Resource 122 from the "ptmsgs_provUIWWW" bundle.
        return m_asOwner.GetString(122, "ptmsgs_provUIWWW");
    }


    /**
     * Override this method to get the HTML that should appear below the page sub-header.
     * <p>
     * @return The desired HTML.
     */
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
        // Resource 125 gives the sub-header text.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(125, "ptmsgs_provUIWWW"),m_asOwner);
    }
}
