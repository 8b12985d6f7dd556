// Stand-in for the platform's ABOPopupSelectView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

public abstract class ABOPopupSelectView
{
}
