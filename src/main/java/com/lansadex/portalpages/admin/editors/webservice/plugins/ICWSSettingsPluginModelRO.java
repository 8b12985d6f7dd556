package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

/**
 * This is the plugin model subinterface for the CWS Web Service. 
 * It limits access to the methods defined in IWSSubModelRO that
 * will be accessed from the plugin view.
 */
public interface ICWSSettingsPluginModelRO
{
	// Any "get" types of methods defined here will be accessible in 
	// the view. Any other methods are invisible.
	public String GetBaseURL();
	/**
	 * Container, upload and document URLs, plus SOAP and gateway timeouts as PTDuration objects.
	 */
	public String GetContainerURL();
	public String GetUploadURL();
	public String GetDocumentURL();
	public PTDuration GetSOAPDuration();
	public PTDuration GetGatewayDuration();
}
