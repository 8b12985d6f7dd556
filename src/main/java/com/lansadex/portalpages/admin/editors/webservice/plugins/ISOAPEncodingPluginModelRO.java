/*
 * Exposes a single getter for the SOAP encoding setting as an int.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface ISOAPEncodingPluginModelRO
{
	int GetSOAPEncoding();
};
