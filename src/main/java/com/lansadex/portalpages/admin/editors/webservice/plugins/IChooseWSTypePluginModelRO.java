package com.lansadex.portalpages.admin.editors.webservice.plugins;

/**
 * This is the plugin model subinterface for the ChooseWSType Subportal. 
 * It limits access to the methods defined in INewExtDataProviderSubModelRO that
 * will be accessed from the plugin view.
 */
public interface IChooseWSTypePluginModelRO
{
	// Any "get" types of methods defined here will be accessible in 
	// the view. Any other methods are invisible.
	public int GetWSMode();
	/**
	 * The view gets the mode as an int and the type as a string.
	 */
	public String GetWSType();
}
