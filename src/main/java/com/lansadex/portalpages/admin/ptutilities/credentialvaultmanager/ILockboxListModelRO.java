package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Read-only interface for the lockbox list model. It adds edit URLs, the row icon and the rows to
 * delete to the expandable list interface.
 */
public interface ILockboxListModelRO extends IExpListModelRO
{
	/**
	 * Get a ASURL into the Profile Credential assignment
	 * @param nSectionId the credential type
	 * @param sKey a key specific to the value assignment
	 * @param sActionCode what kind of action to perform
	 * @param nAction the action code
	 * @return The ASURL to the Profile Credential assignment
	 */
	ASURL GetEditObjectURL(int nSectionId, String sKey, String sActionCode, int nAction);
	
	/**
	 * The icon to display for lockboxes in the list
	 * @return the icon to display for each list item
	 */
	PTImageType GetRowIcon();
	
	int[] GetRowsToDelete();

	/**
	 * Get a ASURL into the lockbox editor
	 * @param sKey the user key corresponding to this lockbox
	 * @return the ASURL into a new instance of the lockbox editor
	 */
	ASURL GetASURLToLockbox(String sKey);
}
