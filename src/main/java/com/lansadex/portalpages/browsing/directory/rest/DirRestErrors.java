/*
 * Defines the error codes, numbered 2000 to 2030, that DirRESTControl reports when the document
 * object, folder ID, data source ID or content URL is missing. The control stores only the numeric
 * code in the model, and DirRESTDP resolves it again through RESTErrors.GetError, falling back to
 * the general error if that lookup throws.
 */
package com.lansadex.portalpages.browsing.directory.rest;

import com.lansadex.portalpages.rest.ARESTErrors;
import com.lansadex.portalpages.rest.IRESTError;

/** Contains errors for the KD REST API.
 */

public class DirRestErrors extends ARESTErrors implements IRESTError
{
	// Dir REST API error codes are 2xxx
    public static final IRESTError NO_JSON_DOCUMENT_OBJECT	= new DirRestErrors(2000, "Document node not in JSON document.");
    public static final IRESTError NO_FOLDER_ID				= new DirRestErrors(2010, "The API URL did not contain the folder ID.");
    public static final IRESTError NO_DATA_SOURCE_ID		= new DirRestErrors(2020, "The API data did not include a valid data source ID.");
    public static final IRESTError NO_CONTENT_URL			= new DirRestErrors(2030, "The API data did not include a valid content source URL.");




    /**
     * The constructor is private, so these four constants are the only instances; code and message
     * go to the base class and to the fields read by GetCode and GetMessage.
     */
    private DirRestErrors (int _nCode, String _strMessage)
    {
    	super(_nCode, _strMessage);
        m_nCode 	= _nCode;
        m_strMessage= _strMessage;
    }

    @Override
    public int GetCode()
    {
        return m_nCode;
    }

    @Override
    public String GetMessage()
    {
        return m_strMessage;
    }
}
