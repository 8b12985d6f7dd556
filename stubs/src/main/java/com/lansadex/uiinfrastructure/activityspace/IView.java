// Stand-in for the platform's IView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * A view: shows its model as HTML, and may add JavaScript to the page.
 */
public interface IView extends IMVCObject
{
    public void Init(IModelRO model, AActivitySpace parent);

    public HTMLElement Display();

    public HTMLScript DisplayJavascript();

    /** A new, not yet initialised view of the same class. */
    public default Object Create()
    {
        try
        {
            return getClass().getConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Unable to create the view " + GetName(), e);
        }
    }
}
