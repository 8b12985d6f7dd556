/*
 * Integer codes for page layouts, numbered 0 to 12, naming column arrangements with and without
 * free-form content.
 */
package com.lansadex.portalpages.browsing.myportal;

public class PageTypeConstants {
	public static final int ONE_COLUMN = 0;
	public static final int TWO_COLUMN_NARROW_WIDE = 1;
	public static final int THREE_COLUMN = 2;
	public static final int TWO_COLUMN_WIDE_NARROW = 3; 
	public static final int ONE_COLUMN_WITH_FREE_FORM_CONTENT = 4;
	public static final int TWO_COLUMN_WFFC_NARROW_WIDE = 5;
	public static final int THREE_COLUMN_WITH_FREE_FORM_CONTENT = 6;
	public static final int TWO_COLUMN_WFFC_WIDE_NARROW = 7;
	public static final int TWO_COLUMN_NARROW_WIDE_WFFC = 8;
	public static final int THREE_COLUMN_NARROW_WIDENARROW_WFFC = 9;
	public static final int THREE_COLUMN_NARROWWIDE_WFFC_NARROW = 10;
	public static final int TWO_COLUMN_WIDE_WFFC_NARROW = 11;
	public static final int THREE_COLUMN_NARROW_WIDE_WFF_NARROW = 12;
	
	/**
	 * The column-count values form a separate group. The values 4 and 3 also occur among the
	 * layout codes above, so an int alone does not tell which group it belongs to.
	 */
	public static final int COLUMNCOUNT_ONE = 4;
	public static final int COLUMNCOUNT_TWO = 15;
	public static final int COLUMNCOUNT_THREE = 3;
	
}
