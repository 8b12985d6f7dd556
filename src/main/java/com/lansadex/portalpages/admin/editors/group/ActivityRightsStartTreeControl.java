/*
 * Starts the activity rights tree: it runs the base start-tree action, then has the tree model
 * build its root and load the rights.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.tree.AStartTreeControl;

/**
 * Control to start up the activity rights tree
 */
public class ActivityRightsStartTreeControl extends AStartTreeControl
{
	public static final String STR_MVC_CLASS_NAME = "ActivityRightsStartTree";
	
	/**
	 * @see AControl#CheckActionSecurityAndExecute(XPHashtable)
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable htParams)
	{
		// LoadRights runs after the base action, and the base redirect is returned unchanged. The
		// model must be an ActivityRightsTreeModel, or the cast fails.
		Redirect redirResult = super.CheckActionSecurityAndExecute(htParams);
		((ActivityRightsTreeModel)m_asModel).LoadRights();
		return redirResult;
	}

	public Object Create() {
		return new ActivityRightsStartTreeControl();
	}	
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
}
