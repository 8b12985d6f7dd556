/*
 * Builds the related-resources page of the folder editor. PageDisplay reads the read-only folder
 * model, puts the base page output first, then stacks five selection views (community, folder,
 * gadget, expert, content manager) with spacer tables between them inside a left navigation bar.
 * DisplayJavaScriptFromChild adds the scripts of the same five views to the base scripts, so the
 * view keys in both methods must stay in step.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class FolderEditorRelatedResourcesDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "FolderEditorRR";
    /**
     * Fetched again from the owner at the start of every PageDisplay call.
     */
    private IFolderEditorModelRO m_asModel;

    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
    }

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(451, "ptmsgs_portalbrowsingmsgs");
    }

    public String GetName()
    {
        return "FolderEditorRR";
    }

    public com.lansadex.xpshared.htmlelements.HTMLElement PageDisplay()
    {
        // The cast throws ClassCastException if the model registered under "Folder Editor" does
        // not implement IFolderEditorModelRO.
        m_asModel = (IFolderEditorModelRO)m_asOwner.GetModel("Folder Editor");
        HTMLElementCollection result = new HTMLElementCollection();
        // The base page output is added first, so it renders above the navigation bar.
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        // Each view is looked up by its key and cast to EditorView so that Display can be called
        // on it; spacer tables go between views but not after the last one.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectRRCommunity")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectRRFolder")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectRRGadget")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectRRExpert")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectRRContentManager")).Display());
        // The whole stack of views becomes the content of a single left navigation bar.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // Appends to the collection returned by the base class, in the same view order that
        // PageDisplay uses.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectRRCommunity").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectRRFolder").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectRRGadget").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectRRExpert").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectRRContentManager").DisplayJavascript());
        return myScripts;
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(452, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }

    public FolderEditorRelatedResourcesDP()
    {
    }
}
