/*
 * Read-only view of an activity-rights list, exposing its class and selected object IDs as
 * comma-separated strings, its row icon, its tree subspace ID and its inherited flag.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  Interface for the Select Activity Rights model
 **/

public interface ISelectActivityRightsModelRO extends IExpListModelRO
{
  String GetObjectClassIDs();
  PTImageType GetRowIcon();
  String GetSelectedItems();
  String GetTreeSpaceID();
  boolean GetIsInherited();
}
