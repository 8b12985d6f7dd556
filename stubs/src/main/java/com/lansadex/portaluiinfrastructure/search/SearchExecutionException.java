// Stand-in for the platform's SearchExecutionException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public class SearchExecutionException extends RuntimeException
{
}
