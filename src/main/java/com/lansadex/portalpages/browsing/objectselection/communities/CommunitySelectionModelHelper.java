package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.pei.ICommunityActions;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Objection selection model helper specialized for communities.
 */
public class CommunitySelectionModelHelper implements IObjectSelectionModelHelper
{
	//instantiate the logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionModelHelper");
	
	/**
	 * Index of what column information is stored in. 
	 */
	public static final int COL_SELECTEDINFO_MAX = 1;

	// the header info
	/**
	 * Maximum header index.
	 */
	public static final int COL_HEADER_MAX = 3;
	
	/**
	 * Header index for the checkbox field. 
	 */
	public static final int COL_HEADER_CB = 0;
	/** 
	 * Header index for the name field.
	 */
	public static final int COL_HEADER_NAME = 1;
	/**
	 * Header index for invitation statuses. 
	 */
	public static final int COL_HEADER_INVITE = 2;
	
	/**
	 * The activity space that this helper is tied to. 
	 */
	protected AActivitySpace m_asOwner;
	
	/**
	 * This is rebuilt from scratch on every GetSelectedObjects call and is null before the first
	 * one. GetDoNotShowObjectIDs returns it as is for every view index.
	 */
	private XPSortedDictionary m_xpsdCommunitiesNotToShow;
	
	
	/**
	 * Construct a new model helper with an initial owner.
	 * 
	 * @param asOwner The owning activity space.
	 */
	public CommunitySelectionModelHelper(AActivitySpace asOwner)
	{
		// Every helper needs an owner, since it supplies the strings, pages, sessions and cache
		// that all methods use.
		m_asOwner = asOwner;
	}
	
