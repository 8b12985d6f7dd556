/*
 * Builds an editor page whose body holds the inherited editor output and then a left navigation
 * bar wrapping the owner's "MigrationLoadPackageView" view. Its script block adds that same view's
 * JavaScript to whatever the parent class supplies. PageDisplay and DisplayJavaScriptFromChild
 * both look the view up on the owner by that exact name, so it must be registered there before
 * either runs. m_asOwner is inherited from EditorDP.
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

public class MigrationAddExistingPackageDP extends EditorDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationAddExistingPackageDP");
    public static final String STR_MVC_CLASS_NAME = "MigrationAddExistingPackage";
    
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2753, "ptmsgs_portaladminmsgs");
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
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2754, "ptmsgs_portaladminmsgs"),m_asOwner);
    }
    
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
    }
    
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        
        // The inherited page output goes first and the navigation bar second, so the view renders
        // after the parent's content.
        result.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection views = new HTMLElementCollection();
        // The cast assumes the registered view is an EditorView; any other type throws
        // ClassCastException here.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("MigrationLoadPackageView")).Display());
        
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        
        return result;
    }
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
        // The parent may return null, so a fresh collection is used in that case and the view's
        // script is still added.
        if (null == result) result = new HTMLScriptCollection();
        result.AddInnerHTMLElement(m_asOwner.GetView("MigrationLoadPackageView").DisplayJavascript());
        
        return result;
    }
}
