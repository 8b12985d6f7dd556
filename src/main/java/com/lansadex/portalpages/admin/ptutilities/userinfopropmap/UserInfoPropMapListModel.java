package com.lansadex.portalpages.admin.ptutilities.userinfopropmap;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListModel;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class UserInfoPropMapListModel extends PTMultiColumnListModel
{
    public UserInfoPropMapListModel()
    {
    }

    public static final String STR_MVC_CLASS_NAME = "UserInfoPropMapListModel";

    public Object Create()
    {
        return new UserInfoPropMapListModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Adds the rows to the list of data after repost actions. This method adds the selected portal objects
     * to the list. Existing column values are kept in hashtables keyed by the object name, so values
     * already entered for an object survive the rebuild of the list.
     * @param _htFormData the posted form data
     */

    public void AddRowsOnRepost(XPHashtable _htFormData)
	{

		// With PTSelect the rows are rebuilt from the tree selection. Otherwise one row of default
		// values is added.
		if(m_bIncludePTSelect)
		{
            // A position beyond the column count is reset to 0, which keeps the offsets below
            // inside the row array.
            if(m_intPTObjectPosition>m_intNumColumns)
                m_intPTObjectPosition = 0;
            // Correct the tree ID property
			SaveTreeID(_htFormData);

			TreeAS asTree = (TreeAS)m_asOwner.GetSubSpace(GetUniqueString("PTSelectTree"));

            // Without the tree subspace, the list is left as it was.
            if(null != asTree)
            {
                ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");
     		    XPArrayList mySelected = myTree.GetSelectedItems();
     		    // There is one table for each row slot from 1 to m_intNumColumns+3, stored at
     		    // index slot-1.
     		    XPHashtable arrHashtables[] = new XPHashtable[m_intNumColumns+3];


     		    for(int i=0;i<(m_intNumColumns+3);i++)
                    arrHashtables[i] = new XPHashtable();

     		    /* Reading all the values from the table and storing them in one hashtable per column,
     		     * keyed by the object name.
     		     */
     		    for(int i=0;i<m_saData.GetCount();i++)
     		    {
                    for(int j=1;j<m_intNumColumns+4;j++)
                    {
                        // Values are keyed by object name, so a duplicate name keeps the last
                        // row's values. They must be read here, before the list is cleared,
                        // because only objects still selected in the tree are added back.
                        arrHashtables[j-1].PutElement(m_saData.GetItem(i,3+m_intPTObjectPosition),m_saData.GetItem(i,j));
                    }
     		    }
     		    // Clearing all elements in the list before adding searched objects.
                super.GetItems().ClearArray();
     		    // Populating the added objects in the table
                for(int i=0;i<mySelected.GetSize();i++)//Added objects loop
     		    {
                    // Row layout for 2 editable columns at position 0: [0] row number, [1] class
                    // ID, [2] object ID, [3] name, [4] and [5] editable. At position 1 the
                    // editable slots are [1] and [5], and the other fields shift up by one.
                    Object[] oNewRow = new Object[m_intNumColumns+4];
                         // 0 row number
                    oNewRow[0] = new Integer(m_nNextIndex);
                    // The counter keeps growing across reposts, so rebuilt rows get new numbers.
                    m_nNextIndex++;
                         //Storing class id

                    //Populating the hidden column with class id.This column can be made visible by using
                    // "PTObjectPosition" property of the PTMultiColumnListModel.
                    int nClassID = ((TreeLeafNode)mySelected.GetElement(i)).m_nClassID;
                    oNewRow[1+m_intPTObjectPosition] = new Integer(nClassID);
                     // Storing the selectedObject ID
                    oNewRow[2+m_intPTObjectPosition] = new Integer(((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID);
                         //Storing name
                    oNewRow[3+m_intPTObjectPosition] = ((TreeLeafNode)mySelected.GetElement(i)).GetName();
                    for(int j=0;j<m_intNumColumns;j++)// Editable columns
                    {
                        int intColIndex;
                        if ( j< m_intPTObjectPosition)
                        intColIndex = j+1;
                        else
                        intColIndex = j+4;
                        // This finds the column value previously entered for this object name. A
                        // newly selected object has no entry.
                        String strValue = ((String)arrHashtables[intColIndex-1].GetElement(oNewRow[3+m_intPTObjectPosition]));
                        // If the objects are newly added, the hashtable will not have any values,
                        // so fall back to the object name
                        if(null == strValue || strValue.equals(""))
                            strValue = XPConvert.ToString(oNewRow[3+m_intPTObjectPosition]);
                        // An empty or missing value falls back to the object name.
                        oNewRow[intColIndex]=strValue;
                    }
                    super.GetItems().AddRow(oNewRow);
     		    }//end Added elements loop
            }
		}//end include PTSelect
		else
		{
			// Each column gets exactly one default value, so m_arrDefaultValue needs at least
			// m_intNumColumns entries.
			String [][] arrDefault = new String[m_intNumColumns][1];
			for(int i=0; i<m_intNumColumns; i++)
			{
				arrDefault[i][0] = m_arrDefaultValue[i];
			}
			// add entries to list based on default values...
			AddRowsToList(arrDefault);
		}

	}

}
