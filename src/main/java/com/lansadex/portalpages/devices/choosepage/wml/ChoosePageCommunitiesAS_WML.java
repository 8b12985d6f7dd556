package com.lansadex.portalpages.devices.choosepage.wml;

/**
 * WML counterpart of the communities space. It reuses the parent's registrations and reports only
 * a different name.
 */
public class ChoosePageCommunitiesAS_WML extends ChoosePageDevicesAS_WML
{

	public static final String STR_MVC_CLASS_NAME = "CommunityPage_WML";

	/**
	 * Constructor for <code>ActivitySpace</code> subclass.
	 * 
	 */
	public ChoosePageCommunitiesAS_WML()
	{
		super();
	}

	/**
	 * Factory method to return a {@link ChoosePageCommunitiesAS_WML} instance
	 */

	public Object Create()
	{
		return new ChoosePageCommunitiesAS_WML();
	}

	/**
	 * Get the name of this {@link ChoosePageCommunitiesAS_WML}'s AS class (its MVC class name)
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#GetName()
	 */

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
