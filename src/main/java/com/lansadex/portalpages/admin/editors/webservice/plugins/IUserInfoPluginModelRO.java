/*
 * Answers whether a named user info item is checked.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IUserInfoPluginModelRO
{
	boolean UserInfoChecked(String strUserInfoName);
};
