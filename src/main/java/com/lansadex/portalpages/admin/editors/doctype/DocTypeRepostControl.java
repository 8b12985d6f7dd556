package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/** Repost control for the Document Type editor. */
public class DocTypeRepostControl extends ObjEditorRepostControl
{
//	 ************************************************************
	//						Fields
	//	 ************************************************************
	
	/**  the name of the control */
	public final static String STR_MVC_CLASS_NAME = "DocTypeRepost";
	
	//	 ************************************************************
	//							Methods
	//	 ************************************************************

	/** This constructor constructs a DocTypeRepostControl.
	*/
	public DocTypeRepostControl()
	{
	}

	/** This method must be implemented by this class.  It should return a Never Null
	* instance of an IMVCObject.
	*/
	public Object Create() 
	{
		return new DocTypeRepostControl();
	}

	/** This method must be implemented by this class.  It should return a Unique Name
	* for this IMVCObject within the Application Server it is running within.
	*/
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * The superclass handles the action first. The list control registered as
	 * "DocTypeMultiColList" then gets the same action and form data, so its own reposts are not
	 * lost. The cast throws if that control is not an ExpListControl, and line 49 throws if the
	 * lookup gives null.
	 */
	protected void PerformAction(int nAction)
	{
		// call superclass implementation
		super.PerformAction(nAction);
		// the ExpListControl has to be given a chance to take action
		ExpListControl docTypeMultiColList = (ExpListControl)(m_asOwner.GetControl("DocTypeMultiColList"));
		docTypeMultiColList.PerformRepostAction(nAction, m_htFormData);
	}
	
}
