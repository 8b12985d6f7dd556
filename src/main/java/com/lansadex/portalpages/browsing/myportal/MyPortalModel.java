package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portalpages.browsing.myportal.communities.IJoinPreviewCommunityModel;
import com.lansadex.portalpages.browsing.myportal.communities.IUnsubscribeCommunityModel;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portalpages.pei.ICommunityActions;
import com.lansadex.portalpages.pei.IMyPortalPageActions;
import com.lansadex.portaluiinfrastructure.htmlconstructs.PTStyleID;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.ptlink.FullURL;
import com.lansadex.portaluiinfrastructure.sso.SSOIntegrator;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTGadgetBundle;
import com.lansadex.server.IPTMyPortalGadgetContent;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTUserInfo;
import com.lansadex.server.impl.community.PTPage;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * 
 * Concrete model implementation for MyPortal activity space
 */
public class MyPortalModel extends AClearModel implements IModel, IMyPortalModelRO, IMyPortalModel, IRepostModel, IJoinPreviewCommunityModel, IUnsubscribeCommunityModel
{
    private static OpenLogger log;
    
    /**
     * 
     * String specifying the class name of this model.
     */
    public static final String STR_MVC_CLASS_NAME = "MyPortal";

    /**
     * 
     * Session variable name used to store last profile data.
     */
    public static final String PROFILEDATA_SESSIONVAR_NAME = "LastProfileData";

    /**
     * 
     * Id for last column in which portlets are placed.
     */
    public static final int N_CONTENTCANVAS_COLUMN = 3;

    private static final String STR_USERINTERFACE_508 = "http://www.lansadex.com/uis/section508";

    private IMyPortalModelHelper m_myPortalModelHelper = null;

    private IPTSession m_ptSession = null;

    /**
     * Values above 0 are treated as a community page by the preference and help URL checks.
     */
    public int m_nCommunityID = 0;

    public int m_nPageID = 0;

    public String m_strPageName = null;

    public boolean m_bIsProfilePage = false;

    private int m_nProfileID = 0;

    private IPTProfileManager m_ptProfileManager = null;

    public boolean m_bIsPreviewPage = false;

    public String m_strRawHeaders = "";

    /**
     * Zero means no portlet has been removed since the last reset.
     */
    private int m_nRecentlyRemovedPortlet = 0;

    /**
     * Zero means no portlet has been collapsed or expanded since the last reset.
     */
    private int m_nRecentlyCollapsedExpandedPortlet = 0;

    private XPArrayList m_nRecentlyAddedPortlets = new XPArrayList();
    
    /**
     * Key under which each preference action URL records which kind of preference it opens. The
     * three values below are the kinds.
     */
    public final static String PORTLET_PREF_TYPE = "portletpreftype";
    public final static String PERSONAL_PREF_TYPE = "0";
    public final static String COMMUNITY_PREF_TYPE = "1";
    public final static String ADMIN_PREF_TYPE = "2";

    /**
     * 
     * Constructs a MyPortalModel
     */
    public MyPortalModel()
    {
        //no initialization to be done here
    }

    /**
     * 
     * Cleans up all the non-persisted data for the Model.
     */
    @Override
    public void CleanupTempData()
    {
        //if this is the profile page, cleanup the profile we were looking at
        if (m_bIsProfilePage)
        {
            // The profile manager is reopened when SetProfileID has not set it. This needs
            // m_ptSession, which is set in Init.
            if (m_ptProfileManager == null)
            {
                // 58 opens the profile manager global object
                m_ptProfileManager = (IPTProfileManager) m_ptSession.OpenGlobalObject(58, false);
            }
            // Only runs when m_bIsProfilePage is true, so it pairs with SetupProfileCommunity in
            // SetProfileID.
            m_ptProfileManager.CleanupProfileCommunity();
        }
        m_strRawHeaders = "";
        super.CleanupTempData();
    }

    /**
     * 
     * Modifies the collapsed content portlet string by adding a value to the list
     *
     * @param nPortletToCollapse id of portlet to collapse
     */
    public void CollapsePortlet(int nCommunityID, int nPageID, int nPortletToCollapse)
    {
        log.Debug("MyPortalModel::CollapsePortlet");
        // The preference name comes from the helper, so SetMyPortalModelHelper must have run
        // before this is called.
        String strCollapsedPortletsPrefName = m_myPortalModelHelper.GetCollapsedPortletsPrefName();

        //pull from user personalization preferences
        Object objSetting = null;
        objSetting = PTPersonalSettingsHelper.GetPersonalSettingValue(strCollapsedPortletsPrefName, m_asOwner);

        //parse out the collapsed portlet string
        XPStringBuilder sbCollapsedPortlets;

        if (objSetting != null)
        {
            sbCollapsedPortlets = new XPStringBuilder(XPConvert.ToString(objSetting));
        }
        else
        {
            sbCollapsedPortlets = new XPStringBuilder();
        }
        XPStringTokenizer st = new XPStringTokenizer(sbCollapsedPortlets.ToString(), ",");

        //compare to see if portlet is already collapsed...leave if there is a match
        boolean bFound = false;
        int nPortletID;
        if (st.GetTokenCount() > 0)
        {
            while (st.HasMoreTokens())
            {
                nPortletID = XPConvert.ToInteger(st.GetNextToken());
                // The scan does not stop at a match. A portlet that is already collapsed is not
                // appended again and does not update the recently collapsed id, but the unchanged
                // setting is still written back.
                if (nPortletID == nPortletToCollapse)
                {
                    bFound = true;
                }
            }
        }

        //add the new portlet id to the list
        if (!bFound)
        {
            // Each entry is written with a leading comma, so a setting that starts empty becomes
            // ",42" and then ",42,17". ExpandPortlet rebuilds the string in the same format.
            sbCollapsedPortlets.Append(",");
            sbCollapsedPortlets.Append(nPortletToCollapse);
            m_nRecentlyCollapsedExpandedPortlet = nPortletToCollapse;
        }

        //store changes to the personalization table
        PTPersonalSettingsHelper.SetAndCachePersonalSetting(strCollapsedPortletsPrefName, sbCollapsedPortlets.ToString(), m_asOwner);

    }

    /**
     * 
     * Gets the portlet that was recently collapsed or expanded. If neither has happened, returns zero.
     *
     * @return id of portlet recently collapsed or expanded
     */
    public int GetRecentlyCollapsedExpandedPortlet()
    {
        return m_nRecentlyCollapsedExpandedPortlet;
    }

    /**
     * 
     * Resets the id of the recently collapsed/expanded portlet to zero.
     */
    public void ResetRecentlyCollapsedExpandedPortlet()
    {
        m_nRecentlyCollapsedExpandedPortlet = 0;

    }

    /**
     * 
     * Modifies the collapsed content portlet string by removing a value from the list
     *
     * @param nPortletToExpand id of portlet to expand
     */
    public void ExpandPortlet(int nCommunityID, int nPageID, int nPortletToExpand)
    {

        log.Debug("MyPortalModel::ExpandPortlet");

        String strCollapsedPortletsPrefName = m_myPortalModelHelper.GetCollapsedPortletsPrefName();

        //pull from user personalization preferences
        Object objSetting = null;
        objSetting = PTPersonalSettingsHelper.GetPersonalSettingValue(strCollapsedPortletsPrefName, m_asOwner);

        //parse out the collapsed portlet string
        XPStringBuilder sbOriginalCollapsedPortlets;

        if (objSetting != null)
        {
            sbOriginalCollapsedPortlets = new XPStringBuilder(XPConvert.ToString(objSetting));
        }
        else
        {
            sbOriginalCollapsedPortlets = new XPStringBuilder();
        }
        // A missing setting is treated as an empty list, which writes back an empty string.
        XPStringTokenizer st = new XPStringTokenizer(sbOriginalCollapsedPortlets.ToString(), ",");
        XPStringBuilder sbNewCollapsedPortlets = new XPStringBuilder();

        //create new string with all tokens except for matching portlet id
        int nPortletID;
        if (st.GetTokenCount() > 0)
        {
            while (st.HasMoreTokens())
            {
                nPortletID = XPConvert.ToInteger(st.GetNextToken());
                // Drops every occurrence of the id. The recently expanded id is set below even
                // when the id was not in the list.
                if (nPortletID != nPortletToExpand)
                {
                    sbNewCollapsedPortlets.Append(",");
                    sbNewCollapsedPortlets.Append(nPortletID);
                }
            }
        }

        //set and commit back to personalization
        PTPersonalSettingsHelper.SetAndCachePersonalSetting(strCollapsedPortletsPrefName, sbNewCollapsedPortlets.ToString(), m_asOwner);
        m_nRecentlyCollapsedExpandedPortlet = nPortletToExpand;
    }

    /**
     * 
     * Adds a portlet to the specified page.
     * 
     * If the portlet exists on the specified page 
     * then this method does not do anything.
     * 
     * 
     * @param nPageID page id that the portlet is added to
     * @param nPortletID portlet id to be added
     */
    public void AddSinglePortlet(int nPageID, int nPortletID)
    {

        log.Debug("MyPortalModel::AddSinglePortlet " + nPortletID + " to page " + nPageID);

        //find out if this portlet is not on the page already
        IPTPage ptPage = (IPTPage) m_ptSession.GetPages().Open(nPageID, false);

        //check to see if the portlet exists on the page already
        IPTQueryResult gadgetsInPage = ptPage.QueryPortlets();
        // Column 1 of the portlet query result holds the portlet id.
        boolean bIsInPage = false;

        for (int i = 0; i < gadgetsInPage.RowCount(); i++)
        {
            int intPortlet = gadgetsInPage.ItemAsInt(i, 1);

            if (intPortlet == nPortletID)
            {
                bIsInPage = true;
                break;
            }
        }

        //only add the portlets if it is not already on the page
        if (!bIsInPage)
        {
            //get the page for real
            ptPage = (IPTPage) m_ptSession.GetPages().Open(nPageID, true);
            // The page is opened for writing only when the portlet is missing. The earlier
            // read-only open avoids locking the page when nothing changes, and the write lock is
            // always released in the finally block.
            try
            {
                //the narrow one column is the default column for a new portlet
                int nColumnForPortlet;

                nColumnForPortlet = PortletColumnConstants.NARROW_ONE.ToInt();
                ptPage.AddPortlet(nPortletID, nColumnForPortlet);
                ptPage.Store();
            }
            catch (XPException xpe)
            {
                log.Error(xpe, "Unable to add portlet " + nPortletID + " to page " + nPageID);
                throw xpe;
            }
            finally
            {
                ptPage.UnlockObject();
            }

            //add the new portlet to a recently added list
            XPArrayList newPortlet = new XPArrayList();
            newPortlet.Add( new Integer(nPortletID));
            // The list is replaced rather than appended to, so it only ever holds the portlet from
            // the most recent add.
            m_nRecentlyAddedPortlets = newPortlet;
        }
    }

