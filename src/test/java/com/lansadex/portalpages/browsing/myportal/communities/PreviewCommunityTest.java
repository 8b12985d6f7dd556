package com.lansadex.portalpages.browsing.myportal.communities;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTStore;

class PreviewCommunityTest
{
    private static String Find(String strPage, String strRegex)
    {
        Matcher m = Pattern.compile(strRegex).matcher(strPage);
        assertTrue(m.find(), strPage);
        return m.group(1).replace("&amp;", "&");
    }

    @Test
    void ThePreviewShowsTheCommunitysPortletsAndItsBarJoinsIt()
    {
        PortalClient client = PortalClient.Administrator();
        int nCommunityID = CommunityPageTest.Community("Preview Garden", "Seed Catalog");

        String strFrames = client.Get("open=space&name=PreviewCommunity&parentname=MyPage&parentid=2&subspace=PreviewCommunitySubspace"
            + "&control=PreviewCommunity&PreviewType=2&CommunityID=" + nCommunityID);
        String strBody = client.Get(Find(strFrames, "name=\"BodyFrame\" id=\"BodyFrame\" src=\"[^?]*\\?([^\"]*)\""));
        String strBar = client.Get(Find(strFrames, "name=\"TopFrame\" id=\"TopFrame\" src=\"[^?]*\\?([^\"]*)\""));
        assertTrue(strBody.contains("Seed Catalog"), strBody);
        assertFalse(PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));

        client.Get(Find(strBar, "name=\"in_bu_join\"[^>]*onclick=\"parent.location='[^?]*\\?([^']*)'"));

        assertTrue(PTStore.Get(PTStore.COMMUNITY, nCommunityID).GetList("Users").contains(Integer.valueOf(PTStore.ADMIN_USER_ID)));
    }
}
