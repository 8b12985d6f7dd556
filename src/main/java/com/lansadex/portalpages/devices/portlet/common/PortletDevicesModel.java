package com.lansadex.portalpages.devices.portlet.common;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTMyPortalGadgetContent;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Model holding the page, community and portlet selection for the devices portlet space, and fetching portlet content from the server.
 */
public class PortletDevicesModel implements  IPortletDevicesModelRO, IModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Devices"), "com.lansadex.portalpages.devices.portlet.common.PortletDevicesModel"/*Class Name*/);
	public static final String STR_MVC_CLASS_NAME = "PortletDevices_Devices";
	// reference to the Parent class, in order to do advance operations
	private AActivitySpace m_asOwner;
//	 field list
	  private String m_strHostPageURI = "";
	  private int m_nCommunityID = -1;
	  private int m_nListID = -1;
	  private int m_nNumPortlets = -1;
	  private int m_nPageID = -1;
	  private int m_nIndex = -1;
	  private IPTSession m_ptSession;
	  private String m_strPageName;
	  private IPTMyPortalGadgetContent m_gadgetContent = null;
	  private IPTState m_objAppDataState = null;

	public void CleanupTempData(){}
	public void CleanupAllData(){}
	public Object Create(){return new PortletDevicesModel();}
	public int GetCommunityID(){return m_nCommunityID;}
	public int GetPortletCount(){return m_nNumPortlets;}
	public int GetListID(){return m_nListID;}
	public String GetName(){return STR_MVC_CLASS_NAME;}
	/**
	 * Retrieves the page name.
	 * @return The page name.
	 */
	public String GetPageName(){return m_strPageName;}
	/**
	 * Retrieves the page ID of the page being accessed.
	 * @return The current page ID.
	 */
	public int GetPageID(){return m_nPageID;}
	/**
	 * Stores the owning activity space and its user session.
	 * @param oParent Parent Activity Space.
	 */
	public void Init(AActivitySpace oParent)
	{
		 m_asOwner = oParent;
		 m_ptSession = (IPTSession)m_asOwner.GetUserSession();
	}

	public void SetCommunityID(int _nCommunityID) {
		m_nCommunityID = _nCommunityID;
	}

	public void SetHostPageURI(String _strHostPage) {
		m_strHostPageURI = _strHostPage;
	}

	public void SetListID(int _nListID) {
		m_nListID = _nListID;
	}

	public void SetPageName(String _strPageName) {
		m_strPageName = _strPageName;
	}
	public ASURL GetASURL(String _strSpace) {
		ASURL myURL = new ASURL(m_asOwner);
		myURL.SetXMLEncoding(true);
		myURL.SetLinkCreateNewSpace(_strSpace, m_asOwner);
		myURL.AddControlArgument(PortletDevicesControl.STR_PAGE_ID, m_nPageID);
		myURL.AddControlArgument(PortletDevicesControl.STR_COMMUNITY_ID, m_nCommunityID);
		return myURL;
	}

	public void SetPageID(int _nPageID) {
		m_nPageID  = _nPageID;
	}

	public void SetPortletContent(String _strUniqueID) 
	{
	    // get the app data for this page, if we have it
	    m_objAppDataState = AppDataObject.GetAppDataObject(0, m_nPageID, m_strHostPageURI, m_asOwner);
	      IPTPageInfo ptPageInfo = null;
	      // see if this is a page or a community, and fetch the pageInfo
	      if (m_nCommunityID == 0)
	      {
	    	  ptPageInfo = m_ptSession.GetMyPages().GetPage(m_nPageID);
	      }
	      else
	      {
	    	IPTCommunityInfo communityInfo = ((IPTCommunityManager)m_ptSession.GetCommunities()).CachedOpenCommunityInfo(m_nCommunityID, true);
	  		ptPageInfo = communityInfo.GetPage(m_nPageID);
	      }
	    // now fetch the portlet content, with the right unique id
	      // parameters in order: appdata obj, unique_id, _pod, force download.
	      m_gadgetContent =  ptPageInfo.QueryPortletContent(m_objAppDataState, _strUniqueID, 1, false);	      
	    // make sure we update the m_nNumPortlets member, so we don't have to call GetContent for this
	    // just yet.
	      m_nNumPortlets = m_gadgetContent.GetCount();
	}
	public String GetPortletContent() 
	{
		String strContent = "";
		try{
			// get the single portlet
			Object[][] oPortletContent = m_gadgetContent.GetContent(m_nIndex);
			HTMLElement tagOutput = GatewayUtils.AddMarkupToSingleElement(m_asOwner, oPortletContent);
			return tagOutput.GetDisplayString();
		}
		catch (Exception e)
		{
			log.Error(e, "Error in PortletDevicesModel: ");
		}
		return strContent;
	}
	public void SetIndex(int _nIndex) {
		m_nIndex = _nIndex;
	}
	
}
