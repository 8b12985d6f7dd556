/*
 * Read-only view of the lockbox editor model: its row, whether it is new, its username and
 * password property IDs and names, and a property edit URL.
 */
package com.lansadex.portalpages.admin.editors.lockbox;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ILockboxEditorModelRO extends IEditorModelRO
{
	int GetRow();
	boolean IsNewLockbox(); 
	
	int GetUsernamePropID();
	int GetPasswordPropID();
	String GetUsernamePropName();
	String GetPasswordPropName();
	
	ASURL GetEditPropertyURL(int nPropertyID);
}
