package com.lansadex.portalpages.browsing.filedownload;

import com.lansadex.uiinfrastructure.filedownload.AFileDownloadAS;

public class PTFileDownloadAS extends AFileDownloadAS
{
	@Override
	public Object Create()
	{
		return new PTFileDownloadAS();
	}
	
    /**
     * Always grants basic access to the requested file.
     * @return always <code>true</code>
     */
    @Override
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
    	return true;         
    }
}
