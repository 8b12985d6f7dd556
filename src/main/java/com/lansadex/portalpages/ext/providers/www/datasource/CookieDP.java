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
 * for displaying the Cookie information when editing a WWW datasource.
 * <p>
 * <p>
 */
public class CookieDP extends EditorDP {
    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "CookieInfo";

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
        // DataSourceEditorAS; renaming it changes both through the constant.
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Base page output goes first, then the left navigation bar wrapping the cookie list view.
     */
    @Override
    public HTMLElement PageDisplay() throws HTMLException {
        // In your own DispalyPage classes you should just include a format here that is exactly like this
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        // This is the collection of HTMLElements for the left nav.
        HTMLElementCollection views = new HTMLElementCollection();

        // Looked up by the cookie list name that DataSourceEditorAS.Init registers as a
        // "MultiColumnList" view; the cast requires that view to be an EditorView.
        EditorView view = (EditorView) m_asOwner.GetView(DataSourceEditorAS.m_strCookieList);
        views.AddInnerHTMLElement(view.Display());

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
        // Resource 63 from the "ptmsgs_provUIWWW" bundle.
        return m_asOwner.GetString(63, "ptmsgs_provUIWWW");
    }

    /**
     * Change this method only if you know what you are doing.  This method will render the javascript from this
     * DispalyPage.
     * <p>
     * @return The colleciton of HTMLScript objects to display
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException {
        // Keep the base scripts and append the cookie list's own script, so the list shown in
        // PageDisplay has its script on the page.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // You should include the line below for each JavaScript element this page has.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(DataSourceEditorAS.m_strCookieList).DisplayJavascript());
        return myScripts;
    }

    /**
     * Override this method to get the HTML that should appear below the page sub-header.
     * <p>
     * @return The desired HTML.
     */
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
        // Resource 66 gives the sub-header text.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(66, "ptmsgs_provUIWWW"),m_asOwner);
    }
}
