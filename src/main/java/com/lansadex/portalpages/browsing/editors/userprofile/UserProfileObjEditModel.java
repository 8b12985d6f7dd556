package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.IObjPropModelRO;
import com.lansadex.portaluiinfrastructure.editor.commonpages.objectproperties.ObjPropModel;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Edits the property values of one profile section as an expandable list. A multi-valued property
 * gets one list row per value, and new values can be added as extra rows of that property.
 */
public class UserProfileObjEditModel extends ObjPropModel implements IObjPropModelRO
{

	  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.userprofile.UserProfileObjEditModel"); 
    public static final String STR_MVC_CLASS_NAME = "UserProfileObjEdit";

	  /**
	   * Row layout: 0 property ID, 1 value, 2 property name, 3 property type, 4 row status, 5 row
	   * of m_ptqrPropertyInfo, 6 ordinal of the value within its property, 7 name of the
	   * referenced object.
	   */
	  public static final int EXPLIST_COL_MAX = 8;
	  public static final int EXPLIST_COL_ROWID = 5;
	  public static final int EXPLIST_COL_MULTIID = 6;
	  public static final int EXPLIST_COL_REFVALUE_NAME = 7;
	  
	protected IPTProfileSection m_profileSection;
	protected int m_numRefProps;
	protected int m_numPropsTotal;
	/**
	 * Maps each property ID to the highest ordinal handed out so far. It is rebuilt by
	 * LoadProperties, which must run before any row is added.
	 */
	protected XPHashtable m_htPropSortIndex;
	protected IPTQueryResult m_ptqrPropertyInfo;
	
	public Object Create()
	{
		return new UserProfileObjEditModel(); 
	}
	
	public void Init(IPTProfileSection _ptProfileSection)
	{
		m_profileSection = _ptProfileSection;
		SetTableInstructions(XPHttpUtility.HtmlEncode(m_profileSection.GetLocalizedDescription()));
		IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
		InitializeObjectProperties(ptSession, XPHttpUtility.HtmlEncode(m_profileSection.GetLocalizedName()), _ptProfileSection.GetObjectID());
	}
	
    /**
     * For non-standard access styles, the submitted button name is first rewritten into the hidden
     * row and property index fields, so the shared code below reads them the same way for every
     * style.
     */
    public void AddRowsOnRepost(XPHashtable _htFormData){

        // 508 / low bandwidth: the row index is carried in the name of the submit button
        if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
        {

            //Key including index
            String sSubmitValue = "in_su_508AddRemoveRow_" + this.GetUniqueInt(UserProfileRepostControl.POSTTOSELF_ACTION_508_ADDROW);
            IXPEnumerator ek = _htFormData.GetKeys();         
            while (ek.MoveNext())
            {
                String sKey = XPConvert.ToString(ek.GetCurrent());
                if (sKey.startsWith(sSubmitValue))
                {
                    //Get index
                    String sRowIndex = sKey.substring(sSubmitValue.length() + 1);
                    _htFormData.RemoveElement(this.GetUniqueString("in_hi_RowIndex"));
                    _htFormData.PutElement(this.GetUniqueString("in_hi_RowIndex"), new String[]{sRowIndex});

                    // use the property index posted for this row
                    _htFormData.RemoveElement(this.GetUniqueString("in_hi_PropertyIndex"));
                    // Each row posts its own property index under the hidden field name plus "_"
                    // and the row.
                    _htFormData.PutElement(this.GetUniqueString("in_hi_PropertyIndex"), _htFormData.GetElement(this.GetUniqueString("in_hi_PropertyIndex") + "_" + sRowIndex));
                    break;
                }
            }
        }

		String sRowKey = GetUniqueString("in_hi_RowIndex");
		String sPropertyKey = GetUniqueString("in_hi_PropertyIndex");
		
		// Nothing is added unless both the row and the property index were posted and are
		// non-empty.
		if (_htFormData.ContainsKey(sRowKey) && _htFormData.ContainsKey(sPropertyKey))
		{
			String [] aRowValue      = (String[]) _htFormData.GetElement(sRowKey);
			String [] aPropertyValue = (String[]) _htFormData.GetElement(sPropertyKey);
			
			if (null == aRowValue || aRowValue.length <= 0 || null == aPropertyValue || aPropertyValue.length <= 0)
			{
				return;
			}
			
			int nRowIndex = XPConvert.ToInteger(aRowValue[0]);
			int nPropertyIndex = GetRowID(nRowIndex);

			
			// The new row copies the property ID, name and type of the clicked row, so it becomes
			// one more value of the same property.
			Object nPropertyID = this.GetRowPropertyInfo(nRowIndex, 1);
			
	 		// The next ordinal for this property sorts the new row after the existing values of
	 		// that property.
	 		int nSortIndex = UpdateMaxSortIndex(nPropertyID);

			Object [] oRow = new Object[EXPLIST_COL_MAX];
			
			oRow[0] = nPropertyID;
			oRow[1] = m_oDefaultValue;
			oRow[2] = GetRowName(nRowIndex);
			oRow[3] = new Integer(GetRowType(nRowIndex));
			
			// Status 1 lets DeleteRowsOnRepost drop this row outright instead of flagging it.
			oRow[4] = new Integer(1); /* Will be adding the row this time. */
							
			// GetRowPropertyInfo reads this column as a row of m_ptqrPropertyInfo, so the query
			// row of the clicked row is copied.
			oRow[EXPLIST_COL_ROWID] = new Integer(nPropertyIndex);
			oRow[EXPLIST_COL_MULTIID] = new Integer(nSortIndex);
				
			m_saData.AddRow (oRow);
			
			m_numPropsTotal++;
			// Type 72 is counted as a reference property, here and in LoadProperties,
			// DeleteRowsOnRepost and CheckRowIsReadOnly.
			if (this.GetRowType(nRowIndex) == 72)
			{
				m_numRefProps++;
			}
			
			// Both updates run after every change to the rows, as in DeleteRowsOnRepost and
			// InitializeObjectProperties.
			UpdateDateTimeUniqueKeys();
			
			UpdateMandatoryPageStatus();
		}
	}
	
