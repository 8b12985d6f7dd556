package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/*
 * Implements the model for the plugin with the MVC class id of
 * 'SWSSettings'. 
 * This is for handling the (S)WS settings for the web service plugins.
 */
public class SWSSettingsPluginModel
	extends EditorHelperModel
	implements ISWSSettingsPluginModelRO, IWSSubModel
{
	public final static String STR_MVC_CLASS_NAME = "SWSSettings";
	static public final int NMASK_SUPPORTED_UNITS = 6;

	// declare member variables
	IPTWebService m_ptWebService = null;

	private String m_strBaseURL = ""; // This base URL is of the remote server - not of the search URL
	private String m_strSearchURL = ""; // The search URL is the optional search component

	/**
	 * Defaults are 5000 ms (5 s) and 20000 ms (20 s). They are kept when provider info or the form
	 * supplies no value.
	 */
	protected PTDuration m_ptdSOAPTimeout = new PTDuration(5000L, NMASK_SUPPORTED_UNITS);
	protected PTDuration m_ptdGatewayTimeout = new PTDuration(20000L, NMASK_SUPPORTED_UNITS);

	public Object Create()
	{
		return new SWSSettingsPluginModel();
	}

	public void DoTaskBeforeWSStore()
	{
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		// The format marker is rewritten on every store, whatever was read.
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_PBAGFORMAT", 6001);
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPSWS_SEARCHURL", GetSearchURL());
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", m_ptdSOAPTimeout.GetMilliseconds());
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_GATEWAYTIMEOUT", m_ptdGatewayTimeout.GetMilliseconds());
	}

	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
		// The base URL comes only from remote server updates, never from provider info. Its
		// presence decides which search URL check SaveSection applies.
		m_strBaseURL = strRemoteServerBaseURL;
	}

	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
		// no action for SWSSettingsPluginModel
	}

	public String GetBaseURL()
	{
		return m_strBaseURL;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetSearchURL()
	{
		return m_strSearchURL;
	}

	public String GetValidationFunction()
	{
		return "IsValidSWSSettings";
	}

	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;
		IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();

		SetSearchURL(WSModelHelper.PBReadString(ptProviderInfo, "PTC_HTTPSWS_SEARCHURL", GetSearchURL()));
		// Each timeout is rebuilt from the stored milliseconds, with the current value as the
		// fallback.
		m_ptdSOAPTimeout = new PTDuration(
			WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPSOAP_TIMEOUT", m_ptdSOAPTimeout.GetMilliseconds()), NMASK_SUPPORTED_UNITS);
		m_ptdGatewayTimeout = new PTDuration(
			WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPGADGET_GATEWAYTIMEOUT", m_ptdGatewayTimeout.GetMilliseconds()),
			NMASK_SUPPORTED_UNITS);
	}

	public int SaveSection(XPHashtable _htFormData)
	{
		// Form values replace the fields before validation, so a rejected entry is still what the
		// model holds and shows next.
		SetSearchURL(WSModelHelper.GetFormElementString(_htFormData, "in_tx_SearchURL", GetSearchURL()));

		m_ptdSOAPTimeout = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_SOAPTimeout",
			"in_se_SOAPTimeoutUnits", m_ptdSOAPTimeout);
		m_ptdGatewayTimeout = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_GatewayTimeout",
			"in_se_GatewayTimeoutUnits", m_ptdGatewayTimeout);

		// Validate search url
		int nValid = 1;
		// nValid is threaded through every validator, so one failure survives the later checks and
		// the result reflects all of them.
		if (null == m_strBaseURL || 0 >= m_strBaseURL.length()) // if we don't have a base url, it's assumed search url will be fully qualified
			nValid = WSModelHelper.ValidateIsURLString(m_strSearchURL, m_asOwner, 
				m_asOwner.GetString(1935, "ptmsgs_portaladminmsgs"), nValid);
		else // if we do have a base url, then search url doesn't have to be a fully qualified url
			nValid = WSModelHelper.ValidateNonEmptyString(m_strSearchURL, m_asOwner,
			m_asOwner.GetString(1152, "ptmsgs_portaladminmsgs"), nValid);

		// validate other form components
		nValid = WSModelHelper.ValidateDurationRange(m_ptdSOAPTimeout, m_asOwner, 
			m_asOwner.GetString(1936, "ptmsgs_portaladminmsgs"), 
			nValid, 1000L, 5400000L);
		nValid = WSModelHelper.ValidateDurationRange(m_ptdGatewayTimeout, m_asOwner,
			m_asOwner.GetString(1937, "ptmsgs_portaladminmsgs"),
			nValid, 1000L, 5400000L);

		return nValid;
	}

	public PTDuration GetGatewayDuration()
	{
		return m_ptdGatewayTimeout;
	}

	public PTDuration GetSOAPDuration()
	{
		return m_ptdSOAPTimeout;
	}

	public void SetSearchURL(String strWebServiceURL)
	{
		m_strSearchURL = strWebServiceURL;
	}
}
