// Stand-in for the platform's IWebData, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

public interface IWebData
{
}
