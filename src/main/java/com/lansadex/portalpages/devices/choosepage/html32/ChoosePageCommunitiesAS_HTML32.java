package com.lansadex.portalpages.devices.choosepage.html32;

/**
 * Registers the same page, model, control and view as its parent; only the name it reports
 * differs, so it can be opened as a separate space.
 */
public class ChoosePageCommunitiesAS_HTML32 extends ChoosePageDevicesAS_HTML32
{

	public static final String STR_MVC_CLASS_NAME = "CommunityPage_HTML32";

	/**
	 * Constructor for <code>ActivitySpace</code> subclass.
	 * 
	 */
	public ChoosePageCommunitiesAS_HTML32()
	{
		super();
	}

	/**
	 * Factory method to return a {@link ChoosePageCommunitiesAS_HTML32} instance
	 */

	public Object Create()
	{
		return new ChoosePageCommunitiesAS_HTML32();
	}

	/**
	 * Get the name of this {@link ChoosePageCommunitiesAS_HTML32}'s AS class (its MVC class name)
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#GetName()
	 */

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
