package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * One instance serves both interfaces: the control casts it to IPortalSettingsModel and the view
 * to IPortalSettingsModelRO.
 */
public class PortalSettingsModel implements IPortalSettingsModel, IPortalSettingsModelRO
{
	public static final String STR_MVC_CLASS_NAME = "PortalSettings";

	private IPTSession m_ptSession;						// the current user session
	private AActivitySpace m_asOwner;					// our space
	
	/**
	 * Holds the items shown on the page. It is cleared and refilled by every InitSettings call,
	 * and all index accessors read from it.
	 */
	private XPArrayList m_arrList = null;
	private Object[] m_oaSettings;

	public PortalSettingsModel()
	{
		super();
		this.m_arrList = new XPArrayList();
	}

	public void CleanupTempData()
	{
	}

	public void CleanupAllData()
	{
	}

	public Object Create()
	{
		return new PortalSettingsModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods for the View
	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return the number of settings items.
	 */
	public int GetNumSettingItems()
	{
		return this.m_arrList.GetSize();
	}

	/**
	 * Return the setting item description.
	 * @param _nIndex the index of the setting
	 */
	public String GetSettingItemDescription(int _nIndex)
	{
		// A null description falls back to a shared localized string. Name and URL get no such
		// fallback.
		String strDesc = ((SettingItem) this.m_arrList.GetElement(_nIndex)).m_strDescription;
		if(strDesc != null )
			return strDesc;
		else
			return this.m_asOwner.GetString(1639, "ptmsgs_portalbrowsingmsgs");
	}

	/**
	 * Return the setting item name.
	 * @param _nIndex the index of the setting
	 */
	public String GetSettingItemName(int _nIndex)
	{
		return ((SettingItem) this.m_arrList.GetElement(_nIndex)).m_strName;
	}

	/**
	* Return the setting item named activity right.
	* @param _nIndex the index of the setting.
	*/
	public int GetActivityRightRestriction(int _nIndex)
	{
		return ((SettingItem) this.m_arrList.GetElement(_nIndex)).m_nActivityRightRestriction;
	}

	/**
	 * Return the setting item URL.
	 * @param _nIndex the index of the setting
	 */
	public String GetSettingItemURL(int _nIndex)
	{
		return ((SettingItem) this.m_arrList.GetElement(_nIndex)).m_strURL;
	}

	/**
	 * Initialize the PortalSettingsModel for this AS
	 */
	public void Init(AActivitySpace _asOwner)
	{
		this.m_asOwner = _asOwner;
		// The session is captured here, and InitSettings relies on it, so Init must run first.
		this.m_ptSession = (IPTSession) this.m_asOwner.GetUserSession();
	}

	public void InitSettings(AActivitySpace _asOwner) {

		IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

		this.m_oaSettings = (Object[]) application.GetCachingManager().GetEntry("DisplayPortalSettings");

		// Cleared first so that repeated Display calls do not duplicate items.
		m_arrList.Clear();

		// The language is read once and used for every item's link text and description.
		String strLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage",_asOwner);
		for(int i=0;i<this.m_oaSettings.length;i++)
		{
			IPortalSettings objPortalSettings = (IPortalSettings) this.m_oaSettings[i];
			// Items are filtered here by display setting only. Activity-right restrictions are
			// carried along and checked later by the view.
			if(objPortalSettings.GetDisplaySetting(m_ptSession))
			{
				 this.m_arrList.Add(new SettingItem
		        		 (objPortalSettings.GetLinkText(strLang),
		        		  objPortalSettings.GetDescription(strLang),
		        		  GetLinkFromPortalSetting(objPortalSettings),
		        		  objPortalSettings.GetActivityRightRestriction()));
			}
		}

		// Add the user's pluggable pages to the list.
		IPTSessionInfo ptSessionInfo = m_ptSession.GetSessionInfo();
	    // Pluggable pages are appended after the cached portal settings, so they always appear
	    // below them.
	    IPTQueryResult ptQueryResult  = ptSessionInfo.GetCurrentUserCachedPluggablePages();		
		boolean bEditingGuestUser = LansadexHelpers.IsEditingDefaultProfile(m_asOwner);
		for (int i = 0; i < ptQueryResult.RowCount(); i++) {
			// personalization column, with the user-personal flag
			int nPersonalization = ptQueryResult.ItemAsInt(i, 262144);
			// Keeps only the user-personal bit. 0x8000 equals 32768, so the test below passes
			// exactly when that bit is set.
			int nUserPersonalization = nPersonalization & 0x8000;
			String strName, strDesc, strURL;
			// once there is a pluggable page to display, set the return URL
			// if it hasn't been set yet
			boolean bReturnURISet = false; 

			if(nUserPersonalization == 32768) {
				strName = ptQueryResult.ItemAsString(i, 16);
				int nObjectID = ptQueryResult.ItemAsInt(i, 1);
				strDesc = ptQueryResult.ItemAsString(i, 32);
				// task differs when editing the guest (default) profile
				if (bEditingGuestUser)
				 strURL = GatewayHelpers.ConstructPrefPageLink( _asOwner, nObjectID, 0, 0, 5, 47);
			else
				 strURL = GatewayHelpers.ConstructPrefPageLink( _asOwner, nObjectID, 0, 0, 37, 47);

				// Pluggable pages carry restriction 0, so the view never runs an activity-right
				// check for them.
				m_arrList.Add(new SettingItem(strName, strDesc, strURL, 0));
				if (!bReturnURISet) { // set return URL
					ASURL url = new ASURL(this.m_asOwner); 
					// The return URI is stored only if the cached-space link could be set.
					boolean bSetURL = url.SetLinkGetCachedSpace(this.m_asOwner);
					if (bSetURL) {
					   // store return URL in the main session
						HttpUtils.SetReturnURI(url.GetURLAsString(), m_asOwner.GetSubSession());
						bReturnURISet = true;
					}
				}
			}
		}
	}
	
	/**
	 * converts an IPortalSettings into a clickable URL
	 */
	private String GetLinkFromPortalSetting(IPortalSettings _ptSetting)
	{
		// Builds the URL from the setting's space name. A null control or display page is left
		// off. The query string is appended verbatim, so it must bring its own separator, e.g. URL
		// + "&x=1".
		ASURL asURL = new ASURL(this.m_asOwner);
		String strSettingURL = null;
		
		// ASName
		asURL.SetLinkCreateNewSpace(_ptSetting.GetASName(), this.m_asOwner);
		
		// ASControl
		String strControl = _ptSetting.GetASControlName();
		if(strControl != null)
			asURL.SetControl(strControl);
		
		//DPName
		String strDP = _ptSetting.GetASDPName();
		if(strDP != null)
			asURL.SetDisplayPage(strDP);
		
		//ASQueryString
		String strQueryString = _ptSetting.GetASQueryString();
		if(strQueryString != null)
			strSettingURL = asURL.GetURLAsString() + strQueryString;
		else
			strSettingURL = asURL.GetURLAsString();
			
		return strSettingURL;
	}

	/**
	 * Plain holder for one row's data. Fields are filled once by the constructor and read directly
	 * by the accessors.
	 */
	private static class SettingItem
	{
		public String m_strName;
		public String m_strDescription;
		public String m_strURL;
		public int m_nActivityRightRestriction;

		public SettingItem(String _strName, String _strDescription,
						   String _strURL, int _nActivityRightRestriction)
		{
			this.m_strName = _strName;
			this.m_strDescription = _strDescription;
			this.m_strURL = _strURL;
			this.m_nActivityRightRestriction = _nActivityRightRestriction;
		}
	}

}
