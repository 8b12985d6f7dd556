/*
 * Fixed set of category constants, each identified only by the string passed to the private
 * constructor. toString returns that string, GetID is its hashCode, and equals compares the
 * strings.
 */
package com.lansadex.portalpages.common.plugnav;

public class NavCategoryType {
	private String m_className;

	public static final NavCategoryType ADMIN = new NavCategoryType("ADMIN");
	public static final NavCategoryType MYPAGE = new NavCategoryType("MYPAGE");
	public static final NavCategoryType COMMUNITY = new NavCategoryType("COMMUNITY");
	public static final NavCategoryType DIRECTORY = new NavCategoryType("DIRECTORY");
	public static final NavCategoryType MANDATORYLINK = new NavCategoryType("MANDATORYLINK");
	public static final NavCategoryType MANDATORYTABS = new NavCategoryType("MANDATORYTABS");
	public static final NavCategoryType MYCOMMUNITIES = new NavCategoryType("MYCOMMUNITIES");
	public static final NavCategoryType MYHOME = new NavCategoryType("MYHOME");
	

	/**
	 * This must stay below the constants because static fields initialize top to bottom, and
	 * placing it earlier would fill it with nulls. NavCategoryHelper copies this order.
	 */
	public static final NavCategoryType[] m_navCategoryTypes = { ADMIN, MYPAGE, COMMUNITY, 
		DIRECTORY, MANDATORYLINK, MANDATORYTABS, MYCOMMUNITIES, MYHOME };

	private NavCategoryType(String className) {
		m_className = className;
	}

	@Override
	 public String toString() {
		return m_className ;
	}

	public int GetID() {
		return m_className.hashCode();
	}
	
    @Override
    public final boolean equals(Object o)
    {
        boolean retval=false;
        try
    	{       
        	// A null argument throws NullPointerException on toString and any other type throws
        	// ClassCastException; both are caught and give false.
        	retval = ((NavCategoryType) o).toString().equals(m_className);
    	}  
    	catch(Exception e)
    	{
    	        retval=false;
    	}
    	   
    	return retval;
    }
}
