/*
 * Reuses the shared FolderSelectorView as the folder picker of the advanced search page. It
 * changes only its registered name, ASFolders, and its title, which is read as a localized string
 * from the owning activity space.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.portalpages.common.search.FolderSelectorView;
import com.lansadex.uiinfrastructure.activityspace.IView;

public class ASFoldersView extends FolderSelectorView implements IView
{
// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String STR_MVC_CLASS_NAME = "ASFolders";

// PUBLIC METHODS ///////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Object Create()
    {
        // Returns a new instance of this subclass rather than of the base view, so the overridden
        // name and title carry over.
        return new ASFoldersView();
    }



    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

// PROTECTED METHODS ////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected String GetTitle()
    {
        return this.m_asOwner.GetString(781, "ptmsgs_portalbrowsingmsgs");
    }

}
