// Stand-in for the platform's FileDownloadModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.filedownload;

public class FileDownloadModel
{
}
