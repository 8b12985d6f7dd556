/*
 * Renames the administrator's current My Page through the Ajax space's rename action with a GET,
 * then checks that the answer carries both the old and the new name and that the page reopened
 * from the session has the new name.
 */
package com.lansadex.portalpages.ajax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;

class AjaxTest
{
    @Test
    void RenamingAMyPageStoresTheNewNameAndAnswersBothNames()
    {
        PortalClient client = PortalClient.Administrator();
        IPTSession session = PortalClient.AdminSession();
        IPTPage page = (IPTPage) session.GetSessionInfo().GetCurrentMyPage(0);
        // The old name is read before the call, because the answer is expected to repeat it.
        String strOld = page.GetName();

        // %20 in the query decodes to the space in "Team Desk".
        String strAnswer = client.Get("space=Ajax&control=AjaxControl&action=rename&cid=518&oid=" + page.GetObjectID() + "&name=Team%20Desk");
        assertTrue(strAnswer.contains("newname:'Team Desk'"), strAnswer);
        assertTrue(strAnswer.contains("oldname:'" + strOld + "'"), strAnswer);
        assertEquals("Team Desk", ((IPTPage) session.GetPages().Open(page.GetObjectID(), false)).GetName());
    }
}
