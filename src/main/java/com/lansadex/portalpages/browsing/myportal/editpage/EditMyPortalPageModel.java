/*
 * Drives a page editor with three cases, chosen from the form arguments: creating a new personal
 * page, editing an existing page opened by ID, or editing a page held by a parent community
 * editor. CheckEditorAccessAndStart reads the arguments into fields, opens or builds the page, and
 * initializes the layout and name plug-in models taken from the owning activity space. SavePage
 * then asks both plug-ins to save the form input. Finish runs the registered page-action hooks
 * around storing the name and type, and assigns the column portlet order. GetRedirectAfterFinish
 * picks where the browser goes next. In the community case Finish does nothing, and GetPageModel
 * hands back the plug-in's page data stamped with the IDs captured at start, so
 * CheckEditorAccessAndStart must run before any of these calls.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.community.CommunityEditorModel;
import com.lansadex.portalpages.browsing.myportal.MyPortalPageArguments;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portalpages.common.editpage.PageData;
import com.lansadex.portalpages.common.editpage.PageLayoutPlugInModel;
import com.lansadex.portalpages.common.editpage.PageNamePlugInModel;
import com.lansadex.portalpages.pei.IMyPortalPageActions;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Holds the editor state between the start request, the save requests and the finish request of
 * one editing session; the plug-in models it configures are looked up by name on m_asOwner each
 * time rather than kept in fields.
 */
public class EditMyPortalPageModel extends EditorModel implements IEditMyPortalPageModelRO{

	/**
	 * Used by Finish to log exceptions thrown by the edit-page hooks.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.myportal.editpage.EditMyPortalPageModel");
	
    /**
     * Also compared in SavePage against the submitted page name, so the plug-ins only save when
     * the request is for this editor page.
     */
    public static final String STR_MVC_CLASS_NAME = "EditMyPortalPage";
    /**
     * Form keys read by SetValuesFromQueryString; the values are handed back unchanged by the
     * GetParentForm getters.
     */
    public static final String HTMLINPUT_PARENT_FORM_NAME = "ParentFormName";
    public static final String HTMLINPUT_PARENT_FORM_SPACE_ID = "ParentFormSpaceID";
    public static final String HTMLINPUT_PARENT_SUBMIT_CALL = "ParentFormSubmit";

    /**
     * Page being created or edited; it stays unset in the community case, and Cancel clears it.
     */
    private IPTPage m_ptPage;
    private IPTSession m_ptSession;

    private boolean m_bCreateMyPage, m_bFromCommTemp;
    /**
     * m_nEditPageIndex is -1 when no community page is being edited; both
     * CheckEditorAccessAndStart and Finish branch on that value.
     */
    private int m_nOpenerCommunityFolderID, m_nOpenerCommunityID, m_nOpenerPageID, m_nEditPageIndex, m_nEditPageUniqueID;
    /**
     * Filled from the community page data and written back onto the plug-in's page data in
     * GetPageModel.
     */
    private int m_nPageTemplate, m_nPageID, m_nCommunityID;
    private String m_strParentFormName, m_strParentFormSpaceID, m_strParentFormSubmitCall;

