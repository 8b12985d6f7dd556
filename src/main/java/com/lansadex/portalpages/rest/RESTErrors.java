package com.lansadex.portalpages.rest;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public class RESTErrors
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_REST"), "com.lansadex.portalpages.rest.RestErrors");

	/**
	 * Maps Integer code to IRESTError. It is filled as error constants are constructed, so a code
	 * can be found only after its defining class has initialised.
	 */
	protected static XPHashtable ERRORS = new XPHashtable();

	/**
	 * Adds a new REST error object to the internal list of errors.
	 * Throws if an error with the same code is already registered.
	 */
	public static void AddRestError(IRESTError _error) throws XPIllegalStateException
	{
		//let's do quick error check
		if (ERRORS.GetElement(new Integer(_error.GetCode())) != null)
		{
			String strError = new StringBuilder().append("Error inserting Rest error ").append(_error.GetCode()).append(" into enum. ")
											.append("That code already exists for error [").append(_error.GetMessage()).append("].").toString();
			log.Warn(strError);
			throw new XPIllegalStateException(strError);
		}
		// Boxed Integer keys let the lookup in GetError match by value.
		ERRORS.PutElement(new Integer(_error.GetCode()), _error);
	}

	/**
	 * Throws for an unknown code rather than returning null.
	 */
	public static IRESTError GetError(int _nCode)
	{
		IRESTError error = (IRESTError) ERRORS.GetElement(new Integer(_nCode));
		if (error == null)
		{
			throw new XPIllegalArgumentException("Error " + _nCode + " does not exist.");
		}
		return error;
	}
}
