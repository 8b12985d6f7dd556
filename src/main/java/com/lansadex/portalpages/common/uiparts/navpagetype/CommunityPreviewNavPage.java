package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;

/**
 * NavPage that is used for Community Preview Navigation
 *  
 *
 */
public class CommunityPreviewNavPage extends NavigationPage implements ICommunityPreviewNavPageRO
{
    /**
     * The name comes from COMMUNITYPREVIEW, the same type given to the super constructor, so
     * GetName and GetPageType agree.
     */
    @Override
    public String GetName()
    {
        return NavPageType.COMMUNITYPREVIEW.toString();
    }

    /**
     * We don't really need to keep track of any information about the user
     * besides the NavigationModel and what the navigation page type is.
     * @param model 
     */
    public CommunityPreviewNavPage(INavigationModelRO model)
    {
        // Create maps COMMUNITYPREVIEW to this class. The preview exposes a subset of the
        // community accessors, with no page, membership, ownership-of-navigation or join queries.
        super(model, NavPageType.COMMUNITYPREVIEW);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetAccessibleCommunityID(int)
     */
    public int GetAccessibleCommunityID(int nSubPortalCommID)
    {
        // As on the community page, each method delegates straight to the model and keeps no state
        // of its own.
        return m_model.GetAccessibleCommunityID(nSubPortalCommID);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetCurCommunityID()
     */
    public int GetCurCommunityID()
    {
        return m_model.GetCurCommunityID();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetCurCommunityName()
     */
    public String GetCurCommunityName()
    {
        return m_model.GetCurCommunityName();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetCurRelCommunities()
     */
    public ICPListEntryIterator GetCurRelCommunities()
    {
        return m_model.GetCurRelCommunities();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetCurSubCommunities()
     */
    public ICPListEntryIterator GetCurSubCommunities()
    {
        return m_model.GetCurSubCommunities();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetDefaultCommunity()
     */
    public int GetDefaultCommunity()
    {
        return m_model.GetDefaultCommunity();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetMyCommunities(boolean)
     */
    public ICPListEntryIterator GetMyCommunities(boolean bListActions)
    {
        return m_model.GetMyCommunities(bListActions);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#GetParentComm()
     */
    public ICPListEntryIterator GetParentComm()
    {
        return m_model.GetParentComm();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityPreviewNavPageRO#IsCurCommOwner()
     */
    public boolean IsCurCommOwner()
    {
        return m_model.IsCurCommOwner();
    }

}
