package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class LocalizedStringsTest
{
    private static PTObject LocalizedGroup(String strName)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject group = (IPTObject) session.GetUserGroups().Create(1);
        group.SetName(strName);
        group.Store();
        return PTStore.Get(2, group.GetObjectID()).Set("IsLocalized", Boolean.TRUE);
    }

    private static String Segments(PTObject o, String strTarget)
    {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><localizationtable><languages count=\"1\"><language>de</language></languages>"
            + "<segments count=\"1\"><segment classid=\"2\" itemid=\"" + o.GetObjectID() + "\" stringid=\"1\"><source language=\"en\">"
            + o.GetString("Name") + "</source><target language=\"de\">" + strTarget + "</target></segment></segments></localizationtable>";
    }

    /** The download lists a localized object's name; an uploaded translation is stored on Finish, not before. */
    @Test
    void UploadedTranslationIsStoredOnFinish()
    {
        PTObject group = LocalizedGroup("Localized Group");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=LocalizedStrings");
        String strSpaceID = PortalClient.SpaceID(strPage);
        Matcher download = Pattern.compile("window.location = '[^?]*\\?([^']*)'").matcher(strPage);
        assertTrue(download.find(), strPage);
        String strXML = client.Get(download.group(1).replace("&amp;", "&"));
        assertTrue(strXML.contains("itemid=\"" + group.GetObjectID() + "\"") && strXML.contains(">Localized Group</source>"), strXML);
        // one column per user interface language of the portal
        assertTrue(strXML.contains("<languages count=\"9\"><language>de</language><language>en</language>"), strXML);

        strPage = Upload(client, strSpaceID, Segments(group, "Lokalisierte Gruppe"));
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1512]"), strPage);
        assertNull(group.Get("LocalizedNames"));

        client.Post("", "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page",
            "LocalizedStrings", "in_hi_PostToSelf", "2");
        Object[][] names = (Object[][]) group.Get("LocalizedNames");
        assertEquals("de", names[0][0]);
        assertEquals("Lokalisierte Gruppe", names[0][1]);
    }

    /** A segment without its item id is refused with the page's message and nothing is stored. */
    @Test
    void SegmentWithoutItemIsRefused()
    {
        PTObject group = LocalizedGroup("Unnamed Item Group");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=space&name=LocalizedStrings"));
        String strPage = Upload(client, strSpaceID, Segments(group, "Gruppe").replace("itemid=\"" + group.GetObjectID() + "\"", "itemid=\"\""));
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2459] itemid 0"), strPage);

        client.Post("", "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page",
            "LocalizedStrings", "in_hi_PostToSelf", "2");
        assertNull(group.Get("LocalizedNames"));
    }

    private static String Upload(PortalClient client, String strSpaceID, String strXML)
    {
        return client.SendMultipart(PortalClient.PORTAL, "in_fi_FileName", "strings.xml", "text/xml", strXML.getBytes(StandardCharsets.UTF_8),
            "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page", "LocalizedStrings",
            "in_hi_PostToSelf", "80").GetBodyAsString();
    }
}
