// Stand-in for the platform's single page error control, which is not part of this source.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Sets the error page's message from the "message" argument of a link to the error page.
 */
public class SinglePageErrorControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "SinglePageErrorControl";

    private SinglePageErrorModel m_model = null;

    public Object Create()
    {
        return new SinglePageErrorControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (SinglePageErrorModel) model;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String[] values = (String[]) arguments.GetElement("message");
        if (null != values && values.length > 0)
            m_model.SetErrorMessage(values[0]);
        return null;
    }
}
