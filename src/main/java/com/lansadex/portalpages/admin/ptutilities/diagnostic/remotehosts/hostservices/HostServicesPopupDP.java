/*
 * Defines the web services popup page, which shows the server links view above the services list
 * view. Both views are fetched from the owning activity space by name. Their HTML and their
 * scripts are collected in that same order.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.hostservices;

import com.lansadex.uiinfrastructure.form.SimplePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Popup information for the web services
 *
 */
public class HostServicesPopupDP extends SimplePopUpDP
{
    /**
     * Shares its string with HostServicesAS and HostServicesModel.
     */
    public static final String STR_MVC_CLASS_NAME = "HostServices";//NON-NLS-1$

    public HostServicesPopupDP()
    {
    }

    public String GetTitle()
    {
        return m_asOwner.GetString(3118, "ptmsgs_portaladminmsgs");
    }

    protected HTMLElement PageDisplay()
    {        
        HTMLElementCollection result = new HTMLElementCollection();
        // The link view goes first, so any server links appear above the list.
        result.AddInnerHTMLElement(m_asOwner.GetView("ContentCollabLinks").Display());
        result.AddInnerHTMLElement(m_asOwner.GetView("HostServicesList").Display());
        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection result = new HTMLScriptCollection();
        // The link view returns null here, which is added as it is.
        result.AddInnerHTMLElement(m_asOwner.GetView("ContentCollabLinks").DisplayJavascript());
        result.AddInnerHTMLElement(m_asOwner.GetView("HostServicesList").DisplayJavascript());
        return result;
    }

    public String GetName()
    {
        return HostServicesPopupDP.STR_MVC_CLASS_NAME;
    }
}
