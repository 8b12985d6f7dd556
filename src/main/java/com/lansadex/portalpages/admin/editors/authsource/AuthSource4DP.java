/*
 * Renders one page of the authentication source editor. The page holds the base page output, then
 * the view named by the owner's GetViewName4 followed by a spacer, all inside the left navigation
 * bar. The same view also supplies the page's extra JavaScript, and a subheader uses string 1710.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public abstract class AuthSource4DP extends EditorDP {
	/**
	 * Label for this page in the left navigation, string 59.
	 */
	public String GetLeftNavString() {
		return m_asOwner.GetString(59, "ptmsgs_portaladminmsgs");
	}

	@Override
	public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();

		// The cast fails at run time unless the owner is an AuthSourceEditorAS.
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(((AuthSourceEditorAS) m_asOwner)
		        .GetViewName4())).Display());

		views.AddInnerHTMLElement(EditorView.GetSpacerTable());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	// This method displays any and all JavaScript
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

		HTMLScript script = m_asOwner.GetView(((AuthSourceEditorAS) m_asOwner).GetViewName4()).DisplayJavascript();
		// A view with no script adds nothing to the collection.
		if (script != null) {
			myScripts.AddInnerHTMLElement(script);
		}

		return myScripts;
	}

	@Override
	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString( 1710,"ptmsgs_portaladminmsgs"), m_asOwner);
	}
}
