// Stand-in for the platform's UIErrorLevel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.errordisplay;

/**
 * How grave an error shown to the user is.
 */
public enum UIErrorLevel
{
    FRIENDLY,
    WARNING,
    SERIOUS
}
