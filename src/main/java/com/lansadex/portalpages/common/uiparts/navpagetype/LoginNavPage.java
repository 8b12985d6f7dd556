package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.common.plugnav.ILoginNavPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;

/**
 * NavPage that is used for Login Navigation
 *
 */
public class LoginNavPage extends NavigationPage implements ILoginNavPageRO
{
    /**
     * Login adds no accessors. Only its name and page type set it apart from the base class.
     */
    @Override
    public String GetName()
    {
        return NavPageType.LOGIN.toString();
    }

    /**
     * We don't really need to keep track of any information about the user
     * besides the NavigationModel and what the navigation page type is.
     * @param model
     */
    public LoginNavPage(INavigationModelRO model)
    {
        super(model,NavPageType.LOGIN);
    }
}
