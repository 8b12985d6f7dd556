package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

// This class represents a multi-column list model for the acl synchronization map tool.
// It's used for both the prefix/domain mapping table and the external/portal group mapping table.

public class GlobalACLSyncMapListModel 
	extends PTMultiColumnListModel
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.globalaclsyncmap.GlobalACLSyncMapListModel");
	public static final String STR_MVC_CLASS_NAME = "GlobalACLSyncMapListModel";

	public static final int ACL_MAP_TYPE_DOMAIN = 0;	// Use this for the domain mapping list style (uses prefix/domain names)
	public static final int ACL_MAP_TYPE_GROUP = 1;		// Use this for the group mapping list style (uses group names)
	
	// MVC methods.
	public Object Create()
	{
		return new GlobalACLSyncMapListModel();
	}
	
	// Sets the type of model this is (group vs domain)
	public void SetMapType( int _nMapType )
	{
		// Only ACL_MAP_TYPE_DOMAIN and ACL_MAP_TYPE_GROUP are handled; any other value makes
		// AddRowsOnRepost add nothing.
		m_nACLMapType = _nMapType;
	}
	
	public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
	
	public String GetSelectedItems()
    {
		// Returns nothing, so that newly added rows are left unselected.
        String sSelectedItems = "";
        return sSelectedItems;
    }
	
	
	
	// Constructor-like.
	// Sets up the column information and initializes the expandable list.
	public void InitializePTMultiColumnList(
		String _sSectionTitle,
		String _sFirstColSubTitle,
		String[] _sSectionSubTitle,
		PTImageType _imgAddIcon,
		String _sAddLabel,
		int[]    _arrObjectClassIDs,
		int _nListKey)
	{
		// Only do extra work to obtain the PT object column if the user has requested that it be included
		int intNumColumns;
		// The PT object column is extra to m_intNumColumns and is counted only when
		// m_bIncludePTSelect is set.
		if ( m_bIncludePTSelect )
		{
			intNumColumns = m_intNumColumns + 1;
		}
		else
		{
			intNumColumns = m_intNumColumns;
		}
		
		// Calculate the column width.
		int intColWidth = 100/intNumColumns;

		// Setup the column information.
		XPStringBuilder sb = new XPStringBuilder( 5 );
		sb.Append(intColWidth).Append("%");
		
		// Per column: [0] column ID, [1] title, [2] width, [3] "2", [4] TRUE only for the PT
		// object column.
		Object[][] arrExpListColInfo = new Object[intNumColumns][5];

		if ( m_bIncludePTSelect )
		{
			// For the object column, use the given first column subtitle.
			// The extra 3 is because I'm tracking the uniquekey and 2 hidden fields
			arrExpListColInfo[ m_intPTObjectPosition ][0] = new Integer( 3 + m_intPTObjectPosition );
			arrExpListColInfo[ m_intPTObjectPosition ][1] = _sFirstColSubTitle;
			arrExpListColInfo[ m_intPTObjectPosition ][2] = sb.ToString();
			arrExpListColInfo[ m_intPTObjectPosition ][3] = "2";
			arrExpListColInfo[ m_intPTObjectPosition ][4] = Boolean.TRUE;
		}

		for ( int i = 0; i < m_intNumColumns; i++ )
		{
			int intColIndex;
			int intColumnID;

			// Column IDs follow the row layout: index at 0, columns before the PT object position,
			// then the class ID, hidden value and PT object column, then the rest. Example:
			// position 1 with 2 columns gives IDs 1, then 4 for the PT object column, then 5.
			if ( i < m_intPTObjectPosition )
			{
				intColIndex = i;
				intColumnID = (i + 1);
			}
			else
			{
				intColIndex = m_bIncludePTSelect ? (i + 1) : i;
				intColumnID = (i + 4);		// The plus four is because first two hidden, plus index then PT select column.
			}

			arrExpListColInfo[ intColIndex ][0] = new Integer( intColumnID );
			arrExpListColInfo[ intColIndex ][1] = _sSectionSubTitle[ i ];		
			arrExpListColInfo[ intColIndex ][2] = sb.ToString();
			arrExpListColInfo[ intColIndex ][3] = "2";
			arrExpListColInfo[ intColIndex ][4] = Boolean.FALSE;
		}
		m_arrObjectClassIDs = _arrObjectClassIDs;
		
		super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
	}
	
	// This adds rows to the list on a repost.	
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		if (m_nACLMapType == ACL_MAP_TYPE_DOMAIN)
			AddDomainRowsOnRepost(_htFormData);
		else if (m_nACLMapType == ACL_MAP_TYPE_GROUP)
			AddGroupRowsOnRepost(_htFormData);
	}
	
	// Adds new rows to the domain mapping list.
    private void AddDomainRowsOnRepost(XPHashtable _htFormData)
    {
	    if ( m_bIncludePTSelect )
	    {
		    // Wrong field position; reset to the default value of 0.
	        if (m_intPTObjectPosition > m_intNumColumns)
	        {
                m_intPTObjectPosition = 0;
	        }
			// Add rows based on the selection from the tree - 	since this is used for a column where the value is specified by a PTSelect
			// the column names are irrelevant they are just IDs from the PTObjects selected.
		    TreeAS asTree = (TreeAS)m_asOwner.GetSubSpace( GetUniqueString( "PTSelectTree" ) );

			// Without the tree subspace, no rows are added.
			if ( null != asTree )
			{
				ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel( "TreeModel" );
				XPArrayList mySelected = myTree.GetSelectedItems();

				XPHashtable[] arrHashtables = new XPHashtable[m_intNumColumns + 3];
				for( int i = 0; i < m_intNumColumns + 3; i++ )
				{
					arrHashtables[i] = new XPHashtable();
				}
				
				// This is all for tracking unique key and making sure that the hidden interal column is repopulated 
				// properly (since the column wasn't truly a part of the specified columns.
				for ( int i = 0; i < m_saData.GetCount(); i++)
				{
					for ( int j = 1; j < m_intNumColumns + 4; j++)
					{
						arrHashtables[j-1].PutElement( m_saData.GetItem(i, 3 + m_intPTObjectPosition), m_saData.GetItem(i, j) );
					}
				}

				// Need to retrieve the authentication manager to retrieve the prefixes for all the IDs we need to add.
                IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
				IPTObjectManager authManager = ptSession.GetAuthSources();
				PTObjectManagerQueryWrapper authQW = new PTObjectManagerQueryWrapper( authManager );
					
				String strAuthName = "";
				String strPrefix = "";
				for( int i = 0; i < mySelected.GetSize(); i++ )
				{
					// Row slots: 0 index, 1+pos class ID, 2+pos hidden value, 3+pos prefix, and
					// other columns at j+1 before pos or j+4 after. Example with pos 0 and 2
					// columns: indexes 4 and 5.
					Object[] oNewRow = new Object[m_intNumColumns + 4]; // Plus four for index, unique, select column, and hidden class ID column.
					oNewRow[0] = new Integer( m_nNextIndex );
	    			// Advanced once per added row, so each new row gets its own index.
	    			m_nNextIndex++;
					
					int nClassID = ((TreeLeafNode)mySelected.GetElement(i)).m_nClassID;
					oNewRow[ 1 + m_intPTObjectPosition ] = new Integer( nClassID );
					oNewRow[ 2 + m_intPTObjectPosition ] = new Integer( -12345 );

					strAuthName = ((TreeLeafNode)mySelected.GetElement(i)).GetName();
					// Looks up the auth source by the selected node's name. Only the first result,
					// row 0, is read.
					Object[][] objQueryFilter = LansadexHelpers.GetQueryFilter (16, 1, strAuthName);
					authQW.Query( -1, -1, null, objQueryFilter );

					// If a matching auth source was found then configure the domain from the following logic.
					if ( authQW.GetCount() > 0 )
					{
						// First attempt to pull the domain field for the new row.
						// The field may be null, so it can't be guaranteed to have a value.
						strPrefix = XPConvert.ToString( authQW.GetFields( 0, 2097152 ) );	
						if ( null == strPrefix )
						{
							// If the domain field was null then fall back to the built-in prefix for auth source 1.
							int nAuthID = XPConvert.ToInteger( authQW.GetFields( 0, 1 ) );	
							// Only auth source 1 gets the built-in prefix. Any other ID keeps a
							// null field as it is.
							if ( 1 ==  nAuthID )
							{
								strPrefix = "Lansadex";		
							}
						}
					}
					else
					{
						// The selected auth source couldn't be found.
						strPrefix = "";
						log.Error( "GlobalACLSyncMapListModel::AddDomainRowOnRepost\tAn error occurred when trying to add a row to the domain map list." );
					}

					oNewRow[ 3 + m_intPTObjectPosition ] = strPrefix;
					
					// User columns start blank, using the same index mapping as
					// InitializePTMultiColumnList.
					for( int j = 0; j < m_intNumColumns; j++ )
					{
						int intColIndex;
						if ( j < m_intPTObjectPosition )
							intColIndex = j + 1;
						else
							intColIndex = j + 4;
						oNewRow[ intColIndex ] = "";
					}
					super.GetItems().AddRow( oNewRow );
				}
			}
		}
	    else
	    {
			// Without the PT select column, the new row is built from m_arrDefaultValue, one entry
			// per column.
			String[][] arrDefault = new String[ m_intNumColumns ][ 1 ];
			
			for( int i = 0; i < m_intNumColumns; i++ )
			{
				arrDefault[i][0] = m_arrDefaultValue[i];
			}
			AddRowsToList( arrDefault );
	    }
    }
    
    // Adds new rows to the group mapping list.
    private void AddGroupRowsOnRepost(XPHashtable _htFormData )
    {
    	if (m_bIncludePTSelect)
	    {
		    // Wrong field position; reset to the default value of 0.
	        if (m_intPTObjectPosition > m_intNumColumns)
	        {
                m_intPTObjectPosition = 0;
	        }
			// Add rows based on the selection from the tree - 	since this is used for a column where the value is specified by a PTSelect
			// the column names are irrelevant they are just IDs from the PTObjects selected.
			TreeAS asTree = (TreeAS)(m_asOwner.GetSubSpace(GetUniqueString("PTSelectTree")));
		    
			if ( null != asTree )
			{
				// Initialize the tree.
				ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel( "TreeModel" );
				XPArrayList mySelected = myTree.GetSelectedItems();

				XPHashtable[] arrHashtables = new XPHashtable[m_intNumColumns + 3];
				for( int i = 0; i < m_intNumColumns + 3; i++ )
				{
					arrHashtables[i] = new XPHashtable();
				}
				
				// This is all for tracking unique key and making sure that the hidden interal column is repopulated 
				// properly (since the column wasn't truly a part of the specified columns.
				for ( int i = 0; i < m_saData.GetCount(); i++)
				{
					for ( int j = 1; j < m_intNumColumns + 4; j++)
					{
						arrHashtables[j-1].PutElement( m_saData.GetItem(i, 3 + m_intPTObjectPosition), m_saData.GetItem(i, j) );
					}
				}
				
				// Need to retrieve the group manager to retrieve the auth source names for all the groups we need to add.
                IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
				IPTObjectManager groupManager = ptSession.GetUserGroups();
				PTObjectManagerQueryWrapper groupQW = new PTObjectManagerQueryWrapper( groupManager );

				String strGroupName = "";
				String strMappingAuthName = "";

				// Loops over all the selected groups from the tree.
				for( int i = 0; i < mySelected.GetSize(); i++ )
				{
					Object[] oNewRow = new Object[m_intNumColumns + 4]; // Plus four for index, unique, select column, and hidden column.
					oNewRow[0] = new Integer( m_nNextIndex );
	    			m_nNextIndex++;
					
					int nClassID = ((TreeLeafNode)mySelected.GetElement(i)).m_nClassID;
					oNewRow[ 1 + m_intPTObjectPosition ] = new Integer( nClassID );
					oNewRow[ 2 + m_intPTObjectPosition ] = new Integer( -12345 );

					strGroupName = ((TreeLeafNode)mySelected.GetElement(i)).GetName();

					// Looks up the group by the selected node's name. Only the first result's auth
					// source field is used.
					Object[][] objQueryFilter = LansadexHelpers.GetQueryFilter (16, 1, strGroupName);
					groupQW.Query( -1, -1, null, objQueryFilter );
					if ( groupQW.GetCount() > 0 )
					{
						// Pull the group's auth source field.
						strMappingAuthName = XPConvert.ToString( groupQW.GetFields( 0, 524288 ) );
					}
					else
					{
						strMappingAuthName = "";
						log.Error( "GlobalACLSyncMapListModel::AddGroupRowOnRepost\tAn error occurred when trying to add a row to the group map list." );
					}
					// The auth source name goes into the PT object column at 3+pos.
					oNewRow[ 3 + m_intPTObjectPosition ] = strMappingAuthName;
				
					for( int j = 0; j < m_intNumColumns; j++ )
					{
						int intColIndex;
						if ( j < m_intPTObjectPosition )
							intColIndex = j + 1;
						else
							intColIndex = j + 4;
						oNewRow[ intColIndex ] = "";
					}
					super.GetItems().AddRow( oNewRow );
				}
			}
		}
	    else
	    {
			String[][] arrDefault = new String[ m_intNumColumns ][ 1 ];
			
			for( int i = 0; i < m_intNumColumns; i++ )
			{
				arrDefault[i][0] = m_arrDefaultValue[i];
			}
			AddRowsToList( arrDefault );
	    }
    }

    // Saves the contents of a row from the form data to the data store.
    protected int SaveRow( PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
    {
	    XPStringBuilder sb = new XPStringBuilder(100);
		sb.Append("in_tx_Item");

		int intIndex;
		// Runs m_intNumColumns + 1 times to cover the PT object column too. Example with pos 1 and
		// 2 columns: data indexes 1, 4 and 5.
		for( int i = 0; i <= m_intNumColumns; i++ )
		{
			// The index value is the first column and not part of m_intNumColumns, so the data index is offset.
			if ( i < m_intPTObjectPosition )
				intIndex = i + 1;
			else
				intIndex = i + 3;

			String sDataKey = GetUniqueString( sb.Append(intIndex).ToString() ) + _nRowIndex;

			// Check to see if it's in the list.
			if ( _htFormData.ContainsKey( sDataKey ) )
			{
				String[] aDataValue = (String[])_htFormData.GetElement( sDataKey );

				// Only the first submitted value is stored. An absent, null or empty field leaves
				// the stored value unchanged.
				if ( null != aDataValue && 0 != aDataValue.length )
				{
					_saData.SetItem(_nRowIndex, intIndex, aDataValue[0] );
				}					
			}
		}
		// Always reports 1, whatever was found in the form.
		return 1;
    }

    // Gets the edit column.
    public int GetEditColumn()
    {
		return m_intEditColumn;
	}
	
    // Sets the edit column.
	public void SetEditColumn(int editColumn)
	{
		m_intEditColumn = editColumn;
	}
    
    // Reads the edit row and edit column from the form data.
	public void ModifyRow( XPHashtable _htFormData )
    {
		// Each of the edit row and edit column is set only when its field is present, and only the
		// first value is read.
		String[] data = (String[])_htFormData.GetElement( "in_hi_EditField" );
		if ( null != data )
		{
			SetEditRow( XPConvert.ToInteger( data[ 0 ] ) );
		}
		data = (String[])_htFormData.GetElement( "in_hi_EditColumn" );
		if ( null != data ) 
		{
			SetEditColumn( XPConvert.ToInteger ( data[ 0 ] ) );
		}
    }

	// Private variables.
	private int     m_nACLMapType;
	private int		m_intEditColumn;
}
