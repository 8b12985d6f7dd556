package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/** 
  * Portal Settings should be used simply to register that it has a DisplayPage, Control, and View.
  *
  */
public class PortalSettingsAS extends LansadexAS
{
	public static final String STR_MVC_CLASS_NAME = "PortalSettings";

/******************************** STANDARD AS METHODS ****************************************/
	/**
	 * Guest sessions are denied access unless they are editing the default profile.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
		boolean bBaseAccess = super.CheckBasicAccess(strPage, strControl, bSameSpace);
	
		boolean isGuest = LansadexHelpers.IsGuestSession(this);
		// A guest session is refused unless it is editing the default profile. Every non-guest
		// session gets the base check's result.
		if ((isGuest) && !(LansadexHelpers.IsEditingDefaultProfile(this))) {
			return false;
		}
		return isGuest || bBaseAccess;
	} //function CheckBasicAccess	

	public Object Create()
	{
		return new PortalSettingsAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public void Init()
	{
		super.Init();
		
		PortalSettingsDP myPage = new PortalSettingsDP();
		RegisterPage(myPage);

		// The model has to be registered before GetModel can return it. The control and the view
		// then share this one instance.
		RegisterModel(STR_MVC_CLASS_NAME);
		IModel myModel = GetModel(STR_MVC_CLASS_NAME);
		RegisterControl(STR_MVC_CLASS_NAME, myModel);
		RegisterView(STR_MVC_CLASS_NAME, myModel);
		
		SetHelpTopic("PT_MyAccount");
	}
}
