// Stand-in for the platform's single page error model, which is not part of this source.
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The error the error page (ErrorAS) shows: set by the dispatcher when building a page failed.
 */
public class SinglePageErrorModel implements IModel
{
    public static final String STR_MVC_CLASS_NAME = "SinglePageErrorModel";

    private String m_strMessage = null;

    public Object Create()
    {
        return new SinglePageErrorModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
    }

    public void SetError(Throwable error)
    {
        m_strMessage = DescribeError(error);
    }

    public void SetErrorMessage(String strMessage)
    {
        m_strMessage = strMessage;
    }

    public String GetErrorMessage()
    {
        return m_strMessage;
    }

    // The error's type and message, and those of its causes; never a stack trace.
    public static String DescribeError(Throwable error)
    {
        StringBuilder sb = new StringBuilder();
        for (Throwable t = error; null != t; t = t.getCause() == t ? null : t.getCause())
        {
            if (sb.length() > 0)
                sb.append(" Caused by: ");
            sb.append(t.getClass().getSimpleName());
            if (null != t.getMessage())
                sb.append(": ").append(t.getMessage());
        }
        return sb.toString();
    }
}