	public void DeleteRowsOnRepost(XPHashtable _htFormData)
	{

        // 508 / low bandwidth: the row index is carried in the name of the submit button
        if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
        {

            //Key including index
            String sSubmitValue = "in_su_508AddRemoveRow_" + this.GetUniqueInt(UserProfileRepostControl.POSTTOSELF_ACTION_508_REMOVEROW);
            IXPEnumerator ek = _htFormData.GetKeys();                     
            while (ek.MoveNext())
            {
                String sKey = XPConvert.ToString(ek.GetCurrent());
                if (sKey.startsWith(sSubmitValue))
                {
                    //Get index
                    String sRowIndex = sKey.substring(sSubmitValue.length() + 1);
                    _htFormData.RemoveElement(this.GetUniqueString("in_hi_RowIndex"));
                    _htFormData.PutElement(this.GetUniqueString("in_hi_RowIndex"), new String[]{sRowIndex});

                    // use the property index posted for this row
                    _htFormData.RemoveElement(this.GetUniqueString("in_hi_PropertyIndex"));
                    _htFormData.PutElement(this.GetUniqueString("in_hi_PropertyIndex"), _htFormData.GetElement(this.GetUniqueString("in_hi_PropertyIndex") + "_" + sRowIndex));
                    break;
                }
            }
        }


		String sDataKey = GetUniqueString("in_hi_RowIndex");
	    
		if (_htFormData.ContainsKey(sDataKey))
		{
			String [] aDataValue = (String[]) _htFormData.GetElement(sDataKey);		
			
			if (null == aDataValue || aDataValue.length <= 0)
			{
				return;
			}
			
			int nRowIndex = XPConvert.ToInteger(aDataValue[0]);
					
			 // Status 1 rows are removed and the counters decremented. This covers rows added here
			 // and every value of a property loaded with more than one value. Other rows stay in
			 // the list with status 10, and the counters are left unchanged.
			 if (1 == GetRowStatus(nRowIndex)){		 	
			 	m_numPropsTotal--;
			 	if (this.GetRowType(nRowIndex) == 72)
				{
					m_numRefProps--;
				}
			 	
			 	// remove the row entirely
			 	m_saData.RemoveRow(nRowIndex);
	
			 	UpdateDateTimeUniqueKeys();					
				
			 	UpdateMandatoryPageStatus();
			}
			else
			{
			 	SetRowStatus(nRowIndex, 10);
			}
		}
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Initializes the list of properties of a profile section in the object properties editor.
	 *  
	 * @param _ptSession A PT session
	 * @param _sSectionTitle The name of the profile section
	 * @param _nListKey The object ID of the profile section
	 */
	public void InitializeObjectProperties(IPTSession _ptSession, String _sSectionTitle, int _nListKey)
	{
		m_ptSession = _ptSession;
		this.m_bSupportsEOD = true;
		// Entries 2 and 1 name the data columns shown: the property name at 20% width and the
		// value at 80%.
		Object[][] arrExpListColInfo = new Object[2][5];
		
		arrExpListColInfo[0][0] = new Integer(2);
		arrExpListColInfo[0][1] = m_asOwner.GetString(100, "ptmsgs_portalinfrastructure");		
		arrExpListColInfo[0][2] = "20%";
		arrExpListColInfo[0][3] = "1";
		arrExpListColInfo[0][4] = Boolean.FALSE;
		arrExpListColInfo[1][0] = new Integer(1);
		arrExpListColInfo[1][1] = m_asOwner.GetString(101, "ptmsgs_portalinfrastructure");
		arrExpListColInfo[1][2] = "80%";
		arrExpListColInfo[1][3] = "2";
		arrExpListColInfo[1][4] = Boolean.FALSE;
		  
		// The list must exist before LoadProperties fills it, and the key and mandatory updates
		// need the loaded rows.
		this.InitializeReadOnlyExpandableList(_sSectionTitle, arrExpListColInfo, _nListKey);
	    this.LoadProperties(_ptSession);
		UpdateDateTimeUniqueKeys();
		UpdateMandatoryPageStatus();
		
		SetEmptyListMessages(m_asOwner.GetString(96, "ptmsgs_portalinfrastructure"), m_asOwner.GetString(95, "ptmsgs_portalinfrastructure"));
	}

	public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
	{
		int [] arrColumns = new int[EXPLIST_COL_MAX];
		arrColumns[0] = 0;
		arrColumns[1] = 1;
		arrColumns[2] = 2;
		arrColumns[3] = 3;
		arrColumns[4] = 4;
		arrColumns[EXPLIST_COL_ROWID]    = EXPLIST_COL_ROWID;
		arrColumns[EXPLIST_COL_MULTIID]  = EXPLIST_COL_MULTIID;
		arrColumns[EXPLIST_COL_REFVALUE_NAME]   = EXPLIST_COL_REFVALUE_NAME;
		// Sorting on column 5 and then column 6 keeps all values of one property together, in
		// ordinal order.
		int [][] arrSort = new int[2][2];
		arrSort[0][0] = EXPLIST_COL_ROWID;
		arrSort[0][1] = 1;
		
		arrSort[1][0] = EXPLIST_COL_MULTIID;
		arrSort[1][1] = 1;
		_saData.Initialize(arrColumns, null, arrSort, true);
	}

	
	/**
	 * This method will load all the property values.
	 * 
	 * @param ptSession The PT session to use when loading properties.
	 */
	public void LoadProperties(IPTSession ptSession)
	{
		// Loaded rows start with status 0. Multi-valued properties are switched to 1 below.
		int nStatus = 0;

		// we are about to repopulate, so clear it
		m_saData.ClearArray();
		
		/* Get the current user values for this object. */
		XPHashtable userPropTable = ((UserProfileModel) m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName)).GetUserValues();
		
		// Counters and the ordinal table restart with each load, so ordinals begin at 0 again.
		m_numRefProps = 0;
		m_numPropsTotal = 0;
		
		m_ptqrPropertyInfo = m_profileSection.GetProperties();
		m_htPropSortIndex = new XPHashtable(m_ptqrPropertyInfo.RowCount());
		/* Iterate over each property for this profile section */
		for (int indProperty = 0; indProperty < m_ptqrPropertyInfo.RowCount(); indProperty++)
		{
			Object[] aRowToAdd = new Object[EXPLIST_COL_MAX];
			Object objPropertyID = m_ptqrPropertyInfo.ItemAsObject(indProperty, 1);
			/* Get the list of values for this property */
			XPArrayList onePropList = (XPArrayList)userPropTable.GetElement(objPropertyID);
			if(onePropList != null)
			{
				XPConvert.ToInteger(objPropertyID);
				for(int j=0; j< onePropList.GetSize(); j++)
				{
					Object oValue = onePropList.GetElement(j);

					/* Get the property type */
					int nType = m_ptqrPropertyInfo.ItemAsInt(indProperty, 65536);
					// determine the sort index for this row, and update tracking hash
					int nSortIndex = UpdateMaxSortIndex(objPropertyID);
														/* Add the information to the table. */
					aRowToAdd[0] = objPropertyID;
					aRowToAdd[1] = oValue;
					aRowToAdd[2] = m_ptqrPropertyInfo.ItemAsString(indProperty, 16);
					aRowToAdd[3] = new Integer(nType);
					aRowToAdd[4] = new Integer(nStatus);
					aRowToAdd[EXPLIST_COL_ROWID] = new Integer(indProperty);
					aRowToAdd[EXPLIST_COL_MULTIID] = new Integer(nSortIndex);
            
					
				  
					// For a reference property, the stored value is an object ID of the class in
					// property info 1048576. A null value shows an empty name, and an object that
					// is not accessible or not found gives a null name.
					if(nType == 72)
					{
						/* Retrieve the other object's name and add it to the table. */
						int nClassID = m_ptqrPropertyInfo.ItemAsInt(indProperty, 1048576);						
						
						if(null == oValue)
						{
							aRowToAdd[EXPLIST_COL_REFVALUE_NAME] = "";
						}
						else
						{
							aRowToAdd[EXPLIST_COL_REFVALUE_NAME] = this.GetNameFromObjectID(nClassID, XPConvert.ToInteger(oValue));
						}
						m_numRefProps++;
					
					}
					
					// Status 1 makes every value of a multi-valued property removable by
					// DeleteRowsOnRepost.
					if(onePropList.GetSize() > 1)
					{
				    	aRowToAdd[4] = new Integer(1);
					}
	            
				    if(aRowToAdd[0] != null) {
				    	m_saData.AddRow(aRowToAdd);
				    }
					
					m_numPropsTotal++;
				}
				
			}
			else
			{
				// No values for this property
				log.Warn("UserProfileObjEdit::LoadProperties  Property was not loaded: {0}", objPropertyID);
			}
		}
      
		if (null == this.m_saData || 0 == m_saData.GetCount())
		{
			log.Warn("UserProfileObjEdit::LoadProperties  The properties were not properly loaded.");
		}
	}

