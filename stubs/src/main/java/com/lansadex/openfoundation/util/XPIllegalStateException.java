// Stand-in for the platform's XPIllegalStateException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPIllegalStateException extends XPException
{
    public XPIllegalStateException(String strMessage)
    {
        super(strMessage);
    }
}
