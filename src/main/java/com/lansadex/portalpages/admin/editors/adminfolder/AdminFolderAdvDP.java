/*
 * Builds the Advanced settings page of the administrative folder editor. PageDisplay stacks the
 * base editor page output, then the AdminFolderAdvView markup wrapped in the left navigation bar.
 * DisplayJavaScriptFromChild adds that same view's script beside the base scripts. Both methods
 * fetch the view by name from the owning activity space, so a view must be registered there as
 * "AdminFolderAdvView" before this page renders.
 */
package com.lansadex.portalpages.admin.editors.adminfolder;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class AdminFolderAdvDP extends EditorDP
{
    public AdminFolderAdvDP()
    {
        super();
        SetContentTableCellSpacing("15"); //$NON-NLS-1$
    }

    public static final String STR_MVC_CLASS_NAME = "AdminFolderAdvDP"; //$NON-NLS-1$

    //get the label of this page for the left panel
    public String GetLeftNavString()
    {
        return this.m_asOwner.GetString(8, "ptmsgs_portaladminmsgs");
    }

    public String GetName()
    {
        return "AdminFolderAdvDP"; //$NON-NLS-1$
    }

    /******************************
    * PageDisplay
    * Applicable Modes: All
    ******************************/
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        // call display on the AdminFolderAdvView
        HTMLElementCollection views = new HTMLElementCollection();
        // The looked-up view is cast to EditorView, so a registration of another type fails here,
        // at render time.
        views.AddInnerHTMLElement(((EditorView) (this.m_asOwner.GetView("AdminFolderAdvView"))).Display());

        // add views to left nav bar
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts=super.DisplayJavaScriptFromChild();
        // The view's edit button calls OpenSubPortalEditor in its onclick, and that function only
        // reaches the page through this script.
        myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("AdminFolderAdvView").DisplayJavascript());
        return myScripts;
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // The sub header text is message 9 from the ptmsgs_portaladminmsgs bundle, resolved
        // through the owning activity space.
        return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(9, "ptmsgs_portaladminmsgs"), this.m_asOwner);
    }
}
