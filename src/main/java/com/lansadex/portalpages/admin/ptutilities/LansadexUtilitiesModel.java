package com.lansadex.portalpages.admin.ptutilities;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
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
 * LansadexUtilitiesModel	This is the MVC (Model) component of the Lansadex
 * 							Utilities settings application.
 */
public class LansadexUtilitiesModel implements ILansadexUtilitiesModel, ILansadexUtilitiesModelRO
{
	public  static final String STR_MVC_CLASS_NAME = "LansadexUtilities";
	private AActivitySpace m_asOwner;
	/**
	 * Only Init adds to this list, in order: cached utility settings first, then pluggable admin
	 * pages. Nothing clears it, so each Init call appends to what is already there.
	 */
	private XPArrayList m_SettingItems = new XPArrayList();
	
	////////////////////////////////////////////////////////////////////////////
	///////////////////////////// BEGIN MVC METHODS ///////////////////////////
	
	// Nothing to clean up.
	public void CleanupTempData() { }
	public void CleanupAllData() { }
	
	// Boilerplate object creation method.
	public Object Create() { return new LansadexUtilitiesModel(); }
	
	// Returns the name of this MVC class.
	public String GetName() { return LansadexUtilitiesModel.STR_MVC_CLASS_NAME; }

	/*
	 * These methods returns data about the properties installed into the
	 * Lansadex Utilities setting list.
	 */
	public int GetNumSettingItems() { return m_SettingItems.GetSize(); }
	/**
	 * The cast holds because Init adds nothing but SettingItem objects to the list.
	 */
	public String GetSettingItemName(int _nIndex) { return ((SettingItem)m_SettingItems.GetElement(_nIndex)).m_strName; }
	public String GetSettingItemURL(int _nIndex) { return ((SettingItem)m_SettingItems.GetElement(_nIndex)).m_strURL; }
    public int GetActivityRightRestriction(int _nIndex){ return ((SettingItem)m_SettingItems.GetElement(_nIndex)).m_intActivityRight; }
    public boolean IsPluggableAdmin(int _nIndex) { return ((SettingItem)m_SettingItems.GetElement(_nIndex)).m_bIsPluggableAdmin;}
	
	// Initialization method.  Creates the list of properties for the settings
	// application.
	public void Init(AActivitySpace _asOwner)
	{
		m_asOwner = _asOwner;
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        
        // The current user's language, used to pick each utility's localized link text.
        String strLang = XPConvert.ToString(PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", _asOwner));
        ILansadexUtilities objLansadexUtilities;
		IApplication myCurrentApplication = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        
        //Iterate through the known property types.
        Object[] oaSettings = (Object[])myCurrentApplication.GetCachingManager().GetEntry("DisplayLansadexUtilities");
		// A missing "DisplayLansadexUtilities" cache entry gives null here, and reading its length
		// then throws.
		for(int i=0; i<oaSettings.length; i++)
		{
			// Every cached entry must implement ILansadexUtilities, or this cast throws
			// ClassCastException.
			objLansadexUtilities = (ILansadexUtilities)oaSettings[i];
			m_SettingItems.Add(new SettingItem(objLansadexUtilities.GetLinkText(strLang),
                                                GetLinkFromPortalSetting(objLansadexUtilities),
                                                objLansadexUtilities.GetActivityRightRestriction(),
                                                false));
		}

       // Add admin properties that are pluggable
       {
            IPTSessionInfo ptSessionInfo = ptSession.GetSessionInfo();
            // Pluggable admin pages come from the session's cached query for the current user, not
            // from the application cache above.
            IPTQueryResult ptQueryResult = ptSessionInfo.GetCurrentUserCachedPluggablePages();

               // Search the current user's cached pluggable pages
               for( int i = 0; i < ptQueryResult.RowCount(); i++ )
               {
                   // This flag is declared inside the row loop, so it starts false for every row.
                   // The return URI is therefore stored again for each matching page.
                   boolean bReturnURISet = false;

                   // Only pages with the 0x2000 personalization bit set are added.
                   int nPersonalization = ptQueryResult.ItemAsInt( i, 262144 );
                   int nUserPersonalization =  nPersonalization & 0x2000;
                   
                   // 8192 is 0x2000, so this test holds exactly when that bit is set in
                   // nPersonalization.
                   if( nUserPersonalization == 8192 )
                   {

                       // append the settings menu
                       String strName = ptQueryResult.ItemAsString( i, 16 );
                       int nObjectID = ptQueryResult.ItemAsInt( i, 1 );
                       String strURL = GatewayHelpers.ConstructPrefPageLink(m_asOwner, nObjectID, 0, 0, 39, 47);

                       // Pluggable pages carry no activity right restriction (0) and are marked as
                       // pluggable admin items.
                       m_SettingItems.Add(new SettingItem(strName, strURL, 0, true));

                       // Set the return URI so that we know where to come back.
                       // This is only done when there are pluggable pages.
                       if (!bReturnURISet)
                       {
                            ASURL url = new ASURL(m_asOwner);  
                            // The return URI is saved only when SetLinkGetCachedSpace reports
                            // success.
                            boolean bSetURL = url.SetLinkGetCachedSpace(m_asOwner);
                            if (bSetURL)
                            {
                                // save the URI where we were...
                                HttpUtils.SetReturnURI(url.GetURLAsString(), m_asOwner.GetSubSession());
                                bReturnURISet = true;
                            }
                       }
                      
                   }
               }

       }
	}
	
	// This method uses the information stored in the lansadex setting to
	// create a URL that leads back to the proper AS/DP/CTL to access that
	// setting.
	private String GetLinkFromPortalSetting(ILansadexUtilities _ptUtility)
	{
		// The link always creates a new space named by GetASName. The control and display page are
		// applied only when they are non-null.
		ASURL asURL = new ASURL(m_asOwner);
        String strUtilityURL = null;

		// Assemble the ASURL from the setting object's properties.
		asURL.SetLinkCreateNewSpace(_ptUtility.GetASName(), m_asOwner);
		String strControl = _ptUtility.GetASControlName();
		if (strControl != null) asURL.SetControl(strControl);
        String strDP = _ptUtility.GetASDPName();
        if (strDP != null) asURL.SetDisplayPage(strDP);
		String strQueryString = _ptUtility.GetASQueryString();
        // The query string is appended as-is, with no separator added between it and the URL.
        if (strQueryString != null) strUtilityURL = (asURL.GetURLAsString() + strQueryString);
        else strUtilityURL = asURL.GetURLAsString();
		
		return strUtilityURL;
	}
	
	////////////////////////////// END MVC METHODS ////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	
	private static class SettingItem
	{
		/**
		 * Holds one row of the list. Its fields are set once in the constructor and read through
		 * the model's index getters.
		 */
		public String m_strName;
		public String m_strURL;
        public int m_intActivityRight;
        public boolean m_bIsPluggableAdmin;
		
		public SettingItem(String _strName, String _strURL, int _intActivityRight, boolean _bIsPluggableAdmin)
		{
			m_strName = _strName;
			m_strURL = _strURL;
            m_intActivityRight = _intActivityRight;
            m_bIsPluggableAdmin = _bIsPluggableAdmin;
		}
	}
}
