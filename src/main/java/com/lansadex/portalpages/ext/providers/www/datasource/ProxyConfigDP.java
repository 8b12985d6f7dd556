package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

////////////////////////////////////////////////////////////////////////////////
/**
 * This class is the display page responsible for constructing the user interface
 * for editing the proxy configuration for editor for a WWW Datasource.
 * <p>
 * <p>
 */
public class ProxyConfigDP extends EditorDP {
    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "ProxyConfig";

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
        // Must equal the name used for this page's menu link and help-topic check in
        // DataSourceEditorAS.
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Base page output first, then the left navigation bar holding the proxy view.
     */
    @Override
    public HTMLElement PageDisplay() throws HTMLException {
        // In your own DispalyPage classes you should just include a format here that is exactly like this
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        // This is the collection of HTMLElements for the left nav.
        HTMLElementCollection views = new HTMLElementCollection();

        // "ProxyConfig" is the literal view name registered in DataSourceEditorAS.Init; it also
        // equals this page's own name.
        EditorView view = (EditorView) m_asOwner.GetView("ProxyConfig");
        views.AddInnerHTMLElement(view.Display());

        // The proxy view is the only entry in the navigation bar.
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
        // Resource 133 from the "ptmsgs_provUIWWW" bundle.
        return m_asOwner.GetString(133, "ptmsgs_provUIWWW");
    }

    /**
     * Change this method only if you know what you are doing.  This method will render the javascript from this
     * DispalyPage.
     * <p>
     * @return The colleciton of HTMLScript objects to display
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        // Keep the base scripts and append the proxy view's script, so the view shown in
        // PageDisplay has its script on the page.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // You should include the line below for each JavaScript element this page has.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("ProxyConfig").DisplayJavascript());
        return myScripts;
    }

    /**
     * Override this method to get the HTML that should appear below the page sub-header.
     * <p>
     * @return The desired HTML.
     */
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
        // Resource 166 gives the sub-header text.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(166, "ptmsgs_provUIWWW"),m_asOwner);
    }
}
