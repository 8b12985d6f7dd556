/*
 * Builds the single layout selection page. It looks up the model and view registered under
 * "LayoutSelection" on the owning activity space. It places the view's HTML inside a content table
 * below the base editor markup, and passes on the view's script.
 */
package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class LayoutSelectionDP extends EditorDP
{
	// The name of this DP and view
	public static final String STR_MVC_CLASS_NAME = "LayoutSelection";

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(627, "ptmsgs_portalbrowsingmsgs");

	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		ILayoutSelectionModelRO myModel = (ILayoutSelectionModelRO) m_asOwner.GetModel(LayoutSelectionDP.STR_MVC_CLASS_NAME);
		// The sub-header text comes from message 1077 only when the query string allowed a
		// free-form section; otherwise an empty sub-header is still emitted, so the page layout
		// stays the same.
		if (myModel.GetPageSupportsFreeFormSection())
		{
			return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(1077, "ptmsgs_portalbrowsingmsgs"),
					this.m_asOwner);
		} else
		{
			return HTMLConstructHelpers.GetSubHeader("", this.m_asOwner);
		}
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		// The view is fetched by the same "LayoutSelection" name as the model, so it renders the
		// state that the model read from the query string and from saved form data.
		views.AddInnerHTMLElement(((EditorView) this.m_asOwner.GetView(LayoutSelectionDP.STR_MVC_CLASS_NAME)).Display());
		result.AddInnerHTMLElement(CreateContentTable(views, null));
		return result;
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection scripts = new HTMLScriptCollection();
		scripts.AddInnerHTMLElement(m_asOwner.GetView(LayoutSelectionDP.STR_MVC_CLASS_NAME).DisplayJavascript());
		return scripts;
	}

}
