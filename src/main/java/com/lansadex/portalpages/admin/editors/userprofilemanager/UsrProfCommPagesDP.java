/*
 * Reuses the community editor pages display page inside the profile manager, swapping its left-nav
 * label, page title and sub-header for portal admin message strings.
 */
package com.lansadex.portalpages.admin.editors.userprofilemanager;

import com.lansadex.portalpages.browsing.editors.community.CommunityEditorPagesDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class UsrProfCommPagesDP extends CommunityEditorPagesDP
{
	//Replace the title
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2256, "ptmsgs_portaladminmsgs" /* #DO_NOT_TRANSLATE*/);
	}

    //Replace page header
    protected HTMLElement GetHTMLBelowSubHeader()
	{
		//Display sub heading
    	return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2355, "ptmsgs_portaladminmsgs" /* #DO_NOT_TRANSLATE*/), m_asOwner);
	}
    public String GetPageTitle()
    {
        // The title reuses the left-nav string, so changing one text changes both.
        return GetLeftNavString();
    }
}
