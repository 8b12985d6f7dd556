/*
 * Adapts the shared CreateFolderView for the object manager by overriding only its name, banner
 * title and repost action; everything else is inherited.
 */
package com.lansadex.portalpages.admin.objmgr.popups;

import com.lansadex.portalpages.common.createfolder.CreateFolderView;

//////////////////////////////////////////////////////////////////////////
//Filename: ObjMgrCreateFolderView.java
//  
//Description: View that displays a Create Folder Message
//  
//////////////////////////////////////////////////////////////////////////

public class ObjMgrCreateFolderView  extends CreateFolderView
{
 	public static final String STR_MVC_CLASS_NAME = "ObjMgrCreateFolder";

	/* (non-Javadoc)
	* @see com.lansadex.portalpages.common.createfolder.CreateFolderView#Create()
	*/
	public Object Create()
	{
		// Returns this subclass rather than the base type, so created instances keep these
		// overrides.
		return (new ObjMgrCreateFolderView());
	}
	/* (non-Javadoc)
	* @see com.lansadex.portalpages.common.createfolder.CreateFolderView#GetName()
	*/ 
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	/* (non-Javadoc)
	* @see com.lansadex.portalpages.common.createfolder.CreateFolderView#GetBannerTitle()
	*/
	public String GetBannerTitle()
	{
		// Reads message 1977 through the m_asOwner field inherited from the base view.
		return m_asOwner.GetString(1977,
		                            "ptmsgs_portaladminmsgs");
	}

	/* (non-Javadoc)
	* @see com.lansadex.portalpages.common.createfolder.CreateFolderView#GetCreateFolderRepostAction()
	*/
	public int GetCreateFolderRepostAction()
	{
		return 50;
	}
}
