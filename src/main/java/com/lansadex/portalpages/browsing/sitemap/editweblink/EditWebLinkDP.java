/*
 * Renders the edit web link form as a normal form page, titled with message 876 from the portal
 * browsing message file. It takes both its HTML and its script from the "EditWebLink" view that
 * the activity space registers. It uses the owner activity space held by its base class, so it
 * works only once the page belongs to that space.
 */
package com.lansadex.portalpages.browsing.sitemap.editweblink;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Edit Web Link Display Page
 *
 */
public class EditWebLinkDP extends AFormDP
{
    /**
     * Constant for class name
     */
    public static final String STR_MVC_CLASS_NAME = "EditWebLink";

    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.NORMAL_PAGE;
    }

    public String GetFormTitle()
    {
        return m_asOwner.GetString(876, "ptmsgs_portalbrowsingmsgs");
    }

    public String GetName()
    {
        return "EditWebLink";
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(m_asOwner.GetView("EditWebLink").Display());
        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        scripts.AddInnerHTMLElement(m_asOwner.GetView("EditWebLink").DisplayJavascript());
        return scripts;
    }
}
