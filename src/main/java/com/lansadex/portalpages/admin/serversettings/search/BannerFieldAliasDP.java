/*
 * Builds an editor page: the base editor output comes first, then the view registered on the owner
 * as "BannerFieldAliasView" is rendered and wrapped in a left navigation bar, and that same view's
 * JavaScript is appended to the scripts the base class collects.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class BannerFieldAliasDP extends EditorDP {

    public static final String STR_MVC_CLASS_NAME = "BannerFieldAlias";

    public String GetLeftNavString() {
        return m_asOwner.GetString(2561,
                "ptmsgs_portaladminmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2562,
                "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public HTMLElement PageDisplay() {
        HTMLElementCollection result = new HTMLElementCollection();
        // Base editor markup is added before the navigation bar, so it renders above it.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();

        // The view is fetched by name on each call; the cast fails if that name maps to a
        // non-EditorView.
        EditorView bannerFieldAliasView = (EditorView) m_asOwner
                .GetView("BannerFieldAliasView");
        views.AddInnerHTMLElement(bannerFieldAliasView.Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Without this, the child view's script functions would be missing from the page.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("BannerFieldAliasView").DisplayJavascript());
        return myScripts;
    }
}
