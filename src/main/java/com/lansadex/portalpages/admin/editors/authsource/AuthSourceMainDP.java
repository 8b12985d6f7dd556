/*
 * Abstract main page of an authentication source editor. PageDisplay renders the base editor page,
 * then places the owner's main view, named by AuthSourceEditorAS.GetViewNameMain, and a spacer
 * inside the left navigation bar. The same view supplies the page's extra script, and the sub
 * header comes from a message string. The owner must be an AuthSourceEditorAS or the casts throw
 * ClassCastException.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public abstract class AuthSourceMainDP extends EditorDP
{
	public String GetLeftNavString()
    {
        // Label text is message 90 of ptmsgs_portaladminmsgs.
        return m_asOwner.GetString(90, "ptmsgs_portaladminmsgs");
    }
    
    @Override
	public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        // The owner's main view is cast to EditorView so its Display output can be added to the
        // navigation bar content.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(((AuthSourceEditorAS)m_asOwner).GetViewNameMain())).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    @Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        HTMLScript script = m_asOwner.GetView(((AuthSourceEditorAS)m_asOwner).GetViewNameMain()).DisplayJavascript();
        // A view that returns no script adds nothing to the collection.
        if (script != null)
            myScripts.AddInnerHTMLElement(script);
        return myScripts;
    }

    /**
     * Sub header text is message 1720 of ptmsgs_portaladminmsgs.
     */
    @Override
	protected HTMLElement GetHTMLBelowSubHeader() { return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1720, "ptmsgs_portaladminmsgs"), m_asOwner); }
}
