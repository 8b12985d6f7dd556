/*
 * Read-only access to the collaboration install flag and base URL.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

public interface ICollabExpListModelRO
{
	String GetCollabBaseURL(boolean _bGatewayed);
	boolean GetIsCollabInstalled();
}
