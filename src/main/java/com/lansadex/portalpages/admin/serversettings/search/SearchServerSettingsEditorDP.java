/*
 * Renders the main search server settings editor page for its owning activity space. It looks up
 * the model and view registered under "SearchServerSettingsEditor" and places the base page output
 * before a left navigation bar that wraps that view. It also supplies the view's script and the
 * model's date-time picker includes and pre-form content.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SearchServerSettingsEditorDP extends EditorDP
{
   //***********************
   // private data
   //***********************
   public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditor";


   //***********************
   // public functions
   //***********************

   public HTMLElementCollection DisplayHTMLBeforeForm()
   {
	   // The model must be registered under the same name the activity space uses for its model,
	   // and it is read through the read-only interface.
	   ISearchServerSettingsEditorModelRO ptROModel = (ISearchServerSettingsEditorModelRO) m_asOwner.GetModel(STR_MVC_CLASS_NAME);
	   return ptROModel.GetDateTimePickerControlManager().GetPagePreFormContent();
   }

   public HTMLElementCollection GetDatePickerScripts()
   {
	   GetOwner();
	   HTMLElementCollection retVal = new HTMLElementCollection();
	   // The includes come from the same picker manager that supplies the pre-form content above,
	   // so the scripts and markup match.
	   JSDateTimePickerMgr ptDatePickerMgr = ((ISearchServerSettingsEditorModelRO)m_asOwner.GetModel(STR_MVC_CLASS_NAME)).GetDateTimePickerControlManager();
	   retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
	   return retVal;
   }

   public String GetLeftNavString()
   {
       return m_asOwner.GetString(154,"ptmsgs_portalcommonmsgs");
   }

 protected HTMLElement GetHTMLBelowSubHeader()
   {
       return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1640,"ptmsgs_portaladminmsgs"), m_asOwner);
   }

   public String GetName()
   {
        // This name is what the activity space passes to SetCurrentPage and compares when choosing
        // the main-settings help topic.
        return SearchServerSettingsEditorDP.STR_MVC_CLASS_NAME;
   }


   public HTMLElement PageDisplay()
   {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement( ((EditorView)m_asOwner.GetView(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME)).Display());
        // The editor view is wrapped in the left navigation bar and added after the base page
        // output.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
   }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(SearchServerSettingsEditorAS.STR_MVC_CLASS_NAME).DisplayJavascript());
		// The view's script goes first and the date-picker includes are appended after it.
		myScripts.AddInnerHTMLElement(GetDatePickerScripts());
		return myScripts;
	}
    

}
