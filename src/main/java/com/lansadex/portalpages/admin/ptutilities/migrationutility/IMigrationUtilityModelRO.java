/*
 * Read-only view of the main migration utility model, giving access to its migration manager, the
 * objects grouped inside the package and a numeric migration status.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public abstract interface IMigrationUtilityModelRO extends IEditorModelRO
{
  public abstract IPTMigrationManager GetMigrationManager();

  public abstract XPArrayList[] GetAllObjectsInPackage();

  public abstract int GetMigrationStatus();
}
