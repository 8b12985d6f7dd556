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
 * This class is the display page responsible for representing the Login Form Settings
 * for editor for a WWW Datasource.
 * <p>
 * <p>
 */
public class LoginFormDP extends EditorDP {
    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "LoginFormSettings";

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
     * Base page output first, then one left navigation bar holding the settings view, a spacer and
     * the capture list, in that order.
     */
    @Override
    public HTMLElement PageDisplay() throws HTMLException {
        // In your own DispalyPage classes you should just include a format here that is exactly like this
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        // This is the collection of HTMLElements for the left nav.
        HTMLElementCollection views = new HTMLElementCollection();

        // Registered under LoginFormSettingsView's name in DataSourceEditorAS.Init; the cast
        // requires an EditorView.
        EditorView view = (EditorView) m_asOwner.GetView(LoginFormSettingsView.STR_MVC_CLASS_NAME);
        views.AddInnerHTMLElement(view.Display());

        // The spacer keeps the settings table and the list from running together.
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());

        // The login capture list is registered as a "MultiColumnList" view under this name.
        view = (EditorView) m_asOwner.GetView(DataSourceEditorAS.m_strLoginCaptureList);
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
        // Resource 126 from the "ptmsgs_provUIWWW" bundle.
        return m_asOwner.GetString(126, "ptmsgs_provUIWWW");
    }

    /**
     * Change this method only if you know what you are doing.  This method will render the javascript from this
     * DispalyPage.
     * <p>
     * @return The colleciton of HTMLScript objects to display
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException {
        // Keep the base scripts; only the capture list adds script, because the settings view's
        // script is not included.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // You should include the line below for each JavaScript element this page has.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(DataSourceEditorAS.m_strLoginCaptureList).DisplayJavascript());
        return myScripts;
    }

    /**
     * Override this method to get the HTML that should appear below the page sub-header.
     * <p>
     * @return The desired HTML.
     */
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
        // Resource 129 gives the sub-header text.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(129, "ptmsgs_provUIWWW"),m_asOwner);
    }
}
