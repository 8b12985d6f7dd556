package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.admin.ptutilities.jobfolders.JobFoldersEditorAS;
import com.lansadex.portalpages.admin.ptutilities.jobfolders.JobFoldersModel;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Expandable list of automation servers. Each row is an Object[5] with a unique id in cell 0 and
 * the server name in cell 1.
 */
public class AutomationServerListModel extends ExpListModel implements IAutomationServerListModelRO
{
	// MVC Class name for use in Forms
	public final static String STR_MVC_CLASS_NAME = "AutomationServerList";

	public final static String SERVER_NAME = "serverName";

	/**
	 * EXPLIST_COL_NAME and EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT are both 1, so reads through
	 * either constant hit the same name cell.
	 */
	public static final int EXPLIST_COL_MAX = 5;			// Number of columns in the explist table
	public static final int EXPLIST_COL_NAME = 1;			//   Automation Server
	public static final int EXPLIST_COL_NETADDR = 2;		//   Network address
	public static final int EXPLIST_COL_STATUS = 3;		//   status
	public static final int EXPLIST_COL_LASTUPDATE = 4;	//   last update
	public static final int EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT = 1;

	protected PTImageType m_imgRowIcon;
	protected String m_sDefaultValue = "";	// The default value

	private String[] m_aRowsToDelete;		// Objects that were deleted from the list

	public void AddRowsOnRepost(XPHashtable _htFormData )
	{
        // At most one default row exists at a time. If any row already has the name
        // m_sDefaultValue (initially ""), repeated Add clicks add nothing.
        boolean bCanAddNewRow = true;
		for( int i = 0; i < m_saData.GetCount(); i++ )
		{
            // if there is already a row with the default value, no new row is added
			if( m_sDefaultValue.equals( m_saData.GetItem( i, EXPLIST_COL_NAME ) ) )
			{
				bCanAddNewRow = false;
				break;
			}
		}

		if( bCanAddNewRow )
			AddRowsToList( new String[]{ m_sDefaultValue } );

	}

	// Add new row(s) to the list and save them in the inner sorted arraw wrapper.
	public void AddRowsToList( String[] _aData )
	{
		Object oRow[];
		// Each value gets the next id. For example, with m_nNextIndex at 7, two values get ids 7
		// and 8 and leave it at 9. An empty array adds nothing.
		for( int i = 0; i < _aData.length; i++ )
		{
			// Create a new empty row and add to sorted array with index from first column
			oRow = new Object[EXPLIST_COL_MAX];
			oRow[EXPLIST_COL_NAME-1] = new Integer( m_nNextIndex );
			m_nNextIndex++;
			oRow[EXPLIST_COL_NAME] = _aData[i];
			super.GetItems().AddRow( oRow );
		}
	}

  // Construct the AutomationServerListModel
  public Object Create()
  {
    return new AutomationServerListModel();
  }

	/**
	 * Deletion happens only for editable lists whose form contains the DelRow key. m_aRowsToDelete
	 * is replaced only when the list is non-empty; otherwise it keeps its previous value, which
	 * may be null.
	 */
	public void DeleteRowsOnRepost( XPHashtable _htFormData)
	{
		// Let's look for deleted rows only for editable ExpLists, because only they generate delete checkboxes.
		if ( !m_bIsReadOnly )
		{
			// We interpret row deletion from the submitted hashtable, first checking cb named DelRow
			String sDataKey = GetUniqueString( "in_cb_DelRow" );
			if ( _htFormData.ContainsKey( sDataKey ) )
			{
				// Build list of row indexes to be deleted from submitted cb array
				int[] aRowsToDelete = GetArrayOfObjToDelete( _htFormData );

				// Make sure list is not empty
				if ( m_saData.GetCount() > 0 )
				{
					// Store the removed rows at this variable
                    // now save the names to the list
                    m_aRowsToDelete = new String[aRowsToDelete.length];

					for ( int i = 0; i < aRowsToDelete.length; ++i )
					{
						// Names must be read before RemoveRows, because the indexes refer to the
						// rows as they stand before removal.
						m_aRowsToDelete[i] = (String)m_saData.GetItem(  aRowsToDelete[i], EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT );
					}

					// Remove rows from the data array
					m_saData.RemoveRows( aRowsToDelete );
				}
			}
		}
	}

