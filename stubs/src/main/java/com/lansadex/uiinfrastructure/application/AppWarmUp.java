// Stand-in for the platform's AppWarmUp, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.application;

public class AppWarmUp
{
}
