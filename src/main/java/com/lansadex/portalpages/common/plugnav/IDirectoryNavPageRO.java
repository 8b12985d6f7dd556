/*
 * Adds GetCurDocDirFolderID, a folder id, to the navigation page name.
 */
package com.lansadex.portalpages.common.plugnav;

public interface IDirectoryNavPageRO extends INavigationPageRO{
	public String GetName();
	public int GetCurDocDirFolderID();
} //end interface IDirectoryNavPageRO
