// Stand-in for the platform's ApplicationManager, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

/**
 * Hands out the running application; this program runs one, whatever the name.
 */
public class ApplicationManager
{
    private static final ApplicationManager s_instance = new ApplicationManager();

    public static ApplicationManager GetInstance()
    {
        return s_instance;
    }

    public IApplication GetApplication(String strName)
    {
        return PortalApplication.INSTANCE;
    }
}
