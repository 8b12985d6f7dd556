/*
 * Main page of the SOAP crawler editor, registered as "SOAPCrMain". PageDisplay places the base
 * page output first. It then wraps XUI page 1, when the owner has an "XUI" view, and the common
 * crawler view in the left navigation bar.
 */
package com.lansadex.portalpages.ext.providers.soap.crawler;

import com.lansadex.portalpages.admin.editors.crawler.AMainDP;
import com.lansadex.portalpages.admin.editors.xui.XUIView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class MainDP extends AMainDP
{
    public static final String STR_MVC_CLASS_NAME = "SOAPCrMain";

    public String GetName()
    {
        return "SOAPCrMain";
    }

    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
    {
        return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(52, "ptmsgs_provUISOAP"), this.m_asOwner);
    }

    public HTMLElement PageDisplay()
        throws HTMLException
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        if (this.m_asOwner.GetViewExists("XUI"))
        {
            // Display(1) renders only XUI page 1; pages 2 and up are separate XUIDP pages. The
            // "XUI" view exists only when InitXUIClasses received a nonzero page count.
            views.AddInnerHTMLElement(((XUIView)this.m_asOwner.GetView("XUI")).Display(1));
        }
        views.AddInnerHTMLElement(GetHTMLForCommonView());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }
}
