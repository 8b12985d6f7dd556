package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

/**
 * This is the plugin model subinterface for the HTTP Web Service. 
 * It limits access to the methods defined in IWSSubModelRO that
 * will be accessed from the plugin view.
 */
public interface IHTTPSettingsPluginModelRO
{
	// Any "get" types of methods defined here will be accessible in 
	// the view. Any other methods are invisible.
	public String GetBaseURL();
	/**
	 * HTTPSettingsPluginView casts its model to this type in Display, so every getter here must
	 * stay implemented by HTTPSettingsPluginModel.
	 */
	public PTDuration GetPortletDuration();
	public PTDuration GetGatewayDuration();	
	public String GetPortletURL();
}
