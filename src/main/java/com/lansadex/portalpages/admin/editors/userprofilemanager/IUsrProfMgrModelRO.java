/*
 * Empty interface extending IEditorModelRO; UsrProfMgrModel implements it.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IUsrProfMgrModelRO extends IEditorModelRO
{
}
