/*
 * Lists available UIs and answers per-UI-ID queries for checked state, description and name.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPArrayList;

public interface ISelectDevicesPluginModelRO
{
	String GetBaseURL();
	XPArrayList GetAvailableUIs();
	boolean DeviceChecked(String strUIID);
	String GetUIDescription(String strUIID);
	String GetUIName(String strUIID);
};
