package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP extends EditorDP
{
    public MainDP()
    {
    }

    /**
     * UserInfoPropMapAS uses this name to register the page, make it current and link it from the
     * editor menu, so keep them in step.
     */
    public static final String STR_MVC_CLASS_NAME = "UserInfoPropMapMainDP";

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(1569, "ptmsgs_portaladminmsgs");
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {

        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1662, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    //
    // Overridden Methods
    //

    /**
     * This method shows the HTML for this DP.  It takes the HTML from all
     * controlling views and inserts it at the proper location in the
     * dp's HTMLElementCollection
     */

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base page output comes first. The views follow, wrapped in the left navigation bar.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // insert the display of all controlling views

        //Add the UserInfoPropMapList view
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("UserInfoPropMapList")).Display());

        // Only the single list view is placed inside the navigation bar.
        result.AddInnerHTMLElement(this.CreateLeftNavBar(views));

        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

        // The name must match the view that UserInfoPropMapAS registers under
        // STR_MVC_STORAGE_NAME_PLUG_IN. Otherwise the list script is not found.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("UserInfoPropMapList").DisplayJavascript());

        return myScripts;
    }

}
