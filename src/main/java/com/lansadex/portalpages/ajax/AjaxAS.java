/*
 * Defines the Ajax activity space. Basic access is granted for every action, and Init wires the
 * Ajax model, display page, view and control together.
 */
package com.lansadex.portalpages.ajax;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

public class AjaxAS extends AFormAS{
	public static final String STR_MVC_CLASS_NAME = "Ajax";

	public Object Create() {
		return new AjaxAS();
	}

	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	public boolean CheckBasicAccess(String _strAction, String _strObjType, boolean _bCanStream) 
	{
		return true;
	}
	
	public void Init()
	{
	    super.Init();
		RegisterModel(AjaxModel.STR_MVC_CLASS_NAME);
		RegisterPage(new AjaxDP());
	    // The view and the control get this one model instance, so what the control writes is what
	    // the view reads.
	    IModel myModel = GetModel(AjaxModel.STR_MVC_CLASS_NAME);
		RegisterView(AjaxView.STR_MVC_CLASS_NAME, myModel);
		RegisterControl(AjaxControl.STR_MVC_CLASS_NAME, myModel);
	}
}
