/*
 * Holds the state for one portal page shown on a small-screen device, and turns that page's
 * portlets into device markup and short text summaries. A caller sets the page ID, community ID
 * and host page URI, calls Init with the owning activity space, then calls SetPortletContent.
 * SetPortletContent loads the page and queries its portlet content twice, once for full content
 * and once for summaries. After that, GetPortletCount, GetPortletName, GetPortletContent and
 * GetPortletSummary read those two result sets by portlet index. Intrinsic portlets are drawn
 * through their own model, view and control objects, which this model registers in the owning
 * activity space the first time it needs them.
 */
package com.lansadex.portalpages.devices.mypage.common;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTMyPortalGadgetContent;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class MyPageDevicesModel implements IMyPageDevicesModelRO,IModel 
{
	private static OpenLogger log = OpenLogService.
    GetLogger(OpenLogService.GetComponent("Portal_Devices"),
    		MyPageDevicesModel.class.getName());
  
    /**
     * Returned by GetName; the HTML 3.2 activity space registers this model and its control under
     * the same string.
     */
    public  static final String 	STR_MVC_CLASS_NAME = "MyPageDevices_Devices";
    public  static final String     WML_INTERFACE = "http://www.lansadex.com/uis/wml";	
    
    private AActivitySpace          m_asOwner;
    /**
     * Full portlet content for the page; it stays null until SetPortletContent runs, so every
     * index-based getter that reads it needs that call first.
     */
    private IPTMyPortalGadgetContent m_gadgetContent = null;
    /**
     * Summary content queried for the same portlets; GetPortletSummary reads it with the same
     * index used for m_gadgetContent.
     */
    private IPTMyPortalGadgetContent m_gadgetContentSummary = null;
    private IPTPageInfo             m_ptPageInfo;
    private IPTSession				m_ptSession;
    /**
     * Application data state shared by both content queries and handed to each intrinsic portlet
     * in SetupIntrinsicPortlet.
     */
    private IPTState                m_objAppDataState = null;

    private String 					m_strHostPageURI ="";
    private String					m_strPageName = "";
    /**
     * Zero selects the user's own pages in SetPortletContent; any other value is looked up as a
     * community.
     */
    private int						m_nCommunityID = 0;
    /**
     * Zero-based index of the five-portlet list page that the view is showing.
     */
    private int 					m_nListID = 0;
    /**
     * Stays -1 until SetPortletContent stores the number of portlets found.
     */
    private int  					m_nNumPortlets = -1;
    private int 	 				m_nPageID = -1;    
	/*******************************************************************************************
	* Method:  CleanupTempData
	*
	******************************************************************************************/
	public void CleanupTempData() 
	{	
	}
	/*******************************************************************************************
	* Method:  CleanupAllData
	*
	******************************************************************************************/
	public void CleanupAllData() 
	{
	}
	/*******************************************************************************************
	* Method:  Create
	*
	******************************************************************************************/
	public Object Create() 
	{
		// Factory hook: each call yields a fresh, uninitialised model, so Init and the setters
		// must run on the new instance.
		return new MyPageDevicesModel();	
	}
	/*******************************************************************************************
	* Method:  GetASURL
	*
	******************************************************************************************/
	public ASURL GetASURL( String _strSpace )
	{
		// Builds a link that opens the named space with XML encoding enabled and carries the page
		// and community IDs, so the target space can reload the same page.
		ASURL myURL = new ASURL( m_asOwner );
		myURL.SetXMLEncoding(true);
		myURL.SetLinkCreateNewSpace( _strSpace, m_asOwner );

		myURL.AddControlArgument( "PageID", m_nPageID );
		myURL.AddControlArgument( "CommunityID", m_nCommunityID );
		
		return myURL;
	}

	/*******************************************************************************************
	* Method:  GetCommunityID
	*
	******************************************************************************************/
	public int GetCommunityID()
	{
		return m_nCommunityID;
	}
	
	/**
	 * Cuts a string longer than iMaxSize so that the kept part plus sEnd is exactly iMaxSize
	 * characters; a 12-character string with iMaxSize 10 and a three-dot sEnd keeps 7 characters
	 * and then appends the dots. Strings of iMaxSize characters or fewer come back unchanged.
	 */
	public String GetFixStringLength(String s, int iMaxSize, String sEnd) 
	{
		if (s.length() > iMaxSize) {
			return s.substring(0, iMaxSize - sEnd.length()) + sEnd;
		}
		return s;
	}
	

	
	/*******************************************************************************************
	* Method:  GetPortletCount
	*
	******************************************************************************************/
	public int GetPortletCount()
	{
		return m_nNumPortlets;
	}
	
	/*******************************************************************************************
	* Method:  GetPortletID
	*
	******************************************************************************************/
	public int GetPortletID(int _nIndex)
	{
		// Indexes the content loaded by SetPortletContent; valid indexes run from 0 to
		// GetPortletCount() minus one.
		return m_gadgetContent.GetGadgetID(_nIndex);
	}

	public String GetPortletName(int _nIndex) 
	{
		return m_gadgetContent.GetGadgetName(_nIndex);
	}
	
	/**
	 * Returns a string summary of an HTML based portlet
	 * 
	 * @param _nIndex index into indexes of portlets that we will render
	 * @return summary
	 */
	public String GetPortletSummary(int _nIndex)
	{
		Object[][] oPortletContentSummary;
		try
		{
			// Any failure while fetching the summary yields an empty summary rather than an error.
			oPortletContentSummary = m_gadgetContentSummary.GetContent(_nIndex);
		}
		catch(Exception e)
		{
			return "";
		}

		XPStringBuilder sb = new XPStringBuilder();
		int iType;
		
		boolean IntrinsicPortletGadget =true;
		try 
		{
			// Intrinsic portlets get no text summary here, so for them the method returns the
			// empty builder.
			IntrinsicPortletGadget = (IntrinsicPortletModel.IsIntrinsicPortlet(oPortletContentSummary));
			if (!IntrinsicPortletGadget) {
				// Row 0 of the content array holds each fragment's type, and row 1 holds the
				// matching fragment value in the same column.
				int iFragments = oPortletContentSummary[0].length;
				try {
					for (int iFragment = 0; iFragment < iFragments; iFragment++) {
						iType = XPConvert.ToInteger(oPortletContentSummary[0][iFragment]);
						switch (iType) {
						// fragment type 1 carries the summary text
						case 1:
							sb.Append((String) oPortletContentSummary[1][iFragment]);
								break;
						}
					}
				} catch (Exception e) {
					// A bad fragment ends the loop, but any text appended before it is still
					// returned.
					log.Error(e, "Error in MyPageDevicesModel: ");
				}
			}
		}
		catch (HTMLException e) 
		{
            log.Error(e, "Error in MyPageDevicesModel::Display: ");
		}
		return sb.ToString();
	}
	
	/**
	 * Returns appropriate content for this portlet.
	 * 
	 * @param _nIndex index into indexes of portlets that we will render
	 * @return portlet content
	 */
	public HTMLTableCell GetPortletContent(int _nIndex)
	{
		HTMLTableCell result = new HTMLTableCell();
		Object[][] oPortletContent;
		try
		{
			oPortletContent = m_gadgetContent.GetContent(_nIndex);
			
			// Intrinsic portlets are drawn by their own registered view; the gateway helper
			// converts every other portlet's markup into one element.
			if (IntrinsicPortletModel.IsIntrinsicPortlet(oPortletContent))
			{
				String strPortletWML = "";
				try
				{
				
					// Any exception on the intrinsic path is caught here and leaves the cell
					// empty, so the other portlets on the page can still be drawn.
					strPortletWML = GetIntrinsicPortletContent(_nIndex, oPortletContent);
					result.AddInnerHTMLString(strPortletWML);
					
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				result.AddInnerHTMLElement(GatewayUtils.AddMarkupToElement(m_asOwner, oPortletContent));
			}
		}
		catch (HTMLException e) 
		{
            // HTML building errors are logged, and the cell as built so far is returned.
            log.Error(e, "Error in MyPageDevicesModel::Display: ");
		}
        catch (Exception e) 
        {
            log.Error(e, "Error in MyPageDevicesModel::Display: ");
    		// Any other failure is logged and passed to the caller wrapped in an XPException.
    		throw new XPException("Error in MyPageDevicesModel::Display: ", e);
        }
		return result;
	}
	
	/*******************************************************************************************
	* Method:  GetListID
	*
	******************************************************************************************/
	public int GetListID()
	{
		return m_nListID;
	}
	/*******************************************************************************************
	* Method:  GetName
	*
	******************************************************************************************/
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;	
	}
	/*******************************************************************************************
	* Method:  GetNumPages
	*
	******************************************************************************************/
	public int GetNumPages( int iCount, int iMaxNumber )
	{
		// Rounds the division up: 12 portlets at 5 per page gives 12/5 = 2 with remainder 2, so 3
		// pages, while 10 portlets gives exactly 2. A page size of zero or less counts as one page
		// and avoids dividing by zero.
		int iNumPages = 0;

		if (iMaxNumber > 0) 
		{
			iNumPages = iCount / iMaxNumber;
			if (iCount % iMaxNumber > 0) 
			{
				iNumPages++;
			}
		}
		else
			iNumPages = 1;
		
		return iNumPages;
	}
	/*******************************************************************************************
	* Method:  GetPageID
	*
	******************************************************************************************/
	public int GetPageID()
	{
		return m_nPageID;
	}
	/*******************************************************************************************
	* Method:  GetPageName
	*
	******************************************************************************************/
	public String GetPageName()
	{
		return m_strPageName;
	}
	/*******************************************************************************************
	* Method:  SetPageName
	*
	******************************************************************************************/
	public void SetPageName( String _strPageName )
	{
		m_strPageName = _strPageName;
	}
	
	/*******************************************************************************************
	* Method:  Init
	*
	******************************************************************************************/
	public void Init(AActivitySpace _asOwner) 
	{
		m_asOwner = _asOwner;
		// SetPortletContent needs the user session to reach the user's pages or communities, so
		// Init must run before it.
		m_ptSession = (IPTSession)m_asOwner.GetUserSession();
	}
	/*******************************************************************************************
	* Method:  SetCommunityID
	*
	******************************************************************************************/
	public void SetCommunityID(int _nCommunityID)
	{
		m_nCommunityID = _nCommunityID;
	}


	/*******************************************************************************************
	* Method:  SetPortletContent
	*
	******************************************************************************************/

	public void SetPortletContent(String _strUniqueID) 
	{
		
		try 
		{
			// Precondition: the community ID, page ID and host page URI must already be set,
			// because they select the application data state.
			m_objAppDataState = AppDataObject.GetAppDataObject(m_nCommunityID, m_nPageID, m_strHostPageURI, m_asOwner);
			
			IPTPageInfo ptPageInfo = null;
			if ((m_nCommunityID == 0)) 
			{
                ptPageInfo = m_ptSession.GetMyPages().GetPage(m_nPageID);
            } 
			else 
			{
                // Community pages are read from the community info fetched through the session's
                // community manager.
                IPTCommunityInfo communityInfo = ((IPTCommunityManager) m_ptSession.GetCommunities()).CachedOpenCommunityInfo(m_nCommunityID, true);
                ptPageInfo = communityInfo.GetPage(m_nPageID);
            }
			// no gadgets are collapsed
			Object temp[]= new Object[0];
			m_objAppDataState.Add("CollapsedGadgets", temp, 0, true);
			
			m_ptPageInfo = ptPageInfo;
			
			// query both the full content and the summary content of the portlets
			m_gadgetContent = ptPageInfo.QueryPortletContent(m_objAppDataState, _strUniqueID, 
                    1, false);
			
            m_gadgetContentSummary = ptPageInfo.QueryPortletContent(m_objAppDataState, _strUniqueID, 
                    4, false);
            
			// The count comes from the full content query; GetPortletSummary reads the summary set
			// with the same index.
			m_nNumPortlets = m_gadgetContent.GetCount();

		} 
		
		catch (Exception e) 
		{		
			log.Error("MyPageDevicesModel::The following error occured when trying to set the gadget content: " + e);
			// The error is logged and rethrown with a localized message from the portal admin
			// message set.
			throw new XPException(m_asOwner.GetString(948, "ptmsgs_portaladminmsgs"), e);
		}
	}	
    
	/*******************************************************************************************
	* Method:  SetupIntrinsicPortlet
	*
	******************************************************************************************/
	private void SetupIntrinsicPortlet(String _strPortletClass, String _strStorageName, int _nPortletIndex) 
	{
		log.Debug("MyPortalModel::SetupIntrinsicPortlet");
		boolean bControlRegistered;
		boolean bViewRegistered;
		boolean bModelRegistered;
		int nPortletID = m_gadgetContent.GetGadgetID(_nPortletIndex);

		// Model, view and control are each registered only when nothing exists yet under the
		// storage name, so later draws of the same portlet reuse them. A failed registration is
		// logged and thrown with a localized message.
		if (!m_asOwner.GetModelExists(_strStorageName)) {
			bModelRegistered = m_asOwner.RegisterModel(_strPortletClass, _strStorageName);
			if (!bModelRegistered) {
				log.Error("MyPortalModel::SetupIntrinsicPortlet. "
						+ m_asOwner.GetString(676,
								"ptmsgs_portalbrowsingmsgs"));
				throw new XPException(m_asOwner.GetString(676,
								"ptmsgs_portalbrowsingmsgs"));
			}

		}
		IntrinsicPortletModel iPortletModel = (IntrinsicPortletModel) m_asOwner.GetModel(_strStorageName);
		if (!m_asOwner.GetViewExists(_strStorageName)) {
			bViewRegistered = m_asOwner.RegisterView(_strPortletClass, _strStorageName, iPortletModel);
			if (!bViewRegistered) {
				log.Error("MyPortalModel::SetupIntrinsicPortlet. "
						+ m_asOwner.GetString(677,
								"ptmsgs_portalbrowsingmsgs"));
				throw new XPException(m_asOwner.GetString(677,
								"ptmsgs_portalbrowsingmsgs"));
			}
		}
		// A control is registered only for portlet models that report having one.
		if (iPortletModel.ControlExists()) {
			if (!m_asOwner.GetControlExists(_strStorageName)) {
				bControlRegistered = m_asOwner.RegisterControl(_strPortletClass, _strStorageName, iPortletModel);
				if (!bControlRegistered) {
					log.Error("MyPortalModel::SetupIntrinsicPortlet. "
							+ m_asOwner.GetString(675,
									"ptmsgs_portalbrowsingmsgs"));
					throw new XPException(m_asOwner.GetString(675,
									"ptmsgs_portalbrowsingmsgs"));
				}
			}
		}
		IPTGadget ptPortlet = m_gadgetContent.GetGadget(_nPortletIndex);
		// Runs on every call, after any registration, so the portlet receives the current page
		// info, state and gadget each time.
		iPortletModel.InitPortlet(m_ptPageInfo, m_objAppDataState, ptPortlet, nPortletID);

	}
	/******************************************************************************************* 
	* Method:  GetIntrinsicPortletContent 
	* 
	******************************************************************************************/ 
	private String GetIntrinsicPortletContent(int nPortletIndex, Object[][] objArrMarkup) 
	{ 
		// Row 1, column 0 holds the portlet class name. Appending the portlet ID gives each
		// portlet instance its own storage name, so a class C with ID 42 is stored as C42.
		String strPortletClass = (String)objArrMarkup[1][0]; 
		int nPortletID = m_gadgetContent.GetGadgetID(nPortletIndex); 
		String strStorageName = strPortletClass + nPortletID; 
		SetupIntrinsicPortlet(strPortletClass, strStorageName, nPortletIndex); 
		IntrinsicPortletView iPortletView = (IntrinsicPortletView)m_asOwner.GetView(strStorageName); 
		// The view registered by SetupIntrinsicPortlet returns the portlet's markup as a string.
		return iPortletView.DisplayWML(); 
	}

	/*******************************************************************************************
	* Method:  SetHostPageURI
	*
	******************************************************************************************/
	public void SetHostPageURI(String _strHostPage)
	{
		m_strHostPageURI = _strHostPage;
	}
	/*******************************************************************************************
	* Method:  SetListID
	*
	******************************************************************************************/
	public void SetListID(int _nListID)
	{
		m_nListID = _nListID;
	}
	/*******************************************************************************************
	* Method:  SetPageID
	*
	******************************************************************************************/
	public void SetPageID(int _nPageID)
	{
		m_nPageID = _nPageID;
	}
}
