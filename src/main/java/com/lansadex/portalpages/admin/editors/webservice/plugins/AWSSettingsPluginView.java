/*
 * Renders the AWS settings section as HTML: a header, then a table with an edit box for each URL
 * and a duration-plus-units control for each timeout, filled from the model's read-only getters.
 * The field names are the constants below, which the model's SaveSection reads back by the same
 * literal strings. DisplayJavascript emits the client validation function whose name the model
 * reports. That function checks the auth timeout only when the parent WebService model is in mode
 * 4.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class AWSSettingsPluginView extends EditorView
{
	 
	 private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), AWSSettingsPluginView.class.getName());
	 
	// MVC info
	public static final String STR_MVC_CLASS_NAME = "AWSSettingsPluginView";
	
	
	/**
	 * Form element names
	 */
	public static final String HTMLINPUT_AUTH_URL = "in_tx_AuthURL";
	/**
	 * These names are duplicated as literals in AWSSettingsPluginModel.SaveSection, so renaming
	 * one here without changing the model leaves its form lookups unmatched.
	 */
	public static final String HTMLINPUT_SYNC_URL = "in_tx_SyncURL";
	public static final String HTMLINPUT_AUTH_TIMEOUT_DURATION = "in_tx_AuthTimeout";
	public static final String HTMLSELECT_AUTH_TIMEOUT_UNITS = "in_se_AuthTimeoutUnits";
	public static final String HTMLINPUT_SYNC_TIMEOUT_DURATION = "in_tx_SyncTimeout";
	public static final String HTMLSELECT_SYNC_TIMEOUT_UNITS = "in_se_SyncTimeoutUnits";
	
    /**
     * Name of the client-side validation function
     */
    public static final String VALIDATION_FUNCTION_NAME = "IsValidAWSSettings";
    
	/**
	 * Instance members
	 */
	private AActivitySpace m_asasParent;
	
	public AWSSettingsPluginView() {
		super();
	}
	/**
	 * Factory for a new instance
	 */
	public Object Create() {
		return new AWSSettingsPluginView();
	}
	
	/**
	 * Builds the section top to bottom, each row appended in the order the user sees it.
	 */
	public HTMLElement Display()
	{
	    HTMLElementCollection 
	    result = new HTMLElementCollection();
	
	    // Any exception while building is logged and rethrown as an XPException carrying a
	    // localized message, so callers never receive a partial collection.
	    try
	    {
	    // Top level container of section
            result.AddInnerHTMLElement(   super.GetHeaderView(
                                            m_asOwner.GetString(1049, "ptmsgs_portaladminmsgs")));
            
            // Layout for section is a simple, vertical structure of rows.
            // Uses table
            HTMLTable myTable = WSViewHelper.AddTable(result);
            
            // Add padding before the section
            WSViewHelper.AddEmptyRow( myTable, "5");
            
            // Get common url string from model
            String strBaseURL = ((IAWSSettingsPluginModelRO) m_model).GetBaseURL();     // Optional remote server base URL
            // Reused for both URL rows, taking the auth URL first and then the sync URL.
            String strDefault;

            strDefault = ((IAWSSettingsPluginModelRO) m_model).GetAuthURL();
            // The remote server base URL is passed to each URL edit box alongside the field's
            // current value.
            WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1050, "ptmsgs_portaladminmsgs"), 
                                            strBaseURL, strDefault, HTMLINPUT_AUTH_URL);
            
            // Shows the model's current auth timeout; after a failed save this is whatever
            // SaveSection parsed, possibly the -1 ms default.
            PTDuration ptdDefault = ((IAWSSettingsPluginModelRO) m_model).GetAuthDuration();
            WSViewHelper.AddSimpleDurationCombo(
                                                      myTable, 
                                                      5, 
                                                      m_asOwner.GetString(1052, "ptmsgs_portaladminmsgs"), 
                                                      HTMLINPUT_AUTH_TIMEOUT_DURATION, 
                                                      HTMLSELECT_AUTH_TIMEOUT_UNITS,
                                                      ptdDefault, 
                                                      m_asOwner);
           
            strDefault = ((IAWSSettingsPluginModelRO) m_model).GetSyncURL();
            WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1051, "ptmsgs_portaladminmsgs"), 
                                            strBaseURL, strDefault, HTMLINPUT_SYNC_URL);
            
            ptdDefault = ((IAWSSettingsPluginModelRO) m_model).GetSyncDuration();
            WSViewHelper.AddSimpleDurationCombo(
                                                      myTable, 
                                                      5, 
                                                      m_asOwner.GetString(3134, "ptmsgs_portaladminmsgs"), 
                                                      HTMLINPUT_SYNC_TIMEOUT_DURATION, 
                                                      HTMLSELECT_SYNC_TIMEOUT_UNITS,
                                                      ptdDefault, 
                                                      m_asOwner);
             
            // Add bottom padding
            WSViewHelper.AddEmptyRow( myTable, "5");
            // Two 5-size empty rows pad the bottom, against one at the top.
            WSViewHelper.AddEmptyRow( myTable, "5");
	   } catch (Exception e) {
           log.Error(e,"AWSSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
	       throw new XPException(m_asOwner.GetString(1048, "ptmsgs_portaladminmsgs"), e);
        }

        return result;
	}
	
	/**
	 *  Display client validation Javascript
	 */
	public HTMLScript DisplayJavascript()
	{
    HTMLScript result = new HTMLScript("text/javaScript");
    // 400 is only the builder's starting capacity; it grows as needed.
    XPStringBuilder sb = new XPStringBuilder(400);
    try
    {
        // The function name must match what AWSSettingsPluginModel.GetValidationFunction returns.
        sb.Append("\nfunction " + VALIDATION_FUNCTION_NAME + "()\n");
        sb.Append("{\n");
        
        // Looks up the editor's shared "WebService" model by name; the cast assumes the owner
        // registered a WebServiceModel under that key.
        WebServiceModel mParent = (WebServiceModel) m_asOwner.GetModel("WebService");
        if ( 4 == mParent.GetWSMode())   // Verify the auth timeout is numeric in this mode
        {
            sb.Append(WSViewHelper.ValidateNumericInputJS("mainform",HTMLINPUT_AUTH_TIMEOUT_DURATION,
                    m_asOwner.GetString(1053, "ptmsgs_portaladminmsgs")));
        }
        
        // Reached when no inserted check has returned first, so with the mode not equal to 4 the
        // function always returns true.
        sb.Append(" \treturn true;\n");
        sb.Append("}\n\n");
        
        result.AddInnerHTMLString(sb.ToString());
    }
      catch(HTMLException he)
    {
        // An HTMLException is logged but not rethrown, so the script element is still returned,
        // possibly without the function body.
        log.Error(he.GetMessage());
    }
    
    return result;
	}
	
	
	/**
	 * Returns the class name of this view
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}


    /**
     * Initializes the view and keeps the parent activity space
     * 
     * @param  model
     * 
     * @param  parent
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {   
        super.Init(model, parent);
        // Keeps the parent activity space after the base class has processed the model and parent.
        m_asasParent = parent;
    }
    
}
