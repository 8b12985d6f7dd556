/*
 * Action handler for the device logoff page. The activity space registers it under
 * STR_MVC_CLASS_NAME and calls Init with the shared model and the space.
 * CheckActionSecurityAndExecute then performs no action and returns no redirect.
 */
package com.lansadex.portalpages.devices.logoff.common;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Class that implements the actions available to the Logoff page
 * 
 */
public class LogoffDevicesControl implements IControl
{
	/**
	 * The activity space registers this control and looks it up by this name; LogoffDevicesModel
	 * uses the same string as its own name.
	 */
	public static final String STR_MVC_CLASS_NAME = "Logoff_Devices";
	
	public static final String m_strPORTAL_SETTINGS_DATA = "Logoff_Devices";

    private AActivitySpace m_asasParent;

	private ILogoffDevicesModelRO m_asmModel;


	/**
     * No action is performed; no redirect is returned.
     */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		return null;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Create()
     */
    public Object Create()
    {
        // Returns a new, uninitialised instance, which holds no model or space until Init is
        // called on it.
        return new LogoffDevicesControl();
    }
    

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModel model, AActivitySpace space)
    {
        // The cast requires the model registered with this control to implement
        // ILogoffDevicesModelRO; any other model type throws ClassCastException here.
        this.m_asmModel = (ILogoffDevicesModelRO) model;
        this.m_asasParent = space;
    }
    
}
