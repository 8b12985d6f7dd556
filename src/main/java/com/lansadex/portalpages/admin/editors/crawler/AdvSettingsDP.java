/*
 * Advanced settings page of the crawler editor. PageDisplay renders the base page output, then
 * wraps a column of views in the left navigation bar: content language, rejected documents,
 * optionally importing documents, crawler tag and thread configuration. The model under the
 * owner's model name must be a CrawlerModel, because its editor type decides whether importing
 * documents is shown.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class AdvSettingsDP extends EditorDP {
    /**
     * Returned by GetName, and equal to the string CrawlerEditorAS.SetCurrentPage matches to
     * choose the advanced settings help topic.
     */
    public static final String STR_MVC_CLASS_NAME = "CrAdvSettings";

    public String GetLeftNavString() {
        return m_asOwner.GetString(215, "ptmsgs_portaladminmsgs");
    }

    public String GetName() {
        return AdvSettingsDP.STR_MVC_CLASS_NAME;
    }

    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2469, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    public HTMLElement PageDisplay() throws HTMLException {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base page output goes first, so the nav bar holding the views follows it in the
        // result.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();

        views.AddInnerHTMLElement(m_asOwner.GetView(CrawlerEditorAS.STR_MVC_STORAGE_NAME_LANGUAGE).Display());

        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("CrRejectedDocs")).Display());

        // The cast requires the owner's model to be a CrawlerModel.
        CrawlerModel myModel = (CrawlerModel) m_asOwner.GetModel(m_asOwner.m_strModelName);
        // the importing documents section is only shown for editor type 2
        if (2 == myModel.GetEditorType()) {
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
            views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("CrImportingDocs")).Display());
        }
        
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("CrCrawlerTag")).Display());
        
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("CrCrawlerThreadConfig")).Display());

        // The sections are not added to the result directly; they go only inside the nav bar built
        // from this collection.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }    

    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Scripts come only from the importing- and rejected-documents views, and the
        // importing-documents script is added whatever the editor type, even when PageDisplay
        // leaves that view out.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("CrImportingDocs").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("CrRejectedDocs").DisplayJavascript());
        return myScripts;
    }
}
