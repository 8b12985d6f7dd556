package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.web.XPHttpUtility;

/**
 * Static interface for functionality surrounding HTTP based operations
 *
 */
public class TaskAPIUIHTTP 
{
	/**
	* Encoding scheme for UTF-8.
	*/
	public static final String ENCODING_UTF8 = "UTF-8";
	
	/**
	* Method to URL encode a string using a particular encoding.
	* 
	*/
	public static String URLEncode(String strValue, String strEncoding)
	{
	// The same encoding must be used for both encode and decode, for example ENCODING_UTF8, or
	// multi-byte characters will not round-trip.
	return XPHttpUtility.UrlEncode(strValue, strEncoding);
	}
	
	/**
	* Method to URL decode a string using a particular encoding.
	* 
	*/
	public static String URLDecode(String strValue, String strEncoding)
	{
	// Decoding with a different encoding than the one used to encode garbles non-ASCII characters.
	return XPHttpUtility.UrlDecode(strValue, strEncoding);
	}

}
