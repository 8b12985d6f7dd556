/*
 * Display page listing profile portlets. PageDisplay renders the parent's top bar, then each
 * element of the portlet list through the shared ProfilePageListView_D, then one spacer, all
 * wrapped in the left navigation bar. The head content is an empty collection, and the child
 * scripts are only the parent's.
 */
package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class ProfilePageListDP_D extends EditorDP
{

	public static final String STR_MVC_CLASS_NAME = "ProfilePageList";

	// Description and name for the left navigation menu
	public String _ui_PageTitle = "";

	/**
	 * Set by the constructor. PageDisplay calls GetSize on it, so it must be set before the page
	 * renders.
	 */
	public XPArrayList m_alPortlets = null;

	public ProfilePageListDP_D(XPArrayList _alPortlets)
	{
		m_alPortlets = _alPortlets;
	}

	public HTMLElementCollection DisplayHTMLinHEAD()
	{
		return new HTMLElementCollection();
	}

	public String GetLeftNavString()
	{
		// The return value is resource 1286. Only when that is empty is the title field set
		// from resource 576 and returned instead.
		if (m_asOwner.GetString(1286,
				"ptmsgs_portalbrowsingmsgs").equals(""))
			return _ui_PageTitle = m_asOwner.GetString(576, "ptmsgs_portalbrowsingmsgs");
		return m_asOwner.GetString(1286,
				"ptmsgs_portalbrowsingmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		// One view instance serves every element, each call passing a different portlet. An empty
		// list still yields the trailing spacer.
		for (int i = 0; i < m_alPortlets.GetSize(); i++)
		{
			views
					.AddInnerHTMLElement(((ProfilePageListView_D) m_asOwner
							.GetView("ProfilePageListView_D"))
							.Display(m_alPortlets.GetElement(i)));
		}

		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		return super.DisplayJavaScriptFromChild();
	}

}
