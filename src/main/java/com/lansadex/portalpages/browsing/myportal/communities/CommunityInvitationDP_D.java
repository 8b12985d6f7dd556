/*
 * Form page for "CommunityInvitation_D": a normal page whose form title is string 1622 of
 * ptmsgs_portalbrowsingmsgs. It has empty banner title and subtitle and no child script. The body
 * comes from whatever view the owner has registered under the same name, which matches
 * CommunityInvitationView_D.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommunityInvitationDP_D extends AFormDP
{
	public static final String STR_MVC_CLASS_NAME = "CommunityInvitation_D";
	
    public String GetFormTitle()
    {
        return m_asOwner.GetString(1622, "ptmsgs_portalbrowsingmsgs");
    }
    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.NORMAL_PAGE;
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // An empty collection rather than null, so no page-specific script is added.
        return new HTMLScriptCollection();
    }

	@Override
	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	@Override
	public String GetSubtitleForBanner() {
		return "";
	}

	@Override
	public String GetTitleForBanner() {
		return "";
	}

	@Override
	public HTMLElement PageDisplay() {
		// GetView is looked up by name, so the view must be registered under STR_MVC_CLASS_NAME on
		// the owner.
		return m_asOwner.GetView(STR_MVC_CLASS_NAME).Display();
	}
	@Override
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
}
