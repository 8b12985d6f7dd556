// Stand-in for the platform's JSDateTimePickerMgr, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker;

public class JSDateTimePickerMgr
{
}