    /**
     * Increments the sort index for a particular property ID
     * Stores a new max for this property in the hashtable 
     * @param nPropertyID is the ID of the ProfileSection property
     * @return the row index for this property, starting at 0.
     */
	private int UpdateMaxSortIndex(Object nPropertyID) {
		int nSortIndex;
		if ( ! m_htPropSortIndex.ContainsKey(nPropertyID))
		{
			nSortIndex = 0;
		}
		else
		{
			nSortIndex = XPConvert.ToInteger(m_htPropSortIndex.GetElement(nPropertyID)) + 1;
		}
		
		m_htPropSortIndex.PutElement(nPropertyID, new Integer(nSortIndex));
		return nSortIndex;
	}
	
	public int GetNumRefProps()
	{
		return m_numRefProps;
	}
	
	public int GetNumPropsTotal()
	{
		return m_numPropsTotal;
	}
	
	/* 
	 * For non-standard access styles, reference properties and properties with pick type 3 are read only.
	 */
	@Override
	public boolean CheckRowIsReadOnly(int _nRowIndex) 
	{
	     // Non-standard styles cannot edit reference properties or pick type 3. Property IDs 1 and
	     // 2 are read-only in every style.
	     if (AccessStyles.STANDARD != this.m_asOwner.GetAccessStyle() ){
	     	Object objType = m_saData.GetItem(_nRowIndex, 3);
	     	if( 72==  XPConvert.ToInteger(objType) ) {
	     		// cannot support reference properties through this control
	     		return true;
	     	}
	         int intPickType = XPConvert.ToInteger(this.GetRowPropertyInfo(_nRowIndex, 16777216));
	         if (3 == intPickType) {
	             return true;
	         }
	     }
	         
	 	int propID = XPConvert.ToInteger(this.GetRowPropertyInfo(_nRowIndex, 1));
		
		if ((propID == 1) || (propID == 2))
		{
			return true;
		}
		else
		{
			// Return for further processing.
			return super.CheckRowIsReadOnly(_nRowIndex);
		}
	}

