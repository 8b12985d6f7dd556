/*
 * Activity space for the activity rights tree. Init registers one tree model under the key
 * TreeModel and binds the tree view, the tree bar, the start control and the repost control to
 * that model.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;

public class ActivityRightsTreeAS extends ATreeAS
{
	public final static String STR_MVC_CLASS_NAME = "ActivityRightsTree";
	
	/**
	 * Grants access to this activity space unconditionally.
	 * 
	 * @return boolean always true.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		return true;
	}	
	
	public Object Create() {
		return new ActivityRightsTreeAS();
	}
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	/**
	 * @see AActivitySpace#Init()
	 */
	public void Init()
	{
		super.Init();
		
		// The model has to be registered before GetModel looks it up under the same key to pass to
		// the views and controls.
		RegisterModel(ActivityRightsTreeModel.STR_MVC_CLASS_NAME, "TreeModel");
		
		IModel myModel = GetModel("TreeModel");
		RegisterView("Tree", myModel);
		RegisterView("TreeBar", "TreeBar", myModel);
		RegisterControl(ActivityRightsStartTreeControl.STR_MVC_CLASS_NAME, myModel);
		RegisterControl("TreeRepost", myModel);
	}

}
