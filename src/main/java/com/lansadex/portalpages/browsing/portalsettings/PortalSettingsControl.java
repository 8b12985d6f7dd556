package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 *
 * The control handles any actions which take place on the page.
 * Currently, there are no actions that take place.
 */
public class PortalSettingsControl implements IControl
{
	private IPortalSettingsModel m_asmModel;		// the model
	private AActivitySpace m_asasParent=null;		// my owner

	public static final String STR_MVC_CLASS_NAME = "PortalSettings";
	public static final String strPORTAL_SETTINGS_DATA = "PortalSettings";

	/**
	 * Does nothing; there are no actions to execute and no redirect.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
		// Null means no redirect, so the page is simply redisplayed.
		return null;
	}

	public Object Create() {
		return new PortalSettingsControl();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Stores the model and the parent space.
	 */
	public void Init(IModel model, AActivitySpace space) {
		// The cast expects the model registered under the same name in PortalSettingsAS. Any other
		// model type throws ClassCastException here.
		m_asmModel = (IPortalSettingsModel) model;
		m_asasParent = space;
	}
}
