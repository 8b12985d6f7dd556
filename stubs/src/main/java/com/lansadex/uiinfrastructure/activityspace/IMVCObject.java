// Stand-in for the platform's IMVCObject, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * Every model, view and control: it makes a fresh instance of itself and names itself.
 */
public interface IMVCObject
{
    public Object Create();

    public String GetName();
}
