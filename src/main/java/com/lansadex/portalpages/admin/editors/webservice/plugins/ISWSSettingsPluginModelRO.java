/*
 * Getters for separate SOAP and gateway durations plus base and search URL strings.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

public interface ISWSSettingsPluginModelRO
{
	PTDuration GetSOAPDuration();
	PTDuration GetGatewayDuration();
	String GetBaseURL();
	String GetSearchURL();
};
