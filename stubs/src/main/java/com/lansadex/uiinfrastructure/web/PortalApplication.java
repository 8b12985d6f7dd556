// Stand-in for the platform's running application, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;

/**
 * The one running portal application: its shared cache (with the "ResourceManager") and its
 * variable packages.
 */
public class PortalApplication implements IApplication
{
    public static final PortalApplication INSTANCE = new PortalApplication();

    private final CachingManager m_cachingManager = new CachingManager();
    private final VarPackManager m_varPackManager = new VarPackManager();

    private PortalApplication()
    {
        m_cachingManager.SetEntry("ResourceManager", new XPResourceManager());
        m_cachingManager.SetEntry("ClassDescMgr", com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager.GetInstance());
    }

    public CachingManager GetCachingManager()
    {
        if (!m_bListsLoaded)
            LoadLists();
        return m_cachingManager;
    }

    public VarPackManager GetVarPackManager()
    {
        return m_varPackManager;
    }

    // The lists of pluggable pages that the portal's configuration names (entry, the interface of
    // its items): every compiled class of the kind.
    private static final String[][] LISTS = {
        {"DisplayServerSettings", "com.lansadex.portalpages.admin.serversettings.IServerSettings"},
        {"DisplayLansadexUtilities", "com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities"},
        {"DisplayDiagnosticPages", "com.lansadex.portalpages.admin.ptutilities.diagnostic.IDiagnosticPage"},
        {"DisplayPortalSettings", "com.lansadex.portalpages.browsing.portalsettings.IPortalSettings"},
        // the portal extension interfaces (PEIs) loaded for each kind of action
        {"AdvancedSearchActions", "com.lansadex.portalpages.pei.IAdvancedSearchActions"},
        {"BannerSearchActions", "com.lansadex.portalpages.pei.IBannerSearchActions"},
        {"CommunityActions", "com.lansadex.portalpages.pei.ICommunityActions"},
        {"CreateAccountActions", "com.lansadex.portalpages.pei.ICreateAccountActions"},
        {"DirectoryActions", "com.lansadex.portalpages.pei.IDirectoryActions"},
        {"MyPortalPageActions", "com.lansadex.portalpages.pei.IMyPortalPageActions"},
        {"NetworkSearchActions", "com.lansadex.portalpages.pei.INetworkSearchActions"},
        {"ObjectActions", "com.lansadex.portalpages.pei.IObjectActions"},
        {"PasswordActions", "com.lansadex.portalpages.pei.IPasswordActions"},
        {"SearchSettingActions", "com.lansadex.portalpages.pei.ISearchSettingActions"},
        {"UserProfileActions", "com.lansadex.portalpages.pei.IUserProfileActions"},
    };
    private volatile boolean m_bListsLoaded = false;

    private synchronized void LoadLists()
    {
        if (m_bListsLoaded)
            return;
        m_bListsLoaded = true;
        for (String[] row : LISTS)
            m_cachingManager.SetEntry(row[0], MVCRegistry.NewInstancesOf(row[1]).toArray());
        m_cachingManager.SetEntry("LoginActions", MVCRegistry.NewLoginActions().toArray());
    }
}
