/*
 * Control half of the StandardHeader portlet. It reports its name and creates fresh instances of
 * itself through Create. It accepts actions and reposts without acting on them, so a header
 * request never produces a redirect or changes any state.
 */
package com.lansadex.portalpages.portlets.headerfooter;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * @exclude Do not document
 *
 */
public class StandardHeaderControl extends IntrinsicPortletControl  {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),"com.lansadex.portalpages.portlets.headerfooter.StandardHeaderControl");
    public static final String STR_MVC_CLASS_NAME = "StandardHeader";
    
    public StandardHeaderControl(){
    	
    }
    /**
     * Returns null for every call and never reads the arguments, so no header action yields a
     * redirect.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
    	
    	return null;
        }

    public Object Create() {
        return new StandardHeaderControl();
    }
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

	/**
	 * Both the action code and the form data are ignored.
	 */
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData) {

    }

}
