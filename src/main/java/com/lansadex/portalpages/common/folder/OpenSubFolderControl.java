/*
 * Handles the open-subfolder request that FolderViewHelper links point to by default: those URLs
 * name this control and carry the folder ID under the subfolderID argument. Init must run first
 * and needs a model implementing IFolderModel. CheckActionSecurityAndExecute converts the first
 * value of that argument to an int and asks the model to open that folder. If the argument is
 * missing, it only logs the problem and leaves the model unchanged. Both paths return null.
 */
package com.lansadex.portalpages.common.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class OpenSubFolderControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),OpenSubFolderControl.class.getName());


	public static final String STR_MVC_CLASS_NAME = "OpenSubFolder";

	public static final String m_SubFolderID = "subfolderID";
	protected int m_nSubFolderID = 0;
    private IFolderModel m_asModel;

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		String[] sValues = (String[]) arguments.GetElement(m_SubFolderID);
		if(sValues== null)
		{
			log.Error("could not find folder ID in query string.");
			return null;
		}
        m_asModel.OpenSubFolder(XPConvert.ToInteger(sValues[0]));
		return null;
	}

	public Object Create()
	{
		return new OpenSubFolderControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModel model, AActivitySpace space)
	{
        m_asModel = (IFolderModel) model;
	}

}
