// Stand-in for the platform's ABOBlankResultsDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

public class ABOBlankResultsDP
{
}
