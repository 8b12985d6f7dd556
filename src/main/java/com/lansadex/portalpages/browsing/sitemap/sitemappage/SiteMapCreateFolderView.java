/*
 * Adapts the shared create-folder view to the site map: it has its own MVC name, a banner title
 * from the portal browsing message table, and a fixed repost action number.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.portalpages.common.createfolder.CreateFolderView;

public class SiteMapCreateFolderView extends CreateFolderView
{
    public static final String STR_MVC_CLASS_NAME = "SiteMapCreateFolder";
    
    
    public Object Create()
    {
        return new SiteMapCreateFolderView();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
  
    public String GetBannerTitle()
    {
        return m_asOwner.GetString(1615, "ptmsgs_portalbrowsingmsgs");
    }
    
    public int GetCreateFolderRepostAction()
    {
        return 83;
    }
}
