/*
 * Assembles the set-job editor page from two child views looked up by name, the owner view and the
 * job selector, and wraps them in the left navigation bar. PageDisplay renders the base page first
 * and then the views, separated by a spacer table. DisplayJavaScriptFromChild adds each view's
 * script after the base scripts.
 */
package com.lansadex.portalpages.admin.editors.common.setjob;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SetJobDP extends EditorDP {
	public static final String STR_MVC_CLASS_NAME = "SetJob";

	public String GetLeftNavString() {
		return m_asOwner.GetString(181, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1667, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		// Display the main views
		HTMLElementCollection views = new HTMLElementCollection();
		// Both views are fetched from the owning space by their registered names, so these
		// constants must match the names the views are stored under.
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(ObjectOwnerView.STR_MVC_CLASS_NAME)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(SetJobModel.STR_MVC_STORAGE_NAME_SELECT_JOB)).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Owner and job selector views
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(ObjectOwnerView.STR_MVC_CLASS_NAME).DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(SetJobModel.STR_MVC_STORAGE_NAME_SELECT_JOB).DisplayJavascript());
		return myScripts;
	}
}
