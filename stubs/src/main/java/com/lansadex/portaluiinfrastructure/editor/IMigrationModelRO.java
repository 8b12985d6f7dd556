// Stand-in for the platform's IMigrationModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

/**
 * A model that says whether its object is approved for migration.
 */
public interface IMigrationModelRO
{
    boolean IsMigrationApproved();
}
