package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The <code>GroupActivityRightsDP</code> is responsible for displaying
 * the left navigation bar and the view that contains the activity rights tree.
 */
public class GroupActivityRightsDP extends EditorDP
{
    // Constants
    public static final String STR_MVC_CLASS_NAME = "GroupActivityRightsDP";

    public String GetLeftNavString() {
	    return m_asOwner.GetString(397, "ptmsgs_portaladminmsgs");
    }

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1664, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The method is responsible for creating the view and the
	 * left navigation bar.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// Both views are fetched by name and cast to EditorView, so they must be registered in the
		// owning space under these names. They render in this order with a spacer between them.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("GroupSelectActivityRights")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("GroupSelectInheritedRights")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	/**
	 * The method calls super.DisplayJavaScriptFromChild() and then adds
	 * additional custom javascript.
	 *
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Only the activity-rights view adds script here; the inherited-rights view's
		// DisplayJavascript is not included.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("GroupSelectActivityRights").DisplayJavascript());
		 return myScripts;
	}
}
