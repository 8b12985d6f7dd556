/*
 * Builds the audit query results page: the inherited page content, followed by a left navigation
 * bar wrapping the single AuditQueryResultView, which is looked up from the owner.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class AuditQueryResultDP extends EditorDP
{		
	public static final String STR_MVC_CLASS_NAME = "AuditQueryResult";
	//
	// Public Interface
	//
	
      //Method needed for left nav menu bar
	  public String GetLeftNavString()
	  {
				return m_asOwner.GetString(1370, "ptmsgs_portaladminmsgs");
	 }

	
	//helper method
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	//For display of page
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		//AuditQueryResultView
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(AuditQueryResultView.STR_MVC_CLASS_NAME)).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}
	
}
