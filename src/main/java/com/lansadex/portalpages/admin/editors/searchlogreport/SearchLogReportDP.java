/*
 * Renders the search log report editor page: the inherited page content comes first, then the
 * "SearchLogReport" view's output wrapped in the left navigation bar. Scripts are built the same
 * way, adding that view's JavaScript to the inherited set. The owning activity space, m_asOwner,
 * supplies the view and the localized strings, so it must hold a view registered under that name.
 */
package com.lansadex.portalpages.admin.editors.searchlogreport;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchLogReportDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "SearchLogReport";

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(847, "ptmsgs_portaladminmsgs");
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1642, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// Inherited content is added first, so the left-nav section follows it in the output.
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("SearchLogReport")).Display());
		result.AddInnerHTMLElement(this.CreateLeftNavBar(views));
        return result;
	}


	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("SearchLogReport").DisplayJavascript());
		return myScripts;
	}

	public String GetName() {
		return "SearchLogReport";
	}

	/**
	 * Returns a new instance rather than this one, so each caller gets its own page object.
	 */
	public Object Create() {
		return new SearchLogReportDP();
	}


}
