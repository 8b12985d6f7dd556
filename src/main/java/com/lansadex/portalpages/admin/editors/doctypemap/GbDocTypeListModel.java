package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.doctypemapextension.GbDocTypeExtEditorAS;
import com.lansadex.portalpages.admin.editors.doctypemapextension.GbDocTypeExtModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTDocumentTypeMap;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Expandable list model holding the document type mappings (identifier to document type) of one section
 * of the document type map.
 */
public class GbDocTypeListModel extends ExpListModel implements IGbDocTypeListModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), GbDocTypeListModel.class.getName());

    //name of this model, also used as prefix of the sub editor key for a row
    public static final String STR_MVC_CLASS_NAME			= "GbDocTypeList";

    //named constants for plugging values and columns into the modified expandable list within the editor
    public static final int EXPLIST_COL_MAX 				= 3;
    public static final int EXPLIST_COL_DOCTYPE             = 1;
    public static final int EXPLIST_COL_IDENTIFIER          = 2;

    //named constants for passing parameters in the URL from mapping list editor to extension editor
    public static final String CURRENTSECTION_ID            = "CURRENTSECTION_ID";
    public static final String CURRENTGBDOCTYPEMODEL_ID     = "CURRENTGBDOCTYPEMODEL_ID";
    public static final String DOCTYPE_ID                   = "DOCTYPE_ID";
    public static final String DOCTYPE_NAME                 = "DOCTYPE_NAME";
    public static final String ROW_INDEX                    = "ROW_INDEX";

    public static final int EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT = 1;

    //member variables for default values

    //this folderID is only used if the expanding icon must take you to the document type editor where this is set as the default folder
    private int m_nFolderID = -1;
    protected PTImageType m_imgRowIcon;
    protected String m_sDefaultValue = "";
    protected String m_strSecondAddLabel = "";

    //mapping needed to convert from document type id to its name
    private IPTDocumentTypeMap m_ptDocTypeMap;
    private XPHashtable [] m_DocTypeTables;

    //used in the main editor to differentiate between multiple occurrences of this extension model
    private int m_nGbDocTypeModelID;

    private PTImageType m_imgAddSecondIcon;

    //called via server expandable list control
    public void AddRowsOnRepost(XPHashtable _htFormData)
    {
        boolean bCanAddNewRow = true;

        // Don't add duplicates.

        for(int i = 0; i < m_saData.GetCount(); i++){
            //If the input text is already in the list, don't add it
            if(m_sDefaultValue.equals(m_saData.GetItem(i, GbDocTypeListModel.EXPLIST_COL_DOCTYPE))){
                bCanAddNewRow = false;
                break;
            }
        }

        if (bCanAddNewRow)
        {
          // The new row carries only the default value in the doc type column; its identifier cell
          // stays null.
          this.AddRowsToList(new String[] {this.m_sDefaultValue});
        }
    }

    // Add a set of rows to the list.
    // _aData is a single-dimension array.
    public void AddRowsToList(String[] _aData)
    {
        for (int i = 0; i < _aData.length; ++i)
        {
            Object[] oRow = new Object[EXPLIST_COL_MAX];

            // assign new index
            oRow[0] = new Integer(m_nNextIndex);
            m_nNextIndex ++;
            oRow[EXPLIST_COL_DOCTYPE] = _aData[i];

            super.GetItems().AddRow(oRow);
        }
    }

    public Object Create()
    {
        return new GbDocTypeListModel();
    }

    public void DoTaskOnComeBackFromSubEditor(int _nDPID)
    {
        //if there is an extension editor on the subspace stack, its data must be extracted and saved into the list
        String strSubEditorASName = "GbDocTypeExtEditor" + m_nGbDocTypeModelID;
        // This name must match the subspace key used when the extension editor is created in
        // GetEditObjectURL and GetASURLToProperty, or the edited data is never picked up.
        if (m_asOwner.GetSubSpaceExists(strSubEditorASName))
        {
            //get the associated extension model
            EditorAS myEditorAS = (EditorAS)m_asOwner.GetSubSpace(strSubEditorASName);
            GbDocTypeExtModel myGbDocTypeModel = (GbDocTypeExtModel)myEditorAS.GetModel(myEditorAS.m_strModelName);

            //get the data from the extension model
            boolean bEdit = myGbDocTypeModel.GetIsEdit();
            int  nDocTypeID = myGbDocTypeModel.GetDocTypeID();
            String strExtName = myGbDocTypeModel.GetExtName();
            String strDocTypeName =myGbDocTypeModel.GetDocTypeName();
            int nRow = myGbDocTypeModel.GetRow();
            boolean bAdded = myGbDocTypeModel.GetIsAdded();

            //if a doc type was added we need the mapping from doctype id to doctype name
            if(bAdded)
            {
                // The name must be in the lookup table before the row with this ID is stored, so
                // the new doc type can be shown by name. Clearing the flag keeps a later return
                // from adding it again.
                SetSingleDocTypeIDToNameMapping(strDocTypeName, nDocTypeID, _nDPID);
                myGbDocTypeModel.SetAdded(false);
            }



            Object[] oNewRow;
            //now save the data back to the list server control
            if (!bEdit)
            {
                //get the next index available for this list
                oNewRow = new Object[EXPLIST_COL_MAX];
                // A new row takes the next running index. The ID and name typed in the extension
                // editor go into the doc type and identifier columns.
                oNewRow[0] = new Integer(m_nNextIndex);
                m_nNextIndex++;
                oNewRow[EXPLIST_COL_DOCTYPE ] = new Integer(nDocTypeID);
                oNewRow[EXPLIST_COL_IDENTIFIER] = strExtName;
                //add the data as a new row in the list
                super.GetItems().AddRow(oNewRow);
            }
            else
            {
                //edit the row given by the nRow property
                super.GetItems().SetItem(nRow, EXPLIST_COL_IDENTIFIER, strExtName);
                super.GetItems().SetItem(nRow, EXPLIST_COL_DOCTYPE, new Integer(nDocTypeID));
                 //reset the edit property
                myGbDocTypeModel.SetEdit(false);
            }

            //we have finished this editor, so the key of its subspace is changed to a row specific value
            String strNewSubSpaceKey = strSubEditorASName + nRow;
            // Renaming frees the default key. The next new extension editor then gets a fresh
            // subspace, and this branch does not run again for the finished one.
            m_asOwner.ChangeSubSpaceKey(strSubEditorASName, strNewSubSpaceKey);
        }

        //is there a document type editor?
        strSubEditorASName = "DocTypeEditor" + _nDPID;
        if (m_asOwner.GetSubSpaceExists(strSubEditorASName))
        {
            // The document type editor subspace is dropped on every return, so the next request
            // creates a new one.
            m_asOwner.DeleteSubSpace(strSubEditorASName);
        }
    }

    public void Finish(){
        // Get the section ID.
        try{
            // The model ID is used as the row index of this section in the GetSections result. It
            // must therefore be the same position the list was initialized with, or the mappings
            // are written to another section.
            int nSectionID = GetSectionID(m_nGbDocTypeModelID);

            PTGrowableSortedArrayWrapper aSelectObjectValues = this.GetItems();
            // Row 0 holds the identifiers and row 1 the doc type IDs, column i being one mapping.
            // This is the same layout that GetMappings returns and InitializeGbDocTypeList reads,
            // so both sides must keep it. An empty list saves two empty arrays.
            Object[][] oRows = new Object[2][aSelectObjectValues.GetCount()];

            for(int i=0; i<aSelectObjectValues.GetCount(); i++){
                oRows[0][i] = aSelectObjectValues.GetItem(i, EXPLIST_COL_IDENTIFIER);
                oRows[1][i] = aSelectObjectValues.GetItem(i, EXPLIST_COL_DOCTYPE);
            }

            // save the mappings.
            m_ptDocTypeMap.SetMappings(nSectionID, oRows);
        }
        catch(Exception e){
            // errors while saving are logged and passed on to the caller
            log.Error("GbDocTypeListModel::Finish Unable to save the document type mappings. The following exception occured: " + e);
            throw new XPException("GbDocTypeListModel::Finish Unable to save the document type mappings.", e);
        }
    }

    /**
     * Returns a URL to the sub editor given by _strDefaultSpace (extension editor or document type editor).
     * If no subspace key is given, one is built from the default space and the model ID.
     *
     * @return the new ASURL that has been constructed, null if an exception occurs
     */
    public ASURL GetASURLToProperty(String _sSubSpaceKey, String _strDefaultSpace)
    {
        ASURL myPopUpURL = null;

        try{
            if (null == _sSubSpaceKey)
                _sSubSpaceKey = _strDefaultSpace + m_nGbDocTypeModelID;

            int nGbDocTypeID = this.GetSectionID(m_nGbDocTypeModelID);

            //need to go to the Generic Bound Document Type Editor
            if (XPStringUtility.CompareIgnoreCase(_strDefaultSpace, "GbDocTypeExtEditor") == 0)
            {
                myPopUpURL = ((EditorAS)m_asOwner).GoToSubEditor(_strDefaultSpace, _sSubSpaceKey,
                                                        1,
                                                        "classID", XPConvert.ToString(36));

                // add parameters
                myPopUpURL.AddControlArgument("globalObjectID", 1);
                myPopUpURL.AddControlArgument(CURRENTSECTION_ID, nGbDocTypeID);
                myPopUpURL.AddControlArgument(CURRENTGBDOCTYPEMODEL_ID, m_nGbDocTypeModelID);
            }

            //need to bring up the document type editor
            if (XPStringUtility.CompareIgnoreCase(_strDefaultSpace, "DocTypeEditor") == 0)
            {
                myPopUpURL = ((EditorAS)m_asOwner).GoToSubEditor(_strDefaultSpace, _sSubSpaceKey,
                                                        1,
                                                        "classID",
                                                        XPConvert.ToString(37));

                //set the default folder if one was specified
                if (m_nFolderID != -1)
                {
                    myPopUpURL.AddControlArgument("folderID", m_nFolderID);
                }
            }

        }
        catch(Exception e)
        {
            log.Error("GbDocTypeListModel : " + e);
        }

        return myPopUpURL;
    }

    public int GetFolderID()
    {
        return m_nFolderID;
    }

    public void SetFolderID(int _nFolderID)
    {
        m_nFolderID = _nFolderID;
    }

    //returns the correct mapping for this column position of this modified expandable list.
    public XPHashtable GetDocTypeMappings(int _nIndex)
    {
        return m_DocTypeTables[_nIndex];
    }

    public String GetDocTypeStringFromID(int _nDocTypeID, int _nIndex)
    {
        return (String)m_DocTypeTables[_nIndex].GetElement(new Integer(_nDocTypeID));
    }

    /**
        Returns either the URL to a currently existing extension editor subspace for the row, or, if no such
        subspace exists, a URL with the parameters needed to create a new extension editor.
    */
    public ASURL GetEditObjectURL(int _nDocTypeID, String _strDocTypeIdentifier, int _nRowIndex)
    {
        //get the URL for the subspace of the extension model
        ASURL myURL = new ASURL(m_asOwner);
        int nGbDocTypeID = -1;

        try
        {
            //get the ID needed for extension editor
            nGbDocTypeID = this.GetSectionID(m_nGbDocTypeModelID);
        }
        catch(Exception e){}

        // The subspace for an existing row is looked up under the model name plus the row index.
        String sSubEditorKey = STR_MVC_CLASS_NAME + _nRowIndex;
        //check if the subspace exists for editing the extension, if it does then simply link to the subspace
        if (m_asOwner.GetSubSpaceExists(sSubEditorKey))
        {
            GbDocTypeExtEditorAS mySubEditor = (GbDocTypeExtEditorAS)m_asOwner.GetSubSpace(sSubEditorKey);
            myURL.SetLinkGetCachedSpace(mySubEditor);
            myURL.AddControlArgument(CURRENTGBDOCTYPEMODEL_ID, m_nGbDocTypeModelID);
        }
        //otherwise, the subspace does not exist, so send all arguments to the default control to create
        else
        {
            String sEditorASName = "GbDocTypeExtEditor" + m_nGbDocTypeModelID;
            myURL.SetLinkCreateNewSpace("GbDocTypeExtEditor", m_asOwner);
            myURL.SetControl("EditorStart");
            myURL.AddControlArgument("editorType", XPConvert.ToString(2));
            // A new extension editor is registered under the model-specific key that
            // DoTaskOnComeBackFromSubEditor looks for.
            myURL.SetSubSpaceKey(sEditorASName);

            //pass in arguments needed for the subspace
            myURL.AddControlArgument(DOCTYPE_ID, _nDocTypeID);
            myURL.AddControlArgument(DOCTYPE_NAME, _strDocTypeIdentifier);
            myURL.AddControlArgument("globalObjectID", 1);
            myURL.AddControlArgument(CURRENTSECTION_ID, nGbDocTypeID);
            myURL.AddControlArgument(ROW_INDEX, _nRowIndex);
            myURL.AddControlArgument(CURRENTGBDOCTYPEMODEL_ID, m_nGbDocTypeModelID);
        }
        return myURL;
    }

    //returns the values of the list as an array of strings
    public String [] GetListValues()
    {
        String [] aListValues = new String[m_saData.GetCount()];
        for (int i = 0; i < m_saData.GetCount(); ++i)
        {
            // A doc type cell may hold a String or an Integer, so its text form is returned.
            Object oDocType = m_saData.GetItem(i, GbDocTypeListModel.EXPLIST_COL_DOCTYPE);
            aListValues[i] = (null == oDocType) ? null : oDocType.toString();
        }
        return aListValues;
    }

    public int GetModelID()
    {
        return m_nGbDocTypeModelID;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public PTImageType GetRowIcon()
    {
        return m_imgRowIcon;
    }

    public String GetSecondAddLabel()
    {
        return m_strSecondAddLabel;
    }

    //returns the section id
    public int GetSectionID(int _nIndex){
        IASQueryResult asqrSections = GetSections();
        // Field 65536 of row _nIndex, converted to an int, is taken as the section ID.
        return XPConvert.ToInteger(asqrSections.GetFields(_nIndex, 65536));
    }

    //returns the list of all sections in the portal
    public IASQueryResult GetSections()
    {
        IPTQueryResult qrSections;
        try
        {
            qrSections = m_ptDocTypeMap.GetSections();
        }
        catch(Exception e)
        {
            log.Error("GbDocTypeModel::GetSections Unable to get sections from Document Type Map. The following exception occured: " + e);
            // The cause is kept, and callers see an XPException with a localized message.
            throw new XPException(m_asOwner.GetString(1814, "ptmsgs_portaladminmsgs"), e);
        }

        return new ASQueryResultWrapper(qrSections);
    }

    // get the list of document types
    public IASQueryResult GetValidDocumentTypes(int _nSectionID) throws Exception
    {
        IPTQueryResult qrDocTypes;
        try
        {
            qrDocTypes = m_ptDocTypeMap.GetValidDocumentTypes(_nSectionID);
        }
        catch(Exception e)
        {
            log.Error("GbDocTypeModel::GetValidDocumentTypes Unable to get document types from Document Type Map. The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(1813, "ptmsgs_portaladminmsgs"), e);
        }

        return new ASQueryResultWrapper(qrDocTypes);
    }

    //initialize the list with the columns and the mappings of the section at _nListKey
    public void InitializeGbDocTypeList(IPTDocumentTypeMap _ptDocTypeMap, int _nListKey, String _strSectionName){
        //save the doc type map
        m_ptDocTypeMap = _ptDocTypeMap;

        //set up the columns of the modified expandable list
        try
        {
            // Four columns with five properties each (EXPLIST_COL_MAX + 2). The widths 10% + 80% +
            // 7% + 3% add up to 100%.
            Object[][] arrExpListColInfo = new Object[4][EXPLIST_COL_MAX+2];

            arrExpListColInfo[0][0] = new Integer(1);
            arrExpListColInfo[0][1] = m_asOwner.GetString(1810, "ptmsgs_portaladminmsgs");
            arrExpListColInfo[0][2] = "10%";
            arrExpListColInfo[0][3] = "1";
            arrExpListColInfo[0][4] = Boolean.TRUE;

            //this model must support ellipsis to go to an edit frame
            arrExpListColInfo[1][0] = new Integer(1);
            arrExpListColInfo[1][1] = m_asOwner.GetString(1811, "ptmsgs_portaladminmsgs");
            arrExpListColInfo[1][2] = "80%";
            arrExpListColInfo[1][3] = "1";
            arrExpListColInfo[1][4] = Boolean.TRUE;

            arrExpListColInfo[2][0] = new Integer(1);
            arrExpListColInfo[2][1] = m_asOwner.GetString(1812, "ptmsgs_portaladminmsgs");
            arrExpListColInfo[2][2] = "7%";
            arrExpListColInfo[2][3] = "1";
            arrExpListColInfo[2][4] = Boolean.TRUE;

            arrExpListColInfo[3][0] = new Integer(1);
            arrExpListColInfo[3][1] = ""; // empty column header for ellipsis column.
            arrExpListColInfo[3][2] = "3%";
            arrExpListColInfo[3][3] = "1";
            arrExpListColInfo[3][4] = Boolean.TRUE;

            String _ui_GbDocTypeTitle = XPFormat.Format(
                    m_asOwner.GetString(1808, "ptmsgs_portaladminmsgs"),
                    new String [] { _strSectionName });

            // pass the column info to the expandable list

            super.InitializeExpandableList(_ui_GbDocTypeTitle, arrExpListColInfo, PTImageType.ICON_EXTENSION,
                    m_asOwner.GetString(1807, "ptmsgs_portaladminmsgs"),
                    _nListKey);

            //the second add button adds document types
            SetSecondAddLabel(m_asOwner.GetString(1809, "ptmsgs_portaladminmsgs"));
            SetSecondAddImageIcon(PTImageType.ICON_DOCUMENT_TYPE);


            //now get the mappings which must go into the list

            //we need all the section IDs so create an array of mapping tables
            IASQueryResult qrSections = GetSections();
            // _nListKey is the row of this section in the sections result and also the slot in
            // m_DocTypeTables.
            int nSectionID = XPConvert.ToInteger(qrSections.GetFields(_nListKey,65536));

            //recover the mappings for this section
            Object[][] ptMappings= m_ptDocTypeMap.GetMappings(nSectionID);

            // now create the doc type map table that translates doc type ID to doc type name
            m_DocTypeTables = new XPHashtable[qrSections.GetCount()];

        	ptMappings = m_ptDocTypeMap.GetMappings(nSectionID);
        	SetDocTypesIDToNameMap(GetValidDocumentTypes(nSectionID), _nListKey);

            //convert the mapping data that is stored in the DB to rows for the expanding list model
            Object [][] oRows = new Object[ptMappings[0].length][EXPLIST_COL_MAX];
            for(int j=0; j<ptMappings[0].length; j++)
            {
                // set row.
                oRows[j][0] = new Integer(m_nNextIndex);
                m_nNextIndex ++;
                oRows[j][EXPLIST_COL_IDENTIFIER] = (String)ptMappings[0][j];
                oRows[j][EXPLIST_COL_DOCTYPE] = ptMappings[1][j];
            }

            //add the rows to the list
            SetDefaultObjects(oRows);
        }
        catch(Exception e)
        {
            log.Error("GbDocTypeListModel::InitializeGbDocTypeList Unable to get sections from Document Type Map. The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(1814, "ptmsgs_portaladminmsgs"), e);
        }

        //move actions available for the list
        SetEnableMoveRowActions(true);
    }

    //methods to set up the Add second button
    public void SetSecondAddImageIcon(PTImageType _imgAddSecondIcon)
    {
        m_imgAddSecondIcon = _imgAddSecondIcon;
    }

    public PTImageType GetSecondAddImageIcon()
    {
        return m_imgAddSecondIcon;
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
        //columns: object id, document type, identifier
        int [] arrColumns = new int[EXPLIST_COL_MAX];
        for (int i = 0; i<EXPLIST_COL_MAX; ++i)
            arrColumns[i] = i;

        int [][] arrSort = new int[1][2];

        arrSort[0][0] = 0;
        arrSort[0][1] = 1;

         _saData.Initialize(arrColumns, null, arrSort, true);
    }

    /** Remove the given rows from the list and reset the row index.
    */
     public void RemoveAllRows(int[] iRowID)
    {
        // remove the rows on the visual
        m_nNextIndex = 0;

        super.GetItems().RemoveRows(iRowID);
    }

    public void SetDefaultObjects(Object[][] _arrRows)
    {
        super.GetItems().AddRows(_arrRows);
    }

    public void SetDefaultValue(String _sDefaultValue)
    {
        m_sDefaultValue = _sDefaultValue;
    }

    //sets a mapping array for one column of the expandable list
    public void SetDocTypesIDToNameMap(IASQueryResult _ptasqrValidDocTypes, int _nIndex)
    {
        // Any table already at this index is replaced. A later duplicate doc type ID overwrites
        // the earlier name.
        m_DocTypeTables[_nIndex] = new XPHashtable(_ptasqrValidDocTypes.GetCount());
        for(int i = 0; i < _ptasqrValidDocTypes.GetCount(); i++)
        {
            String strDocTypeName = (String) _ptasqrValidDocTypes.GetFields(i, 16);
            int nDocTypeID = XPConvert.ToInteger(_ptasqrValidDocTypes.GetFields(i, 1));
            m_DocTypeTables[_nIndex].PutElement(new Integer(nDocTypeID), strDocTypeName);
        }
    }

    //set the model ID
    public void SetModelID(int _nGbDocTypeModelID)
    {
        m_nGbDocTypeModelID = _nGbDocTypeModelID;
    }

    public void SetRowIcon(PTImageType _imgRowIcon)
    {
        m_imgRowIcon = _imgRowIcon;
    }

    public void SetSecondAddLabel(String _strSecondAddLabel)
    {
        m_strSecondAddLabel = _strSecondAddLabel;
    }

    //adds a single doc type id to name mapping for one column of the expandable list
    public void SetSingleDocTypeIDToNameMapping(String _strDocTypeName, int _nDocTypeID, int _nIndex)
    {
        //get the table associated with this index
        m_DocTypeTables[_nIndex].PutElement(new Integer(_nDocTypeID), _strDocTypeName);
    }

    //override the default SaveRow
    protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
    {
        //name of the input text area
        String sDataKey = super.GetUniqueString("in_tx_Item")+_nRowIndex;
        //check to see if we have some data for this text box
        if (_htFormData.ContainsKey(sDataKey))
        {
            //get the value
            String[] aDataValue =(String[])_htFormData.GetElement(sDataKey);
            // Only the first submitted value is used. A missing or empty value leaves the cell
            // unchanged.
            if (null != aDataValue && 0 != aDataValue.length)
            {
                _saData.SetItem(_nRowIndex,GbDocTypeListModel.EXPLIST_COL_DOCTYPE, aDataValue[0]);
            }
        }

        // Always reports 1, whether or not the row changed.
        return 1;
    }

}
