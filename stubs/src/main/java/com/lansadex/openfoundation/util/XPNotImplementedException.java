// Stand-in for the platform's XPNotImplementedException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPNotImplementedException extends XPException
{
    public XPNotImplementedException(String strMessage)
    {
        super(strMessage);
    }
}
