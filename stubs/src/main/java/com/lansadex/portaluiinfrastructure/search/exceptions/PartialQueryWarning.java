// Stand-in for the platform's PartialQueryWarning, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

public class PartialQueryWarning extends RuntimeException
{
}
