// Stand-in for the platform's IntrinsicPortletView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets;

public class IntrinsicPortletView
{
}