	public void DoTaskOnComeBackFromPopUp() {}

    public void DoTaskOnComeBackFromSubEditor()
    {
        //when renaming the server, change the key for the sub-editorAS
        //to be consistent with the new server name
        String strSubEditorASName = "JobFoldersEditor";
        // The sub-editor is re-keyed to the prefix plus the current server name. For example,
        // server "srv1" gives "JobFoldersEditorsrv1".
        if( m_asOwner.GetSubSpaceExists( strSubEditorASName ) )
        {
            JobFoldersEditorAS myJobFoldersEditorAS = (JobFoldersEditorAS)m_asOwner.GetSubSpace( strSubEditorASName );
            JobFoldersModel myJobFoldersModel = (JobFoldersModel)myJobFoldersEditorAS.GetModel( myJobFoldersEditorAS.m_strModelName );
            String strServerName = myJobFoldersModel.GetServerName();

            //the new sub-space key for JobFoldersEditorAS
            String strNewSubSpaceKey = strSubEditorASName + strServerName;

            //change the key for the sub-editorAS
            m_asOwner.ChangeSubSpaceKey( strSubEditorASName, strNewSubSpaceKey );
        }
    }

	// Get the URL for going to the given property's sub-editor
	public ASURL GetASURLToProperty(String _sSubSpaceKey)
	{
		//set up the editor to go to
		if ( null == _sSubSpaceKey )
			_sSubSpaceKey = "CustomActivityEditor";

		// A null key falls back to "CustomActivityEditor", so every call yields a sub-editor key.
		return ((EditorAS)m_asOwner).GoToSubEditor("CustomActivityEditor", _sSubSpaceKey,
                              1, "classID", XPConvert.ToString( 36 ));
	}

    // Get URL to edit an existing object in a SubEditor
    public ASURL GetEditObjectURL( String _strServerName )
    {
        // The key is the sub-editor name plus the server name, so "srv1" gives
        // "JobFoldersEditorsrv1". A cached sub-editor under that key is reused. Otherwise the
        // URL creates a new JobFoldersEditor space with the key HTML-encoded and the raw server
        // name passed as the serverName argument.
        ASURL myURL = new ASURL( m_asOwner );

        // Sub-editor key for this server
        String strSubEditorKey = "JobFoldersEditor" + _strServerName;
        //if we can find the previous editor regarding this server, get the url of that editor,
        //otherwise, create the url for a new subeditor
        if ( m_asOwner.GetSubSpaceExists( strSubEditorKey ) )
        {
            //get the subobject editor
            JobFoldersEditorAS mySubEditor = (JobFoldersEditorAS)m_asOwner.GetSubSpace( strSubEditorKey );
            myURL.SetLinkGetCachedSpace( mySubEditor );
        }
        else
        {
            String sEditorASName = "JobFoldersEditor";
            myURL.SetLinkCreateNewSpace( sEditorASName, m_asOwner );
            myURL.SetControl( "EditorStart" );
            myURL.AddControlArgument( "editorType", XPConvert.ToString( 2 ) );
            myURL.SetSubSpaceKey( XPHttpUtility.HtmlEncode( strSubEditorKey ) );
            myURL.AddControlArgument(SERVER_NAME, _strServerName);
        }

        return myURL;
    }

	// Get the values in the list as an array of strings
	public String[] GetListValues()
	{
		// Returns one name per row in the array's current order. An empty list gives an empty
		// array.
		String[] aListValues;

		// Set array to the correct size
		aListValues = new String[ m_saData.GetCount() ];

		for (int i = 0; i < m_saData.GetCount(); ++i)
		{
			aListValues[i] = (String)m_saData.GetItem( i, EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT );
		}

		return aListValues;
	}

    // Get  name of control
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public PTImageType GetRowIcon()
	{
		return m_imgRowIcon;
	}

	// Get objects that were deleted from the list
	public String[] GetRowsToDelete()
	{
		// This is null until a delete has been processed. Afterwards it holds the names from the
		// most recent delete.
		return m_aRowsToDelete;
	}

