package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.portalpages.admin.editors.datasource.DSMainDP;
import com.lansadex.portalpages.admin.editors.datasource.DSModel;
import com.lansadex.portalpages.admin.editors.datasource.IDSModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

////////////////////////////////////////////////////////////////////////////////
/**
 * This class is the display page responsible for representing the view of Main page for
 * editor for a WWW Datasource.  Common DS features are implemented in DSMainDP class.
 * <p>
 * <p>
 */
public class MainDP extends DSMainDP {
    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "DSMain";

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
        // "DSMain" is also written as a literal in DataSourceEditorAS.Init's SetCurrentPage call;
        // renaming needs both changed.
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Left navigation order: target site, spacer, the web service view only when the URL type is
     * 1, then the common properties.
     */
    @Override
    public HTMLElement PageDisplay() throws HTMLException {
        // In your own DispalyPage classes you should just include a format here that is exactly like this
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        // This is the collection of HTMLElements for the left nav.
        HTMLElementCollection views = new HTMLElementCollection();

        // Add Target Site view
        EditorView view = (EditorView) m_asOwner.GetView("TargetSite");
        // The "TargetSite" view is registered with the WWW model in DataSourceEditorAS.Init.
        views.AddInnerHTMLElement(view.Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());

        // Display the web service selection view if URLType is 1
        DSModel myModel = (DSModel) m_asOwner.GetModel(m_asOwner.m_strModelName);
        // The model is found through the owner's model name and read through IDSModelRO; any URL
        // type other than 1 skips the web service view.
        if (((IDSModelRO) myModel).GetURLType() == 1) 
        {
            views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("DataSourceSelectWebServiceView")).Display()); 
        }

        // Show Common Properties
        views.AddInnerHTMLElement(super.GetHTMLForCommonView());

        // All views go into a single left navigation bar after the base page output.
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
        // Resource 132 from the "ptmsgs_provUIWWW" bundle.
        return m_asOwner.GetString(132, "ptmsgs_provUIWWW");
    }


    /**
     * Override this method to get the HTML that should appear below "Main" page sub-header.
     * <p>
     * @return The desired HTML.
     */
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException {
        // Resource 163 gives the Main page sub-header text.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(163, "ptmsgs_provUIWWW"),m_asOwner);
    }
}
