/*
 * Holds the objects picked for a group's activity rights as expandable-list rows of row index,
 * class ID, object ID and name. On repost the rows are rebuilt from the selection in a tree
 * subspace, whose ID is read once from the form. The getters serialize the allowed class IDs and
 * the selected object IDs as comma-separated strings. InitializeSelectList must run before
 * GetObjectClassIDs and SetEnableMoveRowActions, because both read what it sets.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  Model used to contain the list of objects that are part of the Group for Activity Rights
 **/

public class SelectActivityRightsModel extends ExpListModel implements ISelectActivityRightsModelRO
{
   public static final String STR_MVC_CLASS_NAME         = "SelectActivityRights";

   //	SUBSPACE NAMES
   public static final	String	SUBSPACE_NAME_SELECTTREE	            = "SelectActivityRightsTree";

   /**
    * Element 0 of each row holds the row index, and the three constants below give the other
    * positions, so every row array has EXPLIST_COL_MAX elements.
    */
   public static final int EXPLIST_COL_MAX               = 4;
   public static final int EXPLIST_COL_CLASSID           = 1;
   public static final int EXPLIST_COL_OBJECTID          = 2;
   public static final int EXPLIST_COL_STRING            = 3;
   public static final int EXPLIST_DEFAULT_INITIAL_SIZE  = 50;

   /**
    * Stays empty until SaveTreeID finds the form field; once set, it is never overwritten.
    */
   protected String            m_sTreeSpaceID    = "";
   protected int[]	            m_arrObjectClassIDs;
   protected boolean			      m_bIsInherited;
   protected PTImageType        m_imgRowIcon;

	//	re-creates the rows from the items selected in the tree subspace.
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
      SaveTreeID(_htFormData);
      
