// Stand-in for the platform's NavAreaEnum, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

/**
 * The places around the page body where a navigation type can put a view.
 */
public enum NavAreaEnum
{
    TOPBAR, ABOVEBANNER, BELOWBANNER, ABOVEBODY, LEFTOFBODY, RIGHTOFBODY, BELOWBODY, ABOVEFOOTER, BELOWFOOTER
}
