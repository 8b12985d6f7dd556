// Stand-in for the platform's running application, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;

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
        // the administration utilities and server settings that the object manager offers
        m_cachingManager.SetEntry("DisplayLansadexUtilities", InstancesOf("com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities"));
        m_cachingManager.SetEntry("DisplayServerSettings", InstancesOf("com.lansadex.portalpages.admin.serversettings.IServerSettings"));
    }

    public CachingManager GetCachingManager()
    {
        return m_cachingManager;
    }

    public VarPackManager GetVarPackManager()
    {
        return m_varPackManager;
    }

    // One instance of each class of the portal that implements the interface of that name.
    private static Object[] InstancesOf(String strInterfaceName)
    {
        try
        {
            return ClassTypeDescManager.CreateInstancesOf(Class.forName(strInterfaceName)).toArray();
        }
        catch (ClassNotFoundException e)
        {
            return new Object[0];
        }
    }
}
