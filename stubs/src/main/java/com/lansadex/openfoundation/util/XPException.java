// Stand-in for the platform's XPException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class XPException extends RuntimeException
{
    public XPException(String strMessage)
    {
        super(strMessage);
    }

    public XPException(String strMessage, Throwable cause)
    {
        super(strMessage, cause);
    }

    public XPException(Throwable cause)
    {
        super(null == cause ? null : cause.getMessage(), cause);
    }

    // Gives the exception itself when it already is an XPException, otherwise wraps it.
    public static XPException GetInstance(Throwable e)
    {
        if (e instanceof XPException)
        {
            return (XPException) e;
        }
        return new XPException(e);
    }

    public String GetMessage()
    {
        return getMessage();
    }

    public String GetStackTrace()
    {
        StringWriter writer = new StringWriter();
        printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public String ToString()
    {
        return toString();
    }
}
