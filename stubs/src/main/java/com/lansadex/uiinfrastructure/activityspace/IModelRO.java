// Stand-in for the platform's IModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * The read-only face of a model, as the views see it.
 */
public interface IModelRO extends IMVCObject
{
}
