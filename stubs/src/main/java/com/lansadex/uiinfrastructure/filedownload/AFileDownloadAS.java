// Stand-in for the platform's AFileDownloadAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * A space that sends a file: the control FileDownloadControl takes the sub-session key under
 * which the file's path is kept (fdSession) and the content type (fdContentType); the page
 * DownloadBinaryDP sends the file's bytes with that content type.
 */
public abstract class AFileDownloadAS extends AActivitySpace
{
    public static final String STR_MVC_CLASS_NAME = "FileDownload";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public abstract Object Create();

    public void Init()
    {
        super.Init();
        RegisterPage(new DownloadBinaryDP());
        RegisterModel(FileDownloadModel.STR_MVC_CLASS_NAME);
        RegisterControl(FileDownloadControl.STR_MVC_CLASS_NAME, GetModel(FileDownloadModel.STR_MVC_CLASS_NAME));
    }
}
