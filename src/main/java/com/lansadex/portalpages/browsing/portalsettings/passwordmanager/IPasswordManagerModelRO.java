/*
 * Adds no members to IEditorModelRO; it only gives that contract a separate type name.
 */
package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface IPasswordManagerModelRO extends IEditorModelRO
{
}
