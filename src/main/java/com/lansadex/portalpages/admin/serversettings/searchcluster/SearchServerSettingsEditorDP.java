/*
 * Builds the main search server settings editor page. It looks up the model and view registered
 * under the shared name "SearchServerSettingsEditor" from the owning activity space, wraps the
 * view's HTML in the left navigation bar, and adds the view's JavaScript plus the date-time picker
 * includes to the page scripts. The model's date-time picker manager also supplies the pre-form
 * content, so the model must expose that manager before the page renders.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchServerSettingsEditorDP extends EditorDP
{
	
	/**
	 * Matches the name the activity space uses for its model, for this page's view and in its
	 * help-topic check, so changing it here alone breaks those lookups.
	 */
	public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditor";
	
	public HTMLElementCollection DisplayHTMLBeforeForm()
	{
		// The cast assumes the model registered under this name implements the read-only
		// interface; any other model type fails with a ClassCastException.
		ISearchServerSettingsEditorModelRO ptROModel = (ISearchServerSettingsEditorModelRO)m_asOwner.GetModel(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME);
        return ptROModel.GetDateTimePickerControlManager().GetPagePreFormContent();
	}

	public HTMLElementCollection GetDatePickerScripts() {
        GetOwner();
        HTMLElementCollection retVal = new HTMLElementCollection();

	   // Only the picker's script includes are added here; its pre-form markup is emitted
	   // separately by DisplayHTMLBeforeForm.
	   JSDateTimePickerMgr ptDatePickerMgr = ((ISearchServerSettingsEditorModelRO)m_asOwner.GetModel(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME)).GetDateTimePickerControlManager();
	   retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());

       return retVal;
	}
	
	public String GetLeftNavString()
	{
        return m_asOwner.GetString(154, "ptmsgs_portalcommonmsgs");
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1640, "ptmsgs_portaladminmsgs"), m_asOwner);
	}

	
	public String GetName() {return STR_MVC_CLASS_NAME;}
	
	/**
	 * Displays the editor, using EditorView.Display().
	 * @return The page content together with the left navigation bar.
	 */
	public HTMLElement PageDisplay() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The base page output comes first, followed by the navigation bar that wraps the view.
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement( ((EditorView)m_asOwner.GetView(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME)).Display() );	
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}


	/**
	 * Compiles together JavaScript including EditorDP.DisplayJavaScriptFromChild() and EditorView.DisplayJavascript().
	 * @return HTMLScriptCollection containing the compiled JavaScript 
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild() 
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		
		myScripts.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME)).DisplayJavascript());
		
		// The picker includes are appended after the view's own scripts.
		myScripts.AddInnerHTMLElement(GetDatePickerScripts());
		
		return myScripts;
	}

}
