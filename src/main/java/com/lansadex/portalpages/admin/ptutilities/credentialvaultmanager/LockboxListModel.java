package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.lockbox.LockboxEditorAS;
import com.lansadex.portalpages.admin.editors.lockbox.LockboxEditorModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class LockboxListModel extends ExpListModel implements
        ILockboxListModelRO {

    public static final String STR_MVC_CLASS_NAME = "LockboxList";
    public static final String LOCKBOX_ROW        = "lockboxRow";
    /**
     * Row length, not column count. Slot 0 holds the running index, and slots 1 to 3 hold ID, name
     * and description.
     */
    public static final int    EXPLIST_COL_MAX           = 4;
    public static final int    EXPLIST_COL_ID            = 1;
    public static final int    EXPLIST_COL_NAME          = 2;
    public static final int    EXPLIST_COL_DESCRIPTION   = 3;
    public static final int    EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT = 1;
   
    
    protected PTImageType m_imgRowIcon;
    protected String      m_sDefaultValue = ""; 
    public int[]          m_aRowsToDelete = null;
    
    
    /**
     * Adds a row holding the default value on repost, unless the list already contains it
     * @param _htFormData a XPHashtable that contains all the data from the form keyed by name of element
     */
    public void AddRowsOnRepost(XPHashtable _htFormData){
        // Guards against adding the default value twice when it already sits in the ID column.
        boolean bCanAddNewRow = true;
		for (int i=0; i<m_saData.GetCount();i++)
		{
		    if (m_sDefaultValue.equals(m_saData.GetItem(i,EXPLIST_COL_ID)))
            {
                bCanAddNewRow = false;
                break;
            }
		}
        if (bCanAddNewRow)
            AddRowsToList( new String[] { m_sDefaultValue });
        
	}

    /**
     * Adds rows to this ExpandableList (with initialization on the new rows)
     * @param _aData  An array of String objects to add to the list
     */
    public void AddRowsToList(String[] _aData){
        Object[] arrRow;

        //Add rows to the sorted array
        for (int i = 0; i < _aData.length; i++) {
            // Only slots 0 and 1 are filled here, so name and description stay null for rows added
            // from plain strings.
            arrRow = new Object[EXPLIST_COL_MAX]; //index, colId, colLabel, colbox
            // Each new row takes the next running index, so two rows added in one call get
            // consecutive values, such as 5 and 6.
            arrRow[0] = new Integer(m_nNextIndex);
            m_nNextIndex++;
            arrRow[EXPLIST_COL_ID] = _aData[i]; //col ID
            super.GetItems().AddRow(arrRow);   
        }
    }

    /**
     * Create a new LockboxListModel
     * @return a new LockboxListModel
     */
    public Object Create() {
        return new LockboxListModel();
    }


    /**
     * Deletes rows on repost
     * @param _htFormData a XPHashtable that contains all the data from the form keyed by name of element
     */
    public void DeleteRowsOnRepost(XPHashtable _htFormData){
        //if the ExpandableListModel is readonly, do nothing
        if (!m_bIsReadOnly)
        {
            //See if anything is checked to be deleted
            String sDataKey = GetUniqueString("in_cb_DelRow");
            if (_htFormData.ContainsKey(sDataKey))
            {
                //Get the array of rows to delete
                int[] aRowsToDelete = GetArrayOfObjToDelete(_htFormData);
                // With an empty list, m_aRowsToDelete is not reassigned and keeps whatever an
                // earlier repost left in it, null at first.
                if (m_saData.GetCount() > 0){
                    //find the id from the row to be deleted
                    m_aRowsToDelete = new int [aRowsToDelete.length];
                    for(int i=0;i<aRowsToDelete.length;i++){
                        // Capture the IDs before RemoveRows runs, because removal shifts or drops
                        // the rows these indexes point to. Column 1 is the ID column.
                        m_aRowsToDelete[i] = XPConvert.ToInteger(m_saData.GetItem(aRowsToDelete[i], 1));
                    }
                    //Delete the rows from the array
                    m_saData.RemoveRows(aRowsToDelete);
                }
            }
        }
    }
    
    /**
     * Applies the result of the lockbox sub editor to the list and removes the sub editor.
     */
    public void DoTaskOnComeBackFromSubEditor(){
        String strSubEditorASName = "LockboxEditor";
        final LockboxEditorAS myLockboxEditorAS;
        LockboxEditorModel myLockboxEditorModel;
        int nLockboxID;
        int nRow;
        
        // Without the sub space, the list is left untouched.
        if (m_asOwner.GetSubSpaceExists(strSubEditorASName))
        {
            myLockboxEditorAS = (LockboxEditorAS)m_asOwner.GetSubSpace(strSubEditorASName);
            myLockboxEditorModel = (LockboxEditorModel) myLockboxEditorAS.GetModel(myLockboxEditorAS.m_strModelName);
            // A new lockbox is appended with a fresh index and the editor's object ID. Otherwise
            // only name and description are overwritten in the row the editor reports, and the ID
            // is left as it was.
            if (myLockboxEditorModel.IsNewLockbox()){ //add a new row
            	Object[] oNewRow = new Object[EXPLIST_COL_MAX];
            	oNewRow[0] = new Integer(m_nNextIndex);
                m_nNextIndex++;
                nLockboxID = myLockboxEditorModel.GetObjectID();
            	oNewRow[EXPLIST_COL_ID]       = new Integer(nLockboxID);
            	oNewRow[EXPLIST_COL_NAME]      = myLockboxEditorModel.GetObjectName();
                oNewRow[EXPLIST_COL_DESCRIPTION]    = myLockboxEditorModel.GetObjectDescription();
            	super.GetItems().AddRow(oNewRow);   
            }else{//update the existing Name and Description
                nRow = myLockboxEditorModel.GetRow();
                super.GetItems().SetItem(nRow,EXPLIST_COL_NAME,myLockboxEditorModel.GetObjectName());
                super.GetItems().SetItem(nRow,EXPLIST_COL_DESCRIPTION,myLockboxEditorModel.GetObjectDescription());
            }
            // The sub space is removed only after its values are copied. The model is still reset
            // through the reference held above.
            m_asOwner.DeleteSubSpace(strSubEditorASName);
            myLockboxEditorModel.ResetInputs();//from the model reset all inputs  
        }
   
    }
    
    /**
     * Gets the URL that launches the lockbox editor for a new lockbox
     * @param _sSubSpaceKey the subspace key of the lockbox editor
     * @return  The ASURL to construct 
     */
    public ASURL GetASURLToLockbox(String _sSubSpaceKey){
        // A null key falls back to the editor's own name, so the sub space key and the editor name
        // match.
        if (null == _sSubSpaceKey)
            _sSubSpaceKey = "LockboxEditor";
        // Passes the same class ID as GetEditObjectURL.
        return ((EditorAS)m_asOwner).GoToSubEditor( "LockboxEditor" , _sSubSpaceKey, 1, "classID", XPConvert.ToString(60));
    }
    
    /**
     * Gets the URL that launches a lockbox editor for an existing lockbox definition object
     * @param _nObjectID id of the object to search for
     * @param _strObjectName the name of the lockbox to edit
     * @param _strObjectDesc the description of the lockbox to edit
     * @param _nRow the row number to be edited
     */
    public ASURL GetEditObjectURL( int _nObjectID , String _strObjectName, String _strObjectDesc, int _nRow )    {
        ASURL myURL = new ASURL(m_asOwner);
        String sEditorASName = "LockboxEditor";
        //PopUp flag will create new subpace
        myURL.SetLinkCreateNewSpace(sEditorASName, m_asOwner);
        myURL.SetControl(("EditorStart"));
        myURL.AddControlArgument("editorType", XPConvert.ToString(2));
        myURL.SetSubSpaceKey(sEditorASName);
        myURL.AddControlArgument("classID", XPConvert.ToString(60));
        myURL.AddControlArgument("objectID", XPConvert.ToString(_nObjectID));
        // The row index travels with the URL alongside the object ID.
        myURL.AddControlArgument(LOCKBOX_ROW, _nRow);
        return myURL;
    }
    
    /**
     * Overwrites the parent's method to get the list of lockbox in string format from the LockboxlistModel
     * @return A list of lockboxes in a String array
     */
    public String[] GetListValues()    {
        String[] aListValues = new String[m_saData.GetCount()];
        for (int i=0; i<m_saData.GetCount();i++){
            // Returns the ID column in the array's current order, not the name column.
            Object oID = m_saData.GetItem(i,1);
            aListValues[i] = (null == oID) ? null : oID.toString();
        }
        return aListValues;
    }
    
    /**
     * Gets the name of this List for identification in DOM tree
     * @return The complete name of this List
     */
    public String GetName()    {
        return STR_MVC_CLASS_NAME;
    }
    
    public PTImageType GetRowIcon()    {
        return m_imgRowIcon;
    }

    /**
     * @return the array of the ID of the lockbox to delete
     */
    public int[] GetRowsToDelete() {
        return m_aRowsToDelete;
    }
    
    
    
    /** 
     * Initializes the lockbox list columns
     * @param _sSectionTitle the view title of section
     * @param _sSectionSubTitle  the view title of sub section
     * @param _imgAddIcon the anchor icon
     * @param _sAddLabel   the anchor label 
     * @param _nListKey    the default key in listview URL
     */   
    public void InitializeLockboxList(String _sSectionTitle, String _sSectionSubTitle, PTImageType _imgAddIcon, String _sAddLabel, int _nListKey ){
        // One column descriptor with five entries: property ID, title, width, indent and a flag.
        Object[][] arrExpListColInfo = new Object[1][5]; 
        arrExpListColInfo[0][0] = new Integer(EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT);  //arraywrapper prop ID
        arrExpListColInfo[0][1] = _sSectionSubTitle;                                                 //Column 1 Title
        arrExpListColInfo[0][2] = "100%";                                                 //column 1 width
        arrExpListColInfo[0][3] = "2";                                                 //column 1 Indent
        arrExpListColInfo[0][4] = Boolean.FALSE;
        super.InitializeExpandableList( _sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
    }
    
    
    /**
     * Initializes the GrowableSortedArrayWrapper, sorted by the name column
     * @param _saData the GrowableSortedArrayWrapper to be initialized
     */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData){
        // All four row slots are wrapped, and the array is kept sorted by the name column as input
        // text.
        int arrColumns[] = {0,1,2,3};
        int arrSort[][] = new int[1][2];
        arrSort[0][0]= EXPLIST_COL_NAME;
        arrSort[0][1]=EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT;
        _saData.Initialize(arrColumns, null, arrSort, true);
	}

    /** 
     * Sets the default Lockbox objects using the IDs, names and descriptions.
     * @param _arrRows  An array of rows
     */
    public void SetDefaultObjects(Object[][] _arrRows) {
        super.GetItems().AddRows(_arrRows);
    }
    
    /** 
     * Sets the default value
     * @param _sDefaultValue the default value
     */
    public void SetDefaultValue(String _sDefaultValue) {
        m_sDefaultValue = _sDefaultValue;
    }
    
    /** 
     * Sets the anchor icon for the list of string item
     * @param _imgRowIcon   the icon of a row of string item
     */
    public void SetRowIcon(PTImageType _imgRowIcon) {
        m_imgRowIcon = _imgRowIcon;
    }
    
    /**
     * Save the specific row and column value to sorted array
     * @param _saData the Growable Sorted Array to hold the row data
     * @param _nRowIndex the index of the row to save
     * @param _htFormData the XPHashtable that contains the form data
     * @return the property ID of the column being saved
     */
    protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData) {
        String []aRowValue;
        // The row index is appended to the key, so row 3 reads GetUniqueString("in_tx_Item") +
        // "3".
        String sDataKey = GetUniqueString("in_tx_Item")+ _nRowIndex;
        if (_htFormData.ContainsKey(sDataKey))
        {
            aRowValue = (String[]) _htFormData.GetElement(sDataKey);
            // A missing or empty value leaves the stored ID unchanged. Only the first submitted
            // value is used.
            if (null != aRowValue && 0 != aRowValue.length)
                _saData.SetItem(_nRowIndex, 1,aRowValue[0]);
        }
        // Always reports column 1, whether or not a value was saved.
        return 1;
    }
    
}
