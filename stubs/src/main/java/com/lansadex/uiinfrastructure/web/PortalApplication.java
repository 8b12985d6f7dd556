// Stand-in for the platform's running application, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.internationalization.XPResourceManager;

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
        return m_cachingManager;
    }

    public VarPackManager GetVarPackManager()
    {
        return m_varPackManager;
    }
}
