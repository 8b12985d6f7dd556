package com.lansadex.portalpages.browsing.myportal.mypages;

import com.lansadex.portalpages.browsing.myportal.IMyPortalModelHelper;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The MyPages version of the model helper. Community lookups return null or false, and pages are
 * opened through the session.
 */
public class MyPageMyPortalModelHelper implements IMyPortalModelHelper
{
    /**
     * Stays null until Init runs, so OpenPage needs Init first.
     */
    private IPTSessionInfo ptSessionInfo = null;
    
   
    /**
     * This method is used to retrieve the name of the preference that contains 
     * the collapsed objects for a given model. 
     * @return the preference name
     */
    public String GetCollapsedPortletsPrefName()
    {
        return "CollapsedGadgets";
    }
    
    /**
     * This method is used to return the community pages that are available for selection. 
     * @return always null for MyPages
     */
    public IPTQueryResult GetCommunityPages(int nCommunityID)
    {
        return null;
    }

    /**
     * This method is used to return the set of portlets defined for this model that have no title bar. 
     * @return always null for MyPages
     */
    public Object[][] GetPortletHasNoTitleBar(int nCommunityID)
    {
        return null;
    }
    
    /**
     * This method is used to return the status of whether a page being opened is marked to be 
     * a page that can be displayed in the activity space: <Community> Pages
     * @return always false for MyPages
     */
    public boolean GetIsCommunityPage()
    {
        return false;
    }
    public void Init(IPTSession ptSession, AActivitySpace parent)
    {
        ptSessionInfo = ptSession.GetSessionInfo();
    }
  
    /**
     * nCommunityID is ignored. The page is looked up by ID among the session's current My Pages.
     */
    public IPTPageInfo OpenPage(int nCommunityID, int nPageID)
    {
        return ptSessionInfo.GetCurrentMyPage(nPageID);
    }
    
    /**
     * Always null, because My Pages have no community.
     */
    public String GetCommunityName(int nCommunityID)
    {
    	return null;
    }
}
