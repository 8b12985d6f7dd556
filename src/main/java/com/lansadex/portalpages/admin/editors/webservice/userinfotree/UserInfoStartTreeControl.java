/*
 * Start action of the user info tree: it runs the base start action, sets the model's selection
 * from the SelectUserInfo argument (decoded by UserInfoRefreshTreeControl.StringToUserInfos) when
 * one is present, then rebuilds the tree with LoadUserInfo.
 */
package com.lansadex.portalpages.admin.editors.webservice.userinfotree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.tree.AStartTreeControl;

public class UserInfoStartTreeControl extends AStartTreeControl
{
    public static final String  STR_MVC_CLASS_NAME = "UserInfoStartTree";

	/**
	 * Same steps and order as the refresh control, so the selection is in place before leaves are
	 * built.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
        Redirect result = super.CheckActionSecurityAndExecute(arguments);
		
		String[] sValues = (String[])arguments.GetElement(UserInfoRefreshTreeControl.SELECTED_USERINFOS);
		if (null != sValues)
		{
			((UserInfoTreeModel)m_asModel).SetUserInfosToSelect(
				UserInfoRefreshTreeControl.StringToUserInfos(sValues[0]));
		} 
        
        ((UserInfoTreeModel)m_asModel).LoadUserInfo();
        
        return result; 
	}


	public Object Create()
	{
		return new UserInfoStartTreeControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
