/*
 * Repost control of the SOAP crawler editor, named "SOAPCrawlerRepost" to match
 * SOAPCrawlerEditorAS.GetRepostControlName. All behavior comes from CrawlerRepostControl;
 * PerformAction only delegates to it.
 */
package com.lansadex.portalpages.ext.providers.soap.crawler;

import com.lansadex.portalpages.admin.editors.crawler.CrawlerRepostControl;

public class SOAPCrawlerRepostControl extends CrawlerRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "SOAPCrawlerRepost";

    public Object Create()
    {
        return new SOAPCrawlerRepostControl();
    }

    public String GetName()
    {
        return "SOAPCrawlerRepost";
    }

    protected void PerformAction(int _nAction)
    {
        super.PerformAction(_nAction);
    }
}
