// Stand-in for the platform's AFileDownloadAS, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.filedownload;

public abstract class AFileDownloadAS
{
}
