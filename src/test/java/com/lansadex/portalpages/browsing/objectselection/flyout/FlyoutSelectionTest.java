package com.lansadex.portalpages.browsing.objectselection.flyout;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;
import com.sun.net.httpserver.HttpServer;

class FlyoutSelectionTest
{
    @Test
    void ThePortletFlyoutIsDrawnByItsLayoutWebService() throws Exception
    {
        HttpServer layoutServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        layoutServer.createContext("/layout/", exchange ->
        {
            byte[] body = "<div id='flyoutLayout'>Choose a portlet</div>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        layoutServer.start();
        String strSetting = "portal.config.Layouts.PORTLET_SELECTION.value";
        try
        {
            PTObject ws = new PTObject(PTStore.WEBSERVICE, 0, "Portlet flyout layout")
                .Set("URL", "http://127.0.0.1:" + layoutServer.getAddress().getPort() + "/layout/flyout.html");
            System.setProperty(strSetting, "" + PTStore.Add(ws));
            PortalClient client = PortalClient.Administrator();
            Matcher page = Pattern.compile("OpenerPageID=(\\d+)").matcher(client.Get("open=space&name=MyPage"));
            assertTrue(page.find());
            String strFlyout = client.Get("open=space&name=FlyoutPortletSelection&control=EditorStart&editorType=10&parentname=MyPage&parentid=2&SelectorPageID=" + page.group(1));
            assertTrue(strFlyout.contains("<div id='flyoutLayout'>Choose a portlet</div>"), strFlyout);
        }
        finally
        {
            System.clearProperty(strSetting);
            layoutServer.stop(0);
        }
    }
}
