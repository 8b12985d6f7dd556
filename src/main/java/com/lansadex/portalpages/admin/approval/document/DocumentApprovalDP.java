/*
 * Renders the single data page of the document-approval editor. The base page output comes first.
 * The DocumentApprovalView's document listing follows, wrapped in the left navigation bar. The
 * view's JavaScript is appended to the scripts returned by the base page. The view is looked up by
 * the name under which DocumentApprovalAS registered it.
 */
package com.lansadex.portalpages.admin.approval.document;

import com.lansadex.portaluiinfrastructure.approval.ApprovalPortalItemType;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DocumentApprovalDP extends EditorDP
{
	public final static String STR_MVC_CLASS_NAME = "DocumentApprovalDP";
	
	public String GetLeftNavString()
	{
		// The label for this page in the left navigation, read from the portal admin message
		// bundle.
		return m_asOwner.GetString(2364, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;	
	}
	
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// The sub-header text comes from the owning space's string table, so it follows that
		// space's locale.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1676, "ptmsgs_portaladminmsgs"), m_asOwner);
	}	

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		// The base page output is added first, so it renders ahead of the navigation bar and the
		// listing.
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		// The view is asked only for the DOCUMENT item type, the one type the model supports.
		views.AddInnerHTMLElement(((DocumentApprovalView)m_asOwner.GetView("DocumentApprovalView")).Display(ApprovalPortalItemType.DOCUMENT));
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
		return result;
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Starts from the base page's script collection and adds to it, so base scripts are kept.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		
		myScripts.AddInnerHTMLElement(((DocumentApprovalView)m_asOwner.GetView("DocumentApprovalView")).DisplayJavaScript());
		
		return myScripts;
	}
	

}
