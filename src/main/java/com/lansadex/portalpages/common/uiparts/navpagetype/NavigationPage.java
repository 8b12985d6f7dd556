package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.common.plugnav.INavigationPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;

/**
 *  NavigationPage : This class represents the individual navigation pages. This abstract class
 *  provides a common location for the navigation page types. It holds an
 *  {@link INavigationModelRO} which provides read only access to the user specific data.
 *  This class implements {@link INavigationPageRO}.
 *
 */
public abstract class NavigationPage implements INavigationPageRO
{
    /**
     * The constructor is protected, so pages are built through subclasses or Create. The model
     * reference is stored as given.
     */
    protected NavigationPage(INavigationModelRO model, NavPageType type)
    {
        m_model = model;
        m_type = type;
    }
    
    /**
     * The type must not be null, since equals is called on it. Any type without a branch returns
     * null, so callers must check the result.
     */
    public static NavigationPage Create(NavPageType type, INavigationModelRO model)
    {
        if (type.equals(NavPageType.COMMUNITY))
        {
            return new CommunityNavPage(model);
        }
        if (type.equals(NavPageType.USERPROFILE))
        {
            return new UserProfileNavPage(model);
        }
        if (type.equals(NavPageType.LOGIN))
        {
            return new LoginNavPage(model);
        }
        if (type.equals(NavPageType.MYPAGE))
        {
            return new MyPageNavPage(model);
        }
        if (type.equals(NavPageType.COMMUNITYPREVIEW))
        {
            return new CommunityPreviewNavPage(model);
        }
        if (type.equals(NavPageType.DIRECTORY))
        {
            return new DirectoryNavPage(model);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.INavigationPageRO#GetPageType()
     */
    public NavPageType GetPageType()
    {
        return m_type;
    }
    
    /**
     * Every concrete page overrides this. The base string appears only for a subclass that does
     * not.
     */
    public String GetName() {return "MAJOR NAMING ERROR";}

    protected INavigationModelRO m_model;
    protected NavPageType m_type;
    
}
