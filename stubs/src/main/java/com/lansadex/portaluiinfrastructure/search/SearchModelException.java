// Stand-in for the platform's SearchModelException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

public class SearchModelException extends RuntimeException
{
}
