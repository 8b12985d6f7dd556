/*
 * Holds the state for previewing one portlet and for adding it to one of the current user's pages.
 * Init binds the owning activity space and the user session, and callers set the portlet and page
 * IDs. GetNewTempData then checks read access, opens the portlet and its web service, and caches
 * their name, description, alignment and enabled state in public fields. The opened portlet,
 * app-data state, page name and posted form data live in a nested holder that GetMyTempData casts
 * back from GetTempData; preview mode, alignment and IDs stay in plain fields. The remaining
 * methods build navigation URLs, query the user's pages and communities, register intrinsic
 * portlet parts and place the portlet in a page column.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTMyPages;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

public class PreviewPortletModel extends AClearModel implements IRepostModel, IModel, IPreviewPortletModelRO 
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PreviewPortletModel");

	/**
	 * Used as both the display page and the control name in GetPortletPreviewURL, and returned by
	 * GetName.
	 */
	public static final String STR_MVC_CLASS_NAME = "PreviewGadget";
	/**
	 * Preview-mode codes are stored in m_nPreviewStatus by the SetPortletTo... methods and tested
	 * by the IsPortlet...Page methods. INVITEHEADER is also sent as the PreviewType argument in
	 * GetPortletPreviewURL.
	 */
	public static final int SELECTIONPREVIEWHEADER=1;
	public static final int INVITEHEADER=2;
	public static final int PREVIEWHEADER=3;
	public static final int SEARCHHEADER=4;

	public boolean m_bAlwaysCommunity;
	public int m_nPortletID;
	/**
	 * Holds one of the header codes above. It stays 0 until a SetPortletTo... method runs, and 0
	 * matches none of the IsPortlet...Page tests.
	 */
	public int m_nPreviewStatus;
	public boolean m_bErrorPage;
	public boolean m_bPortletChecked = false;
	public int m_nPortletIndex;
	/**
	 * Placeholder text; GetNewTempData overwrites it with the application base URL, which also
	 * replaces any value set earlier through SetHostPageURI.
	 */
	public String m_strHostPageURI = "url_not_set";
	public String m_strRawHeaders = "";
	public int m_nPageID;

	public AActivitySpace m_asOwner = null;

	public IPTSession m_ptSession;

	public String m_strPortletName = "";
	public String m_strPortletDesc = "";
	/**
	 * Cached by GetNewTempData. The Is... tests read it as 0 none, 1 narrow, 2 wide, 3 header, 4
	 * footer and 5 free form.
	 */
	public int m_nPortletAlignment = 0;
	public boolean m_bPortletEnabled = true;
	public String m_strDisabledMessage = "";
	
	public String m_strJavascriptOverride = null;

	/**
	 * Per-request holder. GetNewTempData fills the portlet and app-data state, IsPortletInPage
	 * fills the page name, and SavePage adds posted form entries.
	 */
	static class PreviewPortletModelTempData
	{
		public IPTGadget m_objPortlet;
		public IPTState m_objAppDataState;
		public String m_strPageName;

		public XPHashtable m_htFormData = null;
	}

	/**
	 * The host URI is computed first because both the app-data lookup and the return URI depend on
	 * it. The method returns only after the portlet and its web service open successfully. If
	 * access is denied, or either open fails, it throws an XPException with a localized message;
	 * an open failure is logged before the throw.
	 */
	public Object GetNewTempData()
	{
		PreviewPortletModelTempData tempData = new PreviewPortletModelTempData();
		tempData.m_htFormData = new XPHashtable();

		m_strHostPageURI = PTConfigHelper.GetApplicationBaseURL(m_asOwner); 
		tempData.m_objAppDataState = AppDataObject.GetAppDataObject(0,m_nPageID,m_strHostPageURI,m_asOwner);
		
		HttpUtils.SetReturnURI(m_strHostPageURI,
				m_asOwner.GetSubSession());

		if (UserHasReadAccess())
		{
			try
			{
				tempData.m_objPortlet =
					(IPTGadget) m_ptSession.GetGadgets().Open(m_nPortletID, false);
				m_strPortletName = tempData.m_objPortlet.GetLocalizedName();
				m_strPortletDesc = tempData.m_objPortlet.GetLocalizedDescription();
				m_nPortletAlignment = tempData.m_objPortlet.GetAlignment();
				
				// Copies the web service's enabled flag and disabled message, so IsPortletEnabled
				// and GetPortletDisabledMessage can answer without a further lookup.
				IPTWebService ptWebService = (IPTWebService) m_ptSession.GetWebServices().Open(tempData.m_objPortlet.GetWebServiceID(), false);
				m_bPortletEnabled = ptWebService.GetEnabled();
				m_strDisabledMessage = ptWebService.GetDisabledMessage();
				
				return tempData;
			}
			catch (Exception e)
			{
				log.Error(e, "Error opening portlet.");
				throw new XPException(m_asOwner.GetString(608,"ptmsgs_portalbrowsingmsgs"));
			}
		}
		else
		{
			throw new XPException(m_asOwner.GetString(614,"ptmsgs_portalbrowsingmsgs"));
		}
	}

	private PreviewPortletModelTempData GetMyTempData()
	{
		return (PreviewPortletModelTempData) GetTempData();
	}

	/**
	 * Does nothing if the portlet is already on the page. IsNarrow reads the alignment cached by
	 * GetNewTempData. For example, alignment 1 on page type 2 goes to NARROW_ONE, alignment 1 on
	 * page type 0 goes to WIDE_ONE, and alignment 2 or any other value goes to WIDE_ONE.
	 */
	public void AddPortletInPage()
	{
		if(!IsPortletInPage())
		{
			IPTPage myPage =  (IPTPage) m_ptSession.GetPages().Open(m_nPageID, false);
			
			// Narrow portlets go in the narrow1 column unless the page type
			// is 0; all other portlets go in the wide1 column.
			
			int nPageType = myPage.GetPageType();
			
			int nColumnForPortlet = 0;
			
			if(IsNarrow())
			{
				nColumnForPortlet = PortletColumnConstants.NARROW_ONE.ToInt();
				if(nPageType == 0)
				{
					nColumnForPortlet = PortletColumnConstants.WIDE_ONE.ToInt();
				}
			}
			else
			{
				nColumnForPortlet = PortletColumnConstants.WIDE_ONE.ToInt();
			}
			
			myPage.AddPortlet(m_nPortletID,nColumnForPortlet);
		}
	}

	public Object Create()
	{
		return new PreviewPortletModel();
	}

	public void Finish()
	{
	}

	public String GetAddPortletJavaScriptOverride()
	{
		return m_strJavascriptOverride;
	}

	/**
	 * Builds the same link as GetMyPageURL, but with PageID fixed at 0 instead of m_nPageID.
	 */
	public String GetDefaultMyPageURL()
	{
		ASURL urlmypage = new ASURL(m_asOwner);
		urlmypage.SetLinkGetSpaceIfCached("MyPage",m_asOwner); //$NON-NLS-1$
		urlmypage.SetDisplayPage("MyPortal"); //$NON-NLS-1$
		urlmypage.SetControl("SetPage"); //$NON-NLS-1$
		urlmypage.AddControlArgument("PageID", 0); //$NON-NLS-1$
		return urlmypage.GetURLAsString();
	}

	/**
	 * Reads the alignment live from the opened portlet, unlike the Is... tests, which use the
	 * cached m_nPortletAlignment.
	 */
	public int GetPortletAlignment()
	{
		return GetMyTempData().m_objPortlet.GetAlignment();
	}

	/**
	 * Renders the portlet against the app-data state from temp data. Any failure is rethrown as an
	 * XPException whose message is the localized text with the exception's text appended.
	 */
	public Object[][] GetPortletHTMLText()
	{
		Object[][] HTMLText = null;
		try
		{
			HTMLText =
				(Object[][]) GetMyTempData().m_objPortlet.GetHTMLText(
					GetMyTempData().m_objAppDataState);
		}
		catch (Exception e)
		{
			throw new XPException(m_asOwner.GetString(607,"ptmsgs_portalbrowsingmsgs")+e);
		}
		return HTMLText;
	}

	public int GetPortletID()
	{
		return m_nPortletID;
	}

	public int GetPortletIndex()
	{
		return m_nPortletIndex;
	}

	public String GetPortletName()
	{
		return m_strPortletName;
	}
	
	public String GetPortletDescription()
	{
		return m_strPortletDesc;
	}

	public boolean IsPortletEnabled()
	{
		return m_bPortletEnabled;
	}


	public String GetPortletDisabledMessage()
	{
		return m_strDisabledMessage;
	}

	/**
	 * Links back to this model's own display page and control, passing GadgetID and PreviewType 2
	 * (INVITEHEADER), so the target preview runs in invite mode.
	 */
	public String GetPortletPreviewURL()
	{
		ASURL urlPreview = new ASURL(m_asOwner);
		urlPreview.SetLinkGetCachedSpace(m_asOwner);
		urlPreview.SetDisplayPage(PreviewPortletModel.STR_MVC_CLASS_NAME);
		urlPreview.SetControl(PreviewPortletModel.STR_MVC_CLASS_NAME);
		urlPreview.AddControlArgument("GadgetID",
			XPConvert.ToString(m_nPortletID)); //$NON-NLS-1$
		urlPreview.AddControlArgument("PreviewType",
			XPConvert.ToString(INVITEHEADER)); //$NON-NLS-1$
		return urlPreview.GetURLAsString();
	}

	public boolean GetAlwaysUseCommunityPreview()
	{
		return m_bAlwaysCommunity;
	}

	public void SetAlwaysUseCommunityPreview(boolean bAlwaysCommunity)
	{
		m_bAlwaysCommunity = bAlwaysCommunity;
	}

	public int GetPortletType()
	{
		return GetMyTempData().m_objPortlet.GetGadgetType();
	}

	public String GetMyPageURL()
	{
		ASURL urlmypage = new ASURL(m_asOwner);
		urlmypage.SetLinkGetSpaceIfCached("MyPage",m_asOwner); //$NON-NLS-1$
		urlmypage.SetDisplayPage("MyPortal"); //$NON-NLS-1$
		urlmypage.SetControl("SetPage"); //$NON-NLS-1$
		urlmypage.AddControlArgument("PageID", m_nPageID); //$NON-NLS-1$
		return urlmypage.GetURLAsString();
	}

	/**
	 * Queries pages with argument 0 and wraps the result. If wrapping throws, the error is logged
	 * and null is returned, so callers must allow for null.
	 */
	public IASQueryResult GetMyPages()
	{
		IPTMyPages myPages = m_ptSession.GetMyPages();

		IPTQueryResult userPages = myPages.QueryPages(0);
		IASQueryResult asQR = null;
		try
		{
			asQR = new ASQueryResultWrapper(userPages);
		}
		catch (Exception e)
		{
			log.Error(e, e.getMessage());
		}
		return asQR;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public int GetPageID()
	{
		return m_nPageID;
	}

	public String GetPageName()
	{
		return GetMyTempData().m_strPageName;
	}

	public AActivitySpace GetParent()
	{
		return m_asOwner;
	}

	/**
	 * The standard access style gets no redirect; every other style is sent to the MyPage space,
	 * reusing it when it is cached.
	 */
	public Redirect GetRedirectAfterFinish()
	{
		if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
		{
			return null;
		}

		Redirect redirect = new Redirect();
		redirect.SetLinkGetSpaceIfCached("MyPage",m_asOwner); //$NON-NLS-1$
		return redirect;
	}

	public IPTSession GetSession()
	{
		return m_ptSession;
	}

	public int GetUserID()
	{
		return m_ptSession.GetSessionInfo().GetCurrentUserID();
	}

	/**
	 * Must run before any method that touches the owner or the session. It also resets the
	 * always-use-community-preview flag to false.
	 */
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
		m_ptSession = (IPTSession) m_asOwner.GetUserSession();
		m_bAlwaysCommunity = false;
	}

	public boolean IsErrorPage()
	{
		return m_bErrorPage;
	}

	public boolean IsFooter()
	{
		return m_nPortletAlignment == 4;
	}

	public boolean IsFreeForm()
	{
		return m_nPortletAlignment == 5;
	}

	public boolean IsPortletChecked()
	{
		return m_bPortletChecked;
	}

	/**
	 * Looks for the portlet ID in column 1 of each row of the page's portlet query and stops at
	 * the first match, and a page with no portlets gives false. On a match it stores the page name
	 * in temp data as a side effect, so GetPageName only has a value after a successful call here.
	 */
	public boolean IsPortletInPage()
	{
		IPTPage myPage = (IPTPage) m_ptSession.GetPages().Open(m_nPageID, false);
		IPTQueryResult gadgetsInPage = myPage.QueryPortlets();
		boolean bIsInPage = false;

		for (int i = 0; i < gadgetsInPage.RowCount(); i++)
		{
			int intPortlet = gadgetsInPage.ItemAsInt(i, 1);
			if (intPortlet == m_nPortletID)
			{
				bIsInPage = true;
				GetMyTempData().m_strPageName = myPage.GetName();
				break;
			}
		}

		return bIsInPage;
	}

	public boolean IsPortletInvitePage()
	{
		return m_nPreviewStatus == INVITEHEADER;
	}

	public boolean IsPortletSearchPreviewPage()
	{
			return m_nPreviewStatus == SEARCHHEADER;
	}

	public boolean IsPortletSelectionPreviewPage()
	{
		return  (m_nPreviewStatus == SELECTIONPREVIEWHEADER);
	}

	public boolean IsHeader()
	{
		return m_nPortletAlignment == 3;
	}

	public boolean IsNarrow()
	{
		return m_nPortletAlignment == 1;
	}

	public boolean IsNone()
	{
		return m_nPortletAlignment == 0;
	}

	public boolean IsWide()
	{
		return m_nPortletAlignment == 2;
	}

	/**
	 * Copies every posted entry into the temp-data table, moving the key and element enumerators
	 * in step for nSize rounds. This relies on both enumerators yielding matching pairs in the
	 * same order. The method returns 1 in every case.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		PreviewPortletModelTempData tempData =
			(PreviewPortletModelTempData) GetTempData();
		int nSize = _htFormData.GetSize();
		IXPEnumerator xpKeys = _htFormData.GetKeys();
		IXPEnumerator xpElements = _htFormData.GetElements();
		for (int i = 0; i < nSize; i++)
		{
			xpKeys.MoveNext();
			xpElements.MoveNext();
			tempData.m_htFormData.PutElement(
				(String) xpKeys.GetCurrent(),
				(String[]) xpElements.GetCurrent());
		}

		return 1;
	}

	public void SetAddPortletJavaScriptOverride(String _strOverride)
	{
		m_strJavascriptOverride = _strOverride;
	}

	public void SetErrorPage(boolean bSetErrorPage)
	{
		m_bErrorPage = bSetErrorPage;
	}

	public void SetPortletChecked(boolean bPortletChecked)
	{
		m_bPortletChecked = bPortletChecked;
	}

	public void SetPortletID(int nPortletID)
	{
		m_nPortletID = nPortletID;
		GetMyTempData();
	}

	public void SetPortletIndex(int nPortletIndex)
	{
		m_nPortletIndex = nPortletIndex;
	}

	public void SetPortletToInvitePage()
	{
		m_nPreviewStatus = INVITEHEADER;
	}

	public void SetPortletToPreviewPage()
	{
		m_nPreviewStatus = PREVIEWHEADER;
	}

	public void SetPortletToSearchPreviewPage()
	{
		m_nPreviewStatus = SEARCHHEADER;
	}

	public void SetPortletToSelectionPreviewPage()
	{
		m_nPreviewStatus=SELECTIONPREVIEWHEADER;
	}

	public void SetHostPageURI(String strHostPageURI)
	{
		m_strHostPageURI = strHostPageURI;
	}

	public void SetPageID(int nPageID)
	{
		m_nPageID = nPageID;
	}

	public void SetRawHeaders(String strRawHeaders)
	{
		m_strRawHeaders = strRawHeaders;
	}

	/**
	 * Registers the model, then the view, then the control under the storage name, each only if it
	 * is not already present. The control is registered only when the model reports ControlExists.
	 * The model must exist first because the view and control are given that model instance. Any
	 * registration failure is logged and thrown as an XPException. Finally the portlet is
	 * initialized with the temp-data app state and the opened portlet.
	 */
	public void SetupIntrinsicPortlet(String _strPortletClass,String _strStorageName)
	{
		boolean bModelRegistered=false;
		if(!m_asOwner.GetModelExists(_strStorageName))
		{
				bModelRegistered =  m_asOwner.RegisterModel(_strPortletClass,_strStorageName);
				if (!bModelRegistered)
				{
					log.Error("PreviewPortletModel::SetupIntrinsicPortlet. "+m_asOwner.GetString(605,"ptmsgs_portalbrowsingmsgs"));
					throw new XPException(m_asOwner.GetString(605,"ptmsgs_portalbrowsingmsgs"));
				}
		}
					
		IntrinsicPortletModel iPortletModel = (IntrinsicPortletModel) m_asOwner.GetModel(_strStorageName);
					
		if (!m_asOwner.GetViewExists(_strStorageName))
		{
			boolean bViewRegistered =  m_asOwner.RegisterView(_strPortletClass,_strStorageName, iPortletModel);
			if(!bViewRegistered)
			{
				log.Error("PreviewPortletModel::SetupIntrinsicPortlet. "+m_asOwner.GetString(606,"ptmsgs_portalbrowsingmsgs"));
				throw new XPException(m_asOwner.GetString(606,"ptmsgs_portalbrowsingmsgs"));
			}
		}
					
		if (iPortletModel.ControlExists())

		{
			if(!m_asOwner.GetControlExists(_strStorageName))
			{
				boolean bControlRegistered = m_asOwner.RegisterControl(_strPortletClass,_strStorageName,iPortletModel);
				if (!bControlRegistered)
				{
					log.Error("PreviewPortletModel::SetupIntrinsicPortlet. "+m_asOwner.GetString(604,"ptmsgs_portalbrowsingmsgs"));
					throw new XPException(m_asOwner.GetString(604,"ptmsgs_portalbrowsingmsgs"));
				}
			}
		}		
		
		PreviewPortletModelTempData tempData = GetMyTempData();
		iPortletModel.InitPortlet(null, tempData.m_objAppDataState, tempData.m_objPortlet, m_nPortletID);
	}

	/**
	 * Asks the gadget manager whether the current user can access this portlet at level 1;
	 * UserHasSelectAccess below asks the same at level 3.
	 */
	public boolean UserHasReadAccess()
	{
		return m_ptSession.GetGadgets().IsObjectAccessible(
			m_nPortletID,
			m_ptSession.GetSessionInfo().GetCurrentUserID(),
			1);
	}

	public boolean UserHasSelectAccess()
	{
		return m_ptSession.GetGadgets().IsObjectAccessible(
			m_nPortletID,
			m_ptSession.GetSessionInfo().GetCurrentUserID(),
			3);
	}

	/**
	 * Tests only the lowest bit of the sub-portal access type. For example, type 5 (binary 101)
	 * gives true and type 4 (binary 100) gives false.
	 */
	public boolean UserHasMyPageAccess() 
	{
		IPTSubPortalInfo subPortalInfo = m_ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
		int nBool = subPortalInfo.GetAccessType()&1;
				
		return nBool!=0;
	}
	
	/**
	 * Returns an empty list, never null, when there is no community manager, no query result, or
	 * an exception, which is logged. Each row adds the community ID from column 1 and the name
	 * from column 16.
	 */
	public XPArrayList  GetAllCommunitiesUsingPortlet()
	{
		XPArrayList list = new XPArrayList();
		try
		{
			
					IPTCommunityManager ptCommOM = 
								 (IPTCommunityManager)m_ptSession.GetCommunities();
					if (ptCommOM == null)
							return list;
					
					IPTQueryResult ptQRCommunities = ptCommOM.QueryCommunitiesForGadget   (m_nPortletID );
					if (ptQRCommunities == null)
						return list;
					
					for (int i = 0; i < ptQRCommunities.RowCount(); i++)
					{
						
						int iCommID= ptQRCommunities.ItemAsInt(i, 1);
						String strCommName= ptQRCommunities.ItemAsString(i, 16);  //name
						
						list.Add(new CommunityInviteItem(iCommID,strCommName));
					}
				
		}
		catch(Exception e)
		{
			log.Error(e,"Exception getting Related Communities.");
		}
		
		return list;
		
	}
}
