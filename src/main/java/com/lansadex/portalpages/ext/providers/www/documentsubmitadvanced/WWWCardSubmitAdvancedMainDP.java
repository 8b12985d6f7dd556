package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * DisplayPage for the main page of the 'WWWCardSubmitAdvanced' APS
 */
public class WWWCardSubmitAdvancedMainDP extends EditorDP {

    /**
     * Equal to the activity space name, so SetCurrentPage, the menu link and the help-topic check
     * all find this page by that key.
     */
    public static final String STR_MVC_CLASS_NAME = WWWCardSubmitAdvancedAS.STR_MVC_CLASS_NAME;

    public WWWCardSubmitAdvancedMainDP() {
    }

    public String GetLeftNavString() {
        return m_asOwner.GetString(2, "ptmsgs_provUIWWW");
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * This method returns the HTML Elements for the contents of the page.  To add or take out a view you need
     * to add/remove the view display method.
     *
     * @return                                                     InnerHTMLElementCollection, which is the element collection of the pages contents.
     * @throws HTMLException
     */
    public HTMLElement PageDisplay()
            throws HTMLException {
        HTMLElementCollection result = new HTMLElementCollection();
        // Base page content comes first, then the views wrapped in the left navigation bar.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();

        // Append order is display order: main settings, document type, target folders, language,
        // with a spacer table between each.
        views.AddInnerHTMLElement(((EditorView) (m_asOwner.GetView(WWWCardSubmitAdvancedAS.STR_MVC_CLASS_NAME))).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        // Plug-in views are displayed through the plain view interface, without the EditorView
        // cast.
        views.AddInnerHTMLElement(m_asOwner.GetView(WWWCardSubmitAdvancedAS.m_strDocTypePlugInKey).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) (m_asOwner.GetView(WWWCardSubmitAdvancedAS.m_strSelectTargetFolders))).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(m_asOwner.GetView(WWWCardSubmitAdvancedAS.m_strCardLanguagePlugInKey).Display());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
        throws HTMLException {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Only three views contribute script here; the language plug-in view adds none.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(WWWCardSubmitAdvancedAS.STR_MVC_CLASS_NAME).DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(WWWCardSubmitAdvancedAS.m_strSelectTargetFolders).DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(WWWCardSubmitAdvancedAS.m_strDocTypePlugInKey).DisplayJavascript());
        return myScripts;
    }

    /**
     * This method returns everything that should be put below the main
     * description and above the navigation menu of the standard bootstrapping
     * interface.
     *
     * @return                                                     InnerHTMLElement, which is the element of the html between the subheader and the main body
     * @throws HTMLException
     */
    protected HTMLElement GetHTMLBelowSubHeader()
            throws HTMLException {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3, "ptmsgs_provUIWWW"), m_asOwner);
    }
}
