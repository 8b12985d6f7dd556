package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * <p>This class keeps all the data concerning the debug configuration of the WS Wizard</p>
 */
public class DebugConfigPluginModel extends EditorHelperModel implements IDebugConfigPluginModelRO, IWSSubModel
{    
	/**
	 * Holds the request and response tracing switches for the web service until they are written
	 * back to its provider info.
	 */
	public final static String STR_MVC_CLASS_NAME = "WSDebugConfigPluginModel"; //$NON-NLS-1$

	private boolean	m_bHttpRequestTracingOn = false;
	private boolean	m_bHttpResponseTracingOn = false;
	
//	 WS Backpointer
	IPTWebService m_ptWebService = null;

	///////////////////////////////
	//	Factory method

	public Object Create()
	{
		return new DebugConfigPluginModel();
	}

	///////////////////////////////
//	 IActivitySpaceModel methods

	public String GetName()												{ return STR_MVC_CLASS_NAME; }

	public String GetValidationFunction()	
	{ 
		// Null here means this section supplies no validation function.
		return null; 
	}

	/**
	 * this method reads the tracing settings from the web service's provider info
	 * and sets up all the local information
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;
		IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
		// The current value is passed as the default, so a missing key leaves tracing off (false).
		m_bHttpRequestTracingOn = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_REQUEST_TRACE", m_bHttpRequestTracingOn); //$NON-NLS-1$
		m_bHttpResponseTracingOn = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_RESPONSE_TRACE", m_bHttpResponseTracingOn); //$NON-NLS-1$

	}

	///////////////////////////////
	//	Interface methods

	/**
	 * The following methods are used by the View to display information correctly
	 */
	public boolean GetHTTPRequestTracingOn()
	{
		return m_bHttpRequestTracingOn;
	}

	public boolean GetHTTPResponseTracingOn()
	{
		return m_bHttpResponseTracingOn;
	}
  
	/**
	 * This method stores the submitted form fields.
	 * We don't check the values here since there's no field which could be empty
	 */
	public int SaveSection(XPHashtable _htFormData)
	{
		// These read the "1"/"0" radio pairs rendered by DebugConfigPluginView. An absent field
		// counts as false, which switches tracing off.
		m_bHttpRequestTracingOn = WSModelHelper.GetFormElementBool(_htFormData, DebugConfigPluginView.HTMLRADIO_HTTPREQUEST, false);
		m_bHttpResponseTracingOn = WSModelHelper.GetFormElementBool(_htFormData, DebugConfigPluginView.HTMLRADIO_HTTPRESPONSE, false);
		return 1;
	}
  
	/**
	 * InitWSModel must have run first; otherwise m_ptWebService is null and this throws.
	 */
	public void DoTaskBeforeWSStore()
	{
// write the tracing settings into the provider info.
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_REQUEST_TRACE", GetHTTPRequestTracingOn()); //$NON-NLS-1$
		WSModelHelper.PBWrite(ptProviderInfo, "PTC_RESPONSE_TRACE", GetHTTPResponseTracingOn()); //$NON-NLS-1$
	}
	
	/**
	 * Tracing settings do not depend on the WS mode or remote server, so both hooks do nothing.
	 */
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
	}
	
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
	}

	
}

//  End of DebugConfigPluginModel
