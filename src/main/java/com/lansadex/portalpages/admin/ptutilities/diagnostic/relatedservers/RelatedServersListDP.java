/*
 * Renders the related-servers diagnostic page as an editor page whose list comes from the owner's
 * "RelatedServerList" view. PageDisplay puts the inherited editor page first and then a left
 * navigation bar holding that view. DisplayJavaScriptFromChild adds the view's script to the
 * inherited scripts, and PartialContentDisplay returns the view alone. The left-nav label and the
 * sub-header text are localized strings looked up by id in the portal admin message bundle.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class RelatedServersListDP extends EditorDP
{
	public RelatedServersListDP()
	{
	}
	
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(3088, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader ()
	{	
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3089, "ptmsgs_portaladminmsgs"), m_asOwner); 
	}
	
	public HTMLElement PageDisplay()
    {
		HTMLElementCollection result = new HTMLElementCollection(); 
		
		result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(m_asOwner.GetView("RelatedServerList").Display());
		
		// Server list is shown inside the left navigation bar
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
		return result;
    }
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild ()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild() ;
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("RelatedServerList").DisplayJavascript());
		return myScripts ;
	}
	
	public HTMLElement PartialContentDisplay()
    {
		// Gives only the list markup, without the inherited page or the navigation bar that
		// PageDisplay wraps around it.
		return m_asOwner.GetView("RelatedServerList").Display();
    }
	
	public static final String STR_MVC_CLASS_NAME = "RelatedServerDiagnostic";
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
