/*
 * Tests leaving communities in the UnsubscribeCommunities editor, with an administrator client and
 * the membership lists read straight from PTStore. Open starts the editor under My Page. Post
 * needs the space id that Open's page carries, so each test opens the editor before it posts.
 * IsMember checks the community's Users list, so the tests see what the editor stored and not only
 * what the page shows. One test shows that removing a row only hides it until the editor finishes;
 * the other shows that a membership through a group has no checkbox.
 */
package com.lansadex.portalpages.browsing.unsubscribe.communities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTStore;

class UnsubscribeCommunitiesTest
{
    private static String Open(PortalClient client)
    {
        return client.Get("open=space&name=UnsubscribeCommunities&control=EditorStart&editorType=10&parentid=2&parentname=MyPage");
    }

    /**
     * Builds the fixed hidden fields that route the post to this space's repost control, with the
     * action code in in_hi_PostToSelf, then appends the extra name/value pairs, e.g.
     * "in_cb_DelRow1" and the row's value.
     */
    private static String Post(PortalClient client, String strSpaceID, String strAction, String... extra)
    {
        String[] post = { "in_hi_space", "UnsubscribeCommunities", "in_hi_spaceID", strSpaceID, "in_hi_control", "UnsubscribeCommunitiesRepostControl",
            "in_hi_page", "UnsubscribeCommunities", "in_hi_PostToSelf", strAction };
        return client.Post("", PortalClient.Append(post, extra));
    }

    private static boolean IsMember(int nCommunityID)
    {
        return PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID));
    }

    @Test
    void AChosenCommunityIsLeftOnFinishOnly()
    {
        PortalClient client = PortalClient.Administrator();
        int nCommunityID = com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest.Community("Leave Me");
        // Makes the administrator a direct member, so the editor lists the community as one it can
        // leave.
        PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").add(Integer.valueOf(PTStore.ADMIN_USER_ID));
        String strPage = Open(client);
        String strSpaceID = PortalClient.SpaceID(strPage);
        // Captures the numeric value of the first-row checkbox whose row is labelled "Leave Me";
        // posting that value back ticks the row.
        String strRow = PortalClient.Find(strPage, "name=\"in_cb_DelRow1\"[^>]*value=\"(\\d+)\"></td>\\s*<td[^>]*>&nbsp;<img[^>]*>&nbsp;&nbsp;Leave Me<");

        // Action 31 removes the ticked row from the list only: the page drops it while the store
        // still has the membership.
        String strAfterRemove = Post(client, strSpaceID, "31", "in_cb_DelRow1", strRow);
        assertFalse(strAfterRemove.contains("Leave Me"), strAfterRemove);
        assertTrue(IsMember(nCommunityID));

        // Action 2 finishes the editor, and only now is the membership taken out of the store.
        Post(client, strSpaceID, "2");
        assertFalse(IsMember(nCommunityID));
    }

    @Test
    void ACommunityJoinedThroughAGroupCannotBeLeft()
    {
        PortalClient client = PortalClient.Administrator();
        int nCommunityID = com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest.Community("Through Group");
        PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Groups").add(Integer.valueOf(PTStore.ADMINISTRATORS_GROUP_ID));

        String strPage = Open(client);

        // Cuts the page before the community's name and keeps it from the last "<tr" on, which
        // leaves just that row's markup to check for a checkbox.
        String strRow = strPage.substring(0, strPage.indexOf("Through Group"));
        strRow = strRow.substring(strRow.lastIndexOf("<tr"));
        assertFalse(strRow.contains("in_cb_DelRow1"), strRow);
    }
}
