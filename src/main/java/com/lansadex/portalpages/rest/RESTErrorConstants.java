package com.lansadex.portalpages.rest;

/**
 * This class contains a set of constants to be used by clients of the REST API.
 * 
 */
public class RESTErrorConstants
{

	/**
	 * Names shared with clients for the error element and its text and code fields.
	 */
	public static final String ERROR_FORMAT_NAME = "error";
	public static final String ERROR_TEXT = "text";
	public static final String ERROR_CODE = "code";

}
