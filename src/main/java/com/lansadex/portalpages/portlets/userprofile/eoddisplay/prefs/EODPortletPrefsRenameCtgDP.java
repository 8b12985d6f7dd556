/*
 * Renders the rename-category popup page: a hidden in_hi_CtgName input followed by the markup of
 * the view obtained under the name EODDisplayPrefsRenameCtg, with that view's script appended to
 * the page scripts.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * This class is used to put up a popup window to get a new name for the category.
 */

public class EODPortletPrefsRenameCtgDP extends EditorDP
{

	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsRenameCtg";

	public static final String HTMLINPUT_POPUPSTRING = "in_tx_PopUpString";
	public static final String HTMLBUTTON_DONE = "in_bu_done";
	public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";
	public static final String HIDDEN_CTGNAME = "in_hi_CtgName";

	/**
	 * Set once by the constructor and returned as the left navigation string.
	 */
	private String m_pageTitle;

	public EODPortletPrefsRenameCtgDP(String _strTitle)
	{
		m_pageTitle = _strTitle;
	}

	public HTMLScript GetJavascript()
	{
		// The page has no script of its own here, because the view's script is added through
		// DisplayJavaScriptFromChild.
		return null;
	}

	public String GetLeftNavString()
	{
		return m_pageTitle;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		//hidden input to contain the category name to rename
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HIDDEN_CTGNAME, "");
		// The hidden field starts empty and is placed ahead of the view's markup.
		result.AddInnerHTMLElement(myInput);

		// The owner must return an EODPortletPrefsRenameCtgView under this name, which equals
		// STR_MVC_CLASS_NAME, or the cast fails.
		EODPortletPrefsRenameCtgView view = (EODPortletPrefsRenameCtgView) m_asOwner.GetView("EODDisplayPrefsRenameCtg");

		result.AddInnerHTMLElement(view.Display());
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Keeps the scripts collected by the base class and appends the view's script after them.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		EODPortletPrefsRenameCtgView view = (EODPortletPrefsRenameCtgView) m_asOwner.GetView("EODDisplayPrefsRenameCtg");
		myScripts.AddInnerHTMLElement(view.DisplayJavascript());
		return myScripts;
	}
}
