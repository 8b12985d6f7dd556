/*
 * Read-only flags telling whether HTTP request and response tracing are on.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IDebugConfigPluginModelRO {

	boolean GetHTTPRequestTracingOn();

	boolean GetHTTPResponseTracingOn();
	
}
