/*
 * Builds the settings section for the CWS web service editor and the client-side check for it.
 * Display reads the current values through the model cast to ICWSSettingsPluginModelRO and lays
 * out three URL edit boxes and two timeout duration controls in one table, using WSViewHelper.
 * DisplayJavascript writes a JavaScript function named IsValidCWSSettings, and it adds numeric
 * checks only when the parent WebService model reports mode 5. The public field-name constants let
 * other code name the same form inputs.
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

public class CWSSettingsPluginView extends EditorView 
{

	

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.webservice.plugins.CWSSettingsPluginView");

	public static final String STR_MVC_CLASS_NAME = "CWSSettingsPluginView";

	
	
	/**
	 * This must stay equal to the function name written in DisplayJavascript, or any caller using
	 * this constant would refer to a function that does not exist.
	 */
	public static final String VALIDATION_FUNCTION_NAME = "IsValidCWSSettings";
		
	public static final String HTMLINPUT_CONTAINER_URL = "in_tx_ContainerURL";
	public static final String HTMLINPUT_DOCUMENT_URL = "in_tx_DocumentURL";
    public static final String HTMLINPUT_UPLOAD_URL = "in_tx_UploadURL";
    
	/**
	 * Each timeout pairs a text box with a units select, and both names go to the same
	 * AddSimpleDurationCombo call.
	 */
	public static final String HTMLINPUT_TIMEOUT_SOAPDURATION = "in_tx_SOAPTimeout";
	public static final String HTMLSELECT_TIMEOUT_SOAPUNITS = "in_se_SOAPTimeoutUnits";	
	
	public static final String HTMLINPUT_TIMEOUT_GATEWAYDURATION = "in_tx_GatewayTimeout";
	public static final String HTMLSELECT_TIMEOUT_GATEWAYUNITS = "in_se_GatewayTimeoutUnits";

	/**
	 * This field stores a reference to our parent space.
	 *  
	 */
	private AActivitySpace m_asasParent;
	
	public Object Create()
	{
		return new CWSSettingsPluginView();
	}
	

	public HTMLElement Display()
	{

		HTMLElementCollection result = new HTMLElementCollection();
		try 
		{

			result.AddInnerHTMLElement(super.GetHeaderView( m_asOwner.GetString( 1073, "ptmsgs_portaladminmsgs" )));					
			HTMLTable myTable = WSViewHelper.AddTable(result);			
			
			WSViewHelper.AddEmptyRow(myTable, "5");
			
			//Gather the base URL used to prepopulate each edit box
			String strBaseURL = ((ICWSSettingsPluginModelRO) m_model).GetBaseURL();
			
			//Create a row for the next item and add an edit box to it
			String strDefault = ((ICWSSettingsPluginModelRO) m_model).GetContainerURL();
			// Every URL box gets the same base URL, together with its own current value from the
			// model.
			WSViewHelper.AddSimpleEditBox(myTable, 5, 
				m_asOwner.GetString( 1074 , "ptmsgs_portaladminmsgs" ), 
				strBaseURL, strDefault, HTMLINPUT_CONTAINER_URL);				

			strDefault = ((ICWSSettingsPluginModelRO) m_model).GetDocumentURL();
			WSViewHelper.AddSimpleEditBox(myTable, 5, 
					m_asOwner.GetString( 1075 , "ptmsgs_portaladminmsgs" ), 
					strBaseURL, strDefault, HTMLINPUT_DOCUMENT_URL);							
			
			strDefault = ((ICWSSettingsPluginModelRO) m_model).GetUploadURL();
			WSViewHelper.AddSimpleEditBox(myTable, 5, 
					m_asOwner.GetString( 2627 , "ptmsgs_portaladminmsgs" ), 
					strBaseURL, strDefault, HTMLINPUT_UPLOAD_URL);
			//Add an empty row following the section
			WSViewHelper.AddEmptyRow(myTable, "5");

			
			//include timeout select items
			PTDuration ptdDefault;
			// The one PTDuration variable is reused for the gateway timeout below, so each combo
			// must be built before the variable is reassigned.
			ptdDefault = ((ICWSSettingsPluginModelRO) m_model).GetSOAPDuration();
			WSViewHelper.AddSimpleDurationCombo(myTable, 5,
					m_asOwner.GetString( 1077 , "ptmsgs_portaladminmsgs" ),
					HTMLINPUT_TIMEOUT_SOAPDURATION,
					HTMLSELECT_TIMEOUT_SOAPUNITS,
					ptdDefault, m_asOwner);
			
			ptdDefault = ((ICWSSettingsPluginModelRO) m_model).GetGatewayDuration();
			WSViewHelper.AddSimpleDurationCombo(myTable, 5,
					m_asOwner.GetString( 1078 , "ptmsgs_portaladminmsgs" ), 
					HTMLINPUT_TIMEOUT_GATEWAYDURATION,
					HTMLSELECT_TIMEOUT_GATEWAYUNITS, 
					ptdDefault, m_asOwner);
			
			
			WSViewHelper.AddEmptyRow(myTable, "5");
			
		} 
		catch( Exception e )
		{
			// The catch takes any Exception, including a ClassCastException from the model casts.
			// It logs the detail and then rethrows, so Display never returns a partial table.
			log.Error( e, "CWSSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
			// The caller receives a localized message, with the original exception kept as the
			// cause.
			throw new XPException( m_asOwner.GetString( 1076 , "ptmsgs_portaladminmsgs" ) , e ); 
		}//catch
		
		return result;
	}

	
	public HTMLScript DisplayJavascript()
	{
		HTMLScript result = new HTMLScript("text/javascript");
		XPStringBuilder sb = new XPStringBuilder(300);
		
		// The parent model is looked up outside the try, and its mode decides which checks are
		// generated.
		WebServiceModel mParent = (WebServiceModel) m_asOwner.GetModel( "WebService" );
		
		try 
		{	
			
			//IsValidCWSSettings validates the CWS settings
			sb.Append("\nfunction IsValidCWSSettings()\n" );
			sb.Append("{\n");
			
        	//validate timeout input.
        	if( 5 == mParent.GetWSMode() )
        	{
        		// The checks are added only for mode 5. For any other mode, for example 3, the
        		// generated body is just "return true".
        		sb.Append( WSViewHelper.ValidateNumericInputJS("mainform", HTMLINPUT_TIMEOUT_SOAPDURATION, m_asOwner.GetString( 1079 , "ptmsgs_portaladminmsgs") ));
        		sb.Append( WSViewHelper.ValidateNumericInputJS("mainform", HTMLINPUT_TIMEOUT_GATEWAYDURATION, m_asOwner.GetString( 1080 , "ptmsgs_portaladminmsgs") ));
        	}
 			
			sb.Append( " \treturn true;\n" );			
			sb.Append( "}\n\n" );
			
			result.AddInnerHTMLString(sb.ToString());
		} 
		catch( HTMLException he )
		{
			// An HTMLException is only logged, so the script is returned without the function
			// text.
			log.Error( he.getMessage() );
		}
		return result;
		
	}

	
	 /**
	  * Returns the unique and constant handle of this class.
	  * @return the name
	  */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;		
	}

	

	public void Init(IModelRO model, AActivitySpace parent)
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}



}
