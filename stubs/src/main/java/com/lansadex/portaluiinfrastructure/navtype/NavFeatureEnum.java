// Stand-in for the platform's NavFeatureEnum, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

/**
 * The page parts that a navigation type can switch on or off.
 */
public enum NavFeatureEnum
{
    TOPBAR, HEADER, FOOTER
}
