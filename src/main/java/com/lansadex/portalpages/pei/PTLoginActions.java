package com.lansadex.portalpages.pei;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.ApplicationData;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.pei.ILoginActions;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.PerfCounters;

/** 
 * <p>Title: PTLoginActions</p>
 * <p>Description: Extension point (event action) for customizing login.</p>
 * 
 */
public class PTLoginActions implements ILoginActions
{
	
	////////////////////////////////
	/////////// Logging ////////////
	////////////////////////////////
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.pei.PTLoginActions");

	////////////////////////////////
	/////////// Actions ////////////
	////////////////////////////////
	
	/**
	 * OnAfterLogin Action.
	 * Caches the personal settings, applies the browser locale if the user chose it,
	 * and stores the user's locale as the content language and in the subsession.
	 */
	public Redirect OnAfterLogin(Object _oUserSession, ApplicationData _appData) {
		
		// The user session object must be an IPTSession, or this cast throws.
		IPTSession ptSession = (IPTSession) _oUserSession;
		
		IApplication application = _appData.GetApplication();

		ISessionManager sessionManager = _appData.GetSubSession();
		ISessionManager persistentSessionManager = _appData.GetPersistentSubSession();
		XPResourceManager rm = (XPResourceManager) application.GetCachingManager().GetEntry("ResourceManager");

		// Runs before either strLocale lookup below, so those reads come after the personal
		// settings are cached.
		PTPersonalSettingsHelper.CachePersonalSettings(sessionManager, application, ptSession, rm, _appData);	

		String sUseBrowser = "UseBrowser";
		// The stored value "UseBrowser", in any letter case, means the locale should come from the
		// accept-language header.
		if(0 == XPStringUtility.CompareIgnoreCase((String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", sessionManager, application, ptSession), sUseBrowser))
		{
			SetBrowserLocaleSetting(_appData, ptSession, sessionManager, persistentSessionManager, application, rm);			
		}

		// do not count the guest login as an ordinary login
		
		if(!LoginHelper.INSTANCE.GetIsGuestUser(ptSession))
		{
			PerfCounters.INSTANCE.IncrementCounter(21);
		}
		
		// store the content language for the response
		String sContentLanguageHeader = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", sessionManager, application, ptSession);
		_appData.SetContentLanguage(sContentLanguageHeader);

		// store the user's locale in the current subsession
		sessionManager.SetAttribute("strUserLocale", sContentLanguageHeader);

		return null;
	}
	
	public Redirect OnBeforeLogin(ApplicationData _appData, String _strUserName) {
		return null;
	}
	
	public Redirect OnBeforeLogout(Object _oUserSession, ApplicationData _appData) {
		
		ISessionManager sessionManager = _appData.GetSubSession();
		
		// Drops the single sign-on data from the subsession before logout continues.
		sessionManager.RemoveAttribute("LansadexSSOInfo");
		
		return null;
	}
	
	/*
	 * Counts the failed login. The return value specifies the expanded string
	 * for the failed login reason.
	 */
	public String OnFailedLogin(ApplicationData _appData, String _strUserName, XPException _xpError) {
		
		PerfCounters.INSTANCE.IncrementCounter(23);
		
		return "";
		
	}
	
	////////////////////////////////////////////
	/////////////// L10N event code ////////////
	////////////////////////////////////////////
	
	// Set the browser locale as one of the personal settings.
	protected void SetBrowserLocaleSetting(ApplicationData _appData, IPTSession _ptSession, ISessionManager _sessionManager, ISessionManager _persistentSessionManager, IApplication _application, XPResourceManager _rm)
	{
		String sBrowserLocaleList = _appData.GetHeader("accept-language");

		// The result is null only when the default locale itself is null, so the check below
		// guards that case.
		String strLocale = InternalGetBrowserLocale(sBrowserLocaleList, _application, _rm);
		
		// if we did not have a problem with the above logic in mapping to the locale
		// go ahead and store the locale in the personal settings system
		if(null != strLocale)
		{
			log.Info("Setting user language based on supported locale of " + strLocale + " from accept-language header " + sBrowserLocaleList );
			
	  		InternalSetBrowserLocaleSetting(strLocale, _ptSession, _sessionManager, _persistentSessionManager, _application, _rm);
		}
	}
	
	/**
	 * Same mapping as at login, for callers that hold an activity space. The header is read from
	 * the current HTTP request.
	 */
	public static String GetBrowserLocaleSetting(AActivitySpace _asOwner) 
	{		
		String sBrowserLocaleList = _asOwner.GetCurrentHTTPRequest().GetHeader("accept-language");

		return InternalGetBrowserLocale(sBrowserLocaleList, _asOwner.GetApplication(), _asOwner.GetResourceManager());
	}

	/**
	 * Maps an accept-language list to a locale the UI supports. The default system locale is used
	 * when the list is null or empty, when the mapping throws, or when it returns null or empty.
	 * For example, a request with no accept-language header gets the default locale.
	 */
	protected static String InternalGetBrowserLocale(String sBrowserLocaleList, IApplication _application, XPResourceManager _rm)
	{
		String sBrowserLocale = null;
				
		// translate the locales in the browser locale list to the appropriate list that supports
		// portal ui translations
		if (sBrowserLocaleList != null && 0 != sBrowserLocaleList.length())
		{
		  // A mapping failure is logged and not rethrown, so login still completes with the
		  // default locale.
		  try
		  {
		    // pass the default locale and still check the result for null or zero length below
		    sBrowserLocale = _rm.MapLocaleToUISupportedLocaleID(sBrowserLocaleList, PTPersonalSettingsHelper.GetDefaultLocale(_application));
		  } 
		  catch(Exception e)
		  {
		    log.Error(e, "Unable to map locale to ui supported locale from accept-language header " + sBrowserLocaleList + ".");
		    sBrowserLocale = null;
		  }
		  
			if(null == sBrowserLocale || 0 == sBrowserLocale.length())
			{
				log.Warn("Unable to map locale to ui supported locale from accept-language header " + sBrowserLocaleList + ". Using default system locale." );
				
				sBrowserLocale = PTPersonalSettingsHelper.GetDefaultLocale(_application);
			}
		}
		else
		{
			log.Warn("Unable to find browser locale list to map locale to ui supported locale from accept-language header " + sBrowserLocaleList + ". Using default system locale." );
			
			sBrowserLocale = PTPersonalSettingsHelper.GetDefaultLocale(_application);
		}
		
		return sBrowserLocale;
	}

	/**
	 * Guest users and default-profile edits get the setting only. Every other user also has it
	 * cached in the subsession.
	 */
	protected static void InternalSetBrowserLocaleSetting(String sLocale, IPTSession _ptSession, ISessionManager _sessionManager, ISessionManager _persistentSessionManager, IApplication _application, XPResourceManager _rm)
	{
		// guest users and default profile edits only set the locale, without caching it
		if (!LoginHelper.INSTANCE.GetIsGuestUser(_ptSession) && !LansadexHelpers.IsEditingDefaultProfile(_persistentSessionManager))
		{
		  PTPersonalSettingsHelper.SetAndCachePersonalSetting("strLocale", sLocale, _ptSession, _sessionManager, _application, _rm);
		}
		else
		{
		  PTPersonalSettingsHelper.SetPersonalSetting("strLocale", sLocale, _ptSession, _sessionManager, _application, _rm);
		}
	}

}
