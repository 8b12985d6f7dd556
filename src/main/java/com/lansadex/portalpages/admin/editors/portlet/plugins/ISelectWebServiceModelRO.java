package com.lansadex.portalpages.admin.editors.portlet.plugins;

/**
 * Read-only access to the chosen web service, its variables, read-only state and admin preferences
 * URL.
 */
public interface ISelectWebServiceModelRO{
	
	/**
	 * Returns data of variable
	 * 
	 * 
	 * @param name Id of the variable
	 * @return data
	 */
	public String GetData(String name);
		
	/**
	 * 
	 * @return name of web service
	 */
	public String GetWebServiceName();
	
	/**
	 * 
	 * @return path of web service
	 */
	public String GetWebServicePath();
	
	/**
	 * 
	 * @return ID of web service
	 */
	public int GetWebServiceID();
	
	/**
	 * @return whether or not this a read only model
	 */
	public boolean IsReadOnly();

	/**
	 * @return the admin prefs url
	 */
	public String GetAdminPrefsURL();	
}
