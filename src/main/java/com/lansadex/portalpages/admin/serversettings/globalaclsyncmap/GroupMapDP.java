/*
 * Draws the group mapping tab. It shows the base editor page, then the group list view inside a
 * left navigation bar, and adds that view's JavaScript to the page scripts. Its name matches the
 * page name that the model's SavePage routes to SaveGroupPage.
 */
package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Refer model for details
 */
public class GroupMapDP  extends EditorDP{
    /**
     * Holds the MVC class name
     */
    public static final String STR_MVC_CLASS_NAME = "GlobalACLSyncMapGroupMapDP";


	/**
	 * This localized label identifies this tab in the left navigation.
	 */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1499,"ptmsgs_portaladminmsgs");
	}

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    @Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// Shows a localized sub-header below the page's standard sub-header.
		return  HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2693,"ptmsgs_portaladminmsgs"), m_asOwner);
	}

	@Override
	public HTMLElement PageDisplay()
	{
        HTMLElementCollection result = new HTMLElementCollection();
		// The base page output goes first, so the list and its navigation bar follow it.
		result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("GlobalACLSyncMapGroupList")).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }


	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The list view's script is appended to the base scripts, so the list's client code is
		// sent with the page.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("GlobalACLSyncMapGroupList").DisplayJavascript());

		return myScripts;
	}
}
