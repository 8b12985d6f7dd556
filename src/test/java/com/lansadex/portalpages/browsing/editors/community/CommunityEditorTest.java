package com.lansadex.portalpages.browsing.editors.community;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class CommunityEditorTest
{
    static int CommunityTemplate()
    {
        IPTSession session = PortalObjectsFactory.CreateSession();
        session.Connect("administrator", "admin", null);
        IPTObject template = (IPTObject) session.GetCommunityTemplates().Create(1);
        template.SetName("Team Template");
        template.Store();
        return template.GetObjectID();
    }

    static String SpaceID(String strPage)
    {
        Matcher m = Pattern.compile("name=\"in_hi_spaceID\" id=\"in_hi_spaceID\" value=\"(\\d+)\"").matcher(strPage);
        assertTrue(m.find(), strPage);
        return m.group(1);
    }

    /** Creates a community through its editor from a new template; returns the new community. */
    static PTObject CreateCommunity(PortalClient client)
    {
        List<PTObject> before = PTStore.All(PTStore.COMMUNITY);
        String strSpaceID = SpaceID(client.Get("open=512&mode=0&folderID=1&ctID=" + CommunityTemplate()));
        client.Post("", "in_hi_space", "CommunityEditor", "in_hi_spaceID", strSpaceID, "in_hi_control", "CommunityEditorRepost",
            "in_hi_page", "CommunityEditorPages", "in_hi_PostToSelf", "2");
        List<PTObject> after = PTStore.All(PTStore.COMMUNITY);
        after.removeAll(before);
        assertEquals(1, after.size());
        return after.get(0);
    }

    @Test
    void FinishStoresTheCommunityInItsOwnFolder()
    {
        PortalClient client = PortalClient.Administrator();
        PTObject community = CreateCommunity(client);
        assertTrue(null != PTStore.Get(PTStore.ADMINFOLDER, community.GetInt("AdminFolderID")));
    }
}
