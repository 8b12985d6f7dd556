package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.common.plugnav.IUserProfileNavPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;

/**
 * NavPage that is used for User Profile Navigation
 * 
 */
public class UserProfileNavPage extends NavigationPage implements IUserProfileNavPageRO
{
    /**
     * Returns the USERPROFILE name, the same type Create maps to this class and the constructor
     * passes up.
     */
    @Override
    public String GetName()
    {
        return NavPageType.USERPROFILE.toString();
    }

    /**
     * We don't really need to keep track of any information about the user
     * besides the NavigationModel and what the navigation page type is.
     * @param model
     */
    public UserProfileNavPage(INavigationModelRO model)
    {
        super(model, NavPageType.USERPROFILE);
    }
}
