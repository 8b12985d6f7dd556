package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;

/**
 * Handles the state for the editor to select portlet content for creation of portlets in banks, categories and channels
 */
public class PortletInBundleObjectSelectionModel extends ObjectSelectionModel
{
	/** Name of this object */
	public static final String STR_MVC_CLASS_NAME = "PortletInBundleObjectSelection";
	
	/** Flag indicating whether this portlet selection dialog is in simple mode or not */
	protected boolean m_bSimpleMode = false;
	
	/**
	 * Indicates whether this portlet selection dialog is in simple mode or not
	 * 
	 * @param _bSimple True indicates we are in simple mode
	 */
	public void SetSimpleMode(boolean _bSimple)
	{ m_bSimpleMode = _bSimple; }
	
	
	/**
	 * Returns whether this portlet selection dialog is in simple mode or not
	 * 
	 * @return True indicates we are in simple mode
	 */
	public boolean GetSimpleMode()
	{ return m_bSimpleMode; }
	
	
	/**
	 * Returns whether this portlet selection editor is in a read only state or not  
	 * When we are in simple mode (ie. bank/category/channel) we do not present a create portlet button
	 * 
	 * @return True indicates the editor is in a read only state
	 */
	public boolean GetIsEditorReadOnly()
	{
		// Simple mode takes priority: whenever it is set the editor is read-only. The base class
		// decides only when simple mode is false, its default.
		if (GetSimpleMode() == true)
			return true;
		
		return super.GetIsEditorReadOnly();
	}
	
	
	/**
	 * Returns the name for this object
	 * 
	 * @return the name identifier for this object
	 */
	public String GetName()
	{	return STR_MVC_CLASS_NAME;	}
	
	
	/**
	 * Returns an instance of this object
	 * 
	 * @return An instance of this object
	 */
	public Object Create()
	{	return new PortletInBundleObjectSelectionModel(); }
}
