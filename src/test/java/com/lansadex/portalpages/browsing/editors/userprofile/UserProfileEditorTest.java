package com.lansadex.portalpages.browsing.editors.userprofile;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class UserProfileEditorTest
{
    @Test
    void FinishStoresTheSectionsValueOnTheUser()
    {
        PTObject ws = new PTObject(PTStore.WEBSERVICE, 0, "Profile Service").Set("SupportsPersonalization", Integer.valueOf(0x40));
        PTStore.Add(ws);
        PTObject prop = new PTObject(PTStore.PROPERTY, 0, "Favourite Colour").Set("Type", Integer.valueOf(8));
        PTStore.Add(prop);
        PTObject section = new PTObject(PTStore.PROFILESECTION, 0, "Tastes").Set("ChildProperties", new Object[] { Integer.valueOf(prop.GetObjectID()) });
        PTStore.Add(section);
        PTObject page = new PTObject(PTStore.PROFILEPAGE, 0, "About Me").Set("ChildSections", new Object[] { Integer.valueOf(section.GetObjectID()) });
        PTStore.Add(page);
        PTObject portlet = new PTObject(PTStore.GADGET, 0, "Profile Portlet").Set("WebServiceID", Integer.valueOf(ws.GetObjectID()))
            .Set("AdminGadgetSetting:LAYOUTID", Integer.valueOf(page.GetObjectID()));
        PTStore.Add(portlet);

        PortalClient client = PortalClient.Administrator();
        String strLink = client.Get("open=space&name=PortalSettings");
        Matcher link = Pattern.compile("\\?([^\"']*name=UserProfileEditor&amp;[^\"']*)").matcher(strLink);
        assertTrue(link.find(), strLink);
        String strPage = client.Get(link.group(1).replace("&amp;", "&"));
        assertTrue(strPage.contains("Tastes") && strPage.contains("Favourite Colour"), strPage);
        Matcher field = Pattern.compile("name=\"(in_tx_Item\\d+)\"").matcher(strPage);
        assertTrue(field.find(), strPage);
        String strFinished = client.Post("", "in_hi_space", "UserProfileEditor", "in_hi_control", "UserProfileRepost", "in_hi_page", "portlet_" + portlet.GetObjectID(),
            "in_hi_PostToSelf", "2", field.group(1), "Teal");
        List<?> values = (List<?>) PTStore.Get(PTStore.USER, PTStore.ADMIN_USER_ID).Get("PropertyData");
        assertTrue(values.stream().anyMatch(v -> "Teal".equals(((Object[]) v)[1])), strFinished);
        assertTrue(client.Get(link.group(1).replace("&amp;", "&")).contains("value=\"Teal\""));
    }
}
