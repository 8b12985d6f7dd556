package com.lansadex.portalpages.browsing.unsubscribe.communities;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.ICommunityActions;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/*
 * UnsubscribeCommunitiesModel - lets the user quit the communities they are a member of
 */
public class UnsubscribeCommunitiesModel extends EditorModel {
	private static OpenLogger log 
	= OpenLogService.GetLogger (OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.unsubscribe.communities.UnsubscribeCommunitiesModel");

	// mvc values
	public static final String STR_MVC_CLASS_NAME  = "UnsubscribeCommunities";

	// helper values for activity space
	protected IPTSession m_Session;

	protected XPArrayList m_alCommunitiesToDelete;
	
	// action object values representing model values
	private Object[][]	m_objCommunities = null;

	/*
	 * Implements IModelRO Interface
	 */
	public Object Create()
	{
		return new UnsubscribeCommunitiesModel();
	}

	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.IModelRO#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.editor.EditorModel#CleanupTempData()
	 */
	public void CleanupTempData() {
	}

	/**
	 * Every selected community is quit first, and only then are the "CommunityActions" handlers
	 * notified. QuitCommunity runs outside the try, so if a quit fails, no handler runs.
	 */
	public void Finish() {
		IApplication iApp = m_asOwner.GetApplication();
		Object[] oaCActionPEIs = (Object[])iApp.GetCachingManager().GetEntry("CommunityActions");
		
		// The array holds one slot per selected entry. Slots are filled only when at least one
		// handler is registered. With no handlers the array is never read.
		int[] anCommIDs = new int[m_alCommunitiesToDelete.GetSize()];
        
        IPTCommunityManager commManager = (IPTCommunityManager)m_Session.GetCommunities();
        // Entries are converted with XPConvert.ToInteger, so each added object must convert to a
        // community ID. A duplicate entry is quit twice and appears twice in the array.
        for (int i = 0; i < m_alCommunitiesToDelete.GetSize(); i++) {
        	int nCommID = XPConvert.ToInteger(m_alCommunitiesToDelete.GetElement(i));
            commManager.QuitCommunity(nCommID);
            if (oaCActionPEIs != null && oaCActionPEIs.length > 0) {
            	anCommIDs[i] = nCommID;
            }
        }
        // One try covers the whole handler loop. If one handler throws, the handlers after it are
        // skipped. The error is logged and not rethrown, so the quits still stand.
        try {
	        if (oaCActionPEIs != null) {
				for (int iCommAction = 0; iCommAction < oaCActionPEIs.length; iCommAction++) {
					Object objHandler = oaCActionPEIs[iCommAction];
					// Null entries in the cached handler array are skipped.
					if (objHandler == null) continue;
					ICommunityActions rCommActions = (ICommunityActions)objHandler;
					// Each handler gets the full array of quit IDs in a single call, not one call
					// per community.
					rCommActions.OnAfterUserQuitsCommunity(this.m_asOwner, (IPTSession)m_asOwner.GetUserSession(), anCommIDs);
				}
	        }
        } catch (Exception e) {
            log.Error(e, "OnAfterUserQuitsCommunity PEI failed.");
        }
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.editor.EditorModel#GetRedirectAfterFinish()
	 */
	public Redirect GetRedirectAfterFinish(){
		// Only the standard access style gets the custom redirect below. Other access styles use
		// the default redirect.
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
		{
			return super.GetRedirectAfterFinish();
		} else {
			Redirect r = new Redirect();
	        ASURL asu = new ASURL(m_asOwner);
            // The parent space is reused if the sandbox cache still holds it. Otherwise a new one
            // is created with this space as owner.
            ASCache myCache = (ASCache)m_asOwner.GetSubSession().GetAttribute("SandboxASCache");
			AActivitySpace myAS = myCache.GetSpace((m_asOwner.GetParentSpaceName()), (m_asOwner.GetParentSpaceID())); 
			if (myAS != null){
				asu.SetLinkGetCachedSpace(myAS);
			} else {
				asu.SetLinkCreateNewSpace(m_asOwner.GetParentSpaceName(), m_asOwner);
			}
	        // Now create the script element to POSTBACK
	        HTMLScript s1 = new HTMLScript("text/javascript");
	        s1.AddInnerHTMLString("window.location='"+ asu.GetURLAsString() +"';");
	        // pass the script element to the ClosePopUp page
	        ClosePopUpDP dp = (ClosePopUpDP)m_asOwner.GetPage("ClosePopUp");
	        dp.SetScript(s1);
	        // The ClosePopUp page stays open and runs the script, which moves the window to the
	        // parent space URL.
	        dp.SetToClose(false);
	        r.SetLinkGetCachedSpace(m_asOwner);
	        r.SetDisplayPage("ClosePopUp");
			return r;
		}
	}

	/*
	 * Handles the checking of permission to access this page etc.
	 * 
	 * Returns false if the user has not got permission to enter the editor
	 * 
	 * @param _htFormData - Form data hashtable used to populate initial model
	 * 
	 * @returns boolean - true if the user has got permission to enter the
	 *          editor otherwise false
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		// initialise mode object used throughout
		m_Session = (IPTSession) m_asOwner.GetUserSession();
	
		// A fresh list is made each time the editor starts, so selections from an earlier run do
		// not carry over. Finish reads this list, so this method must run before Finish.
		m_alCommunitiesToDelete = new XPArrayList();
	
		// fill the list with the user's communities
		this.StartSelectPTObject();
	
		// No permission check is made here; access is always granted.
		return true;
	}
	
	/**
	 * Adds a community object to the community objects that will be deleted.
	 * @param _objComm - community object
	 */
	public void AddCommToDelete(Object _objComm) {
		m_alCommunitiesToDelete.Add(_objComm);
	}
	/**
	 * @see com.lansadex.uiinfrastructure.editor.EditorModel#SavePage(java.lang.String, com.lansadex.openfoundation.util.XPHashtable)
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		// do nothing here
		return 1;
	}
	
	/**
	 * Initialises the observable list from where objects are selected
	 */
	public void StartSelectPTObject()
	{
		// The list model must already be registered on the owning space under this name.
		MyCommunitiesListModel ptoModel = (MyCommunitiesListModel)m_asOwner.GetModel("MyCommunitiesListModel");
	
		// initialise the list with its localised strings
		ptoModel.InitCommExpList(
			m_asOwner.GetString(1549, "ptmsgs_portalbrowsingmsgs"),
			m_asOwner.GetString(1550, "ptmsgs_portalbrowsingmsgs"),
			m_asOwner.GetString(1551, "ptmsgs_portalbrowsingmsgs"));
	
		// get the communities data
		IPTQueryResult qrMyCommunities = ((IPTCommunityManager) m_Session.GetCommunities()).QueryMemberships();
	
		// initialise the object
		m_objCommunities = new Object[qrMyCommunities.RowCount()][];
	
		// add all returned rows to object
		for (int nCurrentCommunity = 0; nCurrentCommunity < qrMyCommunities.RowCount(); nCurrentCommunity++)
		{
			// initialise community array for this row
			Object[] objCommunity = new Object[3];
	
			// set community data items
			objCommunity[0] = qrMyCommunities.ItemAsString(nCurrentCommunity, 16);
			// Each row is three items in this order: the string at index 0, then the two objects.
			// The list model receives them in this order.
			objCommunity[1] = qrMyCommunities.ItemAsObject(nCurrentCommunity, 1);
			objCommunity[2] = qrMyCommunities.ItemAsObject(nCurrentCommunity, 1048576);
	
			// add this community to array of communities for this user
			m_objCommunities[nCurrentCommunity] = objCommunity;
		}
	
		// add all the objects & properties to the select objects list
		if (m_objCommunities != null)
			ptoModel.GetItems().AddRows(m_objCommunities);
		// In any access style other than standard, the list is shown read-only.
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
			ptoModel.SetIsListReadOnly(true);
	}
}
