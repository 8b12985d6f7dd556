/*
 * Opens the Debug and DebugLayout spaces as administrator and checks their content. Debug must
 * show section message 821 and no "Exception" text. DebugLayout must show the image server path
 * after message 813 and link to the diagnostic space.
 */
package com.lansadex.portalpages.debug;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class DebugTest
{
    @Test
    void TheDebugPageShowsItsSections()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=Debug");
        assertTrue(strPage.contains("[ptmsgs_portalcommonmsgs:821]"), strPage);
        assertTrue(!strPage.contains("Exception"), strPage);
    }

    @Test
    void TheDebugLayoutPageNamesTheImageServersURL()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=DebugLayout");
        assertTrue(strPage.contains("[ptmsgs_portalcommonmsgs:813] /imageserver/"), strPage);
        assertTrue(strPage.contains("name=diagnostic"), "it links to the system health page: " + strPage);
    }
}
