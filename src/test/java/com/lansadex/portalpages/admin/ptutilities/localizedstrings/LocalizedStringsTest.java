/*
 * Tests the localized strings utility end to end. The helpers make a localized group in the group
 * editor, build a one-segment localization table for it, and upload that XML as a multipart post.
 * Each test uploads a table, checks the page's message, then posts action 2 on the same space and
 * reads the group's LocalizedNames to see what was stored. The first test also follows the
 * download link and checks the exported table, and it reopens the group editor to see the stored
 * translation.
 */
package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class LocalizedStringsTest
{
    /** A group made in the group editor and marked localized on its names page. */
    private static PTObject LocalizedGroup(String strName)
    {
        EditorClient editor = new EditorClient();
        // Uses class 2 with object id 0 for a new group, the same class that Stored searches
        // afterwards.
        editor.Open(2, 0, 1);
        editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        // Checks that the names page rendered the localized checkbox before the post sets it.
        assertTrue(editor.m_strPage.contains("name=\"in_cb_IsLocalized\""), editor.m_strPage);
        // Action 2 finishes with the name and the box ticked; Stored then takes the first group
        // with that name, so each test uses its own name.
        editor.Post(2, "in_tx_Name", strName, "in_ta_Description", "", "in_cb_IsLocalized", "1");
        return EditorClient.Stored(2, strName).get(0);
    }

    private static String Segments(PTObject o, String strTarget)
    {
        // The table has one listed language (de) and one segment whose classid 2 and itemid name
        // the group, with stringid 1 and the group's current name as the en source. A group with
        // id 7 named Localized Group gives itemid="7" and <source language="en">Localized
        // Group</source>.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><localizationtable><languages count=\"1\"><language>de</language></languages>"
            + "<segments count=\"1\"><segment classid=\"2\" itemid=\"" + o.GetObjectID() + "\" stringid=\"1\"><source language=\"en\">"
            + o.GetString("Name") + "</source><target language=\"de\">" + strTarget + "</target></segment></segments></localizationtable>";
    }

    /** The download lists a localized object's name; an uploaded translation is stored on Finish, not before, and its editor shows it. */
    @Test
    void UploadedTranslationIsStoredOnFinish()
    {
        PTObject group = LocalizedGroup("Localized Group");
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=LocalizedStrings");
        String strSpaceID = PortalClient.SpaceID(strPage);
        // The download is a script redirect; its captured query string, with &amp; unescaped, is
        // fetched through the same client to get the table XML.
        Matcher download = Pattern.compile("window.location = '[^?]*\\?([^']*)'").matcher(strPage);
        assertTrue(download.find(), strPage);
        String strXML = client.Get(download.group(1).replace("&amp;", "&"));
        assertTrue(strXML.contains("itemid=\"" + group.GetObjectID() + "\"") && strXML.contains(">Localized Group</source>"), strXML);
        // one column per user interface language of the portal
        assertTrue(strXML.contains("<languages count=\"9\"><language>de</language><language>en</language>"), strXML);

        strPage = Upload(client, strSpaceID, Segments(group, "Lokalisierte Gruppe"));
        // Message 1512 reports the upload, yet LocalizedNames is still empty, so the upload alone
        // stores nothing.
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1512]"), strPage);
        assertEquals(0, ((Object[][]) group.Get("LocalizedNames")).length);

        // Action 2 on the same space id stores the uploaded segments.
        client.Post("", "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page",
            "LocalizedStrings", "in_hi_PostToSelf", "2");
        EditorClient editor = new EditorClient();
        editor.Open(2, group.GetObjectID(), 1);
        // The reopened editor's names page lists the stored language and text.
        strPage = editor.Post(4, "in_hi_EditorNewPage", "LocNames");
        assertTrue(strPage.contains("value=\"de\"") && strPage.contains("value=\"Lokalisierte Gruppe\""), strPage);
    }

    /** A segment without its item id is refused with the page's message and nothing is stored. */
    @Test
    void SegmentWithoutItemIsRefused()
    {
        PTObject group = LocalizedGroup("Unnamed Item Group");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=space&name=LocalizedStrings"));
        // Empties the itemid attribute; the page refuses the segment with message 2459, reporting
        // the item as itemid 0.
        String strPage = Upload(client, strSpaceID, Segments(group, "Gruppe").replace("itemid=\"" + group.GetObjectID() + "\"", "itemid=\"\""));
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2459] itemid 0"), strPage);

        client.Post("", "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page",
            "LocalizedStrings", "in_hi_PostToSelf", "2");
        // Even after action 2, the refused upload leaves no translation.
        assertEquals(0, ((Object[][]) group.Get("LocalizedNames")).length);
    }

    /** A segment whose source language is also listed, with no target in it, stores no translation for that language. */
    @Test
    void TheSourceIsNotStoredAsATranslationOfItsLanguage()
    {
        PTObject group = LocalizedGroup("Source Language Group");
        PortalClient client = PortalClient.Administrator();
        String strSpaceID = PortalClient.SpaceID(client.Get("open=space&name=LocalizedStrings"));
        // Lists en, the source language, as a second language with no target of its own; only the
        // de translation may be stored, so exactly one row is expected.
        String strPage = Upload(client, strSpaceID, Segments(group, "Quellgruppe").replace("<languages count=\"1\"><language>de</language>",
            "<languages count=\"2\"><language>de</language><language>en</language>"));
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1512]"), strPage);

        client.Post("", "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page",
            "LocalizedStrings", "in_hi_PostToSelf", "2");
        Object[][] names = (Object[][]) group.Get("LocalizedNames");
        assertEquals(1, names.length, java.util.Arrays.deepToString(names));
    }

    private static String Upload(PortalClient client, String strSpaceID, String strXML)
    {
        // Sends the XML as the in_fi_FileName file part with action 80 on the LocalizedStrings
        // page and returns the response body.
        return client.SendMultipart(PortalClient.PORTAL, "in_fi_FileName", "strings.xml", "text/xml", strXML.getBytes(StandardCharsets.UTF_8),
            "in_hi_space", "LocalizedStrings", "in_hi_spaceID", strSpaceID, "in_hi_control", "LocalizedStrings", "in_hi_page", "LocalizedStrings",
            "in_hi_PostToSelf", "80").GetBodyAsString();
    }
}
