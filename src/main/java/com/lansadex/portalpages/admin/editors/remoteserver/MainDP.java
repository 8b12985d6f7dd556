package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The MainDP displays the right view, below the task menu on the editor page
 */
public class MainDP extends EditorDP
{

	/**
	 * Must match SetCurrentPage("RemoteServerMain"), the menu link and the help-topic check in
	 * RemoteServerEditorAS.
	 */
	public static final String STR_MVC_CLASS_NAME	= "RemoteServerMain";

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1670, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	public String GetLeftNavString() {
		return m_asOwner.GetString(726, "ptmsgs_portaladminmsgs");
	}

	public String GetName()	{
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * PageDisplay - displays the right view, the task menu on the left, etc.
	 *
	 * @return HTMLElement - will contain the HTML for this page
	 **/
	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();

		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		// The name must match the view registered in RemoteServerEditorAS.Init.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("RemoteServerPropsView")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}
}
