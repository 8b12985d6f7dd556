/*
 * Builds a table of the user's pages and works out where each five-link screen of it starts. Init
 * loads the table and totals the pages. The control then sets the list ID, and GetCommunityIDIndex
 * and GetPageIDIndex turn that ID into a row and page position. The current and saved IDs are only
 * stored and returned.
 */
package com.lansadex.portalpages.devices.choosepage.common;

import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class ChoosePageDevicesModel 
								implements IChoosePageDevicesModelRO, IModel 
{
	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_Devices";
	
	/**
	 * Multiplied by the list ID in GetIndex to find the last link shown before the requested
	 * screen.
	 */
	public static final int NUM_LINKS_PER_SCREEN = 5;
	
	private AActivitySpace m_asOwner = null;
	private IPTSession m_ptSession = null;
	
	/**
	 * Starts at -1 until the control sets it. With -1, GetIndex targets link -5, which never
	 * matches, so both indexes come out 0.
	 */
	private int m_nListID = -1;
	private int m_nCurrentCommunityID = 0;
	private int m_nCurrentPageID = 0;
	private int m_nSavedCommunityID = 0;
	private int m_nSavedPageID = 0;
	
	/**
	 * Row 0 holds "My Page"; each later row holds a community. Each row is {name, Integer ID,
	 * pages}, and pages is either {int[] IDs, String[] names} or an empty array.
	 */
	private Object[][] m_oPageMemberships;
	private int m_nNumPages = 0;
	
	/**
	 *{@inheritDoc}
	 */
	@Override
	public void CleanupAllData() 
	{
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public void CleanupTempData() 
	{
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public Object Create() 
	{
		return new ChoosePageDevicesModel();
	}

	public int GetListID()
	{
		return m_nListID;
	}
	
	public int GetCurrentCommunity()
	{ 
		return m_nCurrentCommunityID;
	}
	
	public int GetCurrentPage()
	{
		return m_nCurrentPageID;
	}
	
	public int GetSavedCommunity()
	{ 
		return m_nSavedCommunityID;
	}
	
	public int GetSavedPage()
	{
		return m_nSavedPageID;
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Rounds up: 12 items at 5 per screen gives 12/5 = 2 with remainder 2, so 3. A limit of zero
	 * or less gives 1.
	 */
	public int GetNumPages(int iCount, int iMaxNumber)
	{
		if ( iMaxNumber > 0)
		{
			int iNumPages = iCount / iMaxNumber;
			if ((iCount % iMaxNumber) > 0)
			{
				iNumPages++;
			}
			return iNumPages;
		}
		else
		{
			return 1;
		}
	}
	public int GetNumTotalPages()
	{
		return m_nNumPages;
	}
	
	/**
	 * Builds the page memberships: index 0 holds the "My Page" entry, the
	 * following indexes hold each community with its pages.
	 */
	public Object[][] SetPageMemberships()
	{
		IPTSessionInfo ptSessionInfo = m_ptSession.GetSessionInfo();

		IPTQueryResult qrCommunityMemberships = ptSessionInfo.
													GetCurrentCommunityMembership();
		int nCommMmbrshps = qrCommunityMemberships.RowCount();
		if( nCommMmbrshps > 0	)
		{
			// First loop through each community's pages. The first index should be 
			// that of "My Page". 
			int nCommunityID;
			String strCommName;
			IPTCommunity ptCommunity;
			IPTQueryResult qrCommunityPages;
			IPTObjectManager omCommunities;
			Object[] oPages;
			 // One extra row reserves index 0 for "My Page", so community i goes to row i + 1.
			 m_oPageMemberships = new Object[nCommMmbrshps + 1][3];
			for( int i =0; i < nCommMmbrshps; i++ )
			{
				// Query columns 1 and 16 are read as the community ID and name; pages use the same
				// two columns.
				nCommunityID = qrCommunityMemberships.ItemAsInt(i,	1 );
				strCommName = qrCommunityMemberships.ItemAsString(i, 16);
				omCommunities = m_ptSession.GetCommunities();
				ptCommunity = (IPTCommunity)omCommunities.Open( nCommunityID, false );
				qrCommunityPages = ptCommunity.QueryPages( 0 );
				oPages = GetPropertiesArray( qrCommunityPages,
													1,
													16 );
				m_oPageMemberships[i + 1][0] = strCommName;
				m_oPageMemberships[i + 1][1] = new Integer(nCommunityID);
				m_oPageMemberships[i + 1][2] = oPages;
				// A community without pages yields an empty array
				if (oPages.length > 1)
				{
					String[] pagenames = ( String[])oPages[1];
					m_nNumPages += pagenames.length;
				}
			}
		}
		else
		{
			// With no community memberships, only the "My Page" row exists.
			m_oPageMemberships = new Object[1][3];
		}
		// Now build the data for the "My Page" community.
		IPTQueryResult qrMyPages = ptSessionInfo.GetCurrentMyPages();
		Object[] arPages = GetPropertiesArray( qrMyPages,
		         			1,
							16);
		m_oPageMemberships[0][0] = "My Page";
		m_oPageMemberships[0][1] = new Integer(0);
		m_oPageMemberships[0][2] = arPages;
		if (arPages.length > 1)
		{
			String[] arPageNames = ( String[])arPages[1];
			m_nNumPages += arPageNames.length;
		}
		return m_oPageMemberships;
	}

	public Object[][] GetPageMemberships()
	{
		return m_oPageMemberships;
	}

	public int GetCommunityIDIndex()
	{
		return GetIndex( true );
	}
	
	public int GetPageIDIndex()
	{
		return GetIndex( false );
	}
	
	/**
	 * Counts pages from 1 across rows in order, skipping empty rows, until it reaches link ListID
	 * * 5, and returns where the following link sits. Example: ListID 1 gives target 5. If "My
	 * Page" has 3 pages and row 1 has 4, the target is row 1 at j = 1. That is not the row's last
	 * page, so the result is community 1, page 2. When the target is a row's last page, the result
	 * rolls over to the next row at page 0. A ListID of 0, or no match, gives 0.
	 */
	private int GetIndex(boolean _bGetCommunityIndex)
	{
		if (m_nListID == 0)
		{
			return 0;
		}
	
		int nIndex = m_nListID * NUM_LINKS_PER_SCREEN;
		int nCount=1;
		for (int i=0;i<m_oPageMemberships.length;i++)
		{
			Object[] aPages = (Object[]) m_oPageMemberships[i][2];
			// An empty array means the row has no pages, and reading element 0 would fail.
			if (aPages.length == 0)
			{
				continue;
			}
			int[] aPageIDs = (int[])aPages[0];
			for (int j=0;j<aPageIDs.length; j++)
			{
				if (nCount == nIndex)
				{
					if (_bGetCommunityIndex)
					{
						if (j == aPageIDs.length -1 )
							return i+1; // roll over to a new community
						else
							return i;	// return same community ID
					}
					else
					{
						if (j == aPageIDs.length -1)
							return 0;	// Start at first page
						else
							return j+1; // Move to the next page
					}
				}
					nCount++;
			}
		}
		return 0;
	}
	
	
	/**
	 *{@inheritDoc}
	 */
	@Override
	public void Init(AActivitySpace _asOwner) 
	{
		// The session must be set before SetPageMemberships, which reads it; the table is built
		// once here.
		m_asOwner = _asOwner;
		m_ptSession = (IPTSession)m_asOwner.GetUserSession();
		SetPageMemberships();
	}
	
	public void SetListID(int _nListID)
	{
		m_nListID = _nListID;
	}

	public void SetCurrentCommunityID(int _nCurrentCommunityID)
	{
		m_nCurrentCommunityID = _nCurrentCommunityID;
	}
	public void SetCurrentPageID(int _nCurrentPageID)
	{
		m_nCurrentPageID = _nCurrentPageID;
	}
	
	public void SetSavedCommunityID(int _nCurrentCommunityID)
	{
		m_nSavedCommunityID = _nCurrentCommunityID;
	}
	public void SetSavedPageID(int _nCurrentPageID)
	{
		m_nSavedPageID = _nCurrentPageID;
	}
	
	private Object[] GetPropertiesArray( 	IPTQueryResult qr, 
											int PropID1, 
											int PropID2)
	{
		// Collects two properties of each row of a query result
		// into parallel arrays: {int[] values of PropID1, String[] values of PropID2}.
		int intCount = qr.RowCount();
		// With zero rows an empty array is returned, which is why callers check length > 1 before
		// reading the names.
		if(intCount > 0)
		{
			int[] arrObjectIDs = new int[intCount];
			String arrNames[] = new String[intCount];
			
			for(int i=0;i<intCount;i++)
			{	
				arrObjectIDs[i] = qr.ItemAsInt(i, PropID1);
				arrNames[i] = qr.ItemAsString(i, PropID2);
			}
			return new Object[] {arrObjectIDs, arrNames};
		}
		else
			return new Object[0];
	}
}
