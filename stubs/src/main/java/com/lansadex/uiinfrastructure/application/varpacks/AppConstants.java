// Stand-in for the platform's AppConstants, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.application.varpacks;

public class AppConstants
{
}
