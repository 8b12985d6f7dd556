/*
 * Base display-page helper for data-source editors. It builds the common URL-type section and adds
 * the web-service view's JavaScript to the page scripts. It relies on views that
 * DSEditorAS.RegisterCommonDSClasses registered on the owning activity space.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public abstract class DSMainDP extends EditorDP
{
	
	/**
	 * Returns the URL-type view's HTML followed by a spacer table, so subclasses can add more
	 * sections below it.
	 */
	public HTMLElement GetHTMLForCommonView()
	{

		HTMLElementCollection views = new HTMLElementCollection();

		// Static vs. Dynamic select view
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(DSURLTypeView.STR_MVC_CLASS_NAME)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());

		return views;
	}
    
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(280, "ptmsgs_portaladminmsgs"); 
    }
	
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

		// The web-service view's scripts are appended after the parent's scripts, keeping the
		// parent's order first.
		myScripts.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("DataSourceSelectWebServiceView")).DisplayJavascript());

		return myScripts;
	}


}
