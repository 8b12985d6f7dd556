/*
 * Builds a two-frame preview page from the state that PreviewCommunityControl left in
 * PreviewCommunityModel. The top frame opens a new PreviewCommunityBar space with every preview
 * argument. The scrolling body frame opens a new CommunityPage space through the SetCommunity
 * control in preview mode. Both frame methods fetch the model from the owning space by the name
 * "PreviewCommunity" each time they are called.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.common.FrameSetDP;

// Referenced classes of package com.lansadex.portalpages.browsing.myportal.communities:
//            PreviewCommunityModel

public class PreviewCommunityDP extends FrameSetDP
{

    public PreviewCommunityDP()
    {
    }

    public String GetName()
    {
        return "PreviewCommunity";
    }

    public String GetFrameSetTitle()
    {
        return m_asOwner.GetString(703, "ptmsgs_portalbrowsingmsgs");
    }

    public ASURL GetFrameURLBody()
    {
        PreviewCommunityModel asModel = (PreviewCommunityModel)m_asOwner.GetModel("PreviewCommunity");
        ASURL url = new ASURL(m_asOwner);
        url.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
        url.SetControl("SetCommunity");
        url.AddControlArgument("CommunityID", asModel.GetCommunityID());
        // PageID 0 here, unlike the negated ID passed to the top bar; "Preview" is added as a bare
        // argument with no value.
        url.AddControlArgument("PageID", 0);
        url.AddControlArgument("Preview");
        return url;
    }

    public ASURL GetFrameURLTop()
    {
        PreviewCommunityModel asModel = (PreviewCommunityModel)m_asOwner.GetModel("PreviewCommunity");
        ASURL url = new ASURL(m_asOwner);
        url.SetLinkCreateNewSpace("PreviewCommunityBar", m_asOwner);
        url.SetControl("PreviewCommunityBar");
        url.AddControlArgument("CommunityID", asModel.GetCommunityID());
        url.AddControlArgument("PageID", -1 * asModel.GetCommunityID());
        // Passes the raw m_nPreviewStatus, which is 1, 2 or 3 after the control sets a mode and 0
        // if it never did; the override may be null when none was given.
        url.AddControlArgument("PreviewType", asModel.m_nPreviewStatus);
        url.AddControlArgument("CommunityIndex", asModel.GetCommunityIndex());
        url.AddControlArgument("CommunityChecked", asModel.IsCommunityChecked());
        url.AddControlArgument("JoinCommunityJS", asModel.GetJoinCommunityJavaScriptOverride());
        return url;
    }

    public boolean GetFrameScrollBody()
    {
        return true;
    }

    public static final String STR_MVC_CLASS_NAME = "PreviewCommunity";
}
