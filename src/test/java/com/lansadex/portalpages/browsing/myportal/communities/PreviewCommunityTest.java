/*
 * Opens a community preview as the administrator, checks that it shows the community's portlet,
 * and then uses the preview bar's join button. The preview is a frameset, so the body and top
 * frames are loaded from their src queries. The membership check reads the community's Users list
 * in the store before and after the join.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.myportal.editpage.EditPageLayoutTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.impl.core.PTStore;

class PreviewCommunityTest
{
    @Test
    void ThePreviewShowsTheCommunitysPortletsAndItsBarJoinsIt()
    {
        PortalClient client = PortalClient.Administrator();
        int nCommunityID = CommunitySelectionTest.Community("Preview Garden", EditPageLayoutTest.Portlet("Seed Catalog"));

        String strFrames = client.Get("open=space&name=PreviewCommunity&parentname=MyPage&parentid=2&subspace=PreviewCommunitySubspace"
            + "&control=PreviewCommunity&PreviewType=2&CommunityID=" + nCommunityID);
        // Each frame's src query is cut out of the frameset HTML and decoded before it is fetched.
        String strBody = client.Get(PortalClient.Find(strFrames, "name=\"BodyFrame\" id=\"BodyFrame\" src=\"[^?]*\\?([^\"]*)\"").replace("&amp;", "&"));
        String strBar = client.Get(PortalClient.Find(strFrames, "name=\"TopFrame\" id=\"TopFrame\" src=\"[^?]*\\?([^\"]*)\"").replace("&amp;", "&"));
        assertTrue(strBody.contains("Seed Catalog"), strBody);
        // Previewing alone must not make the administrator a member.
        assertFalse(PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));

        // The join button's onclick sets parent.location, so the test fetches that query directly,
        // as the browser would.
        client.Get(PortalClient.Find(strBar, "name=\"in_bu_join\"[^>]*onclick=\"parent.location='[^?]*\\?([^']*)'").replace("&amp;", "&"));

        assertTrue(PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));
    }
}
