/*
 * Supplies login page data from the portal session held by the owning space: the list of auth
 * sources, whether numeric login is enabled, and a redirect stored for later use. Init must set
 * the owning space before either query, since both read its user session.
 */
package com.lansadex.portalpages.devices.login.common;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class LoginDevicesModel
	implements ILoginDevicesModelRO, IModel
{
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Devices"),
            "com.lansadex.portalpages.devices.login.common.LoginDevicesModel");


	public	static final String STR_MVC_CLASS_NAME="Login_Devices";
	private AActivitySpace m_asOwner;
	/**
	 * Stays null until SetRedirect is called; neither cleanup method clears it.
	 */
	private Redirect m_Redirect = null;

	public void CleanupTempData()
	{
	}

	public void CleanupAllData()
	{
	}

	public Object Create()
	{
		return new LoginDevicesModel();
	}

	public String[][] GetAuthSources()
	{
		IPTObjectManager omAuthSources = ((IPTSession)m_asOwner.GetUserSession()).GetAuthSources();
		PTObjectManagerQueryWrapper qrAuthSources = new PTObjectManagerQueryWrapper(omAuthSources);
		// fields 16, 32 and 2097152 combined
		int fields = 2097200;
		qrAuthSources.Query(fields, -1, null, null);

		// Each row holds three values in the order field 16, field 2097152, field 32. A query with
		// no results yields an empty array.
		String[][] aAuthSources = new String[qrAuthSources.GetCount()][3];
		for(int i =0; i < qrAuthSources.GetCount(); i++)
		{
			aAuthSources[i][0] = (String) qrAuthSources.GetItem(i, 16);
			aAuthSources[i][1] = (String) qrAuthSources.GetItem(i, 2097152);
			aAuthSources[i][2] = (String) qrAuthSources.GetItem(i, 32);
		}

		return aAuthSources;
	}

	public boolean GetIsNumericLogin()
	{
		log.Debug("Obtaining from portal server");

		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		// numeric connect setting
		if (    ptSession.GetSettingsAsInt(60)
				== 1 )
		{
			// Only a setting value of exactly 1 enables numeric login; 0 or any other value
			// returns false.
			return true;
		}
		return false;
	}

	public void SetRedirect(Redirect _redirect )
	{
		this.m_Redirect = _redirect;
	}

	public Redirect GetRedirect()
	{
		return(this.m_Redirect);
	}

	public String GetName()
	{
		return "Login_Devices";
	}

	public void Init(AActivitySpace _asOwner)
	{
		this.m_asOwner=_asOwner;
	}

}
