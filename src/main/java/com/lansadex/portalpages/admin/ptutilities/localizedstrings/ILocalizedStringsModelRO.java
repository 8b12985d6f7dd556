package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Provides a read-only interface to the model data.
 */
public interface ILocalizedStringsModelRO
    extends IModelRO
{
	/**
	 * This is the read side, matching the values set through ILocalizedStringsModel.
	 */
	public Object[][] GetData();
	public String[] GetLangs();
    public String GetLastUploadMessage();
	public boolean UserCanLocalize();
}
