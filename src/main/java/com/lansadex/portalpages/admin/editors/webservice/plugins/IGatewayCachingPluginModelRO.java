/*
 * Read-only minimum and maximum gateway cache durations, plus whether the option to suppress
 * errors is checked.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.common.helpers.PTDuration;

public interface IGatewayCachingPluginModelRO
{
    public PTDuration GetMinCacheDuration();

    public PTDuration GetMaxCacheDuration();
    
    public boolean SuppressErrorsChecked();
}
