// Stand-in for the platform's pass-through control: a request that only shows the space's current page.
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Acts on nothing and redirects nowhere, so the request shows the space's current page again.
 */
public class PassthruControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "PassthruControl";

    public Object Create()
    {
        return new PassthruControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        return null;
    }
}
