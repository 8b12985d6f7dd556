/*
 * Builds the bare indexing status pop-up page. Unlike the full admin pages, PageDisplay neither
 * calls the base page display nor wraps the result in a left navigation bar, so the window holds
 * only the "IndexingStatusPopUp" view, and the left nav label is empty. The view's script is still
 * appended to the base class scripts, because the pop-up's OK button calls a function defined
 * there.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class IndexingStatusPopUpDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "IndexingStatusPopUp";

	public IndexingStatusPopUpDP()
	{

	}

	public String GetLeftNavString()
	{
		return "";
	}

	public String GetName()
	{
		return "IndexingStatusPopUp";
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("IndexingStatusPopUp")).Display());
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
		throws HTMLException
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("IndexingStatusPopUp").DisplayJavascript());
		return myScripts;
	}
}
