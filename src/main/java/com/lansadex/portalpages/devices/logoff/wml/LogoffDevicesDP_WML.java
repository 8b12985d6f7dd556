package com.lansadex.portalpages.devices.logoff.wml;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_WML;

/**
 * The LogoffDevicesDP_WML class extends the 
 * ADevicesDP_WML class to display the logoff page for WML devices.
 */
public class LogoffDevicesDP_WML extends ADevicesDP_WML
{
	public static final String STR_MVC_CLASS_NAME = "Logoff_WML";
	
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
        return LogoffDevicesDP_WML.STR_MVC_CLASS_NAME;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.devices.ADevicesDP_WML#PageDisplay()
     */
    public String PageDisplay()
    {
        // The view must already be registered under this name by LogoffDevicesAS_WML.Init. The
        // cast fails if a different view type is stored there.
        LogoffDevicesView_WML dView = (LogoffDevicesView_WML) m_asOwner.GetView(LogoffDevicesView_WML.STR_MVC_CLASS_NAME);
        return dView.DisplayString();
    }
}
