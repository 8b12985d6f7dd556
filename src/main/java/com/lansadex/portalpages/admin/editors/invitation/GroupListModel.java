/*
 * List model for choosing groups that adds one row check, IsEveryoneGroup, which GroupListView
 * uses to drop that row's checkbox.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;

public class GroupListModel extends SelectPTObjectModel implements IGroupListModelRO
{
	public static final String STR_MVC_CLASS_NAME = "GroupListModel";


	public GroupListModel() {}

	public Object Create() {
		return new GroupListModel();
	}



	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}



	// 51 is the ID of the Everyone group
	public boolean IsEveryoneGroup(int _nRowIndex)
	{
		// Column 2 of the row holds the group ID compared here.
		if (XPConvert.ToInteger( m_saData.GetItem(_nRowIndex, 2) ) == 51)
			return true;

		return false;
	}
}
