/*
 * Builds the audit query entry page. It puts the AuditManager model's date picker content in the
 * page head and before the form. It assembles the body from three editor views fetched by name
 * from the owner. PageDisplay stacks the inherited page content, then a left navigation bar
 * wrapping the search criteria, times and dates, and display preference views, with spacer tables
 * between them.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class AuditQueryCentralDP extends EditorDP
{		
	public static final String STR_MVC_CLASS_NAME = "AuditQueryCentral";
	//
	// Public Interface
	//
	
    public HTMLElementCollection DisplayHTMLBeforeForm() {
            // override to add the date picker div
            IAuditManagerModelRO ptROModel = (IAuditManagerModelRO)m_asOwner.GetModel("AuditManager");
            return ptROModel.GetDatePickerControlManager(1).GetPagePreFormContent();
    }			
	public HTMLElementCollection DisplayHTMLinHEAD() {
            IAuditManagerModelRO ptROModel = (IAuditManagerModelRO)m_asOwner.GetModel("AuditManager");
            return ptROModel.GetDatePickerControlManager(0).GetJSIncludes();
    }
    public String GetLeftNavString()
	{
		return m_asOwner.GetString(1362, "ptmsgs_portaladminmsgs");
	}
    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1645, "ptmsgs_portaladminmsgs"),m_asOwner);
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
		// Inherited page content goes in first, so the navigation bar and views render after it.
		result.AddInnerHTMLElement(super.PageDisplay());
		HTMLElementCollection views = new HTMLElementCollection();
		//SearchCriteriaView
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SearchCriteriaView")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		// The spacer and the remaining views are appended to the same collection after it has been
		// passed to CreateLeftNavBar, so that call receives the collection that ends up holding
		// all three views.
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		//TimesDatesView
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("TimesDatesView")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		//DisplayPrefsView
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(DisplayPrefsView.STR_MVC_CLASS_NAME)).Display());		
		return result;
	}
    
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		return super.DisplayJavaScriptFromChild();
	}

	
}
