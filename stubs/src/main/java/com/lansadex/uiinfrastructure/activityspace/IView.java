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
}
