package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Main Audit Manager page. It stacks the message types, archiving agent and delete views, with
 * spacer tables between them.
 */
public class AuditManagerDP extends EditorDP 
{
	public static final String STR_MVC_CLASS_NAME = "AuditManager";

	
	
	@Override
	public HTMLElementCollection DisplayHTMLBeforeForm() 
	{
		// "AuditManager" is the model name that AuditManagerEditorAS.Init registers. The two must
		// stay equal.
		IAuditManagerModelRO ptROModel = (IAuditManagerModelRO)m_asOwner.GetModel( "AuditManager" );
		// Both this method and DisplayHTMLinHEAD use date picker manager 0, so the HEAD includes
		// and the pre-form content come from the same manager.
		return ptROModel.GetDatePickerControlManager(0).GetPagePreFormContent();
	}
	
	@Override
	public HTMLElementCollection DisplayHTMLinHEAD()
	{
		IAuditManagerModelRO ptROModel = (IAuditManagerModelRO)m_asOwner.GetModel( "AuditManager" );
		return ptROModel.GetDatePickerControlManager(0).GetJSIncludes();
	}

	@Override
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1613,"ptmsgs_portaladminmsgs");
	}

	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1639,"ptmsgs_portaladminmsgs"),m_asOwner);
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
				
		//Call the base class to display the sub header stuff.
		result.AddInnerHTMLElement(super.PageDisplay());
		
		//local var used to hold all the views to be displayed in this page
		HTMLElementCollection views = new HTMLElementCollection();
		
		//Draw the message Type checkboxes view
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("MessageTypesView")).Display());
		// The views collection is passed in here. The views added below go into that same
		// collection, never into result directly.
		result.AddInnerHTMLElement(this.CreateLeftNavBar(views));
		
		// Draw spacer table
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		
		//Draw the archiving agent view
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("ArchivingAgentView")).Display());

		// Draw spacer table
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		
		//Draw the Delete agent view
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("MessageDeleteView")).Display());
		
		return result;
	}
	
	/**
	 * Get the JavaScript of this dp.
	 * @return HTMLScriptCollection the scripts of the base class
	 */
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Adds no scripts of its own and only passes on the base scripts.
		return super.DisplayJavaScriptFromChild();		
	}
}
