// Stand-in for the platform's NavigationSettingsVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

/**
 * The navigation settings (menu and tab label widths...). Their settings file is not part of the
 * source, so the package holds no value and the pages use their own defaults.
 */
public class NavigationSettingsVarPack extends PTVarPack
{
    public NavigationSettingsVarPack()
    {
        super("NavigationSettingsVarPack");
    }

    protected void Load()
    {
    }
}
