// Stand-in for the platform's ASURLContainer, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

public abstract class ASURLContainer
{
}
