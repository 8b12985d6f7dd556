/*
 * Read-only invitation model that GenInfoView casts to and reads for the user folder, tree space
 * ID, profiles, default profile, edit access and sub-editor URL.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.ASURL;

public interface IInvitationModelRO extends IObjEditorModelRO
{
	public IASQueryResult GetProfiles();

	public String GetUserFolderName();

	public String GetUserTreeSpaceID();

	public int GetDefaultProfileID();

	public String GetAccessEdit();

	public Object GetUserGroups();

	public ASURL GetASURLToSubEditor();
}
