/*
 * Form display page for the DisplayInPortlet popup. It supplies the form's title and type, and
 * renders both the body and the script by asking the owning activity space for the
 * DisplayInPortlet view. It names DisplayInPortletControl as the control that receives the form's
 * reposts. m_asOwner is inherited from AFormDP.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DisplayInPortletDP extends AFormDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.sitemap.sitemappage.DisplayInPortletDP"); //$NON-NLS-1$
	
    public static final String STR_MVC_CLASS_NAME = "DisplayInPortlet";//$NON-NLS-1$
    
    private SiteMapModel m_asModel;

    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.NORMAL_PAGE;
    }

    public String GetFormTitle()
    {
        // The title is localized string 929 from the portal browsing message table.
        return m_asOwner.GetString(929, "ptmsgs_portalbrowsingmsgs") ; //$NON-NLS-1$
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
    {	
   		// The model is fetched from the owner under the name "SiteMap" on every render.
   		m_asModel = (SiteMapModel)m_asOwner.GetModel("SiteMap");
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            result.AddInnerHTMLElement(m_asOwner.GetView("DisplayInPortlet").Display());
        } catch (HTMLException he) {
            // Only HTMLException is caught; the error is logged and an empty collection is
            // returned.
            log.Error(he, "Error in DisplayInPortletDP::Display."); //$NON-NLS-1$
        }
        return result;
    }
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild() 
	{
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        // The script comes from the same view that renders the body, so the markup and its script
        // stay paired.
        scripts.AddInnerHTMLElement(m_asOwner.GetView("DisplayInPortlet").DisplayJavascript());
        return scripts;
    }
	
	/**
	 * Ties reposts from this form to DisplayInPortletControl through its registered name.
	 */
	protected String GetRepostControlName() 
	{
        return DisplayInPortletControl.STR_MVC_CLASS_NAME;
    }
	
}
