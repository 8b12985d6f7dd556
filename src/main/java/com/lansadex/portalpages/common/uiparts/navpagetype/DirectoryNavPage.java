package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.common.plugnav.IDirectoryNavPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;

/**
 * NavPage that is used for Directory Navigation
 * 
 */
public class DirectoryNavPage extends NavigationPage implements IDirectoryNavPageRO
{
    /**
     * Returns the DIRECTORY name, the same type the constructor passes up, so GetName matches
     * GetPageType.
     */
    @Override
    public String GetName()
    {
        return NavPageType.DIRECTORY.toString();
    }

    /**
     * We don't really need to keep track of any information about the user
     * besides the NavigationModel and what the navigation page type is.
     * @param model
     */
    public DirectoryNavPage(INavigationModelRO model)
    {
        super(model, NavPageType.DIRECTORY);
    }

    /**
     * this returns the current folderID being viewed in the Document Directory 
     * Portlet.
     */
    public int GetCurDocDirFolderID()
    {
        // The value is read from the model on every call, so it follows folder changes without
        // rebuilding the page.
        return m_model.GetCurDocDirFolderID();
    }
}
