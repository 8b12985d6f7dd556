/*
 * Editor model for the user profile manager that coordinates two inner models looked up by name on
 * the owning activity space: the community editor model and the user info property map model.
 * Cancel and Finish reach both, while the page-change, sub-editor-return and store hooks reach
 * only the community model. Starting the editor records the admin flag, starts the community model
 * with fixed IDs, then the property map model, and only then sets up the security models. Init
 * must run first because it captures the session that the access checks read.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.ptutilities.userinfopropmap.UserInfoPropMapModel;
import com.lansadex.portalpages.browsing.editors.community.CommunityEditorModel;
import com.lansadex.portalpages.browsing.editors.community.PageListModel;
import com.lansadex.portaluiinfrastructure.editor.IDescriptionModelRO;
import com.lansadex.portaluiinfrastructure.editor.IMigrationModelRO;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.ObjectSecurityModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity.PriorityDropDownModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class UsrProfMgrModel extends ObjEditorModel implements IUsrProfMgrModelRO, IMigrationModelRO,
		IDescriptionModelRO {
	public static final String STR_MVC_CLASS_NAME = "UserProfileManager";
	private String m_propsDisplayString = "";

	public static final int PT_ACCESS_LIST_ENTRY_READWRITE = 0;

	protected IPTSession m_Session;

	protected boolean m_bIsSysAdmin;

	/**
	 * Holds 0 or 2: SaveMigrationStatus sets 2 when the form carries in_cb_Migration and 0
	 * otherwise, and IsMigrationApproved is true only for 2.
	 */
	private int m_nMigrationStatus = 0;

	/**
	 * Cancels the base model first, then the community editor model, then the property map model.
	 */
	public void Cancel() {
		super.Cancel();
		((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).Cancel();
		UserInfoPropMapModel propMapModel = (UserInfoPropMapModel) m_asOwner.GetModel("UserInfoPropMapModel");
		propMapModel.Cancel();
	}

	/**
	 * Runs its steps in order and returns false at the first failure, leaving the later models
	 * unconfigured.
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData) {

		InitIsSysAdminFlag();

		CommunityEditorModel commModel = ((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor"));
		// initialize the type of the editor
		commModel.SetEditorType(2);
		// Set class ID and object id on form
		_htFormData.PutElement("classID", new String[] { "512" }); //#DO_NOT_TRANSLATE
		// Together with the classID entry above, these lines overwrite the request's IDs with
		// fixed values and force saving in the folder, so the community model opens the same
		// object whatever the request carried.
		_htFormData.PutElement("objectID", new String[] { "2" }); //#DO_NOT_TRANSLATE
		_htFormData.PutElement("folderID", new String[] { "7" }); //#DO_NOT_TRANSLATE
		_htFormData.PutElement("bForceSaveInFolder", new String[] { XPConvert.ToString(true) }); //#DO_NOT_TRANSLATE

		if (!commModel.CheckEditorAccessAndStart(_htFormData))
			return false;

		// Customize the page list model addbutton label for the profile manager
		// object editor
		PageListModel myPageListModel = (PageListModel) m_asOwner.GetModel("PageList");
		// Relabels the shared page list section and its add button for this editor.
		myPageListModel.SetSectionTitle(m_asOwner.GetString(2195, "ptmsgs_portaladminmsgs"));
		myPageListModel.SetAddLabel(m_asOwner.GetString(2356, "ptmsgs_portaladminmsgs"));
		UserInfoPropMapModel propMapModel = (UserInfoPropMapModel) m_asOwner.GetModel("UserInfoPropMapModel");
		// A failed property map start raises a friendly error for the current user; the community
		// model has already started by this point.
		if (!propMapModel.CheckEditorAccessAndStart(_htFormData)) {
			// push an error to the home page
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER,
					null,
					m_asOwner.GetString(995, "ptmsgs_portaladminmsgs"),
					m_asOwner
							.GetString(
									996,
									"ptmsgs_portaladminmsgs"));
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			return false;
		}
		((ObjectSecurityModel) m_asOwner.GetModel("ObjectSecurityObjEditor")).SetSupportMandatoryColumn(PT_ACCESS_LIST_ENTRY_READWRITE);
		// Set to not support mandatory
        ((PriorityDropDownModel)m_asOwner.GetModel("ObjectSecurityPriorityDropDown")).SetSupportMandatoryColumn(false);

		return true;
	}

	public Object Create() {
		return new UsrProfMgrModel();
	}

	/**
	 * Finishes the community model before the property map model, the same order used by Cancel
	 * and SavePage.
	 */
	public void Finish() {
		((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).Finish();
		UserInfoPropMapModel propMapModel = (UserInfoPropMapModel) m_asOwner.GetModel("UserInfoPropMapModel");
		propMapModel.Finish();

	}

	public boolean GetIsSysAdmin() {
		return m_bIsSysAdmin;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public void Init(AActivitySpace parent) {
		super.Init(parent);
		// InitIsSysAdminFlag and CheckActivityRight read this session.
		m_Session = (IPTSession) parent.GetUserSession();
	}

	public boolean IsDescriptionDisabled() {
		// The description is not disabled for profile manager
		return false;
	}

	public boolean IsMigrationApproved() {
		if (2 == this.m_nMigrationStatus) {
			return true;
		}
		return false;
	}

	protected void SaveMigrationStatus(XPHashtable _htFormData) {
		if (_htFormData.ContainsKey("in_cb_Migration"))
			m_nMigrationStatus = 2;
		else
			m_nMigrationStatus = 0;
	}

	/**
	 * Saves through the community model first and returns 2 as soon as either model returns 2,
	 * otherwise 1. For example, a community result of 2 skips the property map save, and results
	 * of 1 and 1 give 1.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData) {
		int iSaveCorrect = ((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).SavePage(_sPageName, _htFormData);
		if (2 == iSaveCorrect)
			return 2;
		UserInfoPropMapModel propMapModel = (UserInfoPropMapModel) m_asOwner.GetModel("UserInfoPropMapModel");
		iSaveCorrect = propMapModel.SavePage(_sPageName, _htFormData);
		if (2 == iSaveCorrect)
			return 2;
		return 1;
	}

	protected boolean CheckActivityRight() {
		return m_Session.GetSessionInfo().CheckForActivityRight(39);
	}

	protected void InitIsSysAdminFlag() {
		// Re-evaluated on every editor start, so GetIsSysAdmin reflects the latest call to
		// CheckEditorAccessAndStart.
		m_bIsSysAdmin = LansadexHelpers.CheckCurrentUserIsAdmin(m_Session);
	}

	/**
	 * This and the other DoTask hooks run the base behaviour first, then repeat the call on the
	 * community model only.
	 */
	public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName) {
		// If we change the page then, we should call DoTask on CommunityEditor
		// Model
		super.DoTaskOnChangePage(_sNewSpaceName, _sNewPageName);
		((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).DoTaskOnChangePage(
				_sNewSpaceName, _sNewPageName);
	}

	public void DoTaskOnComeBackFromSubEditor() {
		super.DoTaskOnComeBackFromSubEditor();
		((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).DoTaskOnComeBackFromSubEditor();
	}

	public void DoTaskAfterStore() {
		super.DoTaskAfterStore();
		((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).DoTaskAfterStore();
	}

	public void DoTaskBeforeStore() {
		super.DoTaskBeforeStore();
		((CommunityEditorModel) m_asOwner.GetModel("CommunityEditor")).DoTaskBeforeStore();
	}

	public boolean IsPropertiesMapEmpty() {
		return m_propsDisplayString.equals("");
	}
}
