// Stand-in for the platform's FormPageTypes, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

/**
 * The kinds of form page.
 */
public enum FormPageTypes
{
    NORMAL_PAGE,
    NO_BUTTONS,
    SMALL_POPUP
}
