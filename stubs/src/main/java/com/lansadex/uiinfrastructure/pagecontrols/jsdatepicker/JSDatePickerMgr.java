// Stand-in for the platform's JSDatePickerMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

public class JSDatePickerMgr
{
}
