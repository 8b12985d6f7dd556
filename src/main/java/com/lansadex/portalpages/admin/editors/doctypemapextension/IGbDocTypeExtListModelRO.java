package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * <b>Read Only Info Available to the View concerning the Document Type Extension List</b>
 *
 */

public interface IGbDocTypeExtListModelRO extends IExpListModelRO
{
	/**
	 * Get the ASURL to a specific property
	 */
	ASURL GetASURLToProperty(String sObjectName, String sPropertyName);

	 /**
		 * Get the Correct DocType string for a row
		 */
		
		 String GetDocTypeFromRowIndex(int nRowIndex);

	/**
	 * Get the icon for a row.
	 */
	PTImageType GetRowIcon();
	
	/**
	 * Get the label for the "maintain relationship" second add button.
	 */
	String GetSecondAddLabel();
}