    /**
     * Adds a portlet bundle to the specified page.<br>
     * 
     * This is done by looping through each portlet in the 
     * specified portlet bundle.  If the portlet exists on the
     * specified page then it is not added to the page.
     * 
     * @param nPageID page id that the bundled portlets are added to
     * @param nPortletBundleID portlet bundle id to be added
     */
    public void AddPortletBundle(int nPageID, int nPortletBundleID)
    {
        log.Debug("MyPortalModel::AddPortletBundle " + nPortletBundleID + " to page " + nPageID);
        
        // Open Community
        IPTPage ptPage = (IPTPage) m_ptSession.GetPages().Open(nPageID, false);
        
        // check to see if page is part of My Community.
        boolean bIsMyPage = PTPage.GetPageContainerClassID(ptPage.GetAdminFolderID()) == 518;

        //check to see if the portlet exists on the page already
        IPTQueryResult gadgetsInPage = ptPage.QueryPortlets();
        
        // Portlets already on the page are filtered out below, so adding the same bundle twice
        // adds nothing the second time.
        int arrNewPortlets[] = GetPortletsInBundle (nPortletBundleID, bIsMyPage);

        XPArrayList newPortlets = new XPArrayList();
        
        for (int i = 0; i < arrNewPortlets.length; i++)
        {
            boolean bOnPage = false;
            for (int j = 0; j < gadgetsInPage.RowCount(); j++)
            {
                int intPortlet = gadgetsInPage.ItemAsInt(j, 1);

                if (arrNewPortlets[i] == intPortlet)
                {
                    bOnPage = true;
                    break;
                }
            }
            
            // Every new portlet goes to the NARROW_ONE column.
            if (bOnPage == false) newPortlets.Add(new Integer(arrNewPortlets[i]));
        }

        //only add the portlets if they are not already on the page
        if (!newPortlets.IsEmpty())
        {
            //open the actual portlet page for writing
            //make sure page is unlocked (done in finally), but
            //object is stored
            ptPage = (IPTPage) m_ptSession.GetPages().Open(nPageID, true);
            // Stays -1 if the failure happens before the first AddPortlet. Otherwise it names the
            // portlet being added when the failure occurred, or the last one added if Store
            // failed.
            int nPortletID = -1;
            try
            {
                IXPEnumerator columnEnum = newPortlets.GetEnumerator();
                int nColumnForPortlet;
                while(columnEnum.MoveNext())
                {                
                    nPortletID = XPConvert.ToInteger((Integer) columnEnum.GetCurrent());
                    nColumnForPortlet = PortletColumnConstants.NARROW_ONE.ToInt();
                   
                    //add the portlet and store it
                    ptPage.AddPortlet(nPortletID, nColumnForPortlet);
                    
                }
                // Stored once after all portlets are added, so Store is reached only if every
                // AddPortlet call succeeded.
                ptPage.Store();
                
            }
            catch (XPException xpe)
            {
                String strError = "Unable to add portlet " + nPortletID + " to page " + nPageID+ " from portlet bundle " + nPortletBundleID;
                log.Error(xpe, strError);
                throw new XPException(strError, xpe);
            }
            finally{
                ptPage.UnlockObject();
            }

            //add the new portlets to a recently added list
            m_nRecentlyAddedPortlets = newPortlets;          

        }
    }
    
    public int[] GetPortletsInBundle(int _nPortletBundleID, boolean _bIsMyPage)
    {
        IPTGadgetBundle bundle;

        bundle = (IPTGadgetBundle) m_ptSession.GetGadgetBundles().Open(_nPortletBundleID, false);
        Object[] aoPortletTypes;
        if (_bIsMyPage)
        {
            // only personalizable portlets can be added to a mypage
            aoPortletTypes = new Object[] {new Integer(0)};
        }
        else
        {
            // a community page can support anything that can go on a mypage
            // in addition to non-personalizable portlets
            aoPortletTypes = new Object[0];
        }
        // An empty result yields an empty array, and AddPortletBundle then changes nothing.
        IPTQueryResult result = bundle.QueryGadgets(aoPortletTypes);
        
        int nPortletCount = result.RowCount();
        int arrNewPortlets[] = new int[nPortletCount];
        for (int i = 0; i < nPortletCount; i++)
        {
            arrNewPortlets[i] = result.ItemAsInt(i, 1);
        }
        
        return arrNewPortlets;

    }


    /**
     * Reassigns portlets on the page passed and
     * reorders portlets in a given column according to the order
     * passed in the list of portlet Ids.
     */
    public void ReassignPortlets(int[] arrPortletIDs, int nColumn, int nPageID)
    {
        log.Debug("MyPortalModel::ReassignPortlets - Reordering column " + nColumn + " on page " + nPageID);
        IPTPage myPage = (IPTPage) m_ptSession.GetPages().Open(nPageID, true);
        try
        {
            // The whole column is reassigned in the order of arrPortletIDs. The page lock is
            // released even if this fails.
            myPage.AssignPortlets(arrPortletIDs, nColumn);
            myPage.Store();
        }
        catch (XPException xpe)
        {
            log.Error(xpe, "Unable to reorder column " + nColumn + " on page " + nPageID);
            throw xpe;
        }
        finally
        {
            myPage.UnlockObject();
        }
    }

    /**
     * Holds Integer objects after an add, and an empty list after a reset.
     */
    public XPArrayList GetRecentlyAddedPortlets()
    {
        return m_nRecentlyAddedPortlets;
    }

    /**
     * 
     * Resets the list of recently added portlet ids.
     *
     */
    public void ResetRecentlyAddedPortlets()
    {
        m_nRecentlyAddedPortlets = new XPArrayList();
    }

    /**
     * 
     * Gets the content of the portlet that was recently added to the page.
     * Returns true if successful; false if unsuccessful.
     *
     * @return true if chnages to portlets was successful; false if not
     * 
     */
    public boolean QueryRecentlyAddedPortletContent()
    {
        return QuerySpcificPortletContent(m_nRecentlyAddedPortlets);
    }

    /**
     * 
     * Gets the content of the portlet that was recently collapsed or expanded.
     * Returns true if successful; false if unsuccessful.
     */
    public boolean QueryRecentlyCollapsedExpandedPortletContent()
    {
        // Zero means nothing was collapsed or expanded since the last reset, so no query is made.
        if (m_nRecentlyCollapsedExpandedPortlet > 0)
        {
            IXPList xpList = new XPArrayList();
            // The id is passed as a String. QuerySpcificPortletContent converts each element with
            // XPConvert.ToInteger, so both Strings and Integers are accepted.
            xpList.Add(XPConvert.ToString(m_nRecentlyCollapsedExpandedPortlet));
            return QuerySpcificPortletContent(xpList);
        }
        return false;
        
    }

    /**
     * Gets the content of the portlets for given portlet ids.
     * Returns true if successful; false if unsuccessful.
     */
    protected boolean QuerySpcificPortletContent(IXPList xpPortletIds)
    {
        //if nothing is added to the list...no need to query
        if(xpPortletIds.IsEmpty())
        {
            return false;
        }
        try
        {
            //copy the recently added portlet ids to int array ro query
            int nPortletIds[] = new int[xpPortletIds.GetSize()];
            // Any exception, including one from the content query, is logged and reported as false
            // instead of propagating.
            for (int i=0; i<xpPortletIds.GetSize(); i++)
            {
                nPortletIds[i] = XPConvert.ToInteger(xpPortletIds.GetElement(i));
            }
            
            //query portlet contents
            MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
            objTempData.InitializePortletContent(this, nPortletIds);
        }
        catch (Exception e)
        {
            log.Error(e, "MyPortalModel:QuerySpcificPortletContent An error occured while trying to get portlet contents.");
            return false;
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IModel#Create()
     */
    public Object Create()
    {
        return new MyPortalModel();
    }

    /**
     * Deletes the page.
     * 
     * @param _nPageID The ID of page to be deleted.
     */
    public void DeletePage(int _nPageID)
    {
        log.Debug("MyPortalModel::DeletePage");
        // The outer catch handles the two guard failures below (fewer than two mypages, or a page
        // id of 0 or less) with messages 683 and 684. Failures inside the inner try use messages
        // 681 and 682.
        try
        {
            //if we don't have any mypages left
            // we cannot delete a page
            if (m_ptSession.GetSessionInfo().GetCurrentMyPages().RowCount() <= 1)
                throw new XPException("The last page of your mypages cannot be deleted");

            //we cannot delete Page ID 0
            if (_nPageID <= 0)
                throw new XPException("Home page cannot be deleted.");

            try
            {
                //Send Page Actions
                IApplication application = m_asOwner.GetApplication();
                Object[] oa = (Object[]) application.GetCachingManager().GetEntry("MyPortalPageActions");
                if (oa != null)
                {
                    String sErrorMsgs = "";
                    // Every before-handler is called even after one has reported an error.
                    // Non-empty messages are joined with a trailing space, e.g. "A", "" and null
                    // give "A ".
                    for (int x = 0; x < oa.length; x++)
                    {
                        Object o = oa[x];
                        log.Debug("DeletePage() - About to call OnBeforeRemoveMyPortalPage on an: " + o);

                        if (o != null)
                        {
                            IMyPortalPageActions iActions = (IMyPortalPageActions) o;
                            String sError = iActions.OnBeforeRemoveMyPortalPage(m_asOwner, m_ptSession, _nPageID);
                            if (null != sError)
                            {
                                if (sError.length() > 0)
                                {
                                    sErrorMsgs += sError + " ";
                                }
                            }
                        }

                    }
                    if (null != sErrorMsgs)
                    {
                        if (sErrorMsgs.length() > 0)
                        {
                            // errors
                            UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, null, sErrorMsgs, sErrorMsgs);
                            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                            // Any veto message aborts the delete. The page stays and the
                            // after-handlers are not called.
                            return;
                        }
                    }
                }

                //delete page from the infrastructure
                m_ptSession.GetPages().Delete(_nPageID);
                
                //Send Page Actions
                if (oa != null)
                {
                    // After-handlers run only once the delete has succeeded. If one throws, the
                    // remaining handlers are skipped and a friendly error is raised, although the
                    // page is already gone.
                    for (int x = 0; x < oa.length; x++)
                    {
                        Object o = oa[x];
                        log.Debug("DeletePage() - About to call OnAfterRemoveMyPortalPage on an: " + o);

                        if (o != null)
                        {
                            IMyPortalPageActions iActions = (IMyPortalPageActions) o;
                            iActions.OnAfterRemoveMyPortalPage(m_asOwner, m_ptSession, _nPageID);
                        }

                    }
                }
               
            }
            catch (Exception xpe)
            {
                log.Warn(xpe, "MyPortalModel.DeletePage: Deleting page " + _nPageID + " was not successful");
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, xpe,
                        m_asOwner.GetString(681, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(682, "ptmsgs_portalbrowsingmsgs"));
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());                
            }
        }
        catch (XPException xpe)
        {
            log.Warn(xpe, "MyPortalModel.DeletePage: Deleting page " + _nPageID + " was not successful");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, xpe,
                    m_asOwner.GetString(683, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(684, "ptmsgs_portalbrowsingmsgs"));
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
     }
    
    public void Finish()
    {

    }

    /**
     * 
     * Gets the parent activity space of this model.
     * 
     * @return reference to the parent activity space of this model
     */
    public AActivitySpace GetParentSpace()
    {
        return m_asOwner;
    }

    /**
     * 
     * Gets whether the Preference Button should display in the
     * portlet header of the My Portal Page.
     *
     * @return "1" to show button; "0" to hide button
     */
    public String GetPortletPrefButtonBoolean()
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();

        return objTempData.m_strPortletPrefButton;
    }

    /**
     * 
     * @return Returns the m_nCommunityID.
     */
    public int GetCommunityID()
    {
        return m_nCommunityID;
    }

