/*
 * Type-safe enumeration of portlet column positions. The private constructor limits instances to
 * the five constants, which callers compare by identity and convert with ToInt; for example,
 * FREE_FORM gives -1.
 */
package com.lansadex.portalpages.browsing.myportal;

public class PortletColumnConstants
{
	public static final PortletColumnConstants FREE_FORM = new PortletColumnConstants(-1);
	public static final PortletColumnConstants NARROW_ONE = new PortletColumnConstants(0);
	public static final PortletColumnConstants WIDE_ONE = new PortletColumnConstants(1);
	public static final PortletColumnConstants NARROW_TWO = new PortletColumnConstants(2);
	public static final PortletColumnConstants SKIP = new PortletColumnConstants(3);
	
	private int m_nPortletColumn;
	
	private PortletColumnConstants(int nPortletColumn)
	{
		m_nPortletColumn = nPortletColumn;
	}
	
	public int ToInt()
	{
		return m_nPortletColumn;
	}
}
