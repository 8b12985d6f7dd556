package com.lansadex.portalpages.devices.logoff.html32;

import com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The LogoffDevicesDP_HTML32 class extends the 
 * ADevicesDP_PDA class to display the logoff page for HTML devices.
 */
public class LogoffDevicesDP_HTML32 extends ADevicesDP_PDA
{
	public static final String STR_MVC_CLASS_NAME = "Logoff_HTML32";
	
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
        return LogoffDevicesDP_HTML32.STR_MVC_CLASS_NAME;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.devices.ADevicesDP_PDA#PageDisplay()
     */
    public HTMLElement PageDisplay()
    {
        // The view must already be registered under this name by LogoffDevicesAS_HTML32.Init. The
        // cast fails if a different view type is stored there.
        LogoffDevicesView_HTML32 dView = (LogoffDevicesView_HTML32) m_asOwner.GetView(LogoffDevicesView_HTML32.STR_MVC_CLASS_NAME);
        return dView.Display();
    }
}
