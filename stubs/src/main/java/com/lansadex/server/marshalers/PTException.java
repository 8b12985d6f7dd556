// Stand-in for the platform's PTException, which is not part of this source: only what the portal pages call.
package com.lansadex.server.marshalers;

import com.lansadex.openfoundation.util.XPException;

/** An error of the portal server, with its numeric error code. */
public class PTException extends XPException
{
    private final int m_nErrorCode;

    public PTException(String strMessage, int nErrorCode)
    {
        super(strMessage);
        m_nErrorCode = nErrorCode;
    }

    public int GetErrorCode()
    {
        return m_nErrorCode;
    }

    public static PTException GetInstance(Exception e)
    {
        return (e instanceof PTException) ? (PTException) e : new PTException(String.valueOf(e.getMessage()), -2147467259);
    }
}
