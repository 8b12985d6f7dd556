/*
 * Builds the frameset page of the confirmation popup, with three frames whose URLs lead back to
 * the owning AreYouSureAS and pick the top, body or bottom frame page by name. Init stores the
 * owner, and the title and URL getters depend on it. The boolean getters state which frames
 * scroll; of the three, only the body frame does.
 */
package com.lansadex.portalpages.common.areyousure;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.common.FrameSetDP;

public class AYSPopupDP extends FrameSetDP
{
    //
    // Constant data
    //
    public static final String STR_MVC_CLASS_NAME = "AYSPopupDP";

    //
    // Private data
    //
    private AreYouSureAS m_asOwner;
    private AreYouSureModel m_model;

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#Create()
     */
    public Object Create()
    {
        return new AYSPopupDP();
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetOwner()
     */
    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    /**
     * Stores the owning activity space and its are you sure model.
     */
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);

        m_model = (AreYouSureModel) parent.GetModel(AreYouSureModel.STR_MVC_CLASS_NAME);
        // Throws ClassCastException for any parent that is not an AreYouSureAS.
        m_asOwner = (AreYouSureAS) parent;
    }

    public boolean GetFrameScrollBody()
    {
        return true;
    }

    public boolean GetFrameScrollBottom()
    {
        return false;
    }

    public boolean GetFrameScrollTop()
    {
        return false;
    }

    public String GetFrameSetAttributes()
    {
        // Three percentage sizes, one per frame, and 10 + 70 + 20 adds up to 100.
        return "10%,70%,20%";
    }

    public String GetFrameSetTitle()
    {
        // The title comes from the owner's message lookup, so it needs the owner set by Init.
        return m_asOwner.GetString(19, "ptmsgs_portalcommonmsgs");
    }

    public ASURL GetFrameURLBody()
    {
        // Each frame URL links to the owner's cached space and names a page. That page name is the
        // target's STR_MVC_CLASS_NAME, which equals what its GetName returns when it is
        // registered.
        ASURL asURL = new ASURL(m_asOwner);
        asURL.SetLinkGetCachedSpace(m_asOwner);
        asURL.SetDisplayPage(AYSPopupBodyFrameDP.STR_MVC_CLASS_NAME);
        return asURL;
    }

    public ASURL GetFrameURLBottom()
    {
        ASURL asURL = new ASURL(m_asOwner);
        asURL.SetLinkGetCachedSpace(m_asOwner);
        asURL.SetDisplayPage(AYSPopupBottomFrameDP.STR_MVC_CLASS_NAME);
        return asURL;
    }

    public ASURL GetFrameURLTop()
    {
        ASURL asURL = new ASURL(m_asOwner);
        asURL.SetLinkGetCachedSpace(m_asOwner);
        asURL.SetDisplayPage(AYSPopupTopFrameDP.STR_MVC_CLASS_NAME);
        return asURL;
    }

}
