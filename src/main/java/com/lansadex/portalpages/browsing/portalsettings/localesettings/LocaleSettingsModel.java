/*
 * Holds and applies locale and time zone edits. SavePage copies the posted "in_se_Lang" and
 * "in_se_TZ" values into fields, and Finish persists them. The locale is resolved first: an empty
 * value means the configured default, or the browser locale when there is none or the default is
 * unsupported. "UseBrowser" also means the browser locale. The web data set by the repost control
 * lets Finish set the response content language, and CleanupTempData drops that data again. The
 * getters read stored preferences from the user session, with fallback values.
 */
package com.lansadex.portalpages.browsing.portalsettings.localesettings;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.PTLoginActions;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

public class LocaleSettingsModel extends EditorModel implements ILocaleSettingsModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "Portal_Browsing" ),
	        "com.lansadex.portalpages.browsing.portalsettings.localesettings.LocaleSettingsModel" );
	public static final String STR_MVC_CLASS_NAME = "Locale";
	/**
	 * Returned by GetTimeZoneSetting when no time zone is stored.
	 */
	public static final String DEFAULT_TIMEZONE = "America/Los_Angeles";
	/**
	 * Supplied by LocaleSettingsRepostControl.SetHTTPItems; it can be null, which Finish checks.
	 */
	private IWebData m_WebData;

	/**
	 * Last values posted on the "LocaleMain" page; both are empty until SavePage runs.
	 */
	protected String m_strLocale = "";
	protected String m_strTimeZone = "";

	/**
	 * Grants access and starts the editor unconditionally.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		return true;
	}

	public Object Create()
	{
		return new LocaleSettingsModel();
	}

	public void SetWebData(IWebData _webdata)
	{
		m_WebData = _webdata;
	}

	public void Finish()
	{	
		// Stores the raw selection first, which can be "" or "UseBrowser"; a resolved value is
		// written later only if one is found.
		PTPersonalSettingsHelper.SetAndCachePersonalSetting("strLocale", m_strLocale, m_asOwner);
		String strConvertedLocale = null;
		boolean bUseBrowserLocale = false;
		if(m_strLocale == null || "".equals(m_strLocale))
		{
			//if they selected use the default setting, save the setting
			String strDefaultLocale = ConfigHelper.GetConfigVariableAsString( "International", "Locale", "value", m_asOwner.GetApplication());
			if ( null == strDefaultLocale || "".equals(strDefaultLocale))
			{
				// use the browser setting if we can't find a default setting
				bUseBrowserLocale = true;
			}
			else
			{
				// An unsupported default turns on the browser fallback; the assignment below is
				// then replaced by the browser locale, e.g. an unsupported default ends up as the
				// browser's setting.
				if(!PTPersonalSettingsHelper.IsLocaleSupported(strDefaultLocale,
            	                        m_asOwner.GetResourceManager()))
            	{
					log.Info("Default locale "+strDefaultLocale+
						     " not supported by this server, will use browser settings instead.");
						     bUseBrowserLocale = true;
				}
				strConvertedLocale = strDefaultLocale;
			}
		}
		//if they've selected use the browser setting, do that
		else if("UseBrowser".equals(m_strLocale))
		{
			bUseBrowserLocale = true;
		}
		if(bUseBrowserLocale)
		{
			// If this returns null, the resolved write below is skipped and only the raw selection
			// remains stored.
			strConvertedLocale = PTLoginActions.GetBrowserLocaleSetting(m_asOwner);
		}
		if(null != strConvertedLocale)
		{
			// Lowercased before storing, e.g. "en_US" becomes "en_us".
			strConvertedLocale = XPStringUtility.ToLowerCase(strConvertedLocale);
			//update locale from the real locale setting
			PTPersonalSettingsHelper.SetPersonalSetting("strLocale", strConvertedLocale,
													((IPTSession)m_asOwner.GetUserSession()), m_asOwner.GetSubSession(),
													m_asOwner.GetApplication(), m_asOwner.GetResourceManager());
		}

		try
		{
			if (null != m_WebData)
			{
				// Uses m_strLocale as posted, not the resolved value.
				m_WebData.SetContentLanguage(this.m_strLocale);
			}
			m_asOwner.GetSubSession().SetAttribute("strUserLocale", m_strLocale);
		}
		catch (Exception e)
		{
			// A failure here is logged only, so the time zone below is still saved.
			log.Error(e, "Unable to set the new locale: "+m_strLocale+" in the HTTP header.");
		}

		PTPersonalSettingsHelper.SetAndCachePersonalSetting("strTimeZone", this.m_strTimeZone, this.m_asOwner );

	}

	public void CleanupTempData()
	{
		super.CleanupTempData();
		m_WebData = null;
	}

	public String GetLocaleSetting()
	{
		IPTSessionInfo sessionInfo = ((IPTSession)this.m_asOwner.GetUserSession()).GetSessionInfo();
		Object[][] personalSettings = sessionInfo.LookupPreference( "strLocale", 0 );
		String localeSetting = (String) PTPersonalSettingsHelper.FindPersonalSetting( personalSettings, "strLocale" );
		// A missing or empty stored value is normalised to "".
		if( null == localeSetting || 0 == XPStringUtility.Compare( "", localeSetting ) )
		{
			localeSetting = "";
		}
		return localeSetting;
	}

	public String GetName()
	{
		return "Locale";
	}

	public String GetTimeZoneSetting()
	{
		IPTSessionInfo sessionInfo = ((IPTSession)this.m_asOwner.GetUserSession()).GetSessionInfo();
		Object[][] personalSettings = sessionInfo.LookupPreference("strTimeZone", 0);
		String timezoneSetting = (String) PTPersonalSettingsHelper.FindPersonalSetting(personalSettings, "strTimeZone");
		// Null or empty falls back to DEFAULT_TIMEZONE.
		if (null == timezoneSetting || timezoneSetting.length() == 0)                           // no value was set
		{
			// fall back to the default time zone
			timezoneSetting = DEFAULT_TIMEZONE;
		}

		return timezoneSetting;

	}
	
	/**
	 * Returns 1 after storing the "LocaleMain" fields and 2 for any other page; both form fields
	 * are expected, and only the first value of each array is used.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// Handle the main page
		if (_sPageName.equals("LocaleMain"))
		{
			String[] data;
			data = ((String[])_htFormData.GetElement("in_se_Lang"));
			this.m_strLocale = data[0];
			data = ((String[])_htFormData.GetElement("in_se_TZ"));
			this.m_strTimeZone = data[0];

			return 1;
		}
		else
		{
			return 2;
		}
	}
}
