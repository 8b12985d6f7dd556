/*
 * Adds no members; it only names a subtype of IEditorModelRO.
 */
package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IUserInfoPropMapModelRO extends IEditorModelRO
{
}
