package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.common.plugnav.IMyPageNavPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;

/**
 * NavPage that is used for Mypage Navigation
 * 
 */
public class MyPageNavPage extends NavigationPage implements IMyPageNavPageRO
{
    /**
     * The name and the constructor both use MYPAGE. Keep them in step so GetName matches
     * GetPageType.
     */
    @Override
    public String GetName()
    {
        return NavPageType.MYPAGE.toString();
    }

    /**
     * We don't really need to keep track of any information about the user
     * besides the NavigationModel and what the navigation page type is.
     * @param model
     */
    public MyPageNavPage(INavigationModelRO model)
    {
        super(model, NavPageType.MYPAGE);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.IMyPageNavPageRO#GetCurPageID()
     */
    public int GetCurPageID()
    {
        // Both accessors delegate to the model on each call, and nothing is cached on the page.
        return m_model.GetCurPageID();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.IMyPageNavPageRO#GetCurPageName()
     */
    public String GetCurPageName()
    {
        return m_model.GetCurPageName();
    }
}
