package com.lansadex.portalpages.browsing.directory.createfolder;

import com.lansadex.portalpages.common.createfolder.CreateFolderView;
import com.lansadex.uiinfrastructure.activityspace.IView;

/**
* Provides a GUI for creating a folder.
*/
public class DirCreateFolderView extends CreateFolderView implements IView
{
   public final static String STR_MVC_CLASS_NAME = "DirCreateFolder";
   
   /**
    * Constructs object
    * @return              The object constructed.
    */
   public Object Create()
   {
      // Returns a new instance on every call, so state kept by one view is never shared with
      // another.
      return new DirCreateFolderView();
   }

   public String GetName()
   {
      return(DirCreateFolderView.STR_MVC_CLASS_NAME);
   }
   
   /**
    * Provides the title that appears inside the header/banner.
    * @return          The title.
    */
   public String GetBannerTitle()
   {
      // The banner text comes from the portal browsing message bundle, not a literal.
      return(m_asOwner.GetString(98, "ptmsgs_portalbrowsingmsgs"));
   }

   /**
    * @return          The browsing action posted to create the folder.
    */
   public int GetCreateFolderRepostAction()
   {
      // Fixed action number for this directory page, returned unchanged on every call.
      return(11);
   }

}
