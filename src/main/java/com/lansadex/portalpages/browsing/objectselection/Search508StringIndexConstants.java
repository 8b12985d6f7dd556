package com.lansadex.portalpages.browsing.objectselection;

/**
 * This class is for holding the index of strings defined in 
 * the ptmsgs_portalsearch filter.
 *
 */
public class Search508StringIndexConstants {

	/**
	 * Initialized the string which will be read by the screen reader.
	 * There are object available and it's just a blank form.
	 */
	public final static int N_THERE_ARE_BLANK_OBJECTS_AVAILABLE = 0;
	
	/**
	 * Initialized the string which will be read by the screen reader.
	 * There are objects in this folder but it's just a blank form.
	 */	
	public final static int N_THERE_ARE_BLANK_OBJECTS_IN_THIS_FOLDER = 1;
	
	/**
	 * Initialized the string which will be read by the screen reader.
	 * These are the objects in the blank form.
	 */	
	public final static int N_OBJECTS_IN_BLANK = 2;
}
