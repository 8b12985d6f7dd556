/*
 * Display page for the community description popup. Display asks the owning space for the view
 * named "PreviewCommunityDescPopup" and stores that view's HTML in the page data. Init must set
 * the owner before Display is called.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

public class PreviewCommunityDescPopupDP
    implements IDisplayPage
{

    public PreviewCommunityDescPopupDP()
    {
    }

    public void Display(IWebData pageData)
    {
        pageData.SetData(m_asOwner.GetView("PreviewCommunityDescPopup").Display());
    }

    public String GetName()
    {
        return "PreviewCommunityDescPopup";
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public static final String STR_MVC_CLASS_NAME = "PreviewCommunityDescPopup";
    private AActivitySpace m_asOwner;
}
