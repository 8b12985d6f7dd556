/*
 * Declares the shared REST error codes as static constants. Loading this class creates and
 * registers all five of them with RESTErrors.
 */
package com.lansadex.portalpages.rest;

public class CommonRestErrors extends ARESTErrors implements IRESTError
{
	
	public static final IRESTError GENERAL = new CommonRestErrors(1000, "Unable to process request.");
	public static final IRESTError NOT_LOGGED_IN = new CommonRestErrors(1010, "The current user does not have access to this API.");
	public static final IRESTError NOT_POST = new CommonRestErrors(1020, "This API only supports POSTs.");
	public static final IRESTError NO_POST_CONTENT = new CommonRestErrors(1030, "No POST content found.");
	public static final IRESTError NO_JSON_POST_CONTENT = new CommonRestErrors(1031, "JSON data not found in POST content.");
	
	/**
	 * A private constructor means only the constants above exist. A code repeated among them would
	 * make RESTErrors throw during class initialization.
	 */
	private CommonRestErrors(int _nCode, String _strMessage)
	{
		super(_nCode, _strMessage);
	}
}
