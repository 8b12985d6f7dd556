package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/*
 * Implements the model for the plugin with the MVC class id of
 * 'SOAPEncodingPlugin'. 
 * This is for handling the SOAP Encoding choices for the web service plugins.
 */
public class SOAPEncodingPluginModel
	extends EditorHelperModel
	implements ISOAPEncodingPluginModelRO, IWSSubModel
{
	public final static String STR_MVC_CLASS_NAME = "SOAPEncodingPlugin";

	// declare constants
	public final static int SOAPENC_RPC = 1;
	/**
	 * These are the values stored under PTC_HTTPSOAP_ENCODED and posted by the view's radios.
	 * SetEncoding keeps the field at exactly one of them.
	 */
	public final static int SOAPENC_DOCUMENTLITERAL = 0;

	// declare member variables
	IPTWebService m_ptWebService = null;

	/**
	 * RPC is the fallback when provider info has no stored value and when the form omits the
	 * radio.
	 */
	private int m_nEncodingRadio = SOAPENC_RPC;

	public Object Create()
	{
		return new SOAPEncodingPluginModel();
	}

	/**
	 * Requires InitWSModel to have run first; otherwise m_ptWebService is null.
	 */
	public void DoTaskBeforeWSStore()
	{
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPSOAP_ENCODED", m_nEncodingRadio);
	}

	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
		// no action for SOAPEncodingPluginModel
	}
	
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
		// no action for SOAPEncodingPluginModel
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public int GetSOAPEncoding()
	{
		return m_nEncodingRadio;
	}

	public String GetValidationFunction()
	{
		return null; // No JavaScript validation
	}

	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;
		IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
		// Stored values pass through SetEncoding, so anything other than 1 loads as
		// document/literal.
		SetEncoding(WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPSOAP_ENCODED", m_nEncodingRadio));
	}

	public int SaveSection(XPHashtable _htFormData)
	{
		SetEncoding(WSModelHelper.GetFormElementInt(_htFormData, SOAPEncodingPluginView.HTMLRADIO_SOAPENCODING, m_nEncodingRadio));
		// Always reports success; every input is accepted because SetEncoding normalises it.
		return 1;
	}

	public void SetEncoding(int nEncodingRadio)
	{
		if (SOAPENC_RPC == nEncodingRadio)
			m_nEncodingRadio = SOAPENC_RPC;
		else
			// any other value falls back to document/literal
			m_nEncodingRadio = SOAPENC_DOCUMENTLITERAL;
	}
}
