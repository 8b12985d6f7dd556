package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.pei;

import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/***************************************
 * class: PEIAS
 ***************************************/
public class PEIAS extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "PEI";
	
    /**
     * Registers the popup page and the view it renders. The view name must equal
     * PEIView.STR_MVC_CLASS_NAME, because that is the name the page looks it up by.
     */
    public void Init()
    {
        // Always call the base class first, then register pages and views
        super.Init();
        
        RegisterPage(new PEIPopupDP());
        
        // No model is given; PEIView ignores the model it receives.
        RegisterView("PEI", null);
    }
    
	/**
	 * Both checks must pass: the user is an administrator and also holds activity right 30. The
	 * page, control and same-space arguments are not used.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
    	if (!LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession()))
    	{
    		//no sufficient rights => deny access
			return false;
    	}
    	
    	// 30 is the activity right required for this utility
    	if (!((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight(30))
		{
			return false;
		}
		else 
		{
			return true;
		}
	}

    /**
     * Creates a new instance of a PEIAS object.
     * @return Returns a new instance of a PEIAS object.
     */

    public Object Create()
    {
        return new PEIAS();
    }

    /**
     * Returns the name under which this activity space is registered.
     * @return Returns the name of the PEIAS object.
     */

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
