/*
 * Mutable record of one page in editing, kept in public fields. Each longer constructor chains to
 * a shorter one, so the two-argument constructor sets every default first and the callers then
 * overwrite only the fields they receive.
 */
package com.lansadex.portalpages.common.editpage;

import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;

public class PageData 
{
	/**
	 * No constructor sets this ID, the portlet count, the portlet array or the free-form portlet,
	 * so they start at 0 or null.
	 */
	public int m_nUniqueID;
	public int m_nPageID;
	public int m_nPageType;
	public int m_nPageTemplateID;
	public int m_nCommunityID;
	public boolean m_bFromCommTemp;
	public boolean m_bPortletsSetUp;
	public boolean m_bPageTemplateChanged;
	public String m_strPageName;
	public int m_nPortletCount;
	public PTGrowableSortedArrayWrapper m_arrPortlets;
	public PortletData m_gmFreeForm;

	public PageData( int nPageTemplateID, boolean bFromCommTemp, int nPageType, String strPageName )
	{
		// The chained call runs first because it resets the template fields to 0 and false;
		// assigning them afterwards keeps the passed values.
		this( nPageType, strPageName );
		m_nPageTemplateID = nPageTemplateID;
		m_bFromCommTemp = bFromCommTemp;
	}

	public PageData( int nPageType, String strPageName )
	{
		m_nPageType = nPageType;
		m_strPageName = strPageName;
		m_bPortletsSetUp = false;
		m_bPageTemplateChanged = false;
		m_nPageID = 0;
		m_nCommunityID = -1;
		m_nPageTemplateID = 0;
		m_bFromCommTemp = false;
	}

	public PageData( int nPageID, int nCommunityID, int nPageTemplateID, boolean bFromCommTemp, int nPageType, String strPageName )
	{
		this( nPageTemplateID, bFromCommTemp, nPageType, strPageName );
		m_nPageID = nPageID;
		m_nCommunityID = nCommunityID;
	}
}