    /**
	 * wrapper around the corresponding method in the super class
	 * @param _sSectionTitle - section title
	 * @param _sSectionSubTitle1 - name of the first column
	 * @param _sSectionSubTitle2 - name of the second column
     * @param _sSectionSubTitle3 - name of the third column
	 * @param _imgAddIcon - "add" icon for the expandable list
	 * @param _sAddLabel - label of the "add" link
	 * @param _nListKey - the key of the list
	 */
	public void InitializeAutomationServerList(String _sSectionTitle, String _sSectionSubTitle1,String _sSectionSubTitle2,
	  String _sSectionSubTitle3,PTImageType _imgAddIcon, String _sAddLabel, int _nListKey)
    {
        //the data array
		Object[][] arrExpListColInfo = new Object[3][EXPLIST_COL_MAX];

		// 1st column stuff
		arrExpListColInfo[0][0] = new Integer( EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT ); //must be int, getting casted to it later
		// All three columns read the input-text property (id 1). Their widths of 60%, 20% and 20%
		// add up to 100%. Cell 0 must be an Integer because it is cast to int later.
		arrExpListColInfo[0][1] = _sSectionSubTitle1;
		arrExpListColInfo[0][2] = "60%";
		arrExpListColInfo[0][3] = "2";
		arrExpListColInfo[0][EXPLIST_COL_MAX - 1] = Boolean.FALSE;

		// 2nd column stuff
		arrExpListColInfo[1][0] = new Integer( EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT ); //must be int, getting casted to it later
		arrExpListColInfo[1][1] = _sSectionSubTitle2;
		arrExpListColInfo[1][2] = "20%";
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][EXPLIST_COL_MAX - 1] = Boolean.FALSE;

        // 3rd column stuff
		arrExpListColInfo[2][0] = new Integer( EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT ); //must be int, getting casted to it later
		arrExpListColInfo[2][1] = _sSectionSubTitle3;
		arrExpListColInfo[2][2] = "20%";
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][EXPLIST_COL_MAX - 1] = Boolean.FALSE;

		// Call parent initialization
		super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);

    }

    /**
     * @param _saData - sorted array that will hold the data
     */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
         // Init the sorted array
		int[] arrColumns = new int[EXPLIST_COL_MAX];
		// All five row cells are tracked, mapped one-to-one as 0..4.
		for ( int i = 0; i < arrColumns.length; ++i )
		{
			arrColumns[i] = i;
		}

		// One sort rule: cell 0 holds the unique id, and rows are sorted on cell 1, the name.
		int[][] arrSort = new int[1][2]; // One sorting rule - Just first column value
		arrSort[0][0] = EXPLIST_COL_NAME-1; // The unique id column index
		arrSort[0][1] = EXPLIST_COL_NAME; // Regular (not unique id) column on which to sort
		_saData.Initialize( arrColumns, null , arrSort, true );
    }

    /**
     * Rows are added as given. Unlike AddRowsToList, no id is assigned from m_nNextIndex.
     */
    public void SetDefaultObjects( Object[][] _arrRows )
	{
		// Just call the parent's method
		super.GetItems().AddRows(_arrRows);
	}

	// Set the value to be added to the inner sorted array as a new row
	// whenever Add New link is clicked
	public void SetDefaultValue(String _sDefaultValue)
	{
		m_sDefaultValue = _sDefaultValue;
	}

	public void SetRowIcon( PTImageType _imgRowIcon )
	{
		m_imgRowIcon = _imgRowIcon;
	}

	// Save the submitted text of the given row
	protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData )
    {
		// The form key is the unique prefix plus the row index, so row 3 reads
		// GetUniqueString("in_tx_Item") + "3". A missing or empty value leaves the row unchanged,
		// and every path returns 1.
		String strKey = GetUniqueString( "in_tx_Item" ) + _nRowIndex;

		// If the hashtable does not contain the row's value, then there is nothing to do
		if ( _htFormData.ContainsKey( strKey ) )
		{
			// this is a string value
			String[] asVal = (String[])_htFormData.GetElement( strKey );
			if ( asVal == null || asVal.length <= 0 )
				return 1;

            // set storage name value
			_saData.SetItem( _nRowIndex, EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT, asVal[0] );
		}

		return 1;
    }


}
