package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * 
 * GatewaySettingsPluginModel holds certain gateway settings for the web service.  It manages the 
 * following properties:
 * <p>
 * PTC_GW_FLAGS - A bitmask field that indicates whether the "Hosted Display Mode" (1),
 * "Transform JavaScript" (2) and "Transform CSS" (4) options are enabled
 */
public class GatewaySettingsPluginModel extends EditorHelperModel implements IWSSubModel, IGatewaySettingsPluginModelRO
{

	public static final String STR_MVC_CLASS_NAME = "GatewaySettingsPlugin";
	
	//The IPTWebService being edited
	IPTWebService m_ptWebService = null;	
	private boolean m_bUseHostedDisplayMode = false;
	private boolean m_bTransformJS = false;
	private boolean m_bTransformCSS = false;

	/**
	 *    Get the useHostedDisplayMode value
	 * @return a boolean that corresponds to useHostedDisplayMode value.
	 */
	public boolean GetUseHostedDisplayMode(){
		return m_bUseHostedDisplayMode;
	}
	
	/**
	 *   Get the TransformJS value
	 * 
	 * @return a boolean that corresponds to transformJS value.
	 */
	public boolean GetTransformJS() {
		return m_bTransformJS;
	}
	
	/**
	 *   Get the TransformCSS value
	 * 
	 * @return a boolean that corresponds to transformCSS value.
	 */	
	public boolean GetTransformCSS() {
		return m_bTransformCSS;
	}
	
	public Object Create()
	{
		return new GatewaySettingsPluginModel();
	}

	/**
	 * Returns the name of the model
	 *
	 * @return model name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

    /**
     * Save off the section data.  This only saves it to memory 
     * in model
     *
     * @param _htFormData our section data to grab our data from.
     * @return return success(1)
	 */
	@Override
	public int SaveSection(XPHashtable _htFormData)
	{
		// Unchecked boxes are not posted, so defaulting to false makes a missing key mean off.
		m_bUseHostedDisplayMode = WSModelHelper.GetFormElementBool(_htFormData,GatewaySettingsPluginView.HTMLCHECKBOX_HOSTED_DISPLAY_MODE, false);
		m_bTransformJS = WSModelHelper.GetFormElementBool(_htFormData,GatewaySettingsPluginView.HTMLCHECKBOX_TRANSFORM_JAVASCRIPT, false);
		m_bTransformCSS = WSModelHelper.GetFormElementBool(_htFormData,GatewaySettingsPluginView.HTMLCHECKBOX_TRANSFORM_CSS, false);

		// Always reports success; this section has no server-side validation.
		return 1;
	}

    /**
     * Before data is saved back, write the gateway flags
     *  into the provider info.
     */
	public void DoTaskBeforeWSStore()
	{
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		
		// The mask is rebuilt from zero: all three options give 1|2|4 = 7, and JS plus CSS alone
		// gives 6. Any other bits previously stored in PTC_GW_FLAGS are not carried over.
		int nGatewaySettings = 0;
		if (m_bUseHostedDisplayMode){
		   nGatewaySettings |= 1;
		}
		if (m_bTransformJS){
			   nGatewaySettings |= 2;
		}
		if (m_bTransformCSS){
			   nGatewaySettings |= 4;
		}		
		
		// Requires InitWSModel to have run first, since m_ptWebService is null until then.
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_GW_FLAGS", nGatewaySettings);	
	}

	
	/**
	 * Nothing to do when the remote server is updated
	 *
	 * @param strRemoteServerID
	 *            ID of the newly selected remote server
	 * @param strRemoteServerName
	 *            the current value of the remote server name in the combo box
	 * @param strRemoteServerBaseURL
	 *            base URL of the newly selected remote server
	 */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
	}

	/**
	 * Nothing to do when the WS mode is updated
	 *
	 * @param nNewWSMode
	 *            the newly selected mode
	 */
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
	}

	/**
	 * No validation function is used for this section.
	 *
	 * @return null
	 */
	public String GetValidationFunction()
	{
		return null;
	}

	/**
	 * Grab info needed for this Model by reading the gateway flags
	 * from the provider info of the web service.
	 *
	 * @param ptWebService
	 *            the PTWebService info passed in to extract info
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();		

		// A missing PTC_GW_FLAGS reads as 0, so all three options start off. Bits other than 1, 2
		// and 4 are ignored.
		int nGatewaySettings = WSModelHelper.PBReadInt(ptProviderInfo,"PTC_GW_FLAGS", 0);
		m_bUseHostedDisplayMode = ((nGatewaySettings & 1) > 0);
		m_bTransformJS = ((nGatewaySettings & 2) > 0); 
		m_bTransformCSS = ((nGatewaySettings & 4) > 0);		
	

	}
}
