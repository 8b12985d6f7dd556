package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.server.IPTObjectManager;

/**
 * Holds paging, selection and single-key sort state for one object manager view between requests,
 * and runs the query from that state.
 */
public class ObjectManagerHolder
{
	/**
	 * Wrapped IPTObjectManager Pointer
	 */
	public final IPTObjectManager m_ptObjMgr;

	/**
	 * Iterator tracking variable. Used to store the first item position in the set we are looking at.  A -1 indicates that
	 * all items are being shown.
	 */
	private int m_nFirstObjectCount = -1;
	
	/**
	 * Iterator tracker variable. Used to store the last item position in the set we are looking at.  A -1 indicates that
	 * all items are being shown.
	 */
	private int m_nLastObjectCount = -1;

	/**
	 * Value for skipping rows of data
	 */
	private int m_nSkippedRows = 0;

	/**
	 * Values of objects that are selected
	 */
	public int[] m_nSelectedObjectIDs;

	/**
	 * The current sort order for the viewed objects
	 */
	private int[][] m_nSortOrder;

	/**
	 * Number of objects to query using pagination
	 */
	private int m_nPaginationSize = -1;

	/**
	 * Used as the row limit only while SetPagination has never been called; -1 is passed to
	 * SetMaxRows unchanged.
	 */
	private int m_nDefaultPaginationSize = -1;

	public ObjectManagerHolder(IPTObjectManager ptObjMgr)
	{
		m_ptObjMgr = ptObjMgr;
		m_nSelectedObjectIDs = null;

		// Set the sort criteria to the default: property 16, direction 1
		m_nSortOrder = new int[1][2];
		// Only row 0 is ever read or written, so exactly one sort key is kept.
		m_nSortOrder[0][0] = 16;
		m_nSortOrder[0][1] = 1;
	}

	/**
	 * Resets object manager state data.
	 */
	public void Reset()
	{
		// Pagination size, default size and sort order survive Reset, so the next query keeps the
		// same page length and sort.
		m_nFirstObjectCount = -1;
		m_nLastObjectCount = -1;
		m_nSkippedRows = 0;
		m_nSelectedObjectIDs = null;
	}


	/**
	 * Returns the number of skipped rows
	 * @return int
	 */
	public int GetSkippedRows()
	{
		return m_nSkippedRows;
	}

	/**
	 * Returns the index of the first object being shown
	 * @return int
	 */
	public int GetFirstObjectCount()
	{
		return m_nFirstObjectCount;
	}
	
	/**
	 * Returns the index of the last object being shown
	 * @return int
	 */
	public int GetLastObjectCount()
	{
		return m_nLastObjectCount;
	}

	/**
	 * Returns the direction of the sort (ascending/descending)
	 * @return int
	 */
	public int GetSortDirection()
	{
		return m_nSortOrder[0][1];
	}

	/**
	 * Returns the property ID of the property being used for sorting
	 * @return int
	 */
	public int GetSortPropID()
	{
		return m_nSortOrder[0][0];
	}

	/**
	 * Returns true if this ID is in the list of selected IDs
	 * @param nID
	 * @return boolean
	 */
	public boolean IsObjectSelected(int nID)
	{
		// A null selection means nothing is selected; duplicate IDs do no harm.
		if (m_nSelectedObjectIDs != null)
		{
			for (int i = 0; i < m_nSelectedObjectIDs.length; i++)
			{
				if (nID == m_nSelectedObjectIDs [i])
				{
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Queries the Object Manager and returns the result
	 * @return IASQueryResult
	 */
	public IASQueryResult QueryObjects(int nFolderID)
	{
		// --- Need to ask the manager to get the latest information ---

		// Query for all property bits except 0x4000
		int nPropIDMask = 0xFFFFBFFF;

		// Create the query wrapper
		PTObjectManagerQueryWrapper result = new PTObjectManagerQueryWrapper(m_ptObjMgr);

		//Set the maximum number of rows to query
		int nMaxRows = m_nDefaultPaginationSize;
		// A page size from SetPagination takes precedence over the default.
		if(-1 != m_nPaginationSize)
		{
			nMaxRows = m_nPaginationSize;
		}

		result.SetMaxRows(nMaxRows);
		// Skipped rows are first-1 from SetPagination, e.g. showing items 11 to 20 skips 10 rows
		// and asks for 10.
		result.Query(nPropIDMask, nFolderID, m_nSortOrder, m_nSkippedRows, null);

		return result;
	}

	/**
	 * Sets the object manager pagination information.
	 * @param nFirstObjectCount
	 * @param nLastObjectCount
	 */
	public void SetPagination(int nFirstObjectCount, int nLastObjectCount)
	{
		//Set the index of the first object being shown in the pagination
		m_nFirstObjectCount = nFirstObjectCount;

		//Set the index of the last object being shown in the pagination
		m_nLastObjectCount = nLastObjectCount;

		//Set the items to skip to the current minus one
		m_nSkippedRows = m_nFirstObjectCount-1;

		//Update the pagination size
		m_nPaginationSize = m_nLastObjectCount - m_nFirstObjectCount + 1;
	}


	/**
	 * Sets the object manager default pagination size.
	 * @param nDefaultPaginationSize	The default pagination size.
	 */
	public void SetDefaultPaginationSize(int nDefaultPaginationSize)
	{
		m_nDefaultPaginationSize = nDefaultPaginationSize;
	}

	/**
	 * Sets the object manager sort order information.
	 * @param nPropID		The property ID for the property we are sorting by.
	 * @param nSortDirection	The direction we are sorting by.
	 */
	public void SetSortOrder(int nPropID, int nSortDirection)
	{
		m_nSortOrder[0][0] = nPropID;
		m_nSortOrder[0][1] = nSortDirection;		
	}
}
