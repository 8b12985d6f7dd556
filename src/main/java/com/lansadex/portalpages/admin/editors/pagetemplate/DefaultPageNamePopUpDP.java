package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DefaultPageNamePopUpDP extends AFormDP 
{
	public static final String STR_MVC_CLASS_NAME = "DefaultPageNamePopUp";
	
	/****
	 * FUNCTION: 	GetLeftNavString
	 * 
	 * PURPOSE:		retrieves the string to be displayed in the left nav
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		an empty string (there is no left nav)
	 */
	public String GetLeftNavString() 
	{
		// Empty because this pop-up has no left nav entry.
		return "";
	}
	
	public FormPageTypes GetFormPageType() 
	{
		// No form buttons; the pop-up view supplies its own controls.
		return FormPageTypes.NO_BUTTONS;
	}

	public String GetFormTitle() 
	{
		return m_asOwner.GetString(2727, "ptmsgs_portaladminmsgs");
	}

	/****
	 * FUNCTION: 	GetName
	 * 
	 * PURPOSE:		retrieves the page name
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		page name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/****
	 * FUNCTION: 	PageDisplay
	 * 
	 * PURPOSE:		the HTML for the default page name popup view
	 * 				that is displayed on this page
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		a html element
	 */
	public HTMLElement PageDisplay() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The page is only the pop-up view, with no superclass body. The view key must match the
		// one registered in PageTemplateEditorAS.Init.
		result.AddInnerHTMLElement(m_asOwner.GetView(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_NAME_POPUP_VIEW).Display());
		return result;
	}
	
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	// The pop-up view script is appended after the superclass scripts.
    	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();  
    	myScripts.AddInnerHTMLElement(m_asOwner.GetView(PageTemplateEditorAS.PLUGIN_DEFAULT_PAGE_NAME_POPUP_VIEW).DisplayJavascript());
    	return myScripts;
    }
}
