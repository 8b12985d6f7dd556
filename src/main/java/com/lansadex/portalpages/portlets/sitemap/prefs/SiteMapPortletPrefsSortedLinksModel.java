package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel;
import com.lansadex.portalpages.browsing.sitemap.linkselector.PTLink;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * List of links for current container.
 */
public class SiteMapPortletPrefsSortedLinksModel extends ExpListModel
{

	/**
	 * MVC Class Name of this class.
	 */
	public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefsSortedLinks";

	/**
	 * Column Numbers in the array returned by this Model.
	 */
	
	/**
	 * Name column.
	 */
	public static final int LINKS_COL_LINK_NAME = 1;
	
	/**
	 * ObjectID column.
	 */
	public static final int LINKS_COL_LINK_OBJECTID = 2;
	
	/**
	 * Description column.
	 */
	public static final int LINKS_COL_LINK_DESCRIPTION = 3;
	
	/**
	 * Type column.
	 */
	public static final int LINKS_COL_LINK_TYPE = 4;

	/**
	 * Index column - Different to Row index in case of paging - refers to actual row in unpaged array
	 */
	public static final int LINKS_COL_LINK_INDEX = 5;
	
	/**
	 * UniqueID column - used for doc/users - for other link types it should make sure its unique among the other links in container
	 */
	public static final int LINKS_COL_LINK_UNIQUE_ID = 6;
	
	
/**
 * Default Expandable List Size.
 */
	public final static int EXPLIST_DEFAULT_INITIAL_SIZE = 25;

	/**
	 * Object associated with current user.
	 */
	private IPTSession m_Session;
	
	/**
	 * Whether or not this list is alphabetically sorted.
	 */
	private boolean m_bIsAlpha;
	
	/**
	 * The building block prefs string containing order of links
	 */
	private String m_strLinkOrder;
	/**
	 * XPHashtable mapping link object id to fixed order position
	 */
	private XPHashtable m_tableLinkOrder; 		
	
