package com.lansadex.portalpages.devices.logoff.html32;

import com.lansadex.portalpages.devices.logoff.common.LogoffDevicesControl;
import com.lansadex.portalpages.devices.logoff.common.LogoffDevicesModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The LogoffDevicesAS_HTML32 class extends and implements 
 * the default behavior of the AActivitySpace class.
 */
public class LogoffDevicesAS_HTML32 extends AActivitySpace
{
	/**
	 * Identifies this activity space and shares its value with the HTML32 page and view names.
	 */
	public static final String STR_MVC_CLASS_NAME = "Logoff_HTML32";

	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#CheckBasicAccess(java.lang.String, java.lang.String, boolean)
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        return true; // everyone can do everything to this space
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Create()
     */
    public Object Create()
    {
        return new LogoffDevicesAS_HTML32();
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
        return LogoffDevicesAS_HTML32.STR_MVC_CLASS_NAME;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#GetStyleSheetLinks()
     */
    public HTMLElementCollection GetStyleSheetLinks()
    {
        // no style sheets for this page
        return null;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#Init()
     */
    public void Init()
    {
        super.Init();
        // The display page is created and registered before the model, control and view.
        LogoffDevicesDP_HTML32 myPage = new LogoffDevicesDP_HTML32();
        RegisterPage(myPage);
        // The model is registered before GetModel is called, so the control and view below receive
        // the same model instance.
        RegisterModel(LogoffDevicesModel.STR_MVC_CLASS_NAME);
        IModel myModel = GetModel(LogoffDevicesModel.STR_MVC_CLASS_NAME);
        RegisterControl(LogoffDevicesControl.STR_MVC_CLASS_NAME, myModel);
        // LogoffDevicesDP_HTML32.PageDisplay fetches the view under this name, so the two must
        // keep the same value.
        RegisterView(LogoffDevicesView_HTML32.STR_MVC_CLASS_NAME, myModel);
    }


}
