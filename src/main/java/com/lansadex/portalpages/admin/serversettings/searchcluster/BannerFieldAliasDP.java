package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The DisplayPage for BannerFieldAlias.
 */
public class BannerFieldAliasDP extends EditorDP
{
    /**
     * The label that identifies this page to the user.  This uses a string resource
     * for localized display.
     *
     * @return Localized string to display for this page
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2561, "ptmsgs_portaladminmsgs");
    }

    /**
     * An instruction string that displays above the page.
     *
     * @return Subheader element with the localized subheading text
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        //Hook in subheader
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2562, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    /**
     * Provide name for this DP
     * @return DP name
     */
    public String GetName()
    {
        // Returns the shared constant so this name and STR_MVC_CLASS_NAME cannot drift apart.
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Provide the DisplayPage HTML
     * @return  the full HTML of the DisplayPage
     */
    @Override
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // The base EditorDP output is added first; the left nav bar wrapping the view comes after
        // it in the same collection.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The view must be registered under exactly "BannerFieldAliasView", the same name line 75
        // uses. The cast throws ClassCastException if that view is not an EditorView.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("BannerFieldAliasView")).Display());

        //Add page content to the LeftNavBar.  Display the LeftNavBar.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    /**
     * Generate whatever JavaScript is needed by this DisplayPage and the contained Views
     *
     * @return The collection of JavaScript to include into the content of the page
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // Start from the base class scripts so they are kept, then append this view's JavaScript.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("BannerFieldAliasView").DisplayJavascript());

        return myScripts;
    }

    /**
     * Constant for the name of the DisplayPage.
     */
    public static final String STR_MVC_CLASS_NAME = "BannerFieldAlias";

}
