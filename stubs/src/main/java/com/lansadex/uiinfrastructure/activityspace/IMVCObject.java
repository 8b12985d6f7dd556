// Stand-in for the platform's IMVCObject, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * Every model, view and control: it has a name, by which its space registers it.
 */
public interface IMVCObject
{
    public String GetName();

    // A new object of the same class; classes return their own.
    public default Object Create()
    {
        try
        {
            return getClass().getConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Unable to create " + getClass().getName() + ": " + e, e);
        }
    }
}
