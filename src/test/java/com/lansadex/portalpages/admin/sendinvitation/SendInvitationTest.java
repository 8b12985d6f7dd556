/*
 * Tests invitation links made on the send invitation pages for an invitation created through the
 * API. NewLink posts action 30 on the create page with a link name, a number of invites and an
 * expiry. The tests then count the invitation's codes through QueryInvitationCodes and check the
 * list page, the refusal of an expiry already past, and that the code pop-up's link brings the
 * code into a new account form.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTInvitation;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;

class SendInvitationTest
{
    private static IPTObject NewInvitation(String strName)
    {
        IPTSession session = PortalClient.AdminSession();
        IPTObject invitation = (IPTObject) session.GetInvitations().Create(1);
        invitation.SetName(strName);
        invitation.Store();
        return invitation;
    }

    private static String NewLink(PortalClient client, String strName, String strCount, String strExpires)
    {
        // The returned page is the one the tests search for the new link or an error message.
        return client.Post("", "in_hi_space", "SendInvitationAS", "in_hi_control", "SendInvitationRepostControl", "in_hi_page", "CreateInvCodeDP",
            "in_hi_PostToSelf", "30", "in_tx_Name", strName, "in_tx_NumOfInv", strCount, "in_tx_DP_One", strExpires);
    }

    @Test
    void ANewInvitationLinkIsListedWithItsInvites()
    {
        IPTObject invitation = NewInvitation("Partners");
        PortalClient client = PortalClient.Administrator();
        // The list for a new invitation shows message 1288 before any link exists.
        assertTrue(client.Get("open=space&name=SendInvitationAS&control=InvCodesListControl&in_hi_objectid=" + invitation.GetObjectID())
            .contains("[ptmsgs_portaladminmsgs:1288]"));

        NewLink(client, "Partner link", "25", "Dec 31, 2099");

        assertEquals(1, ((IPTInvitation) invitation).QueryInvitationCodes().RowCount());
        String strList = client.Get("space=SendInvitationAS&page=SendInvitationDP&control=InvCodesListControl&in_hi_objectid=" + invitation.GetObjectID());
        assertTrue(strList.contains("Partner link") && strList.contains("25"), strList);
    }

    @Test
    void ALinkThatExpiredAlreadyIsRefused()
    {
        IPTObject invitation = NewInvitation("Old friends");
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SendInvitationAS&control=InvCodesListControl&in_hi_objectid=" + invitation.GetObjectID());

        // The expiry is already past, so the page shows message 1293, no code is stored and the
        // name is not listed.
        String strPage = NewLink(client, "Too late", "5", "Jan 1, 2001");

        assertEquals(0, ((IPTInvitation) invitation).QueryInvitationCodes().RowCount());
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1293]"), strPage);
        assertFalse(strPage.contains("Too late"));
    }

    /** The code pop-up hands out the link that carries the new code; a user who follows it finds the code in the new account form. */
    @Test
    void TheCodePopUpGivesTheLinkThatCarriesTheCodeToANewAccount()
    {
        IPTObject invitation = NewInvitation("Customers");
        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SendInvitationAS&control=InvCodesListControl&in_hi_objectid=" + invitation.GetObjectID());
        NewLink(client, "Customer link", "3", "Dec 31, 2099");
        // Reads the new code from row 0 of the invitation's code query.
        String strCode = ((IPTInvitation) invitation).QueryInvitationCodes().ItemAsString(0, 131072);

        String strPopUp = client.Get("space=SendInvitationAS&page=CodePopUpDP&control=InvCodesListControl&in_hi_invcode=" + strCode);

        // Captures the query after '?' up to whitespace or '<', so the link is found whether it
        // sits in an attribute or in text.
        Matcher link = Pattern.compile("\\?([^\\s<]*control=InterceptInvitationControl[^\\s<]*)").matcher(strPopUp);
        assertTrue(link.find() && link.group(1).contains("in_hi_invcode=" + strCode), strPopUp);
        // A new PortalClient, not the administrator's, follows the link; the account form must
        // carry the code as a field value.
        String strAccount = new PortalClient().Get(link.group(1).replace("&amp;", "&"));
        assertTrue(strAccount.contains("value=\"" + strCode + "\""), strAccount);
    }
}
