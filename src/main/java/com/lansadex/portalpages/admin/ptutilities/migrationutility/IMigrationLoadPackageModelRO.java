/*
 * Read-only view of a migration package loader that exposes the local path of the loaded package
 * file.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public abstract interface IMigrationLoadPackageModelRO extends IEditorModelRO
{
  public abstract String GetPackageFileName();
}
