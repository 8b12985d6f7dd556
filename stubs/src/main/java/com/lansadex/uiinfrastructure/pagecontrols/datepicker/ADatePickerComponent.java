// Stand-in for the platform's ADatePickerComponent, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.datepicker;

public abstract class ADatePickerComponent
{
}
