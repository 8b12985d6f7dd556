// Stand-in for the platform's XPIllegalArgumentException, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

public class XPIllegalArgumentException extends XPException
{
    public XPIllegalArgumentException(String strMessage)
    {
        super(strMessage);
    }
}
