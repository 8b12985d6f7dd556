/*
 * Renders the settings section of a web service editor: one search URL edit box and two duration
 * controls, for the SOAP timeout and the gateway timeout, each made of a number input and a unit
 * select. The values come from the model through ISWSSettingsPluginModelRO. DisplayJavascript also
 * writes a validation function that checks both duration inputs as numbers, but only when the
 * parent "WebService" model is in mode 6. In every other mode the function simply returns true.
 * The public ID constants name the form fields that the rendered page posts back.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class SWSSettingsPluginView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.SWSSettingsPluginView");
    /**
     * SWSSettingsPluginView Class MVC name
     */
	public final static String STR_MVC_CLASS_NAME = "SWSSettingsPluginView";
	
    /**
     * HTML private ID component constants 
     */
    public static final String HTMLINPUT_SEARCH_URL = "in_tx_SearchURL";
    /**
     * The numeric and unit parts of each timeout are separate form fields. The validation script
     * refers only to the numeric inputs.
     */
    public static final String HTMLINPUT_TIMEOUT_SOAPDURATION = "in_tx_SOAPTimeout";
    public static final String HTMLSELECT_TIMEOUT_SOAPUNITS = "in_se_SOAPTimeoutUnits";
    public static final String HTMLINPUT_TIMEOUT_GATEWAYDURATION = "in_tx_GatewayTimeout";
    public static final String HTMLSELECT_TIMEOUT_GATEWAYUNITS = "in_se_GatewayTimeoutUnits";

    /**
     * DisplayJavascript writes a function with exactly this name, so any script that calls it
     * depends on this string.
     */
    public static final String VALIDATION_FUNCTION_NAME = "IsValidSWSSettings";

	private AActivitySpace m_asasParent;

	/**
	 * Class factory method
	 */
	public Object Create()
	{
		return new SWSSettingsPluginView();
	}
	
	/**
	 * Displays the html that corresponds to the editor's model data
	 * @return HTMLElement
	 */
	public HTMLElement Display()
	{
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1153, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = WSViewHelper.AddTable(result);
            WSViewHelper.AddEmptyRow(myTable, "5");
            
            // AddSimpleEditBox receives both the server base URL and the current search URL. The
            // search URL is the box's initial value, and it is rendered under
            // HTMLINPUT_SEARCH_URL.
            String strBaseURL = ((ISWSSettingsPluginModelRO)m_model).GetBaseURL();
            String strDefault = ((ISWSSettingsPluginModelRO)m_model).GetSearchURL();
            WSViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(1154, "ptmsgs_portaladminmsgs"), strBaseURL, strDefault, HTMLINPUT_SEARCH_URL);

            WSViewHelper.AddEmptyRow(myTable, "5");
            // Each duration from the model fills both the number input and the unit select.
            // m_asOwner is passed through to WSViewHelper as well.
            WSViewHelper.AddSimpleDurationCombo(myTable, 5,
                                                m_asOwner.GetString(1156, "ptmsgs_portaladminmsgs"),
                                                HTMLINPUT_TIMEOUT_SOAPDURATION, HTMLSELECT_TIMEOUT_SOAPUNITS, ((ISWSSettingsPluginModelRO)m_model).GetSOAPDuration(), m_asOwner);

            WSViewHelper.AddSimpleDurationCombo(myTable, 5,
                                                m_asOwner.GetString(1157, "ptmsgs_portaladminmsgs"),
                                                HTMLINPUT_TIMEOUT_GATEWAYDURATION, HTMLSELECT_TIMEOUT_GATEWAYUNITS, ((ISWSSettingsPluginModelRO)m_model).GetGatewayDuration(), m_asOwner);

            WSViewHelper.AddEmptyRow(myTable, "5");
        }
        catch(Exception e)
        {
        	// This catch takes any Exception, not just HTMLException. The error is logged and
        	// rethrown as an XPException with a localized message, and the original exception is
        	// kept as the cause.
        	log.Error(e,"SWSSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1155, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
	}

	/**
	 * Displays the javascript that corresponds to the editor's model data
	 * @return HTMLScript
	 */
	public HTMLScript DisplayJavascript()
	{
        HTMLScript script = new HTMLScript("text/javascript");

        XPStringBuilder sb = new XPStringBuilder(300);
        
        try
        {
            // The emitted script has the form "function IsValidSWSSettings() { ...checks... return
            // true; }". The checks go between the braces.
            sb.Append("\nfunction " + VALIDATION_FUNCTION_NAME + "()\n");
            sb.Append("{\n");

            // The mode is read when the script is rendered, so the emitted checks match the mode
            // at that moment.
            WebServiceModel mParent = (WebServiceModel) m_asOwner.GetModel("WebService");
            // The timeout inputs are only validated in web service mode 6
            if(6 == mParent.GetWSMode())
            {
                // Appends the check for the SOAP duration field in the form named "mainform",
                // using its own localized message.
                sb.Append(WSViewHelper.ValidateNumericInputJS("mainform", HTMLINPUT_TIMEOUT_SOAPDURATION, m_asOwner.GetString(1158, "ptmsgs_portaladminmsgs")));
                sb.Append(WSViewHelper.ValidateNumericInputJS("mainform", HTMLINPUT_TIMEOUT_GATEWAYDURATION, m_asOwner.GetString(1159, "ptmsgs_portaladminmsgs")));
            }
            
            // This return is reached only when no check has stopped the function earlier. Outside
            // mode 6, it is the whole function body.
            sb.Append(" \treturn true;\n");
            sb.Append("}\n\n");

            script.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
        	// Only the message is logged. The script is still returned, and it may lack the
        	// function.
        	log.Error(he.getMessage());
        }

        return script;
	}

	/**
	 * Returns the class MVC name
	 * @return String
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Initializes the class (sets the parent model and activity space)
	 * @param model The parent model
	 * @param parent The parent activity space 
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}
}
