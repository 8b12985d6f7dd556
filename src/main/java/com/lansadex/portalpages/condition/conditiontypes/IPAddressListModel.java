package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;

public class IPAddressListModel extends GrowableListModel
{
  public static final String STR_MVC_CLASS_NAME = "IPAddressListModel";

  //Column indexes of the four IP address boxes
  public static final int EXPLIST_IPBOX_1 = 1;
  public static final int EXPLIST_IPBOX_2 = 2;
  public static final int EXPLIST_IPBOX_3 = 3;
  public static final int EXPLIST_IPBOX_4 = 4;

  /**
   * This is required, and must fit the pattern presented.
   */
  public Object Create()
  {
      return new IPAddressListModel();
  }

  /**
   * This is required, and must fit the pattern presented.
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * Defines the columns that will be tracked by the list.
   * Column 0 is ALWAYS the ROW ID, used by the array wrapper as a key.
   * @param _saData The array wrapper to initialize
   */
  public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
  {
    //Columns:
    //0 - ID
    //1 - IP Address Box 1
    //2 - IP Address Box 2
    //3 - IP Address Box 3
    //4 - IP Address Box 4
    int[] arrColumns={0,1,2,3,4};

    //Sort:
    // - Column 0
    // - Ascending
    int[][] arrSort=new int[1][2];
    arrSort[0][0]=0; //column 0
    arrSort[0][1]=1; //Ascending

    _saData.Initialize(arrColumns,null,arrSort,true);
  }

  /**
   * Adds a new row of default values on each postback, unless a row with default values already exists.
   */
  @Override
  public void AddRowsOnRepost(XPHashtable _htFormData)
  {
		//Do not add a new row if there are default row values
		boolean bCanAddNewRow = true;
		// An empty list skips the loop, so the first postback always adds a default row.
		for(int i = 0; i < m_saData.GetCount(); i++){
			// One box still holding the default value is enough to block a new row, so a partly
			// filled row also stops the list from growing.
			if (m_sDefaultValue.equals(m_saData.GetItem(i, 1)) || m_sDefaultValue.equals(m_saData.GetItem(i, 2)) || m_sDefaultValue.equals(m_saData.GetItem(i, 3)) || m_sDefaultValue.equals(m_saData.GetItem(i, 4))){
				bCanAddNewRow = false;
				break;
			}
		}

		if (bCanAddNewRow) {
			String[] defaultValues = new String[]{m_sDefaultValue,m_sDefaultValue,m_sDefaultValue,m_sDefaultValue};
			
	        AddRowToList(defaultValues);	
		}

  }
  
  /**
   * Called by UC's to add another row.
   * @param _aData Data UC needs. In this case it's an array of the four IP box values.
   */
  public void AddRowToList(Object _aData)
  {
  	// _aData must be an Object array with at least four entries, box 1 to box 4 in order; any
  	// extra entries are ignored.
  	Object[] aData = (Object[])_aData;
    Object[] oRow=new Object[5];

    //The ID, and row set up.
    oRow[0]=new Integer(m_nNextIndex);
    // The ID is read before the increment, so IDs rise by one per added row and the ascending sort
    // on column 0 keeps insertion order.
    m_nNextIndex++;

    oRow[1] = aData[0];
	oRow[2] = aData[1];
	oRow[3] = aData[2];
	oRow[4] = aData[3];

    super.GetItems().AddRow(oRow);
  }

  /**
   * Saves the four IP box values posted for the row.
   */
  protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
  {
     // The key must match the input name built in IPAddressListView.GetHTMLForRow: the unique base
     // name plus the row index, so row 2 ends in "2".
     String sDataKey=GetUniqueString(IPAddressListView.HTMLINPUT_IPBOX_1)+_nRowIndex;
     if (_htFormData.ContainsKey(sDataKey))
     {
       String[] aDataValue=(String[])_htFormData.GetElement(sDataKey);
       // A missing key or an empty array leaves the stored value unchanged; only the first posted
       // value is kept.
       if ((null!=aDataValue) && (0!=aDataValue.length))
       {
         _saData.SetItem(_nRowIndex,1,aDataValue[0]);
       }
     }
	sDataKey=GetUniqueString(IPAddressListView.HTMLINPUT_IPBOX_2)+_nRowIndex;
	 if (_htFormData.ContainsKey(sDataKey))
	 {
	   String[] aDataValue=(String[])_htFormData.GetElement(sDataKey);
	   if ((null!=aDataValue) && (0!=aDataValue.length))
	   {
		 _saData.SetItem(_nRowIndex,2,aDataValue[0]);
	   }
	 }
	sDataKey=GetUniqueString(IPAddressListView.HTMLINPUT_IPBOX_3)+_nRowIndex;
	 if (_htFormData.ContainsKey(sDataKey))
	 {
	   String[] aDataValue=(String[])_htFormData.GetElement(sDataKey);
	   if ((null!=aDataValue) && (0!=aDataValue.length))
	   {
		 _saData.SetItem(_nRowIndex,3,aDataValue[0]);
	   }
	 }
	 sDataKey=GetUniqueString(IPAddressListView.HTMLINPUT_IPBOX_4)+_nRowIndex;
	 if (_htFormData.ContainsKey(sDataKey))
	 {
	   String[] aDataValue=(String[])_htFormData.GetElement(sDataKey);
	   if ((null!=aDataValue) && (0!=aDataValue.length))
	   {
		 _saData.SetItem(_nRowIndex,4,aDataValue[0]);
	   }
	 }
	 return 1;
  } //End SaveRow

 
} //End IPAddressListModel
