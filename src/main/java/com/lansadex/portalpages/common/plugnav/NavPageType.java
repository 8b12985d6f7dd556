/*
 * Fixed set of page type constants, each identified by the string given to the private
 * constructor. toString returns that string, GetID its hashCode, and equals compares the strings.
 */
package com.lansadex.portalpages.common.plugnav;

public class NavPageType {
	private String m_className;

	public static final NavPageType COMMUNITY = new NavPageType("COMMUNITY");
	public static final NavPageType DIRECTORY = new NavPageType("DIRECTORY");
	public static final NavPageType USERPROFILE = new NavPageType("USERPROFILE");
	public static final NavPageType LOGIN = new NavPageType("LOGIN");
	public static final NavPageType MYPAGE = new NavPageType("MYPAGE");
	public static final NavPageType COMMUNITYPREVIEW = new NavPageType("COMMUNITYPREVIEW");
	public static final NavPageType UNKNOWN = new NavPageType("UNKNOWN");
	
	/**
	 * The order here differs from the declarations (COMMUNITYPREVIEW is second), and NavPageHelper
	 * enumerates in this order. It must follow the constants since static fields initialize top to
	 * bottom.
	 */
	public static final NavPageType[] m_navPageTypes = { COMMUNITY, COMMUNITYPREVIEW, DIRECTORY, LOGIN, 
		MYPAGE, USERPROFILE, UNKNOWN};

	private NavPageType(String className) {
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
        	// A null argument or a non-NavPageType throws inside the try, and the catch turns that
        	// into false.
        	retval = ((NavPageType) o).toString().equals(m_className);
    	}  
    	catch(Exception e)
    	{
    	        retval=false;
    	}
    	   
    	return retval;
    }
}
