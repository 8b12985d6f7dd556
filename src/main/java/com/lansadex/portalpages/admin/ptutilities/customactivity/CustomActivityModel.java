/*
 * Backs the admin editor for one custom activity: it reads the activity's ID, name, description,
 * URI, row and delegate flag from the form data, fills the group-selection model with the groups
 * that already hold the right, and on save writes the properties and any grant changes through the
 * activity-groups global object. CheckEditorAccessAndStart must run first, because it sets the
 * fields, builds the group list and, for an existing activity, takes a snapshot of that list in
 * m_oExistingGroups. SavePage then copies edited text into the fields. Finish checks that the name
 * and URI are unique, adds or updates the item, and compares the current selection with the
 * snapshot. A failed check raises a user error and sets the repost control's page status to 2, and
 * m_bValidStore reports whether the last Finish stored.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.IMigrationHistoryModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTActivityGroups;
import com.lansadex.server.IPTListManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUserGroup;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class CustomActivityModel extends EditorModel
        implements ICustomActivityModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.customactivity.CustomActivityModel");
	
    public static final String STR_MVC_CLASS_NAME = "CustomActivityModel";
    protected String m_sSetting1;
    protected String m_sSetting2;
    protected String m_strDescription;
    protected String m_strName;
    protected String m_strURI;
    /**
     * These hold the name and URI as CheckEditorAccessAndStart loaded them; Finish compares
     * against them so that only a changed name or URI is checked for uniqueness.
     */
    protected String m_strOriginalName;
    protected String m_strOriginalURI;
    protected boolean m_bDelegateRight;
    /**
     * Holds the group IDs that were selected when an existing activity was opened; GetAddedGroups
     * and GetDeletedGroups compare against it. It stays null for a new activity.
     */
    protected Object[] m_oExistingGroups;
    /**
     * Stays true until SetExistingGroups runs, and decides whether Finish takes the AddItem path
     * or the grant/revoke path.
     */
    protected boolean m_bNewActivity;
    /**
     * Set to true only after every call in a save returns without an exception.
     */
    protected boolean m_bValidStore;
    /**
     * The value -1 means no activity is loaded; after AddItem it holds the new item's ID.
     */
    protected int m_nActivityID;
    protected int m_nRow;
    /**
     * Finish writes the name, description and URI back through SetItem only for IDs at or above
     * this value; lower IDs still get their group changes.
     */
    private static int INTRINSIC_ACTIVITY_CEILING = 200;

    public CustomActivityModel()
    {
        this.m_strDescription = "";
        this.m_strName = "";
        this.m_strURI = "";
        this.m_strOriginalName = "";
        this.m_strOriginalURI = "";
        this.m_bDelegateRight = true;
        this.m_oExistingGroups = null;
        this.m_bNewActivity = true;
        this.m_bValidStore = false;
        this.m_nActivityID = -1;
        this.m_nRow = -1; }

    /**
     * Each parameter is optional; when one is present its first array value is used, and when it
     * is absent the constructor default stays. The order of the calls below matters:
     * StartSelectPTObject uses m_nActivityID to choose between loading the current groups and
     * seeding group 1, and SetExistingGroups has to follow it because it takes a snapshot of the
     * rows that call put into the selection model.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData) {
        String[] data = (String[])_htFormData.GetElement("activityID");
        if (data != null) {
            String strID = data[0];
            this.m_nActivityID = XPConvert.ToInteger(strID);
        }
        data = (String[])_htFormData.GetElement("activityName");
        if (data != null) {
            this.m_strName = data[0];
            this.m_strOriginalName = this.m_strName;
        }
        data = (String[])_htFormData.GetElement("activityDesc");
        if (data != null)
            this.m_strDescription = data[0];
        data = (String[])_htFormData.GetElement("activityURI");
        if (data != null) {
            this.m_strURI = data[0];
            this.m_strOriginalURI = this.m_strURI;
        }
        data = (String[])_htFormData.GetElement("activityRow");
        if (data != null) {
            String strRow = data[0];
            this.m_nRow = XPConvert.ToInteger(strRow);
        }
        data = (String[])_htFormData.GetElement("activityDelegate");
        if (data != null) {
            String strDelegateRight = data[0];
            this.m_bDelegateRight = XPConvert.ToBoolean(strDelegateRight);
        }

        StartSelectPTObject();

        // Migration history is offered only when the editor type is 2 and the ID is above 99; for
        // example, ID 150 in editor type 2 starts it, while ID 50 hides the left-menu link.
        if ((2 == GetEditorType()) && (this.m_nActivityID > 99))
            StartMigrationHistory();
        else {
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }

        // Only a loaded activity gets a snapshot; skipping this call leaves m_bNewActivity true,
        // so Finish creates a new item.
        if (this.m_nActivityID != -1) {
            SetExistingGroups();
        }
        return true;
    }

    public Object Create()
    {
        return new CustomActivityModel(); }

    /**
     * Nothing is written unless both the name and the URI are non-empty, but in that case the
     * migration status is still stored. A failed uniqueness check returns early, which skips the
     * migration status and leaves m_bValidStore unchanged. Any exception sets m_bValidStore to
     * false and is logged.
     */
    public void Finish() {
        try {
            if ((!this.m_strName.equals("")) && (!this.m_strURI.equals(""))) {
                if (!this.m_strName.equals(this.m_strOriginalName))
                {
                    if (!ValidateUniqueName()) {
                        return;
                    }
                }
                if (!this.m_strURI.equals(this.m_strOriginalURI))
                {
                    if (!ValidateUniqueURI())
                    {
                        return;
                    }
                }
                IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
                // This method and both validators open global object 55 and take its
                // IPTListManager interface in the same way.
                IPTActivityGroups ptActivityGroups = (IPTActivityGroups)ptSession.OpenGlobalObject(55, false);

                IPTListManager ptListManager = (IPTListManager)ptActivityGroups.GetInterfaces("IPTListManager");
                // Row 0 holds the property codes and row 1 the values, one column per property:
                // the name under 16, the description under 32 and the URI under 65536.
                Object[][] activityProperties = new Object[2][3];

                activityProperties[0][0] = new Integer(16);
                activityProperties[1][0] = this.m_strName;
                activityProperties[0][1] = new Integer(32);
                activityProperties[1][1] = this.m_strDescription;
                activityProperties[0][2] = new Integer(65536);
                activityProperties[1][2] = this.m_strURI;
                // The selected groups come from the SelectUserPTObject model, where column 2 of
                // each item holds the group ID.
                PTGrowableSortedArrayWrapper aSelectPTObjectValues = ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectUserPTObject")).GetItems();
                if (this.m_bNewActivity)
                {
                    // The returned ID is stored so that the grant below and the migration status
                    // both use the new item.
                    this.m_nActivityID = ptListManager.AddItem(activityProperties);
                    if (aSelectPTObjectValues.GetCount() != 0) {
                        // group 1 is the read-only default entry and is left out of the grant
                        Object[] groups = new Object[aSelectPTObjectValues.GetCount() - 1];

                        // The variable count tracks the next free slot; for example, selected IDs
                        // 1, 7 and 9 give an array of length 2 holding 7 and 9.
                        int count = 0;
                        for (int i = 0; i < aSelectPTObjectValues.GetCount(); i++) {
                            int nGroupID = XPConvert.ToInteger(aSelectPTObjectValues.GetItem(i, 2));
                            if (nGroupID != 1) {
                                groups[count] = new Integer(nGroupID);
                                count++;
                            }
                        }
                        ptActivityGroups.GrantRightToGroups(this.m_nActivityID, groups);
                    }
                }
                else {
                    // Added groups are granted and removed groups are revoked in the same save.
                    Object[] oAddedGroups = GetAddedGroups();
                    if (oAddedGroups != null) {
                        ptActivityGroups.GrantRightToGroups(this.m_nActivityID, oAddedGroups);
                    }
                    Object[] oDeletedGroups = GetDeletedGroups();
                    if (oDeletedGroups != null) {
                        ptActivityGroups.RevokeRightFromGroups(this.m_nActivityID, oDeletedGroups);
                    }

                    // For example, ID 150 has its grants updated but its properties left as they
                    // were, while ID 250 gets both.
                    if (this.m_nActivityID >= INTRINSIC_ACTIVITY_CEILING)
                    {
                        ptListManager.SetItem(this.m_nActivityID, activityProperties);
                    }
				}

				m_bValidStore = true;
			}
		
		((IMigrationHistoryModel)m_asOwner.GetModel("MigrationHistoryPlugin")).StoreMigrationStatus(6, m_nActivityID);
		}
		catch(Exception e)
		{
			m_bValidStore = false;
			log.Error(e, "CustomActivityModel Error.");
		}
    }

    /**
     * Queries the list with a filter whose rows hold the property code 16, the value 1 and
     * m_strName. Any matching row raises a friendly error with message 2631 for the current user,
     * sets the repost control's page status to 2 and returns false, which makes Finish stop before
     * it writes anything.
     */
    public boolean ValidateUniqueName() {
        IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
        IPTActivityGroups ptActivityGroups = (IPTActivityGroups)ptSession.OpenGlobalObject(55, false);

        IPTListManager ptListManager = (IPTListManager)ptActivityGroups.GetInterfaces("IPTListManager");

        Object[][] queryFilter = new Object[3][1];
        queryFilter[0][0] = new Integer(16);
        queryFilter[1][0] = new Integer(1);
        queryFilter[2][0] = this.m_strName;

        IPTQueryResult ptQR = ptListManager.QueryItems(-1, 0, -1, queryFilter);

        if (ptQR.RowCount() > 0) {
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(2631, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(2631, "ptmsgs_portaladminmsgs"));

            UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());

            CustomActivityRepostControl myRepost = (CustomActivityRepostControl)this.m_asOwner.GetControl("CustomRepost");

            myRepost.SetPageStatus(2);
            return false;
        }
        return true;
    }

    /**
     * Works like ValidateUniqueName, except that it filters on property 65536 with m_strURI and
     * reports message 2632.
     */
    public boolean ValidateUniqueURI()
    {
        IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
        IPTActivityGroups ptActivityGroups = (IPTActivityGroups)ptSession.OpenGlobalObject(55, false);

        IPTListManager ptListManager = (IPTListManager)ptActivityGroups.GetInterfaces("IPTListManager");

        Object[][] queryFilter = new Object[3][1];
        queryFilter[0][0] = new Integer(65536);
        queryFilter[1][0] = new Integer(1);
        queryFilter[2][0] = this.m_strURI;

        IPTQueryResult ptQR = ptListManager.QueryItems(-1, 0, -1, queryFilter);

        if (ptQR.RowCount() > 0) {
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, this.m_asOwner.GetString(2632, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(2632, "ptmsgs_portaladminmsgs"));

            UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());

            CustomActivityRepostControl myRepost = (CustomActivityRepostControl)this.m_asOwner.GetControl("CustomRepost");

            myRepost.SetPageStatus(2);
            return false;
        }
        return true;
    }

    public String GetActivityDescription()
    {
        return this.m_strDescription; }

    public int GetActivityID() {
        return this.m_nActivityID; }

    public String GetActivityName() {
        return this.m_strName; }

    public int GetRow() {
        return this.m_nRow; }

    public String GetActivityURI()
    {
        return this.m_strURI; }

    /**
     * Returns the same string as STR_MVC_CLASS_NAME.
     */
    public String GetName() {
        return "CustomActivityModel"; }

    public boolean GetValidStore() {
        return this.m_bValidStore; }

    public boolean GetIsNewActivity() {
        return this.m_bNewActivity; }

    public boolean GetDelegateRight()
    {
        return this.m_bDelegateRight; }

    /**
     * Clears the edit fields for another entry; the original name and URI, m_bNewActivity,
     * m_bDelegateRight and m_oExistingGroups keep their values.
     */
    public void ResetInputs() {
        this.m_strName = "";
        this.m_strDescription = "";
        this.m_strURI = "";
        this.m_nActivityID = -1;
        this.m_nRow = -1;
        this.m_bValidStore = false; }

    /**
     * Copies the three create-page fields; any field that is missing keeps its current value. It
     * returns 1 in every case.
     */
    public int SaveMainPage(XPHashtable _htFormData) {
        String[] data = (String[])_htFormData.GetElement("in_tx_CreateName");
        if (data != null) {
            this.m_strName = data[0];
        }

        data = (String[])_htFormData.GetElement("in_tx_CreateDesc");
        if (data != null) {
            this.m_strDescription = data[0];
        }

        data = (String[])_htFormData.GetElement("in_tx_CreateURI");
        if (data != null) {
            this.m_strURI = data[0];
        }

        return 1; }

    /**
     * Dispatches by page name; any other name changes nothing, and the method returns 1 either
     * way.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData) {
        if (_sPageName.equals("CustomMain"))
        {
            SaveMainPage(_htFormData);
        }

        if (_sPageName.equals("MigrationHistoryPlugin")) {
            ((MigrationHistoryPluginModel)this.m_asOwner.GetModel("MigrationHistoryPlugin")).SaveSection(_htFormData);
        }

        return 1; }

    /**
     * Takes a snapshot of the group IDs now in the selection model (column 2 of each item) and
     * marks the activity as existing; this must run after StartSelectPTObject has filled that
     * model.
     */
    public void SetExistingGroups() {
        PTGrowableSortedArrayWrapper aSelectPTObjectValues = ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectUserPTObject")).GetItems();
        this.m_oExistingGroups = new Object[aSelectPTObjectValues.GetCount()];
        for (int i = 0; i < aSelectPTObjectValues.GetCount(); i++) {
            int nGroupID = XPConvert.ToInteger(aSelectPTObjectValues.GetItem(i, 2));
            this.m_oExistingGroups[i] = new Integer(nGroupID);
        }
        this.m_bNewActivity = false; }

    /**
     * Configures the selection list with localized labels and then fills its default rows: for an
     * existing activity, every group that QueryAllGroups returns; for a new one, only group 1
     * under its localized name. Each row is [next index, type 2, group ID, name], and the model's
     * m_nNextIndex advances once per row so that the indexes stay distinct.
     */
    public void StartSelectPTObject() {
        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)this.m_asOwner.GetModel("SelectUserPTObject");
        mySelectPTObjectModel.InitializeSelectPTObject(this.m_asOwner.GetString(1463, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(1464, "ptmsgs_portaladminmsgs"), PTImageType.ICON_GROUP, this.m_asOwner.GetString(1465, "ptmsgs_portaladminmsgs"), new int[] { 2 }, 2);

        mySelectPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
        mySelectPTObjectModel.SetEmptyListMessages(this.m_asOwner.GetString(1466, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(1467, "ptmsgs_portaladminmsgs"));

        mySelectPTObjectModel.SetTreeTitle(this.m_asOwner.GetString(2147, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetTreeSubTitle(this.m_asOwner.GetString(2188, "ptmsgs_portaladminmsgs"));
        mySelectPTObjectModel.SetCommunityMode(1);

        Object[][] oRows = null;
        IPTSession ptSession = (IPTSession)this.m_asOwner.GetUserSession();
        if (this.m_nActivityID != -1) {
            IPTActivityGroups ptActivityGroups = (IPTActivityGroups)ptSession.OpenGlobalObject(55, false);

            IPTQueryResult ptqrInGroups = ptActivityGroups.QueryAllGroups(this.m_nActivityID);
            // Column 1 supplies the group ID and column 16 the text that goes in the row's name
            // slot.
            oRows = new Object[ptqrInGroups.RowCount()][4]; for (int i = 0; i < ptqrInGroups.RowCount(); i++)
            {
                oRows[i][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
                mySelectPTObjectModel.m_nNextIndex += 1;
                oRows[i][1] = new Integer(2);
                oRows[i][2] = ptqrInGroups.ItemAsObject(i, 1);
                oRows[i][3] = ptqrInGroups.ItemAsString(i, 16);
            }
        } else {
            IPTObjectManager ptomUserGroup = ptSession.GetUserGroups();
            IPTUserGroup ptUserGroup = (IPTUserGroup)ptomUserGroup.Open(1, false);
            oRows = new Object[1][4];
            oRows[0][0] = new Integer(mySelectPTObjectModel.m_nNextIndex);
            mySelectPTObjectModel.m_nNextIndex += 1;
            oRows[0][1] = new Integer(2);
            oRows[0][2] = new Integer(1);
            oRows[0][3] = ptUserGroup.GetLocalizedName();
        }
        mySelectPTObjectModel.SetDefaultObjects(oRows);

        // There is a single read-only entry, object type 2 with ID 1, which is the same group 1
        // that Finish leaves out when it creates a new activity.
        int[][] arrReadOnlyObjects = new int[1][2];
        arrReadOnlyObjects[0][0] = 2;
        arrReadOnlyObjects[0][1] = 1;
        mySelectPTObjectModel.SetReadOnlyObjects(arrReadOnlyObjects); }

    /**
     * Returns the selected group IDs that are not in m_oExistingGroups, or null if there are none;
     * for example, existing {1,5} and selected {1,5,8} give {8}. It relies on m_oExistingGroups
     * having been set, which SetExistingGroups does only for an existing activity.
     */
    protected Object[] GetAddedGroups() {
        XPArrayList aGroups = new XPArrayList();
        PTGrowableSortedArrayWrapper aSelectPTObjectValues = ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectUserPTObject")).GetItems();
        boolean bFound = false;
        for (int i = 0; i < aSelectPTObjectValues.GetCount(); i++) {
            int nCurrAddedValue = XPConvert.ToInteger(aSelectPTObjectValues.GetItem(i, 2));

            for (int j = 0; j < this.m_oExistingGroups.length; j++) {
                int nCurrExistingValue = XPConvert.ToInteger(this.m_oExistingGroups[j]);
                if (nCurrExistingValue == nCurrAddedValue) {
                    bFound = true;
                }
            }
            if (!bFound) {
                aGroups.Add(new Integer(nCurrAddedValue));
            }
            // Resetting the flag for each outer item keeps a match on one group from hiding the
            // next.
            bFound = false;
        }
        if (aGroups.IsEmpty()) {
            return null;
        }

        return aGroups.ToArray(); }

    /**
     * This is the reverse comparison: it returns the existing IDs that are no longer selected, or
     * null; for example, existing {1,5} and selected {1,8} give {5}.
     */
    protected Object[] GetDeletedGroups() {
        XPArrayList aGroups = new XPArrayList();
        PTGrowableSortedArrayWrapper aSelectPTObjectValues = ((SelectPTObjectModel)this.m_asOwner.GetModel("SelectUserPTObject")).GetItems();
        boolean bFound = false;
        for (int i = 0; i < this.m_oExistingGroups.length; i++) {
            int nCurrAddedValue = XPConvert.ToInteger(this.m_oExistingGroups[i]);

            for (int j = 0; j < aSelectPTObjectValues.GetCount(); j++) {
                int nCurrExistingValue = XPConvert.ToInteger(aSelectPTObjectValues.GetItem(j, 2));
                if (nCurrExistingValue == nCurrAddedValue) {
                    bFound = true;
                }
            }
            if (!bFound) {
                aGroups.Add(new Integer(nCurrAddedValue));
            }
            bFound = false;
        }
        if (aGroups.IsEmpty()) {
            return null;
        }

        return aGroups.ToArray(); }

    /**
     * Loads the history for object type 6 and this ID, the same type that Finish passes to
     * StoreMigrationStatus.
     */
    protected void StartMigrationHistory() {
        ((MigrationHistoryPluginModel)this.m_asOwner.GetModel("MigrationHistoryPlugin")).InitializeHistory(6, this.m_nActivityID); } 

}
