// Stand-in for the platform's ImgSvrURLHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

/** Gives the image server's root URL (for plain and secured pages). */
public class ImgSvrURLHelper
{
    private static final ImgSvrURLHelper INSTANCE = new ImgSvrURLHelper();

    public static ImgSvrURLHelper GetInstance()
    {
        return INSTANCE;
    }

    public String GetRootURL(boolean bSecure)
    {
        return ConfigHelper.GetImageServerBaseURL(bSecure);
    }
}
