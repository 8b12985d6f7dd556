// Stand-in for the platform's IModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * A model: created by its activity space, initialised once with it, and told when a request ends.
 */
public interface IModel extends IModelRO, IMVCObject
{
    public void Init(AActivitySpace parent);

    // Called by the space at the end of every request.
    public default void CleanupTempData()
    {
    }

    // Called when the space is dropped.
    public default void CleanupAllData()
    {
    }
}
