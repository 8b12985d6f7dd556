/*
 * Display page for the link settings tab of the card editor. It takes the date/time picker manager
 * from the link settings plug-in model, registered in the owner under
 * CardEditorAS.strLinkSettingsPlugInKey, to supply pre-form content and head script includes. Any
 * failure while reaching that manager raises a warning UIError for the current user instead of
 * throwing, so the page still renders. PageDisplay places the CardEditorLinkSettingsPlugIn view
 * inside the left navigation bar, and DisplayJavaScriptFromChild appends that view's script. The
 * sub header shows the HTML-encoded object name read from the "Card Editor" model.
 */
package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.linksettings.ILinkSettingsPlugInModelRO;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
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

public class CardEditorLinkSettingsDP extends EditorDP
{

    /**
     * CardEditorAS.SetCurrentPage matches this name to choose the help topic, and the editor menu
     * links to the page by the same string.
     */
    public static final String STR_MVC_CLASS_NAME = "CardEditorLinkSettings";

    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        // Stays null when the lookup below fails, so the caller then receives null.
        HTMLElementCollection myHTMLBeforeForm = null;
        
        try{
	        // Get the Plugin Model from the owner.
	        ILinkSettingsPlugInModelRO ptROModel = (ILinkSettingsPlugInModelRO)m_asOwner.GetModel(CardEditorAS.strLinkSettingsPlugInKey);
	        // Any exception on this path, such as a missing model, a wrong model type or a null
	        // manager, falls through to the warning below.
	        myHTMLBeforeForm = ptROModel.GetDateTimePickerControlManager().GetPagePreFormContent();
        }
        catch(Exception e)
        {
            // A WARNING-level error scoped to the current user, with a localized message and the
            // owner space's name, is raised through the sub session and application instead of
            // being thrown.
            UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(697, "ptmsgs_portalcommonmsgs"), "");
            myError.SetActivitySpace(m_asOwner.GetName());
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
        
        return myHTMLBeforeForm;
    }

    public HTMLElementCollection DisplayHTMLinHEAD()
    {
        String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue( "strLanguage", GetOwner());

        // Always returned non-null; when the plug-in lookup fails, only the picker includes are
        // left out.
        HTMLElementCollection retVal = new HTMLElementCollection();

        try{
	        // Get the Plugin Model from the owner.
	        ILinkSettingsPlugInModelRO ptROModel = (ILinkSettingsPlugInModelRO)m_asOwner.GetModel(CardEditorAS.strLinkSettingsPlugInKey);
	        JSDateTimePickerMgr ptDatePickerMgr = ptROModel.GetDateTimePickerControlManager();
	        retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
        }
        catch(Exception e)
        {
            UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(697, "ptmsgs_portalcommonmsgs"), "");
            myError.SetActivitySpace(m_asOwner.GetName());
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }

         // Sits outside the try block, so the jsdatepicker component include is added even when
         // the plug-in model cannot be reached.
         retVal.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsdatepicker", GetOwner()));

        return retVal;
    }

 
   
    /**
     * Returns the String for the left nav xpbar to render.
     *
     * @return  String
     */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString( 196, "ptmsgs_portalbrowsingmsgs" );
    } 

    /**
     * Gets the name of the MVC.
     *
     * @return  The name of the MVC.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Draw the page.
     *
     * @return  The html that represents the page.
     */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

       // The base page output comes first, then the navigation bar that wraps the views.
       result.AddInnerHTMLElement(super.PageDisplay());

       HTMLElementCollection views = new HTMLElementCollection();
       // The page holds only the link settings plug-in view.
       views.AddInnerHTMLElement(m_asOwner.GetView("CardEditorLinkSettingsPlugIn").Display());


        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }
    
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // The plug-in view's script is appended after the scripts that the base class supplies.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("CardEditorLinkSettingsPlugIn").DisplayJavascript());
        return myScripts;
    }
    
    /**
	 * Creates the HTML portion after the sub header but before the tabpanel for
     * the object name.
     *
     * @return  The html below sub header.
     */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // "Card Editor" is the model name that CardEditorAS.Init assigns, so this lookup returns
        // the editor's main object model.
        ObjEditorModel asModel = (ObjEditorModel)m_asOwner.GetModel("Card Editor");
        String strCardName = asModel.GetObjectName();
        // The object name is HTML-encoded before it is placed in the sub header.
        return HTMLConstructHelpers.GetSubHeader(XPHttpUtility.HtmlEncode(strCardName), m_asOwner);
    }
}
