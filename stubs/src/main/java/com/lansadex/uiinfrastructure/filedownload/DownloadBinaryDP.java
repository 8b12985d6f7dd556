// Stand-in for the platform's download page, which is not part of this source.
package com.lansadex.uiinfrastructure.filedownload;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

/**
 * Sends the bytes of the model's file as an attachment, with the model's content type.
 */
public class DownloadBinaryDP implements IDisplayPage
{
    public static final String STR_MVC_CLASS_NAME = "DownloadBinaryDP";

    private AActivitySpace m_asOwner = null;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Display(IWebData pageData)
    {
        FileDownloadModel model = (FileDownloadModel) m_asOwner.GetModel(FileDownloadModel.STR_MVC_CLASS_NAME);
        String strPath = model.GetFileToDownload();
        // the space is opened by a download link (FileDownloadControl names the key); opened without one there is no file
        if (null == model.GetSessionKeyToDownload())
            throw new IllegalStateException("No file to download: the link names no file (fdSession).");
        if (null == strPath)
            throw new IllegalStateException("No file to download under the key " + model.GetSessionKeyToDownload() + ".");
        File file = new File(strPath);
        byte[] bytes;
        try
        {
            bytes = Files.readAllBytes(file.toPath());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Unable to read the file to download " + file.getName(), e);
        }
        pageData.SetIsHTMLText(false);
        pageData.SetHeader("Content-Type", model.GetContentType());
        pageData.SetHeader("Content-Disposition", "attachment; filename=\"" + file.getName().replace("\"", "") + "\"");
        pageData.SetData(bytes);
    }
}
