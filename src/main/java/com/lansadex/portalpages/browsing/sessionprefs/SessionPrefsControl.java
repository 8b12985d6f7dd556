/*
 * Routes a request to the session preference model. A single-valued "action" argument of
 * "setprefs" or "getprefs", matched without regard to case, decides whether the whole argument
 * table is saved to the user's session or looked up in it. The model keeps the outcome, and the
 * display page of the same activity space later writes it out. Init must run first, because it
 * supplies the model that the dispatch calls.
 */
package com.lansadex.portalpages.browsing.sessionprefs;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Control for saving / retrieving user session preferences
 *
 */
public class SessionPrefsControl implements IControl {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.sessionprefs.SessionPrefsControl");

    /**
     * Class name for this MVC
     */
    public static final String STR_MVC_CLASS_NAME = "SessionPrefs";

    private AActivitySpace m_asasParent;
    private ISessionPrefsModel m_asmModel;

    private static final String strAction = "action";
    private static final String strSetPrefs = "setprefs";
    private static final String strGetPrefs = "getprefs";

    private static final String strTrue = "true";

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
        // The action arrives as a string array. A missing, multi-valued or null action, or any
        // other action name, leaves the model untouched. Both branches pass the full table,
        // "action" key included, and the model keeps only keys that start with "_".
        String[] arrAction = (String[]) arguments.GetElement(strAction);

        if ((null != arrAction) && (arrAction.length == 1) && (arrAction[0] != null)) {
            // This is a save
            if (arrAction[0].compareToIgnoreCase(strSetPrefs) == 0)
                m_asmModel.SetSessionPrefs(arguments);
            else if (arrAction[0].compareToIgnoreCase(strGetPrefs) == 0)
                m_asmModel.GetSessionPrefs(arguments);
        }

        return null;
    }

    public Object Create() {
        return new SessionPrefsControl();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace space) {
        this.m_asmModel = (ISessionPrefsModel) model;
        this.m_asasParent = space;
    }
}
