package com.lansadex.portalpages.browsing.sessionprefs;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * Activity Space for handling session preferences
 *
 */
public class SessionPrefsAS extends LansadexAS
{
	public static final String STR_MVC_CLASS_NAME = "SessionPrefs";

	public SessionPrefsAS()
	{
		super();
	}

	public Object Create()
	{
		return new SessionPrefsAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init()
	{
		super.Init();

		// Page, model and control share one name; the display page looks the model up under
		// STR_MVC_CLASS_NAME.
		SessionPrefsDP myPage = new SessionPrefsDP();
		RegisterPage(myPage);
    // The model must be registered before GetModel can hand it to the control, so these steps stay
    // in this order.
    RegisterModel(STR_MVC_CLASS_NAME);
    IModel myModel = GetModel(STR_MVC_CLASS_NAME);
    RegisterControl(STR_MVC_CLASS_NAME, myModel);
	}

	/**
	 * Always grants access, after running the base check.
	 *
	 * @param strPage
	 * @param strControl
	 * @param bSameSpace
	 *
	 * @return
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		super.CheckBasicAccess(strPage, strControl, bSameSpace);
		return true;
	}
}
