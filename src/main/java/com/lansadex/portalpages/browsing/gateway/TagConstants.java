/*
 * Names for the display-mode tag in the standard tag library, with the attribute and value that
 * mark a page as hosted.
 */
package com.lansadex.portalpages.browsing.gateway;

public class TagConstants 
{	
	public static final String STANDARD_LIBRARY		= "standard";
	public static final String DISPLAY_MODE_TAG_FULL_NAME = STANDARD_LIBRARY + ".displaymode";
	public static final String DISPLAY_MODE_TAG_MODE_ATTRIBUTE = "mode";
	public static final String DISPLAY_MODE_ATTRIBUTE_HOSTED_VALUE = "Hosted";
}
