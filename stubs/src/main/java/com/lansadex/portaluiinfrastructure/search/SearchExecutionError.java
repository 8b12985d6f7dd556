// Stand-in for the platform's SearchExecutionError, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public class SearchExecutionError extends SearchExecutionException
{
    public SearchExecutionError(String strMessage, String strComment, Throwable cause)
    {
        super(strMessage, strComment, cause);
    }
}
