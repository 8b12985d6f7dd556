// Stand-in for the platform's XPFormatException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPFormatException extends XPException
{
    public XPFormatException(String strMessage)
    {
        super(strMessage);
    }
}
