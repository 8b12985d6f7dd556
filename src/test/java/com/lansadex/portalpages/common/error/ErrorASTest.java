/*
 * Checks that a failure while a page is built is answered with status 500 and an error page. That
 * page names the missing object and holds no stack trace. The test removes page 51 from PTStore
 * for the request and puts it back in the finally block, so later tests find it again.
 */
package com.lansadex.portalpages.common.error;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class ErrorASTest
{
    @Test
    void AnErrorWhileAPageIsBuiltShowsTheErrorPage()
    {
        // The header and footer page that every page reads is missing from the server.
        PTObject chrome = PTStore.Get(PTStore.PAGE, 51);
        // With the page that every page reads gone, even the Login space fails while it is built.
        PTStore.Remove(PTStore.PAGE, 51);
        try
        {
            PortalClient client = new PortalClient();
            String strPage = client.Get("open=space&name=Login");
            assertEquals(500, client.m_lastResponse.GetStatus());
            assertTrue(strPage.contains("The object 51 of class 514 does not exist"), strPage);
            assertFalse(strPage.contains("at com.lansadex"), "no stack trace");
        }
        finally
        {
            // Runs even when an assertion fails, because the store is shared with every other
            // test.
            PTStore.Put(chrome);
        }
    }
}
