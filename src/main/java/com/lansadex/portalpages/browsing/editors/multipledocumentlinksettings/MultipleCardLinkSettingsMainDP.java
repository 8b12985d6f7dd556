package com.lansadex.portalpages.browsing.editors.multipledocumentlinksettings;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.linksettings.ILinkSettingsPlugInModelRO;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * This class is responsible for producing the contents of the Main well of the Multiple Card Link Settings Editor.
 *
 */
public class MultipleCardLinkSettingsMainDP extends EditorDP
{
	/**
	 * The Internal Name for this Editor Page
	 */
	public final static String STR_MVC_CLASS_NAME = "MultipleCardLinkSettings";
	
	/**
    * Retrieves the plugin models read-only interface and uses it to get Date Picker HTML to be rendered just before the form.
    * @see   EditorDP
    * @return   The HTML to be rendered just before the form.
    */
	public HTMLElementCollection DisplayHTMLBeforeForm()
	{
		// Stays null if the plugin model or date picker cannot supply content. The failure is
		// raised as a warning and null is returned instead of an exception.
		HTMLElementCollection myHTMLBeforeForm = null;
		try
		{
	    	
    //get reference to the plugin model's read-only interface  	    	
	    	ILinkSettingsPlugInModelRO ptROModel = (ILinkSettingsPlugInModelRO)m_asOwner.GetModel("MultipleCardLinkSettingsPlugIn");
	    	//get the javascript date picker control manager
	    	//this control manager provides methods to render the date picker control
	    	JSDateTimePickerMgr ptDatePickerMgr = ptROModel.GetDateTimePickerControlManager();
	    	
	    	myHTMLBeforeForm = ptDatePickerMgr.GetPagePreFormContent();

		}
		catch(Exception e)
		{
			// Reports a warning for the current user only and lets the page keep rendering without
			// the date picker.
			UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER,  
                    null, 
                    m_asOwner.GetString(697, "ptmsgs_portalcommonmsgs"), 					      
                    ""); 

			myError.SetActivitySpace(m_asOwner.GetName()); 

			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
		return myHTMLBeforeForm;
	}
	
	/**
     * Retrieves the plugin models read-only interface and uses it to getthe Date Picker <head> tag output and adds it to the HTML
     * to be rendered in the <head> tags.
     * @see   EditorDP
     * @return   The HTML to be rendered in the <head> tags.
     */
    public HTMLElementCollection DisplayHTMLinHEAD()
    {
        String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", GetOwner());

        HTMLElementCollection retVal = new HTMLElementCollection();

        try
        {
    //get reference to the plugin model's read-only interface              
            ILinkSettingsPlugInModelRO ptROModel = (ILinkSettingsPlugInModelRO )m_asOwner.GetModel("MultipleCardLinkSettingsPlugIn");
            //get the javascript date picker control manager
            //this control manager provides methods to render the date picker control
            JSDateTimePickerMgr ptDatePickerMgr = ptROModel.GetDateTimePickerControlManager();
        
            retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
        } 
        catch(Exception e)
        {
            UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER,  
                    null, 
                    m_asOwner.GetString(697, "ptmsgs_portalcommonmsgs"),                           
                    ""); 

            myError.SetActivitySpace(m_asOwner.GetName()); 

            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
        
        // This sits outside the try block, so the jsutil include is emitted even when the date
        // picker includes could not be added.
        retVal.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsutil", GetOwner()));


        return retVal;
    }
	/**
	 * @return   The Localized Title for the left navigation panel for the Editor
	 */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(466, "ptmsgs_portalbrowsingmsgs");
	}
	
	/**
	 * @return   The Name of the Page
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Creates the HTMLElement Collection for the Main well, inlcuding the left nav panel.
	 * @return   The HTMLElement Collection for the Main well, inlcuding the left nav panel.
	 */
	public HTMLElement PageDisplay()
	{
		//create the content object
    	HTMLElementCollection result = new HTMLElementCollection();
        
    	// The base editor output comes first. The plugin view is then wrapped in the left
    	// navigation bar and appended after it.
    	result.AddInnerHTMLElement(super.PageDisplay());    	
    	//get the views elements
    	HTMLElementCollection views = new HTMLElementCollection();
    	// This view key is the one registered for the link settings plugin when the ActivitySpace
    	// initializes.
    	views.AddInnerHTMLElement(m_asOwner.GetView("MultipleCardLinkSettingsPlugIn").Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}
	
	/**
	 * Returns the java script associated with the view (LinkSettingsPlugInView).
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// The plugin view's script is appended after the base scripts, so it can rely on what they
		// define.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("MultipleCardLinkSettingsPlugIn").DisplayJavascript());
		return myScripts;
	}
	/**
	 * Returns a sub header for the Editor
	 * @see  EditorDP#GetHTMLBelowSubHeader
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// The editor model is registered under the same name as this page.
		IMultipleCardLinkSettingsModelRO asModel = (IMultipleCardLinkSettingsModelRO)m_asOwner.GetModel(STR_MVC_CLASS_NAME);
		String strCardNames = asModel.GetCardNames();
		// Card names come from catalog card names and may contain markup characters, so they are
		// HTML-encoded before going into the sub header. The trailing "..." is unchanged by
		// encoding.
		strCardNames = XPHttpUtility.HtmlEncode( strCardNames );
		return HTMLConstructHelpers.GetSubHeader(strCardNames,m_asOwner);
	}
}
