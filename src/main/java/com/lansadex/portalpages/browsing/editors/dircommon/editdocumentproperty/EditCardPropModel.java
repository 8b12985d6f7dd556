package com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.dircommon.CardPropertyObject;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.ObjPropModel;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.ExpListPropModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTCardPropertyValue;
import com.lansadex.server.IPTCardPropertyValues;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTPickListEditor;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.treeiterator.IPTTreeIterator;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model for the card property editor.
 */
public class EditCardPropModel extends ExpListPropModel implements
        IEditCardPropModelRO {

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
            .GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.editors.dircommon."
                    + "editdocumentproperty.EditCardPropModel");

    // Constants for this model
    public static final String STR_MVC_CLASS_NAME = "EditCardProp";

    /** The columns in the expandable list in the select page of the wizard. */
    public static final int EXPLIST_COL_MAX = 5; // 5 Columns

    /**
     * Status of the placeholder row before a property is committed. The other statuses used here
     * are 0 (loaded from the card), 1 (to be added by Finish) and 2 (already on the card, to be
     * updated by Finish).
     */
    public final static int ROW_STATUS_ADDED_NEW = 3;

    /** Key name for the item text input */
    public static final String HTMLINPUT_ITEM = "in_tx_Item";

    public final static int NEW_PROP_DEFAULTVALUE = -1; // default value for a
                                                        // new property

    public final static int NEW_PROP_PROPID_UNSELECTED = -1; // used when the
                                                                // added prop id
                                                                // is invalid.

    /**
     * key name for the subspace in which the IPickTreeAs has been created
     */
    public static final String SUBSPACE_KEY_PICKTREE = "PickTreeSubSpace";

    /** List of the ID of the properties that have been removed from the card */
    public XPArrayList m_xpDeletedProperties = null;

    /** List of IDs and names of the unused properties */
    public XPSortedDictionary m_xpUnusedProperties = null;

    /** List of the names and IDs of the properties in this card. */
    public XPSortedDictionary m_xpCardProperties = null;

    /** The current IPTCardPropertyValues for the object. */
    protected IPTCardPropertyValues m_ptCardPropertyValues;

    /** The associated IPTObject */
    protected IPTObject m_ptObject;

    /** The current IPTSession */
    protected IPTSession m_ptSession;

    /** The default value */
    protected Object m_oDefaultValue;

    /** The default icon. Used to store the add icon */
    protected PTImageType m_imgRowIcon;

    /**
     * The property id selected for the newly added row, used by
     * CommitNewAddRow.
     */
    private int m_nNewAddSelectedPropID = 0;

    /** Cached list of pick types */
    protected XPHashtable m_htPickTypes;

    /** Cached list of pick list values */
    protected XPHashtable m_htPickListValues;

    /*
     * ----------------------------------------------------------------
     * Constructors and DynamicClassManager Methods
     * ----------------------------------------------------------------
     */

    /* this class follows the Prototype DesignPattern */

    /**
     * Constructor.
     */
    public EditCardPropModel() {
        // Starts at -1, so no placeholder is committed before SaveRow records a choice.
        this.m_nNewAddSelectedPropID = NEW_PROP_PROPID_UNSELECTED;
    }

    /**
     * Creates a new instance of this model.
     */
    public Object Create() {
        // Returns an unconfigured instance; InitializeCardProperties must run before the model is
        // used.
        return new EditCardPropModel();
    }

    /**
     * Commits the pending new row, then adds an empty new row if there are
     * unused properties left.
     */
    public void AddRowsOnRepost(XPHashtable _htFormData) {
        // before adding, new we create a new row, we must first commit the
        // changes to the currently added row
        this.CommitNewAddRow();

        // make sure we have unused property to add first
        if (m_xpUnusedProperties.GetSize() > 0) {
            // add the new row
            Object[] oNewRow = new Object[EXPLIST_COL_MAX];
            // The previous placeholder has been committed above before a new one appears. The new
            // row's type column is seeded from the first unused property in dictionary order, or
            // -1 when none is enumerated.
            int nFirstUnusedPropType;
            IXPEnumerator xpEnum = m_xpUnusedProperties.GetElements();
            if (xpEnum.MoveNext()) {
                int nFirstUnusedPropID = XPConvert.ToInteger(xpEnum
                        .GetCurrent());
                nFirstUnusedPropType = GetPropertyType(nFirstUnusedPropID);
            } else {
                nFirstUnusedPropType = -1;
            }
            // need the first entry set to a invalid search value
            oNewRow[0] = new Integer(Integer.MAX_VALUE);
            oNewRow[1] = null;
            // Placeholder values: column 0 holds Integer.MAX_VALUE instead of a property ID, and
            // this name fills the sort column so the sorted array can place the row before a
            // property is chosen.
            oNewRow[2] = "zzzzzzzzzzzzzzzzzzz";
            oNewRow[4] = new Integer(ROW_STATUS_ADDED_NEW);
            oNewRow[3] = new Integer(nFirstUnusedPropType);

            // After the row is added the selection is reset to -1. SaveRow sets it from the form
            // on the next post; until then CommitNewAddRow leaves the new placeholder alone.
            super.GetItems().AddRow(oNewRow);

            // Need to re-determine new unique keys.
            UpdateDateTimeUniqueKeys();

            // reset
            m_nNewAddSelectedPropID = NEW_PROP_PROPID_UNSELECTED;
        }

    }

    /**
     * Row indices come from the checked in_cb_DelRow boxes. GetRowsToDelete reads each row's
     * status and property before RemoveRows runs, because the indices no longer match once rows
     * are removed.
     */
    public void DeleteRowsOnRepost(XPHashtable _htFormData) {
        // get the unique string for in_cb_DelRow
        String sDataKey = GetUniqueString("in_cb_DelRow");
        if (_htFormData.ContainsKey(sDataKey)) {
            // get the value associated with the key
            String[] aDataValue = (String[]) _htFormData.GetElement(sDataKey);

            // convert the string array represents row indices to int array
            // represents the same thing.
            int[] aRowsToDelete = GetRowsToDelete(aDataValue);

            // use the sortedarray delete the rows.
            m_saData.RemoveRows(aRowsToDelete);

            // Need to re-determine new unique keys.
            UpdateDateTimeUniqueKeys();
        }
    }

    /**
     * Performs any action requires when the subeditor page is called back.
     */
    public void DoTaskOnComeBackFromSubEditor() {
        // The code assumes that the objeditor as was assigned a specific name.
        String sEditorASName = "PropEditor";

        // Check if a subspace has been assigned this name
        if (m_asOwner.GetSubSpaceExists(sEditorASName)) {
            // get the AS
            EditorAS myEditorAS = (EditorAS) m_asOwner
                    .GetSubSpace(sEditorASName);
            // get the model from the AS
            ObjEditorModel myObjEditorModel = (ObjEditorModel) myEditorAS
                    .GetModel(myEditorAS.m_strModelName);
            // get the updated object id
            int nPropID = myObjEditorModel.GetObjectID();

            // nPropID is the property the sub-editor reports. It is put in the unused list so
            // CommitNewAddRow can later remove it by name.
            int nPropType = GetPropertyType(nPropID);

            String strPropName = ((IPTProperty) m_ptSession.GetProperties()
                    .Open(nPropID, false)).GetLocalizedName();

            // since the property has been created, add it to the unused
            // property list- it will be removed later.
            this.m_xpUnusedProperties.PutElement(strPropName, new Integer(
                    nPropID));

            // Commits any existing placeholder with the old selection before
            // m_nNewAddSelectedPropID is switched to the new property below. Swapping the order
            // would give the old placeholder the new property.
            CommitNewAddRow();

            // add the new row
            Object[] oNewRow = new Object[EXPLIST_COL_MAX];
            // Unlike AddRowsOnRepost, this placeholder already carries the chosen property ID and
            // its type.
            oNewRow[0] = new Integer(nPropID);
            oNewRow[1] = null; // nothing for value
            oNewRow[2] = "zzzzzzzzzzzzzzzzzzz"; // need this to be
                                                 // set for sorted
                                                 // array
                                                 // initialization
            oNewRow[4] = new Integer(ROW_STATUS_ADDED_NEW);
            oNewRow[3] = new Integer(nPropType);

            super.GetItems().AddRow(oNewRow);

            // Need to re-determine new unique keys.
            UpdateDateTimeUniqueKeys();

            // save the new property id in a member variable, this will later be
            // used by CommitNewAddRow.
            m_nNewAddSelectedPropID = nPropID;

            // remove the subspace
            m_asOwner.DeleteSubSpace(sEditorASName);
        }
    }

    /**
     * Applies the item picked in the pick-tree subspace to the row given by in_hi_RowIndex. With
     * no item selected the row value is set to null. If the name cannot be converted to the row's
     * type, a friendly error (string 99) is raised and the row is left unchanged.
     */
    public void ModifyRow(XPHashtable _htFormData) {

        // get the key name
        String sDataKey = GetUniqueString("in_hi_RowIndex");
        if (_htFormData.ContainsKey(sDataKey)) {
            // get the data
            String[] aDataValue = (String[]) _htFormData.GetElement(sDataKey);

            if (null != aDataValue && aDataValue.length > 0) {
                // The row id was previously set up as part of the name,
                // but it could have been affected by a sort, so use the value
                int nRowIndex = XPConvert.ToInteger(aDataValue[0]);

                int nPropertyType = GetRowType(nRowIndex);

                if (m_asOwner.GetSubSpaceExists(GetUniqueString(SUBSPACE_KEY_PICKTREE))) {
                    // find the subspace for the pick tree

                    ATreeAS asTree = (ATreeAS) m_asOwner
                            .GetSubSpace(GetUniqueString(SUBSPACE_KEY_PICKTREE));

                    ITreeModelRO myTree = (ITreeModelRO) asTree
                            .GetModel("TreeModel");

                    XPArrayList mySelectedItems = myTree.GetSelectedItems();

                    Object oPickValue = null;

                    if ((0 < mySelectedItems.GetSize())) {

                        // Only the first selected leaf is used.
                        String strPickValue = ((TreeLeafNode) mySelectedItems
                                .GetElement(0)).GetName();

                        try {
                            // Get the pick value
                            oPickValue = GetPropValueFromString(strPickValue,
                                    nPropertyType);
                        } catch (Exception e) {
                            // show an error
                            String strErrorMsg = GetRowErrorMessage(
                                    nRowIndex,
                                    m_asOwner
                                            .GetString(
                                                    99,
                                                    "ptmsgs_portalinfrastructure"));
                            UIError myError = new UIError(
                                    UIErrorLevel.FRIENDLY,
                                    UIErrorScope.CURRENT_USER, strErrorMsg,
                                    strErrorMsg);
                            // Raise an error
                            UIErrorHandler.RaiseError(myError,
                                    m_asOwner.GetSubSession(),
                                    m_asOwner.GetApplication());

                            // Conversion failed, so exit
                            return;
                        }
                    }// end if

                    // set the data
                    UpdateRowInList(nRowIndex, oPickValue);
                }
            }
        }
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public int GetNewlySelectedPropertyID() {
        return m_nNewAddSelectedPropID;
    }

    /**
     * Counts every row, including an uncommitted placeholder.
     */
    public int GetNumProperties() {
        return m_saData.GetCount();
    }

    /**
     * Returns the appropriate add icon for use by the rows in the table when
     * displayed.
     * 
     * @return The add icon.
     */
    public PTImageType GetRowIcon() {
        return m_imgRowIcon;
    }

    /**
     * False when the property can't be opened or ValidateTree throws PTException. Other exceptions
     * propagate.
     */
    public boolean CheckPickValuesAreValid(int _nRowIndex) {
        try {
            // get the object manager
            int nPropertyID = GetRowPropertyID(_nRowIndex);
            IPTObjectManager ptOM = m_ptSession.GetProperties();
            boolean bLockInitially = false;
            IPTProperty ptProperty = (IPTProperty) ptOM.Open(nPropertyID,
                    bLockInitially);
            if (null == ptProperty) {
                return false;
            }
            // get the pick list
            IPTPickListEditor ptPickList = ptProperty.GetPickList();

            IPTTreeIterator ptTreeIterator = (IPTTreeIterator) ptPickList
                    .GetInterfaces("IPTTreeIterator");

            ObjPropModel.ValidateTree(ptTreeIterator, 0);
        } catch (PTException e) {
            return false;
        }

        return true;
    }

    /**
     * Reads only the cache filled by GetPickType, so it returns null until GetPickType has run for
     * a row with this property.
     */
    public Object[][] GetPickListValues(int _nPropertyID) {

        if (m_htPickListValues.ContainsKey(new Integer(_nPropertyID))) {
            return (Object[][]) m_htPickListValues
                    .GetElement(new Integer(_nPropertyID));
        }

        return null;
    }

    /**
     * Caches the pick type per property ID after the first server lookup. For types 1 and 2 the
     * pick list children are cached too, for GetPickListValues. Returns 0 when the property can't
     * be opened or a PTException occurs; nothing is cached then, so the lookup is retried on the
     * next call.
     */
    public int GetPickType(int _nRowIndex) {

        int nPropertyID = GetRowPropertyID(_nRowIndex);
        int nPickType = 0;

        // see if we've already cached the pick type
        if (m_htPickTypes.ContainsKey(new Integer(nPropertyID))) {
            return XPConvert.ToInteger(m_htPickTypes
                    .GetElement(new Integer(nPropertyID)));
        }

        try {
            // get the object manager
            IPTObjectManager ptOM = m_ptSession.GetProperties();
            boolean bLockInitially = false;
            IPTProperty ptProperty = (IPTProperty) ptOM.Open(nPropertyID,
                    bLockInitially);
            if (null != ptProperty) {
                // get the pick type
                nPickType = ptProperty
                        .GetCharacteristicsAsInt(8);

                // cache the pick type
                m_htPickTypes.PutElement(new Integer(nPropertyID), new Integer(
                        nPickType));

                // get the pick list values for normal pick types
                Object[][] aPickListValues = null;

                // check the pick type
                switch (nPickType) {
                    case 1: // "Normal"
                    case 2: // "SQL"
                        // get the pick list
                        IPTPickListEditor ptPickList = ptProperty.GetPickList();

                        if (null != ptPickList) {
                            IPTTreeIterator ptTreeIterator = (IPTTreeIterator) ptPickList
                                    .GetInterfaces("IPTTreeIterator");
                            aPickListValues = ptTreeIterator
                                    .Children(0, -1);
                        }// end if

                        // A null result is not cached, so GetPickListValues returns null for this
                        // property.
                        if (null != aPickListValues) {
                            // cache the values for this pick list
                            m_htPickListValues.PutElement(new Integer(
                                    nPropertyID), aPickListValues);
                        }
                        break;
                }
            }// end if
        } catch (PTException e) {
            // ignore and return the default of "none"
        }

        return nPickType;
    }

    public String GetStringFromObjectValue(Object oValue, int nPropertyType) {

        String strValue;

        // A null value gives an empty string for any type.
        if (null == oValue) {
            strValue = "";
        } else {
            // Check the property type
            switch (nPropertyType) {
                // The value must be an XPDateTime or the cast throws ClassCastException. It is
                // formatted with the default locale and the current time zone, so the output
                // depends on the server's settings.
                case 7:

                    // Cast the value to a datetime value
                    XPDateTime dtValue = (XPDateTime) oValue;

                    // Create a date/time format for the default locale and
                    // current time zone

                    XPDateFormat myDateTimeFormat = XPDateFormat
                            .GetDateTimeInstance(2,
                                    3, XPLocale.GetDefault(),
                                    XPTimeZone.GetCurrentTimeZone());

                    // Convert to a string value.
                    strValue = myDateTimeFormat.Format(dtValue);

                    break;

                // Values of types 8 and 9 must already be strings, or the cast throws.
                case 8:
                case 9:

                    // for enums we don't do anything, because it's already
                    // stored as a string.
                    strValue = (String) oValue;

                    break;

                default:
                    strValue = XPConvert.ToString(oValue);
                    break;
            }
        }

        return strValue;
    }

    public XPSortedDictionary GetUnusedProperties() {
        return m_xpUnusedProperties;
    }

    /**
     * m_ptCardPropertyValues has to be set before LoadUnusedProperties, which reads its property
     * IDs. The pick caches are created fresh, so re-initializing drops cached pick data. Always
     * returns true; failures surface as exceptions.
     */
    public boolean InitializeCardProperties(IPTSession _ptSession,
            IPTCardPropertyValues ptCardPropValues,
            XPSortedDictionary xpCardProperties, String _sSectionTitle,
            PTImageType _imgAddIcon, String _sAddLabel, int _nListKey) {

        m_ptSession = _ptSession;
        m_ptCardPropertyValues = ptCardPropValues;

        m_xpCardProperties = xpCardProperties;

        m_htPickTypes = new XPHashtable();
        m_htPickListValues = new XPHashtable();

        // performs additional intialization
        this.InitExpandableList(_sSectionTitle, _imgAddIcon, _sAddLabel,
                _nListKey);

        // Loads the properties data
        this.LoadProperties();

        // load the unused property list
        this.LoadUnusedProperties();

        // Need to re-determine new unique keys.
        UpdateDateTimeUniqueKeys();

        return true;
    }

    /**
     * Method to intialize the sort array with the columns, initial data, and
     * sort info.
     * 
     * @param _saData
     *            PTGrowableSortedArrayWrapper for the sorted Array
     */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData) {
        // Columns: row id, value, property name, property type, status
        int[] arrColumns = { 0, 1, 2, 3, 4 };

        // The initial data- leave it null
        Object[][] arrInitialData = null;

        // Sort by property name, then by row id
        int[][] arrSort = new int[2][2];
        // Primary sort on column 2 (name), with column 0 as the tie-break; that column holds the
        // property ID.
        arrSort[0][0] = 2;
        arrSort[0][1] = 1;
        arrSort[1][0] = 0;
        arrSort[1][1] = 1;

        // create the sorted array
        _saData.Initialize(arrColumns, arrInitialData, arrSort, true);

    }

    public void Finish() {
        try {
            // Commits a pending placeholder first, so its property gets status 1 or 2 and is
            // picked up by the loops below.
            CommitNewAddRow();

            if (null != m_ptCardPropertyValues) {
                // remove the properties
                int nCount = m_xpDeletedProperties.GetSize();

                int nPropID;
                // Removals run before adds and edits. A property that was removed and then
                // re-added has already been taken out of this list by CommitNewAddRow, so it is
                // never both removed and updated.
                for (int i = 0; i < nCount; ++i) {
                    nPropID = XPConvert.ToInteger(m_xpDeletedProperties
                            .GetElement(i));

                    m_ptCardPropertyValues.Remove(nPropID);
                }

                // add new properties
                XPArrayList xpAddedProperties = this.GetAddedProperties();
                int nRowIndex;
                Object oPropValue;
                IPTCardPropertyValue ptValue;

                nCount = xpAddedProperties.GetSize();

                // Status 1 rows hold properties that were not on the card at load time, so they
                // are created with Add.
                for (int i = 0; i < nCount; ++i) {
                    nRowIndex = XPConvert.ToInteger(xpAddedProperties
                            .GetElement(i));

                    nPropID = this.GetRowPropertyID(nRowIndex);
                    oPropValue = this.GetRowValue(nRowIndex);

                    ptValue = m_ptCardPropertyValues.Add(nPropID);
                    ptValue.SetOverrideValue(oPropValue);
                }

                // edit the edited properties
                XPArrayList xpEditedProperties = this.GetEditedProperties();

                nCount = xpEditedProperties.GetSize();

                // Status 2 rows already exist on the card, and GetItem returns the existing value
                // to overwrite. Rows with status 0 are not written.
                for (int i = 0; i < nCount; ++i) {
                    nRowIndex = XPConvert.ToInteger(xpEditedProperties
                            .GetElement(i));

                    nPropID = this.GetRowPropertyID(nRowIndex);
                    oPropValue = this.GetRowValue(nRowIndex);

                    ptValue = m_ptCardPropertyValues.GetItem(nPropID);
                    ptValue.SetOverrideValue(oPropValue);
                }
            }
        } catch (Exception e) {
            // Any failure is logged and rethrown as XPException with message 345. Removals or
            // value changes already made above are not undone here.
            log
                    .Error("EditCardPropModel::Finish "
                            + m_asOwner
                                    .GetString(
                                            345,
                                            "ptmsgs_portalbrowsingmsgs")
                            + ". The following exception occured: " + e);
            throw new com.lansadex.openfoundation.util.XPException(
                    m_asOwner
                            .GetString(
                                    345,
                                    "ptmsgs_portalbrowsingmsgs"),
                    e);
        }

    }

    /**
     * helper function to get the object properties query result
     * 
     * @param _ptObjProp
     * @return the wrapped property data, or null if _ptObjProp is null
     */
    protected IASQueryResult GetEditCardProperties(IPTObjectProperties _ptObjProp) {

        // Returns null for a null argument. Any failure is logged and rethrown as XPException with
        // message 344.
        IASQueryResult asqrObjectPropData = null;
        try {
            if (null != _ptObjProp) {
                // -1 means get all the properties.
                IPTQueryResult qrObjectPropData = _ptObjProp
                        .GetPropertyData(-1);
                asqrObjectPropData = new ASQueryResultWrapper(qrObjectPropData);
            }
            return asqrObjectPropData;
        } catch (Exception e) {
            log.Error("ObjPropModel::GetObjectPropData "
                    + m_asOwner
                            .GetString(
                                    344,
                                    "ptmsgs_portalbrowsingmsgs")
                    + ". The following exception occured: " + e);
            throw new com.lansadex.openfoundation.util.XPException(
                    m_asOwner
                            .GetString(
                                    344,
                                    "ptmsgs_portalbrowsingmsgs"),
                    e);
        }
    }

    /**
     * Helper function, gets the rows to add from the data. aData contain a
     * String[] of row indices
     * 
     * @param _aDataValue
     *            String[] of row indices to construct the rows to add to the
     *            expandable list
     * @return Object[][]
     * 
     */
    protected Object[][] GetRowsToAdd(String[] _aDataValue) {
        XPArrayList alistRowsToAdd = new XPArrayList();

        int nStatus = 1;

        for (int i = 0; i < _aDataValue.length; i++) {

            int nRowIndex = XPConvert.ToInteger(_aDataValue[i]);

            Object[] oRow = new Object[EXPLIST_COL_MAX];

            // New rows copy ID, name and type from the source row and take status 1, so Finish
            // adds them. Their value starts as m_oDefaultValue.
            oRow[0] = new Integer(
                    GetRowPropertyID(nRowIndex));
            oRow[1] = this.m_oDefaultValue;
            oRow[2] = GetRowName(nRowIndex);
            oRow[4] = new Integer(nStatus);
            oRow[3] = new Integer(
                    GetRowType(nRowIndex));

            alistRowsToAdd.Add(oRow);

        }

        // convert the List to Object[][] and return
        Object[][] aRowsToAdd = new Object[alistRowsToAdd.GetSize()][EXPLIST_COL_MAX];
        for (int i = 0; i < alistRowsToAdd.GetSize(); i++) {
            aRowsToAdd[i] = (Object[]) alistRowsToAdd.GetElement(i);
        }

        return aRowsToAdd;
    }

    /**
     * Helper function, gets the rows to delete from the data. aData contain a
     * String[] of row indices
     * 
     * @param _aDataValue
     *            String[] of row indices to construct the rows to delete to the
     *            expandable list
     * @return int[]
     * 
     */
    protected int[] GetRowsToDelete(String[] _aDataValue) {

        XPArrayList alistRowsToDelete = new XPArrayList();

        for (int i = 0; i < _aDataValue.length; i++) {
            int nRowIndex = XPConvert.ToInteger(_aDataValue[i]);
            // A placeholder (status 3) never had its property taken out of the unused list, so it
            // is not put back. Status 1 rows return to the unused list but not to the deleted
            // list, since they were never on the card.
            int nStatus = GetRowStatus(nRowIndex);
            int nPropID = GetRowPropertyID(nRowIndex);

            // if the row is added new and removed before committing, it is not
            // need to be added to the unused list
            if (nStatus != ROW_STATUS_ADDED_NEW) {
                // add the property to the unused list
                String strPropName = ((IPTProperty) m_ptSession.GetProperties()
                        .Open(nPropID, false)).GetLocalizedName();
                // add the removed property to the unused list. they will be
                // removed later
                this.m_xpUnusedProperties.PutElement(strPropName, new Integer(
                        nPropID));
            }

            // if the property was removedm mark it as removed.
            if (nStatus == 2
                    || nStatus == 0) {
                // Only rows that exist on the card (status 0 or 2) need a Remove in Finish.
                m_xpDeletedProperties.Add(new Integer(nPropID));
            }

            alistRowsToDelete.Add(new Integer(nRowIndex));

        }
        // convert to int[]
        int[] aRowsToDelete = new int[alistRowsToDelete.GetSize()];
        for (int i = 0; i < alistRowsToDelete.GetSize(); i++) {
            aRowsToDelete[i] = XPConvert.ToInteger(alistRowsToDelete
                    .GetElement(i));

        }
        return aRowsToDelete;
    }

    /**
     * Override of the base that uses a pick list key for pick list rows.
     * 
     * @param _nRowIndex
     *            The row index for the current value
     * @param _htFormData
     *            The htFormData that was passed in on a post. This is needed to
     *            determine the data key to use for formfields in the row being
     *            edited.
     * 
     * @return String The datakey for the given row
     */
    @Override
    protected String GetDataKey(int _nRowIndex, XPHashtable _htFormData) {

        // Pick-list rows post their value under a per-row key; for example, row 4 uses
        // GetUniqueString("in_se_PickList") followed by "4". The first call for a property may
        // open it on the server to learn the pick type.
        int nPickType = GetPickType(_nRowIndex);

        // Special behavior for pick types
        if (1 == nPickType
                || 2 == nPickType) {
            return GetUniqueString("in_se_PickList") + _nRowIndex;
        } else {
            // Otherwise call the base
            return super.GetDataKey(_nRowIndex, _htFormData);
        }
    }

    /**
     * Sets the value on the model for the given row. Updates the data passed in
     * on the form data with missing information and writes the changes to the
     * sorted array
     * 
     * @param _saData
     *            The sorted array to be written to
     * @param _nRowIndex
     *            the row index for the value
     * @param _htFormData
     *            The form data passed in on a post.
     * 
     * @return int The result of the base SaveRow
     */
    @Override
    protected int SaveRow(PTGrowableSortedArrayWrapper _saData,
            int _nRowIndex, XPHashtable _htFormData) {

        // The new-property drop-down key is read as it is, not through GetUniqueString.
        String sDataNewRowNameKey = "in_se_NewProperty";

        int nStatus = GetRowStatus(_nRowIndex);

        // set any information updated from the dropdownlistbox
        if (ROW_STATUS_ADDED_NEW == nStatus) {
            String[] aDataValues = (String[]) _htFormData
                    .GetElement(sDataNewRowNameKey);

            // A missing or empty selection stores -1, which CommitNewAddRow treats as nothing
            // selected.
            if (null != aDataValues && 0 != aDataValues.length) {
                m_nNewAddSelectedPropID = XPConvert
                        .ToInteger(aDataValues[0]);
            } else {
                // this value is used as an indicator that a property has not
                // been selected.
                m_nNewAddSelectedPropID = NEW_PROP_PROPID_UNSELECTED;
            }

            int nPropType = GetPropertyType(m_nNewAddSelectedPropID);

            // set the property id
            _saData.SetItem(_nRowIndex, 0, new Integer(
                    m_nNewAddSelectedPropID));

            // set the property type
            _saData.SetItem(_nRowIndex, 3, new Integer(nPropType));

            // Need to re-determine new unique keys.
            UpdateDateTimeUniqueKeys();
        }

        // The property ID and type columns are written before the base save, so the base save sees
        // the chosen property in the row.
        return super.SaveRow(_saData, _nRowIndex, _htFormData);
    }

    /**
     * Commits the pending "New" row using the selected property.
     */
    private void CommitNewAddRow() {

        int nStatus;
        // Every row still at ROW_STATUS_ADDED_NEW is committed with the one shared
        // m_nNewAddSelectedPropID. Callers therefore commit before adding another placeholder;
        // otherwise two placeholders would both take the same property.
        for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++) {

            nStatus = GetRowStatus(nRowIndex);

            if (ROW_STATUS_ADDED_NEW == nStatus) {
                // retrieve the name of the selected property,
                if (NEW_PROP_PROPID_UNSELECTED == m_nNewAddSelectedPropID) {
                    // Returning here leaves the placeholder at status 3, so Finish neither adds
                    // nor edits it. Any later placeholder rows in the loop are skipped as well.
                    log
                            .Error("EditCardPropModel::CommitNewAddRow Unable to determine selected PropID");
                    // the property was not selected, this shouldn't occur.
                    return;
                }
                String strName = ((IPTProperty) m_ptSession.GetProperties()
                        .Open(m_nNewAddSelectedPropID, false))
                        .GetLocalizedName();

                // build the new row
                m_saData.SetItem(nRowIndex, 0, new Integer(
                        m_nNewAddSelectedPropID));

                int nAssignedStatus;

                // Status 2 when the property was on the card at load time, even if it was removed
                // earlier in this session, so Finish updates it through GetItem instead of calling
                // Add. Otherwise status 1 makes Finish add it.
                if (IsExistingProperty(m_nNewAddSelectedPropID)) {
                    nAssignedStatus = 2;
                } else {
                    nAssignedStatus = 1;
                }
                // change the status
                m_saData.SetItem(nRowIndex, 4, new Integer(
                        nAssignedStatus));

                // add the name to the row
                m_saData.SetItem(nRowIndex, 2, strName);

                // remove the property from the unused list if it is in the
                // list.
                String strPropName = ((IPTProperty) m_ptSession.GetProperties()
                        .Open(m_nNewAddSelectedPropID, false))
                        .GetLocalizedName();
                // The unused dictionary is keyed by localized name, so the name is looked up again
                // to remove the entry. The property may already be absent from the list.
                m_xpUnusedProperties.RemoveElement(strPropName);

                /*
                 * if the property was previously removed and then added back to
                 * the card, remove it from the list of deleted properties.
                 */
                if (m_xpDeletedProperties
                        .Contains(new Integer(m_nNewAddSelectedPropID))) {
                    // Dropping it from the deleted list keeps Finish from removing a property the
                    // user put back. It is then updated in place as a status 2 row.
                    m_xpDeletedProperties.Remove(new Integer(
                            m_nNewAddSelectedPropID));
                }
            }
        }

    }

    /**
     * returns true if the supplied propertyID already exists on the card.
     * 
     * @param nPropertyID
     *            the id for the property to check.
     * @return true if it exists and false otherwise.
     */
    private boolean IsExistingProperty(int nPropertyID) {
        // first check the property on the card
        IXPEnumerator xpEnum = m_xpCardProperties.GetElements();
        // Checks the card properties passed to InitializeCardProperties, not the current rows, so
        // a property removed in this session still counts as existing.
        while (xpEnum.MoveNext()) {
            CardPropertyObject cpo = (CardPropertyObject) xpEnum.GetCurrent();
            int nPropID = cpo.m_nPropID;
            if (nPropertyID == nPropID) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns row indices, not property IDs, and Finish resolves them right away.
     */
    private XPArrayList GetAddedProperties() {
        XPArrayList xpAddedProperties = new XPArrayList();

        int nStatus;

        for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++) {

            nStatus = GetRowStatus(nRowIndex);

            if (1 == nStatus) {
                xpAddedProperties.Add(new Integer(nRowIndex));
            }
        }

        return xpAddedProperties;
    }

    private XPArrayList GetEditedProperties() {
        XPArrayList xpEditedProperties = new XPArrayList();

        int nStatus;

        for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++) {

            nStatus = GetRowStatus(nRowIndex);

            if (2 == nStatus) {
                xpEditedProperties.Add(new Integer(nRowIndex));
            }
        }

        return xpEditedProperties;
    }

    /**
     * Queries the server on every call; nothing is cached.
     */
    private int GetPropertyType(int nPropID) {

        // get the type from the new prop id.
        IPTQueryResult ptQR = m_ptSession.GetProperties()
                .QuerySingleObject(nPropID);

        int nPropType;

        if (null != ptQR) {
            nPropType = ptQR
                    .ItemAsInt(0, 65536);
        } else {
            // no type found. assume it is a string
            nPropType = 3;
        }
        return nPropType;
    }

    /**
     * Sets up the columns of the expandable list and initializes it.
     * 
     * @param _sSectionTitle
     *            the section title
     * @param _imgAddIcon
     *            the add icon
     * @param _sAddLabel
     *            the add label
     * @param _nListKey
     *            the list key
     */
    private void InitExpandableList(String _sSectionTitle,
            PTImageType _imgAddIcon, String _sAddLabel, int _nListKey) {

        // Define the columns
        // Last boolean tells if this row is sortable
        Object[][] arrExpListColInfo = new Object[2][EXPLIST_COL_MAX];

        // Two display columns whose widths add up to 100%: the first (20%) is sortable, the second
        // (80%) is not.
        arrExpListColInfo[0][0] = new Integer(
                2);
        arrExpListColInfo[0][1] = m_asOwner
                .GetString(346,
                        "ptmsgs_portalbrowsingmsgs");
        arrExpListColInfo[0][2] = "20%";
        arrExpListColInfo[0][3] = "1";
        arrExpListColInfo[0][4] = Boolean.TRUE;

        arrExpListColInfo[1][0] = new Integer(
                1);
        arrExpListColInfo[1][1] = m_asOwner
                .GetString(347,
                        "ptmsgs_portalbrowsingmsgs");
        arrExpListColInfo[1][2] = "80%";
        arrExpListColInfo[1][3] = "1";
        arrExpListColInfo[1][4] = Boolean.FALSE;

        // Initialize the expandable list
        super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo,
                _imgAddIcon, _sAddLabel, _nListKey);

    }

    /**
     * Loads the property data for this object
     * 
     */
    protected void LoadProperties() {
        // get all the pt properties for the card object
        int nStatus = 0;

        // Sized from GetSize; the loop relies on the enumerator returning exactly that many
        // entries.
        Object[][] aRowsToAdd = new Object[m_xpCardProperties.GetSize()][EXPLIST_COL_MAX];

        IXPEnumerator xpEnum = m_xpCardProperties.GetElements();

        int nAddIndex = 0;
        while (xpEnum.MoveNext()) {
            CardPropertyObject cpo = (CardPropertyObject) xpEnum.GetCurrent();

            int nPropID = cpo.m_nPropID;
            int nPropType = cpo.m_nPropType;
            String strPropName = cpo.m_sPropName;

            aRowsToAdd[nAddIndex][0] = new Integer(
                    nPropID);
            aRowsToAdd[nAddIndex][2] = strPropName;
            // Status 0 marks rows loaded from the card; Finish skips rows that still have it.
            aRowsToAdd[nAddIndex][4] = new Integer(
                    nStatus);
            aRowsToAdd[nAddIndex][3] = new Integer(
                    nPropType);

            /*
             * datetime values are stored as objects while all other values are
             * stored as string values.
             */
            if (7 == nPropType) {

                // get the value as a datetime object
                if (null != cpo.m_dtDateValue) {
                    // Date properties (type 7) keep an XPDateTime because GetStringFromObjectValue
                    // casts type 7 values to XPDateTime. All other types keep the string value.
                    aRowsToAdd[nAddIndex][1] = cpo.m_dtDateValue;
                } else {
                    aRowsToAdd[nAddIndex][1] = null;
                }
            } else {
                // get the value as a string
                aRowsToAdd[nAddIndex][1] = cpo.m_sPropValue;
            }

            nAddIndex++;
        }

        // Finally add the rows to the sorted array
        m_saData.AddRows(aRowsToAdd);
    }

    /**
     * Load the names and IDs of all properties that are available to be added
     * to a card
     */
    private void LoadUnusedProperties() {

        Object[] arCardPropIDs = (Object[]) m_ptCardPropertyValues
                .GetPropertyIDs();
        // Both lists are recreated, so any pending removals are dropped when this runs.
        m_xpUnusedProperties = new XPSortedDictionary();
        m_xpDeletedProperties = new XPArrayList();

        Object[][] oFilters = new Object[3][2];
        oFilters[0][0] = new Integer(268435456);
        oFilters[1][0] = new Integer(1);
        oFilters[2][0] = new Integer(1);
        oFilters[0][1] = new Integer(1);
        oFilters[1][1] = new Integer(2);
        oFilters[2][1] = new Integer(7);

        // Query Properties
        IPTQueryResult ptqrProperties = m_ptSession.GetProperties().Query(
                17, -1, 1, 0,
                -1, oFilters);

        int nPropID;
        String strPropName;
        // cycle through all the properties to retrieve the properties
        for (int i = 0; i < ptqrProperties.RowCount(); i++) {
            // Only properties not already on the card are offered, keyed by localized name.
            nPropID = ptqrProperties.ItemAsInt(i, 1);

            // only add the property that is not in use to the unused property
            // list.
            if (false == doesPropertyDescribeCard(arCardPropIDs, nPropID)) {
                strPropName = ptqrProperties.ItemAsString(i,
                        16);

                this.m_xpUnusedProperties.PutElement(strPropName, new Integer(
                        nPropID));
            }

        }
    }

    /**
     * Check if the property is an existing property on the card. the property
     * is in use.
     * 
     * @param arCardPropIDs
     *            the card's property ID's
     * @param nPropID
     *            the prop ID to check.
     * @return true if the property describes the card, otherwise return false.
     */
    private boolean doesPropertyDescribeCard(Object[] arCardPropIDs, int nPropID) {
        // Linear scan, comparing IDs after XPConvert.ToInteger.
        for (int i = 0; i < arCardPropIDs.length; i++) {
            if (nPropID == XPConvert
                    .ToInteger((arCardPropIDs[i]))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to check if the row is a mandatory row. Always returns false on
     * this model.
     * 
     * @param _nRowIndex
     *            The row index to check
     * 
     * @return False
     */
    public boolean CheckRowIsMandatory(int _nRowIndex) {
        /*
         * Mandatory not determined at card level
         */
        return false;
    }

}
