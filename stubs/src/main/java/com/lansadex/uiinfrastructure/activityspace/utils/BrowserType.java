// Stand-in for the platform's BrowserType, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace.utils;

public class BrowserType
{
}
