/*
 * Renders the HTTP settings section of the web service editor from the read-only model and emits
 * the matching client-side validation script. Display builds a table with the portlet URL box and
 * two duration rows, whose input names are the constants the model's SaveSection reads back from
 * the form. DisplayJavascript writes a function named VALIDATION_FUNCTION_NAME, the name the model
 * returns from GetValidationFunction. The function checks the timeouts numerically only when the
 * parent WebService model's mode is 2, and otherwise just returns true. Init must run first,
 * because both display methods use the model and owner it sets.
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

/**
 * This is the plugin view for the HTTP web service. It displays the portlet URL and the portlet
 * and gateway timeouts of a web service
 */

public class HTTPSettingsPluginView extends EditorView
{		
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.HTTPSettingsPluginView");
	
	public static final String STR_MVC_CLASS_NAME = "HTTPSettingsPluginView";

	public static final String VALIDATION_FUNCTION_NAME = "IsValidHTTPSettings";

	/**
	 * These form field names are shared with the model's SaveSection, so renaming one here without
	 * the other stops the value from being saved.
	 */
	public static final String HTMLINPUT_PORTLET_URL = "in_tx_PortletURL";
	public static final String HTMLINPUT_TIMEOUT_DURATION = "in_tx_Timeout";
	public static final String HTMLSELECT_TIMEOUT_UNITS = "in_se_TimeoutUnits";
	public static final String HTMLINPUT_TIMEOUT_GATEWAYDURATION = "in_tx_GatewayTimeout";
	public static final String HTMLSELECT_TIMEOUT_GATEWAYUNITS = "in_se_GatewayTimeoutUnits";

	private AActivitySpace m_asasParent;
	
	public Object Create()
	{
		return new HTTPSettingsPluginView();
	}

	@Override
	public HTMLElement Display()
	{
	  
		HTMLElementCollection result = new HTMLElementCollection();
	    
		try
		{       
	        // The header text is a localized message fetched from the portal admin message bundle
	        // by its numeric key.
	        result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1094,"ptmsgs_portaladminmsgs")));

			// add table setup code
			HTMLTable myTable = WSViewHelper.AddTable(result);
		   	
		   	WSViewHelper.AddEmptyRow(myTable,"5");
        
			// m_model must implement the read-only interface; if it does not, the cast failure is
			// caught below and rethrown as an XPException.
			String strBaseURL = ((IHTTPSettingsPluginModelRO)m_model).GetBaseURL();
			String strDefault = ((IHTTPSettingsPluginModelRO)m_model).GetPortletURL();
		   		   	
		   	WSViewHelper.AddSimpleEditBox(myTable,5,m_asOwner.GetString(1095,"ptmsgs_portaladminmsgs"),strBaseURL,strDefault,HTMLINPUT_PORTLET_URL);

			WSViewHelper.AddEmptyRow(myTable,"5");

			// Each duration row is prefilled from the model's current value, which is either the
			// service's stored timeout or the model's default.
			PTDuration ptdDefault = ((IHTTPSettingsPluginModelRO)m_model).GetPortletDuration();
            WSViewHelper.AddSimpleDurationCombo(myTable,5,m_asOwner.GetString(1097,"ptmsgs_portaladminmsgs"),
                                                HTMLINPUT_TIMEOUT_DURATION,HTMLSELECT_TIMEOUT_UNITS,ptdDefault,m_asOwner);
            
			ptdDefault = ((IHTTPSettingsPluginModelRO)m_model).GetGatewayDuration();
   		    WSViewHelper.AddSimpleDurationCombo(myTable,5,m_asOwner.GetString(1098,"ptmsgs_portaladminmsgs"),
                                                HTMLINPUT_TIMEOUT_GATEWAYDURATION,HTMLSELECT_TIMEOUT_GATEWAYUNITS,ptdDefault,m_asOwner);            
            
			WSViewHelper.AddEmptyRow(myTable,"5");
		
			return result;
		}
		catch(Exception e)
		{
			log.Error(e,"HTTPSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());                  
            throw new XPException(m_asOwner.GetString(1096,"ptmsgs_portaladminmsgs"),e);
		}
	}
	
	@Override
	public HTMLScript DisplayJavascript()
	{
		HTMLScript script = new HTMLScript("text/javascript");
		XPStringBuilder sb = new XPStringBuilder(300);

		try
		{
	   		sb.Append("\nfunction " + VALIDATION_FUNCTION_NAME + "()\n");
		    sb.Append("{\n");	
    	
		    WebServiceModel mParent = (WebServiceModel)m_asOwner.GetModel("WebService");
		    // Only in mode 2 are numeric checks for the two timeout inputs on the form "mainform"
		    // emitted; in every other mode the generated function simply returns true.
		    if (2 == mParent.GetWSMode())
		    {		  	
				sb.Append(WSViewHelper.ValidateNumericInputJS("mainform",HTMLINPUT_TIMEOUT_DURATION,m_asOwner.GetString(1099,"ptmsgs_portaladminmsgs")));
		        sb.Append(WSViewHelper.ValidateNumericInputJS("mainform",HTMLINPUT_TIMEOUT_GATEWAYDURATION,m_asOwner.GetString(1100,"ptmsgs_portaladminmsgs")));			
		    }	    

		    sb.Append(" \treturn true;\n");
    		sb.Append("}\n\n");	
	                              
		    script.AddInnerHTMLString(sb.ToString()); // place the returned string in the html script
		}
		catch(HTMLException he)
		{
			log.Error(he.getMessage());
		}	 
	    
		return script;		
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	@Override
	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model,parent);
		m_asasParent = parent;
	}   
}
