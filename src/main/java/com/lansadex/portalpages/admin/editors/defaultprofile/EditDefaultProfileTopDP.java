/*
 * Builds the top-frame form page. The title is message 328 of the portal browsing bundle, and the
 * body is whatever the EditDefaultProfileTop view displays. The page adds no script of its own,
 * and script is enabled for every access style except SECTION_508.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Form page for the top banner frame; its content comes entirely from the EditDefaultProfileTop
 * view.
 */
public class EditDefaultProfileTopDP extends AFormDP {

	public static final String STR_MVC_CLASS_NAME = "EditDefaultProfileTop";

	public EditDefaultProfileTopDP() {
		super();
	}

	public String GetFormTitle() {
		return m_asOwner.GetString(328, "ptmsgs_portalbrowsingmsgs");
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay() throws HTMLException {
		HTMLElementCollection result = new HTMLElementCollection();

		// The literal matches STR_MVC_CLASS_NAME here and in the view, and the page body is
		// nothing but that view's output.
		result.AddInnerHTMLElement(m_asOwner
				.GetView("EditDefaultProfileTop").Display());
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
			throws HTMLException {
		// Returns an empty collection, so this page contributes no script beyond what the base
		// form adds.
		return new HTMLScriptCollection();
	}

	public boolean GetUseJavascript() {
		// Script is turned off only for the SECTION_508 access style.
		return (GetOwner().GetAccessStyle() != AccessStyles.SECTION_508);
	}

}
