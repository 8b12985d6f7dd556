package com.lansadex.portalpages.admin.serversettings.objectpropertymap;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/** 
 * Handles a repost of the edit page, passing actions on to the
 * expandable list. 
 */
public class ObjPropMapRepostControl extends EditorRepostControl 
{
	// /////////////////////////////////
	// constant Definitions
	// /////////////////////////////////

	/** Name of the class. */
	public static final String STR_MVC_CLASS_NAME = "ObjPropMapRepost";
	
	//////////////////////////////////////
	// public members
	//////////////////////////////////////
	
	/**
	 * public constructor
	 */
	public ObjPropMapRepostControl()
	{
		//empty
	}
	
	/**
	 * Factory method.
	 * @return new instance of this control
	 */
	public Object Create()
	{
		// A new instance is returned on each call. PerformAction hands actions first to the base
		// editor and then to the expandable list control registered under the plugin storage key.
		return new ObjPropMapRepostControl();
	}
	
	/**
	 * @return the name of the control
	 */
	public String GetName()
	{
		// Must equal ObjPropMapEditorAS.GetRepostControlName(), the name under which this control
		// is registered.
		return STR_MVC_CLASS_NAME;
	}
	
	/////////////////////////////////
	// Protected methods
	/////////////////////////////////
	
	/**
	 * Performs the corresponding operation, based on what the user clicked.
	 * @param _nAction the precalculated action to execute. 
	 */
	protected void PerformAction(int _nAction)
	{
		// 1st let the base class handle the editor actions. 
		super.PerformAction(_nAction);
		
		// 2nd handle expandable list.
		((ExpListControl)m_asOwner.GetControl("StorageObjPropMapPlugin")).PerformRepostAction(_nAction, m_htFormData);
	}
}
