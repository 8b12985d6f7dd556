package com.lansadex.portalpages.common.uiparts.navpagetype;

import com.lansadex.portalpages.browsing.myportal.IMyPortalModelRO;
import com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO;
import com.lansadex.portalpages.common.plugnav.NavPageType;
import com.lansadex.portalpages.common.uiparts.INavigationModelRO;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;

/**
 * NavPage that is used for Community Navigation
 * 
 */
public class CommunityNavPage extends NavigationPage implements ICommunityNavPageRO
{
    /**
     * The name is the string form of the same NavPageType passed to the super constructor, so
     * GetName and GetPageType agree. Change both together.
     */
    @Override
    public String GetName()
    {
        return NavPageType.COMMUNITY.toString();
    }

    /**
     * We don't really need to keep track of any information about the user
     * besides the NavigationModel and what the navigation page type is.
     * @param model
     */
    public CommunityNavPage(INavigationModelRO model)
    {
        // Create maps COMMUNITY to this class. This pairing is what GetPageType later reports.
        super(model, NavPageType.COMMUNITY);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetAccessibleCommunityID(int)
     */
    public int GetAccessibleCommunityID(int nSubPortalCommID)
    {
        // Every accessor here forwards to the shared model and caches nothing, so each result
        // reflects the model at call time. A null model throws NullPointerException on the first
        // call.
        return m_model.GetAccessibleCommunityID(nSubPortalCommID);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetCurCommunityID()
     */
    public int GetCurCommunityID()
    {
        return m_model.GetCurCommunityID();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetCurPageID()
     */
    public int GetCurPageID()
    {
        return m_model.GetCurPageID();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#IsMemberInCurCommunity()
     */
    public boolean IsMemberInCurCommunity()
    {
        return m_model.IsMemberInCurCommunity();
    }
    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetCurCommunityName()
     */
    public String GetCurCommunityName()
    {
        return m_model.GetCurCommunityName();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetCurCommPages()
     */
    public ICPListEntryIterator GetCurCommPages()
    {
        return m_model.GetCurCommPages();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetCurRelCommunities()
     */
    public ICPListEntryIterator GetCurRelCommunities()
    {
        return m_model.GetCurRelCommunities();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetCurSubCommunities()
     */
    public ICPListEntryIterator GetCurSubCommunities()
    {
        return m_model.GetCurSubCommunities();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetDefaultCommunity()
     */
    public int GetDefaultCommunity()
    {
        return m_model.GetDefaultCommunity();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetMyCommunities(boolean)
     */
    public ICPListEntryIterator GetMyCommunities(boolean bListActions)
    {
        return m_model.GetMyCommunities(bListActions);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#GetParentComm()
     */
    public ICPListEntryIterator GetParentComm()
    {
        return m_model.GetParentComm();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#IsCurCommOwner()
     */
    public boolean IsCurCommOwner()
    {
        return m_model.IsCurCommOwner();
    }
  
    /**
     * This method returns the community id from the MyPortalModel.
     * The MyPortalModel could be null. If that is the case, we return 0.
     * 
     * @return the communityID if in MyPortalModel, 0 otherwise
     */
    public int GetCommunityID()
    {
        // The cast assumes the model returns an IMyPortalModelRO or null. Any other object throws
        // ClassCastException here.
        IMyPortalModelRO portalMod = (IMyPortalModelRO)m_model.GetMyPortalModel();
        // Zero means there is no portal model. Callers cannot tell that case from a model whose
        // own community ID is 0.
        if (portalMod == null)
            return 0;
        else
            return portalMod.GetCommunityID();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#ShowCommunityNavigation()
     */
    public boolean ShowCommunityNavigation()
    {
        return m_model.ShowCommunityNavigation();
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.common.plugnav.ICommunityNavPageRO#CanJoinCurCommunity()
     */
    public boolean CanJoinCurCommunity()
    {
        return m_model.CanJoinCurCommunity();
    }
}
