package com.lansadex.portalpages.admin.editors.webservice.credvaulttree;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;

public class CredVaultTreeAS extends ATreeAS
{
	/**
	 * This is the name of this MVC component
	 */	
	public static final String STR_MVC_CLASS_NAME = "CredVaultTree";
		
	/**
	 * This returns a new instance of this AGUIControl
	 * @return Object A new instance of this AGUIControl
	 */
	public Object Create()
	{
		return new CredVaultTreeAS();
	}

	/**
	 * This returns the name of this AGUIControl
	 * @return String The name of this AGUIControl
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		return true;
	}

	/**
	 *	Initialise the component by registering the views, controls, subscriptions and models
	 */
	public void Init()
	{
		super.Init();

		// The model is registered before it is fetched. Every view and control shares this one
		// instance, which the start and refresh controls cast to CredVaultTreeModel. The control
		// names match those controls' STR_MVC_CLASS_NAME values.
		RegisterModel("CredVaultTree", "TreeModel");
		IModel myModel = GetModel("TreeModel");

		RegisterView("Tree", myModel);
		RegisterView("TreeBar","TreeBar", myModel);

		RegisterControl("CredVaultStartTree", myModel );
		RegisterControl("CredVaultRefreshTree", myModel );
		
		// repost
		RegisterControl("TreeRepost", myModel );
	}
}
