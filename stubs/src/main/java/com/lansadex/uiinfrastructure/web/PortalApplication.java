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
        // the administrative utilities and diagnostic pages: every compiled class of their kind
        m_cachingManager.SetEntry("DisplayLansadexUtilities",
            MVCRegistry.NewImplementations("com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities"));
        m_cachingManager.SetEntry("DisplayDiagnosticPages",
            MVCRegistry.NewImplementations("com.lansadex.portalpages.admin.ptutilities.diagnostic.IDiagnosticPage"));
    }

    public CachingManager GetCachingManager()
    {
        return m_cachingManager;
    }

    public VarPackManager GetVarPackManager()
    {
        return m_varPackManager;
    }
}
