package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.form.pagination.PaginationControl;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 *  Main DisplayPage (user interface interaction controller) for User Lock Manager.
 */
public class MainDP extends EditorDP
{
    /**
     *  The name of the "class" of this MVC construct.
     */
    public static final String STR_MVC_CLASS_NAME = "UserLockManagerMainDP";


    /**
     * Get the string to display for the left nav bar title.
     * @return the left nav text.
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(1586,"ptmsgs_portaladminmsgs");
    }

    /**
     * Get HTML which should be displayed directly below the subheader.
     * @return  the HTMLElement containing the subheader (which includes the title)
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1656,"ptmsgs_portaladminmsgs"),m_asOwner);
    }

    /**
     * Get the name of the construct for this component.
     *
     * @return the MVC components simple name
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Returns the HTML for this component.
     *
     * @return the HTMLElement for this component
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // The editor's own markup goes first, so the hidden pagination inputs and the left nav bar
        // with the list follow it on the page.
        result.AddInnerHTMLElement(super.PageDisplay());

        // We need to render hidden inputs in order to support pagination.
        result.AddInnerHTMLElement(ExpListView.GetHiddenInputsForPagination());



        HTMLElementCollection views = new HTMLElementCollection();
        // The view is looked up under the model's MVC name. UserLockListModel and UserLockListView
        // both use "UserLockList", so this lookup finds the list view.
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(UserLockListModel.STR_MVC_CLASS_NAME)).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    /**
     * Get any JavaScript that needs to be displayed by the children of this DisplayPage.
     *
     * @return the HTMLScriptCollection containing the JavaScript
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

        myScripts.AddInnerHTMLElement(m_asOwner.GetView(UserLockListModel.STR_MVC_CLASS_NAME).DisplayJavascript());

        HTMLScript myScript = null;
        myScript = new HTMLScript("text/javaScript");
        // This paging script goes with the hidden inputs written in PageDisplay. Paging through
        // the list needs both parts.
        myScript.AddInnerHTMLString(PaginationControl.CreatePaginationJavascript(m_asOwner));
        myScripts.AddInnerHTMLElement(myScript);

        return myScripts;
    }
}
