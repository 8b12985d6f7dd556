/*
 * Repost control that runs the base editor handling for each posted action, then passes the same
 * action number and form data to the control registered as JobFoldersList.
 */
package com.lansadex.portalpages.admin.ptutilities.jobfolders;

import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 * Repost Control for the JobFolders Editor.
 */
public class JobFoldersRepostControl extends EditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME	= "JobFoldersRepost";

	public Object Create()
	{
		return new JobFoldersRepostControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	* Calls the Job Folders List Repost Action.
	*
	*/
	protected void PerformAction(int _nAction)
	{
		// The base editor handling runs before the list control sees the action.
		super.PerformAction(_nAction);

		((ExpListControl)m_asOwner.GetControl("JobFoldersList")).PerformRepostAction(_nAction, m_htFormData);

	}

}
