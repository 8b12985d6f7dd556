/*
 * Display page for the job folders editor. It draws the inherited editor page, then puts a spacer
 * table and the JobFoldersList view's output inside a left navigation bar. It also adds that
 * view's JavaScript to the page scripts. The page is looked up by the name JobFolders, which the
 * editor uses when it sets its current page and builds its menu.
 */
package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class JobFoldersDP extends EditorDP
{
    // XP UI MVC name
    public static final String STR_MVC_CLASS_NAME = "JobFolders";

    /**
     * Return the left nav link text
     *
     * @return String
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(1501, "ptmsgs_portaladminmsgs");
    }

    /**
     * Method GetName.
     *
     * @return String
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Method PageDisplay.
     *
     * @return HTMLElement
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        // The view registered as JobFoldersList must be an EditorView, or this cast fails.
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("JobFoldersList")).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    /**
     * Method DisplayJavaScriptFromChild.
     *
     * @return HTMLScriptCollection
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Appends the list view's script so it ships with the HTML that PageDisplay emits for that
        // view.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("JobFoldersList").DisplayJavascript());

        return myScripts;
    }

}
