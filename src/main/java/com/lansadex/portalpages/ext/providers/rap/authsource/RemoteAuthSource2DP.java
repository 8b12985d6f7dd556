/*
 * Page layout for the remote auth source editor. It puts the base AuthSource2DP page first, then a
 * left navigation bar. When the owner has an "XUI" view, that bar holds the view displayed with
 * argument 1 followed by a spacer table. Otherwise the bar gets an empty collection.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSource2DP;
import com.lansadex.portalpages.admin.editors.xui.XUIView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class RemoteAuthSource2DP extends AuthSource2DP
{
    public static final String STR_MVC_CLASS_NAME = "RemoteAuthSource2DP";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
        throws HTMLException
    {
        HTMLElementCollection result = new HTMLElementCollection();

        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection hecViews = new HTMLElementCollection();

        // Without an "XUI" view, CreateLeftNavBar still runs, with no inner elements.
        if (m_asOwner.GetViewExists("XUI"))
        {
        	 hecViews.AddInnerHTMLElement(
                     ((XUIView) m_asOwner.GetView("XUI")).Display(1));
             hecViews.AddInnerHTMLElement(
                     EditorView.GetSpacerTable());

            
        }

        result.AddInnerHTMLElement(
        		CreateLeftNavBar(hecViews));

          return result;
    }
    
}
