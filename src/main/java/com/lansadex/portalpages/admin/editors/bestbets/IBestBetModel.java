package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/** 
 * Interface for the backing data of this control
 */
public interface IBestBetModel extends IModel 
{

	/** Add a new entry to the list given the unique identifier passed in
	 * and a descriptive name
	 * 
	 * @param strVal unique identifer to the object to be added 
	 * @param strBestBetApp application type of object to be added 
	 * @param strDisplayName descriptive name of the object/title
	 */
	public void AddTarget(String strVal, String strBestBetApp, String strDisplayName);
	/** Delete an item given its number in the order of the targets
	 * 
	 * @param nTargetNum Position of the target to delete
	 */
	public void DeleteTarget(int nTargetNum);
}
