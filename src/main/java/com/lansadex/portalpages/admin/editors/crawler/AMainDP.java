/*
 * Abstract base for the crawler editor's main page. It builds three things: an HTML collection of
 * the folder-selection, destination-folder-settings and card-security views, the left-nav label,
 * and a page title that embeds the HTML-encoded data source name. It also appends those same three
 * views' JavaScript to the scripts inherited from EditorDP. Every view is fetched by storage name
 * from the owning activity space, so CrawlerEditorAS.RegisterCommonCrawlerClasses must have
 * registered all three before any method here runs.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public abstract class AMainDP extends EditorDP {

    /**
     * Views appear in the order they are added: spacer, folder selection, destination folder
     * settings, spacer, then card security.
     */
    public HTMLElement GetHTMLForCommonView() {
        HTMLElementCollection views = new HTMLElementCollection();

        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(CrawlerEditorAS.STR_MVC_STORAGE_NAME_SELECT_FOLDER)).Display());

        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("DestFolderSettings")).Display());

        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(CrawlerEditorAS.STR_MVC_STORAGE_NAME_CARD_SECURITY)).Display());
        
        return views;
    }

    public String GetLeftNavString() {
        return m_asOwner.GetString(216, "ptmsgs_portaladminmsgs");
    }

    public String GetPageTitle() {
        String sDSName = ((CrawlerModel) m_asOwner.GetModel(m_asOwner.m_strModelName)).GetDataSourceName();
        // The data source name is HTML-encoded before it is placed into the localized format
        // string, so markup characters in the name show as text.
        return GetLeftNavString() + " - " + XPResourceManager.FormatMessage(m_asOwner.GetString(2141, "ptmsgs_portaladminmsgs"), XPHttpUtility.HtmlEncode(sDSName));
    }
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Scripts are added for exactly the views GetHTMLForCommonView renders, so their controls
        // get client-side code, though in a different order than they are displayed.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(CrawlerEditorAS.STR_MVC_STORAGE_NAME_SELECT_FOLDER).DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(CrawlerEditorAS.STR_MVC_STORAGE_NAME_CARD_SECURITY).DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("DestFolderSettings").DisplayJavascript());
        return myScripts;
    }

}
