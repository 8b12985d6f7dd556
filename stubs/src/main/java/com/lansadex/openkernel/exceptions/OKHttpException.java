// Stand-in for the platform's OKHttpException, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.exceptions;

public class OKHttpException extends RuntimeException
{
    public OKHttpException(String strMessage, Throwable cause)
    {
        super(strMessage, cause);
    }
}
