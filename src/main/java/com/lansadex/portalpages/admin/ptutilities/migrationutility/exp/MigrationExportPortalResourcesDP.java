/*
 * Renders the portal resources export page: the parent's editor output plus a left navigation bar
 * wrapping two owner views, "STOR_SelectForExport" and "ExportSettingsView", with a spacer table
 * between them. Its script block adds only the selection view's JavaScript to the parent's, so the
 * settings view supplies markup but no script here. Both views must be registered on the owner
 * under these names.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MigrationExportPortalResourcesDP extends EditorDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationExportPortalResourcesDP");
    public static final String STR_MVC_CLASS_NAME = "MigrationExportPortalResources";

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2757, "ptmsgs_portaladminmsgs");
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /*
     * this will add the sub header right below the title
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2758, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The collection keeps insertion order: the selection view, then the spacer, then the
        // settings view.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("STOR_SelectForExport")).Display());

        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        
        // Like the view above, this one must be an EditorView, or the cast throws
        // ClassCastException.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ExportSettingsView")).Display());
        
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
        
        // A null from the parent is replaced so the selection view's script can still be added.
        if (null == result) result = new HTMLScriptCollection();
        // Only the selection view's JavaScript is added here; the settings view's script is not
        // requested.
        result.AddInnerHTMLElement(m_asOwner.GetView("STOR_SelectForExport").DisplayJavascript());

        return result;
    }
}
