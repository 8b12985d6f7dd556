// Stand-in for the platform's IControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * A control: acts on its model with the request's form data (name -> String[]), and may answer
 * with a redirect.
 */
public interface IControl extends IMVCObject
{
    public Object Create();

    public void Init(IModel model, AActivitySpace parent);

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments);
}
