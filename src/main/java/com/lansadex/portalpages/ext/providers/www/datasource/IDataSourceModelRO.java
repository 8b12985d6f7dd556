package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

/**
 * Read-only access to the WWW data source settings. Views cast their model to this type:
 * HeadersView reads GetHeaders, and LoginFormSettingsView reads the login and post URLs. The proxy
 * port and bypass setting are ints; login form and cookie data come back as two-dimensional Object
 * tables.
 */
public interface IDataSourceModelRO extends IObjEditorModelRO {

	/**
	 * Provide accessor access to the target site user
	 * @return The desired target site user
	 */
	public String GetTargetSiteUser();

	/**
	 * Provide accessor access to the target site password
	 * @return The desired target site password
	 */
	public String GetTargetSitePass();

	/**
	 * Provide accessor access to the login url
	 * @return The desired loginurl
	 */
	public String GetCaptureLoginURL();

	/**
	 * Provide accessor access to the form post url
	 * @return The desired form post URL
	 */
	public String GetCapturePostURL();

	/**
	 * Provide accessor access to the proxyurl
	 * @return The desired proxy url
	 */
	public String GetProxyURL();

	/**
	 * Provide accessor access to the proxy port
	 * @return The desired proxy port
	 */
	public int GetProxyPort();

	/**
	 * Provide accessor access to the proxy user
	 * @return The desired proxy user
	 */
	public String GetProxyUser();

	/**
	 * Provide accessor access to the proxy password
	 * @return The desired proxy password
	 */
	public String GetProxyPass();

	/**
	 * Provide accessor access to the proxy exceptions
	 * @return The desired proxy exceptions
	 */
	public String GetProxyExceptions();

	/**
	 * Provide accessor access to the headers
	 * @return The desired headers
	 */
	public String GetHeaders();

	/**
	 * Used to return a table of login form information
	 * @return The table of information
	 */
	public Object[][] GetLoginFormInfo();

	/**
	 * Used to return a table of login cookie information 
	 * @return The table of information
	 */
	public Object[][] GetCookieInfo();
	
    /**
     * Provide accessor access to the bypass proxy setting
     * @return An int representing the bypass proxy setting
     */
    public int GetBypassProxy();
}
