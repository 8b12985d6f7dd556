// Stand-in for the platform's XPClassCastException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPClassCastException extends XPException
{
    public XPClassCastException(String strMessage)
    {
        super(strMessage);
    }
}
