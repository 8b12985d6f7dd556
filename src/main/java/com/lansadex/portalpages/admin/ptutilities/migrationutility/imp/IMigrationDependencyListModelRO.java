/*
 * A read-only model type for the migration dependency list that adds nothing to the expandable
 * list model it extends.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;

public interface IMigrationDependencyListModelRO extends IExpListModelRO
{
	
}
