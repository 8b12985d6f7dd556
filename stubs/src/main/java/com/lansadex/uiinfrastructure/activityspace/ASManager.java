// Stand-in for the platform's ASManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

public abstract class ASManager
{
}
