/*
 * Editor page that renders the base EditorDP output followed by the "PortletPreference" view
 * inside the left navigation bar. Its script collection holds the base scripts, that view's
 * script, and an external opennewwindow.js file that the browser loads from the portal image
 * server JavaScript URL.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommunityEditorPortletPreferencesDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "CommunityEditorPortletPreferences";

	public CommunityEditorPortletPreferencesDP()
	{
		super();
		// Zero cell spacing for the base content table is configured once here in the constructor
		// rather than on each render.
		super.SetContentTableCellSpacing("0");
	}

    /**
     * Left navigation label, taken from message 233 of the ptmsgs_portalbrowsingmsgs table.
     */
    public String GetLeftNavString()
	{
		return m_asOwner.GetString(233, "ptmsgs_portalbrowsingmsgs");
	}

	@Override
    protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1082, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
	}

	@Override
    public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
    public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("PortletPreference")).Display());
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	@Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("PortletPreference").DisplayJavascript());

		HTMLScript script = new HTMLScript("text/javascript");
		// The file name is appended directly to the configured URL, so that URL has to end with a
		// path separator for the resulting src to point at the script.
		script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
		myScripts.AddInnerHTMLElement(script);

		return myScripts;
	}

}
