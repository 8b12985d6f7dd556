/*
 * Describes the view-profile entry of the portal settings list. Unlike the editor-based settings,
 * it targets the CommunityPage AS through control SetCommunity and passes community and page IDs
 * instead of an editorType parameter. Description and link text are messages 1307 and 1308 of the
 * ptmsgs_portalbrowsingmsgs table, resolved on each call through the main application's cached
 * resource manager. Other answers are constants: no data-provider name, no image, a standard
 * option shown to every session, and restriction 0. A per-instance viewable flag defaults to true.
 */
package com.lansadex.portalpages.browsing.portalsettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.browsing.portalsettings.IPortalSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Represents the settings for view your profile settings.
 *
 */
public class ViewUserProfileSetting implements IPortalSettings {

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASControlName()
    */
    public String GetASControlName() {
        // SetCommunity differs from the EditorStart control used by the other settings, so this
        // entry opens a community page rather than an editor.
        return "SetCommunity";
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
        return "CommunityPage";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASQueryString()
    */
    public String GetASQueryString() {
        // reserved community and page of the user profile
        String strQuery = "&CommunityID=2&PageID=0";
        // Both parameters start with &, so any additional parameter is appended as another
        // &name=value pair.
        return strQuery;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetDescription(java.lang.String)
    */
    public String GetDescription(String _strLangID) {
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        // Uses message 1307 for the description; the link text uses 1308 from the same table.
        return pResourceManager.GetString(1307, "ptmsgs_portalbrowsingmsgs", _strLangID);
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
        return pResourceManager.GetString(1308, "ptmsgs_portalbrowsingmsgs", _strLangID);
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
        // Does not read the session, so the entry is offered to every user.
        return true;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetActivityRightRestriction()
    */
    public int  GetActivityRightRestriction() {
        return 0;
    }
    
    /**
     * Per-instance visibility, read by IsViewable and replaced by SetViewable; it is true until
     * changed.
     */
    private boolean m_bIsViewable = true;    
}
