// Stand-in for the platform's UIErrorScope, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.errordisplay;

/**
 * Who sees an error.
 */
public enum UIErrorScope
{
    CURRENT_USER,
    ADMIN_USERS
}
