/*
 * Tests the memory debugging page of the administration space, using the administrator client. One
 * test posts three actions in turn with ConfigVarPack as the var pack. It checks that each answer
 * is a 200 whose page still offers the reload of ConfigVarPack. The other test reads which script
 * function the clear button calls and checks that this function posts action 15.
 */
package com.lansadex.portalpages.admin.httpmemorydebugging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class MemoryDebugTest
{
    @Test
    void ThePageListsTheVarPacksAndReloadsAndClearsCaches()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=MemoryDebug");
        assertTrue(strPage.contains("ReloadVarPack('ConfigVarPack')"), strPage);

        // All three posts share one client, so each post follows the answer to the previous one.
        for (String strAction : new String[] { "10", "13", "15" })
        {
            strPage = client.Post("", "in_hi_space", "MemoryDebug", "in_hi_control", "HTTPMemoryDebug", "in_hi_page", "HTTPMemoryDebug",
                "in_hi_PostToSelf", strAction, "in_hi_ReloadVarPackID", "ConfigVarPack");
            assertEquals(200, client.m_lastResponse.GetStatus(), strPage);
            assertTrue(strPage.contains("ReloadVarPack('ConfigVarPack')"));
        }
    }

    /** The clear unused memory and caches button calls a function of the page's script, which posts that action. */
    @Test
    void TheClearUnusedMemoryAndCachesButtonPostsItsAction()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=MemoryDebug");
        // Captures the name of the function that the button's onclick calls with no arguments. The
        // next line searches that function's body, up to its first closing brace, for the number
        // passed to postToSelf.
        String strCall = PortalClient.Find(strPage, "name=\"in_bu_ClearUnusedMemoryAndCaches\"[^>]*onclick=\"(\\w+)\\(\\);\"");
        assertEquals("15", PortalClient.Find(strPage, "function " + strCall + "\\(\\)[^}]*postToSelf\\((\\d+)\\)"));
    }
}
