package com.lansadex.portalpages.admin.ptutilities.userlockmanager;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.server.IPTUserManager;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  The model for the list of locked users.
 *
 *  This list is an editable cursored (paged) expandable list.
 *  The list has two display 'states':
 *      If there are no valid objects in the list, a simple "empty" message is displayed.
 *      If there are valid items, the full list is displayed.
 */
public class UserLockListModel extends ExpListModel
{



	//properties

	/**
	 * Create the log.
	 */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), UserLockListModel.class.getName());

	/**
	 *  The name of the "class" of this MVC construct.
	 */
	 public static final String STR_MVC_CLASS_NAME = "UserLockList";



	 /**
     * The constants for the columns
     */
     public static final int EXPLIST_COL_MAX = 5;

     /**
      * These are slot indices into a row as Load builds it. Slot 0 holds the running row index, so
      * a row has EXPLIST_COL_MAX (5) slots.
      */
     public static final int EXPLIST_COL_USERID = 1;

     public static final int EXPLIST_COL_NAME = 2;
     /**
      * InitializeSortedArray uses this as the first entry of the initial sort. Its value 1 is the
      * same index as EXPLIST_COL_USERID.
      */
     public static final int EXPLIST_SORT_ORDER = 1;

     public static final int EXPLIST_COL_LOGINNAME = 3;

     public static final int EXPLIST_COL_DATELOCKED = 4;

     /**
      * Load passes these strings unchanged to GetLockedAccounts. The view picks the selected
      * filter option by equals() against GetCurrentFilter(), so the text must match exactly.
      */
     public static final String FILTER_ADMIN_DISABLED = "An administrator manually locked this account.";

     public static final String FILTER_AGENT_DISABLED = "This user has been locked by a User Synchronization Job.";

     public static final String FILTER_BAD_LOGIN = "This user has had too many bad logon attempts.";

     public static final String FILTER_ALL = "";

    /*
     * Privates...
     */

        /**
         *  The label added to the list after objects are added to the model.
         */
        protected String m_sDefaultValue = "";

        /**
         * The list of rows to delete
         */
        private int[] m_arrObjectsToDelete;

        /**
         * The filter the list is currently loaded with
         */
        private String m_sCurrentFilter = FILTER_ALL;

        /**
         * Pending operations on users: user id mapped to 1 (unlock) or 2 (delete)
         */
        private XPHashtable m_opItems;

    //methods-constructor
    /**
     * Do-nothing constructor.
     */
    public UserLockListModel()
    {
    }


    /**
     * Rows are not added on repost.
     *
     * @param _htFormData the sent form data
     */
    public void AddRowsOnRepost(XPHashtable _htFormData)
    {
    }


    /**
     * Returns a new Editable List Model.
     *
     * @return the new Editable List Model
     */
    public Object Create()
    {
        return new UserLockListModel();
    }


    /**
     * Returns the name of this component.
     *
     * @return the name of this component
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Initialize the data for an Editable List Model -- with data.
     */
    public void InitializeUserLockList()
    {
        /*
         * Set up the basic setup for our list.
         */
        InitializeExpandableList(m_asOwner.GetString(1591,"ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(1594,"ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(2658,"ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(1596,"ptmsgs_portaladminmsgs"),
            null,
            null,
            1);

        /*
         * Initialize our working copy of objects to unlock as empty.
         */
        m_opItems = new XPHashtable();

        // m_opItems must exist before this call, because Load looks up every user id in it. The
        // empty filter is FILTER_ALL, so the first load lists every locked account.
        Load("");

        /*
         * Establish the message to be displayed when the list is empty.
         */
        SetEmptyListMessages(m_asOwner.GetString(2653,"ptmsgs_portaladminmsgs"),"");
        EnablePagination(UserLockListModel.STR_MVC_CLASS_NAME);

    }

    /**
     * Initialize this expandable list
     *
     * @param _sSectionTitle the section title
     * @param _sSectionSubTitle1 the first section sub title
     * @param _sSectionSubTitle2 the second section sub title
     * @param _sSectionSubTitle3 the third section sub title
     * @param _imgAddIcon the add image
     * @param _htmlLabel the html label
     * @param _nListKey the list key
     */
    public void InitializeExpandableList(String _sSectionTitle,String _sSectionSubTitle1,
        String _sSectionSubTitle2,String _sSectionSubTitle3,PTImageType _imgAddIcon,String _htmlLabel,
        int _nListKey)
    {
        // Now define the columns of our list.
        Object[][] arrExpListColInfo = new Object[3][5];

        arrExpListColInfo[0][0] = new Integer(UserLockListModel.EXPLIST_COL_USERID);
        arrExpListColInfo[0][1] = _sSectionSubTitle1;
        arrExpListColInfo[0][2] = "0%";
        arrExpListColInfo[0][3] = "1";
        arrExpListColInfo[0][4] = Boolean.FALSE;

        arrExpListColInfo[0][0] = new Integer(UserLockListModel.EXPLIST_COL_NAME);
        arrExpListColInfo[0][1] = _sSectionSubTitle1;
        arrExpListColInfo[0][2] = "33%";
        arrExpListColInfo[0][3] = "1";
        arrExpListColInfo[0][4] = Boolean.FALSE;

        arrExpListColInfo[1][0] = new Integer(UserLockListModel.EXPLIST_COL_LOGINNAME);
        arrExpListColInfo[1][1] = _sSectionSubTitle2;
        arrExpListColInfo[1][2] = "33%";
        arrExpListColInfo[1][3] = "1";
        arrExpListColInfo[1][4] = Boolean.FALSE;

        arrExpListColInfo[2][0] = new Integer(UserLockListModel.EXPLIST_COL_DATELOCKED);
        arrExpListColInfo[2][1] = _sSectionSubTitle3;
        arrExpListColInfo[2][2] = "33%";
        arrExpListColInfo[2][3] = "1";
        arrExpListColInfo[2][4] = Boolean.FALSE;


        super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _htmlLabel, _nListKey);
    }


    /**
     * Initialize the sorted array that stores the data for this list.
     *
     * @param _saData the data array
     */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
        /*
         * Set up the columns of the list.
         */
        int[] arrColumns =
        {
            0,
            UserLockListModel.EXPLIST_COL_USERID,
            UserLockListModel.EXPLIST_COL_NAME,
            UserLockListModel.EXPLIST_COL_LOGINNAME,
            UserLockListModel.EXPLIST_COL_DATELOCKED
        };

        /*
         * Set up the initial sorting to be performed by our list.
         */
        int[][] arrSort = new int[1][2];
        // This is the single initial sort entry. The 0 at the head of arrColumns stands for slot 0
        // of each row, the running index.
        arrSort[0][0] = EXPLIST_SORT_ORDER;
        arrSort[0][1] = 1;

        /*
         * Initialize the Warehouse.
         */
        _saData.Initialize(arrColumns, null, arrSort, true);
    }


    /**
     * Add or Modify the specified row of the list data, based on the incoming form data.
     *
     * @param _saData the data (array) pertaining at our list
     * @param _nRowToSave the row To Save
     * @param _htFormData the sent form data
     * @return 1
     */
    protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowToSave, XPHashtable _htFormData)
    {
        return 1;
    }


    /**
     * Performs any Save processing at the section level.
     * The model should validate _htFormData and make changes to itself based
     * on _htFormData BUT WITHOUT MODIFYING _htFormData.
     *
     * @param _htFormData the sent form data
     * @return 1
     */
    public int SaveSection(XPHashtable _htFormData)
    {
         // Only the selected row indices are recorded here. UnlockUsers or DeleteRowsOnRepost read
         // them later, mark the users and clear the array.
         m_arrObjectsToDelete = GetArrayOfObjToDelete(_htFormData);

        return 1;

    }

    /**
     *  Helper method returns the array corresponding to the corresponding rows that need to be deleted.
     *
     * @param _htFormData  the send form data
     * @return int[] the corresponding rows that need deleting, null otherwise
     */
    public int[] GetArrayOfObjToDelete(XPHashtable _htFormData)
    {
        // The checkbox field name is made list-specific through GetUniqueString. A lookup for the
        // same checkboxes must build the key the same way.
        String sDataKey = GetUniqueString("in_cb_DelRow");
        String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);

        int[] aRowsToDelete = null;
        // When no box is ticked this returns null, and both marking methods then mark nothing.
        if (null != aDataValue && aDataValue.length > 0){
            aRowsToDelete = new int[aDataValue.length];
            for (int i = 0; i < aDataValue.length; i++){
                    try {
                        aRowsToDelete[i] = XPConvert.ToInteger(aDataValue[i]);
                    } catch (Exception e) {
                        log.Error("UserLockManagerModel::GetArrayOfObjToDelete Unbale to retrieve users to unlock.");
                    }
            }
        }
        return aRowsToDelete;
    }

    /**
     *  Set the objects to delete. To be used if you want to unlock objects by default (such as in an audit trail)
     *
     * @param _arrRows The array of objects, in the 'ExpListConstant' format
     */
    public void SetDefaultObjects(Object[][]_arrRows){
        super.GetItems().AddRows(_arrRows);
    }



    /**
     * Marks the users in the rows selected in SaveSection() for unlocking and removes
     * those rows from the list. If no rows are selected, nothing is done.
     * The actual unlocking happens in Finish().
     * @see #SaveSection(XPHashtable)
     * @see #Finish()
     */
    public void UnlockUsers()
    {
        try
        {
            if(null != m_arrObjectsToDelete)
            {
                for (int i = 0; i < m_arrObjectsToDelete.length; i++) {

                     // The mark is keyed by user id, not row index, so it still holds after rows
                     // are removed or re-sorted. Marking the same user again replaces the earlier
                     // value; 1 means unlock in Finish.
                     m_opItems.PutElement(GetReadOnlyItems().GetItem(m_arrObjectsToDelete[i], EXPLIST_COL_USERID),
                                        new Integer(1));

                }

                // Rows are removed only after every id has been read, because removing rows first
                // would shift the indices held in m_arrObjectsToDelete.
                GetItems().RemoveRows(m_arrObjectsToDelete);

                // Clearing the array stops a later call from applying the same selection again.
                m_arrObjectsToDelete = null;
            }
        }
        catch(Exception exc)
        {
            log.Error(exc,"UserLockManagerModel::UnlockObject Unable to unlock the user.");

            // report the failure to the user
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(1590, "ptmsgs_portaladminmsgs"), "");
            // The failure is reported to the current user and not rethrown, so the page still
            // renders.
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
        }
    }

    /**
     * Unlock the given user
     *
     * @param userID the id of the user to unlock
     */
    private void UnlockOneUser(int userID)
    {
        IPTServerContext mySC = null;
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        try
        {
            IPTUser ptUser = (IPTUser)ptSession.GetUsers().Open(userID, true);
            mySC = ptUser;
            ptUser.SetLockedStatus(false);
            // The locked status is stored while the object opened above is held, and only then
            // does the finally block release it with UnlockObject.
            mySC.Store();
        }
        catch(Exception exc)
        {
            log.Error(exc,"UserLockManagerModel::Error occured during unlock user within Finish");
            // Finish does not catch this. One failing user stops the remaining entries and leaves
            // m_opItems uncleared.
            throw(new XPException(m_asOwner.GetString(1536, "ptmsgs_portaladminmsgs"), exc));
        }
        finally
        {
            if (null != mySC)
                mySC.UnlockObject();
        }
    }

    /**
     * Marks the users in the rows selected in SaveSection() for deletion and removes
     * those rows from the list. The actual deleting happens in Finish().
     * @see #Finish()
     */
    public void DeleteRowsOnRepost(XPHashtable _htFormData)
    {
        if(null != m_arrObjectsToDelete)
        {
            for (int i = 0; i < m_arrObjectsToDelete.length; i++)
            {
                 // Value 2 means delete in Finish. For a user already marked 1 (unlock), this
                 // replaces that mark.
                 m_opItems.PutElement(GetReadOnlyItems().GetItem(m_arrObjectsToDelete[i], EXPLIST_COL_USERID),
                                        new Integer(2));
            }
        }
        GetItems().RemoveRows(m_arrObjectsToDelete);
        m_arrObjectsToDelete = null;
    }

    /**
     * Delete the given user.
     *
     * @param userID The id of the user to delete
     */
    private void DeleteOneUser(int userID)
    {
        try{
            IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
            IPTObjectManager objMgr = ptSession.GetObjectManagers(1);
            objMgr.Delete(userID);
        }
        catch(Exception exc)
        {
            log.Error(exc,"UserLockManagerModel::Error occured during delete user within Finish");
            throw(new XPException(m_asOwner.GetString(1536, "ptmsgs_portaladminmsgs"), exc));
        }
    }

    /**
     * Do the final unlocking/deleting of users.
     * This should only be called when hitting the final finish button.
     */
    public void Finish()
    {
        IXPEnumerator eKeys = m_opItems.GetKeys();

        int userID = -1;
        int opMode = -1;

        while (eKeys.MoveNext())
        {
            // The operation is read before the key is converted to an int. Values other than 1 or
            // 2 are skipped without any action.
            opMode = XPConvert.ToInteger(m_opItems.GetElement(eKeys.GetCurrent()));
            userID = XPConvert.ToInteger(eKeys.GetCurrent());

            // 1 = unlock, 2 = delete
            if (opMode == 1)
            {
                UnlockOneUser(userID);
            }
            else if (opMode == 2)
            {
                DeleteOneUser(userID);
            }
        }

        // The map is cleared only after every entry has been processed without an exception.
        m_opItems.Clear();
    }

    /**
     * Load the locks using the given filter.
     *
     * @param filter one of FILTER_ALL, FILTER_ADMIN_DISABLED, FILTER_AGENT_DISABLED or FILTER_BAD_LOGIN
     */
    public void Load(String filter)
    {
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        IPTUserManager ptUserMan = (IPTUserManager)ptSession.GetUsers();
        ASQueryResultWrapper ptqrUserLock = new ASQueryResultWrapper(ptUserMan.GetLockedAccounts(filter, 0, -1));

        // The array is rebuilt on every load. m_nNextIndex is not reset here, so index values keep
        // counting up across reloads.
        m_saData.ClearArray();
        XPArrayList objectRows = new XPArrayList();
        Object userID = null;
        Object[] columns = null;

        for(int i=0; i<ptqrUserLock.GetCount(); i++)
        {
            userID = ptqrUserLock.GetFields(i, 1);
            // skip users already marked for unlocking or deleting
            if (m_opItems.GetElement(userID) == null)
            {
                // Row layout: slot 0 holds the running index and slots 1 to 4 follow the
                // EXPLIST_COL_* constants. Users already marked keep their mark and get no row.
                columns = new Object[EXPLIST_COL_MAX];
                columns[0] = new Integer(m_nNextIndex);
                m_nNextIndex++;
                columns[1] = userID;

                // name
                columns[2] = ptqrUserLock.GetFields(i, 16);

                // login name
                columns[3] = ptqrUserLock.GetFields(i, 1073741824);

                // date locked
                columns[4] = ptqrUserLock.GetFields(i, 64);

                objectRows.Add(columns);
            }
        }

        // The rows are copied into the Object[][] that AddRows takes. With no rows an empty array
        // is passed, and the list shows its empty message.
        Object[][] allRows = new Object[objectRows.GetSize()][];
        for(int i=0; i<objectRows.GetSize(); i++){
            allRows[i] = (Object[])objectRows.GetElement(i);
        }
        m_saData.AddRows(allRows);

        // The filter is recorded after loading, so the view's pull-down shows the filter the list
        // was actually loaded with.
        m_sCurrentFilter = filter;
    }

    /**
     * Get the current filter.
     *
     * @return the current filter
     */
    public String GetCurrentFilter()
    {
        return m_sCurrentFilter;
    }
}
