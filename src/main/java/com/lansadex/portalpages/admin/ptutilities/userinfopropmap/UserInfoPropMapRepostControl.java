package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * This runs the base editor action first and then forwards the same action and form data to the
 * UserInfoPropMapList control, so the list also handles each repost.
 */
public class UserInfoPropMapRepostControl extends EditorRepostControl
{
	//Our part name
	public static final String STR_MVC_CLASS_NAME="UserInfoPropMapRepost";


   	//Create a UserInfoPropMapRepostControl.
	public Object Create()
	{
		return new UserInfoPropMapRepostControl();
	}


	//Accessor (required by framework).
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


    //Performs the base editor action, then forwards the action
    //to the property map list control.
    @Override
    protected void PerformAction(int _nAction)
    {
		//call base class
		super.PerformAction(_nAction);
		
		//take action on our custom part
		((ExpListControl)this.m_asOwner.GetControl("UserInfoPropMapList")).PerformRepostAction(_nAction,this.m_htFormData);
    }
 }
