/*
 * Renders the InvMain display page of the invitation editor. Its body places the base page output
 * first, then the InvGenInfo view, a spacer and the GroupList view inside the left navigation bar.
 * Its script block adds the JavaScript of those same two views. The page name returned here is the
 * one InvitationEditorAS starts on and ties its help topic to.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MainDP
    extends EditorDP
{

    public static final String STR_MVC_CLASS_NAME = "InvMain";

    public MainDP()
    {
    }

    public String GetLeftNavString()
    {
        // The left navigation label is localized message 456.
        return m_asOwner.GetString(456, "ptmsgs_portaladminmsgs");
    }

    public String GetName()
    {
        return "InvMain";
    }

    ////////////////////////////////
    // Header Output
    ////////////////////////////////

    protected HTMLElement GetHTMLBelowSubHeader()
        throws HTMLException
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2517, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    ////////////////////////////////
    // Body Output
    ////////////////////////////////

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base output comes first; the views follow, wrapped by CreateLeftNavBar.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("InvGenInfo")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("GroupList")).Display());
       
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }
	
	//////////////////////////////////
	// Javascript
	//////////////////////////////////
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild() 
	{
		// Scripts are collected for exactly the two views that PageDisplay shows, after the base
		// class's scripts.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("InvGenInfo").DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("GroupList").DisplayJavascript());
		return myScripts;
	}
}
