package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.server.IPTAccessList;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;

/**
 * Handles reposts of the community editor: security apply actions, portlet-preference sorting,
 * title-bar flips, deletes from the subcommunity, group and portlet lists, and forwarding the
 * action to each sub-list control.
 */
public class CommunityEditorRepostControl extends ObjEditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "CommunityEditorRepost";

	/**
	 * Every branch below compares the same _nAction. These codes must not collide with the base
	 * control's codes or the list models' delete codes.
	 */
	public static final int POSTTOSELF_ACTION_CHANGEGADGETPREFSSORT = 13;
	public static final int POSTTOSELF_ACTION_FLIPTITLEBAR = 14;
	
	/* Security Actions */
	public static final int POSTTOSELF_ACTION_APPLY_ONLY_THIS_FOLDER = 21;	// apply the security settings to this folder only
	public static final int POSTTOSELF_ACTION_APPLY_RECURSIVELY = 22; // apply the security settings to this folder and every object below it

    public Object Create()
	{
		return new CommunityEditorRepostControl();
	}

    public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
    protected void PerformAction(int _nAction) {
		
		// Stays true unless the action is handled here. When false, the base PerformAction is
		// skipped.
		boolean doNormalFinish = true;
		Redirect myRedirect = null;
		ObjectSecurityModel securityModel = (ObjectSecurityModel)m_asOwner.GetModel("ObjectSecurityObjEditor");
		
		// publish from a modify editor with changed security
		if ((_nAction == 2) &&
				((ObjEditorModel)m_model).GetEditorType() == 2 &&
				securityModel.HasSecurityChanged()) {
			
			
			//there are two options:
			//1. the security model says we can have the ACLs propagated via the ABO
			//2. we cannot do that, we only set the acls on this folder itself
			if (securityModel.CanPropagateSecurity())
			{
				// Defers the apply. This post only redirects to the ABO selection page and
				// finishes nothing.
				myRedirect = new Redirect();
				myRedirect.SetLinkGetCachedSpace(m_asOwner);
				myRedirect.SetDisplayPage("ABOBlankSelectDP");
				SetRedirect(myRedirect);
				
			}
			
			else //we cannot propagate security changes from this folder on to all its children, meaning 
			     //we can only set the explicit View/Control Maps on this folder itself.
			{
				//do it now
				PerformApplySecurity(false);
				}
			
			doNormalFinish = false; //do not call finish here, it will be called by the "apply security" operation.
			
			
		}
		
		// Action -1 never reaches the base PerformAction.
		if (_nAction == -1)
			doNormalFinish = false;
		
		if (_nAction == POSTTOSELF_ACTION_APPLY_ONLY_THIS_FOLDER)
		{
			//change security on the current folder only.
			PerformApplySecurity(false);			
			doNormalFinish = false;
		}
		
		// Unlike action 21, the recursive apply leaves doNormalFinish true, so the base
		// PerformAction still runs afterwards.
		if (_nAction == POSTTOSELF_ACTION_APPLY_RECURSIVELY)
		{
			//apply the ACLs on this folder as well as every other object beneath it.
			PerformApplySecurity(true);				
		}

		if (doNormalFinish)
			super.PerformAction(_nAction);
		
		// Everything from here on runs for every action, after any security apply or normal
		// finish.
		int[] arnIndexToDelete = null;
		
		CommunityEditorModel model = (CommunityEditorModel) m_model;
		ExpListModel subcommModel = (ExpListModel) m_asOwner.GetModel("SubcommunityList");
		ExpListModel commGroups = (ExpListModel) m_asOwner.GetModel("CommunityGroupList");
		ExpListModel commPortlet = (ExpListModel) m_asOwner.GetModel("CommunityPortletList");
		// Each list reports its own delete action code. Only the first list whose code equals
		// _nAction deletes, in the order subcommunity, groups, portlets.
		int nSubCommDeleteAction = subcommModel.GetUniqueInt(31);
		int nCommGroupsDeleteAction = commGroups.GetUniqueInt(31);
		int nCommPortletDeleteAction = commPortlet.GetUniqueInt(31);
		
		switch (_nAction)
		{
			case POSTTOSELF_ACTION_CHANGEGADGETPREFSSORT:
				((CommunityEditorModel) m_model).ReversePortletPrefsSort(m_htFormData);
				break;
			case POSTTOSELF_ACTION_FLIPTITLEBAR:
				((CommunityEditorModel) m_model).FlipTitleBar(m_htFormData);
				break;
		}
		
		((HeaderAndFooterRepostControl)m_asOwner.GetControl("HeaderAndFooterSelector")).PerformRepostAction(_nAction, m_htFormData);
		
		if (_nAction == nSubCommDeleteAction)
		{
			arnIndexToDelete = subcommModel.GetArrayOfObjToDelete(m_htFormData);
			// Selected row indexes are turned into object IDs before deleting. An empty selection
			// gives an empty ID array.
			model.DeleteCommSubcomms(GetObjectIDsFromIndexArray(arnIndexToDelete, subcommModel.GetItems()));
		}
		else if (_nAction == nCommGroupsDeleteAction)
		{
			arnIndexToDelete = commGroups.GetArrayOfObjToDelete(m_htFormData);
			model.DeleteCommGroupsObjects(GetObjectIDsFromIndexArray(arnIndexToDelete, commGroups.GetItems()));
		}
		else if (_nAction == nCommPortletDeleteAction)
		{
			arnIndexToDelete = commPortlet.GetArrayOfObjToDelete(m_htFormData);
			model.DeleteCommPortletObjects(GetObjectIDsFromIndexArray(arnIndexToDelete, commPortlet.GetItems()));
		}

		((ExpListControl) m_asOwner.GetControl("SubcommunityList")).PerformRepostAction(_nAction, m_htFormData);
		((ExpListControl) m_asOwner.GetControl("CommunityGroupList")).PerformRepostAction(_nAction, m_htFormData);
		((ExpListControl) m_asOwner.GetControl("CommunityPortletList")).PerformRepostAction(_nAction, m_htFormData);
		((ExpListControl) m_asOwner.GetControl(CommunityTemplateSelectorModel.STR_MVC_CLASS_NAME)).PerformRepostAction(_nAction, m_htFormData);
		((PageListControl) m_asOwner.GetControl("PageList")).PerformRepostAction(_nAction, m_htFormData);

		// A page-list action or action 38 reloads the pages editor through an HTTP redirect. This
		// is set after any redirect set earlier in this call.
		if ( (((ExpListModel) m_asOwner.GetModel("PageList")).GetUniqueInt(31) == _nAction) ||
			38 == _nAction)
		{
			myRedirect = new Redirect();
			myRedirect.SetLinkGetCachedSpace(m_asOwner);
			myRedirect.SetDisplayPage(CommunityEditorPagesDP.STR_MVC_CLASS_NAME);
			myRedirect.SetIsHTTPRedirect(true);
			SetRedirect(myRedirect);
		}
	}
	
	
	/*
	 * Applies the folder security, creating an ABO job when the ACLs are to be propagated or were modified.
	 */
	private void PerformApplySecurity(boolean bPropagateAllACLs)
	{
		
		//take a snapshot of the current security settings on this folder.
		IPTAccessList ptOldACL = ((CommunityEditorModel)m_model).GetCurrentFolderACL();
		
		//the apply only covers the ACLs of the folder, so the other folder properties are finished here.
		((CommunityEditorModel)m_model).Finish();
		
		//now check for differences, as in - check if the view ACLs were modified
		boolean bDisplayJobsPopup = false;
		// A job is created when propagation is asked for or the admin ACL differs from the
		// snapshot. The snapshot is taken before Finish, because taken afterwards it would already
		// hold the new settings.
		if (bPropagateAllACLs || ((CommunityEditorModel)m_model).IsAdminModifiedOnFolder(ptOldACL)) {
			//ACLs on folder want to be propagated, we'll create a job...
			((CommunityEditorModel)m_model).ApplySecurityChangesUsingABO(bPropagateAllACLs);
			
			bDisplayJobsPopup = true;
		}
		
		if (bDisplayJobsPopup) {
			//display "you've created jobs" popup
			
			Redirect myRedirect = new Redirect();
			myRedirect.SetLinkGetCachedSpace(m_asOwner);
			myRedirect.SetDisplayPage("ABOBlankResultsDP");
			SetRedirect(myRedirect);
			
			
		}
		
		else {
			
			//no differences, simply regular relocate exiting sub edit
			if (m_asOwner.IsSubSpace()) {
				// With no job, a sub-space closes its sub-editor, and otherwise the model's
				// post-finish redirect is followed.
				SetRedirectToCloseSubEditor();
		    }
			else {
			    Redirect myRedirect = m_model.GetRedirectAfterFinish();
			    myRedirect.SetIsHTTPRedirect(true);
			    SetRedirect(myRedirect);
			}
				
		}

		
	}
	
	/**
	 * Maps list row indexes to the object IDs in column 2. The output keeps the length and order
	 * of the input, e.g. indexes {3,0} give {id of row 3, id of row 0}.
	 */
	private int[] GetObjectIDsFromIndexArray(int[] arnIndexArray, PTGrowableSortedArrayWrapper ptData)
	{
		int[] arnObjToDelete = new int[arnIndexArray.length];

		for (int i = 0; i < arnObjToDelete.length; i++)
		{
			// column 2 holds the object id
			arnObjToDelete[i] = XPConvert.ToInteger(ptData.GetItem(arnIndexArray[i], 2));
		}

		return arnObjToDelete;
	}

}
