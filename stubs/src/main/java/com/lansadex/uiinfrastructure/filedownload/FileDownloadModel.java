// Stand-in for the platform's FileDownloadModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * What a download space sends: the sub-session key that holds the file's path, and the
 * content type.
 */
public class FileDownloadModel implements IModel
{
    public static final String STR_MVC_CLASS_NAME = "FileDownloadModel";
    public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private AActivitySpace m_asOwner = null;
    private String m_strSessionKey = null;
    private String m_strContentType = DEFAULT_CONTENT_TYPE;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public String GetSessionKeyToDownload()
    {
        return m_strSessionKey;
    }

    public void SetSessionKeyToDownload(String strKey)
    {
        m_strSessionKey = strKey;
    }

    public String GetContentType()
    {
        return m_strContentType;
    }

    public void SetContentType(String strContentType)
    {
        m_strContentType = null == strContentType || strContentType.isEmpty() ? DEFAULT_CONTENT_TYPE : strContentType;
    }

    // The path kept in the sub-session under the key, or null.
    public String GetFileToDownload()
    {
        Object oPath = null == m_strSessionKey ? null : m_asOwner.GetSubSession().GetAttribute(m_strSessionKey);
        return null == oPath ? null : String.valueOf(oPath);
    }
}
