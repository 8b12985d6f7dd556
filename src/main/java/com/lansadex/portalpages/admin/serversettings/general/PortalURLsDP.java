/*
 * Builds the portal URLs editor page by rendering the base editor page and then the view
 * registered as "PortalURLsView", wrapped in a left navigation bar. The left-nav label and
 * subheader are localized strings read through the owner from the portal admin message set.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class PortalURLsDP extends EditorDP {
    /**
      * The MVC Class name for this MVC Class.
      */
    public final static String STR_MVC_CLASS_NAME = "PortalURLsDP";

    //
    // MVC FUNCTIONS
    //
    public String GetLeftNavString() {
        return m_asOwner.GetString(1340, "ptmsgs_portaladminmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1644, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public HTMLElement PageDisplay() {
        //create collection
        HTMLElementCollection result = new HTMLElementCollection();

        // The base page output is added first, so it comes before the navigation bar in the
        // result.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The view found under this name must be an EditorView, or the cast throws
        // ClassCastException.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("PortalURLsView")).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }
}
