package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.uiinfrastructure.expandablelist.growablelist.IGrowableListModelRO;

/**
 * Adds nothing to IGrowableListModelRO and gives the view its own type.
 */
public interface IFormLoginFieldsPluginModelRO extends IGrowableListModelRO  
{
    // Any "get" types of methods defined here will be accessible in
    // the view. Any other methods are invisible.
}
