// Stand-in for the platform's ErrorControl, which is not part of this source.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Dismisses the pending errors and shows the space's page again.
 */
public class ErrorControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "ErrorControl";

    private ErrorModel m_model = null;

    public Object Create()
    {
        return new ErrorControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (ErrorModel) model;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        m_model.ClearErrors();
        return null;
    }
}