	/**
	 * Do not use the default constructor. Owner must be set explicitly.
	 */
	private CommunitySelectionModelHelper()
	{
	}
	
	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#AddFormInputsForEachObject(com.lansadex.openfoundation.util.XPHashtable, com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult, int)
	 */
	public void AddFormInputsForEachObject(XPHashtable htFormData, IASQueryResult asqr, int nObjectViewIndex)
	{
		// don't do anything
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetDoNotShowObjectIDs(com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel, int)
	 */
	public XPSortedDictionary GetDoNotShowObjectIDs(ObjectSelectionModel model, int nObjectViewIndex)
	{
		// ignore index
		// this will be set each time we get selected objects
		return m_xpsdCommunitiesNotToShow;
	}


	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetHeaders(int)
	 */
	public String[] GetHeaders(int nObjectViewIndex)
	{
		// we have access to the owner - use it directly as we know the AS
		String[] astrHeader = new String[COL_HEADER_MAX];
		// This must match GetObjectInputName, which returns the same checkbox input name.
		astrHeader[COL_HEADER_CB] = "in_cb_Object";
		astrHeader[COL_HEADER_NAME] = m_asOwner.GetString(698, "ptmsgs_portalbrowsingmsgs"); // the name of the object
		// A non-breaking space keeps the invitation column header blank on the page.
		astrHeader[COL_HEADER_INVITE] = "&nbsp;";
		
		return astrHeader;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetNumObjectViews()
	 */
	public int GetNumObjectViews()
	{
		// only one object view
		return 1;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetObjectBannerTitle(java.lang.String, int)
	 */
	public String GetObjectBannerTitle(String strCurrentFolderName, int nObjectViewIndex)
	{
		// if the current folder name is null, then use the root banner and ignore the index
		if (null == strCurrentFolderName)
		{
			return m_asOwner.GetString(697, "ptmsgs_portalbrowsingmsgs");
		}
		else
		{
			// use the formatted folder banner if we had a current folder.
			String strBanner = m_asOwner.GetString(696, "ptmsgs_portalbrowsingmsgs");
			// The folder name is HTML-encoded before formatting, so "A&B" becomes "A&amp;B" and
			// markup in a name shows as text.
			strBanner = XPResourceManager.FormatMessage(strBanner, XPHttpUtility.HtmlEncode(strCurrentFolderName));
			return strBanner;
		}
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetObjectInputName(int)
	 */
	public String GetObjectInputName(int nObjectViewIndex)
	{
		return "in_cb_Object";
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetObjectMan(com.lansadex.server.IPTSession, int)
	 */
	public IPTObjectManager GetObjectMan(IPTSession ptSession, int nObjectViewIndex)
	{	
		return ptSession.GetCommunities();
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetObjectType(int)
	 */
	public int GetObjectType(int nObjectViewIndex)
	{
		// community object type
		return 512;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetObjects(com.lansadex.server.IPTSession, com.lansadex.server.IPTAdminFolder)
	 */
	public IASQueryResult  GetObjects(IPTSession ptSession, IPTAdminFolder ptFolder)
	{
		// communities are not listed by folder here - memberships are used instead
		return null;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetPropIDsToQuery(int)
	 */
	public int GetPropIDsToQuery(int nObjectViewIndex)
	{
		return 177;
		  
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetQueryFilter(com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel, int)
	 */
	public Object[][] GetQueryFilter(ObjectSelectionModel model, int nObjectViewIndex)
	{
		// The filter has three rows of two. Only column 1 of each row is filled, and column 0
		// stays null.
		Object[][] ptqf = new Object[3][2];
		
		// filter for showing all the communities
		ptqf[0][1] = new Integer(1);
		
		// sort settings
		ptqf[1][1] = new Integer(2);
		ptqf[2][1] = new Integer(2);
		
		return ptqf;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetRedirectAfterFinish(com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel)
	 */
	public Redirect GetRedirectAfterFinish(ObjectSelectionModel model)
	{		
		Redirect redirect = new Redirect();
		
		// create the asurl for use in code
		ASURL asurl = new ASURL(m_asOwner);
		// The parent space is looked up by name and ID in the sub-session's SandboxASCache.
		ASCache myCache = (ASCache) m_asOwner.GetSubSession().GetAttribute("SandboxASCache");
		AActivitySpace parentSpace = null;
		
		// redirect to the last visited page
		String strParentSpaceName = m_asOwner.GetParentSpaceName();
		// For Login or CreateAccountAS no cached space is looked up. parentSpace stays null, so a
		// new CommunityPage space is created below.
		if(strParentSpaceName.equals("Login") || strParentSpaceName.equals("CreateAccountAS"))
		{// we will handle redirection to Login and CreateAccountAS specially
		 // downstairs, reset strParentSpaceName to CommunityPage
			strParentSpaceName = "CommunityPage";
		}
		else
		{
			parentSpace = myCache.GetSpace(strParentSpaceName, m_asOwner.GetParentSpaceID());
		}
		// Outside STANDARD style the redirect goes straight to the parent space, with no script or
		// ClosePopUp page.
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
		{
			
			if (parentSpace != null)
				redirect.SetLinkGetCachedSpace(parentSpace);
			else
				redirect.SetLinkCreateNewSpace(strParentSpaceName, m_asOwner);
			return redirect;
		}
				
		if (parentSpace != null)
			asurl.SetLinkGetCachedSpace(parentSpace);
		else
			asurl.SetLinkCreateNewSpace(strParentSpaceName, m_asOwner);
		HTMLScript script = new HTMLScript("text/javascript");
		// NOTE: Here we make the assumption that the popup is in document.window. 
		// If the popup is ever in an iframe in the popup window then we're broken.
		// document.parent is the popup window.
		script.AddInnerHTMLString("parent.location='" + asurl.GetURLAsString() + "';");

		ClosePopUpDP closeDP = (ClosePopUpDP) m_asOwner.GetPage("ClosePopUp");

		closeDP.SetScript(script);
		closeDP.SetToClose(false);
		
		// The redirect stays in this space and shows ClosePopUp through the SelectFrameCheckAccess
		// control, which CheckBasicAccess in the editor always allows.
		redirect.SetLinkGetCachedSpace(m_asOwner);
		redirect.SetDisplayPage("ClosePopUp");
		redirect.SetControl("SelectFrameCheckAccess");
		
		return redirect;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetSelectedInfo(int, com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult)
	 */
	public Object[] GetSelectedInfo(int nIndex, IASQueryResult asqr)
	{
		// null for the child space information
		return new Object[COL_SELECTEDINFO_MAX];
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetSelectedObjects(com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel)
	 */
	public Object[][] GetSelectedObjects(ObjectSelectionModel model)
	{
		IASQueryResult asqrCommunityMembership = null;
		ASQueryResultWrapper qrw = new ASQueryResultWrapper(((IPTCommunityManager)model.GetPTSession().GetCommunities()).QueryMemberships());
	
		asqrCommunityMembership = qrw;

		// There is one row per membership. Column 0 holds field 1, and column 1 holds the info
		// array with slot 0 set to field 16. No memberships gives an empty array and an empty
		// do-not-show set.
		Object[][] aoCommunityMembership = new Object[asqrCommunityMembership.GetCount()][2];
		
		// communities whose membership is not approved are hidden
		m_xpsdCommunitiesNotToShow = new XPSortedDictionary();
		for (int i = 0; i < asqrCommunityMembership.GetCount(); i++)
		{
			aoCommunityMembership[i][0] = asqrCommunityMembership.GetFields(i, 1);
			Object[] aoSelectedInfo = GetSelectedInfo(i, asqrCommunityMembership);
			aoSelectedInfo[0] = asqrCommunityMembership.GetFields(i, 16);
			aoCommunityMembership[i][1] = aoSelectedInfo;
			// Any value other than 1 puts the row's ID into the do-not-show set. The row itself is
			// still returned.
			if(1!=XPConvert.ToInteger(asqrCommunityMembership.GetFields(i, 1048576)))
			{
				m_xpsdCommunitiesNotToShow.PutElement(aoCommunityMembership[i][0], aoCommunityMembership[i][0]);
			}
		}
		return aoCommunityMembership;
	}

	/**
	 * We do want to save the page when the user clicks an arrow button, change folders, etc.
	 * 
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetShouldSavePage()
	 */
	public boolean GetShouldSavePage()
	{
		return true;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#InitializeFormInputs(com.lansadex.openfoundation.util.XPHashtable)
	 */
	public void InitializeFormInputs(XPHashtable htFormData)
	{
		
		
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#SetSelectedObjects(com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel, com.lansadex.openfoundation.util.XPSortedDictionary, com.lansadex.openfoundation.util.XPSortedDictionary)
	 */
	public void SetSelectedObjects(ObjectSelectionModel model, XPSortedDictionary xpsdOldSelectedObjects, XPSortedDictionary xpsdNewSelectedObjects)
	{
		// Joins run before quits, and each phase fires its actions once the phase ends. The
		// caller's old-selection dictionary is changed in place: kept entries are removed, leaving
		// only the ones to quit.
		IApplication application = m_asOwner.GetApplication();
        // get the registered community action PEIs
        Object[] oa = (Object[])application.GetCachingManager().GetEntry("CommunityActions");
		
		// arrays to hold the joined or unjoined community, this is for firing PEI		
		XPArrayList xpalJoinCommIDs = new XPArrayList();
		int[] anJoinCommIDs = null;
		
		// find out what we need to join and remove
		IPTCommunityManager ptCommManager = (IPTCommunityManager) model.GetPTSession().GetCommunities();
		
		IXPEnumerator xpeKeys = xpsdNewSelectedObjects.GetKeys();
		
		// Only join failures set this flag. Each failure is swallowed per community, so the
		// remaining communities are still joined.
		boolean bFailureOccurred = false;
		
		// join the new ones - do an intersection of the set, and remove it from the old set
		while (xpeKeys.MoveNext())
		{
			if (xpsdOldSelectedObjects.ContainsKey(xpeKeys.GetCurrent()))
			{// intersection - already a member
			 // remove it so the next loop won't blow it out
				xpsdOldSelectedObjects.RemoveElement(xpeKeys.GetCurrent());
			}
			else
			{
				// join and set your status to APPROVED
				try
				{
					ptCommManager.JoinCommunity(XPConvert.ToInteger((String)xpeKeys.GetCurrent()), 1);
					//Collect array of joined community IDs to pass to PEI					
					if(oa!=null&&oa.length>0){
						// An ID is collected only after JoinCommunity returns and only when
						// actions are registered, so the list holds just the communities joined
						// here. Example: new {3,5,7}, old {5}, and the join of 7 fails; the
						// actions receive [3].
						xpalJoinCommIDs.Add(xpeKeys.GetCurrent() );	
					}
					
				}
				catch (Exception e)
				{
					// ignore the exception
					// the user knows which one has been added by looking at the page anyway
					bFailureOccurred = true;
				}
			}
		}		
		try{
			if(oa!=null){
				if(oa.length>0){//if there are PEI's to run then assign comm IDs
					//allocate an array sized to the number of successfully joined communities
					anJoinCommIDs = new int[xpalJoinCommIDs.GetSize()];					
					for(int iJoinCommID=0;iJoinCommID<xpalJoinCommIDs.GetSize();iJoinCommID++){
						anJoinCommIDs[iJoinCommID] = XPConvert.ToInteger(xpalJoinCommIDs.GetElement(iJoinCommID));
					}
				}else{//pass empty array
					anJoinCommIDs = new int[0];
				}
				
				for(int iCommAction=0;iCommAction<oa.length;iCommAction++){
					Object o=oa[iCommAction];
					if(o!=null){
						ICommunityActions iActions = (ICommunityActions)o;
						// Every non-null action gets the same array. If one action throws, the
						// rest are skipped, since the try encloses the whole loop.
						iActions.OnAfterUserJoinsCommunity(m_asOwner, (IPTSession)m_asOwner.GetUserSession(), anJoinCommIDs);
					}
				}
			}
		}catch(Exception ex){
			//Log error.
			log.Error(ex, "OnAfterUserJoinsCommunity PEI failed.");			
		}
				
		// remove all the remaining community IDs - the old set will have all the ones to remove at this point
		xpeKeys = xpsdOldSelectedObjects.GetKeys();
		
		// This array is sized to every community left in the old set. Slots are filled only when
		// actions exist. Otherwise either no action is called or the action loop runs zero times,
		// so the unfilled array reaches no one.
		int[] anQuitCommIDs = new int[xpsdOldSelectedObjects.GetSize()];
		int iQuitCommID=0;
		while (xpeKeys.MoveNext())
		{
			ptCommManager.QuitCommunity(XPConvert.ToInteger((String)xpeKeys.GetCurrent()));
			//Collect array of quiting community IDs to pass to PEI					
			if(oa!=null&&oa.length>0){
				anQuitCommIDs[iQuitCommID] = XPConvert.ToInteger(xpeKeys.GetCurrent());
				iQuitCommID++;
			}
		}	
		try{
			if(oa!=null){
				for(int iCommAction=0;iCommAction<oa.length;iCommAction++){
					Object o=oa[iCommAction];
					if(o!=null){		
						ICommunityActions iActions = (ICommunityActions)o;
						iActions.OnAfterUserQuitsCommunity(m_asOwner, (IPTSession)m_asOwner.GetUserSession(),anQuitCommIDs );	
					}
				}
			}
		}catch(Exception ex){
			//Log error.
			log.Error(ex, "OnAfterUserQuitsCommunity PEI failed.");
		}		
		
		// if joining any community failed, show a warning
		if (bFailureOccurred)
		{	
			// One warning is shown however many joins failed.
			String msg = m_asOwner.GetString(1503, "ptmsgs_portalbrowsingmsgs");
			UIError myError = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER,
			   null, msg, msg);
			
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
	}

	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetStartInSearch()
	 */
	public boolean GetStartInSearch()
	{
		return true;
	}
	
	/**
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#GetSearchHeaderTitle()
	 */
	public String GetSearchHeaderTitle()
	{
		return m_asOwner.GetString(1472, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * hard coded the string msg index for the 508 search page
	 * @see com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper#Get508SearchStringMsgIndex(int)
	 */
	public int Get508SearchStringMsgIndex(int nStringIndex)
	{
		 // Only indexes 0 to 2 have messages. For example, 1 gives 1778, and any other index
		 // returns 0.
		 switch (nStringIndex)
		 {
			case 0:
	          return 1777;
			case 1:
				return 1778; 
			case 2:
				return 1779; 
		 }
		 return 0;
	}
}
