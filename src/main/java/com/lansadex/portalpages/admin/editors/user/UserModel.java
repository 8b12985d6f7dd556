/*
 * Backs a user editor: it turns posted form pages into pending user settings, checks for duplicate
 * names, and writes those settings and group memberships to the server object around the store.
 * DoTaskOnStartEditor runs first and fills the group lists; in editor type 2 it also loads the
 * stored values and keeps initial copies. SavePage routes each posted page to SaveMainPage or
 * SaveDevicesPage, which fill the m_ fields. DoTaskBeforeStore copies those fields onto
 * m_ptObject, and DoTaskAfterStore updates group membership and lock status once the user has an
 * object ID.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.ILocNamesModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTUser;
import com.lansadex.server.IPTUserGroup;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class UserModel extends ObjEditorModel implements IUserModelRO {
    public static final String STR_MVC_CLASS_NAME = "User";

    public UserModel() {
    }

    public Object Create() {
        return new UserModel();
    }

    /**
     * Runs after the store because it needs the saved user's object ID. Each group ID comes from
     * column 2 of the "SelectUserPTObject" rows, the same layout StartSelectPTObject builds.
     */
    public void DoTaskAfterStore() {
        IPTServerContext ptscUser = this.m_ptObject;
        int nUserID = ptscUser.GetObjectID();
        IPTObjectManager ptomUserGroup = this.m_Session.GetUserGroups();
        PTGrowableSortedArrayWrapper aSelectPTObjectValues = ((SelectPTObjectModel) this.m_asOwner.GetModel("SelectUserPTObject")).GetItems();

        int i;
        for (i = 0; i < aSelectPTObjectValues.GetCount(); ++i) {
            int nGroupObjID = com.lansadex.openfoundation.util.XPConvert.ToInteger(aSelectPTObjectValues.GetItem(i, 2));
            // Group 51 is skipped: StartSelectPTObject pre-fills it in type 1 and marks it
            // read-only.
            if (nGroupObjID != 51) {
                IPTUserGroup ptUserGroup = (IPTUserGroup) ptomUserGroup.Open(nGroupObjID, false);
                int[] userIDs = new int[]{nUserID};
                ptUserGroup.AddUsers(userIDs);
            }
        }

        // Removal needs both the group IDs loaded at start (only in type 2) and the flag that
        // SetDeleteGroups raises.
        if (this.m_aExistingGroups != null && this.m_bDeleteGroups) {
            this.RemoveUserFromGroups(aSelectPTObjectValues, nUserID);
        }

        // Outside folder 3 the lock status follows the posted checkbox. In folder 3 it is forced
        // on only in editor type 1 for a user type other than 1; otherwise it is left unchanged.
        if (!this.EditingInDefaultProfilesFolder()) {
            if (!this.m_bCheckBox) {
                ((IPTUser) this.m_ptObject).SetLockedStatus(false);
            } else {
                ((IPTUser) this.m_ptObject).SetLockedStatus(true);
            }
        } else if (this.GetEditorType() == 1 && 1 != this.m_nUserType) {
            ((IPTUser) this.m_ptObject).SetLockedStatus(true);
        }

    }

    /**
     * Compares the group IDs captured when the editor started with the groups selected now, and
     * removes the user from each group that has left the selection. For example, with groups
     * loaded as {10, 20} and {20, 30} now selected, only group 10 is removed. Group 30 was already
     * added by DoTaskAfterStore.
     */
    private void RemoveUserFromGroups(PTGrowableSortedArrayWrapper _aSelectPTObjectValues, int _nUserID) {
        boolean bFound = false;
        IPTObjectManager ptomUserGroup = this.m_Session.GetUserGroups();

        for (int i = 0; i < this.m_aExistingGroups.length; ++i) {
            int nCurrAddedValue = com.lansadex.openfoundation.util.XPConvert.ToInteger(this.m_aExistingGroups[i]);

            for (int j = 0; j < _aSelectPTObjectValues.GetCount(); ++j) {
                int nCurrExistingValue = com.lansadex.openfoundation.util.XPConvert.ToInteger(_aSelectPTObjectValues.GetItem(j, 2));
                if (nCurrExistingValue == nCurrAddedValue) {
                    bFound = true;
                }
            }

            if (!bFound) {
                IPTUserGroup ptUserGroup = (IPTUserGroup) ptomUserGroup.Open(nCurrAddedValue, false);
                int[] userIDs = new int[]{_nUserID};
                ptUserGroup.RemoveUsers(userIDs);
            }

            // Reset for each loaded group; otherwise one match would suppress the removals that
            // follow it.
            bFound = false;
        }

    }

    /**
     * Copies the pending form values onto the user object before it is stored.
     */
    public void DoTaskBeforeStore() {
        IPTServerContext ptscUser = this.m_ptObject;
        // In type 2 the values are written only where they changed. The mobile name is written
        // when it differs case-insensitively from the loaded one. The mobile password is written
        // only when one was typed, and both password setters are wrapped in
        // LockObject/UnlockObject.
        if (this.GetEditorType() == 2) {
            ((IPTUser) this.m_ptObject).SetLoginName(this.m_strUserName);
            if (this.m_strMobileUsr.length() > 0) {
                if (com.lansadex.openfoundation.util.XPStringUtility.CompareIgnoreCase(this.m_strMobileUsr, this.m_strInitialMobileUsr) != 0) {
                    ((IPTUser) this.m_ptObject).SetNumericUserName(this.m_strMobileUsr);
                }

                if (this.m_strMobilePassword.length() > 0) {
                    ptscUser.LockObject();
                    ((IPTUser) this.m_ptObject).SetNumericPassword(this.m_strMobilePassword);
                    ptscUser.UnlockObject();
                }
            }

            // m_strPassword stays null unless SaveMainPage received a value other than the mask,
            // so a null value leaves the stored password untouched.
            if (this.m_strPassword != null && !this.EditingInDefaultProfilesFolder() && this.IsLansadexAuthSource()) {
                ptscUser.LockObject();
                ((IPTUser) this.m_ptObject).SetPassword(this.m_strPassword);
                ptscUser.UnlockObject();
            }
        } else {
            // In the other editor type everything is written unconditionally, including the mobile
            // password (possibly empty) and the user type chosen on the main page.
            if (!this.EditingInDefaultProfilesFolder() && this.IsLansadexAuthSource() && this.m_strPassword != null) {
                ((IPTUser) this.m_ptObject).SetPassword(this.m_strPassword);
            }

            ((IPTUser) this.m_ptObject).SetLoginName(this.m_strUserName);
            if (this.m_strMobileUsr.length() > 0) {
                ((IPTUser) this.m_ptObject).SetNumericUserName(this.m_strMobileUsr);
                ((IPTUser) this.m_ptObject).SetNumericPassword(this.m_strMobilePassword);
            }

            ((IPTUser) this.m_ptObject).SetUserType(this.m_nUserType);
        }

    }

    /**
     * Builds both group lists before the pages render. The folder and current-user checks decide
     * whether the "UsrMain" page gets extra validation functions.
     */
    public void DoTaskOnStartEditor(XPHashtable _htFormData) {
        this.StartSelectPTObject();
        this.StartDynamicMembershipsSelectPTObject();
        if (2 != this.GetEditorType()) {
            ((EditorAS) this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }

        // Folder 3 is the same ID that EditingInDefaultProfilesFolder tests on the object.
        if (this.GetFolderID() == 3) {
            this.m_bForceSavedInSuppliedFolder = true;
        } else if (this.m_Session.GetSessionInfo().GetCurrentUserID() != 1) {
            MainDP mainDP = (MainDP) this.m_asOwner.GetPage("UsrMain");
            mainDP.AddToValidationFunction("CheckMinLength");
            mainDP.AddToValidationFunction("CheckNotWhitespace");
        }

        ((ILocNamesModel) this.m_asOwner.GetModel("LocNames")).SetNameLabel(this.m_asOwner.GetString(417, "ptmsgs_portalinfrastructure"));
    }

    public boolean GetCheckBox() {
        return this.m_bCheckBox;
    }

    public String GetLoginName() {
        return this.m_strUserName;
    }

    public String GetName() {
        return "User";
    }

    /**
     * Type 2 always shows the mask, so a posted mask means unchanged, and SaveMainPage ignores it.
     */
    public String GetPassword() {
        return this.GetEditorType() == 2 ? "********" : (this.m_strPassword == null ? "" : this.m_strPassword);
    }

    public String GetUserMobileName() {
        return this.m_strMobileUsr;
    }

    /**
     * In type 2 the mobile password is never loaded, so the mask is shown whenever a mobile name
     * exists. Otherwise it is shown whenever a password has been typed in this session.
     */
    public String GetUserMobilePsswrd() {
        if (this.GetEditorType() == 2) {
            if (this.m_strMobileUsr.equals("")) {
                return "";
            }

            return "********";
        }

        if (this.m_strMobilePassword.equals("")) {
            return "";
        }

        return "********";
    }

    /**
     * Returns 1 when the page is accepted, or 2 after raising a friendly error for a duplicate
     * mobile name.
     */
    public int SaveDevicesPage(XPHashtable _htFormData) {
        int nPageStatus = 1;
        com.lansadex.uiinfrastructure.errordisplay.UIError myError = null;
        String[] strPSW = (String[]) _htFormData.GetElement("in_pw_CreatePassword");
        // A posted mask is the value GetUserMobilePsswrd displayed, so it keeps the earlier
        // password.
        if (strPSW != null && !"********".equals(strPSW[0])) {
            this.m_strMobilePassword = strPSW[0];
        }

        String[] strUsr = (String[]) _htFormData.GetElement("in_tx_CreateUsrName");
        if (strUsr != null) {
            this.m_strMobileUsr = strUsr[0];
            Object[][] ptqfNumericUsrName = null;
            if (!this.m_strMobileUsr.equals("")) {
                ptqfNumericUsrName = LansadexHelpers.GetQueryFilter(16777216, 13, new Object[]{this.m_strMobileUsr});
                IPTQueryResult ptqrUsers = this.m_Session.GetUsers().Query(16777217, -1, 1, 0, -1, ptqfNumericUsrName);
                String sErrorMsgShort;
                String sErrorMsgLong;
                // Any match counts as a duplicate in type 1. In type 2 the query also finds the
                // edited user, so it is an error only when the name differs case-insensitively
                // from the loaded one. For example, loaded "abc" and posted "ABC" passes.
                if (ptqrUsers.RowCount() > 0) {
                    if (this.GetEditorType() == 2) {
                        if (com.lansadex.openfoundation.util.XPStringUtility.CompareIgnoreCase(this.m_strInitialMobileUsr, this.m_strMobileUsr) != 0) {
                            sErrorMsgShort = this.m_asOwner.GetString(2410, "ptmsgs_portaladminmsgs");
                            sErrorMsgLong = this.m_asOwner.GetString(2410, "ptmsgs_portaladminmsgs");
                            myError = new com.lansadex.uiinfrastructure.errordisplay.UIError(com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, sErrorMsgShort, sErrorMsgLong);
                            com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                            return 2;
                        }
                    } else if (this.GetEditorType() == 1) {
                        sErrorMsgShort = this.m_asOwner.GetString(2410, "ptmsgs_portaladminmsgs");
                        sErrorMsgLong = this.m_asOwner.GetString(2410, "ptmsgs_portaladminmsgs");
                        myError = new com.lansadex.uiinfrastructure.errordisplay.UIError(com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, sErrorMsgShort, sErrorMsgLong);
                        com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                        return 2;
                    }
                }
            }
        }

        return nPageStatus;
    }

    /**
     * Reads the main page fields into the model and returns 1, or 2 after a friendly error for an
     * invalid or duplicate login name. An early return leaves the fields already read in place.
     */
    public int SaveMainPage(XPHashtable _htFormData) {
        int nPageStatus = 1;
        com.lansadex.uiinfrastructure.errordisplay.UIError myError = null;
        String[] strGuest;
        // Only type 1 reads the guest checkbox. Its presence in the form sets user type 1, and its
        // absence sets type 0.
        if (this.GetEditorType() == 1) {
            strGuest = (String[]) _htFormData.GetElement("in_cb_guest");
            if (null != strGuest) {
                this.m_nUserType = 1;
            } else {
                this.m_nUserType = 0;
            }
        }

        String[] strPSW = (String[]) _htFormData.GetElement("in_pw_CreateLogin");
        // Users in folder 3 and users of type 1 take no password or lock checkbox from this page.
        if (!this.EditingInDefaultProfilesFolder() && !this.EditingGuestUser()) {
            // Only users with authentication source 1 take a password here, and a posted mask
            // means the existing password is kept.
            if (this.IsLansadexAuthSource() && !"********".equals(strPSW[0])) {
                this.m_strPassword = strPSW[0];
            }

            strGuest = (String[]) _htFormData.GetElement("in_cb_Input");
            if (strGuest == null) {
                this.m_bCheckBox = false;
            } else {
                this.m_bCheckBox = true;
            }
        }

        if (!this.EditingInDefaultProfilesFolder() && !this.EditingGuestUser()) {
            strPSW = (String[]) _htFormData.GetElement("in_pw_ConfirmLogin");
            if (this.IsLansadexAuthSource() && !"********".equals(strPSW[0])) {
                this.SetConfirmPassword(strPSW[0]);
            }
        }

        String[] strUsr = (String[]) _htFormData.GetElement("in_tx_CreateName");
        if (strUsr != null) {
            this.m_strUserName = strUsr[0];
            Object[][] ptqfUsrLoginName = null;
            if (!this.m_strUserName.equals("")) {
                String sErrorMsgShort;
                String sErrorMsgLong;
                if (((IPTUser) this.m_ptObject).GetAuthenticationSourceID() == 1) {
                    int nCharIndex = com.lansadex.openfoundation.util.XPStringUtility.IndexOf(this.m_strUserName, '/');
                    nCharIndex += com.lansadex.openfoundation.util.XPStringUtility.IndexOf(this.m_strUserName, '\\');
                    // -2 only when neither '/' nor '\' occurs in the login name
                    if (nCharIndex != -2) {
                        sErrorMsgShort = this.m_asOwner.GetString(3171, "ptmsgs_portaladminmsgs");
                        sErrorMsgLong = this.m_asOwner.GetString(3171, "ptmsgs_portaladminmsgs");
                        myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, sErrorMsgShort, sErrorMsgLong);
                        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                        return 2;
                    }
                }

                // Looks up users whose login name matches the posted one. The duplicate rule is
                // the same as in SaveDevicesPage, with message 2409 instead of 2410.
                ptqfUsrLoginName = LansadexHelpers.GetQueryFilter(1073741824, 13, new Object[]{this.m_strUserName});
                IPTQueryResult ptqrUsers = this.m_Session.GetUsers().Query(1073741825, -1, 1, 0, -1, ptqfUsrLoginName);
                if (ptqrUsers.RowCount() > 0) {
                    if (this.GetEditorType() == 2) {
                        if (com.lansadex.openfoundation.util.XPStringUtility.CompareIgnoreCase(this.m_strUserName, this.m_strInitialUserName) != 0) {
                            sErrorMsgShort = this.m_asOwner.GetString(2409, "ptmsgs_portaladminmsgs");
                            sErrorMsgLong = this.m_asOwner.GetString(2409, "ptmsgs_portaladminmsgs");
                            myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, sErrorMsgShort, sErrorMsgLong);
                            UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                            return 2;
                        }
                    } else if (this.GetEditorType() == 1) {
                        sErrorMsgShort = this.m_asOwner.GetString(2409, "ptmsgs_portaladminmsgs");
                        sErrorMsgLong = this.m_asOwner.GetString(2409, "ptmsgs_portaladminmsgs");
                        myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, sErrorMsgShort, sErrorMsgLong);
                        UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
                        return 2;
                    }
                }
            }

            // In type 2 the object name follows the login name only while it still equals the
            // loaded login name (case-insensitively). A name set separately is kept: if the loaded
            // login and name are both "abc", posting "xyz" renames the object, but a name "Other"
            // stays.
            if (this.GetEditorType() == 2) {
                if (com.lansadex.openfoundation.util.XPStringUtility.CompareIgnoreCase(this.m_ptObject.GetName(), this.m_strInitialUserName) == 0 && com.lansadex.openfoundation.util.XPStringUtility.CompareIgnoreCase(this.m_strUserName, "") != 0) {
                    this.m_ptObject.SetName(this.m_strUserName);
                }
            } else if (this.GetEditorType() == 1 && com.lansadex.openfoundation.util.XPStringUtility.CompareIgnoreCase(this.m_strUserName, "") != 0) {
                this.m_ptObject.SetName(this.m_strUserName);
            }
        }

        return nPageStatus;
    }

    /**
     * The parent's status is replaced by the page-specific result for "UsrMain" and "UsrDevices";
     * other pages keep the parent's status.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData) {
        int nPageStatus = super.SavePage(_sPageName, _htFormData);
        if (_sPageName.equals("UsrMain")) {
            nPageStatus = this.SaveMainPage(_htFormData);
        } else if (_sPageName.equals("UsrDevices")) {
            nPageStatus = this.SaveDevicesPage(_htFormData);
        }

        return nPageStatus;
    }

    /**
     * Sets up the editable group list. Each row is {list index, class 2, group ID, name}. In type
     * 2 the loaded group IDs are also kept in m_aExistingGroups so RemoveUserFromGroups can
     * compare against them. In any other editor type oRows stays null.
     */
    public void StartSelectPTObject() {
        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel) this.m_asOwner.GetModel("SelectUserPTObject");
        mySelectPTObjectModel.InitializeSelectPTObject(this.m_asOwner.GetString(964, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(965, "ptmsgs_portaladminmsgs"), PTImageType.ICON_GROUP, this.m_asOwner.GetString(966, "ptmsgs_portaladminmsgs"), new int[]{2}, 2);
        mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
        Object[][] oRows = null;
        int i;
        if (this.GetEditorType() == 1) {
            oRows = this.InitializeCreateMode(mySelectPTObjectModel);
        } else if (this.GetEditorType() == 2) {
            oRows = this.InitializeEditMode(mySelectPTObjectModel);
            this.m_aExistingGroups = new int[oRows.length];

            for (i = 0; i < oRows.length; ++i) {
                this.m_aExistingGroups[i] = com.lansadex.openfoundation.util.XPConvert.ToInteger(oRows[i][2]);
            }
        }

        mySelectPTObjectModel.SetDefaultObjects(oRows);
        // Marks the pair (class 2, group 51) read-only, so the user cannot drop the group that
        // type 1 pre-fills.
        i = 51;
        int[][] arrReadOnlyObjects = new int[1][2];
        arrReadOnlyObjects[0][0] = 2;
        arrReadOnlyObjects[0][1] = i;
        mySelectPTObjectModel.SetReadOnlyObjects(arrReadOnlyObjects);
        mySelectPTObjectModel.SetTreeTitle(this.m_asOwner.GetString(2147, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetTreeSubTitle(this.m_asOwner.GetString(2188, "ptmsgs_portaladminmsgs"));
    }

    /**
     * Fills a read-only list of the user's other group memberships, shown only in type 2. A null
     * query result gives an empty list, and column 0 of these rows is not filled.
     */
    public void StartDynamicMembershipsSelectPTObject() {
        SelectPTObjectModel myDynamicMembershipSelectPTObjectModel = (SelectPTObjectModel) this.m_asOwner.GetModel("DynamicMembershipSelectPTObject");
        myDynamicMembershipSelectPTObjectModel.InitializeReadOnlySelectPTObject(this.m_asOwner.GetString(2729, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(965, "ptmsgs_portaladminmsgs"), new int[]{2, 1}, 5);
        myDynamicMembershipSelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(2730, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(2731, "ptmsgs_portaladminmsgs"));
        myDynamicMembershipSelectPTObjectModel.SetRowIconByClassID(2, PTImageType.ICON_GROUP);
        if (this.GetEditorType() == 2) {
            IPTUser pUser = (IPTUser) this.m_ptObject;
            IPTQueryResult ptQRDynUsers = pUser.QueryDirectGroups(true, false);
            int nNumDynMemberships = 0;
            if (null != ptQRDynUsers) {
                nNumDynMemberships = ptQRDynUsers.RowCount();
            }

            Object[][] arDynMemberships = new Object[nNumDynMemberships][4];

            for (int ii = 0; ii < nNumDynMemberships; ++ii) {
                int nDynGroupID = ptQRDynUsers.ItemAsInt(ii, 1);
                String sDynGroupName = ptQRDynUsers.ItemAsString(ii, 16);
                arDynMemberships[ii][1] = new Integer(2);
                arDynMemberships[ii][2] = new Integer(nDynGroupID);
                arDynMemberships[ii][3] = sDynGroupName;
            }

            ((SelectPTObjectModel) this.m_asOwner.GetModel("DynamicMembershipSelectPTObject")).SetDefaultObjects(arDynMemberships);
        }

    }

    /**
     * Builds the single default row (group 51) for type 1. It advances the list's m_nNextIndex so
     * later rows get distinct indices.
     */
    protected Object[][] InitializeCreateMode(SelectPTObjectModel mySelectPTObjectModel) {
        IPTObjectManager ptomUserGroup = this.m_Session.GetUserGroups();
        IPTUserGroup ptUserGroup = (IPTUserGroup) ptomUserGroup.Open(51, false);
        Object[][] oRows = new Object[1][4];
        oRows[0][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
        ++mySelectPTObjectModel.m_nNextIndex;
        oRows[0][1] = new Integer(2);
        oRows[0][2] = new Integer(51);
        oRows[0][3] = ptUserGroup.GetLocalizedName();
        return oRows;
    }

    /**
     * Returns one row per group the user belongs to through QueryDirectGroups(false, true). It
     * also loads the stored user values into the model and keeps the initial copies that the
     * change checks compare against.
     */
    protected Object[][] InitializeEditMode(SelectPTObjectModel mySelectPTObjectModel) {
        IPTQueryResult ptqrInGroups = ((IPTUser) this.m_ptObject).QueryDirectGroups(false, true);
        Object[][] oRows = new Object[ptqrInGroups.RowCount()][4];
        for (int i = 0; i < ptqrInGroups.RowCount(); ++i) {
            oRows[i][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
            ++mySelectPTObjectModel.m_nNextIndex;
            oRows[i][1] = new Integer(2);
            oRows[i][2] = new Integer(ptqrInGroups.ItemAsInt(i, 1));
            oRows[i][3] = ptqrInGroups.ItemAsString(i, 16);
        }

        this.m_bCheckBox = ((IPTUser) this.m_ptObject).GetLockedStatus();
        this.m_strUserName = ((IPTUser) this.m_ptObject).GetLoginName();
        this.m_strInitialUserName = this.m_strUserName;
        this.m_strMobileUsr = ((IPTUser) this.m_ptObject).GetNumericUserName();
        this.m_strInitialMobileUsr = this.m_strMobileUsr;
        this.m_strInitialEncryptedPassword = ((IPTUser) this.m_ptObject).GetEncryptedPassword();
        this.m_nUserType = ((IPTUser) this.m_ptObject).GetUserType();
        return oRows;
    }

    public boolean EditingInDefaultProfilesFolder() {
        return this.m_ptObject.GetAdminFolderID() == 3;
    }

    public boolean EditingGuestUser() {
        return 1 == this.m_nUserType;
    }

    public boolean EditingLockedAccount() {
        return ((IPTUser) this.m_ptObject).GetLockedStatus();
    }

    public boolean UserTypeEditable() {
        return 1 == this.GetEditorType();
    }

    public boolean IsCurrentUserAdministrator() {
        int nUserID = this.m_Session.GetSessionInfo().GetCurrentUserID();
        return nUserID == 1;
    }

    public boolean IsLansadexAuthSource() {
        IPTUser ptUser = (IPTUser) this.m_ptObject;
        return 1 == ptUser.GetAuthenticationSourceID();
    }

    public void SetDeleteGroups() {
        this.m_bDeleteGroups = true;
    }

    public String GetAuthUsername() {
        return ((IPTUser) this.m_ptObject).GetAuthenticationUser();
    }

    public String GetUniqueUsername() {
        return ((IPTUser) this.m_ptObject).GetUniqueAuthName();
    }

    public boolean IsRemoteUser() {
        return ((IPTUser) this.m_ptObject).GetAuthenticationSourceID() != 1;
    }

    public String GetConfirmPassword() {
        if (this.GetEditorType() == 2) {
            return "********";
        }

        return this.m_strConfirmPassword == null ? "" : this.m_strConfirmPassword;
    }

    public void SetConfirmPassword(String _confirmPassword) {
        this.m_strConfirmPassword = _confirmPassword;
    }

    /**
     * Mask shown instead of a real password; a value posted back equal to it is treated as
     * unchanged.
     */
    private static final String PASSWORD = "********";

    protected String m_sSetting1;
    protected String m_sSetting2;
    /**
     * Mobile name and password default to "" so their length checks in DoTaskBeforeStore never see
     * null.
     */
    protected String m_strMobilePassword = "";
    protected String m_strMobileUsr = "";
    protected String m_strInitialMobileUsr = "";
    /**
     * Null until a non-mask password is posted; null means the stored password is not written.
     */
    protected String m_strPassword = null;
    protected String m_strConfirmPassword = null;
    protected String m_strUserName = "";
    protected String m_strInitialUserName = "";
    protected String m_strInitialEncryptedPassword = "";
    /**
     * 1 marks the user type that EditingGuestUser tests; SaveMainPage sets 1 or 0 only in type 1.
     */
    protected int m_nUserType;
    /**
     * Group IDs loaded at start in type 2; null otherwise, which disables RemoveUserFromGroups.
     */
    protected int[] m_aExistingGroups;
    protected boolean m_bCheckBox = false;
    /**
     * Set by SetDeleteGroups from the repost control; when true, DoTaskAfterStore removes
     * deselected groups.
     */
    protected boolean m_bDeleteGroups = false;
}
