// Stand-in for the platform's DisplayJavascriptHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.common;

public class DisplayJavascriptHelper
{
}
