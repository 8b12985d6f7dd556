package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * This is the plugin model subinterface for the AddWS Web Service. 
 * It limits access to the methods defined in IWSSubModelRO that
 * will be accessed from the plugin view.
 */
public interface IAddSettingsPluginModelRO
{
	// Any "get" types of methods defined here will be accessible in 
	// the view. Any other methods are invisible.
	public String GetDisabledMessage();
    /**
     * The view reads whether adding is enabled and which message to show when it is not.
     */
    public boolean GetEnabled();
}
