package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * This is the plugin model subinterface for the Gateway Providing Web Service content transformation settings. 
 * It limits access to the methods defined in IWSSubModel that
 * will be accessed from the plugin view.
 */
public interface IGatewaySettingsPluginModelRO
{
	// Any "get" types of methods defined here will be accessible in the view. 
	// Any other methods are invisible.
	public boolean GetUseHostedDisplayMode();
	/**
	 * Three display and transform switches the view reads; none of them can be set through this
	 * interface.
	 */
	public boolean GetTransformJS();
	public boolean GetTransformCSS();
}
