package com.lansadex.portalpages.admin.editors.portlet.plugins;

/**
 * Read-only portlet settings; no setters are exposed.
 */
public interface IPortletSettingsModelRO
{
	public int GetPortletType();

	public int GetPortletSize();

	/**
	 * Returns whether the Suppress Title Bar should be checked.
	 *  
	 * @return true if the checkbox should be checked, false otherwise 
	 */
	public boolean GetSuppressTitleBar();
}
