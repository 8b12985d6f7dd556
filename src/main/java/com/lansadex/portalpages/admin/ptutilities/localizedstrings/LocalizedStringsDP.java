/*
 * Main page of the localized strings editor. It puts the base editor page first, then wraps the
 * LocalizedStrings view in the left navigation bar. It also adds the shared new-window script and
 * the view's own script to the page scripts.
 */
package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Allows import/download of localized strings file.
 * 
 */

public class LocalizedStringsDP extends EditorDP
{
    /**
     * This must stay equal to the activity space's name, which selects this page as current and
     * sets its help topic by matching on it.
     */
    public static final String STR_MVC_CLASS_NAME = "LocalizedStrings";

    public LocalizedStringsDP()
    {
        super();
    }

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(1515, "ptmsgs_portaladminmsgs");
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1654, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).Display());

        // The view is not added on its own; it goes inside the nav bar built by the base page.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    /**
     * Appends scripts from child pages to the parent.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

		HTMLScript script = new HTMLScript("text/javascript");
        // The shared script is loaded from the portal image server's JavaScript URL.
        script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
		myScripts.AddInnerHTMLElement(script);

        // The view's own script is added after the shared file and the base page's scripts.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).DisplayJavascript());
        return myScripts;
    }
}
