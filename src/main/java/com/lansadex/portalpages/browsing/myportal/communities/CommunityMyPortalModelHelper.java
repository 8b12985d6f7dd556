/*
 * Reads per-community settings for the community version of the My Portal page, opening the cached
 * community info from the community manager on each call. Init must run first: it fetches the
 * manager from the session and stores the owning activity space, and every method except the two
 * constant getters dereferences the manager. The access-level, header and stylesheet getters turn
 * any exception into a friendly error shown to the current user and return a default. OpenPage
 * rethrows server exceptions and returns null for any other failure, and the remaining getters let
 * exceptions reach the caller.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.portalpages.browsing.myportal.IMyPortalModelHelper;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PT_PREF_TYPES;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class CommunityMyPortalModelHelper implements IMyPortalModelHelper
{

	/**
	 * Preference names: the collapsed-gadgets name is handed out by GetCollapsedPortletsPrefName,
	 * and the title-bar name is looked up in GetPortletHasNoTitleBar.
	 */
	public static final String COMCOLLAPSEDGADGETS = "COMCollapsedGadgets";
	public static final String COMGADGETHASNOTITLEBAR = "COMPortletHasNoTitleBar";

	/**
	 * Both stay null until Init; m_asOwner supplies the localized error strings, the sub-session
	 * and the application used for error reporting.
	 */
	private AActivitySpace m_asOwner = null;
	private IPTCommunityManager m_ptCommunityManager = null;


	public String GetCollapsedPortletsPrefName()
	{
		return COMCOLLAPSEDGADGETS;
	}

	public int GetCommunityAccessLevel( int nCommunityID)
	{
		// Stays 0 when the lookup throws, so after the error is raised the caller sees access
		// level 0.
		int nReturn=0;
		try
		{
			nReturn = m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).GetAccessLevel(); 
		}
		catch (Exception e)
		{
			UIError myError=new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,e,
				m_asOwner.GetString(1518,"ptmsgs_portalbrowsingmsgs"),
				m_asOwner.GetString(1519,"ptmsgs_portalbrowsingmsgs"));

			UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
		}
		return nReturn;
	}
	
	public IPTQueryResult GetCommunityPages( int nCommunityID)
	{
		return m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).GetPages();
	}

	public Object[][] GetPortletHasNoTitleBar( int nCommunityID)
	{
		// Reads the preference as an all-users preference; unlike the guarded getters, any failure
		// here propagates to the caller.
		return m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).LookupPreference(COMGADGETHASNOTITLEBAR, 0, PT_PREF_TYPES.PT_PREFTYPE_ALL_USERS);
	}

	public int GetHeaderID( int nCommunityID)
	{
		// Stays 0 on failure; CommunityPageAS treats a header ID of 0 or less as meaning there is
		// no community stylesheet.
		int nHeaderID=0;
		try
		{
			nHeaderID = m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).GetHeaderID();
		}
		catch (Exception e)
		{
			UIError myError=new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,e,
				m_asOwner.GetString(1520,"ptmsgs_portalbrowsingmsgs"),
				m_asOwner.GetString(1521,"ptmsgs_portalbrowsingmsgs"));

			UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
		}
		return nHeaderID;
	}

	public boolean GetIsCommunityPage()
	{
		return true;
	}

	public String GetStyleSheet( int nCommunityID)
	{
		// Stays empty on failure, which makes CommunityPageAS fall back to the base class
		// stylesheet links.
		String strRet="";
		try
		{
			strRet = m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).GetStyleSheet();
		}
		catch (Exception e)
		{
			UIError myError=new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,e,
				m_asOwner.GetString(1522,"ptmsgs_portalbrowsingmsgs"),
				m_asOwner.GetString(1523,"ptmsgs_portalbrowsingmsgs"));

			UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
		}
		return strRet;
	}

	public void Init(IPTSession ptSession, AActivitySpace parent)
	{
		// The manager is obtained by interface name from the session's communities object and
		// cast, so any other object there fails with a ClassCastException.
		m_ptCommunityManager = (IPTCommunityManager)ptSession.GetCommunities().GetInterfaces("IPTCommunityManager");
		m_asOwner=parent;
	}

	public IPTPageInfo OpenPage( int nCommunityID, int nPageID)
	{
		try
		{
			return m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).GetPage(nPageID);
		}
		catch (PTException ptex)
		{
			// these two error codes are rethrown without raising a UI error
			if(-2147199735 != ptex.GetErrorCode() &&
				-2147199734 != ptex.GetErrorCode())
			{
				UIError myError=new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,ptex,
					m_asOwner.GetString(1524,"ptmsgs_portalbrowsingmsgs"),
					m_asOwner.GetString(1525,"ptmsgs_portalbrowsingmsgs"));

				UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
			}			
			// Server exceptions always propagate, whether or not a UI error was raised, so callers
			// never get null for them.
			throw ptex;
		}
		catch (Exception ex)
		{
			UIError myError=new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,ex,
				m_asOwner.GetString(1524,"ptmsgs_portalbrowsingmsgs"),
				m_asOwner.GetString(1525,"ptmsgs_portalbrowsingmsgs"));

			UIErrorHandler.RaiseError(myError,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
		}
		// Reached only after a non-server exception has been reported; callers then get null
		// instead of a page and must handle it.
		return null;
	}

	public String GetCommunityName(int nCommunityID) 
	{
		return m_ptCommunityManager.CachedOpenCommunityInfo(nCommunityID, false).GetName();
	}

}
