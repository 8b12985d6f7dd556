/*
 * Read-only editor model for activity rights, adding no members.
 */
package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IMainActivityRightsModelRO extends IEditorModelRO
{

}
