/*
 * Getters for a page's name, the label for that name, and the opener object ID.
 */
package com.lansadex.portalpages.common.editpage;

public interface IPageNameModelRO
{
	public String GetNameLabel();
	public String GetPageName();
	public int GetOpenerObjectID();
}
