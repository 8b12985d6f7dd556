/*
 * Type-safe enumeration of portlet column counts from NONE to THREE. The private constructor
 * allows only these four instances, and ToInt returns the matching number; for example, TWO gives
 * 2.
 */
package com.lansadex.portalpages.browsing.myportal;

public class PortletColumnCountConstants
{
	public static final PortletColumnCountConstants NONE = new PortletColumnCountConstants(0);
	public static final PortletColumnCountConstants ONE = new PortletColumnCountConstants(1);
	public static final PortletColumnCountConstants TWO = new PortletColumnCountConstants(2);
	public static final PortletColumnCountConstants THREE = new PortletColumnCountConstants(3);
	
	private int m_nPortletColumnCount;
	
	private PortletColumnCountConstants(int nPortletColumnCount)
	{
		m_nPortletColumnCount = nPortletColumnCount;
	}

	public int ToInt()
	{
		return m_nPortletColumnCount;
	}
	
}