      ActivityRightsTreeAS asTree = (ActivityRightsTreeAS)m_asOwner.GetSubSpace(GetUniqueString(SUBSPACE_NAME_SELECTTREE));
      // If the tree subspace is absent, the existing rows are left untouched.
      if (null != asTree)
      {
         ITreeModelRO myTree = (ITreeModelRO) asTree.GetModel("TreeModel");
         XPArrayList mySelected = myTree.GetSelectedItems();
         
         //	now repopulate Explist from order in tree arraywrapper.
         super.GetItems().ClearArray();
         for (int i=0; i<mySelected.GetSize(); i++)
         {
            Object[] oNewRow = new Object[EXPLIST_COL_MAX];
            //	row index column
            oNewRow[0] = new Integer(m_nNextIndex);
            // The clear does not reset m_nNextIndex, so indexes keep growing across reposts. For
            // example, with it at 5 and two selected items, the rows get 5 and 6 and it ends at 7.
            m_nNextIndex++;
            oNewRow[EXPLIST_COL_CLASSID] = new Integer( ((TreeLeafNode)mySelected.GetElement(i)).m_nClassID );
            oNewRow[EXPLIST_COL_OBJECTID] = new Integer( ((TreeLeafNode)mySelected.GetElement(i)).m_nObjectID );
            oNewRow[EXPLIST_COL_STRING] = ((TreeLeafNode)mySelected.GetElement(i)).GetName();

            super.GetItems().AddRow(oNewRow);
         }
      }
	}

   public Object Create()
   {
      return new SelectActivityRightsModel();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   // stringify and return the ID's
   public String GetObjectClassIDs()
   {
      String sClassIDs = "";
      // The comma goes before every ID except the first. An empty array yields an empty string.
      for (int i=0; i<m_arrObjectClassIDs.length; i++)
      {
         if (0 != sClassIDs.length())
         {
            sClassIDs += ",";
         }
         sClassIDs += XPConvert.ToString(m_arrObjectClassIDs[i]);
      }
      return sClassIDs;
   }

   public PTImageType  GetRowIcon()
   {
      return m_imgRowIcon;
   }

   //	stringifies and returns a comma-separated list of the object IDs of objects in this model.
   public String GetSelectedItems()
   {
      String sSelectedItems = "";
      // Reads the object ID column of the stored rows in their stored order; with no rows the
      // result is empty.
      for (int i=0; i<m_saData.GetCount(); i++)
      {
         if (0 != sSelectedItems.length())
         {
            sSelectedItems += ",";
         }
         sSelectedItems += m_saData.GetItem(i, EXPLIST_COL_OBJECTID);
      }
      return sSelectedItems;
   }

   //	Unique ID of tree AS.
   public String GetTreeSpaceID()
   {
      return m_sTreeSpaceID;
   }
   
	/**
	* @return Returns the m_bIsInherited.
	*/
	public boolean GetIsInherited()
	{
		return m_bIsInherited;
	}
   
	/**	Initializes the
	 * 	proper columns for ExpandableList
	 */
	public void InitializeSelectList(String _sSectionTitle, String _sSectionSubTitle, 
              PTImageType _imgAddIcon, String _sAddLabel, 
              int[] _arrObjectClassIDs, int _nListKey, boolean _bIsInherited)
	{
      // A single display column. Entry 0 selects the name column (3), entry 1 is its header, entry
      // 3 is the value SetEnableMoveRowActions later switches between "1" and "2", and entry 4 is
      // false for inherited lists.
      Object[][] arrExpListColInfo = new Object[1][5];
		
		arrExpListColInfo[0][0] = new Integer( 3 );
		arrExpListColInfo[0][1] = _sSectionSubTitle;
		arrExpListColInfo[0][2] = "100%";
		arrExpListColInfo[0][3] = "1";
      arrExpListColInfo[0][4] = new Boolean(!_bIsInherited);
      
      m_arrObjectClassIDs = _arrObjectClassIDs;
      m_bIsInherited = _bIsInherited;
		
		super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
	}

	/** Initializes this ArrayWrapper
	* 	for ExpandableList use, sorted by the string column.
   */
	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		// All four row positions are listed, and the only sort key is the name column.
		int[] arrColumns = {0, EXPLIST_COL_CLASSID, EXPLIST_COL_OBJECTID, EXPLIST_COL_STRING};
		int[][] arrSort = new int[1][2];
		arrSort[0][0] = EXPLIST_COL_STRING;
		arrSort[0][1] = 1;
	  	_saData.Initialize(arrColumns, null, arrSort, true, EXPLIST_DEFAULT_INITIAL_SIZE);
	}

	public void SetDefaultObjects(Object[][] _arrRows)
	{
		// Rows are added as given, so each one must follow the four-element row layout.
		super.GetItems().AddRows(_arrRows);
	}

   //	overriden so that the column info reflects whether move actions are enabled.
	@Override
	public void SetEnableMoveRowActions(boolean _bEnableMoveRowActions)
	{
		super.SetEnableMoveRowActions(_bEnableMoveRowActions);
		
		// Reads the flag the base call just set, then edits the column info that
		// InitializeSelectList built.
		if (m_bEnableMoveRowActions)
		{
         m_arrExpListColInfo[0][3] = "2";
		}
      else
      {
         m_arrExpListColInfo[0][3] = "1";
      }
	}

   public void SetRowIcon(PTImageType _imgRowIcon)
   {
      m_imgRowIcon = _imgRowIcon;
   }


   //**************************PROTECTED METHODS */
	protected int  SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	{
		return 1; //one row at a time
	}
	
	protected void SaveTreeID(XPHashtable _htFormData)
	{
		// Takes only the first value of the field, and only while no ID is stored. An absent, null
		// or empty value leaves the ID empty, so a later post can still set it.
		if ("".equals(m_sTreeSpaceID) &&
          _htFormData.ContainsKey(GetUniqueString("in_hi_TreeSpaceID")) )
		{
			String[] data = (String[])_htFormData.GetElement(GetUniqueString("in_hi_TreeSpaceID"));
			if (null != data && 0 != data.length)
			{
				m_sTreeSpaceID = data[0];
			}
		}
	}
}
