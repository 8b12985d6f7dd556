/*
 * Builds the indexing status admin page. PageDisplay puts the base editor page output first, then
 * a left navigation bar holding the display of the "IndexingStatusView" view.
 * DisplayJavaScriptFromChild adds that view's script after the scripts the base class collects.
 * Both methods look the view up by name on the owner on each call, and both can raise
 * HTMLException.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class IndexingStatusDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "IndexingStatus";

	public IndexingStatusDP()
	{
	}

	public String GetLeftNavString()
	{
		return this.m_asOwner.GetString(2485, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
		return "IndexingStatus";
	}

	public HTMLElement PageDisplay()
		throws HTMLException
	{
		HTMLElementCollection result = new HTMLElementCollection();

		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		// The lookup result is cast to EditorView to reach Display, so whatever is registered
		// under this name must be an EditorView.
		views.AddInnerHTMLElement(((EditorView) this.m_asOwner.GetView("IndexingStatusView")).Display());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
		throws HTMLException
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("IndexingStatusView").DisplayJavascript());
		return myScripts;
	}
}
