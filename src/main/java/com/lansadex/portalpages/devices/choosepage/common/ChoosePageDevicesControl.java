/*
 * Takes the "ListID" request argument and stores it on the model that the parent activity space
 * holds under "ChoosePageDevices_Devices". Init must run first, because the action reads that
 * model through the parent space it stores.
 */
package com.lansadex.portalpages.devices.choosepage.common;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class ChoosePageDevicesControl  implements IControl {
	private IChoosePageDevicesModelRO m_asmModel;

	private AActivitySpace m_asasParent;

	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_Devices";
    public static final String m_strPORTAL_SETTINGS_DATA = "ChoosePageDevices_Devices";
    
	/**
	 *{@inheritDoc}
	 */
	@Override
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) 
	{
		// The model is cast to the concrete class because SetListID exists only there, not on the
		// read-only interface.
		ChoosePageDevicesModel myChoosePageDevicesModel = (ChoosePageDevicesModel)m_asasParent.
															GetModel(m_strPORTAL_SETTINGS_DATA);
		String sValues[] = (String[]) arguments.GetElement("ListID");
        int nListID=0;
        
        // Only the first value is used; a missing argument leaves the list ID at 0.
        if(sValues != null)
        {
            nListID = XPConvert.ToInteger(sValues[0]);
        }
		myChoosePageDevicesModel.SetListID(nListID);    

		return null;
    }

	@Override
	public Object Create() 
	{
		return new ChoosePageDevicesControl();
	}

	@Override
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	public void Init(IModel model, AActivitySpace space) 
	{
		m_asmModel = (IChoosePageDevicesModelRO)model;
		m_asasParent = space;
	}
}
