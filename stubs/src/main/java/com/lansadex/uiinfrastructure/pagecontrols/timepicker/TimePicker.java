// Stand-in for the platform's TimePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.timepicker;

public class TimePicker
{
}
