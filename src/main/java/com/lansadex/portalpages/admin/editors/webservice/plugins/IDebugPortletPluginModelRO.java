/*
 * Read-only portlet identity, owning web service ID and key-based data for portlet debugging.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IDebugPortletPluginModelRO {

	public int GetPortletID();
	public String GetPortletName();
	public String GetData(String strKey);
	public int GetWebServiceID();
}
