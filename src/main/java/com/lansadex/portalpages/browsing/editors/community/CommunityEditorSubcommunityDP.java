/*
 * Renders one editor page: PageDisplay puts the base EditorDP output first, then wraps the view
 * registered as "SubcommunityList" in the left navigation bar. DisplayJavaScriptFromChild adds
 * that same view's script to the base scripts. Both look the view up by name on m_asOwner.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommunityEditorSubcommunityDP extends EditorDP
{
	/**
	 * The page name is the same string as the view name it displays, "SubcommunityList".
	 */
	public static final String STR_MVC_CLASS_NAME = "SubcommunityList";

    /**
     * Label for this page in the left navigation, read as message 276 from the
     * ptmsgs_portalbrowsingmsgs table.
     */
    public String GetLeftNavString()
	{
		return m_asOwner.GetString(276, "ptmsgs_portalbrowsingmsgs");
	}

	@Override
    protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1079, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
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
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SubcommunityList")).Display());
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	@Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SubcommunityList").DisplayJavascript());
		return myScripts;
	}

}
