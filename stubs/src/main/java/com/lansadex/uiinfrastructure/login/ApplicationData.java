// Stand-in for the platform's ApplicationData, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.login;

public class ApplicationData
{
}
