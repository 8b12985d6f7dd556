/*
 * Lets the help-space view read the help URL its model stores.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IIntrinsicHelpSpacePluginModelRO
{
	String GetHelpURL();
};
