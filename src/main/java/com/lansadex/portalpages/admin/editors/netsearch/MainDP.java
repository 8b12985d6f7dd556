package com.lansadex.portalpages.admin.editors.netsearch;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The only page of the NetSearch editor. It is registered in NetSearchEditorAS.Init and is also
 * its start page.
 */
public class MainDP extends EditorDP  {
    public static final String STR_MVC_CLASS_NAME = "NetSMain";

    /**
     * This function returns the MVC name of this page
     * @return String
     */
    public  String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    /**
     * Returns the label shown in the left navigation
     *
     * @return String
     */
    public String GetLeftNavString()
    {

        return m_asOwner.GetString(529, "ptmsgs_portaladminmsgs");
    }


    /**
     * This function displays Page content
     * @return HTMLelement
     */
    public HTMLElement PageDisplay()
    {


        // The base page output comes first, then the settings view inside the left navigation bar.
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        // The cast requires SettingsView to be registered under its MVC name, which
        // NetSearchEditorAS.Init does.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(SettingsView.STR_MVC_CLASS_NAME)).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar( views));
        return result;



    }
}
