// Stand-in for the platform's HTMLException, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** Raised when an element is given a value it cannot take. */
public class HTMLException extends RuntimeException
{
    public HTMLException()
    {
        super();
    }

    public HTMLException(String strMessage)
    {
        super(strMessage);
    }

    public String GetMessage()
    {
        return getMessage();
    }
}
