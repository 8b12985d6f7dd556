// Stand-in for the platform's ErrorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The errors raised for the current user that the page shows (ErrorView) above its content.
 */
public class ErrorModel implements IModel
{
    public static final String STR_MVC_CLASS_NAME = "ErrorModel";

    private AActivitySpace m_asOwner = null;

    public Object Create()
    {
        return new ErrorModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public IXPEnumerator GetErrors()
    {
        return UIErrorHandler.GetErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication(), m_asOwner, true,
            UIErrorHandler.GetDisplayAdminErrors(m_asOwner));
    }

    // Drops the errors once shown.
    public void ClearErrors()
    {
        UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
    }
}
