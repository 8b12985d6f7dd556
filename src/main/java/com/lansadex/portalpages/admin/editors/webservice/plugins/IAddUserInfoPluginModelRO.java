package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.uiinfrastructure.expandablelist.growablelist.IGrowableListModelRO;

/**
 * Growable list model that also gives the view a tree space ID.
 */
public interface IAddUserInfoPluginModelRO extends IGrowableListModelRO  
{
    // Any "get" types of methods defined here will be accessible in 
    // the view. Any other methods are invisible.
    public String GetTreeSpaceID();
    
}
