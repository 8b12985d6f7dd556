// Stand-in for the platform's SearchModelException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPException;

/**
 * A search model that could not do what was asked.
 */
public class SearchModelException extends XPException
{
    public SearchModelException(String strMessage)
    {
        super(strMessage);
    }
}
