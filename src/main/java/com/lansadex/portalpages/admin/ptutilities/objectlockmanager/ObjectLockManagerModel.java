package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTLockManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.admin.PTLockManager;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * Holds the locked items of the current class type, the items marked for unlock across all class
 * types, and per-class lock counts. Marked items are unlocked in the database only by Finish.
 */
public class ObjectLockManagerModel extends EditorModel implements IObjectLockManagerModelRO
{
    private static OpenLogger log =
        OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            ObjectLockManagerModel.class.getName()
        );
	
    public static final String STR_MVC_CLASS_NAME = "ObjectLockManagerModel";
	
	private IPTSession m_Session;
	private PTGrowableSortedArrayWrapper m_arrLockedItems;
	private boolean m_sortRequest = false;
    private boolean m_DeleteRequest= false;
	
	private int m_intClassID = -1;			// default value to indicate we haven't selected an object type to manage locks for
	private int m_intSortColumn;
	private int m_intSortDirection;
	
    private XPHashtable m_hUnlockedItems; 
	private XPHashtable m_hLockedClassTypes;
	private XPArrayList m_SelectedObjects = null;


    // default constructor - set column sort to initial page display function
	public ObjectLockManagerModel()
	{
		// 16 is the name column in GetLockedItems' column list, so the first display sorts by
		// name.
		m_intSortColumn = 16;   // default sort column
		m_intSortDirection = 1; // default sort direction
	}
	
	////
	//  Sets the index of the item in the locked object manager
    public void SetClassID(int classID)
	{
		m_intClassID = classID;
	}

    ////
	//  Gets the index of the item in the locked object manager
    public int GetClassID()
	{
		return m_intClassID;
	}

    ////
	//  Sets the current sort column
    public void SetSortColumn(int sortColumn)
	{
		m_intSortColumn = sortColumn;
	}

    ////
	//  Gets the current sort column
    public int GetSortColumn()
	{
		return m_intSortColumn;
	}

    ////
	//  Sets the current sort direction
    public void SetSortDirection(int sortDirection)
	{
		m_intSortDirection = sortDirection;
	}

    ////
	//  Gets the current sort direction
    public int GetSortDirection()
	{
		return m_intSortDirection;
	}

	////
	//  user is only requesting a sort and does not want to update the checkbox selections
	public void SetSortOnly(boolean m_bSortOnly)
	{
		m_sortRequest = m_bSortOnly;
	}


	public boolean GetSortOnly()
	{
		return m_sortRequest;
	}

	/**
	 * The new page must be a MainDP. The model switches to its class and reloads the lock list.
	 */
	public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName)
	{
		SetClassID(((MainDP)m_asOwner.GetPage(_sNewPageName)).GetChildClassID());
		SetLocks();
	}

    //Request initiated to change the sort of the view
	public void ChangeSort()
	{
		m_sortRequest = true;
	}

	
	/**
	 * Sorts with the current direction, then flips it so the next sort request goes the other way.
	 * The flip happens even when the list is null or empty.
	 */
	private void ReverseSort(PTGrowableSortedArrayWrapper itemList)
	{
		//  Make sure we need to sort
		if (itemList!= null && itemList.GetCount() > 0)
		{
			//  Build up a sort array
			int[][] arrSort = new int[1][2];
		
			// column index
			arrSort[0][0] = m_intSortColumn;
		
			// sort direction
			arrSort[0][1] = m_intSortDirection;

			itemList.Sort(arrSort);			
		}
		
        //  Reverse the sort direction
        if (m_intSortDirection == 1)
        {
        	m_intSortDirection = 0;
        }
        else
        {
        	m_intSortDirection = 1;
        }		
	}
	
	////
	//  Function called during the EDSave phase to init the model.
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // double-check that the user has the 'Use Locked Object Manager' right
		if (!((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight(31))
			return false;

		// Expired locks are cleared before any list is built, so they never show. The tables below
		// must exist before GetLockedItems, SaveValues or Finish run. A false return leaves them
		// unset.
		IPTLockManager ptLockMan = (IPTLockManager)(m_Session.OpenGlobalObject(102,false));
		//remove all expired locks
		ptLockMan.ClearAllExpiredLocks();

		//  Local data structure used to hold the collection of items that have been
		//  Selected for unlocking.
		m_hUnlockedItems = new XPHashtable();
		m_SelectedObjects = new XPArrayList();

		m_hLockedClassTypes = new XPHashtable();

		// The current page must be a MainDP.
		SetClassID(((MainDP)m_asOwner.GetCurrentPage()).GetChildClassID());
		
        return true;
    }

	public void SetLocks()
	{
		//  Create the collection of locked items for this classID.
		m_arrLockedItems =  this.GetLockedItems(m_intClassID);	
	}

    ////
    //  Create
    //
    public Object Create()
    {
        return new ObjectLockManagerModel();
    }

	/**
	 * Unlocks every object marked in m_hUnlockedItems, class by class. The first failure is logged
	 * and rethrown as XPException. Objects unlocked before it stay unlocked; the rest stay locked.
	 */
	public void Finish()
	{
		int classID = -1;
		int objectID = -1;   
		
		IPTLockManager ptLockMan = (IPTLockManager)(m_Session.OpenGlobalObject(102,false));
		
		//  First go through the hashtable of unlock items.  
		//  Each entry in the hashtable contains the items in the inner hash that
		//  correspond to the correct Class ID.
		IXPEnumerator eKeys = m_hUnlockedItems.GetKeys();
		while (eKeys.MoveNext())
		{
			//  Get the key out of the enumaration as an object			
			classID = XPConvert.ToInteger(eKeys.GetCurrent());
			
			//  Grab the inner hash table from the outer.
			XPHashtable aUnlockedClassItems =(XPHashtable) m_hUnlockedItems.GetElement(new Integer(classID));

			if (aUnlockedClassItems != null && aUnlockedClassItems.GetSize() > 0)
			{
				//  Loop through this inner hash table of object IDs and unlock the items so that
				//  they are no longer locked.
				IXPEnumerator eData = aUnlockedClassItems.GetKeys();
			
				try{
					while (eData.MoveNext())
					{

						//  Again grab the object id as an object and unlock it in the DB.  
						objectID = XPConvert.ToInteger(eData.GetCurrent());
						ptLockMan.UnlockObject(classID,objectID);
					}//end while
				}catch(Exception e){
				    log.Error("ObjectLockManagerModel::UnlockObject Unable to unlock the object. The following exception occured: " + e);
                    throw new XPException(m_asOwner.GetString(1536,"ptmsgs_portaladminmsgs"), e);
			    }//end catch
			}//end if
		}//end while
	}

	//return an array of locks
	public PTGrowableSortedArrayWrapper GetLockedItems(int intClassID)
	{
		// Returns null when the class has no locks. A pending unlock request moves the selected
		// IDs into this class's marked set. A pending sort request is consumed. The per-class
		// count table is rebuilt.
		PTGrowableSortedArrayWrapper myArray = null;

		PTLockManager ptLockMan = (PTLockManager)(m_Session.OpenGlobalObject(102,false));
		PTObjectManagerQueryWrapper myQueryWrapper = new PTObjectManagerQueryWrapper(m_Session.GetUsers());
			
		//  Get the count of the number of locked items for the given classID
		int intLockedCount=0;
		ASQueryResultWrapper ptqrLockedItems = new ASQueryResultWrapper(ptLockMan.QueryLockedObjects(intClassID));	
		intLockedCount = ptqrLockedItems.GetCount();

		Object objectID =null;
		
		//  Get the items already marked for unlocking for this class type
		XPHashtable currentUnlockedList = null;
		currentUnlockedList = (XPHashtable) m_hUnlockedItems.GetElement(new Integer(intClassID));

        // check if a unlock delete request was made
		if (m_DeleteRequest)
		{
			// Cleared before use, so one request marks items only once, even if the selection is
			// empty.
			m_DeleteRequest = false;
			
			if (m_SelectedObjects != null && m_SelectedObjects.GetSize() > 0)
			{
				// if there are no unlocked items for this class id, create and put a new hashtable
				if (currentUnlockedList == null)
				{
					currentUnlockedList  = new XPHashtable();
					m_hUnlockedItems.PutElement(new Integer(intClassID),currentUnlockedList);
				}

				// Keys are object IDs and the value only marks presence, so repeated IDs collapse
				// into one entry.
				for (int i=0; i<m_SelectedObjects.GetSize(); i++)
				{
					// Put an object ID into the hash that matches the class ID
					currentUnlockedList.PutElement(m_SelectedObjects.GetElement(i),new Integer(1));
				}
			}
		}
		
		//  If the count is > 0, then we have some items to display.  Go ahead and create
		//  an array wrapper, and populate it with these items.
		if (intLockedCount > 0)
		{
			myArray = new PTGrowableSortedArrayWrapper();
			// Column IDs pair by position with the lists in arrData and the rows of finalData. The
			// column with ID 1 holds the object ID, which SaveValues reads back by row index.
			int[] arrIndexes ={1, 
                               16, 
                               131072, 
                               262144, 
                               65536};
			Object[] arrData = {new XPArrayList(), new XPArrayList(), 
                                new XPArrayList(), new XPArrayList(), 
                                new XPArrayList()};
			
			//  Build up a sort array
			int[][] arrSort = new int[1][2];
			
			// column index
			arrSort[0][0] = m_intSortColumn;
			
			// sort direction
			arrSort[0][1] = m_intSortDirection;
			String strName = "";
			for (int i=0; i<intLockedCount; i++)
			{
				objectID = ptqrLockedItems.GetFields(i,1);
				// Items already marked for unlock are left out, so they vanish from the view
				// before Finish unlocks them.
				if (currentUnlockedList == null || (currentUnlockedList.GetElement(objectID) == null))
				{
						((XPArrayList)arrData[0]).Add(objectID);
						
						strName = "";

						if (0 == XPConvert.ToInteger(ptqrLockedItems.GetFields(i,2)))
						{
							//  If the user class flag returned from the query wrapper is 0
							//  then it represents an agent.
                            strName = GetAgentName(XPConvert.ToInteger(ptqrLockedItems.GetFields(i,1))); 
						}
						else
						{
							//  Otherwise use the name returned with the lock.
                            strName = (String)ptqrLockedItems.GetFields(i,16);
						}
						((XPArrayList)arrData[1]).Add(strName);
						((XPArrayList)arrData[2]).Add(ptqrLockedItems.GetFields(i,131072));
						((XPArrayList)arrData[3]).Add((XPDateTime)ptqrLockedItems.GetFields(i,262144));
						
						// get the object name from PTObjectManager via the PTObjectManager query wrapper
						boolean bSuccess = myQueryWrapper.QuerySingleObject(XPConvert.ToInteger(ptqrLockedItems.GetFields(i,65536)));
						// If the object cannot be found, a localized fallback string stands in for
						// its name.
						if (bSuccess)
							((XPArrayList)arrData[4]).Add(myQueryWrapper.GetItem(0, 16));
						else
							((XPArrayList)arrData[4]).Add(m_asOwner.GetString(1537,"ptmsgs_portaladminmsgs"));
				}//end if
			}//end for

			// One array per column, in arrIndexes order. Every list gets one entry per kept row,
			// so the lengths match.
			Object[][] finalData = new Object[5][0];

			for (int i=0; i< (finalData.length);i++){
				finalData[i] = ((XPArrayList)arrData[i]).ToArray();
				}
			
			myArray.Initialize(arrIndexes,finalData,arrSort,true);
		}


		//  Do this if we have a request to change the display of the data.
		if (m_sortRequest)
		{
			// Cleared first so a sort request applies once. ReverseSort also flips the direction
			// for the next request.
			m_sortRequest = false;
			ReverseSort(myArray);
		}

		//reset the query wrapper
		myQueryWrapper = new PTObjectManagerQueryWrapper(m_Session.GetUsers());
	
		//  Get the list of class types that currently have locks in the system.
		int lockedClassCount=0;
		ASQueryResultWrapper ptqrLockedClassTypes = new ASQueryResultWrapper(ptLockMan.QueryLockedClassTypes());	
		lockedClassCount = ptqrLockedClassTypes.GetCount();

		//Make sure the hashtable is cleared out
		m_hLockedClassTypes.Clear();

		if (lockedClassCount > 0)
		{
			//  For each entry that is returned in the query, grab the object ID (class type)
			//  And the number of current locks.  Populate the class level hashtable with this info
			//  so that other classes/jsps can utilize this information.
			for (int i=0; i<lockedClassCount; i++) 
			{
				// Key is the class type and the value is its lock count. GetLockedCount looks
				// these up by Integer class ID.
				m_hLockedClassTypes.PutElement(ptqrLockedClassTypes.GetFields(i,2),
								ptqrLockedClassTypes.GetFields(i,4096));
			}
		}
		return myArray;
	}


	//  Get the current count of locks for the passed in class type.
	public int GetLockedCount(int classID)
	{
        // Starts at -1 for a class missing from the count table. Example: 5 locks with 2 marked
        // for unlock gives 3.
        int count = -1;
		Object obj =null;
		
		obj = m_hLockedClassTypes.GetElement(new Integer(classID));

		if (obj !=null){
			count = XPConvert.ToInteger(obj);
		}

		XPHashtable unlockedItems=(XPHashtable)(m_hUnlockedItems.GetElement(new Integer(classID)));

		//Subtract all unlocked items from this number so we get real total...
		if (null != unlockedItems){
			count -=unlockedItems.GetSize();
		}

		return count;
	}
	
    ////
    //  GetName
    //
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    ////
	//  Init
	//
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		
		m_Session = (IPTSession)(parent.GetUserSession());
	}

    /**
     * Always returns 1. Form values go to SaveValues no matter which page posted them.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
		//  Override the default behavior, as the current page may be the
		//  list of items as opposed to the screen that launched them.
        SaveValues(_htFormData);

		return 1;
    }

    public void SaveValues(XPHashtable _htFormData)
	{
		// Checkbox values are row indexes into the cached list as last displayed, each mapped to
		// the object ID in column 1. The cached list must be the one the form was built from. The
		// selection is replaced, not merged, on each post.
		String[] data =	(String [])_htFormData.GetElement("in_cb_Unlock");
		
		m_SelectedObjects.Clear();
        if (null != data)
		{
			for (int i=0; i<data.length; i++)
			{
				//get ID of object checked for removal
				m_SelectedObjects.Add(m_arrLockedItems.GetItem(XPConvert.ToInteger(data[i]),1));
			}
		}		
	}
	//After a user selects items for unlock in the view, sets a delete flag to be used in the 
	//library method "getLockedItems"
	public void UnlockObjects()
	{
		// Only sets a flag. GetLockedItems does the marking on its next call.
		m_DeleteRequest = true;
	}
	
    //  Returns the locked items of the current class; the class ID is not used.
    public PTGrowableSortedArrayWrapper GetLockedItemsFromHashtable(int _intClassID)
    {
        return m_arrLockedItems;   
    }

	//  Localized name of the agent holding a lock.
	public String GetAgentName(int intObjectID)
	{
		String returnVal;
	
		switch (intObjectID){
		case 10: 
			returnVal = m_asOwner.GetString(1539,"ptmsgs_portaladminmsgs");
			break;
		case 20: 
			returnVal = m_asOwner.GetString(1540,"ptmsgs_portaladminmsgs");
			break;
		case 11:  
			returnVal = m_asOwner.GetString(1538,"ptmsgs_portaladminmsgs");
			break;
		case 21: 
			returnVal = m_asOwner.GetString(1541,"ptmsgs_portaladminmsgs");
			break;
		case 22: 
			returnVal = m_asOwner.GetString(1542,"ptmsgs_portaladminmsgs");
			break;
		case 23: 
			returnVal = m_asOwner.GetString(1543,"ptmsgs_portaladminmsgs");
			break;	
		case 2: 
			returnVal = m_asOwner.GetString(1546,"ptmsgs_portaladminmsgs");
			break;
		case 3:
			returnVal = m_asOwner.GetString(1547,"ptmsgs_portaladminmsgs");
			break;
		case 1:
			returnVal = m_asOwner.GetString(1545,"ptmsgs_portaladminmsgs");
			break;
		case 55: 
			returnVal = m_asOwner.GetString(1548,"ptmsgs_portaladminmsgs");
			break;
		case 56: 
			returnVal = m_asOwner.GetString(1549,"ptmsgs_portaladminmsgs");
			break;
		case 57:
			returnVal = m_asOwner.GetString(1550,"ptmsgs_portaladminmsgs");
			break;
		case 58:
			returnVal = m_asOwner.GetString(1551,"ptmsgs_portaladminmsgs");
			break;
		default:
			log.Error("JobModel::GetAgentName... ObjectID does not translate into a known agent. Returning Unknown");
			returnVal = m_asOwner.GetString(1544,"ptmsgs_portaladminmsgs");
		}
	return returnVal;
	}

}
