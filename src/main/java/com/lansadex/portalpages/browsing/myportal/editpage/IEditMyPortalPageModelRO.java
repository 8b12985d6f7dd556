package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.portalpages.common.editpage.PageData;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * This model holds methods that need to be accessible to shared UI. 
 * This class of models is named with the "RO" (ReadOnly) suffix. 
 * Nothing that uses this model is allowed to make a change (call a setter) against it. 
 */
public interface IEditMyPortalPageModelRO extends IEditorModelRO
{
    /**
     * returns the model for the page being edited 
     */
    public PageData GetPageModel();
    
   
	/**
	 * returns the unique identifier of the template page on which this page is based, if applicable
	 */
	public int GetPageTemplateSet();
    
	/**
	 * returns the form that launched the editor, if applicable
	 */
	public String GetParentFormName();
	
	/**
	 * returns the spaceID of the form that launched the editor, if applicable
	 */
	public String GetParentFormSpaceID();
	
	/**
	 * returns the function of the opener window that submits the form that launched the editor, if applicable
	 */
	public String GetParentFormSubmitFunction();
}