    /**
     * 
     * Gets the community name.
     * 
     * @return community name
     */
    public String GetCommunityName()
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();

        // Pages that are not community pages, such as the profile space, show resource string 678
        // instead of a community name.
        if (GetIsCommunityPage())
        {
            return objTempData.m_strCommunityName;
        }
        //if this is the profile space, we have to override the community name
        return m_asOwner.GetString(678, "ptmsgs_portalbrowsingmsgs");
    }

    /**
     * 
     * Gets the community pages for this portal page.
     * 
     * @return result set of the community pages
     */
    public IPTQueryResult GetCommunityPages()
    {
        log.Debug("MyPortalModel::GetCommunityPages");
        return m_myPortalModelHelper.GetCommunityPages(m_nCommunityID);
    }

    /**
     * 
     * Gets the name of the current community.
     * 
     * @return community name
     */
    public String GetCurCommName()
    {
        log.Debug("MyPortalModel::GetCurCommName");
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_strCommunityName;
    }

    /**
     * 
     * Gets the first portlet index contained by the designated column of this page.
     *
     * @param nPortletColumn column to look
     * @return the first portlet index inside the specified column
     */
    public int GetFirstPortletIndexInColumn(int nPortletColumn)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        // Valid columns are 0 to N_CONTENTCANVAS_COLUMN. The value is -1 when the column holds no
        // portlet.
        return objTempData.m_arFirstPortletIndex[nPortletColumn];
    }

    /**
     * 
     * Gets whether the portlet at the specified index is in a collapsed state.
     *
     * @param nPortletIndex index of portlet that is being checked
     * @return true if portlet is collapsed; false if portlet is not collapsed
     */
    public boolean GetPortletCollapsed(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_arPortletCollapsed[nPortletIndex];
    }

    /**
     * 
     * Removes a portlet from the given page.
     * 
     * @param nPageID id of page to remove the portlet
     * @param nPortletID id of portlet to remove from page
     */
    public void RemoveSinglePortlet(int nPageID, int nPortletID)
    {
        log.Debug("MyPortalModel::RemoveSinglePortlet " + nPortletID + " from page " + nPageID);
        IPTPage myPage = (IPTPage) GetSession().GetPages().Open(nPageID, true);
        try
        {
            myPage.RemovePortlet(nPortletID);
            myPage.Store();
        }
        catch (XPException xpe)
        {
            log.Error("Unable to remove portlet " + nPortletID + " from page " + nPageID);
            throw xpe;
        }
        finally
        {
            myPage.UnlockObject();
        }
        // Only recorded after the removal has been stored.
        m_nRecentlyRemovedPortlet = nPortletID;
    }

    /**
     * 
     * Gets the id of the recently removed portlet.
     *
     * @return id of most recently removed portlet
     */
    public int GetRecentlyRemovedPortlet()
    {
        return m_nRecentlyRemovedPortlet;
    }

    /**
     * 
     * Resets the id of the recently removed portlet to zero.
     *
     */
    public void ResetRecentlyRemovedPortlet()
    {
        m_nRecentlyRemovedPortlet = 0;
    }

    /**
     * 
     * Gets the column of a portlet at the specified index.
     *
     * @param nPortletIndex
     * @return column constant of the portlet
     */
    public int GetPortletColumnFromIndex(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_arPortletColumns[nPortletIndex];
    }

    /**
     * 
     * Gets the number of portlets found on this portal page.
     *
     * @return the number of portlets found on this portal page
     */
    public int GetPortletCount()
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_nPortletCount;
    }

    /**
     * 
     * Gets the disabled message associated with a
     * portlet at specified portlet index.
     *
     * @param nPortletIndex
     * @return disabled message of the portlet
     */
    public String GetPortletDisabledMessage(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetDisabledMessage(nPortletIndex);
    }

    /**
     * 
     * Whether the portlet is enabled or not.
     *
     * @param nPortletIndex
     * @return present state of the portlet
     */
    public boolean GetPortletEnabled(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetEnabled(nPortletIndex);
    }

    /**
     * 
     * Gets the content of the portlet at the specified index.
     *
     * @param nPortletIndex
     * @return the HTML markup inside the specified portlet
     */
    public Object[][] GetPortletHTMLTextFromIndex(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetContent(nPortletIndex);
    }

    /**
     * 
     * Gets information on whether the portlet has the Help URL button turned on.
     *
     * @param nPortletIndex index of the portlet that is being checked
     * @return true if has HelpURL; false if does not have HelpURL
     */
    public boolean GetPortletHasHelpURL(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetHasHelpURL(nPortletIndex);
    }

    /**
     * 
     * Gets information on whether the portlet has the Refresh button turned on.
     *
     * @param nPortletIndex index of the portlet that is being checked
     * @return true if has Refresh button; false if does not have Refresh button
     */
    public boolean GetPortletHasRefreshButton(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetHasRefreshButton(nPortletIndex);
    }

    /**
     * 
     * Gets a boolean value whether the portlet supports
     * having a URL to access it's personalization page via 
     * lansadex administrator.
     *
     * @param nPortletIndex index of the portlet that is being checked
     * @return the boolean result of whether the portlet has URL to access personalization
     * via lansadex administrator
     */
    public boolean GetPortletHasAdminPrefsURL(int nPortletIndex)
    {
        // get the bit bask of the portlet's preferences that it supports
        int nPrefsBitMask = GetPortletSupportsPersonalization(nPortletIndex);
        
        // get the information about the portlet and this session necessary
        // to determine if the admin prefs is supported for this user
        
        // get the id of the current portlet
        int nCurPortletID = GetPortletIDFromIndex(nPortletIndex);
        
        // determine if the user is a guest user
        boolean bIsGuestUser = IsGuestSession(m_asOwner);
        
        // determine if the user has admin access to this portlet
        boolean bHasAdminAccessToPortlet = 
            ((IPTSession) m_asOwner.GetUserSession()).GetSessionInfo().CheckGadgetAccess(nCurPortletID) >= 15;
        
        // Bit 4 of the personalization mask marks admin preferences. They also require a gadget
        // access level of at least 15 and a non-guest session. For example, mask 5 has both the
        // personal (1) and admin (4) bits set.
        boolean bHasAdminPrefs = false;
        
        // guest users don't have access to any preferences
        if (!bIsGuestUser)
        {
            // does the portlet support admin prefs for this user
            bHasAdminPrefs = (4 & nPrefsBitMask) > 0 
                                && bHasAdminAccessToPortlet;
        }
            
        return bHasAdminPrefs;
    }

    /**
     * 
     * Gets a boolean result whether the portlet has a URL to access it's 
     * personalization page via a community context.
     *
     * @param nPortletIndex index of the portlet that is being checked
     * @return the boolean result whether the portlet has a URL to access it's personalization via a comminity context
     */
    public boolean GetPortletHasCommunityPrefsURL(int nPortletIndex)
    {
        // get the bit bask of the portlet's preferences that it supports
        int nPrefsBitMask = GetPortletSupportsPersonalization(nPortletIndex);
        
        // is this a community portal page
        int nCurCommunityID = GetCommunityID();
        // Any community id above 0 counts as a community page; 0 means a mypage.
        boolean bIsCommunityPage = nCurCommunityID > 0;
        
        // determine if the user is a guest user
        boolean bIsGuestUser = IsGuestSession(m_asOwner);
        
        boolean bHasCommPrefs = false;
        
        if (!bIsGuestUser)
        {

            // does the portlet support community personal prefs for this user
            bHasCommPrefs = bIsCommunityPage 
                                && (2 & nPrefsBitMask) > 0
                                && TaskAPIUICommunity.IsCurrentUserCommunityOwner(m_asOwner);
        }
            
        return bHasCommPrefs;
    }

    /**
     * 
     * Gets a boolean value whether the portlet 
     * has a URL to access it's personalization page via 
     * the user context.
     *
     * @param nPortletIndex index of the portlet that is being checked
     * @return the boolean result of whether the portlet has URL to access personalization
     * via the user context.
     */
    public boolean GetPortletHasUserPrefsURL(int nPortletIndex)
    {
        // get the bit bask of the portlet's preferences that it supports
        int nPrefsBitMask = GetPortletSupportsPersonalization(nPortletIndex);
        
        // determine if the user is a guest user
        boolean bIsGuestUser = IsGuestSession(m_asOwner);
        
        // does the portlet support this option?
        boolean bHasPersonalPrefs = (1 & nPrefsBitMask) > 0;
        
        // Bit 1 of the mask alone decides whether personal preferences are offered, provided the
        // session is not a guest session.
        boolean bHasUserPrefs = false;

        // guest users don't have access to any preferences
        // so short cut the checks
        if (!bIsGuestUser)
        {
            // if the portlet supports user context prefs
            if (bHasPersonalPrefs)
            {
                bHasUserPrefs = true;
            }
        }
        return bHasUserPrefs;
    }

    /**
     * 
     * Gets a boolean value whether a Collapse/Expand
     * URL is available for this portlet.
     *
     * @param nPortletIndex
     * @return true if portlet has the Collapse/Expand URL link; false if does not
     */
    public boolean GetPortletHasCollapseExpandURL(int nPortletIndex)
    {

        // Mandatory portlets and guest sessions get no collapse or expand control.
        // GetPortletRemoveURL applies the same rule.
        boolean bHasCollapseExpandURL = false;

        // only if the portlet is not mandatory,
        // and if this is a non-guest session do we allow this control
        if (!GetPortletIsMandatory(nPortletIndex) && !IsGuestSession(m_asOwner))
        {
            bHasCollapseExpandURL = true;
        }

        return bHasCollapseExpandURL;
    }

    /**
     * 
     * Gets a boolean value whether the portlet has
     * a title bar.
     *
     * @param nPortletIndex
     * @return true if portlet has title bar; false if does not 
     */
    public boolean GetPortletHasTitleBar(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_arPortletHasTitleBar[nPortletIndex];
    }
    
    /**
     * 
     * Gets whether the portlet is to display header when in collapsed or error state.
     * 
     * @param _nPortletIndex
     * @return true if the portlet is to display header due to error; false if not.
     */
    public boolean GetDisplayPortletHeaderDueToError(int _nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_arDisplayPortletHeaderDueToError[_nPortletIndex];
    }
    
    /**
     * 
     * Sets whether the portlet is to display header when in collapsed or error state.
     * 
     * @param _nPortletIndex
     * @param _bDisplayHeader
     */    
    public void SetDisplayPortletHeaderDueToError(int _nPortletIndex, boolean _bDisplayHeader)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        // The arrays are null until portlet content has been initialized, so the call is ignored
        // until then.
        if (objTempData.m_arDisplayPortletHeaderDueToError != null)
        {
            objTempData.m_arDisplayPortletHeaderDueToError[_nPortletIndex] = _bDisplayHeader;    
        }
    }

    /**
     * 
     * Gets the help URL associated with the portlet.
     * 
     *
     * @param nPortletIndex index of portlet to get help URL
     * @return the help URL associated with the portlet
     */
    public String GetPortletHelpURL(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();

        // Community ids of 0 or less are passed as 0. The link is built for a popup only in the
        // standard access style.
        return GatewayHelpers.ConstructHelpLink(m_asOwner, objTempData.m_portletcontent.GetGadgetID(nPortletIndex),
                (m_nCommunityID > 0) ? m_nCommunityID : 0, m_nPageID, m_asOwner.GetAccessStyle() == AccessStyles.STANDARD);
    }
    
    /**
     * 
     * Gets the portlet specific URL used to access the Preferences page accesible via
     * the Lansadex Adminstrator.
     *
     * @param nPortletIndex index of portlet to get preferences URL
     * @return the portlet specific URL used to access the Preferences page accesible via
     * the Lansadex Adminstrator
     */
    public String GetPortletAdminPrefsURL(int nPortletIndex)
    {
        String strAdminPrefsURL;
        
        // does the portlet has admin prefs url available?
        if (GetPortletHasAdminPrefsURL(nPortletIndex))
        {
            int nCurPortletID = GetPortletIDFromIndex(nPortletIndex);

            // opens the portlet preferences object (class 43) in the administrator opener (1)
            strAdminPrefsURL = PTOpenerLinks.GetOpenerURLOpenObjID(43,
                    nCurPortletID, 1, m_asOwner);

        }
        else
        {
            strAdminPrefsURL = "";
        }

        return strAdminPrefsURL;
    }
    
    /**
     * 
     * Gets the portlet specific URL used to access the Preferences page accesible
     * via the community preferences of a particular community.
     *
     * @param nPortletIndex index of the portlet that is being checked
     * @return portlet community preference URL based on community preferences; 
     * returns empty string if portlet does not have link to community prefernces
     */
    public String GetPortletCommunityPrefsURL(int nPortletIndex)
    {
        String strCommunityPrefsURL;
        
        // does the portlet has community prefs url available?
        if (GetPortletHasCommunityPrefsURL(nPortletIndex))
        {
            // get all the parameters need to construct the URL
            int nCurPortletID = GetPortletIDFromIndex(nPortletIndex);
            int nCurCommunityID = GetCommunityID();
            int nCurPageID = GetPageID();
            
            // Preference links open in a popup only in the standard access style.
            boolean bUsePopup = m_asOwner.GetAccessStyle() == AccessStyles.STANDARD;
            
            strCommunityPrefsURL = 
                GatewayHelpers.ConstructCommunityPrefsLink(m_asOwner, nCurPortletID, nCurCommunityID, nCurPageID, bUsePopup);
        }
        else
        {
            strCommunityPrefsURL = "";
        }

        return strCommunityPrefsURL;
    }

    /**
     * 
     * Gets the portlet specific URL used to access the Preferences page accesible
     * in the 'Personalization' space based on the user context.
     *
     * @param nPortletIndex index of portlet that is being checked
     * @return portlet specific user personalization URL based on user context
     * returns empty string if does not portlet does not have link user personalization
     */
    public String GetPortletUserPrefsURL(int nPortletIndex)
    {
        String strUserPrefsURL;
        
        // does the portlet has user prefs url available?
        if (GetPortletHasUserPrefsURL(nPortletIndex))
        {
            // get all the parameters need to construct the URL
            int nCurPortletID = GetPortletIDFromIndex(nPortletIndex);
            int nCurCommunityID = GetCommunityID();
            int nCurPageID = GetPageID();
            
            boolean bIsCommunityPage = nCurCommunityID > 0;
            boolean bUsePopup = m_asOwner.GetAccessStyle() == AccessStyles.STANDARD;
            
            // On a community page the user preference link is keyed by community. On a mypage it
            // is keyed by page id.
            if (bIsCommunityPage)
            {
                strUserPrefsURL = 
                    GatewayHelpers.ConstructPortletUserCommunityPrefsLink(m_asOwner, nCurPortletID, nCurCommunityID, bUsePopup);
            }
            else
            {
                strUserPrefsURL = 
                    GatewayHelpers.ConstructPortletPrefsLink(m_asOwner, nCurPortletID, nCurPageID, bUsePopup);
            }
        }
        else
        {
            strUserPrefsURL = "";
        }

        return strUserPrefsURL;
    }

    /**
     * 
     * Gets the Collapse/Expand URL based on the argument passed.
     *
     * @param nPortletIndex the portlet that is being collapsd or expanded
     * @param strControl argument from url used to identify a collapse or expand link
     * @return the Collapse/Expand URL; returns an empty string if there is none
     */
    public String GetPortletCollapseExpandURL(int nPortletIndex, String strControl)
    {
        String strCollapseExpandURL;

        // does the portlet has collapse/expand url available?
        if (GetPortletHasCollapseExpandURL(nPortletIndex))
        {
            // Starts from this page's URL, so the collapse or expand request returns to the same
            // page, community and profile.
            ASURL collURL = GetPageASURL();
            collURL.AddControlArgument("CollapseOrExpandThisGadget", GetPortletIDFromIndex(nPortletIndex));
            collURL.SetControl(strControl);
            strCollapseExpandURL = collURL.GetURLAsString();
        }
        else
        {
            strCollapseExpandURL = "";
        }

        return strCollapseExpandURL;
    }

    /**
     * 
     * Gets the remove portlet URL for the portlet.
     *
     * @param nPortletIndex index of portlet
     * @return the String URL to remove specified portlet
     */
    public String GetPortletRemoveURL(int nPortletIndex)
    {
        String strRemoveURL;

        // only if the portlet is not mandatory,
        // and if this is a non-guest session do we allow this control
        if (!(GetPortletIsMandatory(nPortletIndex) || IsGuestSession(m_asOwner)))
        {
            ASURL remURL = GetPageASURL();
            remURL.AddControlArgument("RemoveThisPortlet", GetPortletIDFromIndex(nPortletIndex));
            remURL.SetControl("AddRemovePortlet");
            strRemoveURL = remURL.GetURLAsString();
        }
        else
        {
            strRemoveURL = "";
        }

        return strRemoveURL;
    }

    /**
     * 
     * Gets the portlet id for a specified portlet index.
     *
     * @param nPortletIndex index id of portlet
     * @return the portlet id at specified position
     */
    public int GetPortletIDFromIndex(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        // All index getters read arrays filled by InitializePortletContent. Before that they are
        // null, and an index at or beyond GetPortletCount is out of range.
        return objTempData.m_arPortletIDs[nPortletIndex];
    }

    /**
     * 
     * Gets whether the portlet at specified index is a required (mandatory) portlet.<br>
     * Mandatory portlets are portlets that must be added to every page.
     *
     * @param nPortletIndex
     * @return true if portlet is mandatory; false if is not mandatory
     */
    public boolean GetPortletIsMandatory(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_arPortletIsMandatory[nPortletIndex];
    }

    /**
     * 
     * Gets the portlet name for the portlet at the specified index.
     *
     * @param nPortletColumn index at which portlet name will be found
     * @return portlet name
     */
    public String GetPortletNameFromIndex(int nPortletColumn)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetGadgetName(nPortletColumn);
    }

    /**
     * 
     * Gets the portlet ID string for the portlet at the specified
     * portlet index.
     *
     * @param nPortletIndex
     * @return portlet ID String
     */
    public String GetIDStringForPortlet(int nPortletIndex)
    {
        return PTStyleID.GetIDStringForPortlet(GetPortletIDFromIndex(nPortletIndex));
    }
    
    /**
     * 
     * Gets the portlet UUID for the portlet at the specified
     * portlet index.
     *
     * @param nPortletIndex
     * @return portlet UUID
     */
    public String GetPortletUUID(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetGadgetUUID(nPortletIndex);
    }

    /**
     * 
     * Gets the boolean value for whether a portlet identified 
     * by the specifed index supports Section 508 compliant user interface.
     *
     * @param nPortletIndex index of portlet that is being checked
     * @return Boolean value whether a portlet supports Section
     * 508 compliant user interface.
     */
    public boolean GetPortletSupports508(int nPortletIndex)
    {
        // Outside the 508 access style this is false, regardless of what the portlet supports.
        if (m_asOwner.GetAccessStyle() != AccessStyles.SECTION_508)
            return false;
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetSupportsUserInterface(nPortletIndex);
    }

    /**
     * 
     * Gets the bit map value identifying which personlization urls
     * are supported. 
     * 
     *
     * @param nPortletIndex index of portlet to check
     * @return bit mask value the portlet supports various
     * personalization urls. 
     */
    public int GetPortletSupportsPersonalization(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetSupportsPersonalization(nPortletIndex);
    }

    /**
     * 
     * Gets the header and footer content that is used
     * when a portlet is collapsed or has an error.
     *
     * @param nPortletIndex index of portlet to get collapsed content.
     * @return the portlet header and footer content.
     */
    public Object[][] GetCollapsedOrErrorContent(int nPortletIndex)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_portletcontent.GetCollapsedOrErrorContent(nPortletIndex);
    }

    /**
     * 
     * Gets the IMyPortalModelHelper associated with this MyPortal page.
     *
     * @return IMyPortalModelHelper instance
     */
    public IMyPortalModelHelper GetHelper()
    {
        return m_myPortalModelHelper;
    }
    
    /**
     * 
     * Convenience wrapper for external classes, so they don't have to use
     * a helper to get information about a page.
     * 
     * @return true if this is a community page; false if not
     */
    public boolean GetIsCommunityPage()
    {
        return m_myPortalModelHelper.GetIsCommunityPage();
    }

    /**
     * 
     * Gets the last portlet index contained by the designated column of this page.
     *
     * @param nPortletColumn column to look
     * @return the last portlet index inside the specified column
     */
    public int GetLastPortletIndexInColumn(int nPortletColumn)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        return objTempData.m_arLastPortletIndex[nPortletColumn];
    }

    /**
     * 
     * Returns the name of this class.
     * 
     * @return name of MyPortalModel class
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Constructs an instance of MyPortalModelTempData.
     * 
     */
    public Object GetNewTempData()
    {

        return new MyPortalModelTempData(this);

    }

    /**
     * 
     * Returns the ASURL for this page.
     * 
     */
    public ASURL GetPageASURL()
    {
        ASURL url = new ASURL(m_asOwner);
        url.SetLinkGetCachedSpace(m_asOwner);
        // The "MyPage" space carries no community id, so CommunityID is only added for other
        // spaces.
        if (! m_asOwner.GetName().equals("MyPage")) // not in a my page
        {
            // set the community id
            url.AddControlArgument("CommunityID", XPConvert.ToString(m_nCommunityID));
        }
        // set the page id
        url.AddControlArgument("PageID", XPConvert.ToString(GetPageID()));

        // Uses the profile id resolved by SetProfileID, so -1 has already been replaced with the
        // current user's id.
        if (m_bIsProfilePage)
        {
            //if this is the profile page we have to specify the profile
            url.AddControlArgument("ProfileID",m_nProfileID);
        }
        return url;
    }

    /**
     * Gets the page id being viewed.
     */
    public int GetPageID()
    {
        return m_nPageID;
    }

    /**
     * Gets the name of the page being viewed.
     */
    public String GetPageName()
    {
        //if this is overridden we use the overridden one instead
        if (m_strPageName != null)
        {
            // InitPageSpecificVariables fills this from the opened page, so the page info lookup
            // below is only reached before a page has been opened.
            return m_strPageName;
        }
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();

        return objTempData.m_ptPageInfo.GetName();
    }

    /**
     * Gets the page type for the current page.
     * 
     * @return the page type of the current page.
     */
    public int GetPageType()
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();

        return objTempData.m_nPageType;
    }

    /**
     * Gets the portlet layout ID for this page.  
     * 
     * @return the portlet layout id for this page, or 0 if this page uses one of the built
     * in layouts.
     */
    public int GetPortletLayoutId()
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        
        // Currently, the info positions legacy layouts at positive values, 
        // and the portlet layout in negative values.
        if (objTempData.m_nPageType >= 0) 
        {
            return 0;
        }
        else
        {
            // The layout id is the negated page type, e.g. page type -7 gives layout 7. In
            // non-standard access styles the type has already been normalized to 0 or 4, so the
            // result is 0.
            return -objTempData.m_nPageType;
        }
    }
    
    /**
     * Gets whether the page uses a portlet layout.
     * 
     * @return true if the page uses a portlet layout.
     */
    public boolean UsesPortletLayout()
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();

        // Currently, the info positions legacy layouts at positive values, 
        // and the portlet layout in negative values.
        return objTempData.m_nPageType < 0; 
    }

    /**
     * 
     * Gets the redirect to send the browser to after this space has completed.
     * Returns null if this method should not redirect.
     *
     * @return Redirect
     */
    public Redirect GetRedirectAfterFinish()
    {
        return null;
    }

    /**
     * Gets the User's MyPortal session.
     */
    public IPTSession GetSession()
    {
        return m_ptSession;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IModel#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(AActivitySpace parent)
    {
        // The owner must be set first, because the session is taken from it.
        // SetMyPortalModelHelper passes m_ptSession on, so Init has to run before it.
        m_asOwner = parent;
        m_ptSession = (IPTSession) m_asOwner.GetUserSession();
        m_asOwner.SetIsInPlaceRefreshEnabled(true);

    }

    /**
     * 
     * Saving of a page is not supported in My Portal.
     *
     * @param _sPageName
     * @param _htFormData
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Always returns 1; nothing is saved.
        return 1;
    }

    /**
     * Set the community to this model data.
     * @param nCommunityID community to set the model to
     * @param nPageID page the community is set to
     */
    public boolean SetCommunity(int nCommunityID, int nPageID)
    {
        // The community must be set before SetPage, because opening the page reads m_nCommunityID.
        m_nCommunityID = nCommunityID;
        log.Info("MyPortalModel.setCommunity: Set community to " + m_nCommunityID);
        return SetPage(nPageID);
    }

     /**
     * 
     * Sets the URI for the mypage or community portal page. 
     *
     * @param strHostPageURI uri for this portal page
     */
    public void SetHostPageURI(String strHostPageURI)
    {
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        objTempData.m_strHostPageURI = strHostPageURI;
    }

    /**
     * 
     * Sets the MyPortalModelHelper implementation to use for this
     * model.
     *
     * @param myPortalModelHelper helper to be set to model
     */
    public void SetMyPortalModelHelper(IMyPortalModelHelper myPortalModelHelper)
    {
        m_myPortalModelHelper = myPortalModelHelper;
        // Init receives the current session and owner, so this must be called after Init.
        m_myPortalModelHelper.Init(m_ptSession, m_asOwner);
    }

    /**
     * Sets the PageID for this model.
     */
    public boolean SetPage(int nPageID)
    {
        log.Debug("MyPortalModel::SetPage");
        boolean bSuccessful = true;

        // Set before GetTempData so that, when the temp data is built, it opens this page. The id
        // may then be replaced by the page actually opened, or by 0 if the community is
        // unavailable.
        m_nPageID = nPageID;

        try
        {
            // Called only to trigger loading. Exceptions from opening the page surface here and
            // are turned into a friendly error and a false result.
            GetTempData();
        }
        catch (Exception e)
        {
            bSuccessful = false;
            log.Warn(e, "MyPortalModel.setPage: Setting page to " + nPageID + " was not successful");
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e,
                    m_asOwner.GetString(681, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(682, "ptmsgs_portalbrowsingmsgs"));
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }

        return bSuccessful;
    }

    /**
     * 
     * Sets a profile ID for this model. Note that if the profile specified 
     * is the current user's profile, 
     * a '-1' should be passed or the current user's profile ID.
     *
     * @param nProfileID profile id to set
     */
    public boolean SetProfileID(int nProfileID)
    {
        log.Debug("MyPortalModel::SetProfileID");
        // Zero turns the profile page off but leaves m_nProfileID at its previous value. The
        // profile data below is still cached in the sub-session.
        if (nProfileID == 0)
        {
            m_bIsProfilePage = false;
        }
        else
        {
            m_bIsProfilePage = true;
            if (nProfileID == -1)
            {
                // chek to see if it is the 'current' user's profile
                // if so, set it to the current user profile
                m_nProfileID = m_ptSession.GetSessionInfo().GetCurrentUserID();
            }
            else
            {
                // set it based on the passed 'nProfileID'
                m_nProfileID = nProfileID;
            }

            //set up the profile community for the profile being viewed
            try
            {
                // 58 opens the profile manager global object
                m_ptProfileManager = (IPTProfileManager) m_ptSession.OpenGlobalObject(58, false);
                m_ptProfileManager.SetupProfileCommunity(m_nProfileID);
            }
            catch (Exception e)
            {
                log.Warn(e, "MyPortalModel.SetProfileID: viewing profile of user id" + m_nProfileID + " was not successful");
                UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e,
                        m_asOwner.GetString(681, "ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(682, "ptmsgs_portalbrowsingmsgs"));
                UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());

                // A failed setup returns before the sub-session cache is updated, so that cache
                // keeps the previous profile's data.
                return false;
            }
        }

        //cache the new profile data so instances of profile controllers
        //can know that it has been updated.

        IPTUserInfo profileInfo = m_ptSession.GetUserInfo();

        XPHashtable map = new XPHashtable();

        // The id is stored as a string. The other values are copied from the session's user info
        // settings under the same keys.
        map.PutElement("_ProfileUserID", profileInfo.GetProfileUserID() + "");
        map.PutElement("_ProfileUserName", profileInfo.GetSetting("_ProfileUserName"));
        map.PutElement("_ProfileDescription", profileInfo.GetSetting("_ProfileDescription"));
        map.PutElement("_ProfileUniqueName", profileInfo.GetSetting("_ProfileUniqueName"));
        map.PutElement("_ProfileAuthName", profileInfo.GetSetting("_ProfileAuthName"));
        map.PutElement("_ProfileLoginName", profileInfo.GetSetting("_ProfileLoginName"));

        log.Debug("Storing profile data for user with id: {0} on ActivitySpace session by user with id: {1}", 
                    profileInfo.GetProfileUserID(),
                    m_ptSession.GetSessionInfo().GetCurrentUserID());

        // pull up this session's sub session and cache the data needed.
        ISessionManager asSession = m_asOwner.GetSubSession();
        // Replaces any earlier map under this name, so profile controllers always read the most
        // recently selected profile.
        asSession.SetAttribute(PROFILEDATA_SESSIONVAR_NAME, map);

        return true;
    }

    /**
     * Gets the ID of the profile user currently being viewed.
     */
    public int GetProfileID()
    {
        return m_nProfileID;
    }

    /**
     * 
     * Sets the raw headers.
     *
     * @param strRawHeaders raw headers to set
     */
    public void SetRawHeaders(String strRawHeaders)
    {
        m_strRawHeaders = strRawHeaders;
    }

    /**
     * 
     * Sets up an intrinsic portlet.
     * This method should not be called unless the portet at the specified
     * index is an intrinsic portlet.
     *
     * @param _strPortletClass class of the intrinsic portlet
     * @param _strStorageName model/view/control name to be stored
     * @param _nPortletIndex index of the portlet
     */
    public void SetupIntrinsicPortlet(String _strPortletClass, String _strStorageName, int _nPortletIndex)
    {
        log.Debug("MyPortalModel::SetupIntrinsicPortlet");
        MyPortalModelTempData objTempData = (MyPortalModelTempData) GetTempData();
        // Reading the id needs the arrays being filled, so this must run after m_arPortletIDs is
        // populated for this index.
        int nPortletID = GetPortletIDFromIndex(_nPortletIndex);

        // The model is registered before the view and control, because both are registered with
        // this model instance.
        if (!m_asOwner.GetModelExists(_strStorageName))
        {
            boolean bModelRegistered = m_asOwner.RegisterModel(_strPortletClass, _strStorageName);

            if (!bModelRegistered)
            {
                log.Error("MyPortalModel::SetupIntrinsicPortlet. " + m_asOwner.GetString(676, "ptmsgs_portalbrowsingmsgs"));
                throw new XPException(m_asOwner.GetString(676, "ptmsgs_portalbrowsingmsgs"));
            }
        }

        IntrinsicPortletModel iPortletModel = (IntrinsicPortletModel) m_asOwner.GetModel(_strStorageName);

        //if the view is not yet registered, we will register that now
        if (!m_asOwner.GetViewExists(_strStorageName))
        {
            boolean bViewRegistered = m_asOwner.RegisterView(_strPortletClass, _strStorageName, iPortletModel);

            if (!bViewRegistered)
            {
                log.Error("MyPortalModel::SetupIntrinsicPortlet. " + m_asOwner.GetString(677, "ptmsgs_portalbrowsingmsgs"));
                throw new XPException(m_asOwner.GetString(677, "ptmsgs_portalbrowsingmsgs"));
            }
        }

        //if the control is not yet registered, we will register that now
        if (iPortletModel.ControlExists())
        {
            // A control is only registered when the intrinsic model says it has one.
            if (!m_asOwner.GetControlExists(_strStorageName))
            {
                boolean bControlRegistered = m_asOwner.RegisterControl(_strPortletClass, _strStorageName, iPortletModel);

                if (!bControlRegistered)
                {
                    log.Error("MyPortalModel::SetupIntrinsicPortlet. " + m_asOwner.GetString(675, "ptmsgs_portalbrowsingmsgs"));
                    throw new XPException(m_asOwner.GetString(675, "ptmsgs_portalbrowsingmsgs"));
                }
            }
        }

        //initiate the intrinsic portlet and have it ready to respond
        IPTGadget ptPortlet = objTempData.m_portletcontent.GetGadget(_nPortletIndex);
        // Uses the app data state built for this page, so InitializePortletContent must have
        // created it first.
        iPortletModel.InitPortlet(objTempData.m_ptPageInfo, objTempData.m_objAppDataState, ptPortlet, nPortletID);
    }

    /**
     * 
     * Whether a preview of a portlet information is being viewed.
     *
     * @return true if this is a preview portal page; false if not
     */
    public boolean IsPreviewPage()
    {
        return m_bIsPreviewPage;
    }

    /**
     * 
     * Sets whether a preview of a portlet information is being viewed.
     *
     * @param bIsPreviewPage if this is being viewed as a preview portal page
     */
    public void SetIsPreviewPage(boolean bIsPreviewPage)
    {
        m_bIsPreviewPage = bIsPreviewPage;
    }

    /**
     * 
     * Checks to see if this is a guest session.  A guest session is a session
     * that can not have anything persisited to the user's infrastruture database.
     *
     * @param asOwner 
     * @return true if this is a guest session and false if not.
     */
    public static boolean IsGuestSession(AActivitySpace asOwner)
    {
        // A guest user editing the default profile is not treated as a guest, so preference and
        // layout controls stay available.
        return LoginHelper.INSTANCE.GetIsGuestUser(asOwner.GetUserSession()) && !LansadexHelpers.IsEditingDefaultProfile(asOwner);
    }
    
    public boolean CommunityJoinFailed()
    {
        return ((MyPortalModelTempData)GetTempData()).m_bCommJoinFailed;
    }
    
    public boolean JoinCommunity()
    {
        if (!GetIsCommunityPage())
            return false;
        IPTCommunityManager myCommunities = (IPTCommunityManager) m_ptSession.GetCommunities();
        int nCommunityID = GetCommunityID();
        try {
            // Failures in the action handlers below are only logged; the join still counts as
            // successful.
            myCommunities.JoinCommunity(nCommunityID, 1);
            //Invoking the Community Specific PEI for one user
            try
            {
                IApplication application = m_asOwner.GetApplication();
                
                Object[] oa = (Object[]) application.GetCachingManager().GetEntry("CommunityActions");
                if (oa != null)
                {
                    for (int iCommAction=0; iCommAction<oa.length; iCommAction++)
                    {
                        Object o = oa[iCommAction];
    
                        if (o != null)
                        {
                            ICommunityActions iActions = (ICommunityActions) o;
                            iActions.OnAfterUserJoinsCommunity(m_asOwner, (IPTSession) m_asOwner.GetUserSession(), new int[]{nCommunityID});
                        }
    
                    }
                }
            }
            catch(Exception ex)
            {
                log.Error(ex, "OnAfterUserJoinsCommunity PEI failed.");
            }
            return true;
        } catch (Exception e)
        {
            // Any failure of the join sets the flag read by CommunityJoinFailed and returns false.
            log.Error(e, "Unable to join the community. User probably already member");
            ((MyPortalModelTempData)GetTempData()).m_bCommJoinFailed = true;
            return false;
        }
    }
    
    public String GetCommunityURL()
    {
        int nCommID = GetCommunityID();
        ASURL url = new ASURL(m_asOwner);
        url.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
        url.SetControl("SetCommunity");
        url.AddControlArgument("CommunityID", XPConvert.ToString(nCommID));
        // The page id is the negated community id, e.g. community 12 gives PageID -12.
        url.AddControlArgument("PageID", XPConvert.ToString(-nCommID));
        return url.GetURLAsString();
    }
    
    public String GetDefaultCommunityURL()
    {
        IPTQueryResult myCommunities =  m_ptSession.GetSessionInfo().GetCurrentCommunityMembership();
        // Takes column 1 of the first membership row, so the user must belong to at least one
        // community.
        int defCommunityID = myCommunities.ItemAsInt(0, 1);
        ASURL url = new ASURL(m_asOwner);
        url.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
        url.SetControl("SetCommunity");
        url.AddControlArgument("CommunityID", XPConvert.ToString(defCommunityID));
        url.AddControlArgument("PageID", XPConvert.ToString(-defCommunityID));
        return url.GetURLAsString();
    }
    
    public void SetShowJoinCommConfirmPage(boolean show)
    {
        ((MyPortalModelTempData)GetTempData()).m_bShowJoinCommConfirmPage=show;
    }
    
    public boolean ShowJoinConfirmPage()
    {
        // Only shown on community pages, whatever the flag says.
        return GetIsCommunityPage() && ((MyPortalModelTempData)GetTempData()).m_bShowJoinCommConfirmPage;
    }
    
    public boolean IsPageAvailable()
    {
        return ((MyPortalModelTempData)GetTempData()).m_bIsPageAvailable;
    }

    /**
     * 
     * Convenience method for external classes that need to Initialize PortletContent.
     * 
     */    
    public void InitializePortletContent()
    {
        ((MyPortalModelTempData)GetTempData()).InitializePortletContent(this, null);
    }

    public boolean CommunityUnsubscribeFailed()
    {
        return ((MyPortalModelTempData)GetTempData()).m_bCommUnsubscribeFailed;
    }

    public boolean UnsubscribeCommunity()
    {
        if (!GetIsCommunityPage())
            return false;
        IPTCommunityManager myCommunities = (IPTCommunityManager) m_ptSession.GetCommunities();
        int nCommunityID = GetCommunityID();
        try {
            myCommunities.QuitCommunity(nCommunityID);
            //Invoking the Community Specific PEI for one user
            try
            {
                IApplication application = m_asOwner.GetApplication();

                Object[] oa = (Object[]) application.GetCachingManager().GetEntry("CommunityActions");
                if (oa != null)
                {
                    for (int iCommAction=0; iCommAction<oa.length; iCommAction++)
                    {
                        Object o = oa[iCommAction];

                        if (o != null)
                        {
                            ICommunityActions iActions = (ICommunityActions) o;
                            iActions.OnAfterUserQuitsCommunity(m_asOwner, (IPTSession) m_asOwner.GetUserSession(), new int[]{nCommunityID});
                        }

                    }
                }
            }
            catch(Exception ex)
            {
                log.Error(ex, "OnAfterUserQuitsCommunity PEI failed.");
            }
            return true;
        } catch (Exception e)
        {
            log.Error(e, "Unable to quit the community. User probably already unsubscribed");
            ((MyPortalModelTempData)GetTempData()).m_bCommUnsubscribeFailed = true;
            return false;
        }
    }

    public void SetShowUnsubscribeCommConfirmPage(boolean show)
    {
        ((MyPortalModelTempData)GetTempData()).m_bShowUnsubscribeCommConfirmPage=show;
    }

    public boolean ShowUnsubscribeConfirmPage()
    {
        return GetIsCommunityPage() && ((MyPortalModelTempData)GetTempData()).m_bShowUnsubscribeCommConfirmPage;
    }

    /**
     * 
     * Gets the preference actions available for the portlet at the specified index.
     *
     * @param nPortletIndex index of the portlet
     * @return list of preference action URLs; empty if none are available
     */
    public IXPList GetPortletPreferenceActionsData(int nPortletIndex)
    {
        // Repeats the checks of the three Has*PrefsURL methods and adds entries in a fixed order
        // (personal, community, admin), each tagged with its PORTLET_PREF_TYPE value. The list is
        // empty unless the navigation setting reads "1" and the session is not a guest session.
        IXPList arPrefActions = new XPArrayList();
        String strBool = GetPortletPrefButtonBoolean();
        // Any value other than the exact string "1", including the empty default, hides all
        // preference actions.
        boolean bDisplayPrefButton = "1".equals(strBool);
        boolean bIsGuestUser = IsGuestSession(m_asOwner);

        // guest users don't have access to any preferences
        if (bDisplayPrefButton && !bIsGuestUser)
        {
            int nPrefsBitMask = GetPortletSupportsPersonalization(nPortletIndex);
            String strPrefsButtonURL = null;
            String strPrefsButtonTitle = null;
            String strImageServerURL = PTConfigHelper.GetImageServerBaseURL(m_asOwner);
            int nCurPortletID = GetPortletIDFromIndex(nPortletIndex);
            int nCurCommunityID = GetCommunityID();
            boolean bIsCommunityPage = nCurCommunityID > 0;

            boolean bHasPersonalPrefs = (1 & nPrefsBitMask) > 0;
            boolean bHasCommPrefs = bIsCommunityPage 
                                && (2 & nPrefsBitMask) > 0
                                && TaskAPIUICommunity.IsCurrentUserCommunityOwner(m_asOwner);
            boolean bHasAdminAccessToPortlet = 
                ((IPTSession) m_asOwner.GetUserSession()).GetSessionInfo().CheckGadgetAccess(nCurPortletID) >= 15;
            boolean bHasAdminPrefs = (4 & nPrefsBitMask) > 0 && bHasAdminAccessToPortlet;

            if (bHasPersonalPrefs)
            {
                strPrefsButtonURL = GetPortletUserPrefsURL(nPortletIndex);
                strPrefsButtonTitle = m_asOwner.GetString(1846, "ptmsgs_portalbrowsingmsgs");
                FullURL url = new FullURL(strPrefsButtonTitle, strPrefsButtonURL);
                url.SetURLImageType(PTImageType.ACTION_PORTLET_EDIT, strImageServerURL);
                url.SetURLData(PORTLET_PREF_TYPE, PERSONAL_PREF_TYPE);
                arPrefActions.Add(url);
            }
            if (bHasCommPrefs)
            {
                String strCommPrefsURL = GetPortletCommunityPrefsURL(nPortletIndex);
                String strCommPrefsTitle = m_asOwner.GetString(1847, "ptmsgs_portalbrowsingmsgs");
                FullURL url = new FullURL(strCommPrefsTitle, strCommPrefsURL);
                url.SetURLImageType(PTImageType.ACTION_PORTLET_EDIT, strImageServerURL);
                url.SetURLData(PORTLET_PREF_TYPE, COMMUNITY_PREF_TYPE);
                arPrefActions.Add(url);
            }
            if (bHasAdminPrefs)
            {
                String strAdminPrefsURL = GetPortletAdminPrefsURL(nPortletIndex);
                String strAdminTitle = m_asOwner.GetString(1848, "ptmsgs_portalbrowsingmsgs");
                FullURL url = new FullURL(strAdminTitle, strAdminPrefsURL);
                url.SetURLImageType(PTImageType.ACTION_PORTLET_EDIT, strImageServerURL);
                url.SetURLData(PORTLET_PREF_TYPE, ADMIN_PREF_TYPE);
                arPrefActions.Add(url);
            }
        }
        return arPrefActions;
    }
    
    /**
     * Per-request data for the model. Every index-based getter reads the arrays filled by
     * InitializePortletContent, and those arrays stay null until it has run.
     */
    private static class MyPortalModelTempData
    {

        public String m_strPortletPrefButton = "";
        public boolean m_bFlagPortletPrefButton = false;
        public boolean m_bShowJoinCommConfirmPage = false;
        public boolean m_bCommJoinFailed  = false;
        public boolean m_bShowUnsubscribeCommConfirmPage = false;
        public boolean m_bCommUnsubscribeFailed = false;

        public String m_strCommunityName = null;

        public IPTPageInfo m_ptPageInfo = null;

        public IPTMyPortalGadgetContent m_portletcontent = null;

        public IPTState m_objAppDataState = null;

        public PortletColumnCountConstants m_PortletColumnCount = PortletColumnCountConstants.NONE;

        public String m_strHostPageURI;

        public int[] m_arFirstPortletIndex = null; //holds the index to the first portlet on the page for a given column

        public boolean[] m_arPortletCollapsed = null;//true if the value is in a collapsed format and false if it is not

        public boolean[] m_arDisplayPortletHeaderDueToError = null;//true if the value is in a collapsed format or error state and false if it is not
        
        public int[] m_arPortletColumns = null;// which column each portlet in the portlet list is on

        public boolean[] m_arPortletHasTitleBar = null;// true if the portlet has show title bars

        public int[] m_arPortletIDs = null;//list of portlet IDs on the page

        public boolean[] m_arPortletIsMandatory = null;//true if the portlet is mandatory

        public int[] m_arLastPortletIndex = null;//holds the last portlet on the page for a given column

        public Object[] m_arCollapsedPortletsForAppDataState = null;

        /**
         * Counts every returned portlet, including header and footer portlets marked SKIP.
         */
        public int m_nPortletCount = 0; //all portlets including SKIP

        public int m_nPageType = -1;

        public boolean m_bIsPageAvailable = true;

        /**
         * Constructs an instance MyPortalModelTempData
         * @param _model
         */
        public MyPortalModelTempData(MyPortalModel _model)
        {
            // setup the return URI
            ASURL myASURL = new ASURL(_model.m_asOwner);
            myASURL.SetLinkGetCachedSpace(_model.m_asOwner);
            myASURL.AddControlArgument("PageID", _model.m_nPageID);

            if (_model.m_asOwner.GetName().equals("MyPage"))
            {
                myASURL.SetControl("SetPage");

            }
            else
            {
                // setup the return URL to support the setting of a community
                myASURL.SetControl("SetCommunity");
                myASURL.AddControlArgument("CommunityID", _model.m_nCommunityID);

                if (_model.m_bIsProfilePage)
                {
                    //if this is the profile page we have to specify the profile
                    myASURL.AddControlArgument("ProfileID", _model.GetSession().GetUserInfo().GetProfileUserID());
                }
            }
            // The trailing "&" lets callers append more query arguments directly to the host page
            // URI.
            m_strHostPageURI = myASURL.GetURLAsString() + "&";

            //set the community name
            NavigationModel navModel = (NavigationModel) _model.m_asOwner.GetModel("NavigationModel");

            // The community name is only set on community pages and stays null otherwise.
            if (navModel.IsCommunityPage())
            {
                m_strCommunityName = navModel.GetCurCommunityName();
            }

            //get the basics of the page given those two community ids
            IPTPageInfo temp = null;
            // Resolves the requested page. A missing or unopenable page falls back to the
            // community home page (page 0). An unavailable community leaves temp null, and any
            // other PTException propagates out of the constructor.
            try
            {
                temp = _model.GetHelper().OpenPage(_model.m_nCommunityID, _model.m_nPageID);
            }
            catch (PTException ex)
            {

                String strErrorMsg = null;
                // -2147199735 and -2147199737: the page could not be opened, fall back to the community home page
                if ((-2147199735 == ex.GetErrorCode()) || (-2147199737 == ex.GetErrorCode()))
                {
                    if (-2147199735 == ex.GetErrorCode()) // the page was not found
                    {
                        strErrorMsg = XPResourceManager.FormatMessage(_model.m_asOwner.GetString(1820, "ptmsgs_portalbrowsingmsgs"),
                                                                       XPConvert.ToString(_model.m_nPageID), XPConvert.ToString(_model.m_nCommunityID));

                    }

                    // try to open the home page for the community passed
                    temp = _model.GetHelper().OpenPage(_model.m_nCommunityID, 0);
                }
                // -2147199734 and -2147199736: the community cannot be shown
                else if ((-2147199734 == ex.GetErrorCode()) ||
                         (-2147199736 == ex.GetErrorCode()))
                {

                    if (-2147199734 == ex.GetErrorCode()) // the community is no longer available
                    {
                        strErrorMsg = XPResourceManager.FormatMessage(_model.m_asOwner.GetString(1822, "ptmsgs_portalbrowsingmsgs"),
                                                                       XPConvert.ToString(_model.m_nCommunityID));
                    }
                    else
                    {
                        strErrorMsg = _model.m_asOwner.GetString(1823, "ptmsgs_portalbrowsingmsgs");
                    }
                    // temp stays null in this case, so the page id is reset to 0 below and
                    // IsPageAvailable reports false.
                    m_bIsPageAvailable = false;
                }
                else
                {
                    // Rethrown out of the constructor. SetPage catches it and raises a friendly
                    // error.
                    throw ex;
                }

                // A fallback caused by code -2147199737 sets no message, so that case shows no
                // error to the user.
                if (null != strErrorMsg)
                {
                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, ex, strErrorMsg, strErrorMsg);
                    myError.SetDisplayOnSeparatePage(false);
                    UIErrorHandler.RaiseError(myError, _model.m_asOwner.GetSubSession(), _model.m_asOwner.GetApplication());
                }
            }

            //set the page id after making sure that the new page
            //is valid
            if (temp != null)
            {
                // Overwrites the requested page id with the id of the page actually opened, which
                // differs from the request after a fallback to the home page.
                _model.m_nPageID = temp.GetObjectID();
                m_ptPageInfo = temp;
                InitPageSpecificVariables(_model);
                log.Info("MyPortalModel.setPage: Setting page to " + _model.m_nPageID);
                SSOIntegrator.UpdateSSOCookieHeader(_model.m_asOwner);
            }
            else
            {
                // no page is shown: no page id and no page name, not those of a page shown before
                _model.m_nPageID = 0;
                _model.m_strPageName = "";
            }
            
            //get portlet preference global setting
            if (!m_bFlagPortletPrefButton)
            {
                m_strPortletPrefButton = (String) _model.GetParentSpace().GetApplication().GetVarPackManager()
                        .GetVariablePackage("NavigationSettingsVarPack").GetVarPackValue(
                                "intMyPortletPrefButtonInPortletHeader");

                m_bFlagPortletPrefButton = true;
            }

        }

        /**
         * Builds every per-portlet array from the page content. When nPortletIds is null all
         * portlets on the page are queried; otherwise only the listed ids are. In that case the
         * count, arrays and indexes cover just that subset, so index 0 is the first queried
         * portlet, not the first on the page.
         */
        public void InitializePortletContent(MyPortalModel _model, int[] nPortletIds)
        {
            log.Debug("MyPortalModel::InitPortletContent");

            // Must run before the app data state is built, because it fills
            // m_arCollapsedPortletsForAppDataState, which is added to that state just below and
            // read again by ProcessCollapsedPortlets.
            ProcessCollapsedPortletsForServer(_model);

            //get the portlet content
            m_objAppDataState = AppDataObject.GetAppDataObject(_model.m_nCommunityID, _model.m_nPageID, m_strHostPageURI, _model.m_asOwner, false);
            // The collapsed ids go into the app data state before the content query below, which
            // receives this state.
            m_objAppDataState.Add("CollapsedGadgets", m_arCollapsedPortletsForAppDataState, 0, true);

            NavigationModel navModel = (NavigationModel) _model.m_asOwner.GetModel("NavigationModel");

            // Only an owner of a real community (id > 0) gets CAN_SET_COMMUNITY added to the app
            // data state.
            boolean bCanSetCommunity = ((_model.m_nCommunityID > 0) && navModel.IsCurCommOwner());
            if (bCanSetCommunity)
            {
                m_objAppDataState.Add("CAN_SET_COMMUNITY", 1, 0, true);
            }

            // set the return uri
            HttpUtils.SetReturnURI(m_strHostPageURI, _model.m_asOwner.GetSubSession());

            //get the user interface: it will return the 508 interface if the session style is 508
            String userInterface = "";
            // An empty interface string requests the standard markup. Any non-standard access
            // style requests the 508 interface.
            if (_model.m_asOwner.GetAccessStyle() != AccessStyles.STANDARD) userInterface = STR_USERINTERFACE_508;

            if (null == nPortletIds)
            {
                m_portletcontent = m_ptPageInfo.QueryPortletContent(m_objAppDataState, userInterface, 1, true);
            }
            else
            {
                m_portletcontent = m_ptPageInfo.QuerySpecificPortletContent(nPortletIds, m_objAppDataState, userInterface, 1);
            }

            //setup the column and number of portlets in element
            m_nPortletCount = m_portletcontent.GetCount();

            //Initialize arrays
            m_arPortletIDs = new int[m_nPortletCount];
            m_arPortletColumns = new int[m_nPortletCount];
            m_arPortletCollapsed = new boolean[m_nPortletCount];
            m_arDisplayPortletHeaderDueToError = new boolean[m_nPortletCount];
            m_arPortletHasTitleBar = new boolean[m_nPortletCount];
            m_arPortletIsMandatory = new boolean[m_nPortletCount];
            // Sized N_CONTENTCANVAS_COLUMN + 1 = 4 so that any column id from 0 to 3 can be used
            // directly as the index.
            m_arFirstPortletIndex = new int[MyPortalModel.N_CONTENTCANVAS_COLUMN + 1];
            m_arLastPortletIndex = new int[MyPortalModel.N_CONTENTCANVAS_COLUMN + 1];

            // initialize values
            for (int i = 0; i < MyPortalModel.N_CONTENTCANVAS_COLUMN + 1; i++)
            {
                m_arFirstPortletIndex[i] = -1;
                m_arLastPortletIndex[i] = -1;
            }
            int nColumnZeroMandatoryPortlets = 0;
            int nColumnOneMandatoryPortlets = 0;
            int nColumnTwoMandatoryPortlets = 0;

            // for all of the portlets on the page....
            for (int i = 0; i < m_nPortletCount; i++)
            {
                // obtain the portlet ID
                m_arPortletIDs[i] = m_portletcontent.GetGadgetID(i);
        
                m_arDisplayPortletHeaderDueToError[i] = false;

                //determine if the portlet has a title bar 
                if (m_portletcontent.GetSuppressTitleBar(i))
                {
                    m_arPortletHasTitleBar[i] = false;
                }
                else
                {
                    m_arPortletHasTitleBar[i] = true;
                }

                //determine if content is present
                Object[][] objArrMarkup = null;
                try {
                    // Content is fetched only for enabled portlets. A PTException leaves
                    // objArrMarkup null and the portlet is still placed in a column below.
                    if (m_portletcontent.GetEnabled(i))
                    {
                        objArrMarkup = m_portletcontent.GetContent(i);
            
                        //if this is an intrinsic portlet, setup the intrinsic portlet data
                        if (IntrinsicPortletModel.IsIntrinsicPortlet(objArrMarkup))
                        {
                            //initiate intrinsic system
                            String strPortletClass = (String) objArrMarkup[1][0];
                            int nPortletID = m_portletcontent.GetGadgetID(i);
                            // The storage name joins class and portlet id, e.g. class "X" with
                            // portlet 205 gives "X205". Two instances of the same intrinsic class
                            // therefore get separate model, view and control registrations.
                            String strStorageName = strPortletClass + nPortletID;
                            _model.SetupIntrinsicPortlet(strPortletClass, strStorageName, i);
                        }
                    }
                }
                catch (PTException ex)
                {
                    //this portlet threw some sort of an error
                    log.Warn(ex, "Unable to get portlet content for portlet: " + m_arPortletIDs[i]);
                }              
                //set the header and footer offsets (alignment 3 is header, 4 is footer)
                if (  ((3 == m_portletcontent.GetGadgetAlignment(i))
                            ||
                       (4 == m_portletcontent.GetGadgetAlignment(i)))
                            &&
                      null != objArrMarkup)
                {
                    // This branch is only reached when markup was actually retrieved. A header or
                    // footer portlet that is disabled or whose content failed falls through to the
                    // mandatory or column branches below.
                    m_arPortletColumns[i] = PortletColumnConstants.SKIP.ToInt();
            
                    try
                    {
                        HTMLElement result = new HTMLElementCollection();
        
                        //setup the intrinsic portlet information
                        if (IntrinsicPortletModel.IsIntrinsicPortlet(objArrMarkup))
                        {
                            // set the content into the container
                            result.AddInnerHTMLElement(navModel.GetIntrinsicPortletContentWithErrorHandling(i, m_arPortletIDs[i], objArrMarkup,
                                m_portletcontent.GetGadget(i), m_objAppDataState, m_portletcontent.GetGadgetName(i)));            
                        }
                        else
                        {
                            //add the markup contents to the element
                            result.AddInnerHTMLElement(GatewayUtils.AddMarkupToElement( _model.m_asOwner ,objArrMarkup) );
                        }
        
                        // The header or footer element is handed to the navigation model only in
                        // the standard access style. In other styles the markup is built and then
                        // dropped.
                        if (_model.m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
                        {
                            if (3 == m_portletcontent.GetGadgetAlignment(i))
                            {
                                navModel.SetHeaderElement(true,result);
                            }
                            else
                            {
                                navModel.SetFooterElement(true,result);
                            }         
                        }                                               
                    }
                    catch (Exception e)
                    {
                        // A failure here is logged and ignored; the portlet stays marked SKIP and
                        // nothing is set on the navigation model.
                        log.Warn(e, "Unable to set the header and footer elements.  " + "Using subportal footer.");
                    }
            
                } //end if(header || footer)
                else if (-1 == m_portletcontent.GetTopicPos(i))
                {
                    //a topic position of -1 marks a mandatory portlet
            
                    m_arPortletIsMandatory[i] = true;
            
                    // Mandatory portlets have no stored column. Alignment 2 or a one-column layout
                    // puts them in WIDE_ONE. Otherwise a three-column layout alternates between
                    // the narrow columns: for three mandatory portlets a, b, c, a goes to
                    // NARROW_ONE (0 < 0 is false), b to NARROW_TWO (0 < 1), and c to NARROW_ONE (1
                    // < 1 is false). Two-column layouts put every such portlet in NARROW_ONE.
                    if ((2 == m_portletcontent.GetGadgetAlignment(i))
                            || (PortletColumnCountConstants.ONE == m_PortletColumnCount))
                    {
                        m_arPortletColumns[i] = PortletColumnConstants.WIDE_ONE.ToInt();
                        nColumnOneMandatoryPortlets = nColumnOneMandatoryPortlets + 1;
                    }
                    else if ((PortletColumnCountConstants.THREE == m_PortletColumnCount) && (nColumnTwoMandatoryPortlets < nColumnZeroMandatoryPortlets))
                    {
                        m_arPortletColumns[i] = PortletColumnConstants.NARROW_TWO.ToInt();
                        nColumnTwoMandatoryPortlets = nColumnTwoMandatoryPortlets + 1;
                    }
                    else
                    {
                        m_arPortletColumns[i] = PortletColumnConstants.NARROW_ONE.ToInt();
                        nColumnZeroMandatoryPortlets = nColumnZeroMandatoryPortlets + 1;
                    }
                }
                else
                {
                    //the gadget is either empty or not empty; either way, we associate it with this column
                    // and change the column offsets
                    m_arPortletIsMandatory[i] = false;
                    m_arPortletColumns[i] = m_portletcontent.GetGadgetColumn(i);
            
                    // On a one-column layout every positioned portlet is moved to WIDE_ONE, except
                    // free-form portlets, which keep their column.
                    if ((m_arPortletColumns[i] != PortletColumnConstants.FREE_FORM.ToInt())
                            && (PortletColumnCountConstants.ONE == m_PortletColumnCount))
                    {
                        m_arPortletColumns[i] = PortletColumnConstants.WIDE_ONE.ToInt();
                    }
                }
                //set the content position indexes
                //ensuring that the column info is correct even if the column is unknown for a mandatory portlet (-1)
            
                m_arPortletCollapsed[i] = false;
            
                //header/footer gadgets are skipped; only actual columns are indexed
                if( !(m_arPortletColumns[i] == PortletColumnConstants.SKIP.ToInt() )){
                    
                    int nColumnID;
                    // A column of -1 is indexed under N_CONTENTCANVAS_COLUMN (3), the extra slot
                    // that makes the index arrays one longer than the column count.
                    if (-1 == m_arPortletColumns[i])
                    {
                        nColumnID = MyPortalModel.N_CONTENTCANVAS_COLUMN;
                    }
                    else
                    {
                        nColumnID = m_arPortletColumns[i];
                    }
                    
                    // The first and last index arrays start at -1, meaning an empty column. For
                    // portlets in columns [0, 1, 0], column 0 gets first 0 and last 2, column 1
                    // gets first and last 1, and columns 2 and 3 stay at -1.
                    if (m_arFirstPortletIndex[nColumnID] == -1)
                    {
                        m_arFirstPortletIndex[nColumnID] = i;
                    }
                    m_arLastPortletIndex[nColumnID] = i;
                }
            
            } //end the loop over the portlets
          
           
            // Must run after the loop. It matches ids against m_arPortletIDs and skips entries
            // flagged in m_arPortletIsMandatory, and both arrays are only complete at this point.
            ProcessCollapsedPortlets();
            // Runs last so that the community's no-title-bar list can override the title bar flag
            // the loop took from GetSuppressTitleBar.
            ProcessPortletTitleBars(_model);
        }

        /**
         * Derives the column count from the page type. An unknown non-negative type throws
         * XPException, which propagates out of the constructor.
         */
        private void InitPageSpecificVariables(MyPortalModel _model)
        {

            log.Debug("MyPortalModel::InitPageSpecificVariables");
            _model.m_strPageName = m_ptPageInfo.GetName();
            m_nPageType = m_ptPageInfo.GetPageType();

            // Every non-standard access style is reduced to type 4 (if the type is 4 or more) or
            // type 0, and both give a single column. A portlet layout type such as -5 also becomes
            // 0 here.
            if (_model.m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
            {

                if (m_nPageType >= 4)
                {
                    m_nPageType = 4;
                }
                else
                {
                    m_nPageType = 0;
                }

            }

            switch (m_nPageType)
            {
                case 0:
                case 4:
                {
                    m_PortletColumnCount = PortletColumnCountConstants.ONE;
                    break;
                }
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 11:
                {
                    m_PortletColumnCount = PortletColumnCountConstants.TWO;
                    break;
                }
                case 2:
                case 6:
                case 9:
                case 10:
                case 12:
                {
                    m_PortletColumnCount = PortletColumnCountConstants.THREE;
                    break;
                }
                // Negative types are portlet layouts and are always treated as three columns.
                // Positive types outside the listed cases are rejected.
                default:
                {
                    // If nPageType is not a built in page type, perhaps it is a portlet layout id
                    if (m_nPageType < 0)
                    {
                        m_PortletColumnCount = PortletColumnCountConstants.THREE;
                    }
                    else
                    {
                        throw new XPException("MyPortalModel - InitPageSpecificVariables(): Not a valid page type.");
                    }
                }
            }
        }

        private void ProcessCollapsedPortlets()
        {

            log.Debug("MyPortalModel::ProcessCollapsedPortletsForUI");

            //process collapsed portlets needed for displaying on the ui
            try
            {
                //match each collapsed portlet id against the portlets on the page
                for (int j = 0; j < m_arCollapsedPortletsForAppDataState.length; j++)
                {
                    //get the collapsed portlet id from appdata
                    int nPortletID = XPConvert.ToInteger(m_arCollapsedPortletsForAppDataState[j]);

                    //match up that id with the portlets on the page
                    for (int i = 0; i < m_nPortletCount; i++)
                    {
                        // A collapsed id is ignored for mandatory portlets, so they are always
                        // shown expanded. Only the first portlet with a matching id is flagged.
                        if (nPortletID == m_arPortletIDs[i] && !m_arPortletIsMandatory[i])
                        {
                            m_arPortletCollapsed[i] = true;
                            break;
                        }
                    }
                }

            }
            catch (XPException e)
            {
                log.Warn(e, "MyPortalModel.initPortletContent: Exception when getting collapsed gadgets -- probably are none");
            }

        }

        /**
         * Parses the comma-separated collapsed ids from personalization into an array for the app
         * data state. A missing setting gives an empty array.
         */
        private void ProcessCollapsedPortletsForServer(MyPortalModel _model)
        {

            log.Debug("MyPortalModel::ProcessCollapsedPortletsForServer");

            //getting the collapsedPortletString from personalization
            String strCollapsedPortletsPrefName = _model.GetHelper().GetCollapsedPortletsPrefName();

            Object oCollapsedPortlets = PTPersonalSettingsHelper.GetPersonalSettingValue(strCollapsedPortletsPrefName, _model.m_asOwner);

            String strCollapsedPortlets = null;

            if (null == oCollapsedPortlets)
            {
                strCollapsedPortlets = "";
            }
            else
            {
                // The setting value is cast directly here, so it must be stored as a String;
                // CollapsePortlet and ExpandPortlet write it that way.
                strCollapsedPortlets = (String) oCollapsedPortlets;
            }

            //pass to hash
            XPArrayList arrlistCollapsedPortletsForAppDataState = new XPArrayList();

            //process collapsed portlets needed for displaying on the ui
            try
            {
                XPStringTokenizer st = new XPStringTokenizer(strCollapsedPortlets, ",");
                
                int nPortletID;
                if (st.GetTokenCount() > 0)
                {
                    while (st.HasMoreTokens())
                    {
                        nPortletID = XPConvert.ToInteger(st.GetNextToken());
                        arrlistCollapsedPortletsForAppDataState.Add(new Integer(nPortletID));
                    }
                }

            }
            catch (XPException e)
            {
                log.Warn(e, "MyPortalModel.initPortletContent: Exception when getting collapsed gadgets -- probably are none");
            }

            // The list is always non-null, so the array is always set. If parsing fails part-way,
            // the ids parsed before the failing token are kept.
            if (arrlistCollapsedPortletsForAppDataState != null) m_arCollapsedPortletsForAppDataState = arrlistCollapsedPortletsForAppDataState.ToArray();

        }

        /**
         * Only community pages carry a no-title-bar list. The ids are read as a comma-separated
         * string from row 1, column 0 of the helper's result, and a null value means no changes.
         */
        private void ProcessPortletTitleBars(MyPortalModel _model)
        {

            log.Debug("MyPortalModel::ProcessPortletTitleBars");

            // obtain the set of portlets that should not show the title bar
            if (!_model.GetHelper().GetIsCommunityPage())
            {
                return;
            }

            Object[][] aoPortletHasNoTitleBar = _model.GetHelper().GetPortletHasNoTitleBar(_model.m_nCommunityID);
            Object oPortletHasNoTitleBar = aoPortletHasNoTitleBar[1][0];

            String strPortletHasNoTitleBar = null;
            if (null == oPortletHasNoTitleBar)
            {
                strPortletHasNoTitleBar = "";
            }
            else
            {
                strPortletHasNoTitleBar = (String) oPortletHasNoTitleBar;
            }

            // process the non-title bar portlets into the portelt content
            try
            {
                XPStringTokenizer st = new XPStringTokenizer(strPortletHasNoTitleBar, ",");

                int nPortletID;
                if (st.GetTokenCount() > 0)
                {
                    while (st.HasMoreTokens())
                    {
                        nPortletID = XPConvert.ToInteger(st.GetNextToken());

                        for (int i = 0; i < m_nPortletCount; i++)
                        {
                            if (nPortletID == m_arPortletIDs[i])
                            {
                                // Only the first portlet with this id loses its title bar.
                                m_arPortletHasTitleBar[i] = false;
                                break;
                            }
                        }
                    }
                }

            }
            catch (XPException e)
            {
                log.Warn(e, "MyPortalModel.initPortletContent: Exception when getting gadgets with no title bars -- probably are none");
            }

        }

    }
    //End of MyPortalModelTempData object

	static {
	    // Assigned when the class is initialized, before any method that logs can run.
	    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), MyPortalModel.class.getName()) ;
	}
}//end of MyPortalModel
