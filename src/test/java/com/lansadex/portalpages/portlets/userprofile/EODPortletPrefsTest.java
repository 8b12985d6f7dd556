/*
 * Drives the profile portlet's display preferences end to end. It stores a user property with a
 * value for the administrator, creates a category through the editor, picks the property in the
 * property tree pop-up, posts a final step, and checks both the stored profile layout and the
 * rendered portlet. Every post echoes the space id read after EditorStart. Order matters: the
 * category must exist before the tree's choice is posted into it. The tree's field name, the
 * chosen value and the add code are read from the pages rather than written into the test.
 */
package com.lansadex.portalpages.portlets.userprofile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.portlets.IntrinsicPortletsTest;
import com.lansadex.portalpages.browsing.objectselection.communities.CommunitySelectionTest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class EODPortletPrefsTest
{
    @Test
    void ACategoryWithAUserPropertyIsStoredAndTheProfilePortletShowsTheUsersValue()
    {
        IPTSession session = PortalClient.AdminSession();
        int nPortletID = IntrinsicPortletsTest.Portlet("Profile portlet", "EODPortlet", "EODPortletPrefs", 1);
        // a visible user property (characteristic 6), mapped to the user class, with a value of the administrator
        PTObject phone = new PTObject(PTStore.PROPERTY, 0, "Desk phone").Set("Type", Integer.valueOf(8)).Set("Characteristics:6", Integer.valueOf(1));
        // The id read from phone after Add is the one used for the mapping, the stored value, the
        // tree option and the final layout check.
        PTStore.Add(phone);
        com.lansadex.server.IPTObjectPropertyMap map = (com.lansadex.server.IPTObjectPropertyMap) session.OpenGlobalObject(4, false);
        map.SetClassPropertyMappings(1, new int[] { phone.GetObjectID() });
        List<Object[]> values = new ArrayList<Object[]>();
        values.add(new Object[] { Integer.valueOf(phone.GetObjectID()), "555-0100" });
        // PropertyData holds [property id, value] pairs; "555-0100" is what the portlet must show
        // at the end.
        PTStore.Get(PTStore.USER, PTStore.ADMIN_USER_ID).Set("PropertyData", values);

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=EODPortletPrefs&control=EditorStart&PortletID=" + nPortletID + "&PrefType=2");
        String strSpaceID = PortalClient.Hidden(strPage, "in_hi_spaceID");
        // Creates the category "Contact" with a description; the reply must list it.
        strPage = client.Post("", "in_hi_space", "EODPortletPrefs", "in_hi_spaceID", strSpaceID, "in_hi_control", "EODDisplayPrefsRepost",
            "in_hi_page", "EODDisplayPrefsMain", "in_hi_PostToSelf", "73", "in_hi_NewCtg", "Contact", "in_hi_NewCtgDesc", "How to reach me");
        assertTrue(strPage.contains("Contact"), strPage);

        // the category's properties come from the property tree
        Matcher link = Pattern.compile("window.open\\('[^?]*\\?([^']*name=Tree&[^']*Class=36[^']*)'").matcher(strPage);
        assertTrue(link.find(), strPage);
        String strTree = client.Get(link.group(1));
        // The tree must offer the property as the option value "36,<property id>".
        assertTrue(strTree.contains("value=\"36," + phone.GetObjectID() + "\""), strTree);
        // The link's Input parameter names the form field the tree's choice returns into, and the
        // add post sends the chosen value under that name.
        String strInput = Pattern.compile("Input=([a-zA-Z_0-9]+)").matcher(link.group(1)).results().findFirst().get().group(1);
        String strTreeID = client.ChooseInTreePage(strTree, "36," + phone.GetObjectID());
        // Reads the first postToSelf('n') after OnReturnFromTree, which is the post the page makes
        // when the tree returns.
        String strAdd = Pattern.compile("postToSelf\\('(\\d+)'\\)").matcher(strPage.substring(strPage.indexOf("OnReturnFromTree"))).results().findFirst().get().group(1);
        strPage = client.Post("", "in_hi_space", "EODPortletPrefs", "in_hi_spaceID", strSpaceID, "in_hi_control", "EODDisplayPrefsRepost",
            "in_hi_page", "EODDisplayPrefsMain", "in_hi_PostToSelf", strAdd, strInput, strTreeID);
        assertTrue(strPage.contains("Desk phone"), strPage);
        // The reply to this last post is not checked; the checks below read the result from the
        // store.
        client.Post("", "in_hi_space", "EODPortletPrefs", "in_hi_spaceID", strSpaceID, "in_hi_control", "EODDisplayPrefsRepost",
            "in_hi_page", "EODDisplayPrefsMain", "in_hi_PostToSelf", "2");

        // The portlet's LAYOUTID setting names the profile page; its first child section must be
        // the new category, holding only the phone property.
        PTObject profilePage = PTStore.Get(PTStore.PROFILEPAGE, PTStore.ToInt(PTStore.Get(PTStore.GADGET, nPortletID).Get("AdminGadgetSetting:LAYOUTID")));
        Object[] sections = (Object[]) profilePage.Get("ChildSections");
        PTObject category = PTStore.Get(PTStore.PROFILESECTION, PTStore.ToInt(sections[0]));
        assertTrue("Contact".equals(category.GetString("Name")));
        assertArrayEquals(new Object[] { Integer.valueOf(phone.GetObjectID()) }, (Object[]) category.Get("ChildProperties"));

        // The community is created only now, around the same portlet; the category and the
        // administrator's value must both appear after the portlet's element id.
        strPage = client.Get("open=512&objID=" + CommunitySelectionTest.Community("Profile team", nPortletID) + "&mode=2");
        int nPortlet = strPage.indexOf("id=\"IntrinsicPortlet" + nPortletID + "\"");
        assertTrue(nPortlet > 0 && strPage.indexOf("Contact", nPortlet) > 0 && strPage.indexOf("555-0100", nPortlet) > 0, strPage);
    }
}
