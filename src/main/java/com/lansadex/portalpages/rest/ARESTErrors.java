/*
 * Base for REST errors. Each instance registers itself with RESTErrors when constructed, and
 * RESTErrors throws if that code is already taken.
 */
package com.lansadex.portalpages.rest;

public abstract class ARESTErrors implements IRESTError
{
	protected int m_nCode;
	
	protected String m_strMessage;
	
	protected ARESTErrors(int _nCode, String _strMessage)
	{
		m_nCode = _nCode;
		m_strMessage = _strMessage;
		// Registration runs inside the constructor, before any subclass constructor body.
		RESTErrors.AddRestError(this);
	}
	
	public int GetCode()
	{
		return m_nCode;
	}

	public String GetMessage()
	{
		return m_strMessage;
	}

}
