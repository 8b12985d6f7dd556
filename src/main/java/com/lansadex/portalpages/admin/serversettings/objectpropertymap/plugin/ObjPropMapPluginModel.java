package com.lansadex.portalpages.admin.serversettings.objectpropertymap.plugin;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/** 
 * This is where things actually happen. 
 *
 */
public class ObjPropMapPluginModel extends ExpListModel implements
        IObjPropMapPluginModelRO
{
    ///////////////////////////////////
    // constant Definitions
    ///////////////////////////////////

    /** Name of the class. */
    public static final String STR_MVC_CLASS_NAME = "ObjPropMapPlugin";
    
    /** Number of columns in the expandable list. */
    public static final int EXPLIST_COL_MAX = 3;
    
    /** These are the defines for those columns. */
    public static final int EXPLIST_COL_CLASSID = 0;
    public static final int EXPLIST_COL_CLASS_NAME = 1;
    /**
     * The sorted array holds only columns 0 and 1. This column appears only in the list display.
     */
    public static final int EXPLIST_COL_MAPPED_PROPERTIES = 2;
    
    /**
     * Looked up through GetUniqueString in AddRowsOnRepost.
     */
    static public final String SUBSPACE_KEY_PROPERTYTREE = "ObjPropMapSelectPropertySubSpace";

    /**
     * Indexes into each two-element name and description array cached in m_htPropertyInfo and
     * returned by GetPropertyInfo.
     */
    public static int PROPERTY_INFO_NAME = 0;
    public static int PROPERTY_INFO_DESC = 1;
    
    //////////////////////////////////
    // private members
    //////////////////////////////////

    /* columns of the class info array
     * member 0 : class id
     * member 1 : localized class name
     */
    private static int CLASS_INFO_COLUMN_CLASSID = 0;
    /**
     * arClassInfo is laid out as [column][class], so these index its first dimension.
     */
    private static int CLASS_INFO_COLUMN_NAME = 1;
    
    ///////////////////////////////////
    // members variables
    ///////////////////////////////////
    
    /** handle to class property manager via portal */
    protected IPTObjectManager m_ptPropertyManager;

    /** server package object - object property map, class props */
    protected IPTObjectPropertyMap m_ptOPM;

    /** user session */
    protected IPTSession m_ptSession;
	
	/** default value stored in this class. */
	protected Object m_oDefaultValue;
    
    /** store which classes are mapped to what properties **/
    protected XPHashtable m_htClassMappings;
    
    /** cache of property names and descriptions, keyed by property ID **/
    protected XPHashtable m_htPropertyInfo;
    
    public void AddRowsOnRepost(XPHashtable _htFormData)
    {
    	// With no property tree subspace open, the repost leaves every row unchanged.
    	TreeAS asTree = (TreeAS)m_asOwner.GetSubSpace(GetUniqueString(SUBSPACE_KEY_PROPERTYTREE));
        if (null != asTree)
        {
            ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");
    	    XPArrayList mySelected = myTree.GetSelectedItems();
    	    
            // A missing or empty row index field leaves nRowIndex at -1, and no row is changed.
            String sRowKey = GetUniqueString("in_hi_RowIndex");
            int nRowIndex = -1;
    	    if(_htFormData.ContainsKey(sRowKey))
            {
        		String[] aRowValue = (String[])_htFormData.GetElement(sRowKey);
        		if (null != aRowValue && aRowValue.length > 0)
        		    nRowIndex = XPConvert.ToInteger(aRowValue[0]);    		
        	}
        	
            if (-1 != nRowIndex)
            {        		
        		// The tree selection replaces the row's properties. An empty selection clears
        		// them.
        		AddPropertiesToRow(nRowIndex, mySelected);    		    
        	}
        }
    }

    /**
     * Factory method.
     * @return new instance of this model
     */
    public Object Create()
    {
        return new ObjPropMapPluginModel();
    }

    /** 
     * Get icon for row.
     * @param _nRowIndex row we are on
     * @see com.lansadex.portalpages.admin.serversettings.objectpropertymap.plugin.IObjPropMapPluginModelRO#GetClassIcon(int)
     */
    public HTMLImg GetClassIcon(int _nRowIndex)
    {
    	ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
    	
    	// extract the objid from the table & convert to int
        int nClassID = XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, EXPLIST_COL_CLASSID));
        
        // extract the language 
        String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);

        return ptClassTypeDescManager.GetDefaultIconForClassType(nClassID, strLangID);
    }
    
    /**
     * @return the name of the model
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Get property info: names and descriptions for each property.
     * @param _nRowIndex row we are on
     * @see com.lansadex.portalpages.admin.serversettings.objectpropertymap.plugin.IObjPropMapPluginModelRO#GetPropertyInfo(int)
     */
    public String[][] GetPropertyInfo(int _nRowIndex)
    {
    	// Every class ID placed in the sorted array also got a list in LoadClassMappings, so this
    	// lookup finds one for any row built by InitializeSortedArray.
    	Object nClassID = m_saData.GetItem(_nRowIndex, EXPLIST_COL_CLASSID);
    	XPArrayList alistProperties = (XPArrayList)m_htClassMappings.GetElement(nClassID);
    	String[][] arPropertyInfo = new String[alistProperties.GetSize()][2];
    	
    	// for each property
    	for(int i = 0; i < alistProperties.GetSize(); i++)
    	{
    		// A property missing from the cache, such as one newly picked in the tree, is opened
    		// once and cached. Later calls reuse the cached array.
    		Object nPropertyID = alistProperties.GetElement(i);
    		
    		// if we haven't stored it yet
    		if (!m_htPropertyInfo.ContainsKey(nPropertyID))
    		{
    			// open the property
    			IPTProperty ptProperty = (IPTProperty)m_ptPropertyManager.Open(XPConvert.ToInteger(nPropertyID), false);
    			
                // enter the localized name and the description
                arPropertyInfo[i][PROPERTY_INFO_NAME] = ptProperty.GetLocalizedName();
                arPropertyInfo[i][PROPERTY_INFO_DESC] = ptProperty.GetDescription();
                
                // The cached array is the same object as the returned row, so callers must not
                // modify it.
                m_htPropertyInfo.PutElement(nPropertyID, arPropertyInfo[i]);
    		}
    		else
    			// get the stored info
    			arPropertyInfo[i] = (String[])m_htPropertyInfo.GetElement(nPropertyID);
    	}
    	
    	return arPropertyInfo;
    }
    
    /**
     * Return the currently selected items as a comma-separated string of
	 * pairs: the property type 36 followed by the property ID. 
     * @param _nRowIndex row we are on
     */
    public String GetSelectedItems(int _nRowIndex)
    {
    	// build the selected items string
    	XPStringBuilder sb = new XPStringBuilder(100);
    	
    	Object nClassID = m_saData.GetItem(_nRowIndex, EXPLIST_COL_CLASSID);
    	XPArrayList alistProperties = (XPArrayList)m_htClassMappings.GetElement(nClassID);
    	
    	// for each property
    	for (int i = 0; i < alistProperties.GetSize(); i++)
    	{
    		// Example: for property IDs 101 and 205 the result is "36,101,36,205". An empty list
    		// gives "".
    		int nPropertyID = XPConvert.ToInteger(alistProperties.GetElement(i));
    		
    		// The comma goes only between pairs, never at the start.
    		if (0 != i)
    			sb.Append(",");
    		 		
    		// always append 36,x for the property type
    		sb.Append(36).Append(",").Append(nPropertyID);
    	}
    	
    	return sb.ToString();
    }

    /////////////////////////////////////
    // Methods
    /////////////////////////////////////

    /**
     * Opens the object property map and creates the expandable list.
     * @param _sSectionTitle 
     * @param _nListKey type of list.
     * @param _ptSession the ptSession
     * @return true = no errors
     */
    public boolean InitializeObjectPropertiesMap(IPTSession _ptSession,
            String _sSectionTitle, int _nListKey)
    {
        m_ptSession = _ptSession;
        // m_ptOPM and m_ptPropertyManager must be set before InitializeSortedArray runs.
        // LoadClassMappings queries m_ptOPM, and GetPropertyInfo opens properties through the
        // manager.
        m_ptOPM = (IPTObjectPropertyMap)m_ptSession.OpenGlobalObject(4,false);
        m_ptPropertyManager = m_ptSession.GetProperties();
       
        //create the expandable list
        InitExpandableList(_sSectionTitle, _nListKey);
   
        // Always returns true. No failure is reported from here.
        return true;
    }
    
    /**
     * Initialize the array contained by the expandable list that holds the class ids and names. 
     * @see com.lansadex.uiinfrastructure.expandablelist.ExpListModel#InitializeSortedArray(com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper)
     */
    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
        //create the master list of columns
        int[] arrColumns = new int[2];
        arrColumns[0] = EXPLIST_COL_CLASSID;
        arrColumns[1] = EXPLIST_COL_CLASS_NAME;        
        
        //initualize the sort order.
        int[][] arrSort = new int[2][2];
        // Rows sort by class name, with class ID breaking ties. The second entry of each pair, 1,
        // is passed to the array unchanged.
        arrSort[0][0] = EXPLIST_COL_CLASS_NAME;
        arrSort[0][1] = 1;
        arrSort[1][0] = EXPLIST_COL_CLASSID;
        arrSort[1][1] = 1;
        
        // initialize the data
        Object[][] arClassInfo = null;  // names and classids
        
        // get the ptclasstyle descriptor manager
        ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
        
        // extract the language 
        String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
        
        // get all unique classtypes
        int[] arAllClassIDs = ptClassTypeDescManager.GetOrderedListOfClassIDs(PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage());
        
        // keep only the classes that appear in the global object property map
        XPArrayList alistClassIDs = new XPArrayList();
        
        // With no class IDs, or none in the global map, arClassInfo stays null and
        // LoadClassMappings is skipped, so m_htClassMappings stays null and the list has no rows.
        if (null != arAllClassIDs)
        {
	        for (int i = 0; i < arAllClassIDs.length; i++)
	        {
	        	int nClassID = arAllClassIDs[i];
	            if ( ptClassTypeDescManager.AppearsInGlobalObjPropMap(nClassID) )
	            {
	                // Class IDs are boxed as Integer so they can serve as hashtable keys matched
	                // against the row values.
	                alistClassIDs.Add(new Integer(nClassID));
	            }
	        }
	        
	        
	        if (!alistClassIDs.IsEmpty())
            {
		        // construct a 2d region for the data
		        arClassInfo = new Object[2][alistClassIDs.GetSize()];
		        
		        // add it to the object array
		        for (int i = 0; i < alistClassIDs.GetSize(); i++)
		        {
		            // The same Integer goes into the sorted array and into the m_htClassMappings
		            // keys, so row lookups find it.
		            arClassInfo[CLASS_INFO_COLUMN_CLASSID][i] = alistClassIDs.GetElement(i);
	                int nClassID = XPConvert.ToInteger(alistClassIDs.GetElement(i));
	                arClassInfo[CLASS_INFO_COLUMN_NAME][i] = ptClassTypeDescManager.GetClassTypeLocalizedName(nClassID, strLangID); 
		        }       
		        
		        LoadClassMappings(alistClassIDs);
            } 
	        
	        _saData.Initialize(arrColumns, arClassInfo, arrSort, true);
        }
        else
        	_saData.Initialize(arrColumns, arClassInfo, arrSort, true);
        
    }
    
    /**
	 * Set the default value. 
	 */
    public void SetDefaultValue(Object _oDefaultValue)
    {
    	m_oDefaultValue = _oDefaultValue;
    }

    public void StorePropertyMappings()
    {
    	// Every row is written, unchanged ones included. A class with no properties is sent as a
    	// zero-length array.
    	for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++)
    	{
    		Object nClassID = m_saData.GetItem(nRowIndex, EXPLIST_COL_CLASSID);
    		XPArrayList alistProperties = (XPArrayList)m_htClassMappings.GetElement(nClassID);
    		
    		// get the props
    		int[] arPropertyIDs = new int[alistProperties.GetSize()];
    		
    		// for each property
        	for(int i = 0; i < arPropertyIDs.length; i++)
        	{
        		int nPropertyID = XPConvert.ToInteger(alistProperties.GetElement(i));
        		
        		arPropertyIDs[i] = nPropertyID;
        	}
		
        	// store the props
    		m_ptOPM.SetClassPropertyMappings(XPConvert.ToInteger(nClassID), arPropertyIDs);
    	}
    }
    
    /////////////////////////////////////
    // Protected Methods
    /////////////////////////////////////

    /**
     * Replace the properties of this row with the selected ones. 
     * @param _nRowIndex row to change
     * @param _alistSelectedProperties
     */
    protected void AddPropertiesToRow(int _nRowIndex, XPArrayList _alistSelectedProperties)
    {
    	// The row's list is cleared and refilled in place, so m_htClassMappings reflects the
    	// change without a new PutElement.
    	Object nClassID = m_saData.GetItem(_nRowIndex, EXPLIST_COL_CLASSID);
    	XPArrayList alistProperties = (XPArrayList)m_htClassMappings.GetElement(nClassID);
    	
    	// clear the values
    	alistProperties.Clear();
    	
    	// for each selected property
    	for(int i = 0; i < _alistSelectedProperties.GetSize(); i++)
    	{
    		// Each selected item must be a TreeLeafNode. Its object ID is taken as the property
    		// ID.
    		int nPropertyID = ((TreeLeafNode)_alistSelectedProperties.GetElement(i)).m_nObjectID;
    		
    		//store the id
    		alistProperties.Add(new Integer(nPropertyID));
    	}
    }

    /** the list is read-only, so there is nothing to save **/
    protected int SaveRow(PTGrowableSortedArrayWrapper _saData,
            int _nRowIndex, XPHashtable _htFormData)
    {
        // The list is read-only. Returning 1 matches the value SavePage uses to move on.
        return 1;
    } 

    /////////////////////////////////////
    // Private method
    /////////////////////////////////////

    /**
     * Creates the expandable list.
     */
    private void InitExpandableList(String _sSectionTitle, int _nListKey)
    {
        // Five entries per column. The widths 20% and 80% split the list, and only the class name
        // column carries Boolean.TRUE.
        Object[][] arrExpListColInfo = new Object[2][5];

        // column details
    	arrExpListColInfo[0][0] = new Integer(EXPLIST_COL_CLASS_NAME);
        arrExpListColInfo[0][1] = m_asOwner.GetString(535, "ptmsgs_portaladminmsgs");
        arrExpListColInfo[0][2] = "20%";
        arrExpListColInfo[0][3] = "2";
        arrExpListColInfo[0][4] = Boolean.TRUE;

        arrExpListColInfo[1][0] = new Integer(EXPLIST_COL_MAPPED_PROPERTIES);
        arrExpListColInfo[1][1] = m_asOwner.GetString(536, "ptmsgs_portaladminmsgs");
        arrExpListColInfo[1][2] = "80%";
        arrExpListColInfo[1][3] = "2";
        arrExpListColInfo[1][4] = Boolean.FALSE;

        super.InitializeReadOnlyExpandableList(_sSectionTitle, arrExpListColInfo, _nListKey);
    }


    /**
     * Loads the current property mappings for the given classes and caches
     * the names and descriptions of the mapped properties.
     * @param alistClassIDs classes to load.
     */
    private void LoadClassMappings(XPArrayList alistClassIDs)
    {
        // Both tables are rebuilt, so earlier mappings and cached property info are dropped.
        m_htClassMappings = new XPHashtable();
        m_htPropertyInfo = new XPHashtable();
        
        IXPEnumerator enumClasses = alistClassIDs.GetEnumerator();
        
        while (enumClasses.MoveNext())
        {
        	// Each requested class gets an empty list first, so a class with no mappings still has
        	// an entry.
        	Object nClassID = enumClasses.GetCurrent();
        	
        	// for this class, create an array
        	m_htClassMappings.PutElement(nClassID, new XPArrayList());
        }
        
        // do a query, for the name & desc
    	IPTQueryResult ptQR = m_ptOPM.QueryAllClassPropertyMappings(-1);
    	
    	// go through all results for each prop
    	for (int nRow = 0; nRow < ptQR.RowCount(); nRow++)
    	{
    		// Result column 2 holds the class ID and column 1 the property ID. Rows for classes
    		// outside the list are skipped.
    		Object nClassID = new Integer(ptQR.ItemAsInt(nRow, 2));
    		Object nPropertyID = new Integer(ptQR.ItemAsInt(nRow, 1));
    		
    		if (m_htClassMappings.ContainsKey(nClassID))
    		{
    			XPArrayList alistProperties = (XPArrayList)m_htClassMappings.GetElement(nClassID);
    			
    			// enter the items
    			alistProperties.Add(nPropertyID);
    			
    			// if we haven't collected the info for this property
    			if (!m_htPropertyInfo.ContainsKey(nPropertyID))
    			{
    				// get the name
    				String strPropertyName = ptQR.ItemAsString(nRow, 16);
    				
    				// get the desc
    				String strPropertyDesc = ptQR.ItemAsString(nRow, 32);
    				
    				// store it
    	    		String[] propertyInfoRow = new String[2];
    	    		propertyInfoRow[PROPERTY_INFO_NAME] = strPropertyName;
    	    		propertyInfoRow[PROPERTY_INFO_DESC] = strPropertyDesc;

    	   		
    				// The name and description come from the first result row that carries the
    				// property. Later rows reuse that entry.
    				m_htPropertyInfo.PutElement(nPropertyID, propertyInfoRow);
    			}
    		}
    	}
    }
}
