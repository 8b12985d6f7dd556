/*
 * Renders an export page made of the parent editor's output followed by a left navigation bar. The
 * bar wraps the owner's "MigrationGeneralInfoView" view and a spacer table. Scripts come only from
 * the parent class, with an empty collection used in place of null, so DisplayJavaScriptFromChild
 * never returns null.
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

public class MigrationExportMainDP extends EditorDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationExportMainDP");
    public static final String STR_MVC_CLASS_NAME = "MigrationExportMain";

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2756, "ptmsgs_portaladminmsgs");
    }

    /*
     * this will add the sub header right below the title
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // The sub-header text comes from the "ptmsgs_portalbrowsingmsgs" set, while the navigation
        // label above comes from "ptmsgs_portaladminmsgs".
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1897, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // The inherited page output goes first and the navigation bar second.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The cast assumes the registered view is an EditorView; any other type throws
        // ClassCastException here.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("MigrationGeneralInfoView")).Display());
        // The spacer follows the view inside the collection handed to CreateLeftNavBar.
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
        
        // This page adds no script of its own; a null from the parent is replaced so callers
        // always get a collection.
        if (null == result) result = new HTMLScriptCollection();

        return result;
    }
}
