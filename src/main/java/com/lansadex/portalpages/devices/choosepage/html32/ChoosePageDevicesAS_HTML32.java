package com.lansadex.portalpages.devices.choosepage.html32;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Activity space for the HTML 3.2 device page that lists the user's community pages. It registers
 * one page, one model, one control and one view.
 */
public class ChoosePageDevicesAS_HTML32 extends AActivitySpace
{

	public static final String STR_MVC_CLASS_NAME = "ChoosePageDevices_HTML32";

	/**
	 * Constructor for <code>ActivitySpace</code> subclass.
	 * 
	 */
	public ChoosePageDevicesAS_HTML32()
	{
		super();
	}

	/**
	 * Grants access to this AS without further checks.
	 */

	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// Always true, so every page and control request passes this check.
		return true;
	}

	/**
	 * Factory method to return a {@link ChoosePageDevicesAS_HTML32} instance
	 */

	public Object Create()
	{
		return new ChoosePageDevicesAS_HTML32();
	}

	/**
	 * Get the name of this {@link ChoosePageDevicesAS_HTML32}'s AS class (its MVC class name)
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#GetName()
	 */

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#GetStyleSheetLinks()
	 */
	public HTMLElementCollection GetStyleSheetLinks()
	{
		return null;
	}

	/**
	 * <code>Init</code> does all the required work to register the pages, models, controls, and
	 * views that this AS will need.
	 * 
	 * @see com.lansadex.uiinfrastructure.activityspace.AActivitySpace#Init()
	 */
	public void Init()
	{
		super.Init();

		// add the page
		ChoosePageDevicesDP_HTML32 myPage = new ChoosePageDevicesDP_HTML32();
		RegisterPage(myPage);

		// add the model
		RegisterModel("ChoosePageDevices_Devices");
		// Fetches the model registered on the line above under the same key. The control and the
		// view below are both bound to this one instance.
		IModel myModel = GetModel("ChoosePageDevices_Devices");

		// add the control
		RegisterControl("ChoosePageDevices_Devices", myModel);

		// add the view
		RegisterView("ChoosePageDevices_HTML32", myModel);
	}
}
