/*
 * Read-only access to a custom activity's ID, name, description, URI and delegate right, as read
 * by GeneralInfoView.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ICustomActivityModelRO extends IEditorModelRO
{
    String GetActivityDescription();
    String GetActivityName();
    String GetActivityURI();
	int    GetActivityID();
	boolean GetDelegateRight();
}
