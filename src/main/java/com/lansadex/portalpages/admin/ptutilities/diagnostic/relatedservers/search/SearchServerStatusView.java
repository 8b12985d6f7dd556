/*
 * Renders search server status as HTML. Init stores the read-only search settings model and the
 * owning activity space. Display builds a collection holding a marker comment and a full-width,
 * borderless table, then passes both, together with the model and owner, to
 * SearchServerSettingsPopUpView to fill in the status content. Init must run before Display,
 * because Display reads both fields.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.search;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.serversettings.search.ISearchServerSettingsEditorModelRO;
import com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsPopUpView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class SearchServerStatusView implements IView {
    private static OpenLogger log =
        OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.search.SearchServerStatusView");

    public static final String STR_MVC_CLASS_NAME = "SearchStatus" ;

    /**
     * Owning activity space
     */
    protected AActivitySpace m_asOwner;

    /**
     * Model for the configuration settings
     */
    protected ISearchServerSettingsEditorModelRO m_model ;

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            HTMLComment myComment = new HTMLComment("Begin: Display SearchServerStatusView");
            result.AddInnerHTMLElement(myComment);

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            // The status content comes entirely from this shared helper; this view adds no rows of
            // its own.
            SearchServerSettingsPopUpView.AddSearchServerStatusHTML(result, myTable, m_model, m_asOwner);

            return result;
        } catch (Exception e) {
            // Any failure while building the markup is logged with its cause and rethrown as an
            // XPException with a localized common message, so callers see a single exception type.
            log.Error(e, "SearchServerSettingsPopUpView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(174,"ptmsgs_portalcommonmsgs"),e);
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
     */
    public HTMLScript DisplayJavascript() {
        // This view needs no script, so it returns null; SearchServerStatusPopupDP still adds this
        // result to its script collection.
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModelRO model, AActivitySpace parent ) {
        // This cast throws ClassCastException unless the registered model implements the search
        // settings read-only interface; SearchServerStatusAS registers
        // SearchServerSettingsEditorModel for this view.
        m_model = (ISearchServerSettingsEditorModelRO) model ;
        m_asOwner = parent;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
     */
    public String GetName(){
        return STR_MVC_CLASS_NAME;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Create()
     */
    public Object Create() {
        // Returns a fresh view with no model or owner; Init must be called before Display.
        return new SearchServerStatusView();
    }
}
