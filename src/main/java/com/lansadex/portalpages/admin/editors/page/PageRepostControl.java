package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.portalpages.common.editpage.PageLayoutControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class PageRepostControl extends ObjEditorRepostControl
{ 
	/**
	 * Returns a new instance each time, so no state is shared between uses.
	 */
	public Object Create()
	{		
		return new PageRepostControl();		
	}	
	
	public static final String STR_MVC_CLASS_NAME = "PageRepost";
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	//POST TO SELF ACTIONS
	static public final int POSTTOSELF_ACTION_PAGE1 = 10;
	
	protected void PerformAction(int nAction)
	{
		// Base actions run first. The page layout control then gets the same action and form data.
		super.PerformAction(nAction);
		
		//Perform the page layout repost action
        ((PageLayoutControl)m_asOwner.GetControl("PageLayout")).PerformRepostAction(nAction, m_htFormData);
	}

	//flag to turn off the save pop up
	protected boolean DisableSavePopUp()
    {
		//if the folder ID is negative
        if(0 > ((ObjEditorModel)m_model).GetFolderID())
        	{
        		// A negative folder ID always disables the save pop-up; the superclass decides
        		// only otherwise.
        		return true;
        	}
        
        return super.DisableSavePopUp();
    }
	
}
