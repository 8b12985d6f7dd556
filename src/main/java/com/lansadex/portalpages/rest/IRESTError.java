package com.lansadex.portalpages.rest;

/**
 * A RESTError represents a particular error with a code and a message.
 * 
 */
public interface IRESTError
{
	
	/**
	 * Retrieves the unique code for this REST error.
	 * @return the REST error code.
	 */
	int GetCode();
	
	/**
	 * Retrieves a message associated with this REST error.
	 * @return the REST error message.
	 */
	String GetMessage();
	
}
