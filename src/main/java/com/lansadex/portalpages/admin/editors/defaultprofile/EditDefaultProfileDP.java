/*
 * Builds a two-frame page: the top frame shows EditDefaultProfileTop from the cached space, and
 * the body frame loads the default page URL the model computed for the impersonated user.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.common.FrameSetDP;

public class EditDefaultProfileDP extends FrameSetDP {
	public static final String STR_MVC_CLASS_NAME = "EditDefaultProfile";

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public boolean GetFrameScrollBody() {
		return true;
	}

	public String GetFrameSetAttributes() {
		// Sizes for the two frames, the top one first.
		return "60px,50%";
	}

	public String GetFrameSetTitle() {
		return m_asOwner.GetString(328, "ptmsgs_portalbrowsingmsgs");
	}

	public ASURL GetFrameURLBody() {
		EditDefaultProfileModel asModel = (EditDefaultProfileModel) m_asOwner
				.GetModel(GetName());
		// Stays null until SetUser on the model has logged in as the chosen user successfully.
		return asModel.GetDefaultURL();
	}

	public ASURL GetFrameURLTop() {
		ASURL url = new ASURL(m_asOwner);
		url.SetLinkGetCachedSpace(m_asOwner);
		url.SetDisplayPage("EditDefaultProfileTop");
		return url;
	}
}
