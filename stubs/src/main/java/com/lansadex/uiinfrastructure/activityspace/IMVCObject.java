// Stand-in for the platform's IMVCObject, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * Every model, view and control: it has a name, by which its space registers it.
 */
public interface IMVCObject
{
    public String GetName();

    // A new object of the same class, made by its no-arg constructor.
    public default Object Create()
    {
        try
        {
            return getClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
