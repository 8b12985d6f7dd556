package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.server.IPTWebService;

/**
 * Implemented by the web service sub-models, to
 *         1) Initialize the sub-models
 *         2) Do tasks when email/password is updated
 *         3) Get the validation function prior to persisting 
 */
public interface IWSSubModel
{
	/**
	 * Do tasks before the WebService Store is invoked
	 */
	public void DoTaskBeforeWSStore();
	
	/**
	 * Do tasks when email/password is updated
	 */
	public void DoTaskOnRemoteServerUpdate(String sEmail, String sPassword, String sPasswordChanged);
	
	/**
	 * After the correct web service mode is updated
	 * 
	 * @param nWSMode
	 */
	public void DoTaskOnWSModeUpdate(int nWSMode);
	
	/**
	 * The javascript validation function for this page
	 */
	public String GetValidationFunction();
	
	/**
	 * Set whatever is required from the waitingwebservice object
	 * 
	 * @param waitingWS
	 */
	public void InitWSModel(IPTWebService waitingWS);
}
