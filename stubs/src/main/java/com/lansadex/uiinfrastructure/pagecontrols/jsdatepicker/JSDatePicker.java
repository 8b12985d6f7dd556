// Stand-in for the platform's JSDatePicker, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker;

public class JSDatePicker
{
}
