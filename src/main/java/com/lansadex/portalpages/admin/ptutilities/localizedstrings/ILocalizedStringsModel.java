/*
 * Setters the upload control uses to store its result message, parsed string table and language
 * codes.
 */
package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface ILocalizedStringsModel extends IModel {

	public void SetUploadMessage(String status);
	public void SetData(Object[][] arrValues);
	public void SetLangs(String[] saLangs);

}
