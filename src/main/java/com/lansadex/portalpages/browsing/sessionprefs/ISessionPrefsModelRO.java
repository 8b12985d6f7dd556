package com.lansadex.portalpages.browsing.sessionprefs;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read-only MVC Model for session preferences
 *
 */
public interface ISessionPrefsModelRO extends IModelRO {
    /**
     * Body and Content-Type the display page sends back for this model.
     */
    public String GetDisplayString();

    public String GetContentType();
}