	/**
	 * Goes through column 5 because list row indexes change with sorting and removal, while
	 * property info is indexed by query row.
	 */
	public Object GetRowPropertyInfo(int _nRowIndex, int nPropID)
	{
		int nMappedRowIndex = XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, EXPLIST_COL_ROWID));

		return m_ptqrPropertyInfo.ItemAsObject(nMappedRowIndex, nPropID);
		
	}
	
	/**
	 * Returns 2 when the value is rejected and 1 otherwise. A missing field or an empty array
	 * leaves the row unchanged and still returns 1.
	 */
	protected int SaveDataValue(int _nRowIndex, XPHashtable _htFormData)
	{
		String sDataKey = GetDataKey(_nRowIndex, _htFormData);
	
		if (_htFormData.ContainsKey(sDataKey))
		{
			String [] aDataValues = (String[]) _htFormData.GetElement(sDataKey);
			
			if (aDataValues.length <= 0)
			{
				// Not an error; don't care here
			}
			else
			{
				Object oValue = null;
				String strValue = aDataValues[0];
				int nPropertyType = this.GetRowType(_nRowIndex);
				int nStatus = this.ValidateMandatoryDataValue(_nRowIndex, strValue);
				if (2 == nStatus) /* Mandatory fields not filled. */
				{
					return nStatus;
				}			
				else
				/* Mandatory fields filled, keep going. */
				{
					try
					{
					  // When property info 262144 is true, a value starting with "javascript:"
					  // (ignoring case and surrounding blanks) is refused with an error before any
					  // conversion.
					  if( 
						XPConvert.ToBoolean(this.GetRowPropertyInfo(_nRowIndex, 262144))
						&&
						(null != strValue && strValue.trim().toLowerCase().startsWith("javascript:"))
					    ) {
					    	// we have found an invalid javascript url. Avoid the event handler
					    	UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,m_asOwner.GetString(1752, "ptmsgs_portalbrowsingmsgs"),m_asOwner.GetString(1752, "ptmsgs_portalbrowsingmsgs"));
							UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
  							
						 	return 2;
					    }
					    
					    
						oValue=this.GetPropValueFromString(strValue, nPropertyType);					
					}
					catch (Exception e)
					{
       	    			/* Problem converting value to desired type.  Format message, then raise error */
       	    			String strErrorMsg = this.GetRowErrorMessage(_nRowIndex, m_asOwner.GetString(98, "ptmsgs_portalinfrastructure"));
       	    			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, e, strErrorMsg, strErrorMsg);
       	    			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
       	    			return 2;
					}
					/* Update the result collection with the new value. */
					UpdateRowInList(_nRowIndex, oValue);
					return 1;
				}
			}
		}
		
		return 1;
	}
	
	
	
	/**
	 * Returns the query row from column 5, not the property ID.
	 */
	public int GetRowID(int _nRowIndex)
	{
		return XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, EXPLIST_COL_ROWID));
	}
    
	/**
	 * Gets the name of a ProfileSection property as a displayable string 
	 * @param nClassID The class ID of the object contained within the ProfileSection property
	 * @param nObjectID The object ID of the object contained within the ProfileSection property
	 * @return The name of the referenced object or null if object does not exist or is inaccessible
	 */
	protected String GetNameFromObjectID(int nClassID, int nObjectID)
	{

	    // Classes 17 and 20 check access at level 1 before opening the folder. Any other class is
	    // looked up through its object manager, with column 16 as the name. Null means not
	    // accessible or not found.
	    switch (nClassID) {
    	    case 17: {
    	    	IPTCatalog ptCatalog = ((IPTSession) m_asOwner.GetUserSession()).GetCatalog();
    	    	if (ptCatalog.IsCatalogObjectAccessible(17, nObjectID, 1)) {    	    	
    	    		IPTFolder ptFolder = ptCatalog.OpenFolder(nObjectID, false);
    	    		return ptFolder.GetLocalizedName();
    	    	} else {
    	    		// object is not accessible to the user
    	    		return null;
    	    	}
    	    }
    	    case 20: {
    	    	IPTAdminCatalog ptAC = ((IPTSession) m_asOwner.GetUserSession()).GetAdminCatalog();

    	    	if (ptAC.IsAdminFolderAccessible(nObjectID, 1)) {    	    	    	    		
    	    		IPTAdminFolder ptAdminFolder = ptAC.OpenAdminFolder(nObjectID, false);
    	    		return ptAdminFolder.GetLocalizedName();
    	    	} else {
    	    		// object is not accessible to the user    
    	    		return null;
    	    	}
    	    }
    	    default: {
    	    	// Query for the name
    	    	IPTAdminCatalog ptAC = ((IPTSession) m_asOwner.GetUserSession()).GetAdminCatalog();
    			IPTObjectManager ptOM = ptAC.GetObjectManager(nClassID);
    			IPTQueryResult ptQR = ptOM.QuerySingleObject(nObjectID);
    			if (0 < ptQR.RowCount()) {
    				return ptQR.ItemAsString(0, 16);
    			} else {
    				return null;
    			}
    	    }
		}
	}//GetNameFromObjectID
	



}

/*
Deployment Descriptor:
<MVC>
  <CLASSNAME>UserProfileObjEdit</CLASSNAME>
  <PACKAGE>com.lansadex.portalpages.browsing.editors.userprofile</PACKAGE>
  <CLASSTYPE>MODEL</CLASSTYPE>
</MVC>
*/
