// Stand-in for the platform's ATimePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.timepicker;

public abstract class ATimePicker
{
}
