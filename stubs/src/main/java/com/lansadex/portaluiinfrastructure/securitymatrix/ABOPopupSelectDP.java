// Stand-in for the platform's ABOPopupSelectDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

public class ABOPopupSelectDP
{
}
