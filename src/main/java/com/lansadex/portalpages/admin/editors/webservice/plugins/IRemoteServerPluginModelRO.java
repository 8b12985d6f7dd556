/*
 * Getters for remote server name, path, object ID, read-only flag and keyed data strings.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IRemoteServerPluginModelRO
{
	String GetRemoteServerName();
	String GetRemoteServerPath();
	int	GetRemoteServerObjectID();
	boolean IsReadOnly();
	String GetData(String strKey);
};
