package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.admin.editors.group.SelectActivityRightsView;

/**
 * All rendering comes from SelectActivityRightsView. This class supplies only the factory and the
 * MVC name.
 */
public class ActSecurityPluginView extends SelectActivityRightsView
{
	// MVC info
	public static final String STR_MVC_CLASS_NAME = "ActSecurityPluginView";
	    
	/**
	 * Factory for a new instance
	 */
    public Object Create() {
		return new ActSecurityPluginView();
	}

	/**
	 * Returns the class name of this view 
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}    
}
