/*
 * Page shell for "CommunityInvitationJoin": banner title is string 641 with no subtitle. The body
 * is the output of the owner's view with the same name, wrapped in a collection.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class CommunityInvitationJoinDP extends LansadexDP
{

	private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.myportal.communities.CommunityInvitationJoinDP");
	
	public static final String STR_MVC_CLASS_NAME = "CommunityInvitationJoin";
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubtitleForBanner() {
		return "";
	}

	public String GetTitleForBanner() {
		return m_asOwner.GetString(641, "ptmsgs_portalbrowsingmsgs");
	}

	public HTMLElement PageDisplay() {
        // If the view throws HTMLException the error is logged and this collection is returned
        // empty, so the page still renders.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            result.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).Display());
        }
        catch(HTMLException he)
        {
            log.Error(he, "Error displaying CommunityInvitationJoinView.");
        }
        return result;
	}

}
