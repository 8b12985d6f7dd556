/*
 * Keeps an editable list of chosen properties and a sorted pool of properties not yet chosen, and
 * moves each property between the two as rows are committed or deleted.
 * InitializeSelectedProperties must run first: it stores the session, fills the pool from the
 * catalog's order-by properties, then builds committed rows from a space-separated ID setting and
 * takes those out of the pool. On each repost, SaveRow captures the ID picked for the single
 * pending row, CommitNewAddRow turns that row into a committed row, and DeleteRowsOnRepost returns
 * deleted committed properties to the pool. GetSelectedProperties turns the committed rows back
 * into a space-separated ID string.
 */
package com.lansadex.portalpages.common.browsingpropchooser;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class PropChooserModel extends ExpListModel implements IPropChooserModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),
            "com.lansadex.portalpages.common.browsingpropchooser.PropChooserModel");
    
    public static final String STR_MVC_CLASS_NAME = "PropChooser";

    //Exp List Column Info
    public static final int EXPLIST_COL_MAX = 4;
    /**
     * Row arrays hold the sort index in column 0 and these columns after it; EXPLIST_COL_MAX is
     * the array length.
     */
    public static final int EXPLIST_COL_PROPID = 1;
    public static final int EXPLIST_COL_NAME = 2;
    public static final int EXPLIST_COL_STATUS = 3;

    //status
    public static final int COL_STATUS_COMMITTED = 0;//Already added to properties list
    public static final int COL_STATUS_ADDED_NEW = 1;//new add, not yet committed.

    public static final int NEW_PROP_DEFAULTVALUE = -1;
    /**
     * A pending row's ID column and m_nNewAddSelectedPropID hold this value while nothing has been
     * picked, and CommitNewAddRow refuses to commit while it does.
     */
    public static final int NEW_PROP_PROPID_UNSELECTED = -1;

    /**
     * Pool keyed by localized name with the Integer property ID as value; removals go by name, and
     * the view builds the new-row select from it.
     */
    public XPSortedDictionary m_xpUnusedProperties = null;

    //internals
    protected IPTSession m_ptSession;
    protected Object m_oDefaultValue;
    protected PTImageType m_imgRowIcon;

    private IPTServerConfigSettings m_ptSCS;
    /**
     * Holds the last result of GetSelectedProperties, which rebuilds it from empty on every call.
     */
    private String m_strSelectedProperties = "";

    //selected property ID of the new row, kept across reposts
    private int m_nNewAddSelectedPropID = NEW_PROP_PROPID_UNSELECTED;

    /**
     * Commits any pending row first, using the ID that SaveRow captured. If a row is still pending
     * because nothing was picked, no second one is added, so at most one row is ever in the new
     * state. Otherwise, while the pool is non-empty, it appends a row with the next sort index, ID
     * -1, an empty name and the new status, and clears the pick so the next select starts
     * unpicked.
     */
    public void AddRowsOnRepost(XPHashtable _htFormData)
    {
    	CommitNewAddRow();
    	// a new row still left unselected stays the only new row
    	for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++)
    	{
    		if (COL_STATUS_ADDED_NEW == GetRowStatus(nRowIndex)) return;
    	}
    	// only add a row while there are unused properties left
    	if (0 < m_xpUnusedProperties.GetSize())
    	{
	        //add a row, make it a new guy
	        Object[] oNewRow = new Object[EXPLIST_COL_MAX];
	        oNewRow[0] = new Integer(m_nNextIndex++); 
	        //set PropID unselected
	        oNewRow[EXPLIST_COL_PROPID] = new Integer(NEW_PROP_PROPID_UNSELECTED);
	        oNewRow[EXPLIST_COL_NAME] = "";
	        //set status to new
	        oNewRow[EXPLIST_COL_STATUS] = new Integer(COL_STATUS_ADDED_NEW);             

	        super.GetItems().AddRow(oNewRow);
	        m_nNewAddSelectedPropID = NEW_PROP_PROPID_UNSELECTED;
    	}
    }
    
    public Object Create()
    {
        return new PropChooserModel();        
    }

    /**
     * The key matches the name the view gives each delete checkbox; only checked boxes post, so
     * with none checked nothing is removed. GetRowsToDelete reads the rows before they are
     * removed, so its pool updates see the rows still in place.
     */
    public void DeleteRowsOnRepost(XPHashtable _htFormData)
    {
        String sDataKey = GetUniqueString("in_cb_DelRow");
        if ( _htFormData.ContainsKey(sDataKey) )
        {
            String[] aDataValue = (String[]) _htFormData.GetElement(sDataKey);
            int[] aRowsToDelete = GetRowsToDelete(aDataValue);
            m_saData.RemoveRows(aRowsToDelete);
        }
    }


    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public int GetNewlySelectedPropertyID()
    {
        return m_nNewAddSelectedPropID;
    }

    public PTImageType GetRowIcon()
    {
        return m_imgRowIcon;
    }

    public String GetRowName(final int _nRowIndex)
    {
        return ((String) m_saData.GetItem(_nRowIndex, EXPLIST_COL_NAME));
    }

    /**
     * Unwraps the Integer stored when the row was added or committed; a pending row yields -1.
     */
    public int GetRowPropertyID(final int _nRowIndex)
    {
        return (XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, EXPLIST_COL_PROPID)));
    }

    public int GetRowStatus(final int _nRowIndex)
    {
        return (XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, EXPLIST_COL_STATUS)));
    }
    
    /**
     * Builds a space-separated list of committed property IDs in row order, e.g. rows 12, 7, 30
     * give "12 7 30". If no row is committed, the result is empty.
     */
    public String GetSelectedProperties()
    {
    	try 
    	{
	    	// The string is reset first so that rows deleted since the last call drop out, and the
	    	// pending row is committed so that an ID just picked in its select is included.
	    	m_strSelectedProperties = "";
	    	//for the saving the new add if there is any
	    	CommitNewAddRow();
	            	
	    	boolean bFirstProp = true;    	
	    	for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++)
	    	{
	    		int nStatus = GetRowStatus(nRowIndex);
	    		if (COL_STATUS_COMMITTED == nStatus)
	    		{
	    			int nPropID = GetRowPropertyID(nRowIndex);
	    			if (bFirstProp)	
	    			{
	    				m_strSelectedProperties = XPConvert.ToString(nPropID);
	    				bFirstProp = false;
	    			}
	    			else 
	    			{
	    				m_strSelectedProperties = m_strSelectedProperties + " " + nPropID;
	    			}
	    		}
	    	}
    	}
    	catch(Exception e)
    	{
    		 // Any failure, such as a property that can't be opened during the commit, is logged
    		 // and rethrown as an XPException with the same localized message.
    		 log.Error("PropChooserModel::GetSelectedProperties " + m_asOwner.GetString(495,"ptmsgs_portalcommonmsgs") +
	                ". The following exception occured: " + e);                        
	    	 throw (new XPException(m_asOwner.GetString(495,"ptmsgs_portalcommonmsgs"),e));
    	}
        return m_strSelectedProperties;
    }

    public XPSortedDictionary GetUnusedProperties()
    {
        return m_xpUnusedProperties;
    }

    /**
     * Every later property lookup uses the session stored here. The pool must load before the
     * selected rows, since loading a row removes its name from a pool that LoadUnusedProperties
     * would otherwise replace afterwards. Always returns true.
     */
    public boolean InitializeSelectedProperties(final IPTSession _ptSession)
    {
        m_ptSession = _ptSession;

        InitExpandableList(m_asOwner.GetString(497,"ptmsgs_portalcommonmsgs"),
                           PTImageType.ICON_PROPERTY, 
                           m_asOwner.GetString(496,"ptmsgs_portalcommonmsgs"), 
                           1);

        SetEnableMoveRowActions(true);
        
        //load buffers
        LoadUnusedProperties();
        LoadSelectedProperties();
        
        return true;
    }

    public void InitializeSortedArray(final PTGrowableSortedArrayWrapper _saData)
    {
        int[] arrColumns =
            {0, EXPLIST_COL_PROPID, EXPLIST_COL_NAME, EXPLIST_COL_STATUS};
        // sort by the row index column
        int[][] arrSort =
        {
            {0, 1}
        };

        _saData.Initialize(arrColumns, null, arrSort, true);    
    }
       
    /*
     * @see com.lansadex.uiinfrastructure.expandablelist.ExpListModel#SetEnableMoveRowActions(boolean)
     */
    public void SetEnableMoveRowActions(boolean _bEnableMoveRowActions)
    {
        // Slot [0][3] is the one InitExpandableList fills with "1"; it becomes "2" when move
        // actions are on. The flag is tested after the super call, and the array must already
        // exist; InitializeSelectedProperties calls this only after InitExpandableList.
        super.SetEnableMoveRowActions(_bEnableMoveRowActions);
        if (m_bEnableMoveRowActions)
        {
            m_arrExpListColInfo[0][3] = "2";
        }
        else
        {
            m_arrExpListColInfo[0][3] = "1";
        }
    }

    /**
     * Each posted value is a row index, as written by the view's checkbox. A committed row gives
     * its property back to the pool under its localized name. A pending row does not, because its
     * pick never left the pool. Indexes come back in posted order, so "3","0" gives {3, 0}.
     */
    protected int[] GetRowsToDelete(String[] _aDataValue)
    {
        XPArrayList alistRowsToDelete = new XPArrayList();
        for (int i = 0; i < _aDataValue.length; i++)
        {
            int nRowIndex = XPConvert.ToInteger(_aDataValue[i]);
        	int nStatus = GetRowStatus(nRowIndex);
        	int nPropID = GetRowPropertyID(nRowIndex);

        	if (COL_STATUS_ADDED_NEW != nStatus) 
        	{
        		String strPropName = ((IPTProperty) m_ptSession.GetProperties().Open(nPropID, false)).GetLocalizedName();
        		m_xpUnusedProperties.PutElement(strPropName, new Integer(nPropID));
        	}
    		alistRowsToDelete.Add(new Integer(nRowIndex));
        }
        
        int[] aRowsToDelete = new int[alistRowsToDelete.GetSize()];
        for (int i = 0; i < alistRowsToDelete.GetSize(); i++)
        {
            aRowsToDelete[i] = XPConvert.ToInteger(alistRowsToDelete.GetElement(i));
        }
        return aRowsToDelete;
    }

    /**
     * Only the pending row reads form data: the first value posted under the view's select name
     * becomes the pick ("42" gives 42), and a missing or empty value resets it to -1. Nothing is
     * written into the row until CommitNewAddRow runs. The result is 1 for every row.
     */
    protected int SaveRow(final PTGrowableSortedArrayWrapper _saData, final int _nRowIndex,
                          final XPHashtable _htFormData)
    {
        String sDataNewRowNameKey = PropChooserView.HTMLINPUT_SELECT_NEW_PROP;
        String[] aDataValues;
        int nStatus = GetRowStatus(_nRowIndex);
        if (COL_STATUS_ADDED_NEW == nStatus)
        {
            aDataValues = (String[]) _htFormData.GetElement(sDataNewRowNameKey);
            if (null != aDataValues && 0 != aDataValues.length)
            {
            	// added new guy, keep track of selected value
            	m_nNewAddSelectedPropID = XPConvert.ToInteger(aDataValues[0]);
            }
            else
            {
            	// nothing selected
            	m_nNewAddSelectedPropID = NEW_PROP_PROPID_UNSELECTED;	
            }
        }
        return 1;
    }

    protected void SetRowStatus(int _nRowIndex, int _nStatus)
    {
        m_saData.SetItem(_nRowIndex, EXPLIST_COL_STATUS, new Integer(_nStatus));
    }

    //commit new add to the return buffer, the row status must be changed to COL_STATUS_COMMITTED
    private void CommitNewAddRow()
    {
    	// With nothing picked, it logs and returns, and the row stays pending, which
    	// AddRowsOnRepost detects. Otherwise the row takes the picked ID, the committed status and
    	// the localized name, and that name leaves the pool so it is not offered again. The pick
    	// itself is not cleared here.
    	for (int nRowIndex = 0; nRowIndex < m_saData.GetCount(); nRowIndex++)
	    {
	        int nStatus = GetRowStatus(nRowIndex);
	        if (COL_STATUS_ADDED_NEW == nStatus)	        	
	        {
	        	if (NEW_PROP_PROPID_UNSELECTED == m_nNewAddSelectedPropID)
	        	{
	        		log.Error("EditCardPropModel::CommitNewAddRow Unable to determine selected PropID");
	        		return;
	        	}        		
	        	        		
	        	//commit Name and ID, change status
	        	String strName = ((IPTProperty) m_ptSession.GetProperties().Open(m_nNewAddSelectedPropID, false)).GetLocalizedName();
	        	m_saData.SetItem(nRowIndex, EXPLIST_COL_PROPID, new Integer(m_nNewAddSelectedPropID));
	        	m_saData.SetItem(nRowIndex, EXPLIST_COL_STATUS, new Integer(COL_STATUS_COMMITTED));
	        	m_saData.SetItem(nRowIndex, EXPLIST_COL_NAME, strName);
	        	            
	        	//also remove this guy from unused properties
	            String strPropName = ((IPTProperty) m_ptSession.GetProperties().Open(m_nNewAddSelectedPropID, false)).GetLocalizedName(); 
	        	m_xpUnusedProperties.RemoveElement(strPropName);
	        }
	    }
    }

    /**
     * Builds the one-row column-info array handed to the base list, with the title, add icon, add
     * label and list key; SetEnableMoveRowActions later rewrites slot [0][3].
     */
    private void InitExpandableList(String _sSectionTitle, PTImageType _imgAddIcon, String _sAddLabel, int _nListKey)
    {
        //exp table Column info
        Object[][] arrExpListColInfo = new Object[1][5];
        arrExpListColInfo[0][0] = new Integer(2);
        arrExpListColInfo[0][EXPLIST_COL_PROPID] = m_asOwner.GetString(498,"ptmsgs_portalcommonmsgs");
        arrExpListColInfo[0][2] = "20%";
        arrExpListColInfo[0][3] = "1";
        arrExpListColInfo[0][4] = Boolean.FALSE;

        super.InitializeExpandableList(_sSectionTitle, arrExpListColInfo, _imgAddIcon, _sAddLabel, _nListKey);
    }

    /**
     * The setting is read as a space-separated list of property IDs, and when it is absent or
     * empty no rows load. For "12 7 30", three committed rows are added in that order, each with
     * the next sort index and its localized name, and each name leaves the pool.
     * GetSelectedProperties then gives back "12 7 30".
     */
    private void LoadSelectedProperties()
    {
    	m_ptSCS = (IPTServerConfigSettings) m_ptSession.OpenGlobalObject(53, false);
		Object oValue = m_ptSCS.GetSettingAsObject(68);

		if (null != oValue)
		{
			String strAllProps = (String) oValue;
			if (0 == strAllProps.length()) return;	

			XPStringTokenizer st = new XPStringTokenizer(strAllProps, " ");
			Object[] aRowToAdd = new Object[EXPLIST_COL_MAX];
			int nStatus = COL_STATUS_COMMITTED;

			try
			{
				for (int i = 0; st.HasMoreTokens(); i++) 
				{
					int nPropID = XPConvert.ToInteger(st.GetNextToken());
					IPTProperty ptProp = null;
					// An ID that can't be opened is logged and skipped, and the remaining tokens
					// still load.
					try
					{
						ptProp = (IPTProperty) m_ptSession.GetProperties().Open(nPropID, false);
					}
					catch(Exception e)
					{
						log.Warn("Init::Unable to open selected property " + nPropID + ".");
						continue;
					}
					
					// don't add anything that isn't a prop
					String strPropName = ptProp.GetLocalizedName();

					aRowToAdd[0] = new Integer(m_nNextIndex++); 
					aRowToAdd[EXPLIST_COL_PROPID] = new Integer(nPropID);
		            aRowToAdd[EXPLIST_COL_NAME] = strPropName;
		            aRowToAdd[EXPLIST_COL_STATUS] = new Integer(nStatus);

					// remove selected name from list of unused properties
		            m_xpUnusedProperties.RemoveElement(strPropName);
					
					m_saData.AddRow(aRowToAdd);
				}
			}
			catch(Exception e)
			{
			}
		}
    	
    	
    }
    
    /**
     * Replaces the pool with a fresh dictionary, dropping earlier contents, and reads an ID and a
     * name from each result row. If the query throws an XPException, it is logged and the pool
     * keeps whatever was added, possibly nothing.
     */
    private void LoadUnusedProperties()
    {
        // populate property chooser with the order-by properties, leaving out property ID 1
        m_xpUnusedProperties = new XPSortedDictionary();
    	IASQueryResult asqr = null;

    	try 
    	{
			IPTQueryResult qr = m_ptSession.GetCatalog().GetOrderByProperties();
			asqr = new ASQueryResultWrapper(qr);
			for (int i = 0; i < asqr.GetCount(); i++)
			{
			    int nPropID = XPConvert.ToInteger(asqr.GetFields(i, 1));
			    if (1 != nPropID)
			    {
				    String strPropName = (String) asqr.GetFields(i, 16);
				    m_xpUnusedProperties.PutElement(strPropName, new Integer(nPropID));			        
			    }
			}
		} 
    	catch (XPException xpe) 
		{
    		log.Error(xpe, "PropChooser::LoadUnusedProperties(): Unable to retrieve browsing order by properties: " + xpe.GetMessage());
		}
    }
}
