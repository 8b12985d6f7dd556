// Stand-in for the platform's QueryTimeoutWarning, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

public class QueryTimeoutWarning extends RuntimeException
{
}
