package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

public class CommunityInvitationPopupDP
implements IDisplayPage
{
	/**
	 * The same name is used as the view key in Display and returned by GetName.
	 */
	public static final String STR_MVC_CLASS_NAME    = "CommunityInvitationPopup";

	private AActivitySpace      m_asOwner; // The container for this page.

	/**
	 *	Entry point to render the content of this page.
	 */
    public void Display(IWebData pageData)
    {
		// Renders the view registered under STR_MVC_CLASS_NAME. Init must be called first, or
		// m_asOwner is null here.
		pageData.SetData(this.m_asOwner.GetView(CommunityInvitationPopupDP.STR_MVC_CLASS_NAME).Display());
    }

    /**
     * @see IDisplayPage#GetOwner()
     */
    public AActivitySpace GetOwner()
    {
        return this.m_asOwner;
    }

	/**
	 *	Initialization method for the page.
	 */
    public void Init(AActivitySpace parent)
    {
		this.m_asOwner = parent;
	}

	/**
	 * @see IDisplayPage#GetName()
	 */
	public String GetName()
	{
	    return STR_MVC_CLASS_NAME;
	}

}
