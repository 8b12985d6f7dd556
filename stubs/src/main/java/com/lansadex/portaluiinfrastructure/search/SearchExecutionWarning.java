// Stand-in for the platform's SearchExecutionWarning, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public class SearchExecutionWarning extends SearchExecutionException
{
    public SearchExecutionWarning(String strMessage, String strComment, Throwable cause)
    {
        super(strMessage, strComment, cause);
    }
}
