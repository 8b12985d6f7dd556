package com.lansadex.portalpages.common.uiparts.navpagetype;

/**
 * This is just a list of values for navigation sections whose visibility
 * can be shown / hidden. This is not a comprehensive list of all possible
 * UI Sections.
 *
 */
public class NavVisibility
{

	/**
	 * Section values run from 0 to 8 with no gaps, so they can index an array sized by
	 * VISIBILITY_SECTION_COUNT.
	 */
	public static final int VISIBILITY_COMMUNITY_SECTION = 0;
    public static final int VISIBILITY_MYPAGE_SECTION = 1;
    public static final int VISIBILITY_DIRECTORY_SECTION = 2;
    public static final int VISIBILITY_MANDATORYLINKS_SECTION = 3;
    public static final int VISIBILITY_MYPAGESACTIONS_SECTION = 4;
    public static final int VISIBILITY_COMMUNITYACTIONS_SECTION = 5;
    public static final int VISIBILITY_RELATED_COMMS_SECTION = 6;
    public static final int VISIBILITY_SUB_COMMS_SECTION = 7;
    public static final int VISIBILITY_MANDATORYCOMMS_SECTION = 8;
    /**
     * Keep this one past the highest section value. A new section takes the next number and needs
     * this count raised.
     */
    public static final int VISIBILITY_SECTION_COUNT = 9;
}
