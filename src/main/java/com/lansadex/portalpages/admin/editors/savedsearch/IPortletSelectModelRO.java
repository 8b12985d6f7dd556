/*
 * Read-only check of whether a portlet can be created.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

public interface IPortletSelectModelRO {
	public boolean CanCreatePortlet();
}
