/*
 * Describes the change-password entry of the portal settings list. It targets the ChangePassword
 * AS through control EditorStart with &editorType=10, and reads its description and link text from
 * messages 1815 and 1305 of the ptmsgs_portalbrowsingmsgs table. Unlike the other settings,
 * GetDisplaySetting inspects the session: guests never see the entry, and other users see it only
 * when their user record reports authentication source 1. IsViewable has no backing field and is
 * fixed at true. The activity restriction is 0.
 */
package com.lansadex.portalpages.browsing.portalsettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.browsing.portalsettings.IPortalSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Represents the settings for change your password.
 *
 */
public class PasswordPortalSetting implements IPortalSettings {
    
	/* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASControlName()
     */
    public String GetASControlName() {
        return "EditorStart";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASDPName()
     */
    public String GetASDPName() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASName()
     */
    public String GetASName() {
        return "ChangePassword";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASQueryString()
     */
    public String GetASQueryString() {
        return "&editorType=10";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetDescription(java.lang.String)
     */
    public String GetDescription(String _strLangID) {
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        // Looks up the main application's cached ResourceManager entry afresh on each call and
        // casts it to XPResourceManager.
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        return pResourceManager.GetString(1815, "ptmsgs_portalbrowsingmsgs", _strLangID);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetImageLocation()
     */
    public String GetImageLocation() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetLinkText(java.lang.String)
     */
    public String GetLinkText(String _strLangID) {
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        return pResourceManager.GetString(1305, "ptmsgs_portalbrowsingmsgs", _strLangID);
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#IsStandardPortalOption()
     */
    public boolean IsStandardPortalOption() {
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#IsViewable()
     */
    public boolean IsViewable() {
        // Fixed at true; this class keeps no viewable flag, so visibility here is decided per
        // session by GetDisplaySetting.
        return true;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetDisplaySetting(java.lang.Object)
     */
    public boolean GetDisplaySetting(Object session) {
    	// The cast sits outside the try block, so a non-IPTSession argument throws
    	// ClassCastException to the caller instead of returning false.
    	IPTSession pSession = (IPTSession)session;
    	// Runs before the user is read, so guests get false without touching GetUser.
    	if (LoginHelper.INSTANCE.GetIsGuestUser(pSession))
    		return false;
    	
		// Any exception from reading the user or its source ID, such as a missing user, is turned
		// into false.
		try {
			// only users of authentication source 1 can change their password here
			if (pSession.GetUser().GetAuthenticationSourceID() == 1 ) {
				return true;
			} 
		} catch (Exception e) {
			return false;
		}
    	
    	// Reached when the source ID is not 1. For example, source 1 yields true, while source 2
    	// or a guest yields false.
    	return false;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetActivityRightRestriction()
     */
    public int  GetActivityRightRestriction() {
        return 0;
    }
}
