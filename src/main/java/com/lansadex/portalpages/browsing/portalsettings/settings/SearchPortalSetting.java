/*
 * Describes the search-options entry of the portal settings list. It routes to the SearchSettings
 * AS through control EditorStart with &editorType=10, and has no data-provider name, no image and
 * no activity restriction. Its link text and description are messages 1064 and 1065 of the
 * ptmsgs_portalbrowsingmsgs table. Both are fetched per call from the main application's cached
 * resource manager in the requested language. Visibility is held in one instance flag that starts
 * true and is set through SetViewable; GetDisplaySetting never depends on the session.
 */
package com.lansadex.portalpages.browsing.portalsettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.browsing.portalsettings.IPortalSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Represents the settings for Search options.
 *
 */
public class SearchPortalSetting implements IPortalSettings {
    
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
        return "SearchSettings";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetASQueryString()
    */
    public String GetASQueryString() {
        // The leading & lets further parameters be chained as &name=value pairs.
        return "&editorType=10";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetDescription(java.lang.String)
    */
    public String GetDescription(String _strLangID) {
        // Obtains the main application by its constant name and pulls the resource manager out of
        // its caching manager; no reference is kept, so each call resolves it anew.
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        return pResourceManager.GetString(1065, "ptmsgs_portalbrowsingmsgs", _strLangID);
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
        // Message 1064 for the link and 1065 for the description, both from the same table and
        // language.
        return pResourceManager.GetString(1064, "ptmsgs_portalbrowsingmsgs", _strLangID);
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
        // Returns true for any session, null included, since the argument is unused.
        return true;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.browsing.portalsettings.IPortalSettings#GetActivityRightRestriction()
    */
    public int  GetActivityRightRestriction() {
        return 0;
    }
    
    /**
     * Shared by IsViewable and SetViewable; its true default makes the entry viewable until it is
     * switched off.
     */
    private boolean m_bIsViewable = true;      
}
