/*
 * Holds the container, document and upload URLs plus the SOAP and gateway timeouts of a web
 * service, and moves them between the provider property bag and the editor form. InitWSModel reads
 * the bag and keeps the field defaults for missing keys. SaveSection overlays posted form values
 * and validates them. DoTaskBeforeWSStore writes everything back and sets PTC_PBAGFORMAT to 6001.
 * The remote server base URL, set only through DoTaskOnRemoteServerUpdate, decides whether the
 * container and document URLs are checked as non-empty strings or as full URLs.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class CWSSettingsPluginModel extends EditorHelperModel implements
		ICWSSettingsPluginModelRO, IWSSubModel {
    public static final String STR_MVC_CLASS_NAME = "CWSSettings";
    public static final int NMASK_SUPPORTED_UNITS = 6;
    
    /**
     * Set by InitWSModel and read again by DoTaskBeforeWSStore, so a store must follow
     * initialization.
     */
    IPTWebService m_ptWebService = null;
    private String m_strBaseURL = "";
    private String m_strContainerURL = "";
    private String m_strDocumentURL = "";
    private String m_strUploadURL  = "";
    protected PTDuration m_ptdSOAPTimeout = new PTDuration(300000L, 6);    // 5 minutes
    protected PTDuration m_ptdGatewayTimeout = new PTDuration(20000L, 6);  // 20 seconds
    
    public Object Create() {
        return new CWSSettingsPluginModel();
    }

    /**
     * Overwrites the bag's URL and timeout keys with the current fields, writing the timeouts
     * through GetMilliseconds.
     */
    public void DoTaskBeforeWSStore() {
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_PBAGFORMAT", 6001);
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPCWS_CONTAINERURL", GetContainerURL());
        WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPCWS_DOCUMENTURL", GetDocumentURL());

	    WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPCWS_UPLOADURL", GetUploadURL());
	    WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT" , m_ptdSOAPTimeout.GetMilliseconds());

	    WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_GATEWAYTIMEOUT" , m_ptdGatewayTimeout.GetMilliseconds());
    }

    /**
     * Only the base URL is kept, while the ID and name are ignored; a non-empty value relaxes
     * SaveSection's URL checks to non-empty strings.
     */
    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName,String strRemoteServerBaseURL) {
        m_strBaseURL = strRemoteServerBaseURL;
    }
    
    public void DoTaskOnWSModeUpdate(int nNewWSMode) {
        // we have no way to respond to a WSMode change
    }

    public String GetBaseURL() {
        return m_strBaseURL;
    }
    public String GetContainerURL() {
        return m_strContainerURL;
    }
    public String GetDocumentURL() {
        return m_strDocumentURL;
    }
    
    public String GetUploadURL() {
        return m_strUploadURL;
    }
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
    /**
     * Returns a fixed function name, where BasicAuthPluginModel returns null.
     */
    public String GetValidationFunction() {
        return "IsValidCWSSettings";
    }
    /**
     * Each value falls back to the current field, so a key absent from the bag keeps the empty URL
     * or the default timeout; for example, a missing PTC_HTTPSOAP_TIMEOUT leaves 300000 ms.
     */
    public void InitWSModel(IPTWebService ptWebService) {
        m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();

	    SetContainerURL( WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPCWS_CONTAINERURL", m_strContainerURL ));
	    SetDocumentURL( WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPCWS_DOCUMENTURL", m_strDocumentURL ));
	    SetUploadURL( WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPCWS_UPLOADURL", m_strUploadURL ));

		// read SOAP timeout (in milliseconds)
	    m_ptdSOAPTimeout = new PTDuration(WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", m_ptdSOAPTimeout.GetMilliseconds()), 6);

        // read gateway timeout (in milliseconds)
        m_ptdGatewayTimeout = new PTDuration(WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPGADGET_GATEWAYTIMEOUT", m_ptdGatewayTimeout.GetMilliseconds()), 6);
    } 

    @Override
    public int SaveSection(XPHashtable _htFormData) {

        SetContainerURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_ContainerURL", GetContainerURL()));
        SetDocumentURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_DocumentURL", GetDocumentURL()));
        SetUploadURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_UploadURL", GetUploadURL()));

        // Each timeout combines a number box with a unit selector; missing entries keep the
        // current duration.
        m_ptdSOAPTimeout = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_SOAPTimeout" , "in_se_SOAPTimeoutUnits", m_ptdSOAPTimeout);
        m_ptdGatewayTimeout = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_GatewayTimeout" , "in_se_GatewayTimeoutUnits", m_ptdGatewayTimeout);


		// Starts at 1, and each validator receives the running status and returns the next one.
		int nValid = 1;
		// with a remote server base URL the paths only need to be non-empty, otherwise they must be full URLs
        if( null != m_strBaseURL && m_strBaseURL.length() > 0 ) {
            nValid = WSModelHelper.ValidateNonEmptyString(m_strContainerURL, m_asOwner, m_asOwner.GetString(1072, "ptmsgs_portaladminmsgs"), nValid);
            nValid = WSModelHelper.ValidateNonEmptyString(m_strDocumentURL, m_asOwner, m_asOwner.GetString(1072, "ptmsgs_portaladminmsgs"), nValid);
        } else {
            nValid = WSModelHelper.ValidateIsURLString(m_strContainerURL, m_asOwner, m_asOwner.GetString(1919, "ptmsgs_portaladminmsgs") , nValid);
            nValid = WSModelHelper.ValidateIsURLString(m_strDocumentURL, m_asOwner, m_asOwner.GetString(1919, "ptmsgs_portaladminmsgs") , nValid);
        }

	    // For example, the 300000 ms SOAP default and the 20000 ms gateway default both fall
	    // inside the 1000 to 5400000 ms range.
	    nValid = WSModelHelper.ValidateDurationRange(m_ptdSOAPTimeout, m_asOwner, m_asOwner.GetString(1920, "ptmsgs_portaladminmsgs"), nValid, 1000L, 5400000L );  // 1 sec - 90 minutes
        nValid = WSModelHelper.ValidateDurationRange(m_ptdGatewayTimeout, m_asOwner, m_asOwner.GetString(1921, "ptmsgs_portaladminmsgs"), nValid, 1000L, 5400000L );  // 1 sec - 90 minutes

        return nValid;
	}

    public void SetContainerURL(String strWebServiceURL) {
        m_strContainerURL = strWebServiceURL;
    }
    public void SetDocumentURL(String strWebServiceURL) {
        m_strDocumentURL = strWebServiceURL;
    }    
    
    public void SetUploadURL(String strWebServiceURL) {
        m_strUploadURL = strWebServiceURL;
    }

    /**
     * Return the field objects themselves, so callers see the durations held by this model.
     */
    public PTDuration GetGatewayDuration() {
    	return m_ptdGatewayTimeout; 
    }
    
    public PTDuration GetSOAPDuration() {
    	return m_ptdSOAPTimeout ;
    }    
}
