/*
 * Model half of the StandardFooter portlet, and it holds no data. It names itself, reports that a
 * control exists, and returns null for temp data.
 */
package com.lansadex.portalpages.portlets.headerfooter;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;

/**
 * @exclude Do not document
 *
 */
public class StandardFooterModel extends IntrinsicPortletModel {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),"com.lansadex.portalpages.portlets.headerfooter.StandardFooterModel");
    public static final String STR_MVC_CLASS_NAME = "StandardFooter";

    public StandardFooterModel(){
    }

    /**
     * This is hard-coded to true, and StandardFooterControl in this package carries the same name.
     */
    public boolean ControlExists(){
        return true;
    }

    public Object Create(){
    	return new StandardFooterModel();
    }

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * No temp data is kept, so callers always receive null.
	 */
	public Object GetNewTempData() {
		return null;
	}
}
