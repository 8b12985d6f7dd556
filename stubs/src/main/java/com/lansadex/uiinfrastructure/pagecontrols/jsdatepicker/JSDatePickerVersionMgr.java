// Stand-in for the platform's JSDatePickerVersionMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

/** Which version of the date picker script the pages use: there is one. */
public class JSDatePickerVersionMgr
{
}
