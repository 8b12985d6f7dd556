/*
 * Describes the user-profile editor entry of the portal settings list, targeting the
 * UserProfileEditor AS through control EditorStart with &editorType=10. Most answers are fixed:
 * the entry has no data-provider name and no image, is a standard option, and is shown to every
 * session. Description and link text are read on each call from the main application's cached
 * resource manager, using messages 1733 and 1302 of the ptmsgs_portalbrowsingmsgs table in the
 * requested language. A per-instance viewable flag starts true and is switched with SetViewable.
 * The activity restriction is 40.
 */
package com.lansadex.portalpages.browsing.portalsettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.browsing.portalsettings.IPortalSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Represents the settings for edit your user profile settings.
 *
 */
public class EditUserProfileSetting implements IPortalSettings {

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
        return "UserProfileEditor";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASQueryString()
    */
    public String GetASQueryString() {
        // Builds the same &editorType=10 string the other editor entries return; extra parameters
        // would follow as further &name=value pairs.
        String strQuery = "&editorType=10";
        return strQuery;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetDescription(java.lang.String)
    */
    public String GetDescription(String _strLangID) {
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        // Fetches the cached ResourceManager entry of the main application and casts it; the cast
        // throws ClassCastException if that entry holds another type.
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        return pResourceManager.GetString(1733, "ptmsgs_portalbrowsingmsgs", _strLangID);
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
        return pResourceManager.GetString(1302, "ptmsgs_portalbrowsingmsgs", _strLangID);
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
        return m_bIsViewable;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#SetViewable(boolean)
    */
    public void SetViewable(boolean bIsViewable) {
        m_bIsViewable = bIsViewable;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetDisplaySetting(java.lang.Object)
    */
    public boolean GetDisplaySetting(Object session) {
        // Ignores the session entirely, so the entry is offered to guests and signed-in users
        // alike.
        return true;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetActivityRightRestriction()
    */
    public int  GetActivityRightRestriction() {
        // Returns 40, the only nonzero activity restriction among these settings; changing it
        // affects this entry alone.
        return 40;
    }
    
    /**
     * Holds the viewable state that IsViewable reads and SetViewable writes; it begins as true.
     */
    private boolean m_bIsViewable = true;   
}
