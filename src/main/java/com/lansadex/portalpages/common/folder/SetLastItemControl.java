/*
 * Sets the model's last item index from the LastItem request argument. Init must run first, with a
 * model that implements IFolderModel. CheckActionSecurityAndExecute converts only the first value
 * of that argument to an int and passes it to SetLastItemIndex. If the argument is missing, the
 * control logs it and leaves the model unchanged. Both paths return null.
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

public class SetLastItemControl implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),SetLastItemControl.class.getName());


	public static final String STR_MVC_CLASS_NAME = "SetLastItem";

	public static final String m_strLastItem = "LastItem";
    private IFolderModel m_asModel;

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		String[] sValues = (String[]) arguments.GetElement(m_strLastItem);
		if(sValues== null)
		{
			log.Error("could not find last item in query string.");
			return null;
		}
        m_asModel.SetLastItemIndex(XPConvert.ToInteger(sValues[0]));
		return null;
	}

	public Object Create()
	{
		return new SetLastItemControl();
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
