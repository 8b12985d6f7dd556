// Stand-in for the platform's IApplication, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.web;

/**
 * The running portal application: its shared cache and its variable packages.
 */
public interface IApplication
{
    public CachingManager GetCachingManager();

    public VarPackManager GetVarPackManager();
}
