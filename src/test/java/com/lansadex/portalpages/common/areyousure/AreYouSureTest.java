/*
 * Tests the confirmation pop-up. Asking puts a list of AYSMessage objects into the administrator's
 * sub-session under "aysDeleteMessages", as a page that asks for confirmation would. The tests
 * then open the AreYouSure frame set with that session key and fetch its body frame, passing the
 * space id read from the frame set. They check which messages and buttons the body shows and how
 * each message text is encoded.
 */
package com.lansadex.portalpages.common.areyousure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portalpages.PortalClient;

class AreYouSureTest
{
    // What a page that asks for a confirmation leaves in the user's sub-session before it opens the pop-up.
    private static PortalClient Asking(AYSMessage... messages)
    {
        PortalClient client = PortalClient.Administrator();
        XPArrayList list = new XPArrayList();
        for (AYSMessage m : messages) list.Add(m);
        client.GetDispatcher().GetSession(client.GetSessionID()).GetSubSession().SetAttribute("aysDeleteMessages", list);
        return client;
    }

    @Test
    void ThePopupShowsTheMessagesItWasSentAndItsOKPostsBackToTheOpener()
    {
        PortalClient client = Asking(new AYSMessage("Delete 3 portlets?", AYSMessage.AYSTYPE_TOPLEVEL),
            new AYSMessage("Two pages use them", AYSMessage.AYSTYPE_WARNING));

        String strFrames = client.Get("open=space&name=AreYouSure&control=AreYouSureControl&aysSessionKey=aysDeleteMessages&page=AYSPopupDP");
        assertTrue(strFrames.contains("AYSPopupBodyFrameDP"), strFrames);
        // The greedy leading ".*" makes the regex keep the value of the last "spaceID=" in the
        // frame set, up to the next '&' or quote.
        String strSpaceID = strFrames.replaceAll("(?s).*spaceID=([^&\"']*).*", "$1");
        String strBody = client.Get("space=AreYouSure&spaceID=" + strSpaceID + "&page=AYSPopupBodyFrameDP");

        assertTrue(strBody.contains("Delete 3 portlets?") && strBody.contains("Two pages use them"), strBody);
        // Message 718 appears in the test below, where both messages are of error type, and is
        // absent here, where neither is.
        assertTrue(strBody.contains("[ptmsgs_portalcommonmsgs:6]"), strBody);
        assertFalse(strBody.contains("[ptmsgs_portalcommonmsgs:718]"), strBody);
        // The OK button calls postToSelf with action 27 on the window that opened the pop-up, so
        // the asking page handles the confirmation.
        assertTrue(strBody.contains("top.opener.postToSelf('27')"), strBody);
    }

    @Test
    void AMessageIsHTMLEncodedUnlessItsSenderSaysNot()
    {
        // The third constructor argument false turns off encoding, so this message's markup
        // reaches the page unchanged while the first one's is escaped.
        PortalClient client = Asking(new AYSMessage("<b>Leave</b> the editor?", AYSMessage.AYSTYPE_ERROR),
            new AYSMessage("<i>Changes are lost</i>", AYSMessage.AYSTYPE_ERROR, false));

        String strFrames = client.Get("open=space&name=AreYouSure&control=AreYouSureControl&aysSessionKey=aysDeleteMessages&page=AYSPopupDP");
        String strSpaceID = strFrames.replaceAll("(?s).*spaceID=([^&\"']*).*", "$1");
        String strBody = client.Get("space=AreYouSure&spaceID=" + strSpaceID + "&page=AYSPopupBodyFrameDP");

        assertTrue(strBody.contains("[ptmsgs_portalcommonmsgs:718]"), strBody);
        assertTrue(strBody.contains("&lt;b&gt;Leave&lt;/b&gt; the editor?"), strBody);
        assertTrue(strBody.contains("<i>Changes are lost</i>"), strBody);
    }
}
