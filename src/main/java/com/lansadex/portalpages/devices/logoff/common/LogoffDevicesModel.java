package com.lansadex.portalpages.devices.logoff.common;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * Devices Model for use by the logoff page
 */
public class LogoffDevicesModel
                implements ILogoffDevicesModelRO, IModel
{
	/**
	 * The activity spaces register this model and fetch it back under this name.
	 */
	public static final String STR_MVC_CLASS_NAME = "Logoff_Devices";
	
    // pointer to current user session
    private IPTSession m_ptSession;

    // pointer to current activity space
    private AActivitySpace m_asOwner;

    public LogoffDevicesModel()
    {
        super();
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IModel#CleanupAllData()
     */
    public void CleanupAllData()
    {
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IModel#CleanupTempData()
     */
    public void CleanupTempData()
    {
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Create()
     */
    public Object Create()
    {
		return new LogoffDevicesModel();
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(AActivitySpace _asOwner)
    {
        m_asOwner = _asOwner;
        // Init must run before the session field is read. A null owner throws here, and the cast
        // requires the user session to be an IPTSession.
        m_ptSession = (IPTSession) m_asOwner.GetUserSession();
    }
}
