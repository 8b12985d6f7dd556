// Stand-in for the platform's XPNullPointerException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPNullPointerException extends XPException
{
    public XPNullPointerException(String strMessage)
    {
        super(strMessage);
    }
}
