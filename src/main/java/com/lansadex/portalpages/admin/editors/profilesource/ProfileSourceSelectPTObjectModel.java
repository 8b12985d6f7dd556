package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;

/**
 * Group-membership list model. Its sorts have two rows: folder name first, then one more column.
 */
public class ProfileSourceSelectPTObjectModel
    extends SelectPTObjectModel
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceSelectPTObjectModel");
    public static final String STR_MVC_CLASS_NAME = "ProfileSourceMembership";


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.controls.IControl#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.controls.IControl#Create()
     */
    public Object Create()
    {
        return new ProfileSourceSelectPTObjectModel();
    }


    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
        
        // constants for the columns in the array
        final int nNodeIDColumn = 0;
        // Column layout of each row: 0 node ID, 1 folder name, 2 expanded, 3 checked.
        final int nFolderNameColumn = 1;
        final int nExpandedColumn = 2;
        final int nCheckedColumn = 3;

        // Create an array of constants, which will be helpful for reference later.
        int[] arrColumns = new int[] {nNodeIDColumn, nFolderNameColumn, nExpandedColumn, nCheckedColumn};

        // we don't have any data to initialize it with
        Object[][] arrData = null;

        // set the default sorting and direction:
        // by folder name first, then by the checked column.
        int[][] arrSort = new int[2][2];
        // Each sort row is {column, direction}, and direction is 0 or 1. ReverseCurrentSort flips
        // it.
        arrSort[0][0] = nFolderNameColumn;    arrSort[0][1] = 0;
        arrSort[1][0] = nCheckedColumn;       arrSort[1][1] = 1;

        _saData.Initialize(arrColumns, arrData, arrSort, true, 50);
    }

    /**
     * This function reverses the current sort.<br>
     * This is useful for when we are opening and closing a folder and we want to maintain
     * a sort.
     */
    public void ReverseCurrentSort()
    {
        // first get the column we are sorting on
        int[][] arrSort = m_saData.GetSort();
        int i;
        // Every sort row is flipped, not only the main column. For example, {{1,0},{3,1}} becomes
        // {{1,1},{3,0}}. Any value other than 1 becomes 1.
        for(i = 0; i<arrSort.length; i++)
        {
            int nCurrentDirection = arrSort[i][1];
            if( 1 == nCurrentDirection ) arrSort[i][1] = 0;
            else arrSort[i][1] = 1;
        }

        // re-sort
        m_saData.Sort(arrSort);
    }

    /**
     * This function resorts the current list by column.
     */
    public void SortByColumn( XPHashtable _htFormData )
    {
        // Make sure we have the data we came here to process
        String sDataKey = GetUniqueString("in_hi_ColumnID");
        // If the key is missing, or the value array is null or empty, the current sort is left
        // unchanged.
        if( _htFormData.ContainsKey(sDataKey) )
        {
            String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);
            if( (null == aDataValue) || (0 == aDataValue.length) ) return;

            // An exception from the conversion or the sort is logged and not rethrown.
            try
            {
                // get the column from data
                int nColumnID = XPConvert.ToInteger( aDataValue[0] );

                // sort by folder name first, then by the selected column
                int[][] arrSort = new int[2][2];
                // Folder name stays the primary key; the requested column becomes the second key
                // with direction 1.
                arrSort[0][0] = 1;            arrSort[0][1] = 0;
                arrSort[1][0] = nColumnID;    arrSort[1][1] = 1;

                // do the sort
                m_saData.Sort(arrSort);
            }
            catch(Exception e)
            {
                log.Error("ProfileSourceSelectPTObjectModel::SortByColumn An exception occured when trying to resort the array by column with ID: " + aDataValue[0]);
            }

        }
    }

    /**
     * This function returns the current Sort on the main column
     * @return int
     */
    public int GetMainColumnSort()
    {
        int[][] arrSort = m_saData.GetSort();
        // Row 1 is the column after folder name. Every sort built in this class has exactly two
        // rows.
        return arrSort[1][0];
    }

    /**
     * This function returns the current Sort direction of the main column
     * @return int
     */
    public int GetMainColumnSortDirection()
    {
        int[][] arrSort = m_saData.GetSort();
        return arrSort[1][1];
    }

}
