// Stand-in for the platform's PassthruControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The control "PassthruControl": a post to it does nothing but show the space's page again, with
 * whatever the page's own script put in the form.
 */
public class PassthruControl implements IControl
{
    public Object Create()
    {
        return new PassthruControl();
    }

    public String GetName()
    {
        return "PassthruControl";
    }

    public void Init(IModel model, AActivitySpace parent)
    {
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        return null;
    }
}