    /**
     * The branches are tried in a fixed order: the create flag wins over an opener page ID, which
     * wins over a community page index. If none applies, no page is opened and the plug-ins are
     * not initialized, yet the method still returns true like every other path that completes.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // Only these four fields are reset; m_nOpenerCommunityFolderID, m_nEditPageUniqueID,
        // m_bCreateMyPage and the parent-form strings keep earlier values unless the form supplies
        // them.
        m_nOpenerCommunityID = 0;
        m_nOpenerPageID = 0;
        m_nEditPageIndex = -1;
        m_nPageTemplate = 0;

        // Must follow the resets so that values from the form override the defaults.
        SetValuesFromQueryString(_htFormData);
        
        //Based on the browser type customize the the height of the page editing body
        BrowserType browser = null;
        // The sub-session is expected to hold a BrowserType under this key.
        browser = (BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");
        int nTableHeight = 0;
        // The height chosen here, 800 for Netscape 4 and 400 otherwise, is passed to every layout
        // plug-in InitializePlugIn call below.
        if (browser.IsNetscape4())
        {
        	nTableHeight = 800;
        }
        else
        {
            nTableHeight = 400;
        }

        m_ptSession = (IPTSession)m_asOwner.GetUserSession();
        if (m_bCreateMyPage)
        {
            // The default page name from the message catalog is used both as the page name and as
            // the name plug-in's starting value.
            String strPageName = m_asOwner.GetString(667, "ptmsgs_portalbrowsingmsgs");

            // Create receives the negated current user ID; for example, user 200 gives -200.
            m_ptPage = (IPTPage)m_ptSession.GetPages().Create(-m_ptSession.GetSessionInfo().GetCurrentUserID());
            //Create a new IPTPage and initialize it
            m_ptPage.SetName(strPageName);
            m_ptPage.SetPageTemplateID(0);
            m_ptPage.SetInheritPageTemplate(false);
            // if portlet layouts are enabled, set page layout type to Javascript (=-41), else create classic page
            if(LayoutService.getChooserInstance().GetPortletLayoutsEnabled(m_asOwner))
            {
            	m_ptPage.SetPageType(-41);
            }
            else
            {
            	m_ptPage.SetPageType(1);
            }
            //If this is the users first My Page, set it as the user's home page
            if (0 == m_ptSession.GetMyPages().QueryPages(0).RowCount())
            {
                //Set this plugin model's is home my page flag
                ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetIsHomeMyPage(true);
            }
            
            //Assign 0 for no opener page ID
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetOpenerPageID(0);
            //A new page does not allow free form sections
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(false);
            //Initialize the Page Layout Plug In model
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).InitializePlugIn(m_ptPage, nTableHeight, null, true, m_ptSession);
            //Intialize the Page Name Plug In model
            ((PageNamePlugInModel)m_asOwner.GetModel("PageNamePlugIn")).InitializePlugIn(strPageName, 
                    m_asOwner.GetString(668, "ptmsgs_portalbrowsingmsgs"), 0);
        }
        else if (0 != m_nOpenerPageID)
        {
            //Open the page
            m_ptPage = (IPTPage)m_ptSession.GetPages().Open(m_nOpenerPageID, false);
            // The home-page check is skipped for pages reached from a community (a nonzero opener
            // community ID).
            if(0 == m_nOpenerCommunityID)
            {   
                if(((IPTPageManager)m_ptSession.GetPages()).CachedOpenPageInfo(m_nOpenerPageID, true, true).GetIsFirstPageInContainer())
                {
                    // If this is the users first My Page, set it as the user's home page
                    //Set this plugin model's is home my page flag
                    ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetIsHomeMyPage(true);
                }
            }
            //Get the page portlets
            IASQueryResult ptqrOriginalPortlets = new ASQueryResultWrapper(m_ptPage.QueryPortlets());
            
            //Assign passed in page ID to the opener page ID
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetOpenerPageID(m_nOpenerPageID);

            //If this page is a magic page then don't allow free form sections in it
            if (0 > m_ptPage.GetAdminFolderID()) 
            {
                ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(false);
            }
            else
            {
                ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(true);
            }
            //Initialize the Page Layout Plug In model
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).InitializePlugIn(m_ptPage, nTableHeight, 
                ptqrOriginalPortlets, false, m_ptSession);
            //Intialize the Page Name Plug In model
            ((PageNamePlugInModel)m_asOwner.GetModel("PageNamePlugIn")).InitializePlugIn(m_ptPage.GetName(), 
                    m_asOwner.GetString(668, "ptmsgs_portalbrowsingmsgs"), 0);
        }
        else if (-1 != m_nEditPageIndex)
        {
        	// Community case: the page data comes from the CommunityEditor model of the parent
        	// space, found in the sandbox cache by the parent space name and ID.
        	AActivitySpace parent =  null;
        	
        	ASCache myCache= (ASCache)m_asOwner.GetSubSession().GetAttribute("SandboxASCache");
        	parent = myCache.GetSpace(m_asOwner.GetParentSpaceName(), m_asOwner.GetParentSpaceID());
            // The index from in_hi_PageIndex selects which of the parent editor's pages is edited.
            PageData myPageModel = ((CommunityEditorModel)parent.GetModel("CommunityEditor")).GetPageModelAt(m_nEditPageIndex);
            IPTCommunity myCommunity = (IPTCommunity)((CommunityEditorModel)parent.GetModel("CommunityEditor")).GetObject();
            m_nPageTemplate = myPageModel.m_nPageTemplateID;
            m_nPageID = myPageModel.m_nPageID;
            // A community ID of -1 is replaced by the opener community folder ID, and the change
            // is written into the PageData object returned by the parent editor.
            if(-1 == myPageModel.m_nCommunityID)
            {
                myPageModel.m_nCommunityID = m_nOpenerCommunityFolderID;
            }
            m_nCommunityID = myPageModel.m_nCommunityID;
            // These values are kept because GetPageModel later copies them onto the plug-in's page
            // data.
            m_bFromCommTemp = myPageModel.m_bFromCommTemp;
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(true);
            //Initialize the Page Layout Plug In model
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).InitializePlugIn(myPageModel, myCommunity, nTableHeight, m_ptSession);
            //Intialize the Page Name Plug In model
            ((PageNamePlugInModel)m_asOwner.GetModel("PageNamePlugIn")).InitializePlugIn(myPageModel.m_strPageName, 
                    m_asOwner.GetString(668, "ptmsgs_portalbrowsingmsgs"), 0);
        }
        
        return true;
    }

    public Object Create()
    {
        // The new instance holds only default field values until CheckEditorAccessAndStart runs on
        // it.
        return new EditMyPortalPageModel();
    }

    /**
     * Runs when control returns from a sub-editor, so that a portlet added there is shown again in
     * the layout.
     */
    @Override
    public void DoTaskOnComeBackFromSubEditor()
    {
        //Check for new portlet redisplay
        ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).RepostNewPortlet();
    }

    /**
     * Actually handles the "saving" of the data in the page editor to the object, if applicable
     */
    public void Finish()
    {
    	// Only the create and edit cases save here; in the community case (index not -1) Finish
    	// does nothing.
    	if(-1 == m_nEditPageIndex)
    	{
	    	IApplication application= m_asOwner.GetApplication();
		    // The cache entry is expected to be an array of IMyPortalPageActions hooks; null
		    // entries are skipped and a missing entry skips every hook.
		    Object[] oa = (Object[]) application.GetCachingManager().GetEntry("MyPortalPageActions");
	
	        // The name and type start from the plug-ins and may be replaced by each hook in turn.
	        String strPageName = ((PageNamePlugInModel)m_asOwner.GetModel("PageNamePlugIn")).GetPageName();
	        int nPageType = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetPageType();
	    	IMyPortalPageActions iActions;
            if(m_bCreateMyPage)
            {
            	if(oa != null)
 		        {
 			        for(int iMPPActions= 0; iMPPActions < oa.length; iMPPActions++)
 			        {
 				        Object o = oa[iMPPActions];
 				        if(o != null)
 				        {
 					        iActions = (IMyPortalPageActions) o;
 					        
	        		        // Each hook sees the values already adjusted by earlier hooks. For
	        		        // example, if hook one returns "Sales" and type 3 and hook two returns
	        		        // null, the page is saved as "Sales" with type 3.
	        		        MyPortalPageArguments returnPageSettings = iActions.OnBeforeAddMyPortalPage(m_asOwner, m_ptSession, strPageName, nPageType);
	        		        if(returnPageSettings != null)
	        		        {
	        		        	String returnPageName = returnPageSettings.GetMyPortalPageName();
	        		        	int returnPageType = returnPageSettings.GetMyPortalPageType();
	        		        	
	        		        	// A returned name is accepted only if it is non-null, non-empty
	        		        	// and at most 255 characters; otherwise the previous name is kept
	        		        	// with no error.
	        		        	if(returnPageName != null && !"".equals(returnPageName) && returnPageName.length() <= 255)
	        		        		strPageName = returnPageName;
	        		        	
	        		        	// Types 0 to 12 inclusive are accepted. Any other value, such as
	        		        	// 13, raises a serious error for the current user, and the loop
	        		        	// goes on with the previous type.
	        		        	if(returnPageType >= 0 && returnPageType <= 12)
	        		        	{
	        		        		nPageType = returnPageType;
	        		        	}
	        		        	else
	        		        	{
	        		            	UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null,
	        		            			m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs"), "MyPortalPageActions PEI Page Type Error");
	        		            	UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	        		        	}	
	        		        }
 				        }
 			        }
 		        }
            	
	            // The final values are applied only after every before-hook has run.
	            m_ptPage.SetName(strPageName);
	            m_ptPage.SetPageType(nPageType);
	            //Store the new page, then release its lock
	            ((IPTServerContext)m_ptPage).Store();
	            ((IPTServerContext)m_ptPage).UnlockObject();
            	
            	// The after-hooks receive the stored name and type; unlike in the edit path,
            	// exceptions thrown here are not caught and leave Finish.
            	if(oa != null)
 		        {
 			        for(int iMPPActions= 0; iMPPActions < oa.length; iMPPActions++)
 			        {
 				        Object o = oa[iMPPActions];
 				        if(o != null)
 				        {
 					        iActions = (IMyPortalPageActions) o;
 					        iActions.OnAfterAddMyPortalPage(m_asOwner, m_ptSession, strPageName, nPageType);
 				        }
 			        }
 		        }
            }
            else
            {
                //User is editing an existing page
            	try
                {
	            	if(oa != null)
	 		        {
	 			        for(int iMPPActions= 0; iMPPActions < oa.length; iMPPActions++)
	 			        {
	 				        Object o = oa[iMPPActions];
	 				        if(o != null)
	 				        {
	 					        iActions = (IMyPortalPageActions) o;
	 					        
		        		        MyPortalPageArguments returnPageSettings = iActions.OnBeforeEditMyPortalPage(m_asOwner, (IPTSession)m_asOwner.GetUserSession(), strPageName, nPageType);
		        		        if(returnPageSettings != null)
		        		        {
		        		        	String returnPageName = returnPageSettings.GetMyPortalPageName();
		        		        	int returnPageType = returnPageSettings.GetMyPortalPageType();
		        		        	
		        		        	if(returnPageName != null && !"".equals(returnPageName) && returnPageName.length() <= 255)
		        		        		strPageName = returnPageName;
		        		        	
		        		        	if(returnPageType >= 0 && returnPageType <= 12)
		        		        	{
		        		        		nPageType = returnPageType;
		        		        	}
		        		        	else
		        		        	{
		        		            	UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null,
		        		            			m_asOwner.GetString(571, "ptmsgs_portalbrowsingmsgs"), "MyPortalPageActions PEI Page Type Error");
		        		            	UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		        		        	}
		        		        }
	 				        }
	 			        }
	 		        }
                }
                catch(Exception ex)
                {
                	log.Error(ex,"OnBeforeEditMyPortalPage PEI failed. Page Name = " + strPageName + " and Page Type = " + nPageType); 
                }
                
                //Only update the page if the name or the type has changed
                if(!strPageName.equals(m_ptPage.GetName()) || nPageType != m_ptPage.GetPageType())
                {
                	IPTServerContext ptSC = (IPTServerContext)m_ptPage;
                    // Lock the page before any modifications.
                    ptSC.LockObject();
                    try
                    {

                	// Each field is written only when it differs and the page was opened through
                	// an opener page ID.
                	if(!strPageName.equals(m_ptPage.GetName()) && 0 != m_nOpenerPageID)
    	            {
		                m_ptPage.SetName(strPageName);
		            }
                	if(nPageType != m_ptPage.GetPageType() && 0 != m_nOpenerPageID)
    	            {
		                m_ptPage.SetPageType(nPageType);
		            }

		            ptSC.Store();
                    }
                    finally
                    {
                        ptSC.UnlockObject();
                    }
                }
                
                // The after-hooks have their own try block, so a failure there is logged after the
                // page has already been stored.
                try
                {
	            	if(oa != null)
	 		        {
	 			        for(int x= 0; x < oa.length; x++)
	 			        {
	 				        Object o = oa[x];
	 				        if(o != null)
	 				        {
	 					        iActions = (IMyPortalPageActions) o;
	 					        iActions.OnAfterEditMyPortalPage(m_asOwner, (IPTSession)m_asOwner.GetUserSession(), strPageName, nPageType);
	 				        }
	 			        }
	 		        }
                }
	            catch(Exception ex)
                {
                	log.Error(ex,"OnAfterEditMyPortalPage PEI failed. Page Name = " + strPageName + " and Page Type = " + nPageType); 
                }
            }
            
            // One row of portlet IDs per column, indexed by column number.
            int[][] annPortletOrder = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetColumnOrder();

            //Assign the new portlet order to each column
            for (int i = PortletColumnConstants.NARROW_ONE.ToInt(); i <= PortletColumnConstants.NARROW_TWO.ToInt(); i++)
            {
                m_ptPage.AssignPortlets(annPortletOrder[i], i);
            }
    	}
     }
    
    @Override
    public void Cancel()
    {
        // Only drops the page reference; nothing is stored or unlocked here.
        m_ptPage = null;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Always 0; no opener class is tracked.
     */
    public int GetOpenerClassID()
    {
        return 0;
    }

    public int GetOpenerCommunityFolderID()
    {
        return m_nOpenerCommunityFolderID;
    }

    public int GetOpenerCommunityID()
    {
        return m_nOpenerCommunityID;
    }

    /**
     * Always 0; no opener object is tracked.
     */
    public int GetOpenerObjectID()
    {
        return 0;
    }

    /**
     * Changes and returns the page data object held by the layout plug-in, setting the current
     * name from the name plug-in and the IDs captured in CheckEditorAccessAndStart.
     */
    public PageData GetPageModel()
    {
        PageData editPageModel = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetPageModel();
        editPageModel.m_strPageName = ((PageNamePlugInModel)m_asOwner.GetModel("PageNamePlugIn")).GetPageName();
        editPageModel.m_nPageTemplateID = m_nPageTemplate;
        editPageModel.m_bFromCommTemp = m_bFromCommTemp;
        editPageModel.m_nPageID = m_nPageID;
        editPageModel.m_nCommunityID = m_nCommunityID;
        editPageModel.m_nUniqueID = m_nEditPageUniqueID;

        return editPageModel;
    }

    /**
     * Holds the template from the community page data, and 0 in the other cases.
     */
    public int GetPageTemplateSet()
    {
        return m_nPageTemplate;
    }

    public String GetParentFormName()
    {
        return m_strParentFormName;
    }

    public String GetParentFormSpaceID()
    {
        return m_strParentFormSpaceID;
    }

    public String GetParentFormSubmitFunction()
    {
        return m_strParentFormSubmitCall;
    }

    /**
     * A positive opener community ID leads back to the community page with the SetCommunity
     * control. Otherwise the redirect is an external URL for the personal page.
     */
    @Override
    public com.lansadex.uiinfrastructure.activityspace.Redirect GetRedirectAfterFinish()
    {
        com.lansadex.uiinfrastructure.activityspace.Redirect result = new com.lansadex.uiinfrastructure.activityspace.Redirect();

        if (0 < m_nOpenerCommunityID)
        {
            result.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
            result.SetControl("SetCommunity");
            result.AddControlArgument("CommunityID", m_nOpenerCommunityID);
        }
        else
        {
        	// For a created page, m_nOpenerPageID is overwritten with the new page's object ID so
        	// the URL targets it; for example, a new page with ID 57 yields a URL for page 57.
        	if(m_bCreateMyPage && null != m_ptPage)
        	{
        		m_nOpenerPageID = m_ptPage.GetObjectID();
        	}
			IPTURL pturl = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(
                this.m_asOwner,m_nOpenerPageID,"");
         
            result.SetLinkToExternalURL(pturl.GetFullURL());
        }

        return result;
    }

    /**
     * Returns 2 when the name plug-in reports failure (2), and the layout plug-in then does not
     * save. Otherwise it returns 1, including when _sPageName is for another page and nothing is
     * saved.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        //Save Editor Model data into object data
        if (_sPageName.equals(STR_MVC_CLASS_NAME))
        {
            //Save data in this page to the object (some things may be set at creation and must be saved)
            SaveMainPage(_htFormData);

            //Tell the name plugin to save; 2 means the save failed
            boolean result = (2 == ((PageNamePlugInModel)m_asOwner.GetModel("PageNamePlugIn")).SaveSection(_htFormData));
            if (result)
                return 2;

            //Tell the layout plugin to save.
            ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SaveSection(_htFormData);
        }

        return 1;
    }

    /**
     * Saves data of the main page; does nothing here.
     */
    protected void SaveMainPage(XPHashtable _htFormData)
    {   
    }

    /**
     * Reads the editor arguments from the form data.
     */
    private void SetValuesFromQueryString(XPHashtable _htFormData)
    {
        // Every key is optional: an absent key leaves its field unchanged, and only the first
        // element of each String array is read.
        if (_htFormData.ContainsKey("OpenerCommunityFolderID"))
            m_nOpenerCommunityFolderID = XPConvert.ToInteger(((String[])_htFormData.GetElement("OpenerCommunityFolderID"))[0]);

        if (_htFormData.ContainsKey("OpenerCommunityID"))
            m_nOpenerCommunityID = XPConvert.ToInteger(((String[])_htFormData.GetElement("OpenerCommunityID"))[0]);

        if (_htFormData.ContainsKey("OpenerPageID"))
            m_nOpenerPageID = XPConvert.ToInteger(((String[])_htFormData.GetElement("OpenerPageID"))[0]);

        if (_htFormData.ContainsKey(HTMLINPUT_PARENT_FORM_NAME))
            m_strParentFormName = ((String[])_htFormData.GetElement(HTMLINPUT_PARENT_FORM_NAME))[0];

        if (_htFormData.ContainsKey(HTMLINPUT_PARENT_FORM_SPACE_ID))
            m_strParentFormSpaceID = ((String[])_htFormData.GetElement(HTMLINPUT_PARENT_FORM_SPACE_ID))[0];

        if (_htFormData.ContainsKey(HTMLINPUT_PARENT_SUBMIT_CALL))
            m_strParentFormSubmitCall = ((String[])_htFormData.GetElement(HTMLINPUT_PARENT_SUBMIT_CALL))[0];
        
        // A present index switches CheckEditorAccessAndStart to the community case unless an
        // earlier branch applies.
        if (_htFormData.ContainsKey("in_hi_PageIndex"))
        	m_nEditPageIndex = XPConvert.ToInteger(((String[])_htFormData.GetElement("in_hi_PageIndex"))[0]);
        
        // Stored only so GetPageModel can copy it into the page data's unique ID.
        if (_htFormData.ContainsKey("PageUniqueID"))
        	m_nEditPageUniqueID = XPConvert.ToInteger(((String[])_htFormData.GetElement("PageUniqueID"))[0]);
        
        // A true value selects the create branch ahead of any opener page ID or page index.
        if (_htFormData.ContainsKey("CreateMyPage"))
        	m_bCreateMyPage = XPConvert.ToBoolean(((String[])_htFormData.GetElement("CreateMyPage"))[0]);
    }

    public boolean IsCreateMyPage(){
    	return m_bCreateMyPage;
    }
    /**
     * Null before start, after Cancel, and in the community case.
     */
    public IPTPage getPTPage()
    {
     return m_ptPage;
    }
 }
