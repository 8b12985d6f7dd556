// Stand-in for the platform's download control, which is not part of this source.
package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Takes fdSession (the sub-session key of the file's path) and fdContentType into the
 * FileDownloadModel.
 */
public class FileDownloadControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "FileDownloadControl";
    public static final String ARG_SESSION_KEY = "fdSession";
    public static final String ARG_CONTENT_TYPE = "fdContentType";

    private FileDownloadModel m_model = null;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (FileDownloadModel) model;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String[] key = (String[]) arguments.GetElement(ARG_SESSION_KEY);
        if (null != key && 0 != key.length)
            m_model.SetSessionKeyToDownload(key[0]);
        String[] type = (String[]) arguments.GetElement(ARG_CONTENT_TYPE);
        if (null != type && 0 != type.length)
            m_model.SetContentType(type[0]);
        return null;
    }

    public Object Create()
    {
        return new FileDownloadControl();
    }
}