	/**
	 * Number of ids parsed from the stored order. Links missing from that order get sort positions
	 * counting up from here, so they sort after every stored link.
	 */
	private int m_nNumSortedLinks;
	/** 
	 * Creates a new instance.
	 * 
	 */
	public Object Create()
	{
		return (new SiteMapPortletPrefsSortedLinksModel());
	}
	
	
	/**
	 * @see com.lansadex.uiinfrastructure.expandablelist.ExpListModel#AddRowsOnRepost(XPHashtable)
	 */
	public void AddRowsOnRepost(XPHashtable _htFormData)
	{
		//Get XPArrayList of PTLink's that were passed from SiteMapFolderPlugInModel. Add rows to this list pertaining to these links.
		SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugInModel");
		XPArrayList newlyAddedLinks = plugInModel.GetNewlyAddedLinks();
		for (int i = 0; i < newlyAddedLinks.GetSize(); i++)
		{
			PTLink link = (PTLink)newlyAddedLinks.GetElement(i);
			// Slots follow the order of arrColumns in InitializeSortedArray, so slot 5 holds the
			// unique-id column.
			Object[] oRow = new Object[6];
			// Add to the end (index), this will be resorted based on store
			oRow[0] = new Integer(m_saData.GetCount());
			if (link.nType == 512)
				oRow[1] = link.strName + " (" + link.strPageName + ")";
			else
				oRow[1] = link.strName;
			oRow[2] = new Integer(link.nObjectID);
			oRow[3] = link.strDesc;
			oRow[4] = new Integer(link.nType);
		
			// The unique-id rule is type 517 → nObjectID, type 512 → nPageID, otherwise
			// nLinkObjectID. Update, delete and the store string all find rows with this same
			// rule, so change every copy together.
			if (link.nType == 517) 
			    //object id is pseudoid for weblinks, linkobjectid is guid
			    oRow[5] = new Integer(link.nObjectID);
			else if (link.nType == 512)
			    oRow[5] = new Integer(link.nPageID);		
			else
			    oRow[5] = new Integer(link.nLinkObjectID);
			m_saData.AddRow(oRow);		
		}
		// The list is cleared so a later repost does not add the same links again.
		plugInModel.ClearNewlyAddedLinks();
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.expandablelist.ExpListModel#UpdateRowsOnRepost(XPHashtable)
	 */
	public void UpdateRowsOnRepost(XPHashtable _htFormData)
	{
		//get XPArrayList of weblinks and update name/desc in the rows
		SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugInModel");
		XPArrayList updatedWebLinks = plugInModel.GetUpdatedWebLinks();
		PTGrowableSortedArrayWrapper arrLinkItems = this.GetItems();
		int nNumLinks = arrLinkItems.GetCount();
		for (int i = 0; i < updatedWebLinks.GetSize(); i++)
		{
			// for each  updated link, update the relevant row - find by type and unique ID in the in memory item array..
			PTLink link = (PTLink)updatedWebLinks.GetElement(i);
			
			for (int j = 0; j < nNumLinks; j++)
			{
				int nTypeID = XPConvert.ToInteger(arrLinkItems.GetItem(j, LINKS_COL_LINK_TYPE));
				int nUniqueID = XPConvert.ToInteger(arrLinkItems.GetItem(j, LINKS_COL_LINK_UNIQUE_ID));
                
				//match link - update on name/desc
				if ((nTypeID == 517) && (nUniqueID == link.nObjectID))
				{
					arrLinkItems.SetItem(j, LINKS_COL_LINK_NAME, link.strName);
					arrLinkItems.SetItem(j, LINKS_COL_LINK_DESCRIPTION, link.strDesc);
					break;
				}
			}
		}
		
		
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.expandablelist.ExpListModel#DeleteRowsOnRepost(XPHashtable)
	 */

	public void DeleteRowsOnRepost(XPHashtable _htFormData)
	{
		SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugInModel");	
		XPArrayList xparrLinksToDelete = new XPArrayList();
		XPArrayList deletedLinks = plugInModel.GetDeletedLinks();
		for (int i = 0; i <  deletedLinks.GetSize(); i++)
		{
			PTLink link = (PTLink)deletedLinks.GetElement(i);
			//have to go through list of links and find the index where the type and unique id of link match the type and unique id columns.
			for (int j = 0; j < m_saData.GetCount(); j++)
			{
				int nListType = XPConvert.ToInteger(m_saData.GetItem(j, LINKS_COL_LINK_TYPE));
				int nListUniqueID = XPConvert.ToInteger(m_saData.GetItem(j, LINKS_COL_LINK_UNIQUE_ID));
			
				if (link.nType == nListType)
				{
					int nUniqueID;
					if (link.nType == 517) 
					    //object id is pseudoid for weblinks, linkobjectid is guid
					    nUniqueID = link.nObjectID;
					else if (link.nType == 512)
					    nUniqueID = link.nPageID;
					else
					    nUniqueID = link.nLinkObjectID;
					if (nUniqueID == nListUniqueID)
					{
						//add to delete list.
						xparrLinksToDelete.Add(new Integer(j));
						break;
					}
				}
			}
		}
		int [] aRowsToDelete = new int [xparrLinksToDelete.GetSize()];
		for (int i = 0; i < xparrLinksToDelete.GetSize(); i++)
			aRowsToDelete[i] = XPConvert.ToInteger(xparrLinksToDelete.GetElement(i));
		m_saData.RemoveRows(aRowsToDelete);
		// The list is cleared so a later repost does not delete rows again.
		plugInModel.ClearDeletedLinks();
	}
	
	/**
     * Get the number of links in the current container
     * @return int number of links
     */
    public int GetCurrNumLinks()
    {
        // m_saData is null until the sorted array is set up, and a count of 0 is reported then.
        if (m_saData == null)
        {
            return 0;
        }
        else
        {
            return m_saData.GetCount();
        }
    }
    
	public String GetItemsAsStringForStore()
	{
		if (m_bIsAlpha)
			return "";
		else
			return CreateStringOfItemsForStore();
	}
	
	/**
	 * Returns link name at index.
	 * @return String
	 */
	public String GetLinkName(int nIndex){
		return (String)GetItems().GetItem(nIndex, LINKS_COL_LINK_NAME);
	}

	
	/**
	 * Returns the MVC class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
    /**
     * Initialize List
     * @param _Session The PTSession object.
     * @param _nListKey List Key
     */
    public void InitializeLinkList(IPTSession _Session, int _nListKey, String strLinkOrder)
    {
    	m_Session = _Session;
    	m_strLinkOrder = strLinkOrder;
    	// An empty order string means alphabetical sorting. GetItemsAsStringForStore returns ""
    	// while alphabetical, so this choice survives a save and reload.
    	m_bIsAlpha = "".equals(m_strLinkOrder);
    	//if alpha sorting - need one col - which is sort, otherwise - need index col for res key 0, and set sort to that,
    	XPStringTokenizer strTok = new XPStringTokenizer(strLinkOrder,",");
    	m_tableLinkOrder = new XPHashtable();
    	int nCount = 0;
    	// Each object id maps to its token position. For "40,12,7" that gives 40→0, 12→1 and 7→2.
    	// If an id repeats, its later position overwrites the earlier one.
    	while (strTok.HasMoreElements())
    		m_tableLinkOrder.PutElement(new Integer(XPConvert.ToInteger(strTok.GetNextToken())), new Integer(nCount++));
    	
    	m_nNumSortedLinks = nCount;
        // Set up Columns
        Object[][] arrExpListColInfo = new Object[1][5]; 
        // Have ResKey = 0 that matches nCount for sorting ok - then resort when saving
        
        arrExpListColInfo[0][0] = new Integer(LINKS_COL_LINK_NAME);
        arrExpListColInfo[0][1] = m_asOwner.GetString(574, "ptmsgs_portalcommonmsgs");
        arrExpListColInfo[0][2] = "100%";
        arrExpListColInfo[0][3] = "2";
        arrExpListColInfo[0][4] = Boolean.FALSE;
        // Create the expandable list
        super.InitializeExpandableList(m_asOwner.GetString(573, "ptmsgs_portalcommonmsgs"), 
                    arrExpListColInfo, PTImageType.ICON_URL, "", 
                    _nListKey);
    }

    public void InitializeSortedArray(PTGrowableSortedArrayWrapper _saData)
    {
        SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugInModel");
		XPArrayList arrItems = plugInModel.GetLinks();
		int nNumLinks = arrItems.GetSize();

        int[] arrColumns = {0, LINKS_COL_LINK_NAME, LINKS_COL_LINK_OBJECTID,
        		LINKS_COL_LINK_DESCRIPTION, LINKS_COL_LINK_TYPE, LINKS_COL_LINK_UNIQUE_ID};
        	

        int arrSort[][] = new int[1][2];
		// if alphabetical - sort alpha, else sort by index
        if (m_bIsAlpha)
        {
        	arrSort[0][0] = LINKS_COL_LINK_NAME;
        	// While sorted by name, manual reordering would have no effect, so move actions are
        	// turned off.
        	m_bEnableMoveRowActions = false;
        }
        else
        {
        	// Column 0 is the hidden sort-position column, filled from the stored order.
        	arrSort[0][0] = 0;
        	m_bEnableMoveRowActions = true;
        }
        arrSort[0][1] = 1;

        int nCount = m_nNumSortedLinks;
        Object[][] arrData = new Object[6][nNumLinks];
        Object oIndex;
        for(int i = 0; i < nNumLinks; i++)
        {
        	PTLink link = (PTLink)arrItems.GetElement(i);

			int intClassID = link.nType;
            // Populate the array
            arrData[LINKS_COL_LINK_NAME][i] = link.strName;
			arrData[LINKS_COL_LINK_OBJECTID][i] = new Integer(link.nObjectID);
			arrData[LINKS_COL_LINK_DESCRIPTION][i] = link.strDesc;
			arrData[LINKS_COL_LINK_TYPE][i] = new Integer(intClassID);
			
			if (link.nType == 517) 
			    //object id is pseudoid for weblinks, linkobjectid is guid
			    arrData[LINKS_COL_LINK_UNIQUE_ID][i] = new Integer(link.nObjectID);
			else if (link.nType == 512)
			    arrData[LINKS_COL_LINK_UNIQUE_ID][i] = new Integer(link.nPageID);
			else
			    arrData[LINKS_COL_LINK_UNIQUE_ID][i] = new Integer(link.nLinkObjectID);
            		
            // links without a stored position go after the stored ones
            oIndex = m_tableLinkOrder.GetElement(arrData[LINKS_COL_LINK_OBJECTID][i]);
            if (oIndex != null)
                arrData[0][i] = oIndex;
            else
            {
                // Unlisted links get the next free positions in load order. With three stored ids,
                // the first unlisted link gets 3 and the next gets 4.
                arrData[0][i] = new Integer(nCount++);
            }
        }

        // Pass in true because there is a hidden ColumnID.
        _saData.Initialize(arrColumns, arrData, arrSort, true, nNumLinks);
    }

    /**
     * Set Alpha Ordering on List
     * @param bIsAlpha whether the list is sorted alphabetically
     */
    public void SetAlphaOrdering(boolean bIsAlpha)
    {
        int arrSort[][] = new int[1][2];
        // if alphabetical - sort alpha, else sort by index
        if (bIsAlpha)
        {
        	arrSort[0][0] = LINKS_COL_LINK_NAME;
        	m_bEnableMoveRowActions = false;
        	m_bIsAlpha = true;
        }
        else
        {
        	arrSort[0][0] = 0;
        	m_bEnableMoveRowActions = true;
        	m_bIsAlpha = false;
        }
        arrSort[0][1] = 1;

        // Re-sorts the existing rows in place; the stored order string is not reread.
        m_saData.Sort(arrSort);
    }	

	    /**
	     * @see com.lansadex.uiinfrastructure.expandablelist.ExpListModel#SaveRow(PTGrowableSortedArrayWrapper, int, XPHashtable)
	     */
	    protected int SaveRow(PTGrowableSortedArrayWrapper _saData, int _nRowIndex, XPHashtable _htFormData)
	    {
	        return 1;
	    }
	    
    /**
     * String of Items passed to store
     * @return String
     */
    private String CreateStringOfItemsForStore()
    {
    	XPStringBuilder retVal = new XPStringBuilder(10);
    	
    	PTGrowableSortedArrayWrapper arrLinkItems = this.GetItems();
    	int nNumLinks = arrLinkItems.GetCount();
    	
		SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel)m_asOwner.GetModel("SiteMapFolderPlugInModel");    	
    	XPArrayList arrLinksFromContainer = plugInModel.GetLinks();
    	
    	// Walks rows in their current sorted order, so the string records the order shown. A row
    	// with no matching container link is left out of the string.
    	for (int i = 0; i < nNumLinks; i++)
    	{
    		//look for next object 
    		int nUniqueID = XPConvert.ToInteger(arrLinkItems.GetItem(i, LINKS_COL_LINK_UNIQUE_ID));
    		int nTypeID = XPConvert.ToInteger(arrLinkItems.GetItem(i, LINKS_COL_LINK_TYPE));

    		for (int j = 0; j < arrLinksFromContainer.GetSize(); j++)
			{
    			int nLinkUniqueID; //unique id of link we are currently checking for match
    			PTLink link = (PTLink)arrLinksFromContainer.GetElement(j);
				if (link.nType == nTypeID )
				{
				    // For type 517 the row's unique id is normally nObjectID. If that doesn't
				    // match, nLinkObjectID is tried as well.
				    if (link.nType == 517)
				    {
				        //object id is pseudoid for weblinks, linkobjectid is guid
				        nLinkUniqueID = link.nObjectID;

				        if (nLinkUniqueID != nUniqueID)
				        {
				            //try comparing to guid instead
				            nLinkUniqueID = link.nLinkObjectID;
				        }

				    } else if (link.nType == 512)
				        nLinkUniqueID = link.nPageID;
				    else
				        nLinkUniqueID = link.nLinkObjectID;

				    
					if (nLinkUniqueID == nUniqueID)
					{
						//found link - append it's object ID onto string
						if (retVal.GetLength() != 0)
							retVal.Append(",");

						// The store keeps object ids, not unique ids, because InitializeLinkList
						// keys its order table by object id.
						retVal.Append(link.nObjectID);
						break;
					}
				}
			}
    	}
    	return retVal.ToString();
    }

    /**
     * Whether or not this list is alphabetically sorted.
     * @return boolean
     */
    public boolean IsAlpha() {
        return m_bIsAlpha;
    }
}
