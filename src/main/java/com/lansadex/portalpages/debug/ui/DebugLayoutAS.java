package com.lansadex.portalpages.debug.ui;

import com.lansadex.portalpages.common.uiparts.LansadexAS;

/**
 * Activity space for the debug layout page. Its name matches DebugLayoutDP's name.
 */
public class DebugLayoutAS extends LansadexAS
{
	public static final String STR_MVC_CLASS_NAME = "DebugLayout";

	public void Init()
	{
		super.Init();
		
		// The base Init runs before the debug layout page is registered, so this is the only page
		// the space adds.
		RegisterPage(new DebugLayoutDP());		
	}

	/**
	 * @return See base class.
	 * @template
	 */
	public Object Create()
	{
		return new DebugLayoutAS();
	}
	
	/**
	 * @return See base class.
	 * @template
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
}
