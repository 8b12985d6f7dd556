/*
 * Builds the main page of the SOAP data source editor. It shows a sub-header, then the parent page
 * content, then a left navigation bar. The bar wraps the web-service selection view, the common
 * data source view and, once it is registered, the first XUI settings page. SOAPDSEditorAS
 * registers this page in Init and makes it current.
 */
package com.lansadex.portalpages.ext.providers.soap.datasource;

import com.lansadex.portalpages.admin.editors.datasource.DSMainDP;
import com.lansadex.portalpages.admin.editors.xui.XUIView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class MainDP extends DSMainDP
{
	public static final String STR_MVC_CLASS_NAME = "SOAPDSMain";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{

		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(53,"ptmsgs_provUISOAP"), m_asOwner);
	}

    public HTMLElement PageDisplay() throws HTMLException
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLElementCollection views = new HTMLElementCollection();

        result.AddInnerHTMLElement(super.PageDisplay());
        //make the page tab content
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("DataSourceSelectWebServiceView")).Display());
		views.AddInnerHTMLElement(GetHTMLForCommonView());
        // The XUI view is registered only by SOAPDSEditorAS.InitXUIClasses when the service
        // reports a nonzero page count, so without a connected service no XUI settings appear
        // here.
        if (m_asOwner.GetViewExists("XUI")) {
			// Page 1 of the service's XUI settings is shown on this page, while pages 2 and up
			// each get their own XUIDP page.
			views.AddInnerHTMLElement(((XUIView)m_asOwner.GetView("XUI")).Display(1));
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        }

        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }
}
