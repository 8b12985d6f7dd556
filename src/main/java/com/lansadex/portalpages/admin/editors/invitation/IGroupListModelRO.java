/*
 * Read-only group list model that can tell whether a row is the Everyone group.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.ISelectPTObjectModelRO;

public interface IGroupListModelRO extends ISelectPTObjectModelRO
{
	public boolean IsEveryoneGroup(int _nRowIndex);
}
