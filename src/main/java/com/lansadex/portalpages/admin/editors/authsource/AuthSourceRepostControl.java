/*
 * Interprets posted action codes for the authentication source editor and turns them into model
 * calls. A code can carry a group id: makeAction stores id*100 + action, and removeIdFromAction
 * and getIdFromAction split the two parts again, so every base action (84 to 99) must stay below
 * 100. PerformAction first lets the superclass and the "SetJob" control handle the code, then
 * dispatches on the base action. Some branches read selections from named trees, and the re-enable
 * branch sets a redirect to a confirmation popup. SetRepostAction copies the current action into
 * the model's m_nAction.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobRepostControl;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portalpages.common.helpers.TreeHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public abstract class AuthSourceRepostControl extends ObjEditorRepostControl
{
    /**
     * Posted by the ReenableNow script that AuthSourceReenableUsersPopupView writes.
     */
    public static final int  ACTION_REENABLE_USERS 			= 84;
    public static final int  ACTION_DEL_GROUP 				= 99;
    public static final int  ACTION_ADD_GROUP 				= 98;
    public static final int  ACTION_CREATE_DEFAULT_PROFILE 	= 97;
    public static final int  ACTION_MOVE_GROUP_TOP 			= 96;
    public static final int  ACTION_MOVE_GROUP_UP 			= 95;
    public static final int  ACTION_MOVE_GROUP_DOWN 		= 94;
    public static final int  ACTION_MOVE_GROUP_BOTTOM 		= 93;
    public static final int  ACTION_CHANGE_TARGET_FOLDER 	= 92;
    public static final int  ACTION_ADD_SYNC_GROUP 		= 91;
    public static final int  ACTION_ADD_ALL_SYNC_GROUPS 	= 90;
    public static final int  ACTION_DEL_SYNC_GROUP 			= 89;
    public static final int  ACTION_CHANGE_FOLDER_FOR_SYNC_GROUP = 88;
    public static final int  ACTION_CHANGE_NEW_GROUP_FOLDER 	= 87;
    public static final int  ACTION_SYNC_CHOICE_CHANGED 		= 86;
    public static final int  ACTION_VALIDATE 					= 85;
    
    //Add the id of the object to the action.
    //this assumes that the id will always be a positive number
    public static int makeAction(int action, int groupid)
    {
    	// Example: makeAction(ACTION_MOVE_GROUP_UP, 7) gives 795; removeIdFromAction(795) gives 95
    	// and getIdFromAction(795) gives 7. An id of 0 yields the bare action.
    	return groupid*100 + action;
    }
    
    public static int removeIdFromAction(int action)
    {
    	// Integer division drops the action part; subtracting id*100 leaves the remainder, e.g.
    	// 795 - 700 = 95.
    	int groupid = action/100;
    	return action - groupid*100;
    }
    
    protected static int getIdFromAction(int action)
    {
    	return action/100;
    }
	protected AuthSourceModel GetModel()
	{
		return (AuthSourceModel)m_model;
	}

	protected void PerformAction(int _nAction)
	{
		TraceHelper.Trace("PerformAction " + _nAction);
		// The superclass handles the code before any auth-source-specific branch runs.
		super.PerformAction(_nAction);
		
		//propagate the call to the sub-model objects
		SetJobRepostControl repost = (SetJobRepostControl)m_asOwner.GetControl("SetJob");
		// Every code goes to the SetJob control as well, including codes this class also handles
		// below.
		repost.PerformRepostAction(_nAction, m_htFormData);
		
		//global actions
		int nActionWithoutID = removeIdFromAction(_nAction);
		// Branches compare only the base action; move and change-folder branches recover the group
		// id with getIdFromAction.
		if (ACTION_ADD_GROUP == nActionWithoutID)
		{
			// Adds each group selected in UserGroupTree in turn; an empty selection adds nothing.
			XPArrayList lst = TreeHelper.GetSelection(m_asOwner, "UserGroupTree");
			IXPEnumerator i = lst.GetEnumerator();
			while (i.MoveNext())
			{
				int id = XPConvert.ToInteger(i.GetCurrent());
				GetModel().onAddGroup(id);
			}
		}
		else if (ACTION_MOVE_GROUP_TOP == nActionWithoutID)
			GetModel().onMoveGroup(getIdFromAction(_nAction), -2);
		else if (ACTION_MOVE_GROUP_UP == nActionWithoutID)
			GetModel().onMoveGroup(getIdFromAction(_nAction), -1);
		else if (ACTION_MOVE_GROUP_DOWN == nActionWithoutID)
			GetModel().onMoveGroup(getIdFromAction(_nAction), 1);
		else if (ACTION_MOVE_GROUP_BOTTOM == nActionWithoutID)
			GetModel().onMoveGroup(getIdFromAction(_nAction), 2);
		else if (ACTION_CHANGE_TARGET_FOLDER == nActionWithoutID)
		{
			// Only the first selected folder is used; with nothing selected the target folder is
			// left unchanged.
			XPArrayList lst = TreeHelper.GetSelection(m_asOwner, "FolderTree");
			if (!lst.IsEmpty())
			{
				int id = XPConvert.ToInteger(lst.GetElement(0));
				GetModel().onChangeFolder(getIdFromAction(_nAction), id);
			}
		}
		else if (ACTION_DEL_GROUP == nActionWithoutID)
			GetModel().onRemoveGroup();
		else if (ACTION_CHANGE_NEW_GROUP_FOLDER == nActionWithoutID)
		{
			XPArrayList lst = TreeHelper.GetSelection(m_asOwner, "FolderTreeNG");
			if (!lst.IsEmpty())
			{
				int id = XPConvert.ToInteger(lst.GetElement(0));
				GetModel().onChangeFolderForNewGroups(id);
			}
		}
		else if (ACTION_ADD_SYNC_GROUP == nActionWithoutID)
		{
			XPArrayList lst = TreeHelper.GetSelection(m_asOwner, "UserGroupTree");
			IXPEnumerator i = lst.GetEnumerator();
			while (i.MoveNext())
			{
				int id = XPConvert.ToInteger(i.GetCurrent());
				GetModel().onAddSyncGroup(id);
			}
		}
		else if (ACTION_DEL_SYNC_GROUP == nActionWithoutID)
			GetModel().onRemoveSyncGroup();
		else if (ACTION_ADD_ALL_SYNC_GROUPS == nActionWithoutID)
			GetModel().onAddAllSyncGroups();
		else if (ACTION_CHANGE_FOLDER_FOR_SYNC_GROUP == nActionWithoutID)
		{
			// An empty selection here is not ignored: it takes the else branch, which calls
			// onChangeCheckboxForSyncGroup for the packed group id.
			XPArrayList lst = TreeHelper.GetSelection(m_asOwner, "FolderTree");
			if (!lst.IsEmpty())
			{
				int id = XPConvert.ToInteger(lst.GetElement(0));
				GetModel().onChangeFolderForSyncGroup(getIdFromAction(_nAction), id);
			}
			else //allow for removal of target folder
			{
				//remove target folder click
				GetModel().onChangeCheckboxForSyncGroup(getIdFromAction(_nAction));
			}

		}
		else if (ACTION_REENABLE_USERS == nActionWithoutID)
		{
			// After the model re-enables the users, the redirect sends the same cached space to
			// the ReenableUsersPopup sub-space, showing the confirm page.
			GetModel().onReenableUsers();
			Redirect doneRedirect = new Redirect();
			doneRedirect.SetLinkGetCachedSpace(m_asOwner);
			doneRedirect.SetControl("ObjEditorRepost");
			doneRedirect.SetSubSpaceKey("ReenableUsersPopup");
			doneRedirect.SetDisplayPage("AuthSourceReenableUsersConfirmPopup");
			SetRedirect(doneRedirect);
		}
	}

	protected void SetRepostAction()
	{
		super.SetRepostAction();
		// Keeps the model's m_nAction equal to the action the superclass just set.
		GetModel().m_nAction = m_nAction;
	}
}
