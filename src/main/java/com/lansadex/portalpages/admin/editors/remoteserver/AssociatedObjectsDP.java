package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The AssociatedObjectsDP displays the right view, below the task menu on the editor page
 */
public class AssociatedObjectsDP extends EditorDP
{

	/**
	 * Must match the menu link and the help-topic check in RemoteServerEditorAS.
	 */
	public static final String STR_MVC_CLASS_NAME	= "RemoteServerAssocObjects";

	public String GetLeftNavString() {
		return m_asOwner.GetString(719, "ptmsgs_portaladminmsgs");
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

		// The common editor page is built first. The associated-objects view is then added inside
		// the left nav bar.
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		// The name must match the view registered in RemoteServerEditorAS.Init. Display failures
		// arrive here as XPException.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("AssocWebServicesView")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	/**
	 * Sub header shown below the common editor header for this page.
	 *
	 * @return HTMLElement - will contain the HTML representing the sub header
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2504, "ptmsgs_portaladminmsgs"), m_asOwner);
	}


}
